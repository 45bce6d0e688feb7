/*
 * Shows images at a sprite's spot using a fixed ring of Effect sprites, one for each slot in
 * Constants.effectLayers. initPool must run once before spawnEffect, which takes the next effect
 * in turn. With three slots, the fourth mark reuses the first.
 */
package unnamed;

import com.welronix.gaming.maze.MazeGame;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A mark left on the floor, such as where an enemy died. A fixed pool of them is reused in turn,
 * the oldest mark giving way to the newest.
 */
public class Effect extends Sprite {
	private static Effect[] pool;
	private static int next = 0;

	private GameCanvas game;
	private Image image;

	public Effect(int slot) {
		super(slot, 0);
		game = MazeGame.getCanvas();
		setVisible(false);
		setActive(false);
	}

	/**
	 * Puts one effect in each slot of Constants.effectLayers.
	 */
	public static void initPool() {
		pool = new Effect[Constants.effectLayers.length];
		for (int i = 0; i < pool.length; i++) {
			pool[i] = new Effect(Constants.effectLayers[i]);
			MazeGame.getCanvas().addSprite(pool[i]);
		}
	}

	/**
	 * Shows image where the sprite stands.
	 */
	public static void spawnEffect(Sprite sprite, Image image) {
		Effect effect = pool[next];
		next = (next + 1) % pool.length;
		effect.image = image;
		effect.setPosition(sprite.getCurrentX(), sprite.getCurrentY());
		effect.setVisible(true);
	}

	/**
	 * Stored positions are map coordinates; adding the tile map's origin turns them into screen
	 * coordinates as the view scrolls.
	 */
	public int getX() {
		return x + game.getTileMap().getX();
	}

	public int getY() {
		return y + game.getTileMap().getY();
	}

	public void paintAt(Graphics g, int x, int y) {
		g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
	}

	public void onReset() {
		setVisible(false);
	}
}
