/*
 * Keeps a level's exit door and its partner in step with the current level. onEnter places the
 * exit for the level and passes the call on, so the partner stands open at the previous exit.
 * While shut, the door blocks the player and stops shots and other objects. interact opens it and
 * advances the level once the maze reports that the key is held.
 */
package unnamed;

import com.welronix.gaming.maze.MazeGame;

import javax.microedition.lcdui.Graphics;

/**
 * A door in the gap between two level zones. The level's exit stays shut until the player carries
 * the key; touching it then opens it and the game goes on to the next level. Its partner stands
 * open in the gap the player came in by.
 */
public class Door extends GameObject {
	public Door nextDoor;

	private Animation closedAnimation;
	private Animation openAnimation;
	private MazeGame maze;
	private boolean entrance;
	private boolean open;

	/**
	 * A door made with another one is that door's partner; the two refer to each other.
	 */
	public Door(int slot, Animation closed, Animation open, Door other, MazeGame maze) {
		super(slot, closed);
		closedAnimation = closed;
		openAnimation = open;
		nextDoor = other;
		entrance = other != null;
		this.maze = maze;
	}

	/**
	 * Sets the door up for the current level. Entered with null it shuts the level's exit,
	 * Constants.doorOffsets[level], and hands on to its partner, which opens the previous level's
	 * exit; on the first level there is none and the partner hides.
	 */
	public void onEnter(Door from) {
		// A call that comes from the other door looks one level back. On level 2 the exit shuts at
		// doorOffsets[2] and the partner stands open at doorOffsets[1]. On level 0 the partner
		// gets -1, so it is hidden and inactive.
		int level = game.getLevel() - (from == null ? 0 : 1);
		open = from != null;
		setVisible(level >= 0);
		setActive(level >= 0);
		if (level >= 0) {
			setPosition(Constants.doorOffsets[level][0] * game.getTileMap().getTileWidth(),
					Constants.doorOffsets[level][1] * game.getTileMap().getTileHeight());
		}
		if (from == null && nextDoor != null) {
			nextDoor.onEnter(this);
		}
	}

	public void onReset() {
		if (!entrance) {
			onEnter(null);
		}
	}

	/**
	 * A shut door blocks the player, unless the player carries the key: then it opens.
	 */
	public boolean interact(Player2 player) {
		if (open) {
			return false;
		}
		if (!maze.playerHasKey()) {
			return true;
		}
		open = true;
		game.advanceLevel();
		return false;
	}

	public boolean collect(Shot shot) {
		return !open;
	}

	public boolean collide(GameObject other) {
		return !open;
	}

	public void paintAt(Graphics g, int x, int y) {
		(open ? openAnimation : closedAnimation).draw(g, x, y);
	}
}
