/*
 * Drives a two-part walking character for a Monster: a per-direction top image drawn above a
 * per-direction leg animation, with directions indexed 0 left, 1 right, 2 up, 3 down. Each
 * handleEvent call may re-plan movement toward the player through tryChase, turns moveDx and
 * moveDy into a single heading, steps or resets the legs, moves, and fires through the owning
 * PlayerSprite when the player is near. loadImages must run before painting or any size query,
 * since those read topImages and bottomFrames for the current direction. getBounds and pickHeading
 * return reused objects that later calls overwrite.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DudeBody extends Enemy {

	/**
	 * Horizontal shift in pixels of the leg animation relative to the top image when facing right;
	 * getFrameOffset picks one of the four offsets by direction.
	 */
	public int rightOffset;
	
	public int leftOffset;
	
	public int upOffset;
	
	public int downOffset;
	
	private String baseName;
	
	public boolean directional;
	
	/**
	 * Number of handleEvent calls the shooting top image stays up after a shot; zero means no
	 * shoot images are loaded.
	 */
	public int shootFrames;
	
	public Image[] topImages;
	
	public Image[] shootImages;
	
	public Animation[] bottomFrames;
	
	/**
	 * Current facing, 0 to 3, used as the index into every per-direction array.
	 */
	public int direction;
	
	public boolean randomTurns;
	
	public KeyState heading;
	
	/**
	 * Counts down once per handleEvent; tryChase runs only after it drops below zero, and tryChase
	 * reloads it.
	 */
	public int moveCooldown;
	
	/**
	 * Bound on the cooldown tryChase sets: the absolute value of a random int modulo this.
	 */
	public int turnDistance;
	
	/**
	 * The player must be strictly closer than this on both axes for tryChase to steer toward them
	 * and request a shot.
	 */
	public int range;
	
	private int fireCooldown;
	
	private int shootTimer;
	
	/**
	 * Two x, y, width, height boxes, top image then legs, refilled by getBounds.
	 */
	private int[][] bounds;
	
	private KeyState headingScratch;
	
	public DudeBody(Monster dude, String img_name, int picOffset) {
		super(dude, null, picOffset);
		
		rightOffset = leftOffset = upOffset = downOffset = 0;
		directional = true;
		shootFrames = 0;
		// Starts facing right.
		direction = 1;
		randomTurns = true;
		heading = null;
		moveCooldown = 0;
		turnDistance = 0;
		range = 0;
		fireCooldown = 0;
		shootTimer = 0;
		
		//left, right, up, down
		topImages = new Image[4];
		bottomFrames = new Animation[4];
		shootImages = null;
		baseName = img_name;
		
		bounds = new int[2][4];
		headingScratch = new KeyState();
	}

	public void loadImages() {
		if (baseName != null) {
			topImages[0] = GraphicsUtil.loadImage(baseName + "_left_top.png");
			topImages[1] = GraphicsUtil.loadImage(baseName + "_right_top.png");
			topImages[2] = GraphicsUtil.loadImage(baseName + "_up_top.png");
			topImages[3] = GraphicsUtil.loadImage(baseName + "_down_top.png");
		}
		
		// With directional off, bottomFrames keeps whatever was stored there, such as the
		// animations PlayerSprite.setFrames puts in.
		if(directional) {
			bottomFrames[0] = new Animation("/images/dude_left_bottom", Constants.LEFT_LEG_FRAMES, Constants.leftLegLayouts, Constants.leftLegOffsets, null);
			bottomFrames[1] = new Animation("/images/dude_right_bottom", Constants.RIGHT_LEG_FRAMES, Constants.rightLegLayouts, Constants.rightLegOffsets, null);
			if (Constants.sharedUpDownLegs) {
				// With sharedUpDownLegs set, up and down share one animation object, so both advance
				// together.
				bottomFrames[2] = new Animation("/images/dude_up_down_bottom", Constants.UP_LEG_FRAMES, Constants.upLegLayouts, Constants.upLegOffsets, null);
				bottomFrames[3] = bottomFrames[2];
			} else {
				bottomFrames[2] = new Animation("/images/dude_up_bottom", Constants.UP_LEG_FRAMES, Constants.upLegLayouts, Constants.upLegOffsets, null);
				bottomFrames[3] = new Animation("/images/dude_down_bottom", Constants.DOWN_LEG_FRAMES, Constants.downLegLayouts, Constants.downLegOffsets, null);
			}
		}
		
		// Shoot images exist only when shootFrames is positive, which is also the only case where
		// startShooting can make shootTimer positive and paint read them.
		if(shootFrames > 0) {
			shootImages = new Image[4];
			shootImages[0] = GraphicsUtil.loadImage(baseName + "_left_shoot.png");
			shootImages[1] = GraphicsUtil.loadImage(baseName + "_right_shoot.png");
			shootImages[2] = GraphicsUtil.loadImage(baseName + "_up_shoot.png");
			shootImages[3] = GraphicsUtil.loadImage(baseName + "_down_shoot.png");
		}
	}
	
	public void update() {
		// Both timers are cleared before the base update, so a shot display in progress ends and
		// the next fire is not delayed.
		fireCooldown = 0;
		shootTimer = 0;
		super.update();
	}
	
	public boolean handleEvent(KeyState keys) {
		boolean requiresPaint = false, tryingToFire = false;
		
		if (leaveChase()) {
			return true;
		}
		
		// With a cooldown of 2 set by tryChase, the next calls leave 1, 0 and -1, and the call
		// after that chases again, so re-planning happens once every cooldown plus two calls.
		if (moveCooldown < 0) {
			tryingToFire = tryChase();
		} else {
			moveCooldown--;
		}
		
		heading = pickHeading();
		// When the planned heading matches the facing, the legs advance one frame; otherwise the
		// facing switches to the heading, or stays when there is none, and the legs rewind to
		// their first frame.
		if (((direction == 0) && heading.left) || ((direction == 1) && heading.right)
				|| ((direction == 3) && heading.down) || ((direction == 2) && heading.up)) {
			// The box is taken before the frame changes and passed to Player3.pushOut, here only
			// when Constants.pushOutOnStride is set.
			int[] currentBounds = sprite.getBoundsBox(false);
			bottomFrames[direction].nextFrame();
			if (Constants.pushOutOnStride) {
				Player3.pushOut(sprite, currentBounds);
			}
			requiresPaint = true;
		} else {
			// Since pickHeading sets at most one flag, this is that flag's index, or the current
			// direction when none is set.
			int temp = heading.left ? 0 : (heading.right ? 1 : (heading.up ? 2 : (heading.down ? 3 : direction)));
			// Only a real turn or legs left mid-stride cause a reset and repaint, so standing
			// still in place costs nothing.
			if ((temp != direction) || !bottomFrames[temp].isFirstFrame()) {
				int[] currentBounds = sprite.getBoundsBox(false);
				direction = temp;
				bottomFrames[direction].reset();
				Player3.pushOut(sprite, currentBounds);
				requiresPaint = true;
			}
		}
		// step only runs while alertLevel is positive, and each such call forces a repaint.
		if (alertLevel > 0) {
			step();
			requiresPaint = true;
		}
		
		// A successful shot blocks further firing for FIRE_COOLDOWN calls.
		if ((fireCooldown == 0) && tryingToFire) {
			if (((PlayerSprite)sprite).tryFire()) {
				fireCooldown = Constants.FIRE_COOLDOWN;
			}
		} else if (fireCooldown > 0) {
			fireCooldown--;
		}
		
		if (shootTimer > 0) {
			shootTimer--;
			requiresPaint = (shootTimer == 0) || requiresPaint; //repaint when shooting stops
		}
		
		return requiresPaint;
	}
	
	public void startShooting() {
		shootTimer = shootFrames;
	}
	
	public void paint(Graphics g, int x, int y) {
		// The legs are drawn right below the top image, shifted by the per-direction offset; the
		// top image is the shoot version while shootTimer is positive.
		int frameX = x + getFrameOffset();
		if (shootTimer > 0) {
			g.drawImage(shootImages[direction], x, y, Graphics.TOP | Graphics.LEFT);
		} else {
			g.drawImage(topImages[direction], x, y, Graphics.TOP | Graphics.LEFT);
		}
		
		bottomFrames[direction].draw(g, frameX, y + getImageHeight());
	}
	
	public int getFrameOffset() {
		switch (direction) {
		case 0:
			return leftOffset;
			
		case 1:
			return rightOffset;
			
		case 2:
			return upOffset;
			
		case 3:
			return downOffset;
			
		default:
			return 0;
		}
	}
	
	public int getCollisionWidth() {
		return getImageWidth();
	}
	
	public int getCollisionHeight() {
		// Covers the top image plus the leg animation below it, matching the stacked layout paint
		// uses.
		return getImageHeight() + getFrameHeight();
	}
	
	public int getImageHeight() {
		return topImages[direction].getHeight();
	}
	
	public int getImageWidth() {
		return topImages[direction].getWidth();
	}
	
	public int getFrameX() {
		// Adds the per-direction offset to the sprite's x and lets the animation adjust it through
		// adjustX.
		return bottomFrames[direction].adjustX(sprite.getCurrentX() + getFrameOffset());
	}
	
	public int getFrameHeight() {
		return bottomFrames[direction].getHeight2();
	}
	
	public int getFrameRight() {
		return bottomFrames[direction].getWidth2();
	}
	
	public int getDirection() {
		return direction;
	}
	
	//reuses the same array on every call
	public int[][] getBounds() {
		// Row 0 is the top image at the sprite position; row 1 is the legs, starting right below
		// the top image at getFrameX.
		bounds[0][0] = sprite.getCurrentX();
		bounds[0][1] = sprite.getCurrentY();
		bounds[0][2] = getImageWidth();
		bounds[0][3] = getImageHeight();
		bounds[1][0] = getFrameX();
		bounds[1][1] = sprite.getCurrentY() + getImageHeight();
		bounds[1][2] = getFrameRight();
		bounds[1][3] = getFrameHeight();
		
		return bounds;
	}
	
	public void pickRandomMove() {
		// A zero alertLevel leaves moveDx and moveDy untouched, which also keeps the modulo below
		// from dividing by zero.
		if (alertLevel == 0) {
			return;
		}
		
		// The axis is chosen by the sign of a random int. Java's remainder keeps the dividend's
		// sign, so with alertLevel 3 a random step is one of -2 to 2 and may point either way.
		if (GameCanvas.random.nextInt() > 0) {
			if (randomTurns) {
				moveDx = GameCanvas.random.nextInt() % alertLevel;
			} else {
				moveDx = alertLevel;
			}
			moveDy = 0;
		} else {
			if (randomTurns) {
				moveDy = GameCanvas.random.nextInt() % alertLevel;
			} else {
				moveDy = alertLevel;
			}
			moveDx = 0;
		}
		
		// A zero step would mean no movement, so it falls back to a positive full alertLevel step
		// on a random axis.
		if ((moveDx == 0) && (moveDy == 0)) {
			if (GameCanvas.random.nextInt() % 2 == 0) {
				moveDx = alertLevel;
			} else {
				moveDy = alertLevel;
			}
		}
	}
	
	private KeyState pickHeading() {
		// Vertical movement wins over horizontal, and exactly one flag is set unless both are
		// zero.
		headingScratch.left = headingScratch.right = headingScratch.up = headingScratch.down = false;
		if (moveDy > 0) {
			headingScratch.down = true;
		} else if (moveDy < 0) {
			headingScratch.up = true;
		} else if (moveDx > 0) {
			headingScratch.right = true;
		} else if (moveDx < 0) {
			headingScratch.left = true;
		}
		return headingScratch;
	}
	
	//returns true when the player is in range
	private boolean tryChase() {
		int aiTrials = 1;
		
    	int spriteX = sprite.getCurrentX();
    	int spriteY = sprite.getCurrentY();
		// Step size used both for steering and for random turns; with randomTurns off it stays
		// alertLevel.
		int newDx = alertLevel;
		int dx = spriteX - player.getCurrentX();
		int dy = spriteY - player.getCurrentY();
		
		int r = GameCanvas.random.nextInt() % 10; //random number
		
		// With no alert level there is no random step, which also avoids a modulo by zero.
		if (randomTurns && (alertLevel != 0)) {
			newDx = GameCanvas.random.nextInt() % alertLevel;
		}
		// A zero step becomes alertLevel - 1; alertLevel 4 with a random remainder of 0 gives 3.
		if (newDx == 0) {
			newDx = (alertLevel - 1);
		}
		moveCooldown = Math.abs(GameCanvas.random.nextInt() % turnDistance);
		
		// Near the player the move is steered toward them and true tells handleEvent to try
		// firing.
		if (isNear(dx, dy)) {
				steer(dx, dy, newDx);
				return true;
		}
		
		// r lies in -9 to 9, so only 1 (horizontal) or -1 (vertical) sets a new move, each roughly
		// one chance in twenty; other values keep the current move.
		if (r == aiTrials) {
			moveDx = newDx;
			moveDy = 0;
		} else if (r == -aiTrials) {
			moveDy = newDx;
			moveDx = 0;
		}
		
		return false;
	}
	
	private void steer(int dx, int dy, int newDx) {
		if (isMoreHorizontal(dx, dy)) {
			// dx is sprite minus player, so a positive dx means the player is to the left and the
			// move is negative. Example: dx 10, dy -4 is more horizontal, so moveDx becomes
			// -|newDx| and moveDy 0.
			moveDx = ((dx > 0) ? (-Math.abs(newDx)) : Math.abs(newDx));
			moveDy = 0;
		} else {
			moveDy = ((dy > 0) ? (-Math.abs(newDx)) : Math.abs(newDx));
			moveDx = 0;
		}
	}
	
	private boolean isMoreHorizontal(int dx, int dy) {
		// Ties, where |dx| equals |dy|, count as vertical.
		return Math.abs(dx) - Math.abs(dy) > 0;
	}
	
	private boolean isNear(int dx, int dy) {
		// A range of 0 never counts as near.
		return (Math.abs(dx) < range) && (Math.abs(dy) < range);
	}
	
}
