public final class SettingsScreen {

	private static int mode;

	public static final void init() {
		Ui.scrollY = 0;
		mode = 0;
		Ui.lines = Ui.splitLines(1);
		Ui.setLabels(ResourceLoader.getString(20), ResourceLoader.getString(19));
		Ui.setBgColor(0);
	}

	public static final int onKey(int key) {
		Ui.scrollY++;
		if (key != 0) Ui.scrollY = 0;
		if (Ui.scrollY > 200) return 9;
		switch (key) {
			case 1: mode = 0; break;
			case 6: mode = 1; break;
			case 8:
				if (mode == 0) {
					GameScene.world = App.contextData[150] - 1;
					GameScene.lives = App.contextData[151];
					GameScene.bombs = App.contextData[152];
					GameScene.mode = App.contextData[153];
					GameScene.score = Ui.readNumber(154, 4);
					GameScene.stage = Ui.readNumber(158, 2);
					if (GameScene.bombs == 127) GameScene.specialFlag = 0;
					else if (GameScene.bombs == -1) GameScene.specialFlag = 2;
					else GameScene.specialFlag = 1;
					if ((GameScene.mode & 1) == 0 && GameScene.stage == 0) return 20;
					return 22;
				}
				Ui.writeNumber(Ui.readNumber(154, 4), App.contextData[153]);
				GameScene.stage = 0;
				return 18;
			case -7: return 9;
		}
		SoundManager.playMusic(77);
		BackdropScroller.advanceScroll();
		Blinker.update();
		return 0;
	}

	public static final void paint() {
		BackdropScroller.drawBackdrop();
		Blinker.draw();
		Ui.drawMenu(Ui.lines, mode);
	}
}
