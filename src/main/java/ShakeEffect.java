/**
 * Moves a sprite sideways by direction pixels per update until it leaves the view, toggling flip
 * between 0 and 2 each step; direction 0 means inactive.
 */
public final class ShakeEffect {

	public static int posX;
	public static int posY;
	public static int direction;
	public static int flip;
	private static int viewX;
	private static int viewY;

	public static final void stop() {
		direction = 0;
	}

	public static final void start(int x, int y, int dir) {
		posX = x;
		posY = y;
		direction = dir;
		flip = 0;
	}

	public static final void update(int scrollX, int scrollY) {
		if (direction == 0) return;
		viewX = scrollX;
		viewY = scrollY;
		posX += direction;
		// Stops once the sprite is more than a screen width to the right of the view, or more than
		// 16 pixels to its left.
		if (posX - viewX > BaseCanvas.screenWidth) direction = 0;
		if (posX - viewX < -16) direction = 0;
		flip ^= 2;
	}

	public static final void draw() {
		if (direction == 0) return;
		ClipPainter.drawImageClipped(ResourceCache.load(2), posX - viewX, posY - viewY, 45, 0, 16, 13, flip);
	}
}
