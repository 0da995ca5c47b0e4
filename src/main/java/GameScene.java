/*
 * Plays a scripted scene of stages 0 to 11 over the scrolling backdrop. GameUtil.position is the
 * stage and stepCount counts updates within it; each update moves the animation frame, the strip
 * tile and a jump or projectile before advancing. paint draws the title line, a frame from the
 * shared frame sheet at the right of a 128-wide area, the strip at its left, a caption on odd
 * stages and the projectile. The scene ends at stage 11 or on a key, and init must run first
 * because it resets every field.
 */
import javax.microedition.lcdui.Canvas;

public final class GameScene
{

	public static final void init()
	{
		// texts[0] is the title, and odd stage s shows texts[(s + 1) / 2] as its caption.
		GameUtil.texts = GameUtil.splitLines(8);
		GameUtil.position = 0;
		GameScene.animFrame = 0;
		GameScene.stripFrame = 0;
		GameScene.jumpY = 0;
		GameScene.stepCount = 0;
		GameScene.velocity = 0;
		GameScene.direction = 1;
		// Centres a 128 by 100 area; e.g. a 176 by 208 screen with font height 16 gives originX 24
		// and originY 54 + 100 - 16 - 3 = 135, the area's bottom raised by one text line.
		GameScene.originX = (GameCanvas.screenWidth - 128) / 2;
		GameScene.originY = (((GameCanvas.screenHeight - 100) / 2 + 100) - App.fontHeight) - 3;
		// Flip value passed to drawFrame; stage 2 changes it to 0 and stage 8 back to 2.
		GameScene.flip = 2;
		// Clears any projectile left from an earlier run, so paint draws none until stage 9.
		Projectile.deactivate();
		GameUtil.setStatusText(ResourceLoader.getString(21), ResourceLoader.getString(22));
		GameUtil.setBackgroundColor(0);
	}

	/**
	 * Index into the frame table that GameUtil.drawFrame reads.
	 */
	private static int animFrame;

	/**
	 * Tile index in the 38 by 37 strip image drawn at the area's left.
	 */
	private static int stripFrame;

	/**
	 * Step added to animFrame each update: 1 or -1 while bouncing, 0 to hold a frame.
	 */
	private static int direction;

	private static int flip;

	private static int originX;

	private static int originY;

	/**
	 * Vertical offset of the frame during the jump; negative is up, and it is 0 again when the
	 * jump ends.
	 */
	private static int jumpY;

	private static int stepCount;

	/**
	 * Added to jumpY each update during the jump, starting at -9.
	 */
	private static int velocity;

