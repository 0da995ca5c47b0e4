/*
 * Wraps a shared MIDP Graphics in static drawing helpers that keep their own logical clip
 * rectangle. setScreenSize stores the bounds. beginFrame, called before drawing in a frame, binds
 * the Graphics, sets the font and resets the logical clip to the whole screen. setClipRect narrows
 * that clip. The region draws intersect their target with it through intersectClip and skip
 * drawing when nothing is left. The other helpers reapply it with setClip before drawing, because
 * intersectClip leaves the Graphics clip narrowed.
 */
import javax.microedition.lcdui.Graphics;

public final class ClipPainter
{

    public static Graphics graphics;

    /**
     * Logical clip, distinct from the Graphics clip. intersectClip and drawInClip change the
     * Graphics clip, so helpers restore this rectangle before drawing.
     */
    private static int clipX, clipY, clipWidth, clipHeight;

    /**
     * Bounds used only for trimming clips; centring uses BaseCanvas.screenWidth and screenHeight
     * instead. Until setScreenSize runs both are 0, so beginFrame yields an empty clip and region
     * draws skip.
     */
    private static int screenWidth, screenHeight;


    public static final void setScreenSize(int w, int h)
    {

        screenWidth = w;
        screenHeight = h;
    }


    public static final void beginFrame(Graphics g)
    {

        graphics = g;
        graphics.setFont(App.font);
        clipX = 0;
        clipY = 0;
        clipWidth = screenWidth;
        clipHeight = screenHeight;
    }


    /**
     * Picks a frame from a horizontal strip: frameIndex 2 with tileWidth 16 takes source x 32, and
     * the clip limits the output to one tile.
     */
    public static final void drawTile(Sprite2 sprite, int x, int y, int frameIndex, int tileWidth, int tileHeight)
    {

        drawClippedRegion(sprite, frameIndex * tileWidth, 0, tileWidth, tileHeight, x, y);
    }


