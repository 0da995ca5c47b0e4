/**
 * Paints a black screen wipe whose shape comes from Math.abs(nextInt()) % 6, picked by reset,
 * which also zeroes progress. Each advance adds a per-mode step read from
 * ResourceLoader.sharedData at 293 plus the mode. isFinished compares progress with a
 * mode-specific limit. Mode 1 covers from the top and mode 2 from the left. Modes 3 and 4 end at
 * half the height plus one. Mode 5 grows a centred square until it spans both dimensions. Mode 0
 * paints columns of squares 8 pixels apart, whose sides drop by one per step right or down. It
 * ends at width/8 + height/8 + 8, which is 78 on a 240 by 320 screen.
 */
public final class WipeTransition
{

    private static int mode;

    private static int progress;


    public static final void reset()
    {

        progress = 0;
        mode = Math.abs(RandomUtil.nextInt()) % 6;
    }


    public static final void advance()
    {

        progress += ResourceLoader.sharedData[mode + 293];
    }


    public static final boolean isFinished()
    {

        switch (mode) {
            case 0:
                return progress >= (BaseCanvas.screenWidth >> 3) + (BaseCanvas.screenHeight >> 3) + 8;
            case 1:
                return progress >= BaseCanvas.screenHeight;
            case 2:
                return progress >= BaseCanvas.screenWidth;
            case 3:
            case 4:
                return progress >= (BaseCanvas.screenHeight / 2) + 1;
            default:
                return progress >= BaseCanvas.screenWidth && progress >= BaseCanvas.screenHeight;
        }
    }


    public static final void draw()
    {

        ClipPainter.setColorValue(0);
        switch (mode) {
            case 0:
                int rx = 0;
                for (int p = progress; p != 0; p--) {
                    int ry = 0;
                    for (int s = p; s != 0; s--) {
                        ClipPainter.fillRectClip(rx, ry, s, s);
                        ry += 8;
                    }
                    rx += 8;
                }
                return;
            case 1:
                ClipPainter.fillRectClip(0, 0, BaseCanvas.screenWidth, progress);
                return;
            case 2:
                ClipPainter.fillRectClip(0, 0, progress, BaseCanvas.screenHeight);
                return;
            case 3:
                ClipPainter.fillRectClip(0, 0, progress, BaseCanvas.screenHeight);
                ClipPainter.fillRectClip(BaseCanvas.screenWidth - progress, 0, progress, BaseCanvas.screenHeight);
            case 4:
                ClipPainter.fillRectClip(0, 0, BaseCanvas.screenWidth, progress);
                ClipPainter.fillRectClip(0, BaseCanvas.screenHeight - progress, BaseCanvas.screenWidth, progress);
                return;
            case 5:
                ClipPainter.fillRectClip((BaseCanvas.screenWidth - progress) / 2, (BaseCanvas.screenHeight - progress) / 2, progress, progress);
                break;
        }
    }
}
