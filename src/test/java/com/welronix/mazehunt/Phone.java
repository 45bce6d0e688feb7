/*
 * Drives the game from the tests the way a player would, on MicroEmulator's headless device. start
 * boots the emulator by reflection and waits for the first List. choose, newGame and takeOver then
 * move between the menu and the canvas by polling current() every 20 ms until a deadline, and they
 * fail through assertTrue when it passes. After takeOver has stopped the game's own loop, tick
 * calls update directly, and find and withoutEnemies read and replace sprites. All three hold the
 * canvas's monitor, the same lock the tests take around their own direct changes.
 */
package com.welronix.mazehunt;

import static org.junit.Assert.assertTrue;

import com.welronix.gaming.maze.MazeGame;

import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import unnamed.GameCanvas;
import unnamed.KeyState;
import unnamed.ObjectList;
import unnamed.PlayerSprite;
import unnamed.Sprite;

/**
 * Starts the game in MicroEmulator's headless phone and works it as a player would: menu items,
 * keys and waiting for the game's ticks.
 */
public class Phone {
    public static void start() throws Exception {
        // The (Object) cast makes the array the single argument of main rather than being spread
        // as varargs, and the system class loader option loads MazeHunt where the tests can read
        // MazeGame's static fields.
        Class.forName("org.microemu.app.Headless").getMethod("main", String[].class).invoke(null,
                (Object) new String[] {"--appclassloader", "system", MazeHunt.class.getName()});
        // The 15 second limit covers the splash, which StartTest shows lasts at least 5 seconds
        // before the menu appears.
        waitFor(List.class, 15000);
    }

    public static GameCanvas canvas() {
        return MazeGame.getCanvas();
    }

    public static Displayable current() {
        return MazeGame.getDisplay().getCurrent();
    }

    /** Waits until a screen of that class shows. */
    public static Displayable waitFor(Class screen, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // isInstance is false while nothing is shown (current() null), so a missing screen also
        // keeps the loop waiting.
        while (!screen.isInstance(current())) {
            // Once the deadline passes, for example 5000 ms after the call, the assertion fails
            // and names what is showing instead.
            assertTrue("waiting for " + screen.getSimpleName() + ", showing " + current(), System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        return current();
    }

    /** Picks an item of the menu list by its text. */
    public static void choose(String item) throws Exception {
        List menu = (List) canvas().getMenu();
        long end = System.currentTimeMillis() + 5000;
        // This compares identity with the canvas's own menu, so a different List on screen does
        // not count.
        while (current() != menu) {
            assertTrue("waiting for the menu", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        // Items are matched by exact text, and the first match wins.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getString(i).equals(item)) {
                menu.setSelectedIndex(i, true);
                // Selecting the index and then sending SELECT_COMMAND to the canvas acts as
                // pressing select on that item.
                canvas().commandAction(List.SELECT_COMMAND, menu);
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    /** New Game from the menu; returns once the round has started. */
    public static void newGame() throws Exception {
        choose("New Game");
        waitFor(GameCanvas.class, 5000);
        // This loop has no deadline of its own, so it waits for as long as the canvas stays paused
        // or a new game is still requested.
        while (canvas().isPaused() || canvas().newGameRequested) {
            Thread.sleep(20);
        }
        Thread.sleep(300);
    }

    /**
     * Opens the menu with a soft key, which stops the game's own loop, so that the test runs the
     * game's ticks itself.
     */
    public static void takeOver() throws Exception {
        // -6 is the left soft key code that Nokia phones report on a FullCanvas.
        canvas().keyPressed(-6);
        waitFor(List.class, 5000);
        Thread.sleep(300);
    }

    /** Runs that many ticks of the game with these keys held. */
    public static void tick(int count, KeyState keys) {
        for (int i = 0; i < count; i++) {
            // The lock is taken for each tick separately, so other threads' synchronized changes
            // can fall between ticks.
            synchronized (canvas()) {
                canvas().update(keys);
            }
        }
    }

    public static KeyState keys(boolean left, boolean right, boolean up, boolean down, boolean fire) {
        KeyState keys = new KeyState();
        keys.left = left;
        keys.right = right;
        keys.up = up;
        keys.down = down;
        keys.fire = fire;
        return keys;
    }

    /** Takes the enemies out of the maze, so that no enemy decides a test that is not about them. */
    public static void withoutEnemies() {
        Vector enemies = find(PlayerSprite.class);
        synchronized (canvas()) {
            for (int i = 0; i < enemies.size(); i++) {
                // Each enemy found is answered by adding a plain Sprite built from that enemy's
                // slot and 0.
                canvas().addSprite(new Sprite(((Sprite) enemies.elementAt(i)).getSlot(), 0));
            }
        }
    }

    /** The active sprites of that class, found as the game finds what a sprite touches. */
    public static Vector find(Class type) {
        Sprite everywhere = new Sprite(0, 0);
        // The box spans the whole tile map, so findNearby returns every active sprite.
        everywhere.setPositionAndSize(0, 0, canvas().getTileMap().getWidth(), canvas().getTileMap().getHeight());
        Vector found = new Vector();
        synchronized (canvas()) {
            ObjectList nearby = canvas().findNearby(everywhere);
            // Only types 0 to 7 are drained, and takeOfType gives null when none of that type is
            // left.
            for (int t = 0; t < 8; t++) {
                Sprite sprite;
                while ((sprite = nearby.takeOfType(t)) != null) {
                    if (type.isInstance(sprite)) {
                        found.addElement(sprite);
                    }
                }
            }
        }
        return found;
    }
}
