/*
 * Runs the MIDlet life cycle and serves as a static hub that the other screens call to switch
 * displays. startApp gets the Display, shows a splash screen and starts a loader thread. That
 * thread reads the saved sound flag and builds the canvas and forms; the subclass supplies the
 * player and objects through the abstract factory methods, and then onInit runs. The thread then
 * waits out the rest of the splash time and shows the canvas or its menu. The empty hooks are for
 * subclasses to override, and the sound flag is stored in a record store.
 */
package com.welronix.gaming.maze;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

import unnamed.Constants;
import unnamed.GameCanvas;
import unnamed.GameObject;
import unnamed.HighScoreForm;
import unnamed.KeyState;
import unnamed.NameEntryForm;
import unnamed.Player2;
import unnamed.SoundOptionsForm;
import unnamed.SplashCanvas;
import unnamed.Sprite;

public abstract class MazeGame extends MIDlet {
    public static Display display = null;
    /**
     * Minimum time in milliseconds the splash stays up, measured from the start of initGame;
     * throttleFrame sleeps only for whatever part of it is left.
     */
    private static long frameDelayMillis = 5000;
    /**
     * Set by the constructor, so the last constructed game is the one that exit, getInstance and
     * the canvas's hook calls reach.
     */
    private static MazeGame instance = null;
    /**
     * Defaults to on; loadSoundSetting overwrites it only when a stored record exists.
     */
    public static boolean soundOn = true;

    public static final Command exitCommand = new Command(Constants.exitLabel, Command.EXIT, 1);
    public static final Command continueCommand = new Command(Constants.continueLabel, Command.SCREEN, 1);
    public static final Command newGameCommand = new Command(Constants.newGameLabel, Command.SCREEN, 2);
    public static final Command highScoresCommand = new Command(Constants.highScoresLabel, Command.SCREEN, 3);
    public static final Command instructionsCommand = new Command(Constants.instructionsLabel, Command.SCREEN, 4);
    public static final Command aboutCommand = new Command(Constants.aboutLabel, Command.SCREEN, 5);
    public static final Command okCommand = new Command(Constants.okLabel, Command.OK, 1);
    public static final Command backCommand = new Command(Constants.backLabel, Command.BACK, 1);
    public static final Command saveCommand = new Command(Constants.saveLabel, Command.SCREEN, 1);

    public static Displayable instructions;
    public static Displayable help;
    public static GameCanvas canvas;
    public static HighScoreForm highScoreForm;
    public static NameEntryForm nameEntryForm;
    public static Displayable about;
    
    public static void exit() {
        instance.destroyApp(true);
    }
    
    public static Display getDisplay() {
        return display;
    }

    public static GameCanvas getCanvas() {
        return canvas;
    }

    public static void showCanvas() {
        display.setCurrent(canvas);
    }

    /**
     * The canvas starts paused, so right after loading this shows the menu rather than the bare
     * canvas.
     */
    public static void showCanvasOrGame() {
        if (!canvas.isPaused()) {
            display.setCurrent(canvas);
        }
        else {
            display.setCurrent(canvas.getMenu());
        }
    }

    public static void showHighScores() {
        highScoreForm.showScores();
        display.setCurrent(highScoreForm);
    }
    
    public static void showSoundOptions() {
        display.setCurrent(new SoundOptionsForm());
    }
    
    public static void showNameEntry(int score) {
        nameEntryForm.setScore(score);
        display.setCurrent(nameEntryForm);
    }
    
    public static void showAbout() {
        display.setCurrent(about);
    }
    
    public static void showInstructions() {
        display.setCurrent(instructions);
    }
    
    public static void showHelpScreen() {
        display.setCurrent(help);
    }
    
    public MazeGame() {
        instance = this;
    }
    
    public static MazeGame getInstance() {
        return instance;
    }
    
    /**
     * Called by GameCanvas.initScreens once for each entry of Constants.objectSlots, with the
     * entry's two values as slot and type.
     */
    public abstract GameObject createObject(int slot, int type);
    
    public abstract Player2 createPlayer();
    
