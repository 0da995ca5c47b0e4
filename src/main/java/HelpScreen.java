/*
 * Scrolls the help text upward two pixels per onKey call and starts again from the bottom once the
 * last line has left the top.
 */
import javax.microedition.lcdui.Canvas;

public final class HelpScreen {

	public static final void init() {
		GameUtil.texts = GameUtil.getLines(11);
		GameUtil.texts[26] = "";
		GameUtil.setStatusText("操作方法", ResourceLoader.getString(22));
		GameUtil.setBackgroundColor(0);
		GameUtil.position = 0;
	}

	public static final int onKey(int key) {
		GameUtil.position += 2;
		// The scroll restarts when the last line's y drops below -fontHeight; for example, with
		// screen height 208, 30 lines and fontHeight 12, it resets once position exceeds
		// 208+450+12=670.
		if (BaseCanvas.screenHeight + GameUtil.texts.length * (App.fontHeight + 3) - GameUtil.position < -App.fontHeight) GameUtil.position = 0;
		if (key == -7) return 9;
		if (key == Canvas.FIRE) {
			if (App.contextData[167] != 0) return 12;
			return 20;
		}
		SoundManager.playMusic(77);
		BackdropScroller.advanceScroll();
		return 0;
	}

	public static final void paint() {
		BackdropScroller.drawBackdrop();
		for (int i = 0; i < GameUtil.texts.length; i++) {
			int y;
			// Lines fully above the top, or within fontHeight of the bottom, are skipped.
			if ((y = BaseCanvas.screenHeight + i * (App.fontHeight + 3) - GameUtil.position) < -App.fontHeight) continue;
			if (y >= BaseCanvas.screenHeight - App.fontHeight) continue;
			ClipPainter.drawStringCentered(GameUtil.texts[i], y);
		}
	}
}
