package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

/**
 * Stand-in for the Nokia UI API's DirectUtils, which no package registry serves. The game only
 * asks for the direct graphics of a Graphics and draws through the Graphics itself, so the
 * Graphics is handed back.
 */
public final class DirectUtils {
    private DirectUtils() {
    }

    public static Graphics getDirectGraphics(Graphics graphics) {
        return graphics;
    }
}
