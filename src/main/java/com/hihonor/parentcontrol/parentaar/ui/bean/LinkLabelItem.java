/*
 * Label entry holding a fixed string; getLabel and getAltLabel both return the string passed to
 * the constructor.
 */
package com.hihonor.parentcontrol.parentaar.ui.bean;

public class LinkLabelItem extends BaseLabelItem {
    private String label;
    public LinkLabelItem(String label) {
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }

    public String getAltLabel() {
        return label;
    }
}
