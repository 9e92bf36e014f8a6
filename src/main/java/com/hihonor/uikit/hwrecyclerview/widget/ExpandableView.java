package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.View;

import androidx.annotation.NonNull;

/**
* 顶部可扩展区域行为接口
*/
public interface ExpandableView {
    /**
     * 清理资源
     */
    void clear();

    /**
     * 目标View绑定此代理并获取其中的ExpandableView控件
     * @param containerView 容器View，由调用方提供，用于查找“ExpandableView”控件
     * @return 待扩展的View
     */
    View attach(@NonNull View containerView);

    /**
     * 获取此代理绑定的View的高度
     * @return 待扩展的View的高度
     */
    int getAnchorHeight();

    /**
     * 判断是否找到了绑定的ExpandableView
     * @return 是否找到了绑定的ExpandableView
     */
    boolean hasAnchor();
}
