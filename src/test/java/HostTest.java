/*
 * Tells a paused loop from a running one by whether GameUtil.position changes over 400
 * milliseconds.
 */
import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/**
 * Job 12: the host pauses and resumes the game, and destroying it saves the context.
 */
public class HostTest
{
	@Test
	public void job12PauseStopsTheLoopResumeGoesOnDestroySaves() throws Exception
	{
		Game.start();
		int position = GameUtil.position;
		Thread.sleep(400);
		assertEquals(position, GameUtil.position);
		App.midlet.startApp();
		Thread.sleep(400);
		// A frame may reset the counter, as the play screen's init does, so leaving state 1 also
		// shows the loop ran.
		assertTrue(GameUtil.position > position || Game.state() != 1);
		App.midlet.pauseApp();
		Thread.sleep(200);
		position = GameUtil.position;
		Thread.sleep(400);
		assertEquals(position, GameUtil.position);
		// A marker byte that destroyApp must carry into record 1 of the context store.
		App.contextData[299] = 7;
		App.midlet.destroyApp(true);
		assertTrue(GameCanvas.stopped);
		RecordStore store = RecordStore.openRecordStore("context", false);
		assertEquals(7, store.getRecord(1)[299]);
		store.closeRecordStore();
	}
}
