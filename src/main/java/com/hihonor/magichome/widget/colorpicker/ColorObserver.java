/*
 * Receives each new color together with the fromUser and shouldPropagate flags passed by the
 * emitter.
 */
package com.hihonor.magichome.widget.colorpicker;

public interface ColorObserver {
    void onColorChanged(int newColor, boolean fromUser, boolean shouldPropagate);
}
