/*
 * Shows a title and four icon-and-label rows whose icons are shifted by pingPong of the tick
 * count; FIRE or more than 100 keyless ticks returns 15, and key -7 returns 9.
 */
import javax.microedition.lcdui.Canvas;

public final class IconMenuScreen {

	public static final void init() {
		GameUtil.position = 0;
		GameUtil.texts = GameUtil.splitLines(6);
	}

	public static final int onKey(int key) {
		GameUtil.position++;
		if (key != 0) GameUtil.position = 0;
		if (key == -7) return 9;
		if (key == Canvas.FIRE || GameUtil.position > 100) return 15;
		SoundManager.playMusic(77);
		BackdropScroller.advanceScroll();
		return 0;
	}

	public static final void paint() {
		BackdropScroller.drawBackdrop();
		ClipPainter.drawStringCenteredHighlight(GameUtil.texts[0], 0);
		int x = (BaseCanvas.screenWidth - 120) / 2;
		// The space below the title is split into four equal rows, and each 16x16 icon is centred
		// vertically in its row.
		int rowH = (BaseCanvas.screenHeight - App.fontHeight - 4) / 4;
		int rowY = App.fontHeight + 4;
		for (int i = 0; i < 4; i++, rowY += rowH) {
			int offset = GameUtil.pingPong(GameUtil.position, 2);
			// Rows 0 and 1 always use tiles 0 and 1, while rows 2 and 3 use 2+offset and 5+offset,
			// so their tile also changes with the offset.
			ClipPainter.drawTile(ResourceCache.load(4), x,
			                     rowY + offset - 1 + (rowH - 16) / 2,
			                     (i < 2) ? i : 2 + (i - 2) * 3 + offset, 16, 16);
			ClipPainter.drawStringAt(GameUtil.texts[i + 1],
			                         x + 120 - App.stringWidth(GameUtil.texts[i + 1]),
			                         rowY + (rowH - App.fontHeight) / 2);
		}
	}
}
