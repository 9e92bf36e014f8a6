/*
 * Serializable pair of strings for a toolbar entry: a title and a tool type, read and written
 * directly with no checks.
 */
package com.hihonor.android.support.bean;

import java.io.Serializable;

public class ToolbarBean implements Serializable {

    private String toolbarTitle;

    private String toolType;

    public String getToolType() {
        return toolType;
    }

    public String getToolbarTitle() {
        return toolbarTitle;
    }

    public void setToolType(String toolType) {
        this.toolType = toolType;
    }

    public void setToolbarTitle(String toolbarTitle) {
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    public String toString() {
        // Quotes both fields, so an empty title prints as '' and a null title prints as 'null'.
        return "ToolbarBean{" + "toolbarTitle='" + toolbarTitle + '\'' + ", toolType='" + toolType + '\'' + '}';
    }
}
