/*
 * Runs the player. It owns the shots, the walking state Player3, and a dying state that plays its
 * frames and returns to walking after RESPAWN_DELAY through a DelayedAction. On each input tick
 * the player may fire, then moves through its current state, and then the view is re-centred; getX
 * and getY add the view offsets to the map position. Held items such as the key sit in a carried
 * list, which onReset empties.
 */
package unnamed;

import com.welronix.gaming.maze.MazeGame;

import java.util.Vector;

/**
 * The player. Its normal state, Player3, walks it through the maze; on a death its dying frames play
 * and, after a pause, it is back in play near where it fell. The view follows it.
 */
public class Player2 extends Sprite {
	private GameCanvas game;
	private Player3 normalState;
	private PlayAnimation dyingState;
	private Shot[] shots;
	private Vector carried = new Vector();
	private boolean fireHeld = false;
	// The map's origin on the screen.
	private int viewX = 0;
	private int viewY = 0;

	/**
	 * enemyShots is handed to the player's shots: false for shots of its own.
	 */
	public Player2(boolean enemyShots) {
		super(Constants.PLAYER_LAYER, 0);
		game = MazeGame.getCanvas();

		shots = new Shot[Constants.shotLayers.length];
		for (int i = 0; i < shots.length; i++) {
			shots[i] = new Shot(this, enemyShots, Constants.shotLayers[i]);
			game.addSprite(shots[i]);
		}

		normalState = new Player3(this);
		Animation dying = new Animation("/images/dude_dying", 5, null, null, Constants.dyingFrameOffsets);
		dyingState = new PlayAnimation(this, dying, new DelayedAction(this, Constants.RESPAWN_DELAY, normalState));
		// The size is taken before resetPlayer runs, because followCamera reads width and height.
		width = normalState.getBodyWidth();
		height = normalState.getTotalHeight();
		resetPlayer();
	}

	/**
	 * The x offsets of the legs for each direction.
	 */
	public void setLegOffsets(int left, int right, int up, int down) {
		normalState.leftOffset = left;
		normalState.rightOffset = right;
		normalState.upOffset = up;
		normalState.downOffset = down;
	}

	/**
	 * What the player carries, such as the key.
	 */
	public void carry(GameObject object) {
		carried.addElement(object);
	}

	public void drop(GameObject object) {
		carried.removeElement(object);
	}

	public boolean isCarrying(GameObject object) {
		return carried.contains(object);
	}

	/**
	 * Costs a life. The last one ends the game; otherwise the player comes back near where it fell,
	 * with the level's time started again.
	 */
	public void onDeath() {
		// A dying player is inactive, so a second hit during the same fall costs no further life.
		if (!active) {
			return;
		}
		HudBar hud = game.getHud();
		hud.loseLife();
		MazeGame.getInstance().onGameEvent(3);
		setAnimation(dyingState);
		if (hud.getLives() == 0) {
			game.showGameOver();
		}
	}

	/**
	 * Back to the normal state, placed near where the player stands.
	 */
	public void resetPlayer() {
		setAnimation(normalState);
		followCamera();
	}

	/**
	 * A new game: nothing carried, and back in the first level's zone.
	 */
	public void onReset() {
		carried.removeAllElements();
		setPosition(0, 0);
		resetPlayer();
	}

	/**
	 * Moves the view so that the player stands in its middle, as far as the map reaches.
	 */
	public void followCamera() {
		TileMap map = game.getTileMap();
		// The offset is clamped between 0 and screen size minus map size. With a 176-wide screen,
		// a 320-wide map and a 16-wide player: x = 40 gives 0, x = 200 gives -120, and x = 300 is
		// held at -144. A map narrower than the screen gets a positive offset equal to the
		// difference.
		viewX = Math.max(Math.min((game.getWidth() - width) / 2 - x, 0), game.getWidth() - map.getWidth());
		viewY = Math.max(Math.min((game.getHeight() - height) / 2 - y, 0), game.getHeight() - map.getHeight());
	}

	/**
	 * The map's screen origin is getWidth() - getOffsetX(), and likewise for y.
	 */
	public int getOffsetX() {
		return getWidth() - viewX;
	}

	public int getOffsetY() {
		return getHeight() - viewY;
	}

	public int getX() {
		return x + viewX;
	}

	public int getY() {
		return y + viewY;
	}

	public int[][] getBounds() {
		return normalState.getBounds();
	}

	/**
	 * The fire key shoots once for each press, the way the player faces.
	 */
	public boolean handleInput(KeyState keys) {
		boolean changed = false;
		// Only a fresh press counts: fireHeld remembers the last tick, so holding fire shoots
		// once. No shot leaves while the dying state plays.
		if (keys.fire && !fireHeld && getAnimation() == normalState) {
			changed = shoot();
		}
		fireHeld = keys.fire;
		// super.handleInput comes first in the expression, so the move still runs when a shot was
		// fired.
		changed = super.handleInput(keys) || changed;
		followCamera();
		return changed;
	}

	private boolean shoot() {
		for (int i = 0; i < shots.length; i++) {
			// The first idle shot is used; if all shots are in flight, nothing fires and false is
			// returned.
			if (!shots[i].isActive()) {
				int direction = normalState.getDirection();
				shots[i].fire(x + Constants.shotOffsets[direction][0], y + Constants.shotOffsets[direction][1], direction);
				normalState.startShoot();
				return true;
			}
		}
		return false;
	}
}
