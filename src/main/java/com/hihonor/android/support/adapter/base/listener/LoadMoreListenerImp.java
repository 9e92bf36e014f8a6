package com.hihonor.android.support.adapter.base.listener;

import androidx.annotation.Nullable;

/**
 * 用于处理{@link OnLoadMoreListener}的类接口
 *
 */
public interface LoadMoreListenerImp {

    /**
     * 设置加载更多的监听
     *
     * @param listener 回调对象
     */
    void setOnLoadMoreListener(@Nullable OnLoadMoreListener listener);
}
