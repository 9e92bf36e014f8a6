/*
 * Downloads a product list JSON from the URL an IProductListSetting supplies and parses it into a
 * BleProductListConfig with the same uuidMatcher interceptor the preset assets use. It reports the
 * download's start, success or failure through HAOpsUtil. getRemoteProductList wraps
 * fetchRemoteProductList in a lazy Single, so nothing is fetched until subscription.
 */
package com.hihonor.magichome.ble_config.processor;

import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.ble_config.bean.IProductListSetting;
import com.hihonor.magichome.datastore.bean.BleProductListConfig;
import com.hihonor.magichome.datastore.utils.JsonFormat;
import com.hihonor.magichome.utils.HAOpsUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

public class RemoteSourceProcessor {
    private static final String TAG = "RemoteSourceProcessor_ble";

    /**
     * An empty URL fails at once and reports no start event. Otherwise two start events are sent,
     * and blockingGet blocks the subscribing thread during the download. Any Exception from the
     * download or from parsing is reported once as a failure and emitted as a Throwable whose
     * message begins "product list exception".
     */
    public static void fetchRemoteProductList(IProductListSetting setting, String pid, SingleEmitter<BleProductListConfig> emitter) throws Throwable {
        String contentBaseUrl = setting.getUrl();
        LogUtil.logDebug(TAG, "getRemoteProductList: url " + contentBaseUrl);
        if (TextUtils.isEmpty(contentBaseUrl)) {
            emitter.onError(new Throwable("contentBaseUrl isEmpty"));
            return;
        }
        String path = Uri.parse(contentBaseUrl).getPath();
        long start = System.currentTimeMillis();
        // Foreground state is sampled here and again when the download ends, so the result reports
        // carry both the starting and the finishing state.
        boolean downloadInFront = SysUtil.isAppForeground();
        HAOpsUtil.reportDownloadStart(pid, "product_config", path, downloadInFront);
        HAOpsUtil.reportDeviceFileDownloadStart(pid, "product_config", path, downloadInFront);

        try {
            String content = Server.fileDownload.get().download(pid, contentBaseUrl, "product_config", path).blockingGet();

            BleProductListConfig.Builder config = BleProductListConfig.newBuilder();
            JsonFormat.merge(content, config, PreSetSourceProcessor.getUuidMatcherInterceptor());
            BleProductListConfig blePrivProtocolConfig = config.build();

            LogUtil.logInfo(TAG, "getRemoteProductList: get config");
            // Elapsed time is wall-clock milliseconds measured from before the start reports; for
            // example, a start of 1000 and a finish of 3500 report 2500.
            HAOpsUtil.reportDownloadSuccess(pid, "product_config", path, System.currentTimeMillis() - start, downloadInFront, SysUtil.isAppForeground());

            emitter.onSuccess(blePrivProtocolConfig);
        } catch (Exception e) {
            String error = e.getMessage();
            LogUtil.logError(TAG, "getRemoteProductList exception: " + error);
            HAOpsUtil.reportDownloadFail(pid, "product_config", path, "product list exception " + error, downloadInFront, SysUtil.isAppForeground());
            emitter.onError(new Throwable("product list exception " + error));
        }
    }

    public Single<BleProductListConfig> getRemoteProductList(IProductListSetting setting, String pid) {
        LogUtil.logInfo(TAG, "getRemoteProductList: start");
        // No scheduler is applied, so the download runs on whichever thread subscribes.
        return Single.create(emitter -> fetchRemoteProductList(setting, pid, emitter));
    }
}
