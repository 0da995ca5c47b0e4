/*
 * Holds the one canvas that every test drives, and a Graphics on an off-screen image of the
 * screen's size, so each frame can paint without a display. start must run once before the other
 * helpers. After it the loop stays paused, so a test's frame counts are exact.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Starts the real MIDlet under MicroEmulator's headless device, pauses its loop, and drives the
 * canvas frame by frame: each frame is the canvas's own frame and paint.
 */
final class Game
{
	static GameCanvas canvas;

	private static Graphics graphics;

	static void start() throws Exception
	{
		Headless.main(new String[] {"--appclassloader", "system", "App"});
		canvas = App.screen;
		// The display shows the canvas, and so resumes the loop, on its own thread.
		while(!canvas.isShown())
		{
			Thread.sleep(20);
		}
		// Pausing through hideNotify stops the canvas's own loop, so the calls below are the only
		// frames.
		canvas.hideNotify();
		// A frame that the loop had begun ends before the test drives the canvas.
		Thread.sleep(200);
		graphics = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight).getGraphics();
	}

	/**
	 * Enters a state as the canvas does when a screen returns it.
	 */
	static void enter(int state)
	{
		canvas.change(state);
	}

	static int state()
	{
		return GameCanvas.state;
	}

	/**
	 * One frame with the key code pressed before it and released after it (0 for none).
	 */
	static void frame(int code)
	{
		// The key is down while the frame runs and paints, and goes up only afterwards.
		if(code != 0)
		{
			canvas.keyPressed(code);
		}
		canvas.frame();
		canvas.paint(graphics);
		if(code != 0)
		{
			canvas.keyReleased(code);
		}
	}

	static void press(int gameAction)
	{
		frame(canvas.getKeyCode(gameAction));
	}

	static void idle(int frames)
	{
		while(frames-- > 0)
		{
			frame(0);
		}
	}

	/**
	 * Frames with the game actions held until the state leaves from; returns the frames taken.
	 */
	static int holdWhile(int from, int limit, int... gameActions)
	{
		// All keys go down before the first frame and stay down until the state changes or limit
		// frames have run, so the limit bounds a state that never leaves.
		for(int i = 0; i < gameActions.length; i++)
		{
			canvas.keyPressed(canvas.getKeyCode(gameActions[i]));
		}
		int frames = 0;
		while(state() == from && frames < limit)
		{
			frames++;
			canvas.frame();
			canvas.paint(graphics);
		}
		for(int i = 0; i < gameActions.length; i++)
		{
			canvas.keyReleased(canvas.getKeyCode(gameActions[i]));
		}
		return frames;
	}

	static final int UP = Canvas.UP, DOWN = Canvas.DOWN, LEFT = Canvas.LEFT, RIGHT = Canvas.RIGHT, FIRE = Canvas.FIRE;
}
