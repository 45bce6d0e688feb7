/*
 * Configures and runs a maze game on top of MazeGame: the constructor writes the static Constants
 * fields with tile images and blocking flags, the map and zone strings, per-level door offsets and
 * times, layer numbers and leg animation offsets, while the public static strings hold level,
 * timer and help text. onInit builds the two InfoForms, picks a screen size class from the canvas
 * width and loads the music and key sounds. createPlayer and createObject build the player, key,
 * doors, ladies and enemies, and keep references in fields so that playerHasKey can test the key
 * and onLevelAdvanced can reset objects at each level start. The other methods respond to running
 * out of time, to the game being shown or hidden, to game events and to key input by showing
 * messages, calling the player's onDeath, starting or stopping sounds, or vibrating.
 */
package com.welronix.mazehunt;

import com.welronix.gaming.maze.MazeGame;
import com.nokia.mid.ui.DeviceControl;

import java.util.Vector;

import unnamed.Animation;
import unnamed.Constants;
import unnamed.Door;
import unnamed.GameObject;
import unnamed.GraphicsUtil;
import unnamed.InfoForm;
import unnamed.KeyState;
import unnamed.LevelExit;
import unnamed.Monster;
import unnamed.PlayerSprite;
import unnamed.Player2;
import unnamed.SoundEffect;
import unnamed.TouchTrigger;

/**
 * Fills in the game-specific parts of MazeGame by overriding its callbacks; most state lives
 * either in the static Constants fields or in the object references gathered by createObject.
 */
public class MazeHunt extends MazeGame
{
	/**
	 * The text fields are public, static and not final, so other code can read them and can also
	 * replace them at run time.
	 */
	public static String timerExpiredText = "Timer Expired"; //$NON-NLS-1$
	public static String levelPrefix = "Level "; //$NON-NLS-1$

    public static String introText = "Darkness strikes down on earth ruining civilized live as we know it.\n"; //$NON-NLS-1$
    public static String storyText = "You're the last hope in saving the world from absolute terror by ruthlessly blasting your way through the endless evil Mazes... Free the innocent ladies from captivity as they're held in underground caves and structures.\n\n";

    public static String objectiveHeading = "Objective:\n"; //$NON-NLS-1$
    public static String objectiveText = "  Free innocent ladies from underground captivity, and find the key to unlock the next level.\n\n"; //$NON-NLS-1$
    public static String rulesHeading = "Rules:\n"; //$NON-NLS-1$
    public static String livesRuleText = "  You have 3 lives.\n"; //$NON-NLS-1$
    public static String timeRuleText = "  Complete each level before the timer hits 0.\n\n"; //$NON-NLS-1$
    public static String loseLifeHeading = "How do you lose a life?\n"; //$NON-NLS-1$
    public static String shotByEnemyText = "  Shot by enemy.\n"; //$NON-NLS-1$
    public static String timeUpText = "  Time is up to complete a level.\n\n"; //$NON-NLS-1$
    public static String scoreHeading = "Score:\n"; //$NON-NLS-1$
    public static String freeLadyScoreText = "  freeing innocent lady - 200\n"; //$NON-NLS-1$
    public static String enemyScoreText = "  shooting the enemy - 200\n"; //$NON-NLS-1$
    public static String timeBonusText = "  5 points for every second that remains to complete a level\n"; //$NON-NLS-1$ 
	
	/**
	 * Ranges from 0 to 2 as set by updateScreenSizeClass; it stays 0 until that method runs, so
	 * any enemy built before then gets the smallest value.
	 */
	private int screenSizeClass = 0;

	/**
	 * Set only by createPlayer; playerHasKey and the distance check in onLevelAdvanced read it
	 * without a null check.
	 */
	private Player2 player;
	/**
	 * Both hold the most recently created key and type 3 door; a later marker of the same type
	 * overwrites the reference, and only the latest one is reset in onLevelAdvanced.
	 */
	private LevelExit keySprite;
	private Door doorSprite;
	/**
	 * Holds only the objects added by createObject, so the casts in onLevelAdvanced to GameObject
	 * and PlayerSprite always succeed; neither list is ever cleared in this class.
	 */
	private Vector ladySprites = new Vector();
	private Vector enemySprites = new Vector();
	
	/**
	 * Both are created in onInit, so onShown, onHidden, onGameEvent and onKeyInput need onInit to
	 * have run first.
	 */
	private SoundEffect musicSound;
	private SoundEffect keySound;
	
