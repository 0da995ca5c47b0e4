/*
 * Keeps a column-major grid of tile bytes, fills it from a run-length stream and draws the visible
 * part from a tile sheet that is 15 tiles wide with 16-pixel tiles. setMapSize must run before
 * decodeMap, because it allocates the grid and sets the bounds that the decoder wraps on. setImage
 * must run before draw. draw clips and blits straight through ClipPainter.graphics.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TileMap { // 功能：游戏Tile地图渲染器，压缩数据解码与瓦片绘制 | Game Tile map renderer with compressed data decoding and tile rendering

    private static Image image;
    private static byte[][] tiles;
    private static int mapWidth;
    private static int mapHeight;
    private static int viewCols;
    private static int viewRows;

    public static final void release() {
        image = null;
        App.collectGarbage();
    }

    public static final void setMapSize(int width, int height) {
        tiles = new byte[width][height];
        mapWidth = width;
        mapHeight = height;
        // This covers the screen plus a partly shown tile at each edge; a 128-pixel width gives
        // 158 / 16 = 9 columns.
        viewCols = (BaseCanvas.screenWidth + 16 + 16 - 2) / 16;
        viewRows = (BaseCanvas.screenHeight + 16 + 16 - 2) / 16;
        System.out.println("h=" + viewRows);
    }

    /**
     * Only the image is kept; tile size is fixed at 16 in every calculation.
     */
    public static final void setImage(Sprite2 sprite, int unused1, int unused2) {
        image = sprite.image;
    }

    private static void setTile(int col, int row, int value) {
        tiles[col][row] = (byte) value;
    }

    /**
     * Rows below the map repeat its last row for in-range columns; every other out-of-range cell
     * reads 0, which draw skips.
     */
    private static int getTile(int col, int row) {
        return row >= mapHeight ? (col < mapWidth ? tiles[col][mapHeight - 1] : 0)
                : (col >= mapWidth || col < 0 || row < 0 ? 0 : tiles[col][row]);
    }

    public static final void decodeMap(ResourceLoader loader) {
        int col = 0;
        int row = 0;

        while (true) {
            // Each flag word controls the next 30 entries, read from the top bit down; its low two
            // bits set how copy words are split.
            int flags = loader.readInt();

            // With (flags & 3) == 1, the shift is 13 and the mask is 0x1FFF: the top 3 bits give
            // the count minus 3 and the low 13 bits give the distance minus 1.
            int prevShift = 14 - (flags & 3);
            int prevMask = (1 << 14) - 1 >> (flags & 3);

            for (int bit = 0; bit < 30; bit++) {
                if (flags < 0) { // 最高位为1：复制已解码的一段图块 | Top bit set: copy a run of already decoded tiles
                    int packed = loader.readUnsignedShort();
                    int repeat = (packed >> prevShift) + 3; // 重复次数 | Repeat count
                    // Distance counts back through earlier rows: at col 2 with distance 5, srcCol
                    // is -3 and wraps to mapWidth - 3 one row up.
                    int srcCol = col - ((packed & prevMask) + 1);
                    int srcRow = row;

                    while (srcCol < 0) { // 回绕到前面的行 | Wrap back to previous rows
                        srcCol += mapWidth;
                        srcRow--;
                    }

                    while (repeat-- != 0) {
                        setTile(col++, row, getTile(srcCol++, srcRow));

                        if (col == mapWidth) {
                            col = 0;
                            row++;
                        }

                        if (srcCol == mapWidth) {
                            srcCol = 0;
                            srcRow++;
                        }
                    }
                } else {
                    setTile(col++, row, loader.readByte());

                    if (col == mapWidth) {
                        col = 0;
                        row++;
                    }
                }

                // Decoding stops as soon as the last row fills, even partway through a flag word.
                if (row == mapHeight) {
                    return;
                }

                flags <<= 1;
            }
        }
    }

    public static final void draw(int viewX, int viewY) {
        // viewX 40 gives startCol 2 and offsetX -8.
        drawTiles(viewX / 16, viewY / 16,
                -(viewX % 16), -(viewY % 16));
    }

    private static void drawTiles(int startCol, int startRow, int offsetX, int offsetY) {
        Graphics g = ClipPainter.graphics;
        int y = offsetY;

        for (int row = 0; row < viewRows; row++) {
            int x = offsetX;

            for (int col = 0; col < viewCols; col++) {
                int spanWidth = 16;
                int tile = getTile(col + startCol, row + startRow);

                if (tile > 0) {
                    int spanTile = tile;
                    int extra;
                    // Consecutive tile ids side by side are merged into one wider clip and a
                    // single drawImage, within the view and the sheet's row of 15.
                    while (col + 1 < viewCols && spanTile % 15 != 0
                            && (extra = getTile(col + 1 + startCol, row
                                    + startRow)) == spanTile + 1) {
                        spanTile = extra;
                        col++;
                        spanWidth += 16;
                    }

                    // Ids are 1-based, with 0 meaning empty; id 17 becomes index 16, so the sheet
                    // is shifted 16 left and 16 up to bring sheet column 1, row 1 into the clip.
                    tile--;
                    g.setClip(x, y, spanWidth, 16);
                    g.drawImage(image, x - tile % 15 * 16,
                            y - tile / 15 * 16, Graphics.TOP | Graphics.LEFT);
                }

                x += spanWidth;
            }

            y += 16;
        }
    }
}
