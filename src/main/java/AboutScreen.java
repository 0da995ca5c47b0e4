import javax.microedition.lcdui.Canvas;

public final class AboutScreen { // 功能：关于屏幕（滚动显示联系方式、返回主菜单） | About screen scrolling contact info, return to main menu

    private static boolean scrolling = false; // 内容超出屏幕高度时滚动显示 | Scroll when content exceeds screen height

    public static final void enter() { // 功能：初始化联系信息行 | Initialize contact info lines
        GameUtil.position = 0;
        GameUtil.texts = new String[11];

        GameUtil.texts[0] = "\u793a\u4f8b\u5e02\u6837\u672c";
        GameUtil.texts[1] = "\u79d1\u6280\u53d1\u5c55\u6709\u9650";
        GameUtil.texts[2] = "\u516c\u53f8\u4ee3\u7406\u53d1\u884c";
        GameUtil.texts[3] = "\u53d1\u884c\u5546\u7f51\u7ad9";
        GameUtil.texts[4] = "http://www.publisher.";
        GameUtil.texts[5] = "example";
        GameUtil.texts[6] = "\u5ba2\u670d\u7535\u8bdd";
        GameUtil.texts[7] = "000-00000000";
        GameUtil.texts[8] = "\u5ba2\u670dEMAIL";
        GameUtil.texts[9] = "support@publisher";
        GameUtil.texts[10] = ".example";

        // Content scrolls only when the lines do not fit. At a font height of 12, 11 lines need
        // 132 pixels, so a screen 128 pixels tall scrolls.
        if (BaseCanvas.screenHeight <= GameUtil.texts.length * App.fontHeight) {
            scrolling = true;
        }
    }

    public static final int update(int key) { // 功能：滚动联系信息，按键返回 | Scroll contact info; keys leave the screen
        if (scrolling) {
            GameUtil.position += 2;
            // Lines start below the screen and rise 2 pixels per update. Scrolling restarts once
            // the last line is one line above the top.
            if (BaseCanvas.screenHeight + GameUtil.texts.length * App.fontHeight - GameUtil.position < -(App.fontHeight)) {
                GameUtil.position = 0;
            }
        }

        if (key != 0) {
            GameUtil.position = 0;
        }

        // Key -7 leaves with 9 and FIRE leaves with 14; any other key only resets the scroll.
        if (key == -7) {
            return 9;
        }

        if (key == Canvas.FIRE) {
            return 14;
        }

        SoundManager.playMusic(77);
        BackdropScroller.advanceScroll();
        return 0;
    }

    public static final void paint() { // 功能：绘制居中滚动的联系信息 | Draw centered scrolling contact info
        BackdropScroller.drawBackdrop();
        if (!scrolling) {
            int y = (BaseCanvas.screenHeight - GameUtil.texts.length * App.fontHeight) / 2;
            for (int i = 0; i < GameUtil.texts.length; i++) {
                ClipPainter.drawStringCentered(GameUtil.texts[i], y);
                y += App.fontHeight;
            }

            return;
        }

        for (int i = 0; i < GameUtil.texts.length; i++) {
            // Line i starts at screenHeight + i*fontHeight, so the text scrolls in from below.
            int y = (BaseCanvas.screenHeight + i * App.fontHeight) - GameUtil.position;
            if (y < -(App.fontHeight) || y >= BaseCanvas.screenHeight) {
                continue;
            }

            ClipPainter.drawStringCentered(GameUtil.texts[i], y);
        }
    }
}
