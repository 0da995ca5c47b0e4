/*
 * Runs the game loop and routes each frame to one screen. A thread calls frame about every 80 ms;
 * frame hands the last key pressed to the current state's update and, on a nonzero result, calls
 * change to release the old screen and enter the new one. paint then draws that state's screen,
 * the mute icon and the status bar whose labels and colour the screens set. Key callbacks only
 * record the key and the held bits, and the work happens in frame, which is synchronized with
 * change.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends BaseCanvas implements Runnable
{
	/**
	 * The screen that runs, a state of the table in change, update and paint. The first frame
	 * enters 1, the splash.
	 */
	public static int state;

	/**
	 * App.destroyApp sets it to true, which ends the loop.
	 */
	public static volatile boolean stopped;

	/**
	 * Bit 1 << game action of each key held down; the play screen reads LEFT, RIGHT and UP.
	 */
	public static int heldKeys;

	/**
	 * Game action of the latest press, or 0; frame takes it and clears it, so a press is seen
	 * once, and several presses between frames overwrite each other.
	 */
	private int pendingKey;

	/**
	 * Starts true so the loop only sleeps until showNotify; hideNotify sets it again.
	 */
	private volatile boolean paused = true;

	/**
	 * Created on the first showNotify and kept, so later showNotify calls only unpause.
	 */
	private Thread thread;

	/**
	 * Status bar texts, null for none.
	 */
	public String leftLabel;
	public String rightLabel;

	/**
	 * Status bar fill; the labels use its inverse, barColor ^ 0xFFFFFF, so black gives white text.
	 */
	public int barColor;

	public GameCanvas()
	{
		setFullScreenMode(true);
		// The screen size is read once here, and ClipPainter and the screens use these fixed
		// values.
		ClipPainter.setScreenSize(screenWidth = getWidth(), screenHeight = getHeight());
		Scroller.resetPosition();
	}

	/**
	 * One frame about every 80 ms while shown: the screen's update with the frame's key, then a
	 * repaint.
	 */
	public final void run()
	{
		while(!stopped)
		{
			long start = System.currentTimeMillis();
			if(!paused)
			{
				frame();
				repaint();
				serviceRepaints();
			}
			// Sleeps the rest of the 80 ms slot, but at least 1 ms; a frame that took 100 ms gives
			// wait -20, and the loop still sleeps 1 ms.
			long wait = start + 80 - System.currentTimeMillis();
			try
			{
				Thread.sleep(wait > 1 ? wait : 1);
			}
			catch(InterruptedException e)
			{
			}
		}
	}

	public final synchronized void frame()
	{
		int key = pendingKey;
		pendingKey = 0;
		// State 0 exists only before the first frame, which goes straight to the splash without
		// any update.
		int next = (state == 0) ? 1 : update(key);
		if(next != 0)
		{
			change(next);
		}
	}

	/**
	 * Maps the state to its screen's update; states 7 and 9 share OptionsScreen, and a state
	 * without a case, such as 8 or 13, returns 0 and stays.
	 */
	private static int update(int key)
	{
		switch(state)
		{
			case 1: return SplashScreen.update(key);
			case 2: return GameState.update(key);
			case 3: return ResultScreen.update(key);
			case 4: return InfoScreen.tick(key);
			case 5: return CreditsScreen.update(key);
			case 6: return AboutScreen.update(key);
			case 7:
			case 9: return OptionsScreen.tick(key);
			case 10: return SettingsScreen.onKey(key);
			case 11: return ConfirmScreen.onKey(key);
			case 12: return GameScene.update(key);
			case 14: return IconMenuScreen.onKey(key);
			case 15: return ScoreScreen.update(key);
			case 16: return ItemMenuScreen.update(key);
			case 18: return MenuScreen.update(key);
			case 19: return InstructionScreen.update(key);
			case 20: return IntroScreen.tick(key);
			case 22: return StageScreen.update(key);
		}
		return 0;
	}

	/**
	 * Leaves the running screen and enters the next one.
	 */
	public final synchronized void change(int next)
	{
		// Only states 1, 3, 4, 5, 18 and 22 have a leaving step; the others keep their static
		// fields until their next init.
		switch(state)
		{
			case 1: SplashScreen.release(); break;
			case 3: ResultScreen.release(); break;
			case 4: InfoScreen.exit(); break;
			case 5: CreditsScreen.release(); break;
			case 18: MenuScreen.release(); break;
			case 22: StageScreen.exit(); break;
		}
		state = next;
		switch(next)
		{
			case 1: SplashScreen.init(); break;
			case 2: GameState.init(); break;
			case 3: ResultScreen.init(); break;
			case 4: InfoScreen.enter(); break;
			case 5: CreditsScreen.init(); break;
			case 6: AboutScreen.enter(); break;
			case 7:
			case 9: OptionsScreen.enter(); break;
			case 10: SettingsScreen.init(); break;
			case 11: ConfirmScreen.init(); break;
			case 12: GameScene.init(); break;
			case 14: IconMenuScreen.init(); break;
			case 15: ScoreScreen.init(); break;
			case 16: ItemMenuScreen.enter(); break;
			case 18: MenuScreen.init(); break;
			case 19: InstructionScreen.init(); break;
			case 20: IntroScreen.enter(); break;
			case 22: StageScreen.enter(); break;
			// State 24 ends the application instead of entering a screen; it matches no update or
			// paint case.
			case 24:
				App.midlet.destroyApp(true);
				App.midlet.notifyDestroyed();
				break;
		}
	}

	protected final void paint(Graphics g)
	{
		// beginFrame hands the Graphics to ClipPainter, and the drawing calls below go through it.
		ClipPainter.beginFrame(g);
		switch(state)
		{
			case 1: SplashScreen.paint(); break;
			case 2: GameState.paint(); break;
			case 3: ResultScreen.paint(); break;
			case 4: InfoScreen.draw(); break;
			case 5: CreditsScreen.paint(); break;
			case 6: AboutScreen.paint(); break;
			case 7:
			case 9: OptionsScreen.draw(); break;
			case 10: SettingsScreen.paint(); break;
			case 11: ConfirmScreen.paint(); break;
			case 12: GameScene.paint(); break;
			case 14: IconMenuScreen.paint(); break;
			case 15: ScoreScreen.paint(); break;
			case 16: ItemMenuScreen.paint(); break;
			case 18: MenuScreen.paint(); break;
			case 19: InstructionScreen.paint(); break;
			case 20: IntroScreen.draw(); break;
			case 22: StageScreen.paint(); break;
		}
		// Drawn after the screen so the mute icon and the status bar stay on top.
		SoundManager.drawMuteIcon();
		drawStatusBar();
	}

	/**
	 * The game action of a key (UP 1, LEFT 2, RIGHT 5, DOWN 6, FIRE 8), with 2, 4, 6, 8 and 5 as
	 * the arrows and FIRE; the left soft key is FIRE and the right soft key stays -7.
	 */
	private int toAction(int code)
	{
		switch(code)
		{
			case -7: return -7;
			case -6:
			case KEY_NUM5: return FIRE;
			case KEY_NUM2: return UP;
			case KEY_NUM4: return LEFT;
			case KEY_NUM6: return RIGHT;
			case KEY_NUM8: return DOWN;
		}
		return getGameAction(code);
	}

	/**
	 * Only positive actions set a held bit, so the right soft key (-7) and codes with no game
	 * action (0) never do; e.g. RIGHT (5) sets bit 32.
	 */
	protected final void keyPressed(int code)
	{
		pendingKey = toAction(code);
		if(pendingKey > 0)
		{
			heldKeys |= 1 << pendingKey;
		}
	}

	protected final void keyReleased(int code)
	{
		int action = toAction(code);
		if(action > 0)
		{
			heldKeys &= ~(1 << action);
		}
	}

	public final void showNotify()
	{
		paused = false;
		if(thread == null)
		{
			thread = new Thread(this);
			thread.start();
		}
	}

	public final void hideNotify()
	{
		paused = true;
		SoundManager.stopAll();
	}

	/**
	 * The strip starts fontHeight above the bottom and is fontHeight + 3 tall, so it reaches 3
	 * pixels past the screen; the clip is widened the same way afterwards.
	 */
	public final void drawStatusBar()
	{
		int statusHeight = (App.fontHeight + 3);
		ClipPainter.graphics.setClip(0, screenHeight - App.fontHeight, screenWidth, statusHeight);
		ClipPainter.graphics.setColor(barColor);
		ClipPainter.graphics.fillRect(0, screenHeight - App.fontHeight, screenWidth, statusHeight);
		ClipPainter.graphics.setColor(barColor ^ 16777215);
		if(leftLabel != null)
		{
			ClipPainter.graphics.drawString(leftLabel, 1, screenHeight - App.fontHeight, Graphics.TOP | Graphics.LEFT);
		}
		if(rightLabel != null)
		{
			// Right-aligned, so the label's last pixel touches the right edge.
			ClipPainter.graphics.drawString(rightLabel, screenWidth - App.stringWidth(rightLabel), screenHeight - App.fontHeight, Graphics.TOP | Graphics.LEFT);
		}
		ClipPainter.graphics.setClip(0, 0, screenWidth, screenHeight + statusHeight);
	}

	public final void setStatusText(String left, String right)
	{
		leftLabel = left;
		rightLabel = right;
	}

	public final Canvas asCanvas()
	{
		return this;
	}

}