    public abstract void onInit();
    
    public void onLevelAdvanced() {
    }
    
    public void onGameEvent(int type) {
    }
    
    public void onShown() {
    }

    public void onHidden() {
    }
    
    public void onIdle() {
    }
    
    public void outOfTime() {
    }
    
    /**
     * Runs on each update while a game is running, before any sprite handles input; returning true
     * forces a repaint for that update.
     */
    public boolean onKeyInput(KeyState keys) {
        return false;
    }
    
    public void onTriggered(Sprite sprite) {
    }

    public void pauseApp() {
    }

    /**
     * The null check means a later startApp, after a pause, keeps the existing state instead of
     * loading again. Loading runs on its own thread, so the splash is shown while the game is
     * built.
     */
    public void startApp() {
        if (display == null) {
            display = Display.getDisplay(this);
            startLoader();
    
            display.setCurrent(new SplashCanvas(Constants.gameName, Constants.splashImage));
        }
    }
    
    private void startLoader() {    
        // The anonymous thread keeps the enclosing game in a field and hands it to the static
        // initGame, which reaches the private one.
        Thread thread = new Thread() {
            private final MazeGame game;
            {
                game = MazeGame.this;
            }
            
            public void run() {
                MazeGame.initGame(game);
            }
        };
        thread.start();
    }
    
    /**
     * Example: if loading took 1200 ms, it sleeps 3800 ms; if it took 5000 ms or more, it returns
     * at once. An interrupted sleep is ignored.
     */
    private void throttleFrame(long frameStart) {
        long now = System.currentTimeMillis();
        long durationMillis = now - frameStart;
        long toSleep = frameDelayMillis - durationMillis;
        if (toSleep > 0) {
            try {
                Thread.sleep(toSleep);
            }
            catch (Exception e) {
            }
        }
    }
    
    /**
     * Order matters. The screens must exist before initScreens, which calls back into
     * createPlayer and createObject. onInit runs only after all sprites are in place.
     */
    private void initGame() {
        // Taken before any work, so the time spent loading counts toward the splash time.
        long frameStart = System.currentTimeMillis();
        
        loadSoundSetting();
        
        canvas = new GameCanvas();
        highScoreForm = new HighScoreForm();
        nameEntryForm = new NameEntryForm();

        canvas.initScreens();

        onInit();
        
        throttleFrame(frameStart);
        
        showCanvasOrGame();
    }
    
    public boolean playerHasKey() {
        return false;
    }
    
    /**
     * Opening with create set to true makes an empty store on first run, so there are no records
     * and soundOn keeps its default. Only the first byte of the first enumerated record counts:
     * zero means off, anything else means on. An exception is printed and leaves soundOn
     * unchanged, and the store is closed in finally whenever it was opened.
     */
    private static void loadSoundSetting() {
        RecordStore rms = null;
        try {
            rms = RecordStore.openRecordStore("soundOn", true);
            if (rms.getNumRecords() > 0) {
                byte[] data = rms.enumerateRecords(null, null, true).nextRecord();
                soundOn = data[0] != 0;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            try {
                if (rms != null) {
                    rms.closeRecordStore();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * The field is set before any storage work, so the in-memory choice holds even when saving
     * fails. Deleting and recreating the store keeps exactly one record, the single byte 1 for on
     * or 0 for off, which loadSoundSetting reads back.
     */
    public static void saveSoundSetting(boolean soundOn) {
        MazeGame.soundOn = soundOn;
        RecordStore rms = null;
        try {
            try {
                RecordStore.deleteRecordStore("soundOn");
            }
            catch (RecordStoreNotFoundException e) {
                // do nothing, it just means the store didn't exist yet
            }
            rms = RecordStore.openRecordStore("soundOn", true);
            byte[] data = new byte[] {MazeGame.soundOn ? (byte)1 : 0};
            rms.addRecord(data, 0, data.length);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            try {
                if (rms != null) {
                    rms.closeRecordStore();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    public static void initGame(MazeGame game) {
        game.initGame();
    }

    public void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }
}
