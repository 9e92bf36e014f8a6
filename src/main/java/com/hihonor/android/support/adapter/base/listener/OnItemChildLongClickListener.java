package com.hihonor.android.support.adapter.base.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.android.support.adapter.base.BaseQuickAdapter;

/**
 * {@link BaseQuickAdapter}设置为{@code OnItemChildLongClickListener}的项目子视图长点击监听器。
 *
 */
public interface OnItemChildLongClickListener {

    /**
     * 回拨，当项目子视图长按单击时。
     *
     * @param adapter 回调BaseQuickAdapter。
     * @param view 回调长按的项目子视图。
     * @param position 回调项目的位置。
     * @return 返回true为长按事件消费， 否则关。
     */
    boolean onItemChildLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position);
}
