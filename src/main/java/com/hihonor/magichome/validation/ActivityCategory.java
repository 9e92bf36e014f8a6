package com.hihonor.magichome.validation;

/**
 * Activity 类别
 *
 */
public enum ActivityCategory {
    /**
     * 金币鉴权 版本
     * */
    COIN_REACT,
    /**
     * 金币任务中心 版本
     * */
    COIN_TASK_WEB_VIEW
}
