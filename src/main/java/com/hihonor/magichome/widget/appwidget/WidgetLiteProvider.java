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
import com.hihonor.magichome.utils.SecurityUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * WidgetLiteProvider
 */
public class WidgetLiteProvider extends ContentProvider {
    private static final String TAG = "WidgetLiteProvider";

    /**
     * 重写call方法
     *
     * @param method method
     * @param s      arg
     * @param bundle bundle
     * @return Bundle
     * @see android.content.ContentProvider#call(String, String, Bundle)
     */
    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String s, @Nullable Bundle bundle) {
        // The authority string passed on is empty, so both call overloads share one dispatch path.
        // The four-argument body never reads that first argument.
        return call("", method, s, bundle);
    }

    /**
     * 重写call方法
     *
     * @param s      s
     * @param method method
     * @param arg    arg
     * @param bundle bundle
     * @return result
     * @see android.content.ContentProvider#call(String, String, String, Bundle)
     */
    @Nullable
    @Override
    public Bundle call(@NonNull String s, @NonNull String method, @Nullable String arg, @Nullable Bundle bundle) {
        // Every path returns this Bundle unchanged, so callers always get a non-null, empty result
        // whatever the method.
        Bundle result = new Bundle();
        LogUtil.F(TAG, "call: method " + method);
        HAUtil.F0(WidgetLiteProvider.class.getSimpleName(), method);
        // Only "earphone_state_change" has any effect. Any other method name falls to default and
        // returns the empty Bundle.
        switch (method) {
            case "earphone_state_change":
                // With no extras there is nothing to read or forward, so the event is dropped
                // without clearing or refreshing anything.
                if (bundle == null) {
                    break;
                }
                // If this check fails, the card is cleared and the event goes no further: it is
                // neither refreshed here nor forwarded.
                if (!WidgetProcessUtil.p(getContext())) {
                    LiteLauncherWidgetManager.INST.clearCard();
                    break;
                }
                if (!WidgetProcessUtil.n(getContext())) {
                    final String mac = bundle.getString("EARPHONE_MAC");
                    LogUtil.F(TAG, "receive bluetooth earphone_state_change mac:" + SecurityUtil.maskFirstAndLast(mac));
                    // The refresh is deferred until the init listener fires. mac, method, arg and
                    // bundle are captured now and used unchanged later.
                    ApplicationInitNotifier.inst.setFinishInitListener(
                            () -> postRefreshOnMainThread(mac, method, arg, bundle));
                } else {
                    pullMainProvider(method, arg, bundle);
                }
                break;
            default:
                break;
        }
        return result;
    }


    /**
     * If the service from Server.r is null, nothing happens at all. initForWidgetProcess always
     * runs before the status and battery refresh calls.
     */
    public final void refreshWidget(String mac, String method, String arg, Bundle bundle) {
        if (WidgetProcessUtil.o(mac)) {
            pullMainProvider(method, arg, bundle);
        } else {
            IWidgetService widgetService = Server.r.get();
            if (widgetService != null) {
                widgetService.initForWidgetProcess(getContext());
                if (WidgetProcessUtil.h(mac)) {
                    LogUtil.F(TAG, "isDeviceInSingleWidget inside.");
                    // 设备在单设备卡片中时，刷新耳机状态和电量
                    widgetService.refreshEarphoneStatus(mac);
                    widgetService.startRefreshBattery(mac);
                }
            }
        }
    }

    public final void postRefreshOnMainThread(String mac, String method, String arg, Bundle bundle) {
        // Moves refreshWidget onto the Android main thread, whatever thread the init listener
        // fires on.
        AndroidSchedulers.mainThread().scheduleDirect(() -> refreshWidget(mac, method, arg, bundle));
    }

    /**
     * 重写query方法
     *
     * @param uri           uri
     * @param strings       strings
     * @param s             s
     * @param strings1      strings1
     * @param s1            s1
     * @return Cursor
     * @see android.content.ContentProvider#query(Uri, String[], String, String[], String)
     */
    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] strings, @Nullable String s, @Nullable String[] strings1, @Nullable String s1) {
        // This provider is reachable only through call. Query, getType, insert, delete and update
        // all throw UnsupportedOperationException back to the caller.
        throw new UnsupportedOperationException("This ContentProvider is not support query.");
    }

    /**
     * 重写getType方法
     *
     * @param uri uri
     * @return String
     * @see android.content.ContentProvider#getType(Uri)
     */
    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        throw new UnsupportedOperationException("This ContentProvider is not support getType.");
    }

    /**
     * 重写insert方法
     *
     * @param uri          uri
     * @param contentValues contentValues
     * @return Uri
     * @see android.content.ContentProvider#insert(Uri, ContentValues)
     */
    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        throw new UnsupportedOperationException("This ContentProvider is not support insert.");
    }

    /**
     * 重写delete方法
     *
     * @param uri           uri
     * @param s             s
     * @param strings       strings
     * @return int
     * @see android.content.ContentProvider#delete(Uri, String, String[])
     */
    @Override
    public int delete(@NonNull Uri uri, @Nullable String s, @Nullable String[] strings) {
        throw new UnsupportedOperationException("This ContentProvider is not support delete.");
    }

    /**
     * 重写update方法
     *
     * @param uri           uri
     * @param contentValues contentValues
     * @param s             s
     * @param strings       strings
     * @return int
     * @see android.content.ContentProvider#update(Uri, ContentValues, String, String[])
     */
    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String s, @Nullable String[] strings) {
        throw new UnsupportedOperationException("This ContentProvider is not support update.");
    }

    /**
     * 重写onCreate方法
     *
     * @return boolean
     * @see android.content.ContentProvider#onCreate()
     */
    @Override
    public boolean onCreate() {
        // Reports a successful load. There is no setup here because all work starts inside call.
        return true;
    }

    /**
     * Forwards the same method, arg and bundle unchanged to the provider at this authority. The
     * returned Bundle is discarded.
     */
    public final void pullMainProvider(String method, String arg, Bundle bundle) {
        try {
            Uri uri = Uri.parse("content://com.hihonor.magichome.lightprovider");
            getContext().getContentResolver().call(uri, method, arg, bundle);
        } catch (IllegalArgumentException e) {
            // ContentResolver.call throws IllegalArgumentException when the authority cannot be
            // resolved. That case is only logged, so the caller still gets its empty result.
            LogUtil.u(TAG, "pullMainProvider exception: " + e);
        }
    }
}
