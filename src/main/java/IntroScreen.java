import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class IntroScreen
{

    private static boolean wiping;

    private static int iconX;


    /**
     * iconX starts at -46 and grows by 6 per tick, so the icon slides in from the left.
     */
    public static final void enter()
    {

        GameUtil.position = 0;
        wiping = false;
        iconX = -46;
        SoundManager.stopAll();
        SoundManager.playEffect(76);
        GameUtil.setStatusText(ResourceLoader.getString(18), null);
        GameUtil.setBackgroundColor(0);
        ResourceCache.clear();
    }


    public static final int tick(int key)
    {

        GameUtil.position++;
        iconX += 6;
        if (!wiping) {
            // The wipe starts on any key. On level 4 it starts when the icon passes the right edge
            // plus 6. On other levels it starts after 30 ticks.
            if (key != 0 || (GameState.level != 4 && GameUtil.position >= 30) || (GameState.level == 4 && iconX >= BaseCanvas.screenWidth + 6)) {
                wiping = true;
                WipeTransition.reset();
            }
            if (wiping)
                WipeTransition.advance();
        } else if (key == Canvas.FIRE || WipeTransition.isFinished()) {
            // FIRE skips the rest of the wipe.
            return 22;
        } else {
            WipeTransition.advance();
        }
        return 0;
    }


    public static final void draw()
    {

        Sprite2 sprite = ResourceCache.load(33 + GameState.level / 2);
        ClipPainter.clearAndDrawCentered(sprite);
        if (GameState.level == 4) {
            int x = (BaseCanvas.screenWidth - sprite.getWidth()) / 2;
            int y = (BaseCanvas.screenHeight - sprite.getHeight()) / 2;
            int w = sprite.getWidth();
            // Limits the icon to the column of the centred image. The full-screen clip is restored
            // after the two draws.
            ClipPainter.setClipRect(x, 0, w, BaseCanvas.screenHeight);
            GameUtil.drawFrame(iconX, y + 3, GameUtil.position % 4 + 4, 0);
            Sprite2 img = ResourceCache.load(38);
            ClipPainter.drawImageAt(img, x + w - img.getWidth(), y, Graphics.TOP | Graphics.LEFT);
            ClipPainter.setClipRect(0, 0, BaseCanvas.screenWidth, BaseCanvas.screenHeight);
        }
        if (wiping)
            WipeTransition.draw();
    }
}
