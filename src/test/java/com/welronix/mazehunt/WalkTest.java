/*
 * Exercises the player's walking and the camera in one round started with its enemies removed.
 * Most tests take over the game's loop, feed key states through Phone.tick, and check position,
 * facing and floor after each tick. Tiles are 16 pixels, so dividing a coordinate by 16 gives its
 * tile. All tests share one emulator and player, so each test that needs a position sets it
 * itself.
 */
package com.welronix.mazehunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.GameCanvas;
import unnamed.KeyState;
import unnamed.Player2;
import unnamed.Player3;
import unnamed.TileMap;

public class WalkTest {
    @BeforeClass
    public static void startAndPlay() throws Exception {
        Phone.start();
        Phone.newGame();
        Phone.withoutEnemies();
    }

    /** True when the player's boxes stand on floor of the current level's zone only. */
    private static boolean onFloorOfLevel(Player2 player) {
        TileMap map = Phone.canvas().getTileMap();
        // The boxes must overlap no wall, and canMoveTo must allow the spot for the current level.
        return !map.overlaps(player) && map.canMoveTo(player, Phone.canvas().getLevel());
    }

    @Test
    public void arrowKeysWalkThePlayerAndWallsStopIt() throws Exception {
        Player2 player = Phone.canvas().getPlayer();
        assertTrue(onFloorOfLevel(player));
        Phone.takeOver();
        KeyState[] directions = {Phone.keys(true, false, false, false, false), Phone.keys(false, true, false, false, false),
                Phone.keys(false, false, true, false, false), Phone.keys(false, false, false, true, false)};
        boolean moved = false;
        for (int round = 0; round < 6; round++) {
            for (int d = 0; d < directions.length; d++) {
                int x = player.getCurrentX();
                int y = player.getCurrentY();
                // The first tick of each direction is enough to turn the player.
                Phone.tick(1, directions[d]);
                assertEquals("turned", d, ((Player3) player.getAnimation()).getDirection());
                // Each direction is held for 12 more ticks, with the floor checked after every
                // one, so a wall may stop the player but must not let it through.
                for (int step = 0; step < 12; step++) {
                    Phone.tick(1, directions[d]);
                    assertTrue("on floor", onFloorOfLevel(player));
                }
                // Movement in any one of the 24 runs is enough, because walls may block some
                // directions.
                moved |= x != player.getCurrentX() || y != player.getCurrentY();
            }
        }
        assertTrue(moved);
    }

    @Test
    public void thePlayerTurnsFromTheTopCorridorDownAtItsLeftEnd() throws Exception {
        Player2 player = Phone.canvas().getPlayer();
        Phone.takeOver();
        synchronized (Phone.canvas()) {
            // The start is pixel (80, 16), tile column 5 in row 1.
            player.setPosition(5 * 16, 16);
        }
        Phone.tick(40, Phone.keys(true, false, false, false, false));
        // A column of 1 means x is between 16 and 31, the left end of the corridor.
        assertEquals("in the corner tile", 1, player.getCurrentX() / 16);
        Phone.tick(20, Phone.keys(false, false, false, true, false));
        // A y of at least 32 means the player has reached row 2.
        assertTrue("walked down", player.getCurrentY() >= 2 * 16);
        assertEquals(1, player.getCurrentX() / 16);
    }

    @Test
    public void theViewFollowsThePlayer() throws Exception {
        GameCanvas canvas = Phone.canvas();
        Player2 player = canvas.getPlayer();
        synchronized (canvas) {
            player.setPosition(40 * 16, 40 * 16);
            player.followCamera();
            // The player is centred on screen: for example, a 176 pixel canvas and a 16 pixel
            // player give x = 80.
            assertEquals((canvas.getWidth() - player.getWidth()) / 2, player.getX());
            assertEquals((canvas.getHeight() - player.getHeight()) / 2, player.getY());
            // The map's offset is the player's screen x minus its world x.
            assertEquals(player.getX() - player.getCurrentX(), canvas.getTileMap().getX());
            player.setPosition(0, 0);
            player.followCamera();
            // At the world origin, the map offset stays at 0 on both axes.
            assertEquals(0, canvas.getTileMap().getX());
            assertEquals(0, canvas.getTileMap().getY());
            // Resets the player so that later tests do not start from (0, 0).
            player.resetPlayer();
        }
    }

    @Test
    public void theSoftKeyMenuOffersContinueBackToTheGame() throws Exception {
        // -7 is the other soft key, whose menu starts with Continue.
        Phone.canvas().keyPressed(-7);
        List menu = (List) Phone.waitFor(List.class, 5000);
        assertEquals("Continue", menu.getString(0));
        Phone.choose("Continue");
        Phone.waitFor(GameCanvas.class, 5000);
        assertFalse(Phone.canvas().isPaused());
        assertNotEquals(null, Phone.canvas().getPlayer().getAnimation());
        // Hidden and shown again within one wait of the loop, the canvas still runs one loop.
        Phone.canvas().hideNotify();
        Phone.canvas().showNotify();
        Thread.sleep(300);
        int loops = 0;
        // Counts the frames of GameCanvas.run across all threads; exactly 1 means hiding and
        // showing neither stopped the loop nor started a second one.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals(GameCanvas.class.getName()) && frame.getMethodName().equals("run")) {
                    loops++;
                }
            }
        }
        assertEquals("game loops", 1, loops);
    }
}
