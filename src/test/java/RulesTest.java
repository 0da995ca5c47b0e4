/*
 * Checks single rules outside the running MIDlet by setting GameState, Sprite, TileMap and the
 * context bytes directly, so each test builds the state it reads. The archive test instead loads
 * fresh copies of App and ResourceLoader, whose static values stay apart from the classes the
 * other tests use.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;

/**
 * The rules the jobs rest on: the archive's reading, ground and pits, contacts, the map decoder
 * and the score table.
 */
public class RulesTest
{
	@Test
	public void theArchiveIsReadWholeFromAStreamThatGivesItInParts() throws Exception
	{
		final byte[] file = Files.readAllBytes(Paths.get("target/classes/p"));
		// App and ResourceLoader of their own, whose "p" comes at most 1000 bytes a read, as a
		// jar's stream may give it.
		ClassLoader loader = new ClassLoader(RulesTest.class.getClassLoader())
		{
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException
			{
				// Every other class comes from the parent, so the fresh App and ResourceLoader
				// still share all the rest.
				if(!name.equals("App") && !name.equals("ResourceLoader"))
				{
					return super.loadClass(name, resolve);
				}
				// A second request returns the class already made, since defining one name twice
				// in a loader fails.
				Class<?> loaded = findLoadedClass(name);
				if(loaded != null)
				{
					return loaded;
				}
				try
				{
					byte[] code = Files.readAllBytes(Paths.get("target/classes", name + ".class"));
					return defineClass(name, code, 0, code.length);
				}
				catch(IOException e)
				{
					throw new ClassNotFoundException(name, e);
				}
			}

			public InputStream getResourceAsStream(String name)
			{
				// Any resource name gets the archive file, through a stream that hands out at most
				// 1000 bytes a call.
				return new ByteArrayInputStream(file)
				{
					public synchronized int read(byte[] buffer, int offset, int length)
					{
						return super.read(buffer, offset, Math.min(length, 1000));
					}
				};
			}
		};
		Class<?> app = loader.loadClass("App");
		// Set, App's constructor returns at once, as it does for a second instance.
		Field initialized = app.getDeclaredField("initialized");
		initialized.setAccessible(true);
		initialized.set(null, true);
		app.getField("midlet").set(null, app.getConstructor().newInstance());
		app.getField("resourceFlags").set(null, new byte[86]);
		Class<?> resources = loader.loadClass("ResourceLoader");
		resources.getMethod("loadArchive").invoke(null);
		// The archive that is kept is the file after its first four bytes.
		assertArrayEquals(Arrays.copyOfRange(file, 4, file.length), (byte[])resources.getField("archive").get(null));
	}

	@Test
	public void groundIsTheColumnHeightAndAPitOrTheMapOutsideHasNone()
	{
		GameState.mapRows = 12;
		GameState.mapCols = 4;
		GameState.tileTypeCount = 1;
		// Time, one type, two type bytes, then the columns 2, 0, 3, 2.
		GameState.mapData = new byte[] {10, 1, 0, 0, 2, 0, 3, 2};
		// 12 rows are 192 pixels: x 15 is column 0, height 2, at (12 - 2) * 16 = 160; x 16 is the
		// pit in column 1, at (12 + 4) * 16 = 256; x 40 is column 2, height 3, at 144; x -1 and x
		// 64 lie outside the map and count as pits.
		assertEquals(160, GameState.groundAt(15));
		assertEquals(256, GameState.groundAt(16));
		assertEquals(144, GameState.groundAt(40));
		assertEquals(256, GameState.groundAt(-1));
		assertEquals(256, GameState.groundAt(64));
		// Column 3 has height 2 like column 0, so its ground at 160 is no pit, while a pit below
		// and a higher column at 144 both count.
		assertFalse(GameState.isPitAt(60, 160));
		assertTrue(GameState.isPitAt(20, 160));
		assertTrue(GameState.isPitAt(40, 160));
	}

	static Sprite sprite(int kind)
	{
		Sprite sprite = new Sprite();
		sprite.init(0, 100, 100, 42, 42, 0, kind, 0);
		return sprite;
	}

