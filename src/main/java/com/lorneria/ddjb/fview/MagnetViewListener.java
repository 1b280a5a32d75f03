/*
 * Listener with empty default callbacks, so a subclass overrides only the events it needs.
 */
package com.lorneria.ddjb.fview;

public class MagnetViewListener {

    public void onClick(FloatingMagnetView magnetView) {

    }

    public void onMoved(int x, int y) {

    }

    public void onRemove(FloatingMagnetView magnetView) {

    }
}
