import javax.microedition.lcdui.Image;

/**
 * Wraps an Image together with its raw PNG bytes, so the palette can be edited and the image
 * rebuilt.
 */
public final class Sprite2
{

    public Image image;

    public byte[] data;

    private int dataOffset;

    private int dataLength;

    public boolean fullyDark;


    // Walks the PNG chunks until the PLTE chunk and points at its palette data.
    public final void load(byte[] pngData)
    {

        // Skips the 8-byte PNG signature. Each chunk is a 4-byte length, a 4-byte type, the data
        // and a 4-byte CRC, hence the step of length + 12. The data must contain the chunk,
        // because this loop has no other exit.
        data = pngData;
        dataOffset = 8;
        do {
            dataLength = ResourceLoader.readInt(pngData, dataOffset);
            if (ResourceLoader.readInt(pngData, dataOffset + 4) == 1347179589) {
                dataOffset += 8;
                return;
            }
            dataOffset += dataLength + 12;
        } while (true);
    }


    public final int getWidth()
    {

        return image.getWidth();
    }


    public final int getHeight()
    {

        return image.getHeight();
    }


    private void writeInt(int value, int offset)
    {

        data[offset] = (byte) (value >> 24);
        data[offset + 1] = (byte) (value >> 16);
        data[offset + 2] = (byte) (value >> 8);
        data[offset + 3] = (byte) value;
    }


    // Updates the palette chunk CRC and recreates the image when the palette changed.
    public final void rebuildImage()
    {

        // A PNG chunk CRC covers the type and the data, so it starts 4 bytes before dataOffset.
        // The image is recreated only when the bytes changed.
        int storedCrc = ResourceLoader.readInt(data, dataOffset + dataLength);
        int computedCrc = Crc32.crc32(data, dataOffset - 4, dataLength + 4);
        if (storedCrc != computedCrc) {
            writeInt(computedCrc, dataOffset + dataLength);
            image = Image.createImage(data, 0, data.length);
        }
    }


    public final void setColorEntry(int index, int srcOffset)
    {

        // Palette entries are 3 bytes each (R, G, B), so entry 5 starts 15 bytes into the chunk.
        index *= 3;
        data[dataOffset + index++] = ResourceLoader.sharedData[srcOffset++];
        data[dataOffset + index++] = ResourceLoader.sharedData[srcOffset++];
        data[dataOffset + index] = ResourceLoader.sharedData[srcOffset];
    }


    /**
     * Lowers every palette byte by 16, stopping at 0. A byte of 200 reaches 0 after 13 calls.
     * fullyDark is left true only once every byte is 0.
     */
    public final void darkenStep()
    {

        fullyDark = true;
        int offset = dataOffset;
        while (offset < dataOffset + dataLength) {
            int val = (data[offset] & 0xFF) - 16;
            if (val < 0)
                val = 0;
            data[offset] = (byte) val;
            if (data[offset] != 0)
                fullyDark = false;
            offset++;
        }
    }
}
