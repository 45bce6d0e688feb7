/*
 * Boots the emulator and checks that the splash holds start for at least 5 seconds, after which
 * the main menu shows exactly these six items in order.
 */
package com.welronix.mazehunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.List;

import org.junit.Test;

public class StartTest {
    @Test
    public void theSplashStaysFiveSecondsThenTheMenuOfSixItemsShows() throws Exception {
        long begin = System.currentTimeMillis();
        Phone.start();
        assertTrue(System.currentTimeMillis() - begin >= 5000);
        List menu = (List) Phone.current();
        String[] items = {"New Game", "High Scores", "Sound", "Instructions", "About", "Exit"};
        assertEquals(items.length, menu.size());
        for (int i = 0; i < items.length; i++) {
            assertEquals(items[i], menu.getString(i));
        }
    }
}
