/*
 * A list item for a battery card. It holds a title, the list of per-device battery rows and a flag
 * for showing more, all set and read through plain accessors with no checks.
 */
package com.hihonor.magichome.devicemanager.data;

import com.melmerix.lrvadapter.LItemData;

import java.util.List;

/**
 * 电池数据bean
 */
public class BatteryCardBean extends LItemData {
    private String title;

    private List<BatteryCardItemBean> list;
    private boolean isShowMore;

    public List<BatteryCardItemBean> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowMore() {
        return isShowMore;
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setList(List<BatteryCardItemBean> list) {
        this.list = list;
    }

    public void setShowMore(boolean showMore) {
        isShowMore = showMore;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
