public final class Sprite { // 功能：游戏实体精灵，处理物理运动、碰撞判定与绘制 | Game entity sprite with physics, collision, and rendering

	public int flags;
	public int x;
	public int y;
	public int width;
	public int height;
	private int frame;
	public int value;
	public int kind;
	private int startFrame;
	private int endFrame;
	private int defeatFrame;
	private int speedX;
	private int speedY;
	public int direction;
	public int anchor;
	private int repeatCount;
	private int pauseTimer;
	private int bob;
	private int bobStep;
	private int bobDir = 1;

	public final void init(int targetX, int x, int y, int width, int height, int value, int kind, int anchor) { // 功能：初始化敌人实体，按类型设置标志、偏移与动画 | Initialize enemy entity; set flags, offsets, and animation per kind
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.value = value;
		this.kind = kind;
		this.anchor = anchor;
		speedX = 0;
		speedY = 0;
		startFrame = 0;
		endFrame = 3;
		defeatFrame = -1;
		repeatCount = 1;
		pauseTimer = 0;
		direction = 0;
		switch (this.kind) {
			case 0:
			case 2:
				flags = 10;
				defeatFrame = 4;
				speedX = BaseCanvas.screenWidth > 128 ? 6 : 5;
				break;
			case 1:
				flags = 264;
				defeatFrame = 4;
				speedX = 5;
				break;
			case 8:
			case 3:
				flags = 264;
				defeatFrame = 0;
				speedX = BaseCanvas.screenWidth > 128 ? 6 : 5;
				break;
			case 9:
				flags = 264;
				defeatFrame = 0;
				speedX = BaseCanvas.screenWidth > 128 ? 6 : 5;
				endFrame = 1;
				break;
			case 4:
				flags = 1;
				endFrame = 2;
				speedX = 5;
				break;
			case 5:
				flags = 1;
				speedY = BaseCanvas.screenHeight<=112?3:5;
				speedX = RandomUtil.nextInt() & 3;
				break;
			case 6:
				flags = 68;
				endFrame = 2;
				break;
			case 7:
				flags = 10;
				endFrame = 1;
				defeatFrame = 1;
				repeatCount = 2;
				speedX = 3;
				break;
			case 10:
				flags = 1;
				speedY = 0;
				endFrame = 0;
				break;
			case 23:
				flags = 20;
				endFrame = 1;
				break;
			case 24:
				flags = 20;
				startFrame = 2;
				endFrame = 4;
				break;
			case 25:
				flags = 148;
				endFrame = 0;
				break;
			case 26:
				flags = 148;
				startFrame = 1;
				endFrame = 1;
				break;
			case 27:
				flags = 148;
				startFrame = 2;
				endFrame = 4;
				break;
			case 28:
				flags = 148;
				startFrame = 5;
				endFrame = 7;
				break;
		}

		this.frame = startFrame;
		// While GameState.continues is negative, horizontal movers go 2 pixels faster. A sprite with a
		// vertical speed, or with none, keeps its speed.
		if (GameState.continues < 0 && speedX != 0 && speedY == 0) {
			speedX += 2;
		}

		// Kinds below 10, except 6, head toward targetX. Moving left negates the speed and uses
		// direction 0; moving right uses direction 2.
		if (this.kind < 10 && this.kind != 6) {
			if (targetX < x) {
				speedX = -speedX;
				direction = 0;
			} else {
				direction = 2;
			}
		}
	}

	public final int hit(int playerX, int playerY, int playerW, int playerH, int invincible, boolean byProjectile) { // 功能：判定与玩家的碰撞并返回得分 | Test collision with player; return score
		// Bit 32 marks a defeated sprite that no longer reacts.
		if ((flags & 32) != 0) {
			return 0;
		}

		// After a stomp that does not defeat it, the sprite ignores the player for 5 calls.
		if (pauseTimer > 0) {
			pauseTimer--;
			return 0;
		}

		// The player box shrinks by 6 on each side: 24x24 at (0,0) becomes 12x12 at (6,6).
		playerX += 6;
		playerY += 6;
		playerW -= 12;
		playerH -= 12;
		if (playerX + playerW < x + 6) {
			return 0;
		}

		if (playerY + playerH < y + 6) {
			return 0;
		}

		if (x + (width - 18) < playerX) {
			return 0;
		}

		if ((y + (height - 12) + 16) < playerY) {
			return 0;
		}

		// Bit 16 marks a pickup that side contact collects once, clearing the flags. Kinds 25 to
		// 28 give 100 to 400, kind 23 gives -2 and other kinds -3.
		if ((flags & 16) != 0) {
			if (byProjectile) {
				return 0;
			}
			flags = 0;
			if (kind >= 25) {
				return (1 + (kind - 25)) * 100;
			}			
			if (kind == 23) {
				return -2;
			}
			return -3;
		} else if ((flags & 8) == 0) {
			if (byProjectile) {
				return -1;
			}
			if ((flags & 64) != 0) {
				return 0;
			}
			if (invincible == 0) {
				return -1;
			}

			return 0;
		} else {
			if (byProjectile) {
				// Each stomp uses up one of repeatCount; the last one sets bit 32.
				if (--repeatCount <= 0) {
					flags |= 32;
				}

				return 50;
			}

			playerH += 6;
			// This counts as a stomp when the player's bottom is no lower than the top two thirds
			// of the sprite. Each one adds 25 to chainBonus, so chained stomps score 25 more
			// each time.
			if (playerY + playerH <= y + height - height / 3) {
				if (--repeatCount <= 0) {
					flags |= 32;
				} else {
					pauseTimer = 5;
				}

				GameState.chainBonus += 25;
				return 75 + GameState.chainBonus;
			}

			if (invincible == 0) {
				return (-1);
			}

			return 0;
		}
	}

