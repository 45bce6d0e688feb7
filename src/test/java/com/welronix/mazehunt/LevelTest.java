/*
 * Tests the key, the level exits, the level timer and winning. Enemies are removed after InGame
 * has started a new game, because JUnit runs the superclass's @Before first. The helpers place the
 * player at pixel positions on 16-pixel tiles. They then either call tryMove or run one
 * canvas.update with a direction key, so the touch happens at once.
 */
package com.welronix.mazehunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.welronix.gaming.maze.MazeGame;

import javax.microedition.lcdui.List;

import unnamed.Constants;
import unnamed.HighScores;
import unnamed.KeyState;
import unnamed.LevelExit;
import unnamed.NameEntryForm;
import unnamed.Player3;

public class LevelTest extends InGame {
    @Before
    public void withoutEnemies() {
        Phone.withoutEnemies();
    }

    /** Puts the player, facing down, at the top left of a tile (in pixels). */
    private void standAt(int x, int y) {
        ((Player3) player.getAnimation()).direction = 3;
        player.setPosition(x + 1, y + 1);
    }

    private LevelExit pickUpTheKey() {
        LevelExit key = (LevelExit) Phone.find(LevelExit.class).firstElement();
        synchronized (canvas) {
            // Standing 3 pixels up and left of the key's corner, plus standAt's 1-pixel inset,
            // puts the player's corner 2 pixels into the key's square on each axis. A move with no
            // keys then touches the key.
            standAt(key.getCurrentX() - 3, key.getCurrentY() - 3);
            ((Player3) player.getAnimation()).tryMove(0, false, false, false, false, false, false);
        }
        return key;
    }

    /** Stands next to the level's exit, in the level's zone, and walks a step into it. */
    private void walkIntoTheExit(int level) {
        int[] exit = Constants.doorOffsets[level];
        // This is the tile above the exit. For an exit at column 5, row 3 of a 20-wide map, the
        // index is 2 * 20 + 5 = 45.
        int above = (exit[1] - 1) * Constants.mapWidth + exit[0];
        char tile = Constants.mapTiles.charAt(above);
        boolean fromAbove = Constants.mapZones.charAt(above) == 'a' + level
                && !Constants.tileBlocks[Character.isUpperCase(tile) ? 26 + tile - 'A' : tile - 'a'];
        synchronized (canvas) {
            standAt(exit[0] * 16, (exit[1] + (fromAbove ? -1 : 1)) * 16);
            canvas.update(Phone.keys(false, false, !fromAbove, fromAbove, false));
        }
    }

    @Test
    public void theKeyOpensTheExitAndTheLevelAdvances() throws Exception {
        walkIntoTheExit(0);
        assertEquals("shut without the key", 0, canvas.getLevel());

        LevelExit key = pickUpTheKey();
        assertTrue(player.isCarrying(key));
        assertTrue(MazeGame.getInstance().playerHasKey());
        assertFalse(key.isActive());

        int score = hud.getScore();
        // Opening the exit adds five points for each second left.
        int bonus = 5 * hud.getTimeLeft();
        walkIntoTheExit(0);
        assertEquals(1, canvas.getLevel());
        assertEquals(score + bonus, hud.getScore());
        assertEquals(Constants.levelTimes[1], hud.getTimeLeft());
        assertFalse("the key is left behind", player.isCarrying(key));
        assertTrue("the key waits in the new zone", key.isActive() && canvas.getTileMap().canMoveTo(key, 1));
        assertTrue("the player goes on in the new zone", canvas.getTileMap().canMoveTo(player, 1));
    }

    @Test
    public void leavingTheLastLevelWins() throws Exception {
        for (int level = 0; level < Constants.levelCount; level++) {
            player.carry((LevelExit) Phone.find(LevelExit.class).firstElement());
            walkIntoTheExit(level);
        }
        // The last exit does not move the game past the final level. The game pauses instead, and
        // after the ticks it asks for a name.
        assertEquals(Constants.levelCount - 1, canvas.getLevel());
        assertTrue(canvas.isPaused());
        Phone.tick(25, new KeyState());
        NameEntryForm form = (NameEntryForm) Phone.waitFor(NameEntryForm.class, 2000);
        form.commandAction(MazeGame.backCommand, form);
        Phone.waitFor(List.class, 2000);
        assertNull("Back stores no score", HighScores.getScores()[0]);
    }

    @Test
    public void theTimerCountsDownAndTimingOutCostsALife() throws Exception {
        assertEquals(120, hud.getTimeLeft());
        Phone.tick(10, new KeyState());
        assertEquals(119, hud.getTimeLeft());
        synchronized (canvas) {
            // levelTimes is shared static state, so the value is put back at the end for the other
            // tests.
            Constants.levelTimes[0] = 1;
            hud.resetTimer();
        }
        Phone.tick(20, new KeyState());
        assertEquals(Constants.INITIAL_LIVES - 1, hud.getLives());
        assertFalse("dying", player.isActive());
        Phone.tick(6 + Constants.RESPAWN_DELAY, new KeyState());
        assertTrue("back in play", player.isActive());
        assertEquals("the level's time again", 1, hud.getTimeLeft());
        Constants.levelTimes[0] = 120;
    }
}
