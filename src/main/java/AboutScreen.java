public final class AboutScreen { // 功能：关于屏幕（滚动显示联系方式、返回主菜单） | About screen scrolling contact info, return to main menu

    private static boolean initialized = false; // 内容超出屏幕高度时滚动显示 | Scroll when content exceeds screen height

    public static final void enter() { // 功能：初始化联系信息行 | Initialize contact info lines
        Ui.scrollY = 0;
        Ui.lines = new String[11];

        Ui.lines[0] = "\u793a\u4f8b\u5e02\u6837\u672c";
        Ui.lines[1] = "\u79d1\u6280\u53d1\u5c55\u6709\u9650";
        Ui.lines[2] = "\u516c\u53f8\u4ee3\u7406\u53d1\u884c";
        Ui.lines[3] = "\u53d1\u884c\u5546\u7f51\u7ad9";
        Ui.lines[4] = "http://www.publisher.";
        Ui.lines[5] = "example";
        Ui.lines[6] = "\u5ba2\u670d\u7535\u8bdd";
        Ui.lines[7] = "000-00000000";
        Ui.lines[8] = "\u5ba2\u670dEMAIL";
        Ui.lines[9] = "support@publisher";
        Ui.lines[10] = ".example";

        // Content scrolls only when the lines do not fit. At a font height of 12, 11 lines need
        // 132 pixels, so a screen 128 pixels tall scrolls.
        if (BaseCanvas.screenHeight <= Ui.lines.length * App.fontHeight) {
            initialized = true;
        }
    }

    public static final int update(int key) { // 功能：滚动联系信息，按键返回 | Scroll contact info; keys leave the screen
        if (initialized) {
            Ui.scrollY += 2;
            // Lines start below the screen and rise 2 pixels per update. Scrolling restarts once
            // the last line is one line above the top.
            if (BaseCanvas.screenHeight + Ui.lines.length * App.fontHeight - Ui.scrollY < -(App.fontHeight)) {
                Ui.scrollY = 0;
            }
        }

        if (key != 0) {
            Ui.scrollY = 0;
        }

        // Key -7 leaves with 9 and key 8 leaves with 14; any other key only resets the scroll.
        if (key == -7) {
            return 9;
        }

        if (key == 8) {
            return 14;
        }

        SoundManager.playMusic(77);
        BackdropScroller.advanceScroll();
        return 0;
    }

    public static final void paint() { // 功能：绘制居中滚动的联系信息 | Draw centered scrolling contact info
        BackdropScroller.drawBackdrop();
        if (!initialized) {
            int y = (BaseCanvas.screenHeight - Ui.lines.length * App.fontHeight) / 2;
            for (int i = 0; i < Ui.lines.length; i++) {
                ClipPainter.drawStringCentered(Ui.lines[i], y);
                y += App.fontHeight;
            }

            return;
        }

        for (int i = 0; i < Ui.lines.length; i++) {
            // Line i starts at screenHeight + i*fontHeight, so the text scrolls in from below.
            int y = (BaseCanvas.screenHeight + i * App.fontHeight) - Ui.scrollY;
            if (y < -(App.fontHeight) || y >= BaseCanvas.screenHeight) {
                continue;
            }

            ClipPainter.drawStringCentered(Ui.lines[i], y);
        }
    }
}
