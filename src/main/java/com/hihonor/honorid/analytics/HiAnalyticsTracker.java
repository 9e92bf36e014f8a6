/*
 * A singleton that turns account reports into HiAnalytics events and holds them back until the SDK
 * instance is configured. report builds a ReportEventBuilder and passes it to reportOrQueue.
 * Before initialization, reportOrQueue queues the event and starts initialize on a new thread.
 * After initialization, it posts sendEvent to a single-thread executor. initialize looks up the
 * collect URL for the issue country, configures analyticsInstance, sets the flag and drains the
 * queue. If no URL is found, the flag is still set but no instance exists, so later events are
 * discarded by sendEvent's null check and queued ones stay in the list.
 */
package com.hihonor.honorid.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.framework.network.grs.GrsApp;
import com.hihonor.hianalytics.process.HiAnalyticsConfig;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;
import com.hihonor.hianalytics.process.HiAnalyticsManager;
import com.hihonor.honorid.network.grs.AppConfigReader;
import com.hihonor.honorid.util.PackageUtils2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import cloudservice.ipc.sdk.core.PackageInfoProvider;
import cloudservice.ipc.sdk.core.log.HnLogger2;

/**
 * HiAnalytics 上报工具类
 *
 */
public final class HiAnalyticsTracker {
    private static final String TAG = "Tracker";
    public static final HiAnalyticsTracker INSTANCE = new HiAnalyticsTracker();
    public String hnId;
    /**
     * A single worker thread keeps events that are reported after initialization in the order they
     * were submitted.
     */
    public final Executor executor = Executors.newSingleThreadExecutor();
    public HiAnalyticsInstance analyticsInstance;
    /**
     * Becomes true only at the end of initialize, even when no collect URL was found and
     * analyticsInstance is still null.
     */
    public AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Every access locks on this list itself, in both enqueue and flushPendingEvents, so the
     * caller threads and the init thread don't collide.
     */
    public ArrayList<ReportEventBuilder> pendingEvents = new ArrayList<>();

    public static HiAnalyticsTracker getInstance() {
        return INSTANCE;
    }

    /**
     * 添加错误码的事件上报方法
     *
     * @param context 应用上下文
     * @param curEventId 事件id
     * @param result 错误码
     * @param params 错误原因
     * @param appid 应用包名
     * @param transId 事件名称
     * @param methodName 上传接口名
     * @param key_process 是否是端侧上报
     */
    public void report(final Context context, final int curEventId, final int result, final String params,
        final String appid, String transId, String methodName, String key_process) {
        final String pkgName = PackageInfoProvider.getInstance(context).getPackageName();
        // Sets the caller's package name as the manager-level appid. The event's own app_id comes
        // from the appid argument.
        HiAnalyticsManager.setAppid(pkgName);
        // The version string is fixed. The event ID is stored on the builder rather than in the
        // params map, so sendEvent receives it as a separate argument.
        final ReportEventBuilder value = new ReportEventBuilder(context, pkgName, "SDK 8.1.0.300")
            .setEventId(String.valueOf(curEventId))
            .setAppId(appid)
            .setErrorCode(result)
            .setErrorReason(params)
            .setTransId(transId)
            .setApiName(methodName)
            .setKeyProcess(key_process);
        reportOrQueue(context, curEventId, value);
    }

