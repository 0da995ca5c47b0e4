import javax.microedition.lcdui.Graphics;

public final class StageScreen { // 功能：关卡加载屏幕（加载地图、精灵与图块颜色） | Stage loading screen for map, sprites, and tile colors

	public static final void enter() { // 功能：清除标签、设置背景色、清空缓存，奇数关卡播放音效 | Clear labels, set background color, clear cache, play sound on odd stages
		GameUtil.position = 0;
		GameUtil.setStatusText(null, null);
		GameUtil.setBackgroundColor(0);
		ResourceCache.clear();

		if ((GameState.level & 1) != 0) {
			SoundManager.playEffect(76);
		}

		App.collectGarbage();
	}

	public static final void exit() { // 功能：释放关卡Logo资源 | Release stage logo resources
		ResourceCache.unload(45);
	}

	public static final int update(int key) { // 功能：分帧加载关卡地图、精灵和图块颜色 | Staged loading of map, sprites, and tile colors
		App.collectGarbage();

		// position counts load steps, one per update, so each frame does a single slice of work.
		// Step 9 and later return 2, and paint draws the progress bar from the same counter.
		switch (++GameUtil.position) {
			case 1: // 第一帧：等待 | Frame 1: wait
				break;

			case 2: // 第二帧：加载地图图块 | Frame 2: load map tiles
				TileMap.release();
				// Each pair of levels shares a tileset: levels 0 and 1 use resource 27, levels 2 and
				// 3 use 28.
				TileMap.setImage(ResourceCache.load(27 + GameState.level / 2), 16, 16);
				break;

			case 3: // 第三帧：解码游戏地图 | Frame 3: decode game map
				ResourceLoader loader = ResourceLoader.forId(46 + GameState.level);
				// This skips the header; the first readInt only returns the length.
				loader.readInt();
				// Both sizes are unsigned bytes, so each ranges from 0 to 255.
				GameState.mapCols = GameUtil.unsigned(loader.readByte());
				GameState.mapRows = GameUtil.unsigned(loader.readByte());

				System.out.println("_Ingame.pfNbCellHeight=" + GameState.mapRows);
				TileMap.setMapSize(GameState.mapCols, GameState.mapRows);
				TileMap.decodeMap(loader);
				break;

			case 4: // 第四帧：创建敌人精灵 | Frame 4: create enemy sprites
				if (GameState.level == 2 || GameState.level == 4) {
					ResourceCache.load(17);
					GameState.enemyX = new int[3];
					GameState.enemyY = new int[3];
					GameState.enemyFrame = new int[3];

					for (int i = 2; i >= 0; i--) {
						// x is 30, 60 or 90 plus a remainder that keeps the random sign. y ends up
						// as 0, 40 and 20.
						GameState.enemyX[i] = 30 + (i * 30) + (RandomUtil.nextInt() % 10);
						GameState.enemyY[i] = i * 20;

						if (i == 1) {
							GameState.enemyY[i] += 20;
						}

						if (i == 2) {
							GameState.enemyY[i] -= 20;
						}

						GameState.enemyFrame[i] = GameState.level == 2 ? i & 3 : 4;
					}
				}
				break;

			case 5: // 第五帧：解码阻碍物数据 | Frame 5: decode obstacle data
				loader = ResourceLoader.forId(56 + GameState.level);
				loader.readInt();
				// The length is stored as two bytes in base 100: bytes 3 and 45 give 345.
				GameState.mapData = new byte[loader.readByte() * 100 + loader.readByte()];
				GameState.mapData[0] = loader.readByte();
				GameState.mapData[1] = loader.readByte();

				int i;
				int start;
				// mapData[1] holds the tile-type count n, and n+1 entries follow it. The run data
				// therefore starts at index 3+n.
				for (i = 0; i < GameState.mapData[1] +1; i++) {
					GameState.mapData[i + 2] = loader.readByte();
				}

				i = 3 + GameState.mapData[1];

				// The run section holds (count, type) pairs until at least mapCols entries are
				// filled. All bytes after it are copied as they are.
				for (start = 0; start < GameState.mapCols;) {
					int count = GameUtil.unsigned(loader.readByte());
					
					byte type = loader.readByte();
					for (int j = 0; j < count; j++) {
						GameState.mapData[i++] = type;
						start++;
					}
				}

				for (; i < GameState.mapData.length; i++) {
					GameState.mapData[i] = loader.readByte();
				}
				break;

			case 6: // 第六帧：构建阻碍物图块查找表 | Frame 6: build obstacle tile lookup table
				GameState.tileTypeCount = GameState.mapData[1];
				GameState.tileLookup = new int[GameState.tileTypeCount];

				for (int tileIndex = 0; tileIndex < GameState.tileTypeCount; tileIndex++) {
					// Tile type t uses resource 5 + t.
					GameState.tileLookup[tileIndex] = 5 + GameState.mapData[2 + tileIndex];
				}
				break;

			case 7: // 第七帧：预加载图片 | Frame 7: preload images
				ResourceCache.load(18);
				ResourceCache.load(16);
				ResourceCache.load(2);
				
				 ResourceCache.load(43);
				 ResourceCache.load(4);
				
				break;

			case 8: // 第八帧：为类型0和7的图块重设颜色 | Frame 8: recolor tiles of type 0 and 7
				int idx = 0;
				while (idx < GameState.tileTypeCount) {
					Sprite2 tile = ResourceCache.load(GameState.tileLookup[idx]);

					switch (GameState.mapData[2 + idx]) {
						case 0: // 类型0图块颜色 | Type 0 tile colors
							// Only worlds 2 and 4 (levels 4, 5, 8, 9) recolor type 0 tiles: 14
							// entries, stepping by 3. Every type 0 tile is rebuilt either way.
							switch (GameState.level / 2) {
								case 2:
									for (i = 0; i < 14; i++) {
										tile.setColorEntry(i, 125 + (i * 3));
									}
									break;
								case 4:
									for (i = 0; i < 14; i++) {
										tile.setColorEntry(i, 167 + (i * 3));
									}									
									break;
							}
							tile.rebuildImage();
							break;

						case 7: // 类型7图块颜色 | Type 7 tile colors
							if (GameState.level > 7) {
								for (i = 0; i < 15; i++) {
									tile.setColorEntry(i, 80 + i * 3);
								}
							}
							tile.rebuildImage();
							break;
					}

					idx++;
				}
				break;

			default: // 默认：加载完成 | Default: loading complete
				return 2;
		}

		return 0;
	}

	public static final void paint() { // 功能：绘制关卡Logo居中、关卡标识和加载进度条 | Draw centered stage logo, level label, and loading progress bar
		ClipPainter.fillClipBlack();
		int oy = (BaseCanvas.screenHeight - 100) / 2;

		Sprite2 img = ResourceCache.load(45);
		ClipPainter.drawImageAt(img, BaseCanvas.screenWidth / 2, oy, Graphics.HCENTER | Graphics.TOP);
		oy += img.getHeight() + 5;

		// The label reads "world-stage"; level 5 gives 3-2.
		ClipPainter.drawStringCentered(ResourceLoader.getString(13) + (GameState.level / 2 + 1) + "-" + ((GameState.level & 1) + 1), oy);

		ClipPainter.setColorRgb(0, 32, 208);
		ClipPainter.drawOutline((BaseCanvas.screenWidth - 76) / 2, oy + App.fontHeight + 1, 76, 8);
		ClipPainter.setColorValue(16777215);
		// The bar grows 9 pixels per step: 10 at step 1, 73 at step 8.
		ClipPainter.fillRectClip((BaseCanvas.screenWidth - 72) / 2, oy + App.fontHeight + 3, GameUtil.position * 9 + 1, 5);
	}
}
