/*
 * Gives JavaScript two video operations, each gated by checkVideoCanUse before the raw request
 * string, the promise and a handler are passed to HandlerProcessUtil. Both handlers are built from
 * the node id, the product id and the method name, and each operation has its own request code.
 * When the gate fails, the promise is rejected with the video-not-use error. Where the build
 * variant allows it and an activity is available, an update tip is also shown. Closing the host
 * dismisses any dialog held by the video SDK manager.
 */
package com.hihonor.magichome.rn.nativemodules;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.FirstFrameHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo.VideoDeMuxerHandle;
import com.hihonor.magichome.rn.interfaces.IReactHost;
import com.hihonor.magichome.rn.service.ReactRequestCode;
import com.hihonor.magichome.rn.utils.HandlerProcessUtil;
import com.hihonor.magichome.threegrassvideo.HTGVideoSdkManager;
import com.hihonor.magichome.utils.ConfirmListener;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;

/**
 * 三个草的API接口实现类
 *
 */
@ReactModule(name = HTGAVPlayerModule.NAME)
public class HTGAVPlayerModule extends BaseReactJavaModule {
    public static final String NAME = "HTGAVPlayerModule";
    /**
     * Built from getClass(), so a subclass logs under its own name with the "--" suffix, e.g.
     * "HTGAVPlayerModule--".
     */
    private final String TAG = this.getClass().getSimpleName() + "--";

    public HTGAVPlayerModule(@Nullable ReactApplicationContext reactContext, IReactHost reactHost) {
        super(reactContext, reactHost);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }


    @ReactMethod
    public void videoDeMuxer(String requestData, Promise promise) {
        LogUtil.logInfo(TAG, "videoDeMuxer: ");
        // On a false result the promise has already been rejected inside checkVideoCanUse, so
        // returning here leaves it settled exactly once.
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse videoDeMuxer is false");
            return;
        }

        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(),
            getReactHostActivity(), ReactRequestCode.REQUEST_HTG_VIDEO_DE_MUXER,
            new VideoDeMuxerHandle(getNodeId(), getProdId(),
                "videoDeMuxer"),
            requestData, promise, getCommonBundle());
    }

    @ReactMethod
    public void firstFrame(String requestData, Promise promise) {
        LogUtil.logInfo(TAG, "firstFrame: ");
        if (!checkVideoCanUse(promise)) {
            LogUtil.logWarn(TAG, "checkVideoCanUse firstFrame is false");
            return;
        }
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(),
            getReactHostActivity(), ReactRequestCode.REQUEST_FIRST_FRAME,
            new FirstFrameHandle(getNodeId(), getProdId(), "firstFrame"),
            requestData, promise, getCommonBundle());
    }

    @Override
    public void onHostDestroy() {
        super.onHostDestroy();
        // Closes any dialog the SDK manager is still holding, so it does not stay open after the
        // host is gone.
        HTGVideoSdkManager.getInstance().dismissDialog();
    }

    /**
     * Passes only when shouldSkip() returns true; every false return has already rejected the
     * promise.
     */
    private boolean checkVideoCanUse(final Promise promise) {
        LogUtil.logInfo(TAG, "checkVideoCanUse");
        if (!HTGVideoSdkManager.getInstance().shouldSkip()) {
            JsErrorCode errorCode = JsErrorCode.HTG_VIDEO_APP_ERROR_VIDEO_NOT_USE;
            // The rejection comes before the variant and activity checks, so JavaScript gets the
            // error even when no tip is shown.
            promise.reject(String.valueOf(errorCode.getErrorCode()),
                getJsonString(errorCode.getErrorCode(),errorCode.getErrorMsg()));
            if (PackageUtils.isPackageVariant()) {
                LogUtil.logWarn(TAG, "checkVideoCanUse is OverSeaPackage");
                return false;
            }
            Activity activity = getCurrentActivity();
            if (activity == null) {
                LogUtil.logWarn(TAG, "checkVideoCanUse activity is null");
                return false;
            }
            HTGVideoSdkManager.getInstance().showPreinstallUpdateTip(activity, new ConfirmListener() {
                @Override
                public void onConfirm() {
                    // 跳转升级，并在500ms后关闭当前页面
                    requestByProcess(ReactRequestCode.REQUEST_JUMP_UPDATE.getReqId(), promise, null);
                    // The captured activity, not a fresh getCurrentActivity() result, is finished
                    // on the main looper, because finish must run on the UI thread.
                    new Handler(Looper.getMainLooper()).postDelayed(activity::finish, 500);
                }
            });
            return false;
        }
        return true;
    }

}