	/**
	 * Only writes static configuration and loads the splash image; it does not touch the canvas,
	 * which the other methods use.
	 */
	public MazeHunt()
	{
		// Only checks whether the application property exists, so any value, including "false",
		// turns sound off.
		if (getAppProperty("mazehunt-disable-sound") != null) //$NON-NLS-1$
			soundOn = false;
		
		Constants.gameName = "Maze Hunt";
		Constants.version = "1.0";
		Constants.splashImage = GraphicsUtil.loadImage("/images/front.png");
		
		// effectLayers holds 3 to 8; the layer numbers set below run upward from 20 to 34 with no
		// overlap between player, player shots, enemy shots, HUD, message and banner.
		Constants.effectLayers = new int[]{3, 4, 5, 6, 7, 8};
		Constants.objectSlots = new int[][]{{1, 3}, {2, 4}, {9, 1}, {10, 2}, {11, 2}, {12, 2}, {13, 5}, {14, 5}, {15, 5}, {16, 5}};
		
		Constants.PLAYER_LAYER = 20;
		Constants.shotLayers = new int[]{21, 22, 23, 24, 25, 26, 27};
		
		Constants.enemyShotLayers = new int[]{28, 29, 30, 31};
		
		Constants.hudLayer = 32;
		Constants.messageLayer = 33;
		Constants.bannerLayer = 34;
		
		// Eight floor images followed by four wall sets of six images each, 32 names in all, which
		// the matching tileBlocks array below relies on.
		Constants.tileImageNames = new String[]
		{
			"/images/floor1.png", "/images/floor1b.png", "/images/floor2.png", "/images/floor2b.png", "/images/floor3.png", "/images/floor3b.png", "/images/floor4.png", "/images/floor4b.png",
			"/images/wall1a.png", "/images/wall1b.png", "/images/wall1c.png", "/images/wall1d.png", "/images/wall1e.png", "/images/wall1f.png", 
			"/images/wall2a.png", "/images/wall2b.png", "/images/wall2c.png", "/images/wall2d.png", "/images/wall2e.png", "/images/wall2f.png", 
			"/images/wall3a.png", "/images/wall3b.png", "/images/wall3c.png", "/images/wall3d.png", "/images/wall3e.png", "/images/wall3f.png", 
			"/images/wall4a.png", "/images/wall4b.png", "/images/wall4c.png", "/images/wall4d.png", "/images/wall4e.png", "/images/wall4f.png",
		};
		
		// Keep this the same length and order as tileImageNames. Each has 32 entries: the 8 floor
		// images map to false and the 24 wall images to true.
		Constants.tileBlocks = new boolean[]
		{
			false, false, false, false, false, false, false, false,
			true, true, true, true, true, true, 
			true, true, true, true, true, true, 
			true, true, true, true, true, true, 
			true, true, true, true, true, true,
		};
		
		// 70 by 70 gives 4900 map cells.
		Constants.mapWidth = 70;
		Constants.mapHeight = 70;
		
		Constants.mapTiles = "ijjkjljiiljjjljjjmmivwxwwuvwxwwvvxxuwwvwwxvwvwwvxwwuijjjkjjjljjjmmmjjiibaaaaaiibaaaaaaaaaifeeeeufeeeeeeeexfeeeeezfeeeeeeeuibaaaaaaaaaaaaaaaiibjiilbjlbaijjkjjbaifezfeufezzzzfeeyfeeeeeeeeeeeeeeuibaaaaaaaaaaaaaaaiibaiibaaaaanbaaaaaaifeufuufeeeeeeeevfeeeeeufezzzzfeuibajjjnjjmmkjjibaiibaiibajibaaaaaaaaaifeufvxfuvwxfeeeeeeeeeeufezzzzfeukbaaaaaaaaaaaaibaiibaiibaaljjjmjlbiibifeufeeeufeeeuwvuvwxwvwxfeuuuufeuibaaaaaaaaaaaaibaiibjnijbaaaaaaaaaiibifevxvxwvfvwxwfeufeeeeeeeeuuuufeuijjjkjjjliiibaibaiibaajbaijnbjibaaiibifeeeeeeeeeeeeeeufeeeeeeeeuuuufeuibaaaaaaanjjbaibaiiibaaaaibaaamibailbifezzufzzzzzzzzfufeuuwxwvwywywfeuibaaaaaaaaaaaaibaiiiibaamjbaaaaiiblbaifeeeufeeeeeeeeeufeuufeeeeeeeeeeuibaiibaaaaaaaaibaiiiiiibaaaaaaaiibaaaiqqdqqtqqqrqqqpoxfeuvfeeeeeuuuwxuibaiibaaiiiiiiibaiimljjijnjkjjjkijbjiidcccccccccccccofevxfeuuvwwxwvfeuibaiibaajkjjljibaiodcccodcccccccodccoopqqrqqpodcccccofezzfeuufeeeeeeeuibaiibaaaaaaaaibaiodcccpdoqqrqodqdccoodccccccpooooodofeeeeeyxfeuufeeeuibaiibaaaaaaaaibaiodcccccodcccodccccoodcoodcccprooodofeeeeeeeeeuuuufeuibajnjkjjjnbaaibaiodcppsppdcodppqrqppsdcqqqqdcccqqtdofezzfeeuvxvwvwfeuibaaaaaaaaaaaaibaiodccccccccodcccccccccccccccodcccccofeuufeeufeeeeeeeuibaaaaaaaaaaaaibaiopprpprppspppqqooqrqqppqqqtooprrppofeuufeeufeeeeeeeuibaaikjjljjmjjmbaiAhgggggggggggggAAhgggggggggAAhggggBwwxuwxwyzfzuwvwxvibaaibaaaaaaaaaaaiAhgggggggggggggAAhgggggAAhgBFhgAAhggggAhggggggAhggggibaaibaaaaaaaaaaaiAhgggggggggggggBChgggggAAhgggggAAhggggAhggggggAhggggibaaibaiiiiiiiibaiAhgggggAAhgggggggggggggAABBCBBFBAhggggChgAADBBFhAAhgBhBinbajjmiijjkbaiAhgggggAAhgggggggggggggAAhggggggAhgggggggAAhggggAAhggggibaaaaaiibaaaaiAhgggAAAAhgggggggggggggAAhggAAhgAhgggggggAAhggggAAhggggibaaaaaiibaaaaiAhgggBDBCAABEDDDBBDBCDBAAhggAAhgEhgggggggAEhggggBCBAAAAijjkjbaiibaiiiiAhgggggggAAhgggggggggggAAhggAAhggggggggggAhggggggggAiiiibaaaaaiibajjniAhgggggggAAhgggggggggggAAhggAAhgBDBBEBBCBBFhgggggggAijjlbaaaaaiibaaaaiAhgggggggBChgggAAhgggggBEhggAAhggggggggggggggggggggAibaaaaijjjnjjjnbaiAhgggggggggggggAAhggggggggggAAhggggggggggggggggggggAibajkjnbaaaaaaaaaiAhgggggggggggggAAhggggggggggAAhggggggggggggggggggggAibaaaaaaaaaaaaaaaiADBBDBBEBBAABBDBBEBBBAAEBBBCBAADBBBCBAAEBDDDFAAAAAAAkjjkjjiijljbjjmjjiufeeeeeeeewxfeeeeeeeeuufeeeeeuufeeeeeuufeeeeeopqrqoodcccccoodccccccccoufeeeeeeeeeeeeeeeeeeexyfeeeeexwfeeeeevxfeeeeeodcccptdcoodcoodccccccccoufeezzfeeeeeeeeeezzfeeeeeuufeeeeeuufeeeeeuufeodcccccccpsdcoodcqtpoodcoufeezzfeeeeeeeeeeuufeeeeeuufeeeeeuufeeeeeuufeodcccccccccccoodccccoodcoufeezzfeeeeeeeeeADBBCBBEBBDDBBBEBFBBFBBCBoqdqpdcccoodcccccoodccccpsdcoufeeeeeeuuuufeeeAhgggggggggggggggggggggggodcccccoooodcoodcooooodcccccoufezzfeewxwxfeeeAhggggggggggggggABChgggggodcccccsqrqdcoodcqqrqtdcccccoufeeeeeeeeeeeeeeAhgFBBCBDhgAAAAAAhgggggggppqrodcccccccqtdccccccccoodcoufeezzzuufeeeeeeAhgggggggggBChggAhgggggggggggodccccccccccccccccccoodcoufeezzzwwfeuufeeAhggggggggggggggAhggggAAAAhggodcccoodcccccooooooooodcoufeeeeeeeeeuufeeBCBAADBBCBBEBAhAABhgggBCBFhggodcoooodcoodcqrppqqtqrdcoufeeezzfeeeuufeeeeeuufeeeeeeeufyuhgggggggggggodctpspdcoodccccccccccccoufeeeeeeeeeuufeeeeeuufeeeeeeeufeuhgggggggggggodcccccccoodccccccccccccouxwwyvxuuxwvywwxufeuufewxwvufwufuhgAEDDDBBDDAppqqrqppoospqqrqppoopqrpoibaaaaaiibaaaaaaufeuufeeeeeufeufuhgAhgggggggAbaaaaaaaiibaaaaaaaiibaaaiibaaaaajlbaaaaaaufexvwwxvfeufeufuhgAhgggggggAbakjlibajibaajibaajkbijbiibaiibaaaaaiibaaufeeeeezzfeufxvfuhgAhABBCBhgAbaaaaibaaiibaaiibaaaaibaiibaiibaaaaaiiibaufeeeeeeeeeufeeeuhgDhAhgggggAjjkbaiibaiibaakibaaaaibaiibaiimjjjkjiikbaufezzfeeeeeufeeeuhgggAhgggggAbaaaaijbaijbaaaiibakiibaiibajkbaaaaaiibaauwwxvwwxuuwxvwwxuBEBCBAhAABEBbaiikjbaaibaaaijjbaaibaaiibaaaaaaaaaiibaiibaaaaaaiibaaaaaibaaaaibiibaaaaiibaaainbaaiibaaalibaaiibaaaaaiibaiibanibajibaaiibaaaaaibaaaaibaibamiimmbaaijbaamjibaaaaiibaiijjjnjiinbamibaajkbaiibaiibaiibajbaibaibaiibaiibaaaijbaaaaainbaaaiibaiibaaaaiibaaajibaaaaaiibaiibaiibaaaaiibmbaiibaiibaijkbaaaaaijbaaaaiibaiibaaaamjbaaaaiibaaaaiibaiibammmjjkjjibaaajkbaiibaibaaaaiiijbaaaaiilbaiibaibaaaaaaaajjnjjmjjnbaiibaaaaaaaaajiibaaaaaiibaiibaaaiijbaaaamiibaaiibajkibaaaaaaaaaaaaaaaaaiibaaaaaammbaiiiiiljjmmbaiibaainjbaaaaaaijbaaiibaaajjjkiijjnkljjibaaaajkjjiibaaiibaiibiibaaaaaijkbaiibaaaaaaiikbaaaiibaaaaaaaiibaaaaaanjiibaaaaakjbaaiibaiibiibaaaaijbaaaikbaaaaaaiibaaaaiijjkjmmbaiibaaaaaaaaiibaaaaaaaaaammbaimbmibajjkjbaaaijbaaaaaaailbaaaaiibaaaaaaaiibammiibaajijliibaaaaaaaaaaibaaibaaaaaaaijkbaaaaaaaiibaaaaaiibaaaaaaaiibaaajmibaaibajjkiikjjkjjljkbaaibakjjmjiibaaaaaaaaaiibaaaaaiibaajjkmjiibaaaaaiibajbaaaaklbaaaaaaaaaaaibaaaaaammbaaaaaaaijjmmbaaaaiibaaaaaaajknjiibaiibaaaaaaaaaaaaiibaaaailjjjkjibaaaaaaaaaijlbaaaaaaaaiibaaaaaaaaaaaiibajjmmibaaiijjkjjljjiiiijbaaaaajibaaaaaaaijbaaaaaamiiiiibaaaaaaaaaaajkbaaaaaiiiiiibaaaaaaajkjlbaaaaaaajjlibailjkbaaaaaaaammmiibaaaaaaaiibaaaaaiibajjkjjnbaaaaaaaaaaaaaiiiibaaaajnjjbaaaaaaaaaaaaaaiibaaaaaaaiibaaaaaiibaaaaaaaaaaiiibaaaaaaaiiiiiibaaaaaaaaaaaaaaaaaaaaaiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiii";
		
		Constants.mapZones = "aaaaaaaaaaaaaaaaaaaacccccccccccccccccccccccccccccccceeeeeeeeeeeeeeeeeeaaaaaaaaaaaaaaaaaaaacccccccccccccccccccccccccccccccceeeeeeeeeeeeeeeeeeaaaaaaaaaaaaaaaaaaaacccccccccccccccccccccccccccccccceeeeeeeeeeeeeeeeeeaaaaaaaaaaaaaaaaaaaacccccccccccccccccccccccccccccccceeeeeeeeeeeeeeeeeeaaaaaaaaaaaaaaaaaaaacccccccccccccccccccccccccccccccceeeeeeeeeeeeeeeeeeaaaaaaaaaaaaaaaaaaaacccccccccccccccccccccccccccccccceeeeeeeeeeeeeeeeeeaaaaaaaaaaaaaaaaaaaacccccccccccccccccccccccccccccccceeeeeeeeeeeeeeeeeeaaaaaaaaaaaaaaaaaaaacccccccccccccccccccccccccccccccceeeeeeeeeeeeeeeeeeaaaaaaaaaaaaaaaaaaaacccccccccccccccccccccccccccccccceeeeeeeeeeeeeeeeeeaaaaaaaaaaaaaaaaaaaacccccccccccccccccccccccccccccccceeeeeeeeeeeeeeeeeeaaaaaaaaaaaaaaaaaaaabbbbbbbbbbbbbbbccccccccccccccccceeeeeeeeeeeeeeeeeeaaaaaaaaaaaaaaaaaaaabbbbbbbbbbbbbbbccccccccccccccccceeeeeeeeeeeeeeeeeebbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbccccccccccccccccceeeeeeeeeeeeeeeeeebbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbccccccccccccccccceeeeeeeeeeeeeeeeeebbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbccccccccccccccccceeeeeeeeeeeeeeeeeebbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbccccccccccccccccceeeeeeeeeeeeeeeeeebbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbccccccccccccccccceeeeeeeeeeeeeeeeeebbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbccccccccccccccccceeeeeeeeeeeeeeeeeedddddddddddddddddddddddddddddddddddccccccccccccccccceeeeeeeeeeeeeeeeeeddddddddddddddddddddddddddddddddddddddddddddddddddddeeeeeeeeeeeeeeeeeeddddddddddddddddddddddddddddddddddddddddddddddddddddeeeeeeeeeeeeeeeeeedddddddddddddddddddddddddddddddddddddddddddddddddddddddeeeeeeeeeeeeeeedddddddddddddddddddddddddddddddddddddddddddddddddddddddeeeeeeeeeeeeeeedddddddddddddddddddddddddddddddddddddddddddddddddddddddeeeeeeeeeeeeeeedddddddddddddddddddddddddddddddddddddddddddddddddddddddeeeeeeeeeeeeeeeddddddddddddddddddddddddddddddddddddddddddddddddddddeeeeeeeeeeeeeeeeeeddddddddddddddddddddddddddddddddddddddddddddddddddddeeeeeeeeeeeeeeeeeeddddddddddddddddddddddddddddddddddddddddddddddddddddeeeeeeeeeeeeeeeeeeddddddddddddddddddddddddddddddddddddddddddddddddddddeeeeeeeeeeeeeeeeeeddddddddddddddddddddddddddddddddddddddddddddddddddddeeeeeeeeeeeeeeeeeeddddddddddddddddddddddddddddddddddddddddddddddddddddeeeeeeeeeeeeeeeeeegggggggggggggggggggggggggggggggggggggggggggggfffffffffffffffffffffffffgggggggggggggggggggggggggggggggggggggggggggggfffffffffffffffffffffffffgggggggggggggggggggggggggggggggggggggggggggggfffffffffffffffffffffffffgggggggggggggggggggggggggggggggggggggggggggggfffffffffffffffffffffffffgggggggggggggggghhhhhhhhhhhhhhhhhhhhhhhhhfffffffffffffffffffffffffffffgggggggggggggggghhhhhhhhhhhhhhhhhhhhhhhhhfffffffffffffffffffffffffffffgggggggggggggggghhhhhhhhhhhhhhhhhhhhhhhhhfffffffffffffffffffffffffffffgggggggggggggggghhhhhhhhhhhhhhhhhhhhhhhhhfffffffffffffffffffffffffffffgggggggggggggggghhhhhhhhhhhhhhhhhhhhhhhhhhhhhfffffffffffffffffffffffffgggggggggggggggghhhhhhhhhhhhhhhhhhhhhhhhhhhhhfffffffffffffffffffffffffgggggggggggggggghhhhhhhhhhhhhhhhhhhhhhhhhhhhhfffffffffffffffffffffffffggggggggggggggggggggggggggggggggghhhhhhhhhhhhfffffffffffffffffffffffffggggggggggggggggggggggggggggggggghhhhhhhhhhhhfffffffffffffffffffffffffggggggggggggggggggggggggggggggggghhhhhhhhhhhhfffffffffffffffffffffffffiiiiiiiiiiiiiiiiggggggggggggggggghhhhhhhhhhhhiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiggggggggggggggggghhhhhhhhhhhhiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiggggggggggggggggghhhhhhhhhhhhiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiggggggggggggggggghhhhhhhhhhhhiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiggggggggggggggggghhhhhhhhhhhhiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiggggggggggggggggghhhhhhhhhhhhiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiii";
		
		// levelCount, the nine rows of doorOffsets and the nine entries of levelTimes agree in
		// count; adding or removing a level means changing all three together.
		Constants.levelCount = 9;
		Constants.zonesEnabled = true;
		
		Constants.doorOffsets = new int[][]{
            { 16,  11},
            { 22,  10},
            { 44,  18},
            { 53,  21},
            { 63,  30},
            { 43, 35},
            { 30,  42},
            { 39,  50},
            { 39,  58},
        };
		
		// Level 9 has the longest value, 500, and levels 1, 2 and 8 the shortest, 120.
		Constants.levelTimes = new int[]{120, 120, 220, 320, 220, 220, 220, 120, 500};
		
		// Four x and y pairs; their meaning is defined by the code that reads
		// Constants.shotOffsets.
		Constants.shotOffsets = new int[][]{
			{-9, 13},
			{13, 13},
			{9, 0},  
			{1, 14}, 
		};
		// All four directions use four leg frames and the same two layout rows, which match the
		// offsets createObject passes to each enemy leg animation.
		Constants.sharedUpDownLegs = false;
		Constants.LEFT_LEG_FRAMES = 4;
		Constants.RIGHT_LEG_FRAMES = 4;
		Constants.UP_LEG_FRAMES = 4;
		Constants.DOWN_LEG_FRAMES = 4;
		
		Constants.leftLegLayouts = new int[][]{
            {  2,  5},
            {  4,  5}
        };

		Constants.rightLegLayouts = new int[][]{
            {  2,  5},
            {  4,  5}
        };

		Constants.upLegLayouts = new int[][]{
            {  2,  5},
            {  4,  5}
        };
	
		Constants.downLegLayouts = new int[][]{
            {  2,  5},
            {  4,  5}
        };
		
		// Left, right, up and down each take either six offsets or null.
		Constants.leftLegOffsets = new int[]{
            -1,  0,  0,  0,  0,  0
        };
		// Same values as the offsets passed for the right-facing enemy animation in createObject.
		Constants.rightLegOffsets = new int[]{
            -4,  0, -1, -4,  1, -2
        };
		
		// Up and down offsets are null, just as createObject passes null offsets for the enemy's
		// up and down animations.
		Constants.upLegOffsets = null;
		Constants.downLegOffsets = null;
		Constants.shootFrames = 2;
		Constants.dyingFrameOffsets = new int[]{0, 4, 4, 14, 16};
		Constants.AWARD_STEP = 10;
	}

