/*
 * A tile-based maze map, drawn as one sprite. The constructor loads the tile images and decodes
 * the character map into tile indices. When the map has a zone string, it also builds a zone id
 * for each tile and a bounding box in tiles for each level. Painting draws only the tiles inside
 * the canvas. Collision checks map a sprite's pixel boxes onto tiles and test them for blocking
 * tiles and zone rules. getRegions builds tile rectangles in a square ring around a point, clipped
 * to the map and the level's zone.
 */
package unnamed;

import com.welronix.gaming.maze.MazeGame;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TileMap extends Sprite {
	public GameCanvas view = MazeGame.getCanvas();
	public Image[] tiles;
	public int tileWidth, tileHeight;
	public int[] bounds = null;
	
	private int[][] tileIndex;
	private int[][] zoneIds = null;
	private int[][] zoneBounds = null;
		
	public TileMap() {
		super(Constants.tileMapLayer, Constants.tileMapType);

		tiles = new Image[Constants.tileImageNames.length];
		for (int i = 0; i < Constants.tileImageNames.length; ++i) {
			tiles[i] = GraphicsUtil.loadImage(Constants.tileImageNames[i]);
		}
		
		// Every tile is taken to have the size of the first image.
		tileWidth = tiles[0].getWidth();
		tileHeight = tiles[0].getHeight();

		tileIndex = new int[Constants.mapHeight][Constants.mapWidth];
		// tileIndex is a linearized version of the map. lowercase letters
		// become indices 0..25, uppercase letters 26..51
		int i, j, k;
		// The map string is read row by row, so it needs mapHeight * mapWidth characters.
		for (i = 0, k = 0; i < Constants.mapHeight; ++i) {
			for (j = 0; j < Constants.mapWidth; ++j, ++k) {
				char c = Constants.mapTiles.charAt(k);
				if (Character.isUpperCase(c)) {
					// This simplifies to c - 'A' + 26, so 'A' gives 26 and 'Z' gives 51.
					tileIndex[i][j] = 122 + (c - 'A' + 1) - 'a';
				} else {
					tileIndex[i][j] = c - 'a';
				}
			}
		}
		
		width = (tileWidth * Constants.mapWidth);
		height = (tileHeight * Constants.mapHeight);
		bounds = new int[] { 0, 0, Constants.mapWidth, Constants.mapHeight };
		
		// build a zoneId and bounding rects
		if (Constants.mapZones != null) {
			zoneIds = new int[Constants.mapHeight][Constants.mapWidth];
			// Each box starts as an empty min/max range, so the first tile of a zone sets all four
			// edges.
			zoneBounds = new int[Constants.levelCount][4];
			for (i = 0; i < zoneBounds.length; ++i) {
				zoneBounds[i][0] = Constants.mapWidth;
				zoneBounds[i][1] = Constants.mapHeight;
				zoneBounds[i][2] = -1;
				zoneBounds[i][3] = -1;
			}
			for (i = 0, k = 0; i < Constants.mapHeight; ++i) {
				for (j = 0; j < Constants.mapWidth; ++j, ++k) {
					int c = Constants.mapZones.charAt(k);
					c -= 'a';
					zoneIds[i][j] = c;
					// Zone letters start at 'a' and must stay below levelCount, or this index
					// overflows.
					if (j < zoneBounds[c][0]) {
						zoneBounds[c][0] = j;
					}
					if (i < zoneBounds[c][1]) {
						zoneBounds[c][1] = i;
					}
					if (j > zoneBounds[c][2]) {
						zoneBounds[c][2] = j;
					}
					if (i > zoneBounds[c][3]) {
						zoneBounds[c][3] = i;
					}
				}
			}
			// calculate widths/heights
			for (i = 0; i < zoneBounds.length; ++i) {
				// Turns the inclusive right and bottom edges into width and height: columns 2 to 5
				// give a width of 4. A zone with no tiles gets a negative size.
				zoneBounds[i][2] = zoneBounds[i][2] - zoneBounds[i][0] + 1;
				zoneBounds[i][3] = zoneBounds[i][3] - zoneBounds[i][1] + 1;
			}
		}
	}
	
	public int getX() {
		return view.getPlayer().getWidth() - view.getPlayer().getOffsetX();
	}
	
	public int getY() {
		return view.getPlayer().getHeight() - view.getPlayer().getOffsetY();
	}

	public void paintAt(Graphics g, int viewX, int viewY) {
		int i, j, k;
		// viewX is negative when the map is scrolled right. With viewX = -40 and 16-pixel tiles,
		// drawing starts at column 2, and the end column is clamped to the map's last column.
		int startX = Math.max(-viewX / tileWidth, 0);
		int startY = Math.max(-viewY / tileHeight, 0);
		int endX = Math.min((-viewX + view.getWidth() - 1) / tileWidth, Constants.mapWidth - 1);
		int endY = Math.min((-viewY + view.getHeight() - 1) / tileHeight, Constants.mapHeight - 1);
		for (i = startY; i <= endY; ++i) {
			for (j = startX; j <= endX; ++j) {
				k = tileIndex[i][j];
				g.drawImage(tiles[k], tileWidth * j + viewX, tileHeight * i + viewY, Graphics.LEFT | Graphics.TOP);
			}
		}
	}

	/**
	 * Works in tile units. It returns {x, y, w, h} rectangles that cover tiles within maxRadius of
	 * the point but not within minRadius, limited to the map and, when level is 0 or more, to that
	 * level's zone box. A maxRadius of 0 or less starts from the whole map.
	 */
	public Vector getRegions(int x, int y, int minRadius, int maxRadius, int level) {
		// tile position of x/y
		int tileX = x / tileWidth;
		int tileY = y / tileHeight;
		int[] box;
		
		Vector regions = new Vector();
		
		// carve out the outer region
		if (maxRadius > 0) {
			// A square of side 2*maxRadius+1 centred on the tile; a radius of 2 gives 5x5.
			box = new int[] {
					tileX - maxRadius,
					tileY - maxRadius,
					2 * maxRadius + 1,
					2 * maxRadius + 1
					};
			regions.addElement(box);
			
			GraphicsUtil.clipRects(regions, bounds);
		} else {
			regions.addElement(new int[] {bounds[0], bounds[1], bounds[2], bounds[3]});
		}
		
		// if zone info exists, clip region to the zone
		if (level >= 0 && Constants.mapZones != null) {
			// level indexes zoneBounds, so it must be below levelCount.
			GraphicsUtil.clipRects(regions, zoneBounds[level]);
		}
		
		// remove the inner square
		if (minRadius > 0) {
			// Side 2*minRadius-1: a minRadius of 1 removes only the centre tile, and 2 removes the
			// 3x3 block around it.
			box = new int[] {
				tileX - minRadius + 1,
				tileY - minRadius + 1,
				2 * minRadius - 1,
				2 * minRadius - 1
				};
			GraphicsUtil.subtractRects(regions, box);
		}
		
		return regions;		
	}
	
	/**
	 * Checks only zone rules, not blocking tiles: every tile under the sprite must belong to the
	 * given level.
	 */
	public boolean canMoveTo(Sprite sprite, int level) {
		return !collides(sprite, false, true, level);
	}

	/**
	 * Checks blocking tiles against the current level.
	 */
	public boolean overlaps(Sprite sprite) {
		return collides(sprite, true, false, view.getLevel());
	}
	
	private boolean collides(Sprite sprite, boolean solids, boolean zones, int zoneId) {
		int[][] boxes = sprite.getBounds();
		int i, x0, y0, x1, y1;
		for (i = 0; i < boxes.length; ++i) {
			x0 = boxes[i][0];
			y0 = boxes[i][1];
			x1 = x0 + boxes[i][2] - 1;
			y1 = y0 + boxes[i][3] - 1;
			// Any box that reaches past the map edge counts as a hit.
			if (x0 < 0 || y0 < 0 || x1 >= width || y1 >= height) {
				return true;
			}
			// Converts inclusive pixel edges to tile indices, so a box spanning pixels 10 to 20
			// with 16-pixel tiles covers tiles 0 and 1.
			x0 /= tileWidth;
			y0 /= tileHeight;
			x1 /= tileWidth;
			y1 /= tileHeight;
			int x, y;
			for (y = y0; y <= y1; ++y) {
				for (x = x0; x <= x1; ++x) {
					// tileBlocks, indexed by tile index, marks which tiles block.
					if (solids && Constants.tileBlocks[tileIndex[y][x]]) {
						return true;
					}
					if (zoneIds != null) {
						int tileZone = zoneIds[y][x];
						// In zone mode, any tile outside the given zone is a hit. Collidable
						// sprites are also blocked by tiles of a higher zone in either mode.
						if ((zones && tileZone != zoneId)
						|| (sprite.isCollidable() && tileZone > zoneId)) {
							return true;
						}
					}
				}
			}
		}
		
		return false;
	}

	public int getTileWidth() {
		return tileWidth;
	}

	public int getTileHeight() {
		return tileHeight;
	}
}
