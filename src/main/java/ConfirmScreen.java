public final class ConfirmScreen {

	private static int choice;

	public static final void init() {
		Ui.scrollY = 0;
		choice = 0;
		Ui.lines = Ui.splitLines(17);
		Ui.setLabels(ResourceLoader.getString(20), ResourceLoader.getString(19));
		Ui.setBgColor(0);
	}

	public static final int onKey(int key) {
		Ui.scrollY++;
		if (key != 0) Ui.scrollY = 0;
		switch (key) {
			case 1: choice = 0; break;
			case 6: choice = 1; break;
			case 8:
				if (choice == 0) return 24;
				return 9;
			case -7: return 9;
		}
		if (Ui.scrollY > 200) return 1;
		SoundManager.playMusic(77);
		BackdropScroller.advanceScroll();
		Blinker.update();
		return 0;
	}

	public static final void paint() {
		BackdropScroller.drawBackdrop();
		Blinker.draw();
		Ui.drawMenu(Ui.lines, choice + 1);
	}
}
