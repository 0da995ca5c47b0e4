/*
 * Runs a menu of lines from splitLines(14), with entry 3 showing the sound state. tick returns 0
 * to stay or a code for the next screen. UP and DOWN move the selection, FIRE acts on it, and
 * other keys scroll the backdrop.
 */
import javax.microedition.lcdui.Canvas;

public final class OptionsScreen
{

    /**
     * Not reset by enter, so the menu reopens on the last chosen entry.
     */
    private static int selection;


    public static final void enter()
    {

        GameUtil.position = 0;
        GameUtil.texts = GameUtil.splitLines(14);
        if (SoundManager.muteFlag == 0)
            GameUtil.texts[3] = "声音 开";
        else
            GameUtil.texts[3] = "声音 关";
        GameUtil.setStatusText(ResourceLoader.getString(20), ResourceLoader.getString(23));
        GameUtil.setBackgroundColor(0);
        ResourceCache.clear();
    }


    public static final int tick(int key)
    {

        GameUtil.position++;
        // Any key restarts the position count.
        if (key != 0)
            GameUtil.position = 0;
        switch (key) {
            // Breaks to the tail of tick, which selects entry 4 and returns 11, as FIRE on an
            // entry past 3 does.
            case -7:
                break;
            case Canvas.UP:
                if (selection > 0)
                    selection--;
                BackdropScroller.advanceScroll();
                SoundManager.playMusic(77);
                return 0;
            case Canvas.DOWN:
                if (selection < (GameUtil.texts).length - 1)
                    selection++;
                BackdropScroller.advanceScroll();
                SoundManager.playMusic(77);
                return 0;
            case Canvas.FIRE:
                switch (selection) {
                    case 0:
                        // Entry 0 leads to 18 when contextData[150] is 0, or when it is 4 and the
                        // packed value at 154 is zero; otherwise it leads to 10.
                        if (App.contextData[150] == 0 || (App.contextData[150] == 4 && GameUtil.readPacked(154, 4) == 0))
                            return 18;
                        return 10;
                    case 1:
                        return 6;
                    case 2:
                        App.contextData[167] = 1;
                        return 19;
                    case 3:
                        // Mute toggles only while flashFrames is 0, but the label is rewritten
                        // either way.
                        if (SoundManager.flashFrames == 0)
                            SoundManager.toggleMute();
                        if (SoundManager.muteFlag == 0)
                            GameUtil.texts[3] = "声音 开";
                        else
                            GameUtil.texts[3] = "声音 关";
                        return 0;
                    default:
                        selection = 4;
                        return 11;
                }
            // Key 0 lands here too, so with no input each tick scrolls the backdrop and calls
            // playMusic(77).
            default:
                BackdropScroller.advanceScroll();
                SoundManager.playMusic(77);
                return 0;
        }
        selection = 4;
        return 11;
    }


    public static final void draw()
    {

        BackdropScroller.drawBackdrop();
        GameUtil.drawMenu(GameUtil.texts, selection);
    }
}
