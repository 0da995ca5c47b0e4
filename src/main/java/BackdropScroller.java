/**
 * Scrolls a tiled backdrop diagonally. advanceScroll adds 2 to the shared offset and wraps it into
 * -126..0. drawBackdrop covers the screen with 64-pixel tiles of image 44, starting from that
 * offset, and each column starts 32 pixels higher than the last.
 */
public final class BackdropScroller
{

    private static int scrollOffset;


    public static final void advanceScroll()
    {

        scrollOffset += 2;
        if (scrollOffset > 0)
            scrollOffset -= 128;
    }


    public static final void drawBackdrop()
    {

        int columnX = scrollOffset;
        int columnY = scrollOffset;
        Sprite2 tile = ResourceCache.load(44);
        while (columnX < BaseCanvas.screenWidth) {
            int tileY = columnY;
            while (tileY < BaseCanvas.screenHeight) {
                ClipPainter.drawImageClipped(tile, columnX, tileY, 0, 0, 64, 64, 0);
                tileY += 64;
            }
            columnX += 64;
            columnY -= 32;
        }
    }
}
