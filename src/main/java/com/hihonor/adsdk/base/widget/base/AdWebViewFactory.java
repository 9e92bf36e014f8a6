/*
 * Builds the ad web view on a wrapped SDK application context, then rebinds its context wrapper to
 * this container instance, which must itself be a Context for setBaseContext to accept it.
 */
package com.hihonor.adsdk.base.widget.base;

import android.content.Context;
import android.content.MutableContextWrapper;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.util.PrivacyUtils2;
import com.hihonor.adsdk.base.widget.web.jsbridge.MyWebView;

public abstract class AdWebViewFactory extends AdWebContainer<BaseAd> {
    @Override
    public MyWebView createWebView() {
        MutableContextWrapper mutableContextWrapper = new MutableContextWrapper(PrivacyUtils2.getWrappedContext(HnAds.get().getContext()));
        MyWebView myWebView = new MyWebView(mutableContextWrapper);
        Context context = myWebView.getContext();
        // Only a MutableContextWrapper can be retargeted. Once rebound, later getContext() lookups
        // on the view resolve through this container.
        if (context instanceof MutableContextWrapper) {
            ((MutableContextWrapper) context).setBaseContext(this);
        }
        return myWebView;
    }
}
