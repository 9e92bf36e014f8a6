/*
 * Groups a list of ExpandListViewItem under an int title and a String type, with plain accessors
 * and a toString.
 */
package com.hihonor.crowdtestsdk.feeling.vo;

import java.util.List;

/**
 * <Description>列表listView item实体 <br>
 *
 */
public class SoftwareExpandListViewItem {
    public int title;  // 标题
    public String type;
    public List<ExpandListViewItem> data;

    public List<ExpandListViewItem> getData() {
        return data;
    }

    public int getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * Stores the caller's list reference, so later changes to that list are seen through getData
     * and in toString, which prints each element with its own toString.
     */
    public void setData(List<ExpandListViewItem> data) {
        this.data = data;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "SoftwareExpandListViewItem{" +
                "title=" + title +
                ", type='" + type + '\'' +
                ", data=" + data +
                '}';
    }
}
