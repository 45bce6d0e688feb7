/*
 * Stand-in for the phone vendor's com.nokia.mid.sound.Sound, which no registry serves: only what
 * this game calls. There is no tone generator here, so a sound only keeps its playing state and is
 * silent.
 */
package com.nokia.mid.sound;

public class Sound {
    public static final int FORMAT_TONE = 1;
    public static final int SOUND_PLAYING = 0;

    private boolean playing = false;

    /**
     * The data and type are ignored here, while Nokia's Sound builds the tone from them and
     * rejects unsupported input.
     */
    public Sound(byte[] data, int type) {
    }

    public void play(int loop) {
        // The loop count is ignored, and the state stays playing until stop(), unlike Nokia's,
        // which stops by itself after playing.
        playing = true;
    }

    public void stop() {
        playing = false;
    }

    public int getState() {
        return playing ? SOUND_PLAYING : 1;
    }
}