	public final void update(int viewX, int viewY) { // 功能：每帧更新敌人位置、反弹与动画 | Update enemy position, bouncing, and animation each frame
		if ((flags & 32) == 0) {
			frame++;
			if (frame > endFrame) {
				frame = startFrame;
			}

			// A sprite more than a screen width plus 32 left of the view, or a screen plus 64
			// right of it, is retired by clearing its flags.
			if (x + width < viewX - BaseCanvas.screenWidth - 32 || x > viewX + BaseCanvas.screenWidth + 64) {
				flags = 0;
				return;
			}

			// Bit 4 keeps the sprite in place.
			if ((flags & 4) == 0) {
				int tempX = x + speedX;
				int tempY = y + speedY;
				int midX = tempX + width / 2;
				// For right-facing sprites the pit check uses the leading right edge.
				if (direction == 2) {
					tempX += width;
				}

				if ((flags & 2) == 0) {
					// Only kind 10 moves vertically. It falls while speedY is positive, speeding
					// up 2 per frame. On reaching the ground it records a bounce point. It rises
					// by at most 4, gaining speed once every 4 ticks, and turns to fall at 3 once
					// above the top.
					if (kind == 10) {
						if (tempY + height >= GameState.groundAt(midX) && speedY > 0) {
							speedY = 0;
							GameState.bounceTimer = 0;
							GameState.bounceY = GameState.groundAt(midX) - 9 + 2;
							GameState.bounceX = x + 24;
						} else if (tempY + height < -2 && speedY < 0) { speedY = 3; }
						else {
							if (speedY > 0) {
								speedY += 2;
							}

							if (speedY <= 0 && speedY > -4 && (GameState.timeLeft & 3) == 0) {
								speedY--;
							}
						}
					}
				} else {
					int groundY = GameState.groundAt(midX);
					// 离开地面或遇到坑时掉头 | Turn around when leaving the ground or at a pit
					if (tempY + height != groundY || GameState.isPitAt(tempX, groundY)) {
						speedX = -speedX;
						direction ^= 2;
						return;
					}
				}

				if (direction == 2) {
					x = tempX - width;
				} else {
					x = tempX;
				}

				y = tempY;
			}

			// Bits 128 and 256 make the sprite bob. bobStep reverses past ±3 and bob accumulates
			// it. draw shifts by bob for bit 128 and by bob/2 for bit 256.
			if ((flags & 384) != 0) {
				bobStep += bobDir;
				bob += bobStep;
				if (bobStep > 3 || bobStep < -3) {
					bobDir = -bobDir;
				}
			}
		} else {
			// A defeated sprite holds defeatFrame and drops 8 pixels per frame.
			frame = defeatFrame;
			y += 8;
		}
	}

	public final void draw(int viewX, int viewY, Sprite2 sheet) { // 功能：绘制敌人精灵，类型10时在上方绘制竖直延伸部分 | Draw enemy sprite; for kind 10 also draw the vertical part above it
		int drawY = y;
		if ((flags & 256) != 0) {
			drawY -= bob / 2;
		} else if ((flags & 128) != 0) {
			drawY -= bob;
		}

		if (kind == 10) {
			int tempY = drawY - 10;
			ClipPainter.drawImageClipped(sheet, x - viewX, tempY - viewY, frame * width, 0, width, height, direction);

			int curY = tempY - viewY;
			// The column above kind 10 is drawn as 16-pixel slices from the sheet row below its
			// frames, up to the screen top.
			while (curY > 0) {
				curY = curY - 16;
				ClipPainter.drawImageClipped(sheet, x - viewX, curY, 0, height, sheet.getWidth(), 16, direction);
			}
		} else {
			ClipPainter.drawImageClipped(sheet, x - viewX, drawY - viewY, frame * width, 0, width, height, direction);
		}
	}
}
