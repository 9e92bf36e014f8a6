/*
 * Decides whether a splash video on big folding screens or pads uses the expand asset.
 * updateDisplayMode runs the parent's logic first, then sets the inherited expandResourceValid
 * flag. The flag is true only when the screen is a big folding screen in full mode or a pad and
 * the ad's video passes HnSplashPlayerView.validationVideo.
 */
package com.hihonor.adsdk.splash.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.bean.Video;
import com.hihonor.adsdk.base.util.BaseAdInfoUtils;
import com.hihonor.adsdk.base.player.HnSplashPlayerView;
import com.hihonor.adsdk.common.log.Logger2;

public class FoldVideoView extends VerticalVideoView {
    private static final String TAG = "FoldVideoView";

    public FoldVideoView(Context context) {
        super(context);
    }

    public FoldVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FoldVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean showBottomMediaArea() {
        return false;
    }

    @Override
    public void updateDisplayMode() {
        super.updateDisplayMode();
        Video video = BaseAdInfoUtils.getVideo(baseAd);
        // 大折叠屏全屏/平板且展开视频有效时使用展开素材
        if (isBigFoldingScreenFullOrPad() && HnSplashPlayerView.validationVideo(video)) {
            expandResourceValid = true;
            Logger2.info(TAG, "displayMode: expand asset big folding screen full or pad");
        } else {
            expandResourceValid = false;
            Logger2.info(TAG, "displayMode: normal asset,isBigFoldingScreenFull is "
                    + isBigFoldingScreenFullOrPad());
        }
    }
}
