package com.hihonor.crowdtestsdk.task.entity.runnable;

/**
 * json类型 -- 对象或者数组
 */
public enum JsonType {
    /**
     * 单个数据
     */
    OBJECT,
    /**
     * List数据
     */
    LIST;
}
