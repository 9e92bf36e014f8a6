/*
 * Simplest label entry: stores a string given at construction and returns it unchanged from
 * getLabel.
 */
package com.hihonor.parentcontrol.parentaar.ui.bean;

public class PlainLabelItem extends BaseLabelItem {
    private String label;
    public PlainLabelItem(String label) {
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }
}
