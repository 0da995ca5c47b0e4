/*
 * A two-option menu: the first option restores game state from contextData and returns 20 or 22,
 * and the second records the stored score, clears the timer and returns 18.
 */
import javax.microedition.lcdui.Canvas;

public final class SettingsScreen {

	private static int choice;

	public static final void init() {
		GameUtil.position = 0;
		choice = 0;
		GameUtil.texts = GameUtil.splitLines(1);
		GameUtil.setStatusText(ResourceLoader.getString(20), ResourceLoader.getString(19));
		GameUtil.setBackgroundColor(0);
	}

	public static final int onKey(int key) {
		GameUtil.position++;
		if (key != 0) GameUtil.position = 0;
		// The idle timeout is checked before the key switch, so after more than 200 keyless ticks
		// the screen exits with 9.
		if (GameUtil.position > 200) return 9;
		switch (key) {
			case Canvas.UP: choice = 0; break;
			case Canvas.DOWN: choice = 1; break;
			case Canvas.FIRE:
				if (choice == 0) {
					GameState.lives = App.contextData[150] - 1;
					GameState.bombs = App.contextData[151];
					GameState.continues = App.contextData[152];
					GameState.level = App.contextData[153];
					// The score and timer come from readPacked over 4 entries starting at 154 and
					// 2 entries starting at 158.
					GameState.score = GameUtil.readPacked(154, 4);
					GameState.timer = GameUtil.readPacked(158, 2);
					// A continues value of 127 gives difficulty 0, -1 gives 2, and anything else
					// gives 1.
					if (GameState.continues == 127) GameState.difficulty = 0;
					else if (GameState.continues == -1) GameState.difficulty = 2;
					else GameState.difficulty = 1;
					if ((GameState.level & 1) == 0 && GameState.timer == 0) return 20;
					return 22;
				}
				GameUtil.insertScore(GameUtil.readPacked(154, 4), App.contextData[153]);
				GameState.timer = 0;
				return 18;
			case -7: return 9;
		}
		SoundManager.playMusic(77);
		BackdropScroller.advanceScroll();
		Scroller.update();
		return 0;
	}

	public static final void paint() {
		BackdropScroller.drawBackdrop();
		Scroller.draw();
		GameUtil.drawMenu(GameUtil.texts, choice);
	}
}
