/*
 * Gates navigation into the watch's cloud album through ARouter interceptor entry points that run
 * a chain of blocking cloud checks on an RxJava io thread. Each helper waits on a
 * CloudAlbumRepository stream with blockingGet and turns errors into false or null, so the
 * interceptor only sees pass or fail. interceptorLaunchWatchAlbum checks the album switch,
 * parental approval, open state, the watch firmware minimum on first use, and login info in that
 * order. Each failure redirects to a dialog, error, web view or start page and interrupts the
 * route. A loading dialog is created, shown and hidden by tasks posted to the main thread, all
 * sharing mLoadingDialog.
 */
package com.dorbebex.kidswatch.app.business.album;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.app_api.ota.DeviceVersion;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.album.data.network.model.response.AlbumLoginResponse;
import com.dorbebex.kidswatch.app.business.album.data.network.model.response.AlbumOpenStateResponse;
import com.dorbebex.kidswatch.app.business.album.data.network.model.response.ParentAgreeStatusResponse;
import com.dorbebex.kidswatch.app.business.album.domain.repository.CloudAlbumRepository;
import com.dorbebex.kidswatch.app.business.setting.ota.WatchOtaManager;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkUtil;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class WatchAlbumPageLauncher {
    private static final String TAG = "WatchAlbumPageLauncher";
    /**
     * Shared repository instance. Every cloud query in this class goes through it and returns an
     * RxJava stream that is then waited on synchronously.
     */
    private final CloudAlbumRepository cloudAlbumRepository = CloudAlbumRepository.getInstance();
    /**
     * Assigned, shown and dismissed only inside tasks posted to the main thread, so those accesses
     * run one after another in posting order. It stays null until the first createDialog task
     * runs.
     */
    private Dialog mLoadingDialog = null;

    private void realLaunchWhenFail() {
        // Opens the main page on its space sub page and clears the activities stacked above it.
        ARouter.getInstance()
            .build("/HomePage/main")
            .withString("main_sub_page_path", "/main/space")
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .navigation();
    }

    //Query the cloud album switch for the current app version code
    private boolean getIsOpen(Context context) {
        LogUtil.logInfo(TAG, "getIsOpen: start");
        String version = ApkUtil.getVersionCodeString(context);
        int versionInt = 0;
        // If the version code string is not an integer, the error is only logged and the switch is
        // queried with version 0.
        try {
            versionInt = Integer.parseInt(String.valueOf(version));
        } catch (NumberFormatException e) {
            LogUtil.logInfo(TAG, "getIsOpen=" + e.getMessage());
        }
        // The switch query is keyed by the app's numeric version code.
        Single<Boolean> single = cloudAlbumRepository.queryWitch(versionInt);
        try {
            // blockingGet holds the calling thread until the cloud answers, so callers must be off
            // the main thread, as both interceptors are through Schedulers.io(). Any error,
            // including a network failure, reads as the switch being closed.
            return single.blockingGet();
        } catch (Exception exception) {
            LogUtil.logErrorWithThrowable(TAG, "getIsOpen: exception", exception);
            return false;
        }
    }

    //Check parental approval status
    private Boolean getParentsAgreeStatus(Context context, String cloudAlbumId) {
        // A missing album id counts as not agreed, which sends the interceptor to the approval
        // dialog.
        if (cloudAlbumId == null) {
            LogUtil.logInfo(TAG, "getParentsAgreeStatus: cloudAlbumId is null");
            return false;
        }
        LogUtil.logInfo(TAG, "getParentsAgreeStatus: start");
        Single<ParentAgreeStatusResponse> single =
            cloudAlbumRepository.getParentsAgreeStatus(cloudAlbumId);
        try {
            return single.blockingGet().isParentsAgreed();
        } catch (Exception exception) {
            LogUtil.logErrorWithThrowable(TAG, "getParentsAgreeStatus: exception", exception);
            return false;
        }
    }

    //Query the open state of the cloud album
    private AlbumOpenStateResponse getCloudAlbumOpenState(String cloudAlbumId) {
        // Null is the only failure signal the caller checks, for both a missing id and a failed
        // query.
        if (cloudAlbumId == null) {
            LogUtil.logInfo(TAG, "getCloudAlbumOpenState: cloudAlbumId is null");
            return null;
        }
        LogUtil.logInfo(TAG, "getCloudAlbumOpenState: start");
        Single<AlbumOpenStateResponse> single =
            cloudAlbumRepository.getCloudAlbumOpenState(cloudAlbumId);
        try {
            return single.blockingGet();
        } catch (Exception exception) {
            LogUtil.logErrorWithThrowable(TAG, "getCloudAlbumOpenState: exception", exception);
            return null;
        }
    }

    //Get cloud album login account and access token
    private AlbumLoginResponse getCloudAlbumLoginInfo(String cloudAlbumId) {
        if (cloudAlbumId == null) {
            LogUtil.logInfo(TAG, "getCloudAlbumLoginInfo: cloudAlbumId is null");
            return null;
        }
        LogUtil.logInfo(TAG, "getCloudAlbumLoginInfo: start");
        Single<AlbumLoginResponse> single =
            cloudAlbumRepository.getCloudAlbumLoginInfo(cloudAlbumId);
        try {
            // Returns the raw response. The caller inspects its login flag and token itself.
            return single.blockingGet();
        } catch (Exception exception) {
            LogUtil.logError(TAG, "getCloudAlbumLoginInfo: exception",exception.getMessage());
            return null;
        }
    }
    private void createDialog(Context context) {
        // A postcard context may not be an Activity and so cannot host a dialog. The top activity
        // of the stack is used instead.
        if (!(context instanceof Activity)) {
            context = ActivityStackManager.getInstance().getTopActivity();
        }
        // If no activity is found, nothing is created and mLoadingDialog keeps whatever it held
        // before.
        if (context instanceof Activity && context != null) {
            Context activityContext = context;
            // The dialog is built on the main thread. The field is only assigned when this posted
            // task runs, which is before the showLoading task posted after it.
            AndroidSchedulers.mainThread().scheduleDirect(
                () -> mLoadingDialog = DialogUtil.createLoadingDialogBottomWithText(activityContext,
                    R.string.custom_loading));
        }
    }

    /**
     * Turns a dotted version into one number, three decimal digits per segment. For example,
     * "V1.2.3" becomes "1.2.3", then 1, 1002, 1002003.
     */
    private long versionName2Code(String value) {
        long ret = 0;
        // Empty input gives 0, which checkOtaMinVersionIsNeedSupport treats as unknown and never
        // as needing an update.
        if (value.isEmpty()) {
            return ret;
        }
        try {
            // Every V or v is removed, not only a leading one.
            String[] version = value.toUpperCase().replace("V", "").split("\\.");
            for (int i = 0; i < version.length; i++) {
                ret *= 1000;
                // A segment of 1000 or more spills into the one before it, so "1.1000" yields
                // 2000, the same as "2.0".
                ret += Long.parseLong(version[i]);
            }
        } catch (Exception e) {
            // On a non-numeric segment, the value built so far is returned, already multiplied for
            // that segment. For example, "1.x" gives 1000.
            LogUtil.logErrorWithThrowable(TAG, "versionName2Code: exception", e);
        }
        return ret;
    }

    /**
     * Tells whether the watch firmware is older than the minimum version the cloud sets for this
     * album. The caller blocks until both versions arrive, and any thrown error yields false.
     */
    public boolean checkOtaMinVersionIsNeedSupport(String cloudAlbumId) {
        LogUtil.logInfo(TAG, "checkOtaMinVersion: start");
        try {
            // zip pairs the first minimum-version emission with the single current-version
            // emission, and that pair decides the result.
            return Single.<Boolean>create(emitter -> Observable.zip(
                    cloudAlbumRepository.getOtaMinVersion(cloudAlbumId),
                    Observable.<String>create(curVersionEmitter -> {
                        // Reads the firmware version from the OTA updater of the currently bound
                        // device node. Missing version info emits an empty string so the zip still
                        // gets its pair.
                        String nodeId = WatchDeviceManager.getInstance().getNodeId();
                        DeviceVersion deviceVersion = WatchOtaManager.getInstance()
                            .getOtaUpdaterProxy(nodeId).getDeviceVersion();
                        if (deviceVersion != null) {
                            curVersionEmitter.onNext(deviceVersion.getSoftwareVersion());
                        } else {
                            curVersionEmitter.onNext("");
                        }
                        LogUtil.logInfo(TAG, "checkOtaMinVersion create->curVersionEmitter->curVersion:" +
                            (deviceVersion != null ? deviceVersion.getSoftwareVersion() : null));
                        curVersionEmitter.onComplete();
                    }),
                    (minVersion, curVersion) -> {
                        LogUtil.logInfo(TAG, "checkOtaMinVersion apply->minVersion:" + minVersion +
                            ",curVersion:" + curVersion);
                        // If either version is empty, no update is reported.
                        if (!TextUtils.isEmpty(minVersion) && !TextUtils.isEmpty(curVersion)) {
                            long minVerInt = versionName2Code(minVersion);
                            long curVerInt = versionName2Code(curVersion);
                            // For example, min "2.0.1" gives 2000001 and current "1.9.9" gives
                            // 1009009, so an update is needed. A zero code from an empty or
                            // unparsable string always gives false.
                            boolean isNeedUpdate = minVerInt > 0 && curVerInt > 0 && minVerInt > curVerInt;
                            LogUtil.logInfo(TAG, "checkOtaMinVersion apply->minVersion:" + minVersion +
                                ",minVersionCode:" + minVerInt + ",curVersion:" + curVersion + ",curVersionCode:" + curVerInt
                                + ",isNeedUpdate:" + isNeedUpdate);
                            return isNeedUpdate;
                        }
                        return false;
                    })
                .subscribe(emitter::onSuccess)).blockingGet();
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(TAG, "checkOtaMinVersion: exception", e);
            return false;
        }
    }

    private void hideLoading() {
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            // Dismisses only a showing dialog. Errors from dismiss are logged and dropped so
            // hiding never breaks the chain.
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                try {
                    mLoadingDialog.dismiss();
                } catch (Exception e) {
                    LogUtil.logError(TAG, "mLoadingDialog dismiss exception: " + e.getMessage());
                }
            }
        });
    }

    private void showLoading() {
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            // Showing a dialog whose activity has gone away throws. That error is logged and
            // dropped so the checks continue without the dialog.
            if (mLoadingDialog != null){
                try {
                    mLoadingDialog.show();
                } catch (Exception e) {
                    LogUtil.logError(TAG, "mLoadingDialog show exception: " + e.getMessage());
                }
            }
        });
    }
    /**
     * True when the postcard carries no load_type extra. A caller that sets one gets no new
     * dialog.
     */
    private boolean isNeedShowLoading(Postcard postcard) {
        return postcard == null ||
            postcard.getExtras() == null ||
            TextUtils.isEmpty(postcard.getExtras().getString("load_type"));
    }

    /*
     * Interceptor for entering the cloud album page
     * 1. Check the cloud album switch
     * 2. If open, check whether the parents agree
     * 3. If so, query the open state of the cloud album
     * 4. Check whether the album has been exited
     * 5. Query the login info and access token
     * Continue to the cloud album page with the access token
     *
     * @param postcard postcard
     * @param callback callback
     */
    public void interceptorLaunchWatchAlbum(Postcard postcard, InterceptorCallback callback) {
        // The whole chain runs inside a Completable subscribed on the io thread because each step
        // blocks. Each return ends the chain, and the emitter is never signalled.
        Completable.create(emitter -> {
            // Web-router navigations skip all checks. The extras bundle is read without a null
            // check, so a missing bundle throws and reaches the error handler below, which
            // interrupts.
            if (postcard.getExtras().getBoolean("isWebRouter")) {
                callback.onContinue(postcard);
                return;
            }
            Context context = postcard.getContext();
            // Without a network, a toast is shown on the UI thread and the chain stops before any
            // dialog is created.
            if (!NetworkUtil.isNetworkConnected(context)){
                UiUtil.runOnUiThread(() -> SystemUtils.showToast(context, context.getString(R.string.kidswatch_no_network)));
                return;
            }
            if (isNeedShowLoading(postcard)) {
                createDialog(context);
            }
            // Runs even when no new dialog was created, in which case it acts on whatever
            // mLoadingDialog already holds.
            showLoading();
            if (!getIsOpen(context)) {
                hideLoading();
                LogUtil.logInfo(TAG, "interceptorLaunchWatchAlbum: isOpen false");
                callback.onInterrupt(new IllegalStateException("getIsOpen false"));
                return;
            }
            String cloudAlbumId = postcard.getExtras().getString("cloudAlbumId");
            // Without parental approval, the common dialog opens as type "1" with the album id.
            if (!getParentsAgreeStatus(context, cloudAlbumId)) {
                hideLoading();
                LogUtil.logInfo(TAG, "interceptorLaunchWatchAlbum: Agreement fail");
                ARouter.getInstance()
                    .build("/kidswatch/WatchCommonDialogActivity")
                    .withString("type", "1")
                    .withString("cloudAlbumId", cloudAlbumId)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigation();
                callback.onInterrupt(new IllegalStateException("Agreement fail"));
                return;
            }
            AlbumOpenStateResponse aopo = getCloudAlbumOpenState(cloudAlbumId);
            if (aopo == null) {
                hideLoading();
                LogUtil.logInfo(TAG, "interceptorLaunchWatchAlbum: getCloudAlbumOpenState fail");
                callback.onInterrupt(new IllegalStateException("getCloudAlbumOpenState fail"));
                return;
            }
            // On first use, the firmware check chooses between the upgrade dialog (type "4") and
            // the not-yet-opened dialog (type "0"). The route is interrupted either way.
            if (aopo.isFirst()) {
                if(checkOtaMinVersionIsNeedSupport(cloudAlbumId)) {
                    ARouter.getInstance()
                        .build("/kidswatch/WatchCommonDialogActivity")
                        .withString("type", "4")         //需要升级经典版
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .navigation();
                    LogUtil.logInfo(TAG, "interceptorLaunchWatchAlbum: checkOtaMinVersionIsNeedSupport need update");
                    callback.onInterrupt(new IllegalStateException(
                        "interceptorLaunchWatchAlbum: checkOtaMinVersionIsNeedSupport need update"));
                } else {
                    ARouter.getInstance()
                            .build("/kidswatch/WatchCommonDialogActivity")
                            .withString("type", "0")         //未开通过
                            .withString("cloudAlbumId", cloudAlbumId)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .navigation();
                    LogUtil.logInfo(TAG, "interceptorLaunchWatchAlbum: getCloudAlbumOpenState watch  first login");
                    callback.onInterrupt(new IllegalStateException(
                        "interceptorLaunchWatchAlbum: getCloudAlbumOpenState watch  first login"));
                }
                hideLoading();
                return;
            } else if (null == aopo.accessToken || null == aopo.getIsExit()) {
                ARouter.getInstance()
                        .build("/kidswatch/WatchCommonDialogActivity")
                        .withString("type", "0")         //未开通过
                        .withString("cloudAlbumId", cloudAlbumId)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .navigation();
                callback.onInterrupt(new IllegalStateException(
                    "interceptorLaunchWatchAlbum: getCloudAlbumOpenState watch login out" + aopo.getIsExit()));
                hideLoading();
                return;
            } else if (!TextUtils.equals(aopo.getIsExit(), "0")) {
                if (TextUtils.equals(aopo.getIsExit(), "1")) {
                    ARouter.getInstance()
                            .build("/kidswatch/WatchAlbumErrorActivity")
                            .withString("cloudAlbumId", cloudAlbumId)
                            .withInt("type", 5018)         //审核中
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .navigation();
                    LogUtil.logInfo(TAG, "interceptorLaunchWatchAlbum: getCloudAlbumOpenState watch review login out");
                }
                LogUtil.logInfo(TAG, "interceptorLaunchWatchAlbum: getCloudAlbumOpenState watch login out" +
                    aopo.getIsExit());
                callback.onInterrupt(new IllegalStateException(
                    "interceptorLaunchWatchAlbum: getCloudAlbumOpenState watch login out" + aopo.getIsExit()));
                hideLoading();
                return;
            }
            // This is the last check. Its token decides between continuing, authorizing, or
            // starting the album.
            AlbumLoginResponse aio = getCloudAlbumLoginInfo(cloudAlbumId);
            if (aio == null) {
                callback.onInterrupt(new IllegalStateException("getCloudAlbumLoginInfo get fail"));
                hideLoading();
                return;
            } else  if (!aio.isCloudAlbumLogin()) {
                LogUtil.logInfo(TAG, "interceptorLaunchWatchAlbum: getCloudAlbumLoginInfo login out");
                if (null != aio.accessToken) {
                    LogUtil.logInfo(TAG, "interceptorLaunchWatchAlbum: getCloudAlbumLoginInfo login out && accessToken is not null");
                    ARouter.getInstance()
                            .build("/kidswatch/WatchWebViewActivity")
                            .withString("cloudAlbumId", cloudAlbumId)
                            .withBoolean("webviewTypeAuthorize",true)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .navigation();
                } else {
                    LogUtil.logInfo(TAG, "interceptorLaunchWatchAlbum: getCloudAlbumLoginInfo login out && accessToken is null");
                    ARouter.getInstance()
                        .build("/kidswatch/WatchAlbumStartActivity")
                        .withString("name", postcard.getExtras().getString("name"))
                        .withString("cloudAlbumId", cloudAlbumId)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .navigation();
                }
                callback.onInterrupt(new IllegalStateException("getCloudAlbumLoginInfo login out"));
                hideLoading();
                return;
            } else {
                hideLoading();
                LogUtil.logInfo(TAG, "interceptorLaunchWatchAlbum: onContinue");
                // The token and cloud id travel to the target page as postcard extras.
                postcard.withString("accessToken", aio.accessToken);
                postcard.withString("cloud_mobile_id", aio.cloudId);
                callback.onContinue(postcard);
                return;
            }
        }).subscribeOn(Schedulers.io()).subscribe(() -> LogUtil.logInfo(TAG, "interceptorLaunchWatchAlbum: end"), throwable -> {
            callback.onInterrupt(throwable);
            LogUtil.logErrorWithThrowable(TAG, "interceptorLaunchWatchAlbum: throwable ", throwable);
        });
    }


    /*
     * First check the cloud album switch,
     * If open, navigate to the save way selection page
     * If not, interrupt the navigation
     *
     * @param postcard postcard
     * @param callback callback
     */
    public void interceptorLaunchIsOldWatchAlbum(Postcard postcard, InterceptorCallback callback) {
        // Simpler gate that only checks the album switch before sending the user to choose how to
        // save.
        LogUtil.logInfo(TAG, "interceptorLaunchIsOldWatchAlbum: start");
        Completable.create(emitter -> {
            Context context = postcard.getContext();
            // With no network, a toast is shown and the chain stops without a switch query.
            if (!NetworkUtil.isNetworkConnected(context)) {
                UiUtil.runOnUiThread(() -> SystemUtils.showToast(context, context.getString(R.string.kidswatch_no_network)));
                return;
            }
            // Blocking query on the io thread. Errors read as closed, so this also interrupts when
            // the cloud cannot be reached.
            boolean openFlag = getIsOpen(context);
            if (openFlag) {
                // Navigates straight to the save-way page. onContinue is not called anywhere in
                // this method, so the original route is not followed.
                ARouter.getInstance()
                    .build("/kidswatch/WatchAlbumChooseSaveWayActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigation();
                LogUtil.logInfo(TAG, "interceptorLaunchIsOldWatchAlbum: getIsOpen true ");
            } else {
                LogUtil.logInfo(TAG, "interceptorLaunchIsOldWatchAlbum: getIsOpen false ");
                callback.onInterrupt(new IllegalStateException("getIsOpen false"));
            }
            LogUtil.logInfo(TAG,
                "interceptorLaunchIsOldWatchAlbum: interceptorLaunchIsOldWatchAlbum interceptor");
        }).subscribeOn(Schedulers.io()).subscribe(()->{
            LogUtil.logInfo(TAG,"interceptorLaunchIsOldWatchAlbum: end");
        },throwable -> {
            // Exceptions from the chain, such as a null context, interrupt the route here.
            callback.onInterrupt(throwable);
            LogUtil.logErrorWithThrowable(TAG, "interceptorLaunchIsOldWatchAlbum: throwable ", throwable);
        });
    }
}
