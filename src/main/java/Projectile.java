/**
 * Keeps one projectile as static state: launch sets its position and its signed speed in
 * direction, where 0 means none. move adds that speed to x each call, records the view offset,
 * ends the projectile once it is past the right edge or more than 16 pixels beyond the left, and
 * toggles flip bit 2. draw shows a 16 by 13 piece of image 2 while it is active.
 */
public final class Projectile
{
	public static final void deactivate()
	{
		Projectile.direction = 0;
	}

	public static final void launch(int x, int y, int dir)
	{
		Projectile.x = x;
		Projectile.y = y;
		Projectile.direction = dir;
		Projectile.flip = 0;
	}

	public static final void move(int scrollX, int scrollY)
	{
		if(Projectile.direction != 0)
		{
			Projectile.viewX = scrollX;
			Projectile.viewY = scrollY;
			Projectile.x += Projectile.direction;
			if((Projectile.x - Projectile.viewX) > GameCanvas.screenWidth)
			{
				Projectile.direction = 0;
			}
			if((Projectile.x - Projectile.viewX) < -16)
			{
				Projectile.direction = 0;
			}
			Projectile.flip ^= 2;
		}
	}

	public static final void draw()
	{
		if(Projectile.direction != 0)
		{
			ClipPainter.drawImageClipped(
					ResourceCache.load(2),
					Projectile.x - Projectile.viewX,
					Projectile.y - Projectile.viewY,
					45, 0, 16, 13, Projectile.flip);
		}
	}

	public static int x;

	public static int y;

	public static int direction;

	public static int flip;

	private static int viewX;

	private static int viewY;
}
