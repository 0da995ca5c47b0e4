/*
 * Drives the new-game menu. UP and DOWN pick a tier among two, or among three once save byte 166
 * is set; FIRE fills GameState for a fresh game and moves to state 20. A text for the selected
 * tier scrolls right to left in the bottom bar, with GameUtil.position as its x, moved 3 pixels
 * each update and reset to the right edge once the text has gone past. paint shows image 1, the
 * bar, the marquee clipped to the bar and the menu rows through GameUtil.drawMenu.
 */
import javax.microedition.lcdui.Canvas;

public final class MenuScreen
{

	public static final void init()
	{
		// The marquee starts at the right edge; tier 1 is selected, and itemWidth measures its
		// text, texts[5].
		GameUtil.position = GameCanvas.screenWidth;
		selectedIndex = 1;
		GameUtil.texts = GameUtil.splitLines(5);
		GameUtil.setStatusText(ResourceLoader.getString(20), ResourceLoader.getString(22));
		GameUtil.setBackgroundColor(0);
		itemWidth = App.stringWidth(GameUtil.texts[5]);
	}

	public static final void release()
	{
		ResourceCache.clear();
	}

	private static int selectedIndex;

	private static int itemWidth;

	public static final int update(int key)
	{
		GameUtil.position -= 3;
		if(App.contextData[166] != 0)
		{
			int screenLeft = 0;
			// When the bar row lies above 61 + 4 font heights, the marquee's clip starts after
			// texts[3], so it wraps once it passes that point; e.g. width(texts[3]) 40 and
			// itemWidth 100 wrap below x -42 for tier 2 and below x -60 otherwise.
			int tierOffset = 61 + (App.fontHeight << 2);
			int leftWidth = App.stringWidth(GameUtil.texts[3]) + 18;
			if(((GameCanvas.screenHeight - App.fontHeight) - 1) < tierOffset)
			{
				if((selectedIndex == 2)
						&& (GameUtil.position < ((screenLeft - itemWidth) + leftWidth)))
				{
					GameUtil.position = GameCanvas.screenWidth;
				}
				else if(((selectedIndex != 2))
						&& (GameUtil.position < (((screenLeft - itemWidth) + leftWidth) - 18)))
				{
					GameUtil.position = GameCanvas.screenWidth;
				}
			}
			else if(GameUtil.position < -itemWidth)
			{
				GameUtil.position = GameCanvas.screenWidth;
			}
		}
		else
		{
			if(GameUtil.position < -itemWidth)
			{
				GameUtil.position = GameCanvas.screenWidth;
			}
		}
		int tierCount = (App.contextData[166] != 0) ? 3 : 2;
		switch(key)
		{
			case -7:
			{
				return 9;
			}
			case Canvas.FIRE:
			{
				GameState.level = 0;
				GameState.score = 0;
				GameState.lives = 3;
				GameState.bombs = 2;
				// Continues per tier: 127 for tier 0, 5 for tier 1, -1 for tier 2.
				GameState.continues = (selectedIndex == 0) ? 127
						: ((selectedIndex == 1) ? 5 : -1);
				GameState.difficulty = selectedIndex;
				GameState.timer = 0;
				// Zeros the 4 packed bytes at 160 that ResultScreen later fills with the score.
				GameUtil.writePacked(160, 4, 0);
				return 20;
			}
			// UP moves the selection up and DOWN moves it down. Each move restarts the marquee and
			// remeasures its text.
			case Canvas.UP:
			{
				if(selectedIndex > 0)
				{
					selectedIndex--;
					GameUtil.position = GameCanvas.screenWidth - 2;
					itemWidth = App.stringWidth(GameUtil.texts[4 + selectedIndex]);
				}
				break;
			}
			case Canvas.DOWN:
			{
				if(selectedIndex < (tierCount - 1))
				{
					selectedIndex++;
					GameUtil.position = GameCanvas.screenWidth - 2;
					itemWidth = App.stringWidth(GameUtil.texts[4 + selectedIndex]);
				}
				break;
			}
		}
		SoundManager.playMusic(77);
		return 0;
	}

	public static final void paint()
	{
		ClipPainter.clearAndDrawCentered(ResourceCache.load(1));
		ClipPainter.setColorValue(0);
		int barHeight = App.fontHeight + 1;
		int barY = (GameCanvas.screenHeight - barHeight);
		ClipPainter.fillRectClip(0, barY, GameCanvas.screenWidth, barHeight);
		int rowCount = (App.contextData[166] != 0) ? 4 : 3;
		// The clip is saved and restored so the narrow marquee clip does not cut the menu rows
		// drawn after it.
		int savedClipX = ClipPainter.graphics.getClipX();
		int savedClipY = ClipPainter.graphics.getClipY();
		int savedClipHeight = ClipPainter.graphics.getClipHeight();
		int savedClipWidth = ClipPainter.graphics.getClipWidth();
		int clipLeft = 0;
		if((App.contextData[166] != 0) && (barY < (61 + (App.fontHeight << 2))))
		{
			if(selectedIndex == 2)
			{
				// On short screens with three tiers, the clip starts after texts[3], 18 pixels
				// further for tier 2, matching the wrap test in update.
				clipLeft = ((8 + App.stringWidth(GameUtil.texts[3])) + 18);
			}
			else
			{
				clipLeft = 8 + App.stringWidth(GameUtil.texts[3]);
			}
		}
		ClipPainter.setClipRect(clipLeft, barY, (GameCanvas.screenWidth - clipLeft),
				App.fontHeight + 2);
		ClipPainter.drawStringAt(GameUtil.texts[4 + selectedIndex], GameUtil.position, barY);
		ClipPainter.setClipRect(savedClipX, savedClipY, savedClipWidth, savedClipHeight);
		String[] items = new String[rowCount];
		for(int slot = 0; slot < rowCount; slot++)
		{
			items[slot] = GameUtil.texts[slot];
		}
		// Rows are texts[0] to texts[rowCount - 1], and the highlight goes to row selectedIndex +
		// 1, so texts[0] is never highlighted.
		GameUtil.drawMenu(items, selectedIndex + 1);
	}
}
