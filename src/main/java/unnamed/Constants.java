/*
 * Every class reads these mutable static fields directly, so a change made at run time shows
 * everywhere at once. The tests rely on this when they shorten levelTimes and then put it back.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Settings of the maze engine, shared as static fields. The game's MIDlet fills most of them in its
 * constructor; the rest keep the values given here.
 */
public class Constants {
	// Texts of the screens, menus and messages.
	public static String gameName;
	public static String version;
	public static String versionPrefix = "Version ";
	public static String createdByLabel = "Created by";
	public static String menuTitle = "Menu";
	public static String continueLabel = "Continue";
	public static String newGameLabel = "New Game";
	public static String highScoresLabel = "High Scores";
	public static String soundLabel = "Sound";
	public static String instructionsLabel = "Instructions";
	public static String aboutLabel = "About";
	public static String exitLabel = "Exit";
	public static String okLabel = "OK";
	public static String backLabel = "Back";
	public static String saveLabel = "Save";
	public static String soundOnLabel = "Sound on";
	public static String keyFoundMessage = "Key found!";
	public static String findExitMessage = "Find the exit";
	public static String youGotMessage = "You got";
	public static String gameOverMessage = "GAME OVER";
	public static String winMessage = "You win!";
	public static String newHighScoreMessage = "New high score";
	public static String namePrompt = "Name";
	public static Image splashImage;

	// Sprite types, as Sprite.getType gives them. The tile map is the obstacle.
	public static int TILE_TYPE = 2;
	public static int tileMapType = 1;
	/**
	 * This copies tileMapType once, when the class initialises. A later change to tileMapType does
	 * not reach OBSTACLE_TYPE, so both must be set together.
	 */
	public static int OBSTACLE_TYPE = tileMapType;
	public static int MONSTER_SHOT_TYPE = 3;

	// Slots in the canvas sprite array; lower slots paint underneath.
	public static int tileMapLayer = 0;
	/**
	 * Effect.initPool makes one floor mark for each entry, so the length is how many marks can
	 * show at once before the oldest is reused.
	 */
	public static int[] effectLayers;
	public static int[][] objectSlots;
	public static int PLAYER_LAYER;
	/**
	 * Player2 makes one shot for each entry; while all of them are in flight, the fire key does
	 * nothing.
	 */
	public static int[] shotLayers;
	public static int[] enemyShotLayers;
	public static int hudLayer;
	public static int messageLayer;
	public static int bannerLayer;

	// The maze: tile images, which of them block, the map and its level zones (mapHeight rows of
	// mapWidth tiles), and each level's exit tile and time in seconds.
	public static String[] tileImageNames;
	public static boolean[] tileBlocks;
	public static int mapWidth;
	public static int mapHeight;
	/**
	 * Read as row * mapWidth + column, one letter per tile. A tile's letter picks its tileBlocks
	 * entry, with a to z giving 0 to 25 and A to Z starting at 26. At the same index, mapZones
	 * holds 'a' plus the level the tile belongs to.
	 */
	public static String mapTiles;
	public static String mapZones;
	public static int levelCount;
	public static boolean zonesEnabled;
	/**
	 * For each level, the exit's {column, row} in tiles; Door multiplies these by the tile size to
	 * get pixels.
	 */
	public static int[][] doorOffsets;
	public static int[] levelTimes;

	// The walking figures: leg frame counts, layouts and offsets, shot starts, shooting frames.
	public static int[][] shotOffsets;
	public static boolean sharedUpDownLegs;
	public static int LEFT_LEG_FRAMES;
	public static int RIGHT_LEG_FRAMES;
	public static int UP_LEG_FRAMES;
	public static int DOWN_LEG_FRAMES;
	public static int[][] leftLegLayouts;
	public static int[][] rightLegLayouts;
	public static int[][] upLegLayouts;
	public static int[][] downLegLayouts;
	public static int[] leftLegOffsets;
	public static int[] rightLegOffsets;
	public static int[] upLegOffsets;
	public static int[] downLegOffsets;
	public static int shootFrames;
	public static int[] dyingFrameOffsets;
	public static int AWARD_STEP;

	// Play: lives, the player's step in pixels, how long a dead enemy stays hidden (ticks), the
	// rise in the enemies' pace at each reset and their fire cool-down (ticks).
	public static int INITIAL_LIVES = 3;
	public static int PLAYER_STEP = 4;
	public static int RESPAWN_DELAY = 30;
	public static int PACE_RAISE = 1;
	public static int FIRE_COOLDOWN = 20;
	public static boolean pushOutOnStride = true;
	public static boolean isWon = false;
}
