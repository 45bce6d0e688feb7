/*
 * Base class for the in-game tests. Once per class it starts the phone. Before every test it opens
 * a new game, takes over the game's ticks, and keeps the canvas, player and HUD for the test to
 * use.
 */
package com.welronix.mazehunt;

import org.junit.Before;
import org.junit.BeforeClass;

import unnamed.GameCanvas;
import unnamed.HudBar;
import unnamed.Player2;

/**
 * Each test starts a new game from the menu and then runs the game's ticks itself.
 */
public abstract class InGame {
    protected GameCanvas canvas;
    protected Player2 player;
    protected HudBar hud;

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    @Before
    public void newGame() throws Exception {
        Phone.newGame();
        Phone.takeOver();
        canvas = Phone.canvas();
        player = canvas.getPlayer();
        hud = canvas.getHud();
    }
}
