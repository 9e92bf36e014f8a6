/*
 * Declares an ad view's release call, dislike listener setter and close-view setter; @Keep keeps
 * these names.
 */
package com.hihonor.adsdk.base.widget.base;

import androidx.annotation.Keep;

import com.hihonor.adsdk.base.callback.DislikeItemClickListener;

@Keep
public interface IAdView {
    void release();

    void setDislikeItemClickListener(DislikeItemClickListener listener);

    void setAdCloseView(AdFlagCloseView adCloseView);
}
