/*
 * Moves a shot SPEED pixels per tick in the direction given to fire, and decides what it hits.
 * Obstacles stop every shot first. After that, an enemy shot checks only the player, while the
 * player's shot offers itself through collect to each TILE_TYPE object it touches until one takes
 * it. A stopped shot is hidden and inactive, and an enemy shot is handed back to its owner to be
 * fired again.
 */
package unnamed;

import com.welronix.gaming.maze.MazeGame;

import javax.microedition.lcdui.Graphics;

/**
 * A shot, the player's or the enemies'. Fired, it flies a step each tick until it meets a wall or a
 * target: an enemy shot kills the player, the player's shot offers itself to each object it meets.
 */
public class Shot extends Sprite {
	private static final int SPEED = 8;

	private GameCanvas game;
	private Sprite owner;
	private boolean enemy;
	private int dx;
	private int dy;

	public Shot(Sprite owner, boolean enemy, int slot) {
		super(slot, enemy ? Constants.MONSTER_SHOT_TYPE : 0);
		this.owner = owner;
		this.enemy = enemy;
		game = MazeGame.getCanvas();
		width = 2;
		height = 2;
		setVisible(false);
		setActive(false);
	}

	/**
	 * Direction 0 is left, 1 right, 2 up and 3 down.
	 */
	public void fire(int x, int y, int direction) {
		setPosition(x, y);
		// Direction 2, for example, gives dx 0 and dy -8.
		dx = direction == 0 ? -SPEED : direction == 1 ? SPEED : 0;
		dy = direction == 2 ? -SPEED : direction == 3 ? SPEED : 0;
		setVisible(true);
		setActive(true);
	}

	/**
	 * Stops the shot; an enemy shot goes back to the enemies.
	 */
	public void onHit() {
		setVisible(false);
		setActive(false);
		if (enemy) {
			((PlayerSprite) owner).addPickup(this);
		}
	}

	/**
	 * Checks where the shot is, which for a shot just fired is close to who fired it, then flies a
	 * step and checks again.
	 */
	public boolean handleInput(KeyState keys) {
		if (!active) {
			return false;
		}
		// Checking before the move stops a shot fired inside a wall or target at once. Checking
		// after the move catches whatever lies where the shot will be drawn.
		if (!strike()) {
			move(dx, dy);
			strike();
		}
		return true;
	}

	/**
	 * True when the shot met a wall or a target and stopped.
	 */
	private boolean strike() {
		ObjectList hits = game.findNearby(this);
		if (hits.containsType(Constants.OBSTACLE_TYPE)) {
			onHit();
			return true;
		}
		if (enemy) {
			Player2 player = game.getPlayer();
			if (player.isActive() && player.overlaps(this)) {
				player.onDeath();
				onHit();
				return true;
			}
			return false;
		}
		GameObject target;
		// Each call removes the object it returns, so the loop ends once every touched object has
		// declined the shot.
		while ((target = (GameObject) hits.takeOfType(Constants.TILE_TYPE)) != null) {
			if (target.collect(this)) {
				onHit();
				return true;
			}
		}
		return false;
	}

	public int getX() {
		return x + game.getTileMap().getX();
	}

	public int getY() {
		return y + game.getTileMap().getY();
	}

	public void paintAt(Graphics g, int x, int y) {
		g.setColor(enemy ? 0xFF0000 : 0xFFFF00);
		g.fillRect(x, y, width, height);
	}

	public void onReset() {
		if (active) {
			onHit();
		}
	}
}
