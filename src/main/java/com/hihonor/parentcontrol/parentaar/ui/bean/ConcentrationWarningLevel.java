/*
 * Lists the warning levels, each pairing a stored int value with a string resource for its label.
 * Static helpers translate between a level's position in declaration order and its stored value,
 * and both throw on unknown input.
 */
package com.hihonor.parentcontrol.parentaar.ui.bean;

import android.content.Context;

import com.hihonor.parentcontrol.parentaar.R;

public enum ConcentrationWarningLevel {
    SMART(1, R.string.concentration_warning_smart),
    WEAK(2,R.string.concentration_warning_weak),
    STRONG(3,R.string.concentration_warning_strong),
    SILENCE(4,R.string.concentration_warning_slicence);
    private final int value;
    private final int labelResId;

    ConcentrationWarningLevel(int value, int labelResId) {
        this.value = value;
        this.labelResId = labelResId;
    }
    public int getValue() {
        return value;
    }
    /**
     * Maps a position to a stored value; for example, index 2 selects STRONG and returns 3, while
     * -1 or 4 throws IndexOutOfBoundsException.
     */
    public static int getValueAt(int index) {
        if (index < 0 || index >= values().length) {
            throw new IndexOutOfBoundsException("Invalid index: " + index);
        }
        return values()[index].getValue();
    }
    public String getLabel(Context context) {
        return context.getString(labelResId);
    }
    /**
     * Inverse of getValueAt: a linear scan finds the first level whose value matches, so 3 returns
     * index 2, and a value with no matching level throws IllegalArgumentException.
     */
    public static int indexOfValue(int value) {
        for (int i = 0; i < values().length; i++) {
            if (values()[i].getValue() == value) {
                return i;
            }
        }
        throw new IllegalArgumentException("Invalid level: " + value);
    }
}
