/*
 * A two-option menu: onKey tracks the highlighted choice and returns a nonzero screen code to
 * leave or 0 to stay, and paint redraws the menu over the scrolling backdrop.
 */
import javax.microedition.lcdui.Canvas;

public final class ConfirmScreen {

	private static int choice;

	public static final void init() {
		GameUtil.position = 0;
		choice = 0;
		GameUtil.texts = GameUtil.splitLines(17);
		GameUtil.setStatusText(ResourceLoader.getString(20), ResourceLoader.getString(19));
		GameUtil.setBackgroundColor(0);
	}

	public static final int onKey(int key) {
		GameUtil.position++;
		// Any key press resets the idle counter, so 1 is returned only after more than 200
		// consecutive keyless calls.
		if (key != 0) GameUtil.position = 0;
		switch (key) {
			case Canvas.UP: choice = 0; break;
			case Canvas.DOWN: choice = 1; break;
			case Canvas.FIRE:
				if (choice == 0) return 24;
				return 9;
			case -7: return 9;
		}
		if (GameUtil.position > 200) return 1;
		SoundManager.playMusic(77);
		BackdropScroller.advanceScroll();
		Scroller.update();
		return 0;
	}

	public static final void paint() {
		BackdropScroller.drawBackdrop();
		Scroller.draw();
		GameUtil.drawMenu(GameUtil.texts, choice + 1);
	}
}
