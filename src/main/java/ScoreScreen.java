/*
 * Shows a page of two sprite rows with text and counts idle frames in GameUtil.position. Any key
 * resets the count; after 100 idle frames or on FIRE it moves to state 16, and the right soft key
 * goes to state 9.
 */
import javax.microedition.lcdui.Canvas;

public final class ScoreScreen
{

	public static final void init()
	{
		GameUtil.position = 0;
		GameUtil.texts = GameUtil.splitLines(7);
	}

	public static final int update(int key)
	{
		GameUtil.position++;
		if(key != 0)
		{
			GameUtil.position = 0;
		}
		if(key == -7)
		{
			return 9;
		}
		if((key == Canvas.FIRE) || (GameUtil.position > 100))
		{
			return 16;
		}
		SoundManager.playMusic(77);
		BackdropScroller.advanceScroll();
		return 0;
	}

	public static final void paint()
	{
		BackdropScroller.drawBackdrop();
		ClipPainter.drawStringCenteredHighlight(GameUtil.texts[0], 0);
		// The sheet fits between the title line and the status bar; it is capped at 120 and
		// centred vertically when the screen is taller.
		int sheetHeight = ((GameCanvas.screenHeight - App.fontHeight) - 4);
		int startX = (GameCanvas.screenWidth - 120) / 2;
		int curY = App.fontHeight + 4;
		if(sheetHeight > 120)
		{
			curY += (sheetHeight - 120) / 2;
			sheetHeight = 120;
		}
		int stride = sheetHeight / 2;
		for(int slot = 0; slot < 4; )
		{
			// Row 0 alternates tiles 1 and 0, and row 1 cycles tiles 4, 3, 2, 3, each beside
			// texts[slot + 1] and texts[slot + 2] right-aligned to the 120-wide block.
			ClipPainter.drawTile(ResourceCache.load(43), startX, curY,
					(slot == 0)
							? GameUtil.pingPong(GameUtil.position, 1)
							: (GameUtil.pingPong(GameUtil.position, 2) + 2),
					32, 31);
			ClipPainter.drawStringAt(
					GameUtil.texts[slot + 1],
					(startX + 120) - App.stringWidth(GameUtil.texts[slot + 1]), curY);
			ClipPainter.drawStringAt(GameUtil.texts[slot + 2],
					(startX + 120) - App.stringWidth(GameUtil.texts[slot + 2]), curY
							+ App.fontHeight);
			slot += 2;
			curY += stride;
		}
	}
}
