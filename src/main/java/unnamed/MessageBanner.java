/*
 * A one-line bold banner sprite that shows the game-over message in black on a red box, centred
 * horizontally at the top of the canvas. It starts hidden and inactive, and goes back to hidden on
 * reset.
 */
package unnamed;

import com.welronix.gaming.maze.MazeGame;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MessageBanner extends Sprite {
	private GameCanvas view = MazeGame.getCanvas();
	private final String message = Constants.gameOverMessage;
	private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
	private int anchor = Graphics.TOP | Graphics.LEFT;
	
	public MessageBanner() {
		super(Constants.bannerLayer, 0);
		setActive(false);
		setVisible(false);
		// The size comes from the font, so the red box fits the text exactly.
		width = font.stringWidth(message);
		height = font.getHeight();
		// Centres the text horizontally: a 240-pixel canvas and 100-pixel text give x = 70.
		x = (view.getWidth() - width) / 2;
		y = 0;
	}

	public void paintAt(Graphics g, int viewX, int viewY) {
		int oldColor = g.getColor();
		Font oldFont = g.getFont();
		g.setColor(0xff0000); // red
		g.fillRect(viewX, viewY, width, height);
		g.setColor(0); // black
		g.setFont(font);
		g.drawString(message, viewX, viewY, anchor);
		// Restores the colour and font so later painting with the same Graphics is not affected.
		g.setColor(oldColor);
		g.setFont(oldFont);
	}

	public void onReset() {
		setVisible(false);
	}
}
