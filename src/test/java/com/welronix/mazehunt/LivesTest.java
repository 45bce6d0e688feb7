/*
 * Tests losing every life through to the high-score table, and the table's own rules. The class
 * does not extend InGame: the one test that needs a game starts it itself, so the table test runs
 * without one. die calls onDeath under the canvas lock, then ticks until the player is active
 * again or the game pauses, giving up after 10 + RESPAWN_DELAY ticks.
 */
package com.welronix.mazehunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welronix.gaming.maze.MazeGame;

import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Constants;
import unnamed.GameCanvas;
import unnamed.HighScoreForm;
import unnamed.HighScores;
import unnamed.HudBar;
import unnamed.KeyState;
import unnamed.NameEntryForm;
import unnamed.Player2;

public class LivesTest {
    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    /** Dies once, and lets the game run until the player is back in play or the game is over. */
    private static void die(GameCanvas canvas) {
        synchronized (canvas) {
            canvas.getPlayer().onDeath();
        }
        // The loop also ends when the game pauses, which is how the last death is recognised.
        for (int i = 0; i < 10 + Constants.RESPAWN_DELAY && !canvas.getPlayer().isActive() && !canvas.isPaused(); i++) {
            Phone.tick(1, new KeyState());
        }
    }

    @Test
    public void aLostGameWithAScoreReachesTheNameFormAndOkListsItFirst() throws Exception {
        Phone.newGame();
        Phone.takeOver();
        Phone.withoutEnemies();
        GameCanvas canvas = Phone.canvas();
        HudBar hud = canvas.getHud();
        Player2 player = canvas.getPlayer();
        synchronized (canvas) {
            hud.addScore(5000);
        }
        // With three lives, the first two deaths each bring the player back with one life fewer.
        for (int life = Constants.INITIAL_LIVES - 1; life > 0; life--) {
            die(canvas);
            assertEquals(life, hud.getLives());
            assertTrue("back in play", player.isActive());
            assertFalse(canvas.isPaused());
        }
        die(canvas);
        assertEquals(0, hud.getLives());
        assertTrue("game over", canvas.isPaused() && canvas.banner.visible);

        // Fifteen ticks in, the game-over banner still shows; ten more ticks bring the name form.
        Phone.tick(15, new KeyState());
        assertFalse("the banner shows two seconds", Phone.current() instanceof NameEntryForm);
        Phone.tick(10, new KeyState());
        NameEntryForm form = (NameEntryForm) Phone.waitFor(NameEntryForm.class, 2000);
        ((TextField) form.get(0)).setString("Ann");
        form.commandAction(MazeGame.okCommand, form);
        HighScoreForm table = (HighScoreForm) Phone.waitFor(HighScoreForm.class, 2000);
        assertEquals("Ann: 5000\n", ((StringItem) table.get(0)).getText());
    }

    @Test
    public void theTableKeepsTheFiveBestAndANoughtNeverEntersIt() {
        assertFalse(HighScores.isHighScore(0));
        for (int score = 1; score <= 6; score++) {
            HighScores.addScore("P" + score, score);
        }
        // Whatever the other test left in the table, 6 stays and 1 is dropped.
        String[] scores = HighScores.getScores();
        int previous = Integer.MAX_VALUE;
        boolean sixKept = false;
        for (int i = 0; i < 5; i++) {
            // Each entry reads "name: score", as the form test shows, and the number after ": " is
            // parsed.
            int value = Integer.parseInt(scores[i].substring(scores[i].indexOf(": ") + 2));
            assertTrue("best first", value <= previous);
            previous = value;
            sixKept |= scores[i].equals("P6: 6");
        }
        assertTrue(sixKept);
        assertEquals(5, scores.length);
        // A new score must beat the fifth entry strictly: with a table of 6, 5, 4, 3, 2, a score
        // of 2 is refused and a score of 3 is taken.
        assertFalse(HighScores.isHighScore(previous));
        assertTrue(HighScores.isHighScore(previous + 1));
    }
}
