/*
 * ARouter interceptor for /kidswatch routes. Navigation to the watch home page waits up to ten
 * seconds for the device profile service to report a connection, and is interrupted on false, on
 * an error or on timeout. Every other path goes straight to handleWatchPage. That method
 * interrupts a video-answer page for a call already in progress, or a common dialog for a device
 * other than the current one. When a URI names a device, it also copies the URI's query parameters
 * into the extras and may reroute the link to the home page.
 */
package com.dorbebex.kidswatch.app.core.route;

import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.voipcall.PluginVoipCallHelper;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.UriUtil;
import com.dorbebex.kidswatch.app.business.home.WatchHomeActivity;
import com.dorbebex.kidswatch.app.business.video.bean.WatchVideoRtcNotifyBean;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.device.bean.DeviceInfo;
import com.dorbebex.kidswatch.app.core.util.Console;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@Interceptor(name = "watch_interceptor", priority = 3)
public class WatchInterceptor implements IInterceptor {

    private static final String TAG = "log_watch";
    private static final String WATCH_LABEL = "/kidswatch";
    /**
     * In milliseconds: 10 * 1000 gives a ten-second wait before the timeout error interrupts
     * navigation.
     */
    private static final int WAIT_TIMEOUT = 10 * 1000;


    @Override
    public void init(Context context) {

    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        LogUtil.logDebug(TAG, "process path: " + postcard.getPath());
        String path = postcard.getPath();
        // Only the exact home path waits for the service. Once connected, it reaches
        // handleWatchPage, which continues it unchanged.
        if (path.startsWith(WATCH_LABEL) && "/kidswatch/WatchHomeActivity".equals(path)) {
            // The reference lets the callbacks dispose their own subscription. It is set only
            // after subscribe returns, so if the subject emits during subscribe, get() may still
            // be null when read.
            AtomicReference<Disposable> disposable = new AtomicReference<>();
            // With no emission within WAIT_TIMEOUT ms the stream fails with a timeout error, which
            // lands in the error handler below.
            disposable.set(DeviceProfileManager.getInstance(Server.appInfo.get().getContext()).productModelSubject
                    .timeout(WAIT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.io())
                    .subscribe(it -> {
                        LogUtil.logInfo(TAG, "process: service connect result " + it);
                        // Example: an emission of true continues the home postcard through
                        // handleWatchPage, while false interrupts with "service no connect".
                        if (it) {
                            handleWatchPage(postcard, callback);
                        } else {
                            callback.onInterrupt(new IllegalStateException("service no connect"));
                        }
                        // Disposing after the first result stops a later emission from calling the
                        // callback a second time for the same navigation.
                        KExt.ifPresent(disposable.get(), Disposable::dispose);
                    }, throwable -> {
                        LogUtil.logErrorWithThrowable(TAG, "process: service connect throwable ", throwable);
                        callback.onInterrupt(new IllegalStateException("service no connect throwable"));
                        KExt.ifPresent(disposable.get(), Disposable::dispose);
                    }));

        } else {
            handleWatchPage(postcard, callback);
        }
    }

    /**
     * Checks only /kidswatch paths other than the home page. Other paths, and pages whose URI has
     * no deviceId query parameter, reach the final onContinue unchanged.
     */
    private void handleWatchPage(Postcard postcard, InterceptorCallback callback) {
        String path = postcard.getPath();
        if (!TextUtils.isEmpty(path) && path.startsWith(WATCH_LABEL) && !"/kidswatch/WatchHomeActivity".equals(path)) {
            if ("/kidswatch/WatchVideoAnswerActivity".equals(path)) {
                // The call's unique id comes from the JSON "param" extra, parsed into
                // WatchVideoRtcNotifyBean.
                String param = postcard.getExtras().getString("param");
                WatchVideoRtcNotifyBean videoRtcNotifyBean =
                        JSON.parseObject(param, WatchVideoRtcNotifyBean.class);
                // If the voip helper reports this call as the same one already in progress,
                // navigation is interrupted with code 0 and no second answer page opens.
                if (PluginVoipCallHelper.getInstance().isSameCall(videoRtcNotifyBean.getCallUniqueId())) {
                    Console.log.i(TAG, "WatchInterceptor process video answer is same call");
                    callback.onInterrupt(new NoneThrowable("no find deviceInfo and backUp url", 0));
                    return;
                }
            }

            if ("/kidswatch/WatchCommonDialogActivity".equals(path)) {
                BaseBundle extras = postcard.getExtras();
                if (extras != null) {
                    String deviceId = extras.getString("deviceId");
                    // A dialog for a device other than the current one is interrupted with code 1.
                    // A missing or empty deviceId lets the dialog through.
                    if (!TextUtils.isEmpty(deviceId) && !isSame(deviceId)) {
                        callback.onInterrupt(new NoneThrowable("WatchInterceptor deviceId is not same", 1));
                        LogUtil.logInfo(TAG, "WatchInterceptor deviceId is not same");
                        return;
                    }
                }
            }

            LogUtil.logDebug(TAG, "process path uri: " + postcard.getUri());
            // For deep links, the deviceId query parameter decides whether the query is merged
            // into the extras and whether the link may be rerouted.
            Uri uri = postcard.getUri();
            if (uri != null) {
                String deviceId = UriUtil.getQueryParameterSafe(uri, "deviceId");
                if (!TextUtils.isEmpty(deviceId)) {
                    Set<String> parameterNames = UriUtil.getQueryParameterNamesSafe(uri);
                    BaseBundle extras = postcard.getExtras();
                    if (extras == null) {
                        extras = new Bundle();
                    }
                    // The original path is stored before any rerouting.
                    extras.putString("path", postcard.getPath());
                    if (parameterNames != null && !parameterNames.isEmpty()) {
                        // Each query parameter overwrites a string extra of the same name. For
                        // ?deviceId=d1&productId=p2 the extras gain path, deviceId=d1 and
                        // productId=p2, so the productId read below comes from the query when it
                        // is present.
                        for (String parameterName : parameterNames) {
                            String value = UriUtil.getQueryParameterSafe(uri, parameterName);
                            extras.putString(parameterName, value);
                        }
                    }
                    String productType = postcard.getExtras().getString("productId");
                    String methodName = StringUtil.joinWithArrow("WatchRNInterceptor", "process");
                    String machineType = AppProxyUtil.getProxy().getPluginUiType(productType, methodName);
                    // Example: link device d1, current device d2 and a UI type other than "RN"
                    // open WatchHomeActivity with the merged extras. An "RN" type, or the current
                    // device, keeps the original page.
                    if (!isSame(deviceId) && !"RN".equals(machineType)) {
                        // Both the path and the destination class are replaced, so the postcard
                        // opens the home activity.
                        postcard.setPath("/kidswatch/WatchHomeActivity");
                        postcard.setDestination(WatchHomeActivity.class);
                    }
                    callback.onContinue(postcard);
                    LogUtil.logInfo("WatchInterceptor", "callback.onContinue, uri:" + uri);
                    return;
                }
            }
        }
        callback.onContinue(postcard);
    }

    /**
     * True only when a current device exists and its deviceId equals the given id. With no current
     * device, every id counts as different.
     */
    private boolean isSame(String deviceId) {
        DeviceInfo currentDevice = WatchDeviceManager.getInstance().getCurrentDevice();
        return currentDevice != null && TextUtils.equals(currentDevice.deviceId, deviceId);
    }
}
