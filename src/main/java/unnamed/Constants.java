package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Settings of the maze engine, shared as static fields. The game's MIDlet fills most of them in its
 * constructor; the rest keep the values given here.
 */
public class Constants {
	// Texts of the screens, menus and messages.
	public static String nameBuffer;
	public static String statusText;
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
	public static Image backgroundImage;

	// Sprite types, as Sprite.getType gives them. The tile map is the obstacle.
	public static int TILE_TYPE = 2;
	public static int tileMapType = 1;
	public static int OBSTACLE_TYPE = tileMapType;
	public static int MONSTER_SHOT_TYPE = 3;

	// Slots in the canvas sprite array; lower slots paint underneath.
	public static int tileMapLayer = 0;
	public static int[] effectLayers;
	public static int[][] levelTiles;
	public static int PLAYER_LAYER;
	public static int[] shotLayers;
	public static int[] wallTileIds;
	public static int score;
	public static int lives;
	public static int currentLevel;

	// The maze: tile images, which of them block, the map and its level zones (keysHeld rows of
	// highScore tiles), and each level's exit tile and time in seconds.
	public static String[] levelNames;
	public static boolean[] levelUnlocked;
	public static int highScore;
	public static int keysHeld;
	public static String saveFileName;
	public static String currentLevelName;
	public static int startLevel;
	public static boolean poolEnabled;
	public static int[][] doorOffsets;
	public static int[] spawnDelays;

	// The walking figures: leg frame counts, layouts and offsets, shot starts, shooting frames.
	public static int[][] moveOffsets;
	public static boolean soundEnabled;
	public static int MAX_HEALTH;
	public static int MAX_KEYS;
	public static int PLAYER_HEALTH;
	public static int START_KEYS;
	public static int[][] mazeLayouts;
	public static int[][] enemyPaths;
	public static int[][] wallLayouts;
	public static int[][] floorLayouts;
	public static int[] levelWidths;
	public static int[] levelHeights;
	public static int[] startXs;
	public static int[] startYs;
	public static int levelIndex;
	public static int[] dyingFrameHeights;
	public static int SHOT_DELAY;

	// Play: lives, the player's step in pixels, how long a dead enemy stays hidden (ticks), the
	// enemies' pace and fire cool-down (ticks).
	public static int INITIAL_LIVES = 3;
	public static int LEVEL_COUNT = 4;
	public static int FRAME_RATE = 30;
	public static int MAX_SHOTS = 1;
	public static int MAX_MOVE_STEPS = 20;
	public static boolean canMove = true;
	public static boolean isWon = false;
}
