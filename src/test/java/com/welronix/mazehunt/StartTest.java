package com.welronix.mazehunt;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.List;

import org.junit.Test;

public class StartTest {
    @Test
    public void startsWithTheMenuOfSixItems() throws Exception {
        long start = System.currentTimeMillis();
        Phone.start();
        List menu = (List) Phone.current();
        String[] items = {"New Game", "High Scores", "Sound", "Instructions", "About", "Exit"};
        assertEquals(items.length, menu.size());
        for (int i = 0; i < items.length; i++) {
            assertEquals(items[i], menu.getString(i));
        }
    }
}
