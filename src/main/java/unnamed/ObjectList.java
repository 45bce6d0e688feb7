/*
 * Collects the sprites a collision search returns, and lets callers test for them or pull them out
 * by Sprite type, first found first.
 */
package unnamed;

import java.util.Vector;

/**
 * The sprites found by one collision search, looked up by type.
 */
public class ObjectList {
	private Vector sprites;

	public ObjectList(int capacity) {
		sprites = new Vector(capacity);
	}

	public void clear() {
		sprites.removeAllElements();
	}

	public void add(Sprite sprite) {
		sprites.addElement(sprite);
	}

	public boolean isEmpty() {
		return sprites.isEmpty();
	}

	public boolean containsType(int type) {
		return indexOfType(type) >= 0;
	}

	/**
	 * Removes and returns the first sprite of that type, or null when there is none.
	 */
	public Sprite takeOfType(int type) {
		// Because the match is removed, calling this in a loop hands out every sprite of a type
		// once and then null. Shot.strike uses it this way.
		int index = indexOfType(type);
		if (index < 0) {
			return null;
		}
		Sprite sprite = (Sprite) sprites.elementAt(index);
		sprites.removeElementAt(index);
		return sprite;
	}

	private int indexOfType(int type) {
		for (int i = 0; i < sprites.size(); i++) {
			if (((Sprite) sprites.elementAt(i)).getType() == type) {
				return i;
			}
		}
		return -1;
	}
}
