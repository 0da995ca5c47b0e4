/*
 * Shows full-screen image 25 on black after recording the score and level. tick returns 0 to stay,
 * or 9 on FIRE. It also returns 9 once the image, after 60 ticks, has been faded to black one
 * palette step per tick.
 */
import javax.microedition.lcdui.Canvas;

public final class InfoScreen
{

    public static final void enter()
    {

        GameUtil.position = 0;
        SoundManager.playEffect(69);
        GameUtil.insertScore(GameState.score, GameState.level);
        GameUtil.setStatusText(ResourceLoader.getString(18), null);
        GameUtil.setBackgroundColor(0);
        ResourceCache.clear();
    }


    public static final void exit()
    {

        ResourceCache.clear();
    }


    public static final int tick(int key)
    {

        GameUtil.position++;
        if (GameUtil.position > 60) {
            Sprite2 sprite = ResourceCache.load(25);
            // Checked before the step, so 9 comes a tick after the palette turns black.
            if (sprite.fullyDark)
                return nextState();
            sprite.darkenStep();
            sprite.rebuildImage();
        }
        if (key == Canvas.FIRE)
            return nextState();
        return 0;
    }


    public static final int nextState()
    {

        return 9;
    }


    public static final void draw()
    {

        ClipPainter.clearAndDrawCentered(ResourceCache.load(25));
    }
}