	@Test
	public void aStompScoresAndChainsASideContactHurtsUnlessInvincible()
	{
		GameState.chainBonus = 0;
		// The player's box, top 70 and 48 tall, reaches y 118, into the top of the enemy box at
		// 100; a second stomp before chainBonus is reset scores 125.
		assertEquals(100, sprite(0).hit(100, 70, 32, 48, 0, false));
		assertEquals(125, sprite(0).hit(100, 70, 32, 48, 0, false));
		// At top 100 the boxes meet from the side: a hurt unless invincible is above 0. Far off at
		// x 300 nothing happens.
		assertEquals(-1, sprite(0).hit(100, 100, 32, 48, 0, false));
		assertEquals(0, sprite(0).hit(100, 100, 32, 48, 5, false));
		assertEquals(0, sprite(0).hit(300, 100, 32, 48, 0, false));
		// The projectile defeats a stompable enemy and is stopped by another.
		Sprite enemy = sprite(0);
		// A defeated enemy scores only once.
		assertEquals(50, enemy.hit(110, 110, 16, 13, 1, true));
		assertEquals(0, enemy.hit(110, 110, 16, 13, 1, true));
		assertEquals(-1, sprite(4).hit(110, 110, 16, 13, 1, true));
	}

	@Test
	public void aPickupIsCollectedOnceBySideContactOnly()
	{
		Sprite item = sprite(27);
		// The projectile passes a pickup; the player's contact collects it and clears its flags,
		// so the play screen removes it.
		assertEquals(0, item.hit(100, 100, 32, 48, 0, true));
		assertEquals(300, item.hit(100, 100, 32, 48, 0, false));
		assertEquals(0, item.flags);
		// Kinds 23 and 24 give the extra-life and extra-bomb codes that the play screen handles.
		assertEquals(-2, sprite(23).hit(100, 100, 32, 48, 0, false));
		assertEquals(-3, sprite(24).hit(100, 100, 32, 48, 0, false));
	}

	@Test
	public void decodeMapCopiesABackReferenceFromTheRowAbove() throws Exception
	{
		ResourceLoader loader = ResourceLoader.forId(0);
		// A control word whose fifth bit picks a back-reference: four literals, then length 4
		// (1 + 3) from distance 4 (3 + 1).
		loader.data = new byte[] {8, 0, 0, 0, 1, 2, 3, 4, 0x40, 3};
		// readInt takes the first four bytes before decodeMap reads the control word.
		loader.readInt();
		TileMap.setMapSize(4, 2);
		TileMap.decodeMap(loader);
		Field field = TileMap.class.getDeclaredField("tiles");
		field.setAccessible(true);
		byte[][] tiles = (byte[][])field.get(null);
		// tiles is indexed by column, then row; distance 4 is one full row of 4 columns, so row 1
		// repeats row 0.
		for(int col = 0; col < 4; col++)
		{
			assertEquals(col + 1, tiles[col][0]);
			assertEquals(col + 1, tiles[col][1]);
		}
	}

	@Test
	public void insertScoreKeepsTheBestThreeInOrder()
	{
		// A fresh context starts the table empty.
		App.contextData = new byte[300];
		GameUtil.insertScore(500, 2);
		GameUtil.insertScore(100, 0);
		GameUtil.insertScore(300, 1);
		App.contextData[150] = 4;
		// An equal score with a higher level goes first; the lowest drops out.
		GameUtil.insertScore(300, 3);
		// 500 stays first, the new 300 at level 3 goes before the older 300 at level 1, and 100
		// drops out.
		assertEquals(500, GameUtil.readPacked(0, 4));
		assertEquals(300, GameUtil.readPacked(6, 4));
		assertEquals(3, GameUtil.readPacked(10, 2));
		assertEquals(300, GameUtil.readPacked(12, 4));
		// Recording a score clears the saved game's lives byte.
		assertEquals(0, App.contextData[150]);
		// 50 is below the lowest kept score, so the table stays as it was.
		GameUtil.insertScore(50, 9);
		assertEquals(300, GameUtil.readPacked(12, 4));
	}
}
