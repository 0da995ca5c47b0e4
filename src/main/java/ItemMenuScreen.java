import javax.microedition.lcdui.Canvas;

public final class ItemMenuScreen { // 功能：道具菜单屏幕 | Item menu screen

	public static final void enter() { // 功能：重置滚动并拆分标签行 | Reset scroll position and split layout labels
		GameUtil.position = 0;
		GameUtil.texts = GameUtil.splitLines(10);
	}

	public static final int update(int key) { // 功能：更新滚动并处理退出按键 | Advance scroll and handle exit
		// position doubles as an idle timer. Any key resets it, and after more than 100 idle
		// updates the screen returns 9, the same as keys -7 and FIRE.
		GameUtil.position++;

		if (key != 0) {
			GameUtil.position = 0;
		}

		if (key == -7 || key == Canvas.FIRE || GameUtil.position > 100) {
			return 9;
		}

		SoundManager.playMusic(77);
		BackdropScroller.advanceScroll();
		return 0;
	}

	public static final void paint() { // 功能：绘制道具图标和文字 | Draw item icons and labels
		BackdropScroller.drawBackdrop();

		int startX = (BaseCanvas.screenWidth - 128) / 2;
		int itemY = App.fontHeight + 2;
		ClipPainter.drawStringCenteredHighlight(GameUtil.texts[0], 0);

		for (int i = 0; i < 4; i++) {
			// Rows 1 and 2 swap their icon and size data, so the drawn order is 0, 2, 1, 3.
			int iconIndex = i;
			if(i==1)
				iconIndex =2;
			else
			if(iconIndex==2)
				iconIndex =1;
			int itemW = GameUtil.getKindWidth(iconIndex);
			int itemH = GameUtil.getKindHeight(iconIndex);
			
			
			// A row whose bottom would fall more than 10 pixels below the screen is skipped, but
			// it still moves itemY down.
			if (itemY + itemH < BaseCanvas.screenHeight + 10) {
				ClipPainter.drawTile(ResourceCache.load(5+iconIndex), startX + (58 - itemW) / 2, itemY, GameUtil.position & 3, itemW, itemH);
				ClipPainter.drawStringAt(GameUtil.texts[i + 1], startX + 120 - App.stringWidth(GameUtil.texts[i + 1]), itemY + (itemH - App.fontHeight) / 2);
			}

			itemY += itemH + 1;
		}
	}
}