    //刷新
    public void flushReports() {
        // 调用立即上报逻辑
        if (analyticsInstance != null) {
            HnLogger2.info(TAG, "sendMainTenReport():", true);
            // Requests an upload of events recorded under type 1, the same type sendEvent records
            // with. Before configure has run, this does nothing.
            analyticsInstance.onReport(1);
        }
    }
    public  void initializeAsync(final Context context) {
        if (context == null) {
            return;
        }
        // This check is not atomic, so several callers can each start a thread. initialize is
        // synchronized and checks the flag again, so configure still runs only until one pass
        // completes.
        if (initialized.get()) {
            return;
        }
        HnLogger2.info(TAG, "start Initialize HiAnalytics SDK.", true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                initialize(context);
            }
        }).start();
    }

    public final void reportOrQueue(final Context context, final int curEventId, final ReportEventBuilder event) {
        if (context == null) {
            HnLogger2.error(TAG, "report 1 failed context is null.", true);
            return;
        }
        if (!initialized.get()) {
            enqueue(event);
            initializeAsync(context);
        } else {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    sendEvent(String.valueOf(curEventId), event.getParams());
                }
            });
        }
    }

    /**
     * Both configs use the same collect URL and turn off UDID, SN and IMEI collection. The
     * instance is created under the tag "honorid", and the brand and appid values are fixed.
     */
    public final void configure(Context context, String collectUrl) {
        //主动上报（海雁默认行为）
        HiAnalyticsConfig mainConf = new HiAnalyticsConfig.Builder()
            .setCollectURL(collectUrl)
            .setEnableUDID(false) //是否启用自动上报uuid
            .setEnableSN(false) //是否启用自动上报手机SN值
            .setEnableImei(false) //是否启用自动上报IMEI
            .build();
        //被动上报
        HiAnalyticsConfig operConf = new HiAnalyticsConfig.Builder()
            .setCollectURL(collectUrl)
            .setEnableUDID(false) //是否启用自动上报uuid
            .setEnableSN(false) //是否启用自动上报手机SN值
            .setEnableImei(false) //是否启用自动上报IMEI
            .build();
        // 实例化HiAnalyticsInstance，tag为实例的唯一标志。
        analyticsInstance = new HiAnalyticsInstance.Builder(context)
            .setOperConf(operConf)
            .setMaintConf(mainConf)
            .create("honorid");
        // 设置设备与应用的品牌信息
        analyticsInstance.setHansetBrandId("HONOR");
        analyticsInstance.setHandsetManufacturer("HONOR");
        analyticsInstance.setAccountBrandId("1");  // 荣耀的accountBrandId为1
        analyticsInstance.setAppBrandId("2");  // 荣耀app的为2

        // 设置应用的packageName。
        analyticsInstance.setAppid("com.hihonor.id");
    }

    public final void enqueue(ReportEventBuilder event) {
        synchronized (pendingEvents) {
            pendingEvents.add(event);
        }
    }

    public final void sendEvent(final String curEventId, LinkedHashMap<String, String> params) {
        if (analyticsInstance != null) {
            analyticsInstance.onEvent(1, curEventId, params);
        }
    }

    /**
     * Synchronized so that parallel init threads run one at a time. The second one sees the flag
     * and returns.
     */
    public final synchronized void initialize(Context context) {

        if (initialized.get()) {
            return;
        }
        logAppInfo(context);
        String productCountry = GrsApp.getInstance().getIssueCountryCode(context);
        HnLogger2.info(TAG, "productCountry is " + productCountry, true);
        String collectUrl = AppConfigReader.getServiceUrl(context, productCountry, "com.dorbebex.cloud.hianalytics", "ROOT");
        // With no URL the flag is set anyway, so initialization is never attempted again.
        // analyticsInstance stays null and the pending queue is not flushed.
        if (TextUtils.isEmpty(collectUrl)) {
            HnLogger2.error(TAG, "Initialize HiAnalytics SDK.", true);
            initialized.set(true);
            return;
        }
        // configure has to finish before the flag is set, so events posted to the executor find a
        // non-null instance. The queue is flushed last.
        configure(context, collectUrl);
        initialized.set(true);
        flushPendingEvents();
    }

    /**
     * Sends and clears the queue under the same lock, so an event added during the flush waits for
     * the next flush. Null entries are skipped.
     */
    public final void flushPendingEvents() {
        synchronized (pendingEvents) {
            if (!pendingEvents.isEmpty()) {
                for (ReportEventBuilder event : pendingEvents) {
                    if (event != null) {
                        LinkedHashMap<String, String> params = event.getParams();
                        sendEvent(event.getEventId(), params);
                    }
                }
                pendingEvents.clear();
            }
        }
    }

    public final void logAppInfo(Context context) {
        // Expects an array with at least two entries, the ID and a version, which are formatted
        // into a banner and logged.
        String[] versionInfo = PackageUtils2.getVersionInfo(context);
        hnId = versionInfo[0];
        String prefix = String.format("====== HnID-%s (%s) ", hnId, versionInfo[1]);
        String sub = prefix
            + "============================";
        String tmpStr = "\n============================================================\n"
            + sub
            + "\n============================================================";
        HnLogger2.info(TAG, tmpStr, true);
    }
}
