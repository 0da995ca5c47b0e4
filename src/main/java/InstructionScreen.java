/*
 * Scrolls wrapped instruction text up two pixels a frame, with lines fontHeight + 3 apart, and
 * restarts from the bottom once the last line has passed. The right soft key goes to state 9, and
 * FIRE starts play at state 12 or 20, depending on save byte 167.
 */
import javax.microedition.lcdui.Canvas;

public final class InstructionScreen
{

	public static final void init()
	{
		GameUtil.texts = GameUtil.getLines(11);
		GameUtil.setStatusText("\u64cd\u4f5c\u65b9\u6cd5", ResourceLoader.getString(22));
		GameUtil.setBackgroundColor(0);
		GameUtil.position = 0;
	}

	public static final int update(int key)
	{
		GameUtil.position += 2;
		if((GameCanvas.screenHeight
				+ (GameUtil.texts.length * (App.fontHeight + 3)) - GameUtil.position) < (-App.fontHeight))
		{
			GameUtil.position = 0;
		}
		if(key == -7)
		{
			return 9;
		}
		if(key == Canvas.FIRE)
		{
			if(App.contextData[167] != 0)
			{
				return 12;
			}
			return 20;
		}
		SoundManager.playMusic(77);
		BackdropScroller.advanceScroll();
		return 0;
	}

	public static final void paint()
	{
		BackdropScroller.drawBackdrop();
		for(int index = 0; index < GameUtil.texts.length; index++)
		{
			int y;
			// Lines that would overlap the status bar are skipped.
			if(((y = (GameCanvas.screenHeight + (index * (App.fontHeight + 3)))
					- GameUtil.position) >= (-App.fontHeight))
					&& (y < (GameCanvas.screenHeight - App.fontHeight)))
			{
				ClipPainter.drawStringCentered(GameUtil.texts[index], y);
			}
		}
	}
}
