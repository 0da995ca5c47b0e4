/*
 * Provides shared helpers for the screens. It holds the two fields every screen reuses (a counter
 * and the text lines of its resource) and packs numbers in base 100 into App.contextData for the
 * save record and the high-score table. It also formats numbers, splits and wraps text, sets the
 * status bar, paints two kinds of menu and looks up frame and kind sizes in
 * ResourceLoader.sharedData. Screens reset position and texts in their init, so only the running
 * screen uses them.
 */
import javax.microedition.lcdui.Graphics;

public final class GameUtil
{
	/**
	 * Per-screen counter: pixels scrolled, frames elapsed, stage or marquee x, depending on the
	 * screen that runs.
	 */
	public static int position;

	/**
	 * Lines of the running screen's text resource; ResultScreen overwrites entries while painting.
	 */
	public static String[] texts;

	// Reads a little-endian base-100 number from the save data.
	public static final int readPacked(int offset, int count)
	{
		// Example: bytes 34, 12 at the offset read as 34 + 12 * 100 = 1234.
		int result = 0;
		int scale = 1;
		while(count-- > 0)
		{
			result += App.contextData[offset++] * scale;
			scale *= 100;
		}
		return result;
	}

	// Stores a number in base 100, two decimal digits per byte.
	public static final void writePacked(int offset, int count, int value)
	{
		// Digits beyond count bytes are dropped: 123456 with count 2 stores 56, 34.
		while(count-- > 0)
		{
			App.contextData[offset++] = (byte)(value % 100);
			value /= 100;
		}
	}

	/**
	 * Layout used here: lives + 1 at 150, so 0 there means no header; bombs, continues and level
	 * at 151-153; score at 154-157; timer at 158-159. Writing the header also saves.
	 */
	public static final void writeHeader(int lives, int bombs, int continues, int level, int score, int timer)
	{
		App.contextData[150] = (byte)(lives + 1);
		App.contextData[151] = (byte)(bombs);
		App.contextData[152] = (byte)(continues);
		App.contextData[153] = (byte)(level);
		GameUtil.writePacked(154, 4, score);
		GameUtil.writePacked(158, 2, timer);
		App.midlet.saveContext();
	}

	public static final void insertScore(int newScore, int newLevel)
	{
		// Three records of 6 bytes at 0, 6 and 12: 4 score bytes, then 2 level bytes.
		int[] scores = new int[3];
		int[] levels = new int[3];
		for(int slot = 0; slot < 3; slot++)
		{
			scores[slot] = GameUtil.readPacked(slot * 6, 4);
			levels[slot] = GameUtil.readPacked((slot * 6) + 4, 2);
		}
		int insertAt = 0;
		while((insertAt < 3) && ((scores[insertAt] >= newScore) && ((scores[insertAt] != newScore) || (levels[insertAt] >= newLevel)))) insertAt++;
		if(insertAt < 3)
		{
			// Shifting from the bottom up drops the old third record; if insertAt is 3, the table
			// is rewritten unchanged.
			for(int slot = 2; slot > insertAt; slot--)
			{
				scores[slot] = scores[slot - 1];
				levels[slot] = levels[slot - 1];
			}
			scores[insertAt] = newScore;
			levels[insertAt] = newLevel;
		}
		for(int slot = 0; slot < 3; slot++)
		{
			GameUtil.writePacked(slot * 6, 4, scores[slot]);
			GameUtil.writePacked((slot * 6) + 4, 2, levels[slot]);
		}
		// Clears the header marker set by writeHeader. This method does not call saveContext().
		App.contextData[150] = 0;
	}

	public static final String formatNumber(int value)
	{
		StringBuffer buffer = new StringBuffer();
		// Prints at least five digits with leading zeros: 42 gives 00042, and 123456 gives 12 then
		// 3456.
		int index = 10000;
		do
		{
			buffer.append(value / index);
			value %= index;
			index /= 10;
		}
		while(index > 0);
		return buffer.toString();
	}

	public static final int unsigned(byte value)
	{
		// Reads a byte as 0 to 255, e.g. (byte)-56 gives 200.
		return value & 255;
	}

	public static final String[] getLines(int resourceId)
	{
		return GameUtil.wrapText(ResourceLoader.getString(resourceId));
	}

	public static final String[] wrapText(String source)
	{
		// Lines are limited to the screen width less 10 pixels, and at most 300 lines fit in the
		// buffer.
		int maxWidth = GameCanvas.screenWidth - 10;
		String[] temp = new String[300];
		int count = 0;
		int lineStart = 0;
		int wordEnd = 0;
		int length = source.length();
		for(int i = 0; i < length; i++)
		{
			char c;
			if(((c = source.charAt(i)) == ' ') || (c == '\n'))
			{
				String segment;
				// Width is checked only when a space or newline is reached, measuring from
				// lineStart to just before it.
				if(App.stringWidth(segment = source.substring(lineStart, i)) > maxWidth)
				{
					// Breaks at the last space seen; a wordEnd from an earlier line is at or
					// before lineStart and is ignored, so it needs no reset.
					if(wordEnd > lineStart)
					{
						temp[count++] = source.substring(lineStart, i = wordEnd);
						lineStart = i + 1;
					}
					else
					{
						// With no space in the line, a hard cut of 10 characters is taken instead.
						temp[count++] = source.substring(lineStart, i = lineStart + 10);
						lineStart = i;
					}
				}
				else if(c == '\n')
				{
					temp[count++] = segment;
					lineStart = i + 1;
				}
				else
				{
					// Remembers this space as the latest break point for the current line.
					wordEnd = i;
				}
			}
		}
		String[] result = new String[count];
		for(int i = 0; i < count; i++)
		{
			result[i] = temp[i];
		}
		return result;
	}

