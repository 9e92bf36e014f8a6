/*
 * A serializable response that holds the list of correction records; the list is null until it is
 * set or filled during deserialization.
 */
package com.dorbebex.kidswatch.app.business.position.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 纠偏记录列表返回对象
 */
public class WatchCorrectionRecordRep implements Serializable {
    // 定位纠偏列表
    private List<WatchRectifyBean> rectifyList;

    public List<WatchRectifyBean> getRectifyList() {
        return rectifyList;
    }

    public void setRectifyList(List<WatchRectifyBean> rectifyList) {
        this.rectifyList = rectifyList;
    }
}
