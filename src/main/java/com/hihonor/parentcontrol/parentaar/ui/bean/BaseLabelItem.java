/*
 * Abstract base for list entries that expose one text label for display.
 */
package com.hihonor.parentcontrol.parentaar.ui.bean;

public abstract class BaseLabelItem {
    public abstract String getLabel();
}
