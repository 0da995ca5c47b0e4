public final class HelpScreen {

	public static final void init() {
		Ui.lines = Ui.loadWrappedText(11);
		Ui.lines[26] = "";
		Ui.setLabels("操作方法", ResourceLoader.getString(22));
		Ui.setBgColor(0);
		Ui.scrollY = 0;
	}

	public static final int onKey(int key) {
		Ui.scrollY += 2;
		if (BaseCanvas.screenHeight + Ui.lines.length * (App.fontHeight + 3) - Ui.scrollY < -App.fontHeight) Ui.scrollY = 0;
		if (key == -7) return 9;
		if (key == 8) {
			if (App.contextData[167] != 0) return 12;
			return 20;
		}
		SoundManager.playMusic(77);
		BackdropScroller.advanceScroll();
		return 0;
	}

	public static final void paint() {
		BackdropScroller.drawBackdrop();
		for (int i = 0; i < Ui.lines.length; i++) {
			int y;
			if ((y = BaseCanvas.screenHeight + i * (App.fontHeight + 3) - Ui.scrollY) < -App.fontHeight) continue;
			if (y >= BaseCanvas.screenHeight - App.fontHeight) continue;
			ClipPainter.drawStringCentered(Ui.lines[i], y);
		}
	}
}
