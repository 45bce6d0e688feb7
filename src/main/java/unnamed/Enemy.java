/*
 * Drives a monster while it is active. Each handled event advances its animation, unless
 * leaveChase hands the monster to its delay state. update places the sprite at a new spot between
 * the minimum and maximum distances from the player, then shows and activates it. step uses the
 * pace fields and undoes any move that lands on an obstacle.
 */
package unnamed;

import com.welronix.gaming.maze.MazeGame;

import javax.microedition.lcdui.Graphics;

/**
 * The active state of a Monster: a lady who waves, or, through DudeBody, an enemy that roams. On
 * entering it the monster is placed again, away from the player.
 */
public class Enemy extends GameLayer {
	private GameCanvas game;
	public Sprite player;
	public Animation animation;

	// Out of chaseRange (Manhattan distance) for chaseDelay calls, the monster goes to its delay
	// state. minPlaceDistance and maxPlaceDistance are the least and most tiles from the player it
	// is placed at.
	public int chaseDelay;
	public int chaseRange;
	public int minPlaceDistance;
	public int maxPlaceDistance;
	public boolean outOfRange;
	public int delayCounter;

	// The pace: each step moves moveDx, moveDy pixels, of at most alertLevel.
	public int alertLevel;
	public int moveDx;
	public int moveDy;
	private int baseAlert;

	public Enemy(Sprite sprite, Animation animation, int alertLevel) {
		super(sprite);
		this.animation = animation;
		this.alertLevel = alertLevel;
		baseAlert = alertLevel;
		game = MazeGame.getCanvas();
		player = game.getPlayer();
	}

	/**
	 * Sets the pace to the one given at construction plus level.
	 */
	public void raisePace(int level) {
		// The pace does not build up: with a base of 2, raisePace(3) gives 5, and a later
		// raisePace(1) gives 3.
		alertLevel = baseAlert + level;
	}

	/**
	 * One step of moveDx, moveDy; a step into a wall is undone and a new move is picked.
	 */
	public void step() {
		sprite.move(moveDx, moveDy);
		if (game.findNearby(sprite).containsType(Constants.OBSTACLE_TYPE)) {
			sprite.restorePosition();
			pickRandomMove();
		}
	}

	public void pickRandomMove() {
	}

	public void update() {
		game.placeSprite(sprite, player.getCurrentX(), player.getCurrentY(), minPlaceDistance, maxPlaceDistance, 100);
		sprite.setVisible(true);
		sprite.setActive(true);
	}

	/**
	 * True when the monster has just switched to its delay state.
	 */
	public boolean leaveChase() {
		// chaseRange is measured as Manhattan distance. Once out of range, the monster switches to
		// its delay state after chaseDelay further calls. Coming back in range resets the count.
		if ((chaseDelay > 0) && ((Math.abs(sprite.getCurrentX() - player.getCurrentX()) + 
				Math.abs(sprite.getCurrentY() - player.getCurrentY())) > chaseRange)) {
			// Example with chaseDelay 2: the first call out of range arms the count at 2, and the
			// next two calls bring it to 0. The fourth call switches, so the switch comes on the
			// (chaseDelay + 2)th call in a row. A chaseDelay of 0 never switches.
			if (outOfRange) {
				//count down, then switch to the delay state
				if (delayCounter == 0) {
					sprite.setAnimation(((Monster)sprite).getDelayState());
					return true;
				} else {
					delayCounter--;
				}
			} else {
				outOfRange = true;
				delayCounter = chaseDelay;
			}
		} else {
			outOfRange = false;
		}
		return false;
	}

	public boolean handleEvent(KeyState keys) {
		// A freed lady stays hidden until the next level.
		if (!sprite.visible) {
			return false;
		}
		// On the call that makes the switch, the animation is not advanced.
		if (leaveChase()) {
			return true;
		}
		if (animation != null) {
			animation.nextFrame();
		}
		return true;
	}

	public void paint(Graphics g, int x, int y) {
		if (animation != null) {
			animation.draw(g, x, y);
		}
	}
}
