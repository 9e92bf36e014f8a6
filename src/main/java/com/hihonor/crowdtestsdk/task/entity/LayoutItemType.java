package com.hihonor.crowdtestsdk.task.entity;

/**
 * 布局ID
 */
public interface LayoutItemType
{

    /**
     * 获取布局ID
     * 
     * @return 布局ID
     */
    int getLayoutId();
}
