/*
 * Plays looping MIDI music and one-shot MIDI effects from resource data through MMAPI, keeping at
 * most one Player of each kind. Everything is stopped before a new sound starts, so an effect
 * replaces music and music replaces a finished effect. currentTrack lets screens call playMusic
 * every frame: the same id is ignored while it plays, and 0, after a stop, mute or failure, lets
 * the next call start it again. The methods are synchronized because the loop thread and the
 * canvas callbacks both reach them.
 */
import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class SoundManager
{
	/**
	 * Nonzero means muted; toggleMute flips bit 0, and drawMuteIcon uses the value as its tile
	 * index.
	 */
	public static byte muteFlag;

	private static int currentTrack;

	/**
	 * Frames left to show the mute icon after a toggle.
	 */
	public static int flashFrames;

	private static Player musicPlayer;

	private static Player effectPlayer;

	private static boolean disabled;

	public static final synchronized void playMusic(int trackId)
	{
		if(trackId != currentTrack)
		{
			try
			{
				if((muteFlag != 0) || disabled)
				{
					// Cleared so that after unmuting the same track can start again.
					currentTrack = 0;
					return;
				}
				// CLOSED and PREFETCHED mean the effect is closed or has finished. In any other
				// state the music waits for it.
				if((effectPlayer != null)
						&& ((effectPlayer.getState() != Player.CLOSED)
								&& (effectPlayer.getState() != Player.PREFETCHED)))
				{
					// currentTrack is left unchanged, so the same request retries on the next
					// frame until the effect is done.
					return;
				}
				stopAll();
				musicPlayer = Manager.createPlayer(
						new ByteArrayInputStream(ResourceLoader.forId(trackId).data),
						"audio/midi");
				// setLoopCount is set before start, and -1 loops without end.
				musicPlayer.prefetch();
				musicPlayer.setLoopCount(-1);
				musicPlayer.start();
				currentTrack = trackId;
			}
			catch(Exception e)
			{
				currentTrack = 0;
			}
		}
	}

	public static final synchronized void stopAll()
	{
		if(musicPlayer != null)
		{
			// Each step has its own try, so a failing stop still lets deallocate and close run.
			try
			{
				musicPlayer.stop();
			}
			catch(Exception e)
			{
			}
			try
			{
				musicPlayer.deallocate();
			}
			catch(Exception e)
			{
			}
			try
			{
				musicPlayer.close();
			}
			catch(Exception e)
			{
			}
			musicPlayer = null;
		}
		if(effectPlayer != null)
		{
			try
			{
				effectPlayer.stop();
			}
			catch(Exception e)
			{
			}
			try
			{
				effectPlayer.deallocate();
			}
			catch(Exception e)
			{
			}
			try
			{
				effectPlayer.close();
			}
			catch(Exception e)
			{
			}
			effectPlayer = null;
		}
		currentTrack = 0;
	}

	public static final synchronized void playEffect(int effectId)
	{
		try
		{
			if((muteFlag != 0) || disabled)
			{
				return;
			}
			stopAll();
			effectPlayer = Manager.createPlayer(new ByteArrayInputStream(
					ResourceLoader.forId(effectId).data), "audio/midi");
			effectPlayer.prefetch();
			// Plays once; currentTrack is 0 after stopAll, so the next playMusic waits for this
			// effect and then starts the music again.
			effectPlayer.setLoopCount(1);
			effectPlayer.start();
		}
		catch(Exception e)
		{
		}
	}

	public static final synchronized void toggleMute()
	{
		muteFlag = (byte)(muteFlag ^ 1);
		flashFrames = 10;
		// Cleared so that playMusic starts the screen's track again after unmuting.
		currentTrack = 0;
		if(muteFlag != 0)
		{
			stopAll();
		}
	}

	public static final void drawMuteIcon()
	{
		if(flashFrames > 0)
		{
			flashFrames--;
			ClipPainter.setClipRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
			int x = (GameCanvas.screenWidth - 30) / 2;
			int y = (GameCanvas.screenHeight - 30) / 2;
			ClipPainter.drawTile(ResourceCache.load(78), x, y, muteFlag, 30, 30);
		}
	}
}