	/**
	 * Must run before createObject makes an enemy, because updateScreenSizeClass sets the value
	 * added to each enemy's constructor argument.
	 */
	public void onInit()
	{
		instructions = new InfoForm(1);
		about = new InfoForm(2);
		// Reads the canvas width, so the canvas must already exist when onInit is called.
		updateScreenSizeClass();
		// Both effects are built with the same true flag; the music is later started with
		// playLoop(-1) and the key sound with playLoop(1).
		musicSound = new SoundEffect("/sounds/mazehunt-music", true); //$NON-NLS-1$
		keySound = new SoundEffect("/sounds/mazehunt-key", true); //$NON-NLS-1$
	}
	
	/**
	 * Maps the width to a class by strict thresholds: 176 gives 2, 128 gives 1, and exactly 150
	 * gives 1 while exactly 100 gives 0.
	 */
	public void updateScreenSizeClass()
	{
		if (canvas.getWidth() > 150)
			screenSizeClass = 2;
		else if (canvas.getWidth() > 100)
			screenSizeClass = 1;
		else
			screenSizeClass = 0;
	}

	/**
	 * Builds a fresh Player2 on each call and replaces the stored reference, so the key check
	 * always uses the most recent player.
	 */
	public Player2 createPlayer()
	{
		// Kept in a field because playerHasKey asks the player about the key.
		player = new Player2(false);
		// The enemy uses -7, 0, 1, 0 here instead; only the third argument differs.
		player.setLegOffsets(-7, 0, 2, 1);
		return player;
	}
	
