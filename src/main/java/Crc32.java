/**
 * The CRC-32 of a PNG chunk (CLDC has no java.util.zip).
 */
public final class Crc32
{
	public static final int crc32(byte[] data, int offset, int length)
	{
		int crc = -1;
		while(length-- > 0)
		{
			crc ^= data[offset++] & 255;
			for(int bit = 0; bit < 8; bit++)
			{
				// Shifts one bit out, xoring in the reflected polynomial only when that bit was 1.
				crc = (crc >>> 1) ^ (-(crc & 1) & 0xEDB88320);
			}
		}
		return ~crc;
	}
}
