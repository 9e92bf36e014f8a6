/*
 * Chooses and loads the splash image on big folding screens and pads. bindImageView first sets the
 * display mode, then picks the expand image only when the screen is a big folding screen in full
 * mode or a pad and the expand URL is non-empty; otherwise it uses the ad's first image. It
 * records that choice in the inherited expandResourceValid field before loading the chosen URL.
 */
package com.hihonor.adsdk.splash.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.bean.Img;
import com.hihonor.adsdk.base.util.BaseAdInfoUtils;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.util.CollectionUtils2;

/**
 * 开屏-图片、视频适折、平(横屏)-折叠屏
 */

public class FoldImageView extends VerticalImageView {
    private static final String TAG = "FoldImageView";

    public FoldImageView(Context context) {
        super(context);
    }

    public FoldImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FoldImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns false on every device, so this view never asks for the bottom media area.
     */
    @Override
    public boolean showBottomMediaArea() {
        return false;
    }

    /**
     * Null when the ad has no expand image; bindImageView treats that the same as an empty URL.
     */
    private String getExpandImgUrl() {
        Img expandImage = BaseAdInfoUtils.getExpandImage(baseAd);
        return expandImage == null ? null : expandImage.getImgUrl();
    }

    @Override
    public void bindImageView() {
        boolean bigFoldingScreenFull = isBigFoldingScreenFull();
        // The display mode uses only the full-screen fold check, while the asset test below also
        // accepts a pad.
        setDisplayMode(bigFoldingScreenFull);
        String expandImgUrl = getExpandImgUrl();
        // Starts true and is cleared only in the fallback branch. For example, a pad with an empty
        // expand URL loads the first entry of getImages() and leaves the flag false.
        boolean expandResourceValid = true;
        String url = expandImgUrl;
        // 无展开素材或非大折叠屏全屏/平板时使用普通图片
        if (!isBigFoldingScreenFullOrPad() || TextUtils.isEmpty(expandImgUrl)) {
            url = CollectionUtils2.getFirst(baseAd.getImages());
            expandResourceValid = false;
            Logger2.info(TAG, "bindImageView: normal asset,isBigFoldingScreenFull is "
                    + isBigFoldingScreenFullOrPad());
        } else {
            Logger2.info(TAG, "bindImageView: expand asset big folding screen full or pad");
        }

        this.expandResourceValid = expandResourceValid;
        loadImage(url);
    }
}