	/**
	 * Builds the object for one map marker: 1 key, 2 lady, 3 door, 4 second door linked to the
	 * last type 3 door, 5 enemy. Any other type throws. Ladies and enemies are also kept in lists
	 * so onLevelAdvanced can reset them; a repeated key or door marker replaces the stored reference.
	 */
	public GameObject createObject(int x, int type)
	{
		// Stays null for any type outside 1 to 5, which the check at the end turns into a
		// RuntimeException; for example type 6 throws "Unknown stuff type: 6".
		GameObject result = null;
		if (type == 1)
		{
			// Built with a one-frame key animation; playerHasKey passes this exact instance to
			// isCarrying.
			keySprite = new LevelExit(x, new Animation("/images/key", 1)); //$NON-NLS-1$
			result = keySprite;
		}
		else if (type == 2)
		{
			// A lady is built as a TouchTrigger but stored and returned as a Monster, which is
			// what lets setChase be called on it.
			Monster lady = new TouchTrigger(x, new Animation("/images/girlwave", 3), null, 0, 200); //$NON-NLS-1$
			lady.setChase(100, 500, 4, -1);
			// Recorded so onLevelAdvanced can reset every lady on each level start.
			ladySprites.addElement(lady);
			result = lady;
		}
		else if (type == 3)
		{
			// A type 3 door gets null where a type 4 door gets its partner, so the first door of a
			// pair has no previous door.
			doorSprite = new Door(x, new Animation("/images/door", 1), new Animation("/images/dooropen", 1), null, this); //$NON-NLS-1$ //$NON-NLS-2$
			result = doorSprite;
		}
		else if (type == 4)
		{
			// Needs a type 3 marker earlier in the same map; otherwise doorSprite is null and this
			// line throws NullPointerException. The new door is given the first door and the first
			// door's nextDoor is set to it, so the pair points at each other.
			doorSprite.nextDoor = new Door(x, new Animation("/images/door", 1), new Animation("/images/dooropen", 1), doorSprite, this); //$NON-NLS-1$ //$NON-NLS-2$
			result = doorSprite.nextDoor;
		}
		else if (type == 5)
		{
			// The death animation has five frames with its own offset array, separate from
			// Constants.dyingFrameOffsets.
			Animation deathAnimation = new Animation("/images/bad_dying", 5, null, null, new int[]{ 0, 1, 4, 14, 15 }); //$NON-NLS-1$ 
			// The fourth argument is 2 plus screenSizeClass, so it is 2, 3 or 4 depending on
			// canvas width; for a canvas 128 wide it is 3.
			PlayerSprite enemy = new PlayerSprite(x, "/images/bad", deathAnimation, 2+screenSizeClass, null, 10); //$NON-NLS-1$ 
			// The lady uses 100, 500, 4, -1 with the same setChase, so enemies differ from ladies
			// only in these values, not in the method used.
			enemy.setChase(200, 800, 4, 25);
			enemy.setShootState(true, 10, 60);
			enemy.setMovement(false, 2);
			// One offsets array is shared by all four leg animations of this enemy.
			int[][] offsets = new int[][]{
				new int[]{ 2,  5 },
				new int[]{ 4,  5 },
			};
			// The animations are passed in left, right, up, down order, the same order as the four
			// Constants leg settings above.
			enemy.setFrames(
					new Animation("/images/bad_left_bottom", 4, offsets, new int[]{-2, 0, 0, 0, 0, 0}, null),  //$NON-NLS-1$
					new Animation("/images/bad_right_bottom", 4, offsets, new int[]{-4, 0, -1, -4, 1, -2}, null), //$NON-NLS-1$
					new Animation("/images/bad_up_bottom", 4, offsets, null, null), //$NON-NLS-1$
					new Animation("/images/bad_down_bottom", 4, offsets, null, null)); //$NON-NLS-1$
			enemy.setLegOffsets(-7, 0, 1, 0);
			enemy.setMarkImage("/images/bad_chalk.png"); //$NON-NLS-1$
			// Recorded so onLevelAdvanced can reset enemies that are far from the player.
			enemySprites.addElement(enemy);
			result = enemy;
		}
		// Types 1 to 5 always assign result before this point, so only unknown types reach the
		// throw.
		if (result == null)
			throw new RuntimeException("Unknown stuff type: " + type); //$NON-NLS-1$
		return result;
	}

