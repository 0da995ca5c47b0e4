/*
 * Runs one stage of play on static values shared with the other screens and Sprite. init must
 * follow the loading of mapData, mapCols, mapRows and tileTypeCount, since it reads them to place
 * the player, the view and the entity cursor. Each update then moves the player under gravity,
 * scrolls the view, spawns entities as their columns come near, settles contacts with the player
 * and the projectile, and returns the next state or 0 to stay. paint draws what update left.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * The game's values and the play screen, state 2. The save header that ResultScreen writes and
 * SettingsScreen reads holds lives + 1 at 150, bombs, continues, level, the score at 154 and the
 * timer at 158.
 */
public final class GameState
{
	/**
	 * 0 to 9: the world is level / 2, the stage level & 1.
	 */
	public static int level;

	public static int score;

	public static int lives;

	public static int bombs;

	/**
	 * 127, 5 or -1 by tier; while it is negative the enemies run faster.
	 */
	public static int continues;

	public static int difficulty;

	public static int timer;

	public static int bonus;

	public static int mapCols;

	public static int mapRows;

	/**
	 * The stage: [0] the time limit in hundreds of frames, [1] the count n of enemy types, n + 1
	 * type bytes, then a byte a map column, the ground's height in tiles above the map's bottom
	 * (0 is a pit), then three bytes an entity: its column, the height its feet stand at, its kind.
	 */
	public static byte[] mapData;

	public static int[] tileLookup;

	public static int tileTypeCount;

	public static int[] enemyX;

	public static int[] enemyY;

	public static int[] enemyFrame;

	public static int chainBonus;

	public static int bounceTimer;

	public static int bounceX;

	public static int bounceY;

	public static int timeLeft;

	/**
	 * The player's 32 x 48 box has its left edge at playerX and its bottom, the feet, at playerY.
	 */
	private static int playerX;

	private static int playerY;

	private static int speedY;

	/**
	 * The hero frame's flip: 0 facing right, 2 facing left.
	 */
	private static int facing;

	private static int playerFrame;

	private static int invincible;

	private static int viewX;

	private static int viewY;

	private static int nextEntity;

	private static Vector entities;

	public static final void init()
	{
		GameUtil.position = 0;
		GameUtil.setStatusText(null, ResourceLoader.getString(22));
		GameUtil.setBackgroundColor(0);
		timeLeft = mapData[0] * 100;
		// Skips the time byte, the type count, the type bytes and the column heights, to reach the
		// first entity's three bytes.
		nextEntity = 3 + tileTypeCount + mapCols;
		entities = new Vector();
		playerX = 16;
		playerY = groundAt(playerX + 16);
		speedY = 0;
		facing = 0;
		invincible = 0;
		chainBonus = 0;
		bounceTimer = 3;
		// The map's bottom stays at the top of the status bar.
		viewY = (mapRows << 4) - (BaseCanvas.screenHeight - App.fontHeight);
		Projectile.deactivate();
	}

	/**
	 * Columns are 16 pixels wide and y grows downward: with 12 rows, height 2 gives (12 - 2) * 16
	 * = 160, while a pit or an x outside the map gives (12 + 4) * 16 = 256.
	 */
	public static final int groundAt(int x)
	{
		int column = x >> 4;
		int height = (column < 0 || column >= mapCols) ? 0 : mapData[3 + tileTypeCount + column];
		// A pit's floor lies four tiles below the map, out of sight.
		return (mapRows - ((height == 0) ? -4 : height)) << 4;
	}

	/**
	 * True for any ground not at groundY, so a higher or lower column counts as well as a pit.
	 */
	public static final boolean isPitAt(int x, int groundY)
	{
		return groundAt(x) != groundY;
	}

	private static boolean held(int action)
	{
		return (GameCanvas.heldKeys & (1 << action)) != 0;
	}

	/**
	 * The count drops before the test, so at 0 lives the next loss returns 4.
	 */
	private static int loseLife()
	{
		// A lost life restarts the stage; with none left the game is over.
		return (--lives < 0) ? 4 : 22;
	}

