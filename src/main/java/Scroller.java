public final class Scroller
{

	public static final void resetPosition()
	{
		// -59 lies outside -58..screenWidth, so the next update picks a new side and sprite.
		// Without this call, posY 0 and speed 0 never leave that range.
		Scroller.posY = -59;
	}

	private static int frame;

	private static int speed;

	private static int width;

	private static int height;

	private static int variant;

	private static int posY;

	public static final void update()
	{
		frame++;
		frame &= 3;
		posY += speed;
		// posY is the horizontal position. A new pass is chosen only after it leaves the screen.
		if((posY >= -58) && (posY <= GameCanvas.screenWidth))
		{
			return;
		}
		if((RandomUtil.nextPositiveInt() & 1) == 0)
		{
			posY = -58;
			speed = 6;
		}
		else
		{
			posY = GameCanvas.screenWidth;
			speed = -6;
		}
		if((RandomUtil.nextPositiveInt() & 1) == 0)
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
		ClipPainter.drawImageClipped(ResourceCache.load(variant), posY, GameCanvas.screenHeight - height - 28, frame * width, 0, width, height, (speed > 0) ? 2 : 0);
	}
}
