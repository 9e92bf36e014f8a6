/*
 * Shows one page of the photo preview. bindViews stores a background image and the photo view.
 * setViews connects a tap and a drag-to-close gesture to one OnViewClickListener. handleData loads
 * the picture and sets its transition name. While the user drags, the background drawable fades
 * with progress, and it returns to fully opaque when the drag ends. Both a tap and a completed
 * drag report through onViewClick.
 */
package com.dorbebex.kidswatch.app.business.wechat.items;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.wechat.models.WeChatPhotoPreviewModel;
import com.dorbebex.kidswatch.app.business.wechat.photo.OnDragToCloseListener;
import com.dorbebex.kidswatch.app.business.wechat.views.WeChatPhotoView;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 图片预览Item
 *
 */
@NBSInstrumented
public class WeChatPhotoPreviewItem implements CommonAdapterItem<WeChatPhotoPreviewModel> {

    private WeChatPhotoView weChatPhotoView;

    private ImageView rootView;

    private OnViewClickListener viewClickListener;

    @Override
    public int getLayoutResId() {
        return R.layout.kidswatch_wechat_photo_preview_item;
    }

    /**
     * 绑定控件ID
     *
     * @param view view
     */
    @Override
    public void bindViews(@NonNull View view) {
        rootView = view.findViewById(R.id.wechat_photo_bg_view);
        weChatPhotoView = view.findViewById(R.id.wechat_photo_view);
    }

    @Override
    public void setViews() {
        // The listeners read viewClickListener when they fire, so it may be set after setViews. A
        // null listener makes taps and finished drags do nothing.
        weChatPhotoView.setOnClickListener(v -> {
            if (viewClickListener != null) {
                viewClickListener.onViewClick();
            }
        });

        weChatPhotoView.setOnDragToCloseListener(new OnDragToCloseListener() {
            @Override
            public void onDragToCloseStart() {

            }

            @Override
            public void onDragToCloseProgress(float progress) {
                // 拖动越远背景越透明
                rootView.getDrawable().setAlpha((int) (255 * (1 - progress)));
            }

            @Override
            public void onDragToCloseFinish(boolean finished) {
                // The alpha is reset whether or not the drag finished, so a cancelled drag leaves
                // the background fully visible. Only a finished drag calls onViewClick.
                rootView.getDrawable().setAlpha(255);
                if (viewClickListener != null && finished) {
                    viewClickListener.onViewClick();
                }
            }
        });
    }

    /**
     * Gives callers direct access to the photo view stored by bindViews. It is null before
     * bindViews has run.
     */
    public WeChatPhotoView getWeChatPhotoView() {
        return weChatPhotoView;
    }

    @Override
    public void handleData(WeChatPhotoPreviewModel photoPreviewModel, int position) {
        // A non-empty imageUrl wins. localPath is used only when imageUrl is null or empty, and
        // each case uses a different loading method.
        String imageUrl = photoPreviewModel.imageUrl;
        // 异常流程处理，如果网络图片URL为空，则加载本地路径图片
        if (TextUtils.isEmpty(imageUrl)) {
            // 本地图片
            weChatPhotoView.setImageUrlWithOriginNoSign(photoPreviewModel.localPath);
        } else {
            // 远程图片
            weChatPhotoView.setImageUrlWithOriginNoCorner(imageUrl);
        }
        // 这里设置共享元素动画相关信息
        ViewCompat.setTransitionName(weChatPhotoView, photoPreviewModel.id);
    }

    public void setOnViewClickListener(OnViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    /**
     * Single callback used both for a tap on the photo and for a finished drag-to-close.
     */
    public interface OnViewClickListener {
        void onViewClick();
    }
}
