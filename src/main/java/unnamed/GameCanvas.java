/*
 * Holds every game sprite in a fixed array indexed by slot, paints them in slot order and drives
 * them from a background loop that runs about every 100 ms. Key callbacks fill a shared KeyState,
 * and each loop pass copies it and calls update under the canvas lock, which paint also takes.
 * update starts requested games and counts down after a win or game over before handing off to
 * name entry or the menu. Otherwise it lets the subclass hook, the player and the other sprites
 * handle input. While a game exists, the menu gains a continue entry, and menuOffset shifts every
 * stored index to match.
 */
package unnamed;

import com.welronix.gaming.maze.MazeGame;
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class GameCanvas extends FullCanvas implements CommandListener, Runnable {
    /**
     * Created only when the platform does not double-buffer, so paint can draw off screen and copy
     * the finished frame in one step.
     */
    private Image buffer;
    /**
     * Indexed by Sprite.getSlot, so slots must lie in 0 to 50. paint draws lower slots first, so
     * higher slots appear on top, and a second sprite with the same slot replaces the first.
     */
    private Sprite[] sprites = new Sprite[51];
    
    public static final Random random = new Random(System.currentTimeMillis());

    /**
     * The loop thread. run keeps going only while this still names it, so clearing or replacing it
     * stops the older loop.
     */
    private volatile Thread thread;
    private volatile boolean running = true;
    
    /**
     * Time of the last update; 0 means none yet, which makes the first loop pass update at once.
     */
    private long lastUpdate = 0;

    /**
     * keys is written by the key callbacks under its own lock. snapshot is the copy that update
     * works on, so input does not change in the middle of an update.
     */
    private KeyState keys = new KeyState();
    private KeyState snapshot = new KeyState();
    public boolean newGameRequested = false;
    /**
     * Starts true, so nothing but the countdown runs until a new game is started.
     */
    public boolean paused = true;

    public Sprite banner = null;
    public boolean firstGame = true;
    
    /**
     * Reused and refilled by every findNearby call.
     */
    private ObjectList nearby = new ObjectList(10);

    private TileMap tileMap;
    private Player2 player;
    private HudBar hud;
    private MessageScreen messageScreen;
    
    /**
     * While countdownActive is set, each update lowers countdown by one from 20 before leaving the
     * end screen.
     */
    private boolean countdownActive = false;
    private int countdown = 20;
    private int level = 0;
    private Display display;
    private List menu;
    /**
     * Either 0 or 1: the number of rows the continue entry has pushed the other menu entries down.
     */
    private int menuOffset = 0;
    
    /**
     * Stays -1, so resumeIndex + menuOffset is 0, the continue row, only while that row is
     * present.
     */
    private int resumeIndex = -1;
    private int newGameIndex;
    private int highScoresIndex;
    private int soundIndex;
    private int instructionsIndex;
    private int aboutIndex;
    private int exitIndex;

    
    public GameCanvas() {
        buffer = null;
        display = MazeGame.getDisplay();

        if (!isDoubleBuffered()) {
            buffer = Image.createImage(getWidth(), getHeight());
        }
    }

    
    /**
     * Sprites are added in a fixed order: the tile map, then the player, then one object per
     * Constants.objectSlots entry, then the HUD, message screen and banner. Effect.initPool runs
     * before the player is created. An exception stops the rest of the setup and is only printed,
     * so later sprites or the menu may not exist.
     */
    public void initScreens() {
        try {
            tileMap = new TileMap();
            addSprite(tileMap);
            
            Effect.initPool();
            
            player = MazeGame.getInstance().createPlayer();
            addSprite(player);
            
            int[][] items = Constants.objectSlots;
            for (int i = 0; i < items.length; i++) {
                addSprite(MazeGame.getInstance().createObject(items[i][0], items[i][1]));
            }

            hud = new HudBar();
            addSprite(hud);

            messageScreen = new MessageScreen();
            addSprite(messageScreen);

            banner = new MessageBanner();
            addSprite(banner);
            
            // Indices are recorded as appended, before any continue entry exists; commandAction
            // adds menuOffset to each of them.
            menu = new List(Constants.menuTitle, List.IMPLICIT);
            newGameIndex = menu.append(Constants.newGameLabel, null);
            highScoresIndex = menu.append(Constants.highScoresLabel, null);
            soundIndex = menu.append(Constants.soundLabel, null);
            instructionsIndex = menu.append(Constants.instructionsLabel, null);
            aboutIndex = menu.append(Constants.aboutLabel, null);
            exitIndex = menu.append(Constants.exitLabel, null);

            menu.addCommand(MazeGame.okCommand);
            menu.setCommandListener(this);
        }        catch (Exception e) {
            e.printStackTrace();
        }
    }    


    /**
     * Removing first keeps Back from being added twice. Back is offered only while a game is
     * running, and it returns to the canvas.
     */
    public Displayable getMenu() {
        menu.removeCommand(MazeGame.backCommand);
        if (!paused) {
            menu.addCommand(MazeGame.backCommand);
        }
        return menu;
    }
    
    public void paint(Graphics g) {
    try {
        Graphics saveG = null;
        if (buffer != null) {
            saveG = g;
            g = buffer.getGraphics();
            // Restricts drawing into the buffer to the region the platform asked to repaint.
            g.setClip(saveG.getClipX(), saveG.getClipY(), saveG.getClipWidth(), saveG.getClipHeight());
        }

        // Uses the same lock as the update call in run, so sprites are never painted halfway
        // through an update.
        synchronized (this) {
            for (int i = 0; i < sprites.length; i++) {
                Sprite sprite = sprites[i];
                if (sprite != null) {
                    sprite.paint(g);
                }
            }
        }

        if (buffer != null) {
            saveG.drawImage(buffer, 0, 0, Graphics.LEFT | Graphics.TOP);
        }
        }
    catch (Exception e) {
        e.printStackTrace();
        }
    }

    public void addSprite(Sprite sprite) {
        // A slot outside 0 to 50 throws ArrayIndexOutOfBoundsException; a sprite already in the
        // slot is dropped.
        sprites[sprite.getSlot()] = sprite;
        sprite.onAdded();
    }

    public void showNotify() {
        synchronized (this) {
            // The guard keeps a repeated showNotify from starting a second loop. hideNotify clears
            // running and thread, and that thread leaves its loop the next time it checks them,
            // even when a later showNotify has started another.
            if (thread == null) {
                running = true;
                thread = new Thread(this);
                thread.start();
                
                MazeGame.getInstance().onShown();
            }
        }
    }
    
    public void hideNotify() {
        synchronized (this) {
            // Clearing thread makes the loop leave at its next check. A loop that is waiting wakes
            // within at most 100 ms.
            if (thread != null) {
                running = false;
                thread = null;
                
                MazeGame.getInstance().onHidden();
            }
        }
    }
    
    public void commandAction(Command c, Displayable s) {
        if (c == MazeGame.okCommand || c == List.SELECT_COMMAND) {
            // Each stored index is shifted by menuOffset. Once startNewGame has put continue at
            // row 0, newGameIndex 0 matches the selected row 1.
            if (menu.getSelectedIndex() == exitIndex + menuOffset) {
                MazeGame.exit();
            }
            else if (menu.getSelectedIndex() == resumeIndex + menuOffset) {
                MazeGame.showCanvas();
            }
            else if (menu.getSelectedIndex() == newGameIndex + menuOffset) {
                // The help screen is shown only on the first new game, and only if one exists.
                // requestNewGame makes the next update call startNewGame, which starts the round.
                if (firstGame && MazeGame.help != null) {
                    MazeGame.showHelpScreen();
                }
                else {
                    MazeGame.showCanvas();
                }
                requestNewGame();
                firstGame = false;
            }
            else if (menu.getSelectedIndex() == highScoresIndex + menuOffset) {
                MazeGame.showHighScores();
            }
            else if (menu.getSelectedIndex() == soundIndex + menuOffset) {
                MazeGame.showSoundOptions();
            }
            else if (menu.getSelectedIndex() == aboutIndex + menuOffset) {
                MazeGame.showAbout();
            }
            else if (menu.getSelectedIndex() == instructionsIndex + menuOffset) {
                MazeGame.showInstructions();
            }
        }
        else if (c == MazeGame.backCommand) {
            MazeGame.showCanvas();
        }
    }

    public TileMap getTileMap() {
        return tileMap;
    }

    public Player2 getPlayer() {
        return player;
    }

    public HudBar getHud() {
        return hud;
    }

    public MessageScreen getMessageScreen() {
        return messageScreen;
    }

    public int getLevel() {
        return level;
    }

    public int advanceLevel() {
        // Bonus of 5 points per second left, e.g. 3 seconds add 15. level is zero-based, so reaching
        // levelCount - 1 ends the game instead of advancing.
        hud.addScore(5 * hud.getTimeLeft());
        if (level >= Constants.levelCount - 1) {
            showWin();
        } else {
            level++;
            hud.resetTimer();
            MazeGame.getInstance().onLevelAdvanced();
        }
        return level;
    }

    public boolean update(KeyState keys) {
        // After a win or game over, countdown drops by one per call from 20, and the call that
        // finds it at 0 ends the wait. That is 21 updates, roughly 2 seconds at the 100 ms pace,
        // before name entry (returning false at once) or the menu. A pending new game keeps the
        // countdown from running.
        if (countdownActive && paused && !newGameRequested) {
            if (countdown == 0) {
                countdownActive = false;
                if(HighScores.isHighScore(hud.getScore())) {
                    MazeGame.showNameEntry(hud.getScore());
                    AlertType.CONFIRMATION.playSound(MazeGame.getDisplay());
                    return false;
                }
                else {
                    MazeGame.getDisplay().setCurrent(getMenu());
                }
            } else {
                countdown--;
            }
        }
        boolean changed = false;
        if (newGameRequested) {
            // startNewGame clears paused, sets level to 0 and resets every sprite, so a requested new
            // game starts a fresh round here.
            startNewGame();
            changed = true;
        }

        // Input is handled in order: the game's onKeyInput, then the player, then every other
        // non-Player2 sprite in slot order. Each handleInput call sits before its || so it runs
        // even when changed is already true.
        if (!paused) {
            boolean gameChanged = MazeGame.getInstance().onKeyInput(keys);
            gameChanged = gameChanged || changed;
            changed = player.handleInput(keys) || gameChanged;
            for (int i = 0; i < sprites.length; i++) {
                Sprite sprite = sprites[i];
                if (sprite != null && !(sprite instanceof Player2)) {
                    changed = sprite.handleInput(keys) || changed;
                }
            }
            
        }
        return changed;
    }

    public boolean placeSprite(Sprite sprite, int x, int y, int minDist, int maxDist, int attemptsLimit) {
        // A negative priority means no fixed level. Without zones it becomes -1, which skips the
        // walkability test in placeSpriteInArea; with zones it becomes the current level. A
        // priority of 0 or more is passed on unchanged.
        int spriteLevel = sprite.getPriority();
        if(!Constants.zonesEnabled) {
            if(spriteLevel < 0) {
                spriteLevel = -1;
            }
        }
        else {
            if(spriteLevel < 0) {
                spriteLevel = level;
            }
        }
        return placeSpriteInArea(sprite, x, y, minDist, maxDist, attemptsLimit, spriteLevel);
    }

    /**
     * Each attempt picks a random region, read as {tile x, tile y, width in tiles, height in
     * tiles}, then a random tile inside it, and centres the sprite on that tile. Example: tile x
     * 4, tile width 16 and sprite width 10 give sx = 64 + 3 = 67. An attempt succeeds when no
     * active sprite overlaps and, for multi-level games given a level, canMoveTo accepts the spot.
     * After attemptsLimit failures it logs and returns false, leaving the sprite at its last tried
     * spot; with attemptsLimit 0 it fails before moving it.
     */
    public boolean placeSpriteInArea(Sprite sprite, int x, int y, int minDist, int maxDist, int attemptsLimit, int respawnLevel) {
        int attempt = 0;
        boolean success = false;
        Vector rects = tileMap.getRegions(x, y, minDist, maxDist, respawnLevel);
        // With no region there is nothing to choose from, so it fails without moving the sprite.
        if(rects.isEmpty()) {
            System.err.println("Invalid area to place sprite " + sprite);
            System.out.println("x: " + x + " y: " + y + " min: " + minDist + " max: " + maxDist + " respawnLevel: " + respawnLevel + " attempts: " + attemptsLimit);
            return false;
        }
        int width = sprite.getWidth();
        int height = sprite.getHeight();
        int tileWidth = tileMap.getTileWidth();
        int tileHeight = tileMap.getTileHeight();
        while (!success) {
            attempt++;
            if(attempt > attemptsLimit) {
                System.err.println("Unable to place sprite " + sprite);
                System.out.println("x: " + x + " y: " + y + " min: " + minDist + " max: " + maxDist + " respawnLevel: " + respawnLevel + " attempts: " + attemptsLimit);
                for(int i = 0; i < rects.size(); ++i) {
                    int[] rect = (int[])rects.elementAt(i); 
                    System.out.println("rect" + i + ": " + rect[0] + " " + rect[1] + " " + rect[2] + " " + rect[3]);
                }
                return false;
            }
            int[] rect = (int[])rects.elementAt(Math.abs(random.nextInt()) % rects.size());
            int tx = rect[0] + Math.abs(random.nextInt()) % rect[2];
            int ty = rect[1] + Math.abs(random.nextInt()) % rect[3];

            int sx = tx * tileWidth + (tileWidth - width) / 2;
            int sy = ty * tileHeight + (tileHeight - height) / 2;
            sprite.setPosition(sx, sy);
            
            success = findNearby(sprite).isEmpty() && (Constants.levelCount <= 1 || respawnLevel < 0 ||
                    tileMap.canMoveTo(sprite, respawnLevel));
        }
        return true;
    }

    /**
     * Dropping the continue row leaves nothing to resume, and menuOffset 0 puts the stored indices
     * back in line. Restarting the countdown with paused set lets update move on about 2 seconds
     * later.
     */
    public void showWin() {
        if(menuOffset == 1) {
            menu.delete(0);
            menuOffset = 0;
        }
        countdownActive = true;
        countdown = 20;
        paused = true;
        messageScreen.showMessage(Constants.winMessage, 0);
        MazeGame.getInstance().onGameEvent(4);
    }

    public boolean isPaused() {
        return paused;
    }

    public void startNewGame() {
        countdownActive = false;
        level = 0;
        // menuOffset guards against inserting continue twice. Clearing newGameRequested makes this
        // run once per request.
        if(menuOffset == 0) {
            menu.insert(0, Constants.continueLabel, null);
            menuOffset = 1;
        }
        newGameRequested = false;
        
        paused = false;
        // Clears every key flag, so no key state from before the round carries into it.
        updateKeys(false);
        // The player is reset first. The loop skips every Player2 instance, which keeps the player
        // from being reset twice.
        player.onReset();
        for (int i = 0; i < sprites.length; i++) {
            Sprite s = sprites[i];
            if (s != null && !(s instanceof Player2)) {
                s.onReset();
            }
        }
    }

    /**
     * Returns the same shared list each time, so the next call replaces its contents and callers
     * must finish with it first. Only active sprites other than the given one are tested, each
     * with overlaps.
     */
    public ObjectList findNearby(Sprite sprite) {
        nearby.clear();
        for (int i = 0, spritesLength = sprites.length; i < spritesLength; i++) {
            final Sprite s = sprites[i];
            if (s != null && s != sprite && s.isActive()) {
                if (s.overlaps(sprite)) {
                    nearby.add(s);
                }
            }
        }
        return nearby;
    }

    public void run() {
        try {
        // Example: if an update ends 30 ms after lastUpdate, the wait below lasts 70 ms. The wait
        // releases the canvas lock so paint can run, and its timeout lets the loop notice
        // hideNotify within one period.
        while (running && thread == Thread.currentThread()) {
            long now = System.currentTimeMillis();
            if (lastUpdate == 0 || now - lastUpdate >= 100) {
                lastUpdate = now;
                boolean changed;
                snapshot.copyFrom(keys);
                synchronized (this) {
                    changed = update(snapshot);
                }
                if (changed) {
                    repaint();
                }
            }

            long millisUntilNextUpdate = 100 - (System.currentTimeMillis() - lastUpdate);
            if (running && millisUntilNextUpdate > 0) {
                synchronized (this) {
                    try {
                        wait(millisUntilNextUpdate);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void keyPressed(int keyCode) {
        // the soft keys open the menu
        if(keyCode == -6 || keyCode == -7) {
            display.setCurrent(getMenu());
            return;
        }
        synchronized (keys) {
            int action = getGameAction(keyCode);
            if (action == Canvas.LEFT) {
                keys.left = true;
            } else if (action == Canvas.RIGHT) {
                keys.right = true;
            } else if (action == Canvas.UP) {
                keys.up = true;
            } else if (action == Canvas.DOWN) {
                keys.down = true;
            } else if (action == Canvas.FIRE) {
                keys.fire = true;
            }
        }
    }

    /**
     * A release clears only its own flag when that flag is set. If it is not set, for instance
     * when the press came before startNewGame cleared everything, updateKeys clears all flags
     * instead.
     */
    public void keyReleased(int keyCode) {
        synchronized (keys) {
            int action = getGameAction(keyCode);
            if (action == Canvas.LEFT) {
                if (updateKeys(keys.left)) {
                    keys.left = false;
                }
            } else if (action == Canvas.RIGHT) {
                if (updateKeys(keys.right)) {
                    keys.right = false;
                }
            } else if (action == Canvas.UP) {
                if (updateKeys(keys.up)) {
                    keys.up = false;
                }
            } else if (action == Canvas.DOWN) {
                if (updateKeys(keys.down)) {
                    keys.down = false;
                }
            } else if (action == Canvas.FIRE) {
                if (updateKeys(keys.fire)) {
                    keys.fire = false;
                }
            }
        }
    }

    /**
     * With change false it clears every flag and returns false, so the caller skips its own clear;
     * with true it only returns true.
     */
    private boolean updateKeys(boolean change) {
        if (!change) {
            keys.left = false;
            keys.right = false;
            keys.up = false;
            keys.down = false;
            keys.fire = false;
            return false;
        }
        return true;
    }
    
    public void requestNewGame() {
        newGameRequested = true;
    }
    
    public void showGameOver() {
        if(menuOffset == 1) {
            menu.delete(0);
            menuOffset = 0;
        }
            
        countdownActive = true;
        countdown = 20;
        paused = true;
        
        if (banner != null) {
            banner.setVisible(true);
        }   
    }
}
