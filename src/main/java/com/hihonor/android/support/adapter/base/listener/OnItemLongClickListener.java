package com.hihonor.android.support.adapter.base.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.android.support.adapter.base.BaseQuickAdapter;

/**
 * {@link BaseQuickAdapter}设置为{@code OnItemLongClickListener}的项目长点击监听器。
 *
 */
public interface OnItemLongClickListener {
    /**
     * 回调，当一个项目长按单击时。
     *
     * @param adapter 回调BaseQuickAdapter
     * @param view 回调被点击的item的view
     * @param position 回调被点击的item，在适配器上的位置
     * @return True if the callback consumed the long click.
     */
    boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position);
}