    public static final void drawCentered(Sprite2 sprite)
    {

        // The image centre lands on the screen centre.
        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
        graphics.drawImage(sprite.image, BaseCanvas.screenWidth / 2, BaseCanvas.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
    }


    public static final void clearAndDrawCentered(Sprite2 sprite)
    {

        graphics.setColor(0);
        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
        graphics.fillRect(clipX, clipY, clipWidth, clipHeight);
        graphics.drawImage(sprite.image, BaseCanvas.screenWidth / 2, BaseCanvas.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
    }


    public static final void drawImageClipped(Sprite2 sprite, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight, int transform)
    {

        if (intersectClip(x, y, srcWidth, srcHeight))
            graphics.drawRegion(sprite.image, srcX, srcY, srcWidth, srcHeight, transform, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Draws the whole image shifted by the source offset so the wanted region lands at x, y, and
     * the clip set by intersectClip hides the rest. Unlike drawImageClipped it applies no
     * transform.
     */
    private static void drawClippedRegion(Sprite2 sprite, int srcX, int srcY, int srcWidth, int srcHeight, int x, int y)
    {

        if (intersectClip(x, y, srcWidth, srcHeight))
            graphics.drawImage(sprite.image, x - srcX, y - srcY, Graphics.TOP | Graphics.LEFT);
    }


    /**
     * Centres an image of the given size in the box, moved left and up by the offsets. It sets the
     * Graphics clip directly and leaves the stored clip untouched.
     */
    public static final void drawInClip(Sprite2 sprite, int clipX, int clipY, int clipWidth, int clipHeight, int anchor, int offsetX, int offsetY, int imageWidth, int imageHeight)
    {

        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
        graphics.drawImage(sprite.image, clipX + clipWidth / 2 - (imageWidth / 2 + offsetX), clipY + clipHeight / 2 - (imageHeight / 2 + offsetY), Graphics.TOP | Graphics.LEFT);
    }


    public static final void drawImageAt(Sprite2 sprite, int x, int y, int anchor)
    {

        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
        graphics.drawImage(sprite.image, x, y, anchor);
    }


    public static final void fillClipBlack()
    {

        graphics.setColor(0);
        graphics.fillRect(clipX, clipY, clipWidth, clipHeight);
    }


    public static final void fillClipWhite()
    {

        graphics.setColor(16777215);
        graphics.fillRect(clipX, clipY, clipWidth, clipHeight);
    }


    public static final void fillClipGray()
    {

        graphics.setColor(128, 128, 128);
        graphics.fillRect(clipX, clipY, clipWidth, clipHeight);
    }


    public static final void setColorRgb(int r, int g, int b)
    {

        graphics.setColor(r, g, b);
    }


    public static final void setColorValue(int rgb)
    {

        graphics.setColor(rgb);
    }


    public static final void drawOutline(int x, int y, int w, int h)
    {

        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
        graphics.drawRect(x, y, w, h);
    }


    public static final void fillRectClip(int x, int y, int w, int h)
    {

        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
        graphics.fillRect(x, y, w, h);
    }


    /**
     * Trims the rectangle to the screen: x -10 and w 50 become x 0 and w 40. With screen width
     * 240, x 200 and w 60 give width 40.
     */
    public static final void setClipRect(int x, int y, int w, int h)
    {

        if (x < 0) {
            w += x;
            x = 0;
        }
        if (y < 0) {
            h += y;
            y = 0;
        }
        clipX = x;
        clipY = y;
        clipWidth = x + w > screenWidth ? screenWidth - x : w;
        clipHeight = y + h > screenHeight ? screenHeight - y : h;
    }

    /**
     * Intersects the target with the stored clip and the screen, and sets the result as the
     * Graphics clip. With clip 0,0,240,320, a 64 by 64 target at -20,10 gives left 0, top 10,
     * width 44 and height 64.
     */
    private static boolean intersectClip(int x, int y, int w, int h)
    {

        int left = maxInt(x, clipX);
        int top = maxInt(y, clipY);
        int width = minInt(x + w, clipX + clipWidth) - left;
        int height = minInt(y + h, clipY + clipHeight) - top;

        if (left < 0) {
            width += left;
            left = 0;
        }
        if (top < 0) {
            height += top;
            top = 0;
        }
        if (left + width > screenWidth)
            width = screenWidth - left;
        if (top + height > screenHeight)
            height = screenHeight - top;
        // A zero or negative size means no overlap. The Graphics clip is then left as it was and
        // the caller draws nothing.
        if (width > 0 && height > 0) {
            graphics.setClip(left, top, width, height);
            return true;
        }
        return false;
    }


    private static int maxInt(int a, int b)
    {

        return a < b ? b : a;
    }


    private static int minInt(int a, int b)
    {

        return a > b ? b : a;
    }


    public static final void drawCharsAt(char[] text, int x, int y)
    {

        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
        graphics.setColor(16777215);
        // Only the first two characters are drawn, in white.
        graphics.drawChars(text, 0, 2, x, y, Graphics.TOP | Graphics.LEFT);
    }


    public static final void drawCharsTop(char[] text, int x)
    {

        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
        graphics.setColor(16777215);
        graphics.drawChars(text, 0, 5, x, 0, Graphics.TOP | Graphics.LEFT);
    }


    public static final void drawCharsCenteredGold(char[] text, int y)
    {

        // Centres horizontally by halving the spare width: screen 240 and text 100 give x 70.
        int x = (BaseCanvas.screenWidth - App.charsWidth(text)) >> 1;
        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
        graphics.setColor(15783936);
        graphics.drawChars(text, 0, 4, x, y, Graphics.TOP | Graphics.LEFT);
    }


    public static final void drawStringColor(String text, int x, int y, int anchor, int rgb)
    {

        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
        graphics.setColor(rgb);
        graphics.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
    }


    public static final void drawStringAt(String text, int x, int y)
    {

        drawStringColor(text, x, y, 8400, 16777215);
    }


    public static final void drawStringCentered(String text, int y)
    {

        drawStringColor(text, (BaseCanvas.screenWidth - App.stringWidth(text)) >> 1, y, 8400, 16777215);
    }


    public static final void drawStringCenteredHighlight(String text, int y)
    {

        drawStringColor(text, (BaseCanvas.screenWidth - App.stringWidth(text)) >> 1, y, 13631488, 15783936);
    }


    public static final void drawStringRightCentered(String text, int y)
    {

        // Centres the text on the point three quarters across: width 240 and text 60 give 180 - 30
        // = 150.
        drawStringColor(text, ((BaseCanvas.screenWidth * 3) / 4) - (App.stringWidth(text) >> 1), y, 8400, 16777215);
    }


    public static final void drawStringRightHighlight(String text, int y)
    {

        drawStringColor(text, ((BaseCanvas.screenWidth * 3) / 4) - (App.stringWidth(text) >> 1), y, 13631488, 15783936);
    }


    /**
     * Draws the text in a shadow colour one pixel up-left and one pixel down-right, then in white
     * on top, so it shows an edge on two sides.
     */
    public static final void drawStringShadow(String text, int x, int y)
    {

        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
        graphics.setColor(11862016);
        graphics.drawString(text, x - 1, y - 1, Graphics.TOP | Graphics.LEFT);
        graphics.drawString(text, x + 1, y + 1, Graphics.TOP | Graphics.LEFT);
        graphics.setColor(16777215);
        graphics.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
