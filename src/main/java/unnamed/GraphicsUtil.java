/*
 * Loads images without throwing, and does the rectangle arithmetic used to find overlaps and free
 * space. clipRects and subtractRects rewrite a Vector of int[4] rectangles in place.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Image loading and the rectangle arithmetic of collisions and placement. A rectangle is
 * {x, y, width, height}.
 */
public class GraphicsUtil {

	/**
	 * A failed load is printed and gives null.
	 */
	public static Image loadImage(String name) {
		try {
			return Image.createImage(name);
		} catch (Exception e) {
			System.err.println("Error loading image " + name);
			e.printStackTrace();
			return null;
		}
	}

	public static boolean rectsOverlap(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
		// Edges are open: {0,0,10,10} and {10,0,5,5} share a side but do not overlap, because 10 <
		// 10 fails.
		return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
	}

	/**
	 * Keeps of each rectangle only the part inside box; rectangles wholly outside are dropped.
	 */
	public static void clipRects(Vector rects, int[] box) {
		// Walking backwards lets elements be removed without skipping the one that follows.
		for (int i = rects.size() - 1; i >= 0; i--) {
			int[] rect = (int[]) rects.elementAt(i);
			int left = Math.max(rect[0], box[0]);
			int top = Math.max(rect[1], box[1]);
			int right = Math.min(rect[0] + rect[2], box[0] + box[2]);
			int bottom = Math.min(rect[1] + rect[3], box[1] + box[3]);
			if (left < right && top < bottom) {
				rects.setElementAt(new int[] {left, top, right - left, bottom - top}, i);
			} else {
				rects.removeElementAt(i);
			}
		}
	}

	/**
	 * Cuts box out of every rectangle. What is left of one is up to four rectangles: the bands above
	 * and below the box, and the parts left and right of it between them.
	 */
	public static void subtractRects(Vector rects, int[] box) {
		for (int i = rects.size() - 1; i >= 0; i--) {
			int[] rect = (int[]) rects.elementAt(i);
			if (!rectsOverlap(rect[0], rect[1], rect[2], rect[3], box[0], box[1], box[2], box[3])) {
				continue;
			}
			// New pieces go to the end, past the indices still to be visited, so they are not cut
			// again.
			rects.removeElementAt(i);
			int right = rect[0] + rect[2];
			int bottom = rect[1] + rect[3];
			int top = Math.max(rect[1], box[1]);
			int middleBottom = Math.min(bottom, box[1] + box[3]);
			// Example: rect {0,0,10,10} minus box {3,4,2,2} gives {0,0,10,4} above, {0,6,10,4}
			// below, {0,4,3,2} left and {5,4,5,2} right. A piece with no width or height, as when
			// the box reaches past an edge, is left out.
			addIfNotEmpty(rects, rect[0], rect[1], rect[2], top - rect[1]);
			addIfNotEmpty(rects, rect[0], middleBottom, rect[2], bottom - middleBottom);
			addIfNotEmpty(rects, rect[0], top, box[0] - rect[0], middleBottom - top);
			addIfNotEmpty(rects, box[0] + box[2], top, right - box[0] - box[2], middleBottom - top);
		}
	}

	private static void addIfNotEmpty(Vector rects, int x, int y, int width, int height) {
		if (width > 0 && height > 0) {
			rects.addElement(new int[] {x, y, width, height});
		}
	}
}
