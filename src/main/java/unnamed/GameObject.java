/*
 * Base for objects placed on the tile map: it takes its size from the given bottom animation when
 * one is passed, reports screen positions by adding the tile map's offset, and leaves interaction,
 * pickup and collision to subclasses.
 */
package unnamed;

import com.welronix.gaming.maze.MazeGame;

public abstract class GameObject extends Sprite {
	public GameCanvas game;

	public GameObject(int offset, Animation bottomLayer) {
		super(offset, Constants.TILE_TYPE);
		game = MazeGame.getCanvas();
		if(bottomLayer != null) {
			width = bottomLayer.getWidth2();
			height = bottomLayer.getHeight2();
		}
	}
	public int getX() {
		// Converts to screen position by adding the offset from game.getTileMap().
		return (x + game.getTileMap().getX());
	}
	public int getY() {
		return (y + game.getTileMap().getY());
	}
	
	public abstract boolean interact(Player2 player);
	
	public abstract boolean collect(Shot shot);
	
	public abstract boolean collide(GameObject object);
}
