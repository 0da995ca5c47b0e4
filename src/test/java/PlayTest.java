/*
 * The methods run in name order on one started MIDlet with the sound muted. Each sets the values
 * it checks, through newGame or the save bytes, before it plays. flatten swaps in a plain stage
 * after the real one has loaded, so walking right meets only the pits a test asks for and then the
 * end.
 */
import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Jobs 3 to 8: a new game, playing, the result, continuing, game over and the ending.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		Game.start();
		SoundManager.muteFlag = 1;
	}

	/**
	 * Loads the level through the stage screen and returns once the play screen runs it.
	 */
	static void play(int level)
	{
		GameState.level = level;
		Game.enter(22);
		Game.holdWhile(22, 20);
		assertEquals(2, Game.state());
	}

	/**
	 * Makes the running stage flat ground two tiles high with no entities, and pits at columns.
	 */
	static void flatten(int... pits)
	{
		int start = 3 + GameState.tileTypeCount;
		// Copying only up to the last column drops the entity bytes, so the cursor that init set
		// already points past the data and nothing spawns.
		byte[] data = Arrays.copyOf(GameState.mapData, start + GameState.mapCols);
		Arrays.fill(data, start, data.length, (byte)2);
		for(int i = 0; i < pits.length; i++)
		{
			data[start + pits[i]] = 0;
		}
		GameState.mapData = data;
	}

	static void newGame(int level, int lives, int score)
	{
		GameState.lives = lives;
		GameState.score = score;
		GameState.bombs = 2;
		GameState.continues = 5;
		play(level);
	}

	@Test
	public void job03NewGameGoesThroughTierOpeningAndLoadingToPlay()
	{
		// A zero lives byte in the save header means no saved game, so FIRE on the first row leads
		// to the tier choice 18 rather than the continue prompt 10.
		App.contextData[150] = 0;
		MenuTest.selectRow(0);
		Game.press(Game.FIRE);
		assertEquals(18, Game.state());
		Game.press(Game.LEFT);
		Game.press(Game.FIRE);
		assertEquals(20, Game.state());
		assertEquals(0, GameState.level);
		assertEquals(3, GameState.lives);
		assertEquals(5, GameState.continues);
		assertEquals(1, GameState.difficulty);
		Game.holdWhile(20, 200);
		assertEquals(22, Game.state());
		Game.holdWhile(22, 20);
		assertEquals(2, Game.state());
	}

	@Test
	public void job04PickupScoresPitCostsALifeMapEndLeadsToResult()
	{
		newGame(0, 3, 0);
		Game.holdWhile(2, 20, Game.RIGHT);
		assertEquals(100, GameState.score);
		newGame(0, 3, 0);
		// Columns 6 and 7 make a 32-pixel gap at x 96 to 127: walking in, the player falls past
		// the map's bottom and loses one of 3 lives.
		flatten(6, 7);
		Game.holdWhile(2, 100, Game.RIGHT);
		assertEquals(22, Game.state());
		assertEquals(2, GameState.lives);
		newGame(0, 3, 0);
		flatten();
		Game.holdWhile(2, 400, Game.RIGHT);
		assertEquals(3, Game.state());
		assertTrue(GameState.bonus > 0);
	}

	@Test
	public void job05ResultTalliesTheBonusAndSavesTheNextLevel()
	{
		newGame(0, 3, 1000);
		flatten();
		Game.holdWhile(2, 400, Game.RIGHT);
		int total = GameState.score + GameState.bonus;
		// Over these frames the bonus is moved into the score, leaving the sum unchanged.
		Game.idle(40);
		assertEquals(0, GameState.bonus);
		assertEquals(total, GameState.score);
		Game.press(Game.FIRE);
		assertEquals(22, Game.state());
		// The header holds lives + 1, so 4 for 3 lives, and the next level, which is 1 after
		// finishing level 0.
		assertEquals(4, App.contextData[150]);
		assertEquals(1, App.contextData[153]);
		assertEquals(total, GameUtil.readPacked(154, 4));
		newGame(1, 3, 0);
		flatten();
		Game.holdWhile(2, 400, Game.RIGHT);
		// Leaving the result with -7 still saves the following level.
		Game.frame(-7);
		assertEquals(9, Game.state());
		assertEquals(2, App.contextData[153]);
	}

	@Test
	public void job06ContinueResumesTheSavedGameOrRecordsItsScore()
	{
		Game.enter(9);
		// The arguments are lives, bombs, continues, level, score and timer, as the assertions
		// below read them back.
		GameUtil.writeHeader(2, 1, 5, 3, 1234, 0);
		MenuTest.selectRow(0);
		Game.press(Game.FIRE);
		assertEquals(10, Game.state());
		Game.press(Game.LEFT);
		Game.press(Game.FIRE);
		assertEquals(22, Game.state());
		assertEquals(2, GameState.lives);
		assertEquals(1, GameState.bombs);
		assertEquals(5, GameState.continues);
		assertEquals(3, GameState.level);
		assertEquals(1234, GameState.score);
		// 5 continues give difficulty 1, as in the new game that picked the first tier.
		assertEquals(1, GameState.difficulty);
		GameUtil.writeHeader(2, 1, 5, 3, 1234, 0);
		// Bytes 0 to 17 hold the score table: three entries, each a 4-byte score and a 2-byte
		// level.
		Arrays.fill(App.contextData, 0, 18, (byte)0);
		Game.enter(9);
		Game.press(Game.FIRE);
		// Declining the continue puts the saved score and level in the table, clears the header
		// and moves on to the tier choice.
		Game.press(Game.DOWN);
		Game.press(Game.FIRE);
		assertEquals(18, Game.state());
		assertEquals(1234, GameUtil.readPacked(0, 4));
		assertEquals(3, GameUtil.readPacked(4, 2));
		assertEquals(0, App.contextData[150]);
	}

	@Test
	public void job07GameOverRecordsTheScoreAndFadesThePicture()
	{
		Arrays.fill(App.contextData, 0, 18, (byte)0);
		// Table entries start at bytes 0, 6 and 12; these fill the first two.
		GameUtil.writePacked(0, 4, 500);
		GameUtil.writePacked(6, 4, 100);
		newGame(0, 0, 300);
		flatten(6, 7);
		Game.holdWhile(2, 100, Game.RIGHT);
		assertEquals(4, Game.state());
		assertEquals(500, GameUtil.readPacked(0, 4));
		assertEquals(300, GameUtil.readPacked(6, 4));
		// This game's 300 lands between them and pushes 100 down to the third entry.
		assertEquals(100, GameUtil.readPacked(12, 4));
		Sprite2 picture = ResourceCache.load(25);
		Image image = picture.image;
		// Unchanged bytes keep their CRC, so the picture is not rebuilt.
		picture.rebuildImage();
		assertSame(image, picture.image);
		Game.press(Game.LEFT);
		Game.holdWhile(4, 200);
		assertEquals(9, Game.state());
		assertTrue(picture.fullyDark);
		assertNotSame(image, picture.image);
	}

	@Test
	public void job08TheEndingUnlocksTheThirdTier()
	{
		// Byte 166 is set once the ending is reached, opening the third tier.
		App.contextData[166] = 0;
		newGame(9, 3, 0);
		flatten();
		Game.holdWhile(2, 600, Game.RIGHT);
		Game.idle(40);
		Game.press(Game.FIRE);
		assertEquals(5, Game.state());
		assertEquals(1, App.contextData[166]);
		Game.press(Game.LEFT);
		Game.press(Game.FIRE);
		assertEquals(9, Game.state());
		Game.enter(18);
		Game.press(Game.DOWN);
		Game.press(Game.DOWN);
		Game.press(Game.FIRE);
		// Two DOWN presses reach the third tier, whose continues value is -1.
		assertEquals(-1, GameState.continues);
	}
}
