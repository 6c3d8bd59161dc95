package com.belsavex.weifeng.Interface;

/**
 * Rotatable defines an interface for Views to do orientation animation.
 */
public interface Rotatable {
    /**
     * Rotates the view to the given orientation, animated only when asked.
     */
    public void setOrientation(int orientation, boolean animation);
}
