package com.hihonor.android.support.adapter.base.listener;

import androidx.annotation.Nullable;

/**
 * 监听者的设置类
 */
public interface BaseListenerImp {

    /**
     * 设置整个Item的点击监听
     *
     * @param listener 回调参数。
     */
    void setOnItemClickListener(@Nullable OnItemClickListener listener);
}
