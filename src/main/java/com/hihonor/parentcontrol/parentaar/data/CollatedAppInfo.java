/*
 * Provides an AppInfo2 copy that sorts by sort label alone, ignoring the groups AppInfo2 uses, and
 * carries an extra sort weight that defaults to 2.
 */
package com.hihonor.parentcontrol.parentaar.data;

import java.text.Collator;

public class CollatedAppInfo extends AppInfo2 {

    /**
     * Copies type, package name, title, sort label, icon, priority and flagged. Summary, hidden,
     * category and segment data keep their defaults.
     */
    public static CollatedAppInfo copyOf(AppInfo2 appInfo2) {
        CollatedAppInfo app = new CollatedAppInfo();
        app.setType(appInfo2.getType());
        app.setPackageName(appInfo2.getPackageName());
        app.setTitle(appInfo2.getTitle());
        app.setSortLabel(appInfo2.getSortLabel());
        app.setIcon(appInfo2.getIcon());
        app.setPriority(appInfo2.getPriority());
        app.setFlagged(appInfo2.isFlagged());
        return app;
    }

    @Override
    public int compareTo(AppInfo2 another) {
        // A null other entry or a null other label counts as equal. A new collator instance is
        // fetched on each call.
        if (another == null) {
            return 0;
        }
        if (another.getSortLabel() == null) {
            return 0;
        } else {
            return Collator.getInstance().compare(getSortLabel(),
                another.getSortLabel());
        }
    }

    public void setSortWeight(int i) {
        sortWeight = i;
    }

    public int getSortWeight() {
        return sortWeight;
    }

    private int sortWeight = 2;
}
