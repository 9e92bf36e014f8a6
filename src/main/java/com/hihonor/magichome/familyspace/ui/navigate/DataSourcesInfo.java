/*
 * Immutable holder for a data-source group's display name, tip flag and item list, read by
 * DataSourcesDialog and passed on to DataSourcesListAdapter.
 */
package com.hihonor.magichome.familyspace.ui.navigate;

import java.util.List;

public class DataSourcesInfo {
    public final String name;
    public final boolean showTip;
    public final List<DataSourcesItemInfo> items;

    public DataSourcesInfo(String name, boolean showTip, List<DataSourcesItemInfo> items) {
        this.name = name;
        this.showTip = showTip;
        this.items = items;
    }

    /**
     * May be null; the list adapter then shows no rows.
     */
    public List<DataSourcesItemInfo> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public boolean isShowTip() {
        return showTip;
    }
}