	/**
	 * Assumes createObject has already produced a door and a key, since both are used without a
	 * null check. The door, key and every lady are always reset; enemies are reset depending on
	 * distance from the player.
	 */
	public void onLevelAdvanced()
	{
		// Reset any responders that require it
		doorSprite.onEnter((Door) null);
		// Like doorSprite, keySprite must be non-null here, so a map without a key marker fails at
		// this point.
		keySprite.onReset();
		// Every recorded lady is reset whatever her distance, unlike the enemies below.
		for (int i = 0; i < ladySprites.size(); i++)
		{
			GameObject lady = (GameObject) ladySprites.elementAt(i);
			lady.onReset();
		}
		// Only enemies farther than 200 from the player in either direction are reset
		for (int i = 0; i < enemySprites.size(); i++)
		{
			// Example: enemy at (450, 210) and player at (200, 200) gives an x gap of 250, so it
			// is reset; enemy at (300, 350) gives gaps of 100 and 150, so it keeps its state.
			PlayerSprite enemy = (PlayerSprite) enemySprites.elementAt(i);
			// Reads the stored player field; the reset below goes through canvas.getPlayer()
			// instead, so the check happens before the player is moved back.
			if (Math.abs(enemy.getX() - player.getX()) > 200 || Math.abs(enemy.getY() - player.getY()) > 200)
				enemy.onReset();
		}
		
		// Reset the player
		canvas.getPlayer().resetPlayer();
		
		// Adds one to canvas.getLevel(), so a level value of 0 shows as "Level 1"; the string
		// concatenation happens before the addition would, so the parentheses are needed to get a
		// number rather than "Level 01".
		canvas.getMessageScreen().showMessage(levelPrefix + (canvas.getLevel() + 1), 0);		
	}
	
