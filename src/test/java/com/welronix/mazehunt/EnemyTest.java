/*
 * Checks how enemies and ladies react to the player on row 1 of the maze, where a y of 17 lies
 * inside the row's 16-pixel tiles. Each test isolates one object by switching off every other
 * object found on the running phone. It changes positions while holding the canvas lock, then
 * drives the game with Phone.tick, whose keys are left, right, up, down and fire, in that order.
 */
package com.welronix.mazehunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import unnamed.Constants;
import unnamed.DudeBody;
import unnamed.GameObject;
import unnamed.KeyState;
import unnamed.Player3;
import unnamed.PlayerSprite;
import unnamed.TouchTrigger;

/**
 * Enemies and ladies, met in the first corridor of the maze (row 1, columns 1 to 6), with every
 * other object of the maze put out of the way.
 */
public class EnemyTest extends InGame {
    private void onlyThisOne(GameObject kept) {
        Vector objects = Phone.find(GameObject.class);
        for (int i = 0; i < objects.size(); i++) {
            if (objects.elementAt(i) != kept) {
                ((GameObject) objects.elementAt(i)).setActive(false);
            }
        }
    }

    /** The first enemy, standing still in the corridor at x, facing right. */
    private PlayerSprite enemyAt(int x) {
        PlayerSprite enemy = (PlayerSprite) Phone.find(PlayerSprite.class).firstElement();
        onlyThisOne(enemy);
        DudeBody body = (DudeBody) enemy.activeState;
        // No pace and a long cool-down keep the enemy where the test puts it.
        body.alertLevel = 0;
        body.moveCooldown = 1000;
        body.direction = 1;
        enemy.setPosition(x, 17);
        return enemy;
    }

    private void playerAt(int x, int direction) {
        ((Player3) player.getAnimation()).direction = direction;
        player.setPosition(x, 17);
    }

    @Test
    public void anEnemyShotByThePlayerScoresDiesAndComesBackAwayFromThePlayer() throws Exception {
        PlayerSprite enemy;
        synchronized (canvas) {
            enemy = enemyAt(44);
            playerAt(24, 1);
        }
        int score = hud.getScore();
        // The enemy stands 20 pixels to the right of the player, who faces right, so one press of
        // fire within a single tick must hit it.
        Phone.tick(1, Phone.keys(false, false, false, false, true));
        // An enemy pays its award of 10 raised by AWARD_STEP at the new game's reset.
        assertEquals(score + 20, hud.getScore());
        assertFalse("dying", enemy.isActive());
        Phone.tick(5, new KeyState());
        assertFalse("hidden", enemy.visible);
        // After the dying frames, RESPAWN_DELAY more ticks must bring the enemy back. It must then
        // stand at least three tiles from the player on the larger axis.
        Phone.tick(Constants.RESPAWN_DELAY + 1, new KeyState());
        assertTrue("back", enemy.visible && enemy.isActive());
        int tiles = Math.max(Math.abs(enemy.getCurrentX() - player.getCurrentX()),
                Math.abs(enemy.getCurrentY() - player.getCurrentY())) / 16;
        assertTrue("away from the player", tiles >= 3);
    }

    @Test
    public void anEnemyShotOrWalkingIntoAnEnemyCostsALife() throws Exception {
        PlayerSprite enemy;
        synchronized (canvas) {
            enemy = enemyAt(20);
            playerAt(60, 1);
            assertTrue(enemy.tryFire());
        }
        // The enemy, facing right at x 20, fires at the player 40 pixels away; four ticks are
        // allowed for the shot to cross that gap.
        Phone.tick(4, new KeyState());
        assertEquals(Constants.INITIAL_LIVES - 1, hud.getLives());
        assertFalse("dying", player.isActive());

        // Waits out the dying frames and the respawn pause before the second case, in which the
        // player walks left from x 30 into the enemy at x 20.
        Phone.tick(6 + Constants.RESPAWN_DELAY, new KeyState());
        synchronized (canvas) {
            enemyAt(20);
            playerAt(30, 0);
        }
        Phone.tick(1, Phone.keys(true, false, false, false, false));
        assertEquals(Constants.INITIAL_LIVES - 2, hud.getLives());
    }

    @Test
    public void anEnemyWithNoPaceKeepsChoosingItsMovesAndStandsWhereItIs() throws Exception {
        PlayerSprite enemy;
        synchronized (canvas) {
            enemy = enemyAt(20);
            ((DudeBody) enemy.activeState).moveCooldown = 0;
            playerAt(90, 1);
        }
        Phone.tick(3, new KeyState());
        // x 20 is column 1. With no pace, the moves the enemy chooses each tick leave it in that
        // column.
        assertEquals(1, enemy.getCurrentX() / 16);
        assertTrue(enemy.visible && enemy.isActive());
    }

    @Test
    public void touchingALadyFreesHerAndANewLevelBringsHerBack() throws Exception {
        TouchTrigger lady = (TouchTrigger) Phone.find(TouchTrigger.class).firstElement();
        int score = hud.getScore();
        synchronized (canvas) {
            onlyThisOne(lady);
            ((Player3) player.getAnimation()).direction = 3;
            // The player stands one pixel left of the lady. Calling tryMove directly, outside a
            // tick, checks the touch at once.
            player.setPosition(lady.getCurrentX() - 1, lady.getCurrentY());
            ((Player3) player.getAnimation()).tryMove(0, false, false, false, false, false, false);
        }
        // Her award of 200 is raised by AWARD_STEP at the new game's reset.
        assertEquals(score + 210, hud.getScore());
        assertFalse(lady.visible || lady.isActive());
        Phone.tick(10, new KeyState());
        assertFalse("stays freed", lady.visible);

        synchronized (canvas) {
            canvas.advanceLevel();
        }
        assertTrue(lady.visible && lady.isActive());
    }
}
