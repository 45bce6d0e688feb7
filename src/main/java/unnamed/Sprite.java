/*
 * Base for everything drawn on the canvas. It keeps a slot, a type, a position and a size, and
 * hands painting and input to an optional GameLayer. Collision goes through getBounds, which
 * returns one rectangle here but may return several in a subclass, and overlaps tests every pair.
 * setPosition remembers the previous spot so one move can be undone.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Sprite {
	public int slot;
	public int type;
    public boolean visible = true;
    public boolean active = true;
	public int x;
	public int y;
    public boolean movable = true;
    /**
     * Written by every setPosition, move and setPositionAndSize, so restorePosition undoes only
     * the last call; after two moves in a row the first position is lost.
     */
    private int previousX;
    private int previousY;
	public int width;
	public int height;
	public GameLayer animation = null;

    /**
     * -1 means no fixed level, and GameCanvas.placeSprite then picks one.
     */
    public int priority = -1;
    public boolean collidable = true;
    
    /**
     * getBounds reuses boundsBuffer, and getBoundsBox reuses boxA and boxB, so a returned array is
     * overwritten by the next call that reuses it.
     */
    private int[][] boundsBuffer = new int[1][4];
    private int[] boxA = new int[4];
    private int[] boxB = new int[4];

	public Sprite(int slot, int type) {
		this.slot = slot;
		this.type = type;
	}

	public int getSlot() {
		return slot;
	}

	public int getType() {
		return type;
	}

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isActive() {
        return active;
    }

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setPosition(int x, int y) {
        previousX = this.x;
        previousY = this.y;
		this.x = x;
		this.y = y;
	}

	public void setPositionAndSize(int x, int y, int width, int height) {
		setPosition(x, y);
		this.width = width;
		this.height = height;
	}

	public void move(int dx, int dy) {
		setPosition(this.x + dx, this.y + dy);
	}

    public boolean isMovable() {
        return movable;
    }
    
    public void restorePosition() {
        x = previousX;
        y = previousY;
    }

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getCurrentX() {
		return x;
	}

	public int getCurrentY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void paint(Graphics g) {
		if (visible) {
			paintAt(g, getX(), getY());
		}
	}

	public void paintAt(Graphics g, int x, int y) {
		if (animation != null) {
			animation.paint(g, x, y);
		}
	}

	/**
	 * True as soon as one rectangle of this sprite overlaps one of the other's; a sprite with no
	 * rectangles never overlaps.
	 */
	public boolean overlaps(Sprite other) {
        int[][] bounds1 = getBounds();
        int[][] bounds2 = other.getBounds();
        for(int i = 0; i < bounds1.length; ++i) {
            for(int j = 0; j < bounds2.length; ++j) {
                if(GraphicsUtil.rectsOverlap(bounds1[i][0], bounds1[i][1], bounds1[i][2], bounds1[i][3],
                                             bounds2[j][0], bounds2[j][1], bounds2[j][2], bounds2[j][3])) {
                    return true;
                }
            }
        }
		return false;
	}

    public int[][] getBounds() {
        boundsBuffer[0][0] = x;
        boundsBuffer[0][1] = y;
        boundsBuffer[0][2] = width;
        boundsBuffer[0][3] = height;
        return boundsBuffer;
    }
    
    /**
     * The first flag picks one of two buffers, so two boxes from this sprite can be held at once.
     * Entries are left, top, right and bottom, with right and bottom exclusive: x 10 and width 5
     * give right 15.
     */
    public int[] getBoundsBox(boolean first) {
        int[] buffer = first ? boxA : boxB;
        int left = Integer.MAX_VALUE, top = Integer.MAX_VALUE, right = Integer.MIN_VALUE, bottom = Integer.MIN_VALUE;
        int[][] bounds = getBounds();
        for(int i = 0; i < bounds.length; ++i) {
            if(bounds[i][0] < left) {
                left = bounds[i][0];
            }
            if(bounds[i][1] < top) {
                top = bounds[i][1];
            }
            if(bounds[i][0] + bounds[i][2] > right) {
                right = bounds[i][0] + bounds[i][2];
            }
            if(bounds[i][1] + bounds[i][3] > bottom) {
                bottom = bounds[i][1] + bounds[i][3];
            }
        }
        buffer[0] = left;
        buffer[1] = top;
        buffer[2] = right;
        buffer[3] = bottom;
        return buffer;
    }
    
    /**
     * Without an animation the sprite never asks for a repaint.
     */
    public boolean handleInput(KeyState keys) {
		if (animation != null) {
			return animation.handleEvent(keys);
		}
		return false;
	}

    public void onAdded() {
    }
    
    public void onReset() {
    }

    public GameLayer getAnimation() {
		return animation;
	}

	/**
	 * The layer's update runs as soon as it is attached.
	 */
	public void setAnimation(GameLayer animation) {
		this.animation = animation;
		animation.update();
	}

	public int getPriority() {
		return priority;
	}

	public boolean isCollidable() {
		return collidable;
	}

    /**
     * Simple class name and slot, for example Sprite:7, as printed in placement errors.
     */
    public String toString() {
        String className = getClass().getName();
        return className.substring(className.lastIndexOf('.') + 1) + ":" + slot;
    }
}
