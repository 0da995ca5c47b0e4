public final class Scroller
{

	public static final void resetPosition()
	{
		// -59 lies outside -58..screenWidth, so the next update picks a new side and sprite.
		// Without this call, posX 0 and speed 0 never leave that range.
		Scroller.posX = -59;
	}

	private static int frame;

	private static int speed;

	private static int width;

	private static int height;

	private static int variant;

	private static int posX;

	public static final void update()
	{
		frame++;
		frame &= 3;
		posX += speed;
		// A new pass is chosen only after it leaves the screen.
		if((posX >= -58) && (posX <= GameCanvas.screenWidth))
		{
			return;
		}
		if((RandomUtil.nextInt() & 1) == 0)
		{
			posX = -58;
			speed = 6;
		}
		else
		{
			posX = GameCanvas.screenWidth;
			speed = -6;
		}
		if((RandomUtil.nextInt() & 1) == 0)
		{
			width = 42;
			height = 42;
			variant = 5;
		}
		else
		{
			width = 58;
			height = 48;
			variant = 7;
		}
	}

	public static final void draw()
	{
		// Four frames side by side, width apart, flipped with 2 while moving right.
		ClipPainter.drawImageClipped(ResourceCache.load(variant), posX, GameCanvas.screenHeight - height - 28, frame * width, 0, width, height, (speed > 0) ? 2 : 0);
	}
}