	// Splits a text resource at line breaks without wrapping.
	public static final String[] splitLines(int resourceId)
	{
		String source = ResourceLoader.getString(resourceId);
		String[] temp = new String[100];
		int count = 0;
		int end;
		// Only text followed by a newline becomes a line, and at most 100 lines fit.
		for(int start = 0; (end = source.indexOf('\n', start)) > 0; start = end + 1)
		{
			temp[count++] = source.substring(start, end);
		}
		String[] result = new String[count];
		for(int i = 0; i < count; i++)
		{
			result[i] = temp[i];
		}
		return result;
	}

	public static final int pingPong(int value, int half)
	{
		// Triangle wave between 0 and half: with half 2, the values for 0, 1, 2, 3 are 2, 1, 0, 1.
		return Math.abs((value % (half * 2)) - half);
	}

	public static final void setStatusText(String left, String right)
	{
		App.screen.setStatusText(left, right);
	}

	public static final void setBackgroundColor(int color)
	{
		App.screen.barColor = color;
	}

	public static final void showMenu(String[] items, int selected)
	{
		Sprite2 sprite;
		// Menu rows start 4 pixels below image 45, which is centred at the top.
		int y = (sprite = ResourceCache.load(45)).getHeight() + 4;
		ClipPainter.drawImageAt(sprite, GameCanvas.screenWidth / 2, 0, Graphics.HCENTER | Graphics.TOP);
		ClipPainter.setColorRgb(222, 181, 0);
		// Rows are fontHeight + 2 apart; the highlight starts 1 pixel above the selected row and
		// is 12 pixels wider than its text.
		int highlightY = y + (selected * (App.fontHeight + 2)) - 1;
		ClipPainter.fillRectClip(0, highlightY, App.stringWidth(items[selected]) + 12, App.fontHeight + 1);
		for(int i = items.length - 1; i >= 0; i--)
		{
			ClipPainter.drawStringShadow(items[i], 4, y + (i * (App.fontHeight + 2)));
		}
		// An 18 by 15 piece of image 2 at (74, 0) is drawn just after the selected text, over the
		// highlight.
		ClipPainter.drawImageClipped(ResourceCache.load(2), App.stringWidth(items[selected]) + 6, highlightY, 74, 0, 18, 15, 0);
	}

	public static final void drawMenu(String[] items, int selected)
	{
		// Same layout as showMenu, but the rows are anchored above the bottom of the screen
		// instead of below a header image.
		int baseY = GameCanvas.screenHeight - (6 * App.fontHeight) - 4;
		ClipPainter.setColorRgb(222, 181, 0);
		int highlightY = baseY + (selected * (App.fontHeight + 2)) - 1;
		ClipPainter.fillRectClip(0, highlightY, App.stringWidth(items[selected]) + 12, App.fontHeight + 1);
		for(int i = items.length - 1; i >= 0; i--)
		{
			ClipPainter.drawStringShadow(items[i], 4, baseY + (i * (App.fontHeight + 2)));
		}
		ClipPainter.drawImageClipped(ResourceCache.load(2), App.stringWidth(items[selected]) + 6, highlightY, 74, 0, 18, 15, 0);
	}

	public static final void drawFrame(int x, int y, int index, int flip)
	{
		// Each frame has 4 bytes in sharedData: unsigned source x and y, then width and height;
		// the y shift of 64 - height puts every frame's bottom at y + 64. E.g. index 3 reads bytes
		// 12 to 15.
		ClipPainter.drawImageClipped(ResourceCache.load(18), x, y + (64 - ResourceLoader.sharedData[(index << 2) + 3]), GameUtil.unsigned(ResourceLoader.sharedData[(index << 2)]), GameUtil.unsigned(ResourceLoader.sharedData[(index << 2) + 1]), ResourceLoader.sharedData[(index << 2) + 2], ResourceLoader.sharedData[(index << 2) + 3], flip);
	}

	public static final int getKindWidth(int kind)
	{
		// Kinds 25 and up are 16 by 16, and kinds 23 and 24 are 31 by 32, without the table.
		if(kind >= 25)
		{
			return 16;
		}
		if(kind >= 23)
		{
			return 31;
		}
		// Kinds 0..10 come from the table at 271 (width) and 282 (height). Kinds 11..22 give 0.
		if(kind <= 10)
		{
			return ResourceLoader.sharedData[271 + kind];
		}
		return 0;
	}

	public static final int getKindHeight(int kind)
	{
		if(kind >= 25)
		{
			return 16;
		}
		if(kind >= 23)
		{
			return 32;
		}
		if(kind <= 10)
		{
			return ResourceLoader.sharedData[282 + kind];
		}
		return 0;
	}
}
