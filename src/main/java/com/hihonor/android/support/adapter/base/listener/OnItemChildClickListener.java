package com.hihonor.android.support.adapter.base.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.android.support.adapter.base.BaseQuickAdapter;

/**
 * {@link BaseQuickAdapter}设置为{@code OnItemChildClickListener}的项目子视图点击监听器。
 *
 */
public interface OnItemChildClickListener {

    /**
     * 单击点击项目子视图回调。
     *
     * @param adapter 回调BaseQuickAdapter。
     * @param view 回调被单击的视图项。
     * @param position 回调被点击的项目的位置。
     */
    void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position);
}
