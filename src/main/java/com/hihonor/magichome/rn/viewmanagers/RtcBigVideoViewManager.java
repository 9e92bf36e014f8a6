/*
 * Provides the React Native component RtcBigVideoView, a transparent frame layout that
 * RNZenrimexManager fills with call video. createViewInstance builds the view, keeps a weak
 * reference to it and registers a big-video listener on the RNZenrimexManager singleton. Each
 * update that listener receives reaches handleVideoView through doUpdateVideoView, together with
 * the stored view and the current localCanvas flag. The localCanvas prop changes that flag and
 * asks the manager to redraw the panel, and host destruction clears the listener.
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

@ReactModule(name = RtcBigVideoViewManager.REACT_CLASS)
public class RtcBigVideoViewManager extends SimpleViewManager<FrameLayout> {
    public static final String REACT_CLASS = "RtcBigVideoView";

    public static final String TAG = "VideoCall" + "-" + REACT_CLASS;
    /**
     * Overwritten by every createViewInstance call, so updates go to the most recently created
     * view. Being weak, it does not keep a view alive once React Native releases it.
     */
    private WeakReference<FrameLayout> videoFullFlRef;
    /**
     * Shared by all views of this manager and starts true, so a localCanvas prop of true on the
     * first render causes no updatePanel call.
     */
    private boolean isLocalCanvas = true;

    ReactApplicationContext mCallerContext;

    @NonNull
    @Override
    public FrameLayout createViewInstance(@NonNull ThemedReactContext context) {
        ReactFrameLayout videoFullFl = new ReactFrameLayout(context);
        LogUtil.logDebug(TAG, "RtcBigVideoView, createViewInstance, ceate videoFullFl: " + videoFullFl);
        videoFullFl.setBackgroundColor(Color.TRANSPARENT);
        videoFullFlRef = new WeakReference<>(videoFullFl);
        RNZenrimexManager.getInstance().setOnUpdateBigVideoViewListener(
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
                // Clears the singleton's listener so it stops calling into this manager once the
                // host is gone; the lifecycle listener then removes itself.
                RNZenrimexManager.getInstance().clearBigVideoViewListener();
                context.removeLifecycleEventListener(this);
            }
        });
        return videoFullFl;
    }

    public RtcBigVideoViewManager(ReactApplicationContext callerContext) {
        mCallerContext = callerContext;
    }

    /**
     * Drops the update with a warning when the view has already been collected. The final true
     * argument marks this as the big panel, where the small manager passes false.
     */
    @UiThread
    private void doUpdateVideoView(JCCallItem mCallItem) {
        FrameLayout videoFullFl = videoFullFlRef.get();
        if (videoFullFl == null) {
            LogUtil.logWarn(TAG, "doUpdateVideoView, videoFullFlGet is null");
            return;
        }
        RNZenrimexManager.getInstance().handleVideoView(mCallerContext, mCallItem, isLocalCanvas, videoFullFl, true);
    }

    @NonNull
    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @ReactProp(name = "localCanvas")
    public void setLocalCanvas(FrameLayout videoFullFl, boolean localCanvas) {
        LogUtil.logInfo(TAG, "setLocalCanvas, view=" + videoFullFl + ", localCanvas=" + localCanvas);
        // Only a change from the stored flag acts: a false prop while the flag is true sets it to
        // false and calls updatePanel(view, true, false).
        if (isLocalCanvas != localCanvas) {
            LogUtil.logInfo(TAG, "setLocalCanvas: " + localCanvas + ", changeVideo in RNZenrimexManager");
            isLocalCanvas = localCanvas;
            RNZenrimexManager.getInstance().updatePanel(videoFullFl, true, localCanvas);
        }
    }
}
