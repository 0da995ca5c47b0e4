/*
 * Runs the opening sequence, with GameUtil.position counting frames. Frames below 20 show image 79
 * on white, 20 to 39 an image loaded with Image.createImage, and 40 to 59 image 39; from 60 on,
 * image 1 (also used by MenuScreen) shows with music until the screen leaves for state 7 after
 * frame 92. update loads each picture as its phase begins and drops the earlier one, and paint
 * draws only what update has loaded. A first character '1' in string 0 skips the third phase.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen
{

	public static final void init()
	{
		GameUtil.position = 0;
		GameUtil.setStatusText("", "");
		// A white status bar with empty labels blends into the white splash.
		GameUtil.setBackgroundColor(16777215);
		skipIntro = ResourceLoader.getString(0).charAt(0) == '1';
		introFrame = ResourceCache.load(79);
	}

	private static boolean skipIntro;

	private static Sprite2 introFrame = null;

	private static Image logoImage = null;

	private static Sprite2 titleFrame = null;

	public static final int update(int key)
	{
		GameUtil.position++;
		// With skipIntro, frames 40 to 60 are jumped over, going from the second picture straight
		// to the final phase.
		if(skipIntro && (GameUtil.position >= 40) && (GameUtil.position < 61))
		{
			GameUtil.position = 61;
		}
		if((GameUtil.position > 40) && (GameUtil.position < 60))
		{
			// Frees the second picture and loads the third during frames 41 to 59.
			logoImage = null;
			titleFrame = ResourceCache.load(39);
		}
		else
		{
			if(GameUtil.position > 20)
			{
				introFrame = null;
				try
				{
					if(logoImage == null)
					{
						// Loaded once; on IOException it stays null, and paint shows plain white
						// for that phase.
						logoImage = Image.createImage("/pub.png");
					}
				}
				catch(IOException e)
				{
				}
			}
		}
		if(GameUtil.position > 60)
		{
			SoundManager.playMusic(77);
			// Loads image 1 ahead of paint, which draws it in this phase.
			ResourceCache.load(1);
			if(GameUtil.position > 92)
			{
				// Frames 60 to 92 make up the final phase, about 2.6 s at 80 ms per frame.
				return 7;
			}
		}
		return 0;
	}

	public static final void release()
	{
		// Drops the references to the pictures before the cache is cleared for the next screen.
		titleFrame = null;
		logoImage = null;
		ResourceCache.clear();
	}

	public static final void paint()
	{
		// Resets the clip to the whole screen before each phase fills it.
		ClipPainter.setClipRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		if(GameUtil.position < 20)
		{
			ClipPainter.fillClipWhite();
			// If a phase's picture is not loaded yet, only the white fill shows.
			if(SplashScreen.introFrame != null)
			{
				int frameWidth = SplashScreen.introFrame.getWidth();
				int frameHeight = SplashScreen.introFrame.getHeight();
				// Subtraction binds before >> 1, so this centres the frame.
				ClipPainter.drawInClip(SplashScreen.introFrame, GameCanvas.screenWidth - frameWidth >> 1, GameCanvas.screenHeight - frameHeight >> 1, frameWidth, frameHeight, Graphics.TOP | Graphics.LEFT, 0, 0, frameWidth, frameHeight);
				return;
			}

		}
		else if(GameUtil.position < 40)
		{
			ClipPainter.fillClipWhite();
			if(logoImage != null)
			{
				int imageWidth = logoImage.getWidth();
				int imageHeight = logoImage.getHeight();
				ClipPainter.graphics.drawImage(logoImage, GameCanvas.screenWidth - imageWidth >> 1, GameCanvas.screenHeight - imageHeight >> 1, Graphics.TOP | Graphics.LEFT);
				return;
			}

		}
		else if(GameUtil.position < 60)
		{
			ClipPainter.fillClipWhite();
			if(titleFrame != null)
			{
				int titleWidth = titleFrame.getWidth();
				int titleHeight = titleFrame.getHeight();
				ClipPainter.drawInClip(titleFrame, GameCanvas.screenWidth - titleWidth >> 1, GameCanvas.screenHeight - titleHeight >> 1, titleWidth, titleHeight, Graphics.TOP | Graphics.LEFT, 0, 0, titleWidth, titleHeight);
				return;
			}

		}
		else
		{
			// The splash phases use white; the background phase switches to black.
			GameUtil.setBackgroundColor(0);
			ClipPainter.clearAndDrawCentered(ResourceCache.load(1));
		}
	}
}
