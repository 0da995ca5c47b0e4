/*
 * Scrolls wrapped text lines up the screen one pixel per frame over the scrolling backdrop and a
 * passing sprite, then hands control to the state InfoScreen.nextState() picks. GameUtil.position
 * holds the pixels scrolled and GameUtil.texts the lines, and both are shared with other screens,
 * so init must run first.
 */
import javax.microedition.lcdui.Canvas;

public final class CreditsScreen
{

	public static final void init()
	{
		GameUtil.position = 0;
		GameUtil.texts = GameUtil.getLines(4);
		GameUtil.setStatusText(ResourceLoader.getString(18), null);
		GameUtil.setBackgroundColor(0);
	}

	public static final void release()
	{
		ResourceCache.clear();
	}

	public static final int update(int key)
	{
		GameUtil.position++;
		int scroll = (GameCanvas.screenHeight + (GameUtil.texts.length * App.fontHeight)) - GameUtil.position;
		// Ends on FIRE or once even the last line is above -fontHeight; e.g. 10 lines of height 16
		// on a 208-pixel screen end when position passes 384, since 208 + 160 - 385 = -17.
		if((key == Canvas.FIRE) || (scroll < -App.fontHeight))
		{
			return InfoScreen.nextState();
		}
		SoundManager.playMusic(68);
		BackdropScroller.advanceScroll();
		Scroller.update();
		return 0;
	}

	public static final void paint()
	{
		BackdropScroller.drawBackdrop();
		Scroller.draw();
		for(int lineIndex = 0; lineIndex < GameUtil.texts.length; lineIndex++)
		{
			int lineY;
			// Line i sits at screenHeight + i * fontHeight - position and is drawn only while some
			// part of it can be on screen.
			if(((lineY = (GameCanvas.screenHeight + (lineIndex * App.fontHeight)) - GameUtil.position) >= -App.fontHeight)
					&& (lineY < GameCanvas.screenHeight))
			{
				ClipPainter.drawStringCentered(GameUtil.texts[lineIndex], lineY);
			}
		}
	}
}
