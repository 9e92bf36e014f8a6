/*
 * Declares a color source that observers subscribe to and that reports its current color.
 */
package com.hihonor.magichome.widget.colorpicker;

public interface ColorObservable {
    void addObserver(ColorObserver observer);
    void removeObserver(ColorObserver observer);
    int getColor();
}
