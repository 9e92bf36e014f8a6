/*
 * Plain mutable holder for a card header's title, subtitle and footer strings; all three start
 * null and change only through their setters.
 */
package com.hihonor.parentcontrol.parentaar.ui.bean;

public class CardHeaderInfo {
    private String title;
    private String subtitle;
    private String footer;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getFooter() {
        return footer;
    }

    public CardHeaderInfo() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }
}
