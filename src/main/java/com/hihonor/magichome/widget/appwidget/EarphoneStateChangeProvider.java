/*
 * Offers a ContentProvider call entry through which one calling package reports an earphone state
 * change, answering with a "stateChanged" code in the result bundle. A wrong caller gets "1" and
 * an unknown method gets "3". A failed precheck or a main-process hand-off returns the bundle
 * without a code. Accepted "stateChanged" calls are deferred until ApplicationInitNotifier fires
 * and then run on the main thread: the code "0" is put, and each Bluetooth MAC shown in the widget
 * gets its earphone status refreshed and a battery refresh, throttled per MAC through
 * lastRefreshTimes. Otherwise the call is pulled to the main provider. The CRUD overrides do
 * nothing.
 */
package com.hihonor.magichome.widget.appwidget;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.app.ApplicationInitNotifier;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.widget.IWidgetService;
import com.hihonor.magichome.liteprocess.LiteLauncherWidgetManager;
import com.hihonor.magichome.liteprocess.utils.WidgetProcessUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class EarphoneStateChangeProvider extends ContentProvider {
    public final String logTag = getClass().getSimpleName();

    /**
     * Holds the wall-clock time, in milliseconds, at which each MAC's last battery refresh was
     * started. It is a plain HashMap, written only by refreshBattery.
     */
    public Map<String, Long> lastRefreshTimes = new HashMap<>();

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        HAUtil.reportAppLaunchMethod(EarphoneStateChangeProvider.class.getSimpleName(), method);
        LogUtil.logInfo(logTag, "call, method = " + method);
        Bundle result = new Bundle();
        // The caller check comes first, so a rejected package gets code "1" and nothing else runs.
        if (!isCallingPackageAllowed(result)) {
            return result;
        }

        if (!WidgetProcessUtil.preCheck(getContext())) {
            LiteLauncherWidgetManager.INST.clearCard();
            return result;
        }

        if (WidgetProcessUtil.needHandleInMainProcess(getContext())) {
            WidgetProcessUtil.pullMainProvider(getContext(), method, arg, extras);
            return result;
        }

        // The refresh is only registered here, so call returns before it runs.
        if ("stateChanged".equals(method)) {
            ApplicationInitNotifier.inst.setFinishInitListener(
                    () -> scheduleStateChange(method, arg, extras, result));
        } else {
            LogUtil.logInfo(logTag, "method name is not right");
            result.putString("stateChanged", "3");
        }
        return result;
    }

    public final void scheduleStateChange(String method, String arg, Bundle extras, Bundle result) {
        AndroidSchedulers.mainThread().scheduleDirect(
                () -> refreshConnectedDevices(method, arg, extras, result));
    }

    public final void refreshConnectedDevices(String method, String arg, Bundle extras, Bundle result) {
        List<String> macList = new ArrayList<>();
        // The helper fills macList through the addAll callback. On true the refresh stays in this
        // process; on false the same call is pulled to the main provider.
        if (WidgetProcessUtil.isOnlyBluetoothDeviceInSingleWidget(macList::addAll)) {
            putStateOk(arg, result);
            IWidgetService iWidgetService = Server.widgetService.get();
            if (iWidgetService != null) {
                LogUtil.logInfo(logTag, "iWidgetService inside macList.size：" + macList.size());
                iWidgetService.initForWidgetProcess(getContext());
                macList.forEach(s -> refreshDeviceStatus(iWidgetService, s));
            }
        } else {
            // 不满足条件时交由主进程刷新卡片
            WidgetProcessUtil.pullMainProvider(getContext(), method, arg, extras);
            putStateOk(arg, result);
        }
    }

    public final void refreshDeviceStatus(IWidgetService iWidgetService, String mac) {
        iWidgetService.refreshEarphoneStatus(mac);
        refreshBattery(iWidgetService, mac);
    }

    public final void refreshBattery(IWidgetService iWidgetService, String mac) {
        LogUtil.logInfo(logTag, "refreshBattery");
        // An unseen MAC defaults to 0, so its first refresh always starts. With last at 1,000,000
        // ms, a call at 1,100,000 (100,000 ms later) is skipped. A call at 1,120,001 (120,001 ms,
        // over 120,000) starts and becomes the new last. Because the comparison is strict, exactly
        // 120,000 is skipped.
        Long last = lastRefreshTimes.getOrDefault(mac, 0L);
        long now = System.currentTimeMillis();
        if (now - last > 120 * 1000L) {
            LogUtil.logInfo(logTag, "refreshBattery inside.");
            lastRefreshTimes.put(mac, now);
            iWidgetService.startRefreshBattery(mac);
        }
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] strings, @Nullable String s,
            @Nullable String[] strings1, @Nullable String s1) {
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String s, @Nullable String[] strings) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String s,
            @Nullable String[] strings) {
        return 0;
    }

    public final void putStateOk(String method, Bundle result) {
        LogUtil.logInfo(logTag, "stateChanged");
        // Success uses the same key as codes "1" and "3", so one key carries every outcome.
        result.putString("stateChanged", "0");
    }

    public final boolean isCallingPackageAllowed(Bundle result) {
        // Only this exact package name passes; any other name, including null, fails equals.
        if (!"com.hihonor.iconnect".equals(getCallingPackage())) {
            LogUtil.logInfo(logTag, "package name is not right");
            result.putString("stateChanged", "1");
            return false;
        }
        return true;
    }
}
