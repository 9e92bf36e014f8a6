package com.dorbebex.kidswatch.app.business.position.bean;

import java.io.Serializable;

/**
 * 纠偏详情返回对象
 */
public class WatchRectifyRep implements Serializable {
    /**
     * 纠偏信息
     */
    public WatchRectifyBean rectify;
}
