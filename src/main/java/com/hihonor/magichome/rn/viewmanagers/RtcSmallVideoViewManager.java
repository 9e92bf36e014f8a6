/*
 * Provides the React Native component RtcSmallVideoView, a transparent frame layout that
 * RNZenrimexManager fills with call video for the small panel. createViewInstance builds the view,
 * keeps a weak reference to it and registers a small-video listener on the RNZenrimexManager
 * singleton. That listener's updates reach handleVideoView through doUpdateVideoView, together
 * with the current localCanvas flag. The localCanvas prop updates that flag and the panel, and
 * host destruction clears the listener.
 */
package com.hihonor.magichome.rn.viewmanagers;

import android.graphics.Color;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.hihonor.magichome.rn.kidswatch.RNZenrimexManager;
import com.hihonor.magichome.utils.LogUtil;
import com.zenrimex.cloud.JCCallItem;

import java.lang.ref.WeakReference;

@ReactModule(name = RtcSmallVideoViewManager.REACT_CLASS)
public class RtcSmallVideoViewManager extends SimpleViewManager<FrameLayout> {
    public static final String REACT_CLASS = "RtcSmallVideoView";
    public static final String TAG = "VideoCall" + "-" + REACT_CLASS;
    /**
     * Replaced on each createViewInstance, so only the newest view receives updates. The weak
     * reference lets a released view be collected.
     */
    private WeakReference<FrameLayout> videoSmallFlRef;
    /**
     * Starts false, the opposite of the big view's default, so only a localCanvas prop of true
     * triggers updatePanel on the first render.
     */
    private boolean isLocalCanvas = false;

    ReactApplicationContext mCallerContext;

    @NonNull
    @Override
    public FrameLayout createViewInstance(@NonNull ThemedReactContext context) {
        ReactFrameLayout videoFullFl = new ReactFrameLayout(context);
        LogUtil.logDebug(TAG, "RtcSmallVideoView, createViewInstance, create videoSmallFl: " + videoFullFl);
        videoFullFl.setBackgroundColor(Color.TRANSPARENT);
        videoSmallFlRef = new WeakReference<>(videoFullFl);
        RNZenrimexManager.getInstance().setOnUpdateSmallVideoViewListener(
                new RNZenrimexManager.OnUpdateVideoViewListener() {
                    @Override
                    public void onUpdateVideoView(JCCallItem mCallItem) {
                        doUpdateVideoView(mCallItem);
                    }
                });
        context.addLifecycleEventListener(new LifecycleEventListener() {
            @Override
            public void onHostResume() {
                LogUtil.logInfo(TAG, "onHostResume");
            }

            @Override
            public void onHostPause() {
                LogUtil.logInfo(TAG, "onHostPause");
            }

            @Override
            public void onHostDestroy() {
                LogUtil.logInfo(TAG, "onHostDestroy(), remove listener");
                // Stops the singleton from calling doUpdateVideoView after the host is destroyed,
                // then unregisters this lifecycle listener.
                RNZenrimexManager.getInstance().clearSmallVideoViewListener();
                context.removeLifecycleEventListener(this);
            }
        });
        return videoFullFl;
    }

    public RtcSmallVideoViewManager(ReactApplicationContext callerContext) {
        mCallerContext = callerContext;
    }

    /**
     * Skips the update with a warning if the view was collected. Passing false tells
     * handleVideoView this is the small panel.
     */
    @UiThread
    private void doUpdateVideoView(JCCallItem mCallItem) {
        FrameLayout videoSmallFl = videoSmallFlRef.get();
        if (videoSmallFl == null) {
            LogUtil.logWarn(TAG, "doUpdateVideoView, videoSmallFlGet is null");
            return;
        }
        RNZenrimexManager.getInstance().handleVideoView(mCallerContext, mCallItem, isLocalCanvas, videoSmallFl, false);
    }

    @NonNull
    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @ReactProp(name = "localCanvas")
    public void setLocalCanvas(FrameLayout videoSmallFl, boolean localCanvas) {
        // Acts only on a change: a true prop while the flag is false stores true and calls
        // updatePanel(view, false, true).
        if (isLocalCanvas != localCanvas) {
            isLocalCanvas = localCanvas;
            RNZenrimexManager.getInstance().updatePanel(videoSmallFl, false, localCanvas);
        }
    }
}
