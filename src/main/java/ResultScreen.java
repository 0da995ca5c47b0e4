/*
 * Shows the end-of-level tally: the remaining GameState.bonus moves into the score a little each
 * frame. FIRE finishes the tally at once or, when the tally is done, picks the next state, and the
 * right soft key skips ahead except on level 9. Leaving through release saves the run with
 * GameUtil.writeHeader, and paint writes the bonus and the score into texts each frame.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ResultScreen
{

	public static final void init()
	{
		GameUtil.position = 0;
		GameUtil.texts = GameUtil.splitLines(12);
		SoundManager.stopAll();
		SoundManager.playEffect(75);
		// Level 9 gets no right label, and update ignores the right soft key there.
		if(GameState.level != 9)
		{
			GameUtil.setStatusText(ResourceLoader.getString(18), ResourceLoader.getString(25));
		}
		else
		{
			GameUtil.setStatusText(ResourceLoader.getString(18), null);
		}
		GameUtil.setBackgroundColor(0);
		GameState.timer = 0;
		ResourceCache.clear();
	}

	public static final void release()
	{
		ResourceCache.clear();
		GameUtil.writeHeader(GameState.lives, GameState.bombs, GameState.continues, GameState.level, GameState.score, GameState.timer);
	}

	public static final int update(int key)
	{
		GameUtil.position++;
		BackdropScroller.advanceScroll();
		if((key == -7) && (GameState.level != 9))
		{
			GameState.score += GameState.bonus;
			GameState.bonus = 0;
			GameUtil.writePacked(160, 4, GameState.score);
			GameState.level++;
			GameState.timer = 0;
			return 9;
		}
		if(key == Canvas.FIRE)
		{
			if(GameState.bonus <= 0)
			{
				GameUtil.writePacked(160, 4, GameState.score);
				if(GameState.level == 9)
				{
					// The ending unlocks the third tier of the new game menu.
					App.contextData[166] = 1;
					return 5;
				}
				// The level is advanced here; an even result goes to state 20 and an odd one to
				// 22, e.g. finishing level 3 gives 4 and state 20.
				if((++GameState.level & 1) == 0)
				{
					return 20;
				}
				return 22;
			}
			GameState.score += GameState.bonus;
			GameState.bonus = 0;
		}
		else
		{
			// Moves the bonus in 100s, then 10s, then 1s: a bonus of 250 takes 2 + 4 + 10 = 16
			// frames.
			if(GameState.bonus > 100)
			{
				GameState.score += 100;
				GameState.bonus -= 100;
			}
			else if(GameState.bonus > 10)
			{
				GameState.score += 10;
				GameState.bonus -= 10;
			}
			else if(GameState.bonus > 0)
			{
				GameState.score += 1;
				GameState.bonus -= 1;
			}
		}
		return 0;
	}

	public static final void paint()
	{
		BackdropScroller.drawBackdrop();
		// Frames 4 to 8 cycle with position; the right copy uses flip 2 and sits 46 pixels in from
		// the right edge.
		GameUtil.drawFrame(0, -10, 4 + (GameUtil.position % 5), 0);
		GameUtil.drawFrame(GameCanvas.screenWidth - 46, -10, 4 + (GameUtil.position % 5), 2);
		Sprite2 sprite = ResourceCache.load(32);
		int spriteX = ((GameCanvas.screenWidth / 2) - sprite.getWidth()) / 2;
		int menuTop = GameCanvas.screenHeight - (App.fontHeight * 7);
		int spriteY = Math.max(37, ((menuTop + GameCanvas.screenHeight) / 2)) - 20;
		ClipPainter.drawImageAt(sprite, spriteX, spriteY, Graphics.VCENTER | Graphics.LEFT);
		ClipPainter.drawStringCenteredHighlight(GameUtil.texts[0], Math.min(36, menuTop));
		// Rows 3 and 6 are replaced every frame with the current values, so the tally shows as it
		// changes.
		GameUtil.texts[3] = GameUtil.formatNumber(GameState.bonus);
		GameUtil.texts[6] = GameUtil.formatNumber(GameState.score);
		for(int i = 1; i < 7; i++)
		{
			if((i != 3) && (i != 6))
			{
				ClipPainter.drawStringRightCentered(GameUtil.texts[i], (menuTop - 20) + (i * App.fontHeight));
			}
			else
			{
				ClipPainter.drawStringRightHighlight(GameUtil.texts[i], (menuTop - 20) + (i * App.fontHeight));
			}
		}
	}
}
