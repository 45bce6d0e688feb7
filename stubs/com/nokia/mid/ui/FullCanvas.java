/*
 * Stand-in for the phone vendor's com.nokia.mid.ui.FullCanvas, which no registry serves: only what
 * this game calls. A FullCanvas is a Canvas that covers the whole screen, so here it is a MIDP
 * Canvas in full-screen mode.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Commands can still be added here, while Nokia's FullCanvas throws IllegalStateException from
 * addCommand and setCommandListener.
 */
public abstract class FullCanvas extends Canvas {
    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