	/**
	 * Returns 0 to stay, or else the next state: 9 on key -7, 4 or 22 from a lost life, and 3 at
	 * the stage's end.
	 */
	public static final int update(int key)
	{
		GameUtil.position++;
		if(key == -7)
		{
			return 9;
		}
		// Walking stops at a column whose ground is higher than the feet.
		int step = 0;
		if(held(Canvas.LEFT))
		{
			step = -4;
			facing = 2;
		}
		// RIGHT is tested last, so with both held the player goes right.
		if(held(Canvas.RIGHT))
		{
			step = 4;
			facing = 0;
		}
		// A step needs the new column's ground at or below the feet, so a jump clears a taller
		// column once the feet rise above it.
		if((playerX + step >= 0) && (groundAt(playerX + step + 16) >= playerY))
		{
			playerX += step;
		}
		int ground = groundAt(playerX + 16);
		if(((key == Canvas.UP) || held(Canvas.UP)) && (playerY == ground))
		{
			speedY = -10;
		}
		// The speed grows by 1 after each use, so a jump at -10 rises 10 + 9 + ... + 1 = 55 pixels
		// before falling.
		playerY += speedY++;
		if(playerY >= ground)
		{
			playerY = ground;
			speedY = 0;
			chainBonus = 0;
		}
		playerFrame = (playerY != ground) ? ((speedY < 0) ? 11 : 12) : ((step != 0) ? 4 + GameUtil.position % 5 : 0);
		if(playerY > (mapRows << 4))
		{
			return loseLife();
		}
		if(--timeLeft <= 0)
		{
			return loseLife();
		}
		if(playerX >= ((mapCols - 2) << 4))
		{
			bonus = timeLeft;
			return 3;
		}
		// With a 240-pixel screen and playerX 400, viewX is 320; it never goes past the map's
		// right end, nor below 0.
		viewX = Math.max(0, Math.min(playerX - BaseCanvas.screenWidth / 3, (mapCols << 4) - BaseCanvas.screenWidth));
		if((key == Canvas.FIRE) && (bombs > 0) && (Projectile.direction == 0))
		{
			bombs--;
			Projectile.launch(playerX + 8, playerY - 32, (facing == 0) ? 12 : -12);
		}
		Projectile.move(viewX, viewY);
		// An entity comes to life once the view reaches its column.
		while((nextEntity < mapData.length) && ((mapData[nextEntity] << 4) < viewX + BaseCanvas.screenWidth + 32))
		{
			int kind = mapData[nextEntity + 2];
			Sprite sprite = new Sprite();
			sprite.init(playerX, mapData[nextEntity] << 4, ((mapRows - mapData[nextEntity + 1]) << 4) - GameUtil.getKindHeight(kind), GameUtil.getKindWidth(kind), GameUtil.getKindHeight(kind), 0, kind, 0);
			entities.addElement(sprite);
			// Entities must come in column order, since the cursor stops at the first one still
			// out of reach.
			nextEntity += 3;
		}
		if(bounceTimer < 3)
		{
			bounceTimer++;
		}
		if(invincible > 0)
		{
			invincible--;
		}
		// Walking from the end means that removing entry i never shifts the entries still to
		// visit.
		for(int i = entities.size() - 1; i >= 0; i--)
		{
			Sprite sprite = (Sprite)entities.elementAt(i);
			sprite.update(viewX, viewY);
			int result = sprite.hit(playerX, playerY - 48, 32, 48, invincible, false);
			if(result > 0)
			{
				score += result;
				// A stomp bounces the player; a pickup keeps no flags.
				if(sprite.flags != 0)
				{
					speedY = -8;
				}
			}
			else if(result == -1)
			{
				// A hurt keeps the stage running, unlike a fall or the time running out, and gives
				// 20 frames in which side contact does no harm.
				if(--lives < 0)
				{
					return 4;
				}
				invincible = 20;
			}
			else if(result == -2)
			{
				lives++;
			}
			else if(result == -3)
			{
				bombs++;
			}
			if(Projectile.direction != 0)
			{
				// A hit ends the projectile: a positive result also scores, -1 only ends it.
				result = sprite.hit(Projectile.x, Projectile.y, 16, 13, 1, true);
				if(result > 0)
				{
					score += result;
				}
				if(result != 0)
				{
					Projectile.deactivate();
				}
			}
			if(sprite.flags == 0)
			{
				entities.removeElementAt(i);
			}
		}
		if((level == 2) || (level == 4))
		{
			for(int i = 0; i < 3; i++)
			{
				// The decorations drift right and come back in at the left edge.
				if(++enemyX[i] > BaseCanvas.screenWidth)
				{
					enemyX[i] = -16;
				}
			}
		}
		return 0;
	}

	public static final void paint()
	{
		ClipPainter.fillClipBlack();
		TileMap.draw(viewX, viewY);
		if((level == 2) || (level == 4))
		{
			for(int i = 0; i < 3; i++)
			{
				ClipPainter.drawTile(ResourceCache.load(17), enemyX[i], enemyY[i], enemyFrame[i], 16, 16);
			}
		}
		for(int i = 0; i < entities.size(); i++)
		{
			Sprite sprite = (Sprite)entities.elementAt(i);
			// Enemy kind k has sheet 5 + k, kinds 23 and 24 sheet 43, kinds 25 to 28 sheet 4.
			sprite.draw(viewX, viewY, ResourceCache.load((sprite.kind >= 25) ? 4 : ((sprite.kind >= 23) ? 43 : 5 + sprite.kind)));
		}
		if(bounceTimer < 3)
		{
			ClipPainter.drawTile(ResourceCache.load(16), bounceX - 8 - viewX, bounceY - viewY, bounceTimer, 16, 9);
		}
		GameUtil.drawFrame(playerX - viewX, playerY - 64 - viewY, playerFrame, facing);
		Projectile.draw();
		ClipPainter.drawCharsAt(GameUtil.formatNumber(lives).substring(3).toCharArray(), 2, 0);
		ClipPainter.drawCharsCenteredGold(GameUtil.formatNumber(timeLeft / 10).substring(1).toCharArray(), 0);
		ClipPainter.drawCharsTop(GameUtil.formatNumber(score).toCharArray(), BaseCanvas.screenWidth - App.stringWidth("00000") - 2);
	}
}
