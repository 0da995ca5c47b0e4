/*
 * The methods run in name order and share the MIDlet started once, so each begins from wherever
 * the one before left the canvas and sets its own state through Game.enter.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Method;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Jobs 1, 2, 9, 10 and 11: the start and the menus, through the real MIDlet.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		Game.start();
	}

	/**
	 * The main menu keeps its row across visits; this moves it to row.
	 */
	static void selectRow(int row)
	{
		Game.enter(9);
		// Four UP presses first bring the remembered row back to the top, so the DOWN presses
		// count from row 0.
		for(int i = 0; i < 4; i++)
		{
			Game.press(Game.UP);
		}
		for(int i = 0; i < row; i++)
		{
			Game.press(Game.DOWN);
		}
	}

	@Test
	public void job01TheSplashReachesTheMainMenuOnItsOwn()
	{
		// The first frame enters the splash, unless the loop had already run it.
		Game.frame(0);
		assertEquals(1, Game.state());
		// A key does not cut the splash short: the state still takes more than 80 frames to move
		// on, and it goes to 7.
		Game.press(Game.LEFT);
		int frames = Game.holdWhile(1, 200);
		assertEquals(7, Game.state());
		assertTrue(frames > 80);
	}

	@Test
	public void job02SoundRowMutesAndARestartReadsItBack() throws Exception
	{
		selectRow(3);
		Game.press(Game.FIRE);
		assertEquals(9, Game.state());
		assertEquals(1, SoundManager.muteFlag);
		assertEquals("声音 关", GameUtil.texts[3]);
		App.midlet.destroyApp(true);
		// Clearing the flag before calling loadContext, a private static method reached by
		// reflection, shows the value comes back from the store that destroyApp wrote.
		SoundManager.muteFlag = 0;
		Method loadContext = App.class.getDeclaredMethod("loadContext");
		loadContext.setAccessible(true);
		loadContext.invoke(null);
		assertEquals(1, SoundManager.muteFlag);
		Game.enter(9);
		assertEquals("声音 关", GameUtil.texts[3]);
	}

	@Test
	public void job09HelpPagesFollowOneAnotherAndTheRightSoftKeyLeavesEach()
	{
		selectRow(2);
		Game.press(Game.FIRE);
		assertEquals(19, Game.state());
		int[] pages = {12, 14, 15, 16, 9};
		for(int i = 0; i < pages.length; i++)
		{
			Game.press(Game.FIRE);
			assertEquals(pages[i], Game.state());
		}
		int[] leave = {19, 12, 14, 15, 16};
		for(int i = 0; i < leave.length; i++)
		{
			Game.enter(leave[i]);
			Game.press(Game.LEFT);
			assertEquals(leave[i], Game.state());
			// Only code -7 leaves a help page, while LEFT left each one in place.
			Game.frame(-7);
			assertEquals(9, Game.state());
		}
	}

	@Test
	public void job10AboutLeadsToTheItemPages()
	{
		selectRow(1);
		Game.press(Game.FIRE);
		assertEquals(6, Game.state());
		Game.idle(20);
		Game.press(Game.LEFT);
		assertEquals(6, Game.state());
		Game.press(Game.FIRE);
		assertEquals(14, Game.state());
	}

	@Test
	public void job11LeavePromptNoReturnsIdleGoesToSplashYesQuits() throws Exception
	{
		Game.enter(9);
		Game.frame(-7);
		assertEquals(11, Game.state());
		Game.press(Game.LEFT);
		// DOWN picks the second answer, which returns to the menu; UP later picks the first, which
		// quits.
		Game.press(Game.DOWN);
		Game.press(Game.FIRE);
		assertEquals(9, Game.state());
		Game.frame(-7);
		// Left alone, the prompt holds for 200 frames and falls back to the splash on the next
		// one.
		Game.idle(200);
		assertEquals(11, Game.state());
		Game.idle(1);
		assertEquals(1, Game.state());
		Game.enter(9);
		Game.frame(-7);
		Game.press(Game.UP);
		// Cleared first, so the flag can only have been set by this press.
		GameCanvas.stopped = false;
		Game.press(Game.FIRE);
		assertEquals(24, Game.state());
		assertTrue(GameCanvas.stopped);
		RecordStore store = RecordStore.openRecordStore("context", false);
		// The whole saved context is 300 bytes.
		assertEquals(300, store.getRecord(1).length);
		store.closeRecordStore();
	}
}
