/*
 * Runs icon lookups through TaskExecutor.submitRunnable and reports only through listener
 * callbacks, never return values. queryAppKind goes through queryStoreDetail: HttpClient2 sends a
 * StoreAppInfoRequest, GsonUtil2 parses the JSON, and the detail whose package matches is chosen.
 * requestAppIcon instead asks the shared RequestAppIconAgent with a fresh trace id. In both tasks
 * onFinish sits in a finally block, so it follows success, onError and any thrown exception.
 */
package com.hihonor.parentcontrol.parentaar.data.appkindinfo;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.hihonor.parentcontrol.parentaar.data.AppInfo2;
import com.hihonor.parentcontrol.parentaar.data.AppUsageInfo;
import com.hihonor.parentcontrol.parentaar.data.appkindinfo.http.HttpClient2;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppListDbHelper.IconLoadTracker;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.AppIconInfoRspPdu;
import com.hihonor.parentcontrol.parentaar.interfaces.AppIconListener;
import com.hihonor.parentcontrol.parentaar.interfaces.AppIconLoadListener;
import com.hihonor.parentcontrol.parentaar.logic.agent.RequestAppIconAgent;
import com.hihonor.parentcontrol.parentaar.task.TaskExecutor;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.gson.GsonUtil2;
import com.hihonor.parentcontrol.parentaar.utils.BitmapUtils2;
import com.hihonor.parentcontrol.parentaar.utils.TraceIdUtils;

/**
 * Looks up app icons off the main thread: in the app store's detail service (icon and app name by
 * package) and, for apps the store does not know, in the icons the child's device uploaded.
 */
public class AppIconManager {
    private static final String TAG = "AppIconManager";

    /**
     * Passed to onError when no code is available: no store detail, no usable icon, or a null
     * cloud response. A non-null cloud failure passes its own result code instead.
     */
    private static final int ERROR_NO_RESULT = -1;

    private static volatile AppIconManager instance;

    private final RequestAppIconAgent iconAgent = new RequestAppIconAgent();

    private AppIconManager() {
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked check see a fully built
     * instance, and the second check inside the lock stops two threads from both creating one.
     */
    public static AppIconManager getInstance() {
        if (instance == null) {
            synchronized (AppIconManager.class) {
                if (instance == null) {
                    instance = new AppIconManager();
                }
            }
        }
        return instance;
    }

    /**
     * Asks the store for the package's detail. The listener gets the downloaded icon with the app
     * name (onlyTitle: the name alone, no download) or an error, then always onFinish.
     */
    public void queryAppKind(boolean onlyTitle, String pkgName, AppInfo2 appInfo, AppUsageInfo usageInfo,
            IconLoadTracker tracker, AppIconLoadListener listener) {
        TaskExecutor.getInstance().submitRunnable(() -> {
            try {
                StoreAppDetail detail = queryStoreDetail(pkgName);
                if (detail == null) {
                    listener.onError(ERROR_NO_RESULT);
                    return;
                }
                Drawable icon = null;
                // The icon is downloaded only when a title alone was not requested and the detail
                // carries a non-empty icon URL.
                if (!onlyTitle && !TextUtils.isEmpty(detail.iconUrl)) {
                    icon = BitmapUtils2.toBitmapDrawable(BitmapUtils2.fetchBitmapBytes(detail.iconUrl));
                }
                // Example: onlyTitle false with an empty iconUrl skips the download, icon stays
                // null, and the listener gets onError(-1). With onlyTitle true the icon is always
                // null and onIconLoaded receives null plus the app name.
                if (icon == null && !onlyTitle) {
                    listener.onError(ERROR_NO_RESULT);
                    return;
                }
                listener.onIconLoaded(icon, detail.appName);
            } finally {
                listener.onFinish();
            }
        });
    }

    /**
     * Asks the cloud for the icon the child's device uploaded for the package.
     */
    public void requestAppIcon(String pkgName, AppIconListener listener) {
        TaskExecutor.getInstance().submitRunnable(() -> {
            try {
                AppIconInfoRspPdu rsp = iconAgent.requestAppIcon(pkgName, TraceIdUtils.generateTraceId());
                // A null response and a non-zero result code both end in onError. Example: result
                // code 5 gives onError(5), and a null response gives onError(-1).
                if (rsp == null || rsp.getResultCode() != 0) {
                    listener.onError(rsp == null ? ERROR_NO_RESULT : rsp.getResultCode());
                    return;
                }
                listener.onIcon(rsp.getAppIconInfo());
            } finally {
                listener.onFinish();
            }
        });
    }

    /**
     * Returns the first non-null detail whose packageName equals pkgName. It returns null when the
     * request gives no body, parsing yields nothing, or no entry matches. pkgName must be non-null
     * once details exist, because equals is called on it.
     */
    private StoreAppDetail queryStoreDetail(String pkgName) {
        String result = new HttpClient2(new StoreAppInfoRequest(pkgName)).executeWithOkHttp();
        if (result == null) {
            Logger2.warn(TAG, "queryStoreDetail -> no result");
            return null;
        }
        StoreAppDetailResponse response = GsonUtil2.gsonToBean(result, StoreAppDetailResponse.class);
        if (response == null || response.appDetails == null) {
            return null;
        }
        for (StoreAppDetail detail : response.appDetails) {
            if (detail != null && pkgName.equals(detail.packageName)) {
                return detail;
            }
        }
        return null;
    }
}
