package com.hihonor.android.support.adapter.base.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.android.support.adapter.base.BaseQuickAdapter;

/**
 * {@link BaseQuickAdapter}设置为{@code OnItemClickListener}的项目点击监听器。
 *
 */
public interface OnItemClickListener {

    /**
     * 单击点击项目子视图回调。
     *
     * @param adapter 回调BaseQuickAdapter。
     * @param view 回调被点击的item的视图。
     * @param position 回调被点击的项目的位置。
     */
    void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position);
}
