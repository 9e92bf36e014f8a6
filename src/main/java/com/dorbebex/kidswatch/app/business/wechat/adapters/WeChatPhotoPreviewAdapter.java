/*
 * Pages through photo previews, one WeChatPhotoPreviewItem per page, and forwards a tap on any
 * item to a single OnPhotoClickListener. The two-argument constructor passes infiniteLoop on to
 * the base pager adapter.
 */
package com.dorbebex.kidswatch.app.business.wechat.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.kidswatch.app.business.wechat.items.WeChatPhotoPreviewItem;
import com.dorbebex.kidswatch.app.business.wechat.models.WeChatPhotoPreviewModel;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.adapter.CommonPagerAdapter;

import java.util.List;

/**
 * 图片预览适配器
 */
public class WeChatPhotoPreviewAdapter extends CommonPagerAdapter<WeChatPhotoPreviewModel> {
    private OnPhotoClickListener itemClickListener;

    /**
     * 构造函数
     *
     * @param previewList 预览数据集合
     */
    public WeChatPhotoPreviewAdapter(@Nullable List<WeChatPhotoPreviewModel> previewList) {
        super(previewList);
    }

    /**
     * 构造函数
     *
     * @param previewList 预览数据集合
     * @param infiniteLoop 是否循环
     */
    public WeChatPhotoPreviewAdapter(@Nullable List<WeChatPhotoPreviewModel> previewList, boolean infiniteLoop) {
        super(previewList, infiniteLoop);
    }

    @NonNull
    @Override
    public CommonAdapterItem<WeChatPhotoPreviewModel> createItem(Object type) {
        WeChatPhotoPreviewItem previewItem = new WeChatPhotoPreviewItem();
        // The lambda reads itemClickListener at tap time, not at creation, so setting a listener
        // also takes effect for items already made. Taps are dropped while no listener is set.
        previewItem.setOnViewClickListener(() -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick();
            }
        });
        return previewItem;
    }

    /**
     * item点击监听
     *
     * @param clickListener 点击监听器
     */
    public void setOnPhotoClickListener(OnPhotoClickListener clickListener) {
        // Replaces any earlier listener. The callback takes no arguments, so the receiver learns
        // that a photo was tapped but not which one.
        itemClickListener = clickListener;
    }

    /**
     * 图片点击事件
     */
    public interface OnPhotoClickListener {
        /**
         * 图片点击
         */
        void onItemClick();
    }
}
