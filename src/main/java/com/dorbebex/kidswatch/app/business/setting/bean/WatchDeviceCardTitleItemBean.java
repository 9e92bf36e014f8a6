package com.dorbebex.kidswatch.app.business.setting.bean;

import com.dorbebex.kidswatch.app.business.home.bean.WatchDeviceBaseItemBean;

/**
 * A section title row of the card edit list.
 */
public class WatchDeviceCardTitleItemBean extends WatchDeviceBaseItemBean {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
