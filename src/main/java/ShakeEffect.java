public final class ShakeEffect {

	public static int posX;
	public static int posY;
	public static int remainingFrames;
	public static int phase;
	private static int anchorX;
	private static int anchorY;

	public static final void stop() {
		remainingFrames = 0;
	}

	public static final void start(int x, int y, int frames) {
		posX = x;
		posY = y;
		remainingFrames = frames;
		phase = 0;
	}

	public static final void update(int scrollX, int scrollY) {
		if (remainingFrames == 0) return;
		anchorX = scrollX;
		anchorY = scrollY;
		posX += remainingFrames;
		if (posX - anchorX > BaseCanvas.screenWidth) remainingFrames = 0;
		if (posX - anchorX < -16) remainingFrames = 0;
		phase ^= 2;
	}

	public static final void draw() {
		if (remainingFrames == 0) return;
		ClipPainter.drawImageClipped(ResourceCache.load(2), posX - anchorX, posY - anchorY, 45, 0, 16, 13, phase);
	}
}
