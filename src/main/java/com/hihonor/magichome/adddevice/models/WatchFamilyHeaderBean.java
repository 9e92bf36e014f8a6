/*
 * Header row of the family picker. It adds a title to the base row, and its type is set
 * separately.
 */
package com.hihonor.magichome.adddevice.models;

import androidx.annotation.Keep;

/**
 * 手表选择家庭列表的分组标题
 */
@Keep
public class WatchFamilyHeaderBean extends WatchFamilyBaseBean {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
