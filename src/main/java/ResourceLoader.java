import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

// 功能：资源归档读取与解析 | Resource archive loading and parsing
public final class ResourceLoader { // 功能：从jar包内的资源归档"p"加载并解析各类资源 | Load and parse various resources from the packed archive "p" in the jar
    public byte[] data; // 原始读取数据 | Raw data
    private int pos; // 读取位置 | Read position
    private boolean headerRead; // 文件头是否已读取 | Whether file header has been read
    public static String[] strings; // 字符串表缓存 | String table cache
    public static byte[] archive; // 资源归档数据 | Resource archive data
    public static byte[] sharedData; // 共享资源数据 | Shared resource data

    public static final void loadShared() { // 功能：加载跨屏共享资源 | Load shared resources across screens
        if (sharedData == null) {
            sharedData = new ResourceLoader(0).data;
        }
    }

    private static void loadStrings() {
        if (strings == null) {
            ResourceLoader loader = new ResourceLoader(66);
            loader.loadStringTable();
        }
    }

    public static final ResourceLoader forId(int resourceId) { // 功能：创建指定资源ID的加载器 | Create loader for specified resource ID
        return new ResourceLoader(resourceId);
    }

    public ResourceLoader(int resourceId) { // 功能：根据资源标志从归档加载数据 | Load data from archive based on resource flag
        try {
            switch (App.resourceFlags[resourceId]) {
                case 2: // 归档内资源 | Resource inside archive
                    // The archive opens with a table of big-endian offsets. Entry i starts
                    // resource i and entry i+1 ends it: offsets 400 and 520 give 120 bytes at 400.
                    int start = readInt(archive, resourceId << 2); // 起始偏移 | Start offset
                    int size = readInt(archive, (resourceId + 1) << 2) - start; // 数据长度 | Data length
                    this.data = new byte[size];
                    System.arraycopy(archive, start, this.data, 0, size);
                    break;

                // Any other flag leaves data null.
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }

    public static final void loadArchive() {
        App.collectGarbage();
        InputStream stream = App.midlet.getClass().getResourceAsStream("p"); // 归档文件 | Archive file
        if (stream != null) {
            try {
                DataInputStream dataStream = new DataInputStream(stream);
                // The stream holds the archive length followed by the archive itself. Table
                // offsets are relative to the archive, not the stream.
                ResourceLoader.archive = new byte[dataStream.readInt()];
                dataStream.readFully(ResourceLoader.archive);

                // 86 resources need 87 table entries. Only resources with a positive size are
                // flagged 2.
                for (int i = 0; i < 86; i++) { // 标记归档内资源 | Mark resources inside archive
                    int size = readInt(archive, (i + 1) << 2) -
                            readInt(archive, i << 2);

                    if (size > 0) {
                        App.resourceFlags[i] = 2;
                    }
                }

                dataStream.close();
            } catch (Exception e) {
            }
        }
    }

    public static final Sprite2 loadImage(int resourceId) { // 功能：加载图片资源并可选加载元数据 | Load image resource and optionally load metadata
        App.collectGarbage();
        ResourceLoader loader = new ResourceLoader(resourceId);
        Sprite2 sprite = new Sprite2();

        try {
            // A missing resource throws here and the exception is swallowed, so the sprite comes
            // back without an image.
            sprite.image = Image.createImage(loader.data, 0, loader.data.length);
            // The mask selects ids 1, 5, 12 and 25, which also carry data for Sprite2.load.
            if ((1 << resourceId & 0x2001022) != 0) {
                sprite.load(loader.data);
            }
        } catch (Exception e) {
        }

        return sprite;
    }

    public static final int readInt(byte[] data, int offset) { // 功能：从字节数组读取大端序整数 | Read big-endian int from byte array
        return ((data[offset] & 0xff) << 24) |
                ((data[offset + 1] & 0xff) << 16) |
                ((data[offset + 2] & 0xff) << 8) |
                (data[offset + 3] & 0xff);
    }

    public final int readInt() {
        // The first call returns the data length without reading, so callers skip a header and pos
        // stays at 0.
        if (!headerRead) {
            headerRead = true;
            return data.length;
        }

        int value = readInt(data, pos);
        pos += 4;
        return value;
    }

    public final int readUnsignedShort() {
        // Java evaluates left to right, so the first byte is the high byte of an unsigned 16-bit
        // value.
        return ((data[pos++] & 0xff) << 8) | (data[pos++] & 0xff);
    }

    public final void loadStringTable() {
        try {
            DataInputStream input = new DataInputStream(
                    new ByteArrayInputStream(data));
            // The table is a 16-bit count followed by that many readUTF strings.
            ResourceLoader.strings = new String[input.readShort()]; // 字符串数量 | String count
            for (int i = 0; i < strings.length; i++) {
                strings[i] = input.readUTF();
            }

            input.close();
        } catch (Exception e) {
        }
    }

    public static final String getString(int index) { // 功能：从字符串表获取字符串 | Get string from string table
        loadStrings();
        return ResourceLoader.strings[index];
    }

    public final byte readByte() {
        // The byte comes back signed; callers use GameUtil.unsigned where they need 0..255.
        return data[pos++];
    }
}
