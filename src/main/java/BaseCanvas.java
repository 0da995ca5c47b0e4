/*
 * Holds the screen size in static fields for the drawing code, and hands the canvas out as a plain
 * Canvas.
 */
import javax.microedition.lcdui.Canvas;

/**
 * The canvas size that the drawing code reads, read once by GameCanvas, and the Canvas that App
 * shows.
 */
public abstract class BaseCanvas extends Canvas
{
	public static int screenWidth;
	public static int screenHeight;

	public final Canvas getCanvas()
	{
		return this;
	}
}
