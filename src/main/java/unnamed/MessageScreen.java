/*
 * Shows a short red banner with an optional title line, hidden until showMessage or showTitle sets
 * the text and starts a countdown. handleInput counts down on each call while visible and hides
 * the banner when the count runs out; paintAt centers both strings horizontally and restores the
 * caller's colour and font.
 */
package unnamed;

import com.welronix.gaming.maze.MazeGame;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MessageScreen extends Sprite {
	private GameCanvas game;
	
	private Font font;
	
	private String title;
	
	private String message;
	
	private int timer;
	
	public MessageScreen() {
		super(Constants.messageLayer, 0);
		game = MazeGame.getCanvas();
		
		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		title = "";
		message = "";
		timer = 0;
		
		setActive(false);
		setVisible(false);
		x = 0;
		y = (game.getHeight() - font.getHeight()) / 2;
	}
	
	public void showMessage(String msg, int priority) {
		title = "";
		message = msg;
		// Priority 1 adds the standard title line; other priorities show the message alone.
		if (priority == 1) {
			title = Constants.youGotMessage;
		}
		startCountdown();
	}
	
	public void showTitle(String title, String msg) {
		this.title = title;
		message = msg;
		startCountdown();
	}
	
	public boolean handleInput(KeyState status) {
		boolean dirty = false;
		if (visible) {
			if (timer == 0) {
				setVisible(false);
				dirty = true;
			} else {
				timer--;
			}
		}
		return dirty;
	}
	
	public void paintAt(Graphics g, int x, int y) {
		int origColor = g.getColor();
		Font origFont = g.getFont();

		int centerX = (game.getWidth() - font.stringWidth(message)) / 2;

		g.setColor(0xFF0000);
		g.setFont(font);
		g.drawString(message, centerX, font.getHeight() + 2, Graphics.TOP
				| Graphics.LEFT);
		if (!title.equals("")) {
			g.drawString(title, (game.getWidth() - font.stringWidth(title)) / 2,
					1, Graphics.TOP | Graphics.LEFT);
		}

		g.setColor(origColor);
		g.setFont(origFont);
	}
	
	private void startCountdown() {
		// Stays visible through 30 decrements; the next handleInput call hides it.
		timer = 30;
		setVisible(true);
	}

	public void onReset() {
		setVisible(false);
	}

}