	/**
	 * Scripted scene: most positions run 30 steps before moving on. Keys -7 and FIRE leave at once,
	 * and position 11 returns 14.
	 */
	public static final int update(int key)
	{
		if(key == -7)
		{
			return 9;
		}
		if(key == Canvas.FIRE)
		{
			return 14;
		}
		BackdropScroller.advanceScroll();
		switch(GameUtil.position)
		{
			case 0:
			{
				// Bounces frames 1, 2, 3, 2, 1, 0 for 30 steps; stage 1 then starts at frame 4
				// with strip 1.
				GameScene.advanceFrame(4, 1);
				break;
			}
			case 1:
			{
				// Cycles frames 4 to 8, since reaching 9 wraps to 4.
				GameScene.animFrame += GameScene.direction;
				if(GameScene.animFrame == 9)
				{
					GameScene.animFrame = 4;
				}
				GameScene.advanceState(30, 0, 0);
				break;
			}
			case 2:
			{
				GameScene.animFrame += GameScene.direction;
				if((GameScene.animFrame == 0) || (GameScene.animFrame == 3))
				{
					GameScene.direction = -GameScene.direction;
				}
				// Step 15 shows strip 3 for exactly one update, because step 16 restores strip 0.
				if(GameScene.stepCount == 15)
				{
					GameScene.stripFrame = 3;
					GameScene.flip = 0;
				}
				if(GameScene.stepCount == 16)
				{
					GameScene.stripFrame = 0;
				}
				GameScene.advanceState(30, 4, 3);
				break;
			}
			case 3:
			{
				GameScene.animFrame += GameScene.direction;
				if(GameScene.animFrame == 9)
				{
					GameScene.animFrame = 4;
				}
				GameScene.advanceState(30, 0, 0);
				break;
			}
			case 4:
			{
				// Ends with frame 10, which stage 5 holds for 30 steps, as that stage does not
				// touch animFrame.
				GameScene.advanceFrame(10, 4);
				break;
			}
			case 5:
			{
				GameScene.advanceState(30, 0, 0);
				break;
			}
			case 6:
			{
				GameScene.animFrame += GameScene.direction;
				if((GameScene.animFrame == 0) || (GameScene.animFrame == 3))
				{
					GameScene.direction = -GameScene.direction;
				}
				// Counted here rather than in advanceState because leaving sets up the jump: frame
				// 11, strip 2 and an upward velocity of 9.
				GameScene.stepCount++;
				if(GameScene.stepCount == 30)
				{
					GameScene.stepCount = 0;
					GameUtil.position++;
					GameScene.animFrame = 11;
					GameScene.direction = 1;
					GameScene.stripFrame = 2;
					GameScene.velocity = -9;
				}
				break;
			}
			case 7:
			{
				// The jump takes 18 updates, velocities -9 to -1 then 1 to 9, and it ends once
				// velocity passes 9.
				GameScene.jumpY += GameScene.velocity;
				GameScene.velocity++;
				// Skipping velocity 0 makes the rise (-9..-1, 45 px) equal the fall (1..9, 45 px),
				// so jumpY ends back at 0. Frame 12 marks the top.
				if(GameScene.velocity == 0)
				{
					GameScene.velocity++;
					GameScene.animFrame = 12;
				}
				if(GameScene.velocity > 9)
				{
					GameScene.stepCount = 0;
					GameUtil.position++;
					GameScene.animFrame = 0;
					GameScene.direction = 1;
					GameScene.stripFrame = 0;
				}
				break;
			}
			case 8:
			{
				GameScene.animFrame += GameScene.direction;
				if((GameScene.animFrame == 0) || (GameScene.animFrame == 3))
				{
					GameScene.direction = -GameScene.direction;
				}
				GameScene.stepCount++;
				if(GameScene.stepCount == 20)
				{
					GameScene.stripFrame = 1;
					GameScene.flip = 2;
				}
				if(GameScene.stepCount == 21)
				{
					GameScene.stripFrame = 0;
				}
				if(GameScene.stepCount == 30)
				{
					GameScene.stripFrame = 5;
				}
				if(GameScene.stepCount == 40)
				{
					GameScene.stepCount = 0;
					GameUtil.position++;
				}
				break;
			}
			case 9:
			{
				GameScene.animFrame += GameScene.direction;
				if((GameScene.animFrame == 0) || (GameScene.animFrame == 3))
				{
					GameScene.direction = -GameScene.direction;
				}
				GameScene.stepCount++;
				// At step 20 the frame is held at 13 (direction 0), and a projectile starts at
				// originX + 97, 40 pixels above the frame bottom, moving 12 pixels left per
				// update; from then on it is moved each update until it leaves the screen.
				if(GameScene.stepCount == 20)
				{
					GameScene.stripFrame = 6;
					GameScene.animFrame = 13;
					GameScene.direction = 0;
					Projectile.launch((GameScene.originX + 128) - 46 + 15, (GameScene.originY + GameScene.jumpY) - 64 + 24, -12);
				}
				if(GameScene.stepCount >= 20)
				{
					Projectile.move(0, 0);
				}
				// Four updates later the bounce resumes from frame 0.
				if(GameScene.stepCount == 24)
				{
					GameScene.stripFrame = 5;
					GameScene.animFrame = 0;
					GameScene.direction = 1;
				}
				if(GameScene.stepCount == 50)
				{
					GameScene.stepCount = 0;
					GameUtil.position++;
				}
				break;
			}
			case 10:
			{
				GameScene.advanceFrame(0, 5);
				break;
			}
			case 11:
			{
				// Stage 11 leaves for state 14, the same target as FIRE.
				return 14;
			}
		}
		// Called every update; SoundManager ignores the request while track 77 is already playing.
		SoundManager.playMusic(77);
		return 0;
	}

	public static final void paint()
	{
		BackdropScroller.drawBackdrop();
		ClipPainter.drawStringCenteredHighlight(GameUtil.texts[0], 0);
		// The 46-wide, 64-high frame stands at the right of the area, with its bottom at originY +
		// jumpY.
		GameUtil.drawFrame((GameScene.originX + 128) - 46, (GameScene.originY + GameScene.jumpY) - 64, GameScene.animFrame, GameScene.flip);
		// The strip tile is drawn with its bottom on originY.
		ClipPainter.drawTile(ResourceCache.load(26), GameScene.originX, GameScene.originY - 37, GameScene.stripFrame, 38, 37);
		// Odd stages show a caption: stage 1 shows texts[1], and stage 9 shows texts[5].
		if((GameUtil.position & 1) != 0)
		{
			ClipPainter.drawStringCentered(GameUtil.texts[(GameUtil.position + 1) / 2], GameScene.originY + 3);
		}
		Projectile.draw();
	}

	/**
	 * Bounces animFrame between 0 and 3 by reversing at either end, then counts the step; e.g.
	 * from 0 going up it runs 1, 2, 3, 2, 1, 0, 1.
	 */
	private static void advanceFrame(int frame, int stripFrame)
	{
		GameScene.animFrame += GameScene.direction;
		if((GameScene.animFrame == 0) || (GameScene.animFrame == 3))
		{
			GameScene.direction = -GameScene.direction;
		}
		GameScene.advanceState(30, frame, stripFrame);
	}

	/**
	 * Once stepCount reaches limit, moves to the next position with the given frame, strip frame
	 * and direction 1.
	 */
	private static void advanceState(int limit, int frame, int stripFrame)
	{
		// The counter is compared after the increment, so a limit of 30 means 30 updates in the
		// stage.
		GameScene.stepCount++;
		if(GameScene.stepCount == limit)
		{
			GameScene.stepCount = 0;
			GameUtil.position++;
			GameScene.animFrame = frame;
			GameScene.direction = 1;
			GameScene.stripFrame = stripFrame;
		}
	}
}
