/*
 * Floor counts for the discover page's staged loading: a first batch of 4, then the rest.
 */
package com.hihonor.operation.template.autodiscover;

public enum PreloadDiscoverEnum{
    /**
     * 前几个楼层
     */
    PRELOAD_ENUM(4),
    /**
     * 后续需要加载的楼层
     */
    REMAIN_NUM(6);
   private int num;

    PreloadDiscoverEnum(int i) {
        num = i;
    }

    public int getNum() {
        return num;
    }

}
