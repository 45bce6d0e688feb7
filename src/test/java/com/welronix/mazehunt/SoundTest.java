/*
 * Checks that the Sound form changes MazeGame.soundOn only when saved, and that initGame reads the
 * saved value back. setSound goes from the menu to the form and back to the List, checking on each
 * visit that the checkbox shows the current value. startAgain sets soundOn to true first, so a
 * false afterwards can only come from the stored setting.
 */
package com.welronix.mazehunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welronix.gaming.maze.MazeGame;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.SoundOptionsForm;

public class SoundTest {
    /**
     * One emulator is started for the whole class, and the three settings in the test run in
     * sequence on it.
     */
    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    /** Opens Sound from the menu, sets the checkbox and leaves with that command. */
    private static void setSound(boolean on, javax.microedition.lcdui.Command leave) throws Exception {
        Phone.choose("Sound");
        SoundOptionsForm form = (SoundOptionsForm) Phone.waitFor(SoundOptionsForm.class, 2000);
        ChoiceGroup choice = (ChoiceGroup) form.get(0);
        assertEquals("the checkbox shows the setting", MazeGame.soundOn, choice.isSelected(0));
        choice.setSelectedIndex(0, on);
        form.commandAction(leave, form);
        Phone.waitFor(List.class, 2000);
    }

    /** The loading that a start of the game runs, which reads the setting back. */
    private static void startAgain() throws Exception {
        MazeGame.soundOn = true;
        MazeGame.initGame(MazeGame.getInstance());
    }

    @Test
    public void saveIsReadBackByTheNextStartAndBackKeepsTheOldSetting() throws Exception {
        setSound(false, MazeGame.saveCommand);
        assertFalse(MazeGame.soundOn);
        startAgain();
        assertFalse(MazeGame.soundOn);

        // Back after ticking the box must leave both the live value and the stored one false.
        setSound(true, MazeGame.backCommand);
        assertFalse(MazeGame.soundOn);
        startAgain();
        assertFalse(MazeGame.soundOn);

        setSound(true, MazeGame.saveCommand);
        startAgain();
        assertTrue(MazeGame.soundOn);
    }
}
