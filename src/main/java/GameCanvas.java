import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;

public abstract class GameCanvas extends Canvas
{
	public static int screenWidth;
	public static int screenHeight;

	public String leftLabel;
	public String rightLabel;

	public int barColor;

	public GameCanvas()
	{
		setFullScreenMode(true);
		// Size is read only once, here.
		Painter.init(screenWidth = getWidth(), screenHeight = getHeight());
	}

	public final void drawStatusBar()
	{
		// The bar begins fontHeight above the bottom and runs 3 px past screenHeight.
		int statusHeight = (App.fontHeight + 3);
		Painter.graphics.setClip(0, screenHeight - App.fontHeight, screenWidth, statusHeight);
		Painter.graphics.setColor(barColor);
		Painter.graphics.fillRect(0, screenHeight - App.fontHeight, screenWidth, statusHeight);
		// XOR with 0xFFFFFF inverts the bar colour for the text: a black bar gets white text.
		Painter.graphics.setColor(barColor ^ 16777215);
		if(leftLabel != null)
		{
			Painter.graphics.drawString(leftLabel, 1, screenHeight - App.fontHeight, 20);
		}
		if(rightLabel != null)
		{
			Painter.graphics.drawString(rightLabel, screenWidth - App.stringWidth(rightLabel), screenHeight - App.fontHeight, 20);
		}
		// The restored clip also covers the bar area below screenHeight.
		Painter.graphics.setClip(0, 0, screenWidth, screenHeight + statusHeight);
	}

	public final void setStatusText(String left, String right)
	{
		leftLabel = left;
		rightLabel = right;
	}

	public final Canvas asCanvas()
	{
		return this;
	}

}