	/**
	 * Shows the message first, then calls onDeath, so the text is queued before any handling that
	 * onDeath triggers.
	 */
	public void outOfTime()
	{
		canvas.getMessageScreen().showMessage(timerExpiredText, 0);
		canvas.getPlayer().onDeath();
	}
	
	/**
	 * Uses the player created by createPlayer and the latest key from createObject; both must
	 * exist or this throws NullPointerException.
	 */
	public boolean playerHasKey()
	{
		// The player has the key once it carries the key sprite.
		return player.isCarrying(keySprite);
	}

	/**
	 * Starts the music with a count of -1 only when sound is on.
	 */
	public void onShown()
	{
		if (soundOn)
            musicSound.playLoop(-1);
	}
	/**
	 * Stops the music even when sound is off, so it does not depend on onShown having started it.
	 */
	public void onHidden()
	{
		musicSound.stop();
	}

	/**
	 * Types 2, 3 and 4 are the only ones handled; any other type does nothing.
	 */
	public void onGameEvent(int type)
	{
        // Vibration is inside this check, so turning sound off also turns off vibration.
        if (soundOn) {
            switch(type) {
                // Plays the key sound once with playLoop(1); onKeyInput waits for it to finish
                // before it restarts the music.
                case 2:
                    keySound.playLoop(1);
                    break;
                // Types 3 and 4 share the same vibration of startVibra(100, 1000).
                case 3:
                case 4:
                    try {
                        DeviceControl.startVibra(100,1000);
                    } catch (IllegalStateException e) {
                        // The IllegalStateException is printed and swallowed, so a failed
                        // vibration does not stop event handling.
                        e.printStackTrace();
                    } 
                    
                    break;
            }//end switch
		}//end if
	}
	
	/**
	 * Called on key input; it restarts the music after it has stopped, for example once the key
	 * sound ends, but never while either sound is playing.
	 */
	public boolean onKeyInput(KeyState key)
	{
		if (soundOn && !musicSound.isPlaying() && !keySound.isPlaying())
			musicSound.playLoop(-1);
  	    // Always returns false, whatever the key.
  	    return false;
	}

}
