/*
 * Base for an object on the screen that holds a sprite, with update, paint and key hooks that do
 * nothing by default.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class GameLayer {
	public Sprite sprite;
	
	public GameLayer(Sprite sprite) {
		this.sprite = sprite;
	}
	
	public void update() {
	}
	
	public void paint(Graphics g, int x, int y) {
	}

	public boolean handleEvent(KeyState keys) {
		return false;
	}	
}
