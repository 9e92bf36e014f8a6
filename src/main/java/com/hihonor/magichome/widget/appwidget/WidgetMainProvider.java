/*
 * Handles widget callbacks that reach the main process through ContentResolver.call: the
 * "handleSingleIntent" method carries an AppWidgetManager action in arg and its data in the extras
 * bundle. Each action becomes work posted to the main thread. Updates and option changes go to the
 * SINGLE card controller adapter from LauncherWidgetManager. Enable, disable, delete and option
 * changes also go to one lazily built AppWidgetProvider. A click on a card either switches a
 * device or refreshes one card, with a two-second per-widget click guard kept in CardViewHelper.a.
 * Every path of call returns the superclass call's value.
 */
package com.hihonor.magichome.widget.appwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.launcher.LauncherWidgetManager;
import com.hihonor.magichome.launcher.ui.utils.CardViewHelper;
import com.hihonor.magichome.launcher_widget_controller.R;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.widget_api.LCardType;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.Arrays;

/**
 * Widget主进程的ContentProvider，处理widget回调，交互。
 * ContentProvider：在主线程中执行Provider的创建工作
 */
public class WidgetMainProvider extends ContentProvider {
    private static final String TAG = "WidgetMainProvider";

    /**
     * Shared AppWidgetProvider that receives the enable, disable, delete and options callbacks; it
     * is built on first use by getAppWidgetProvider, so read it through that method rather than
     * directly.
     */
    public AppWidgetProvider appWidgetProvider;

    /**
     * Builds the provider on the first request, checking again inside a lock on the class so that
     * callers racing on the first request go through one creation path.
     */
    public final AppWidgetProvider getAppWidgetProvider() {
        if (appWidgetProvider == null) {
            synchronized (WidgetMainProvider.class) {
                if (appWidgetProvider == null) {
                    appWidgetProvider = new AppWidgetProvider();
                }
            }
        }
        return appWidgetProvider;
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
        // No data is served: query and insert return null, getType an empty string, and delete and
        // update report zero rows.
        return null;
    }

    /**
     * 重写getType方法
     *
     * @param uri           uri
     * @return String
     * @see android.content.ContentProvider#getType(Uri)
     */
    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return "";
    }

    /**
     * 重写insert方法
     *
     * @param uri           uri
     * @param contentValues contentValues
     * @return Uri
     * @see android.content.ContentProvider#insert(Uri, ContentValues)
     */
    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        return null;
    }

    /**
     * 重写delete方法
     *
     * @param uri      uri
     * @param s        s
     * @param strings  strings
     * @return int
     * @see android.content.ContentProvider#delete(Uri, String, String[])
     */
    @Override
    public int delete(@NonNull Uri uri, @Nullable String s, @Nullable String[] strings) {
        return 0;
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
        return 0;
    }

    /**
     * 重写call方法
     *
     * @param method method
     * @param arg arg
     * @param extras extras
     * @return Bundle
     * @see android.content.ContentProvider#call(String, String, Bundle)
     */
    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        HAUtil.F0(WidgetMainProvider.class.getSimpleName(), method);
        Bundle result = new Bundle();
        // "stateChanged" only writes a status into the local result bundle; it does no widget
        // work.
        if ("stateChanged".equals(method)) {
            handleStateChanged(arg, result);
        } else if ("handleSingleIntent".equals(method)) {
            LogUtil.F(TAG, "call handleSingleIntent");
            // Without extras or a non-empty action there is nothing to dispatch, so the call ends
            // early.
            if (extras == null || TextUtils.isEmpty(arg)) {
                LogUtil.F(TAG, "call returned, extras or arg is null.");
                result.putString("stateChanged", "handleSingleIntent");
                return super.call(method, arg, extras);
            }
            LogUtil.F(TAG, "call handleSingleIntent action: " + arg);
            switch (arg) {
                case AppWidgetManager.ACTION_APPWIDGET_UPDATE:
                    // Ids come from "key_widget_data_appWidgetIds"; a null or empty array
                    // schedules nothing.
                    int[] appWidgetIds = extras.getIntArray("key_widget_data_appWidgetIds");
                    LogUtil.F(TAG, "appwidget onUpdate for widgets : " + Arrays.toString(appWidgetIds));
                    if (!ArrayUtils.isEmptyIntArray(appWidgetIds)) {
                        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getContext());
                        // The AppWidgetManager is looked up before scheduling, so the posted task
                        // uses that instance.
                        AndroidSchedulers.mainThread().scheduleDirect(() -> updateWidgets(appWidgetManager, appWidgetIds));
                    }
                    break;
                case AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED: {
                    // 0 stands for a missing id: it skips the single-widget update, but if an
                    // options bundle is present, notifyOptionsChanged is still posted with
                    // widgetId 0.
                    int widgetId = extras.getInt("key_widget_data_single_widgetId", 0);
                    LogUtil.F(TAG, "appwidget onAppWidgetOptionsChanged for widget : " + widgetId);

                    if (widgetId != 0) {
                        AndroidSchedulers.mainThread().scheduleDirect(() -> updateWidget(widgetId));
                    }

                    final Bundle newOptions = extras.getBundle("key_receive_bundle");
                    if (newOptions != null) {
                        AndroidSchedulers.mainThread().scheduleDirect(() -> notifyOptionsChanged(widgetId, newOptions));
                    }
                    break;
                }
                case AppWidgetManager.ACTION_APPWIDGET_DISABLED:
                    LogUtil.F(TAG, "appwidget onDisabled ");
                    AndroidSchedulers.mainThread().scheduleDirect(this::notifyWidgetDisabled);
                    break;
                case AppWidgetManager.ACTION_APPWIDGET_ENABLED:
                    LogUtil.F(TAG, "appwidget onEnabled.");
                    AndroidSchedulers.mainThread().scheduleDirect(this::notifyWidgetEnabled);
                    break;
                case AppWidgetManager.ACTION_APPWIDGET_DELETED:
                    // The id array is forwarded as read to both the controller adapter and the
                    // AppWidgetProvider through deleteWidgets.
                    int[] widgetIds = extras.getIntArray("key_widget_data_appWidgetIds");
                    LogUtil.F(TAG, "onDeleted widget id:" + CardViewHelper.v(widgetIds));
                    AndroidSchedulers.mainThread().scheduleDirect(() -> deleteWidgets(widgetIds));
                    break;
                default:
                    // Any other action is treated as a relayed broadcast whose original intent
                    // sits under "key_receive_intent".
                    Intent childIntent = extras.getParcelable("key_receive_intent");
                    LogUtil.F(TAG, "onReceive childIntent is null? " + (childIntent == null));
                    if (childIntent != null) {
                        LogUtil.F(TAG, "onReceive childIntent action= " + childIntent.getAction());
                        // When CardViewHelper.l returns true for the intent, the call ends here
                        // and no click handling runs.
                        if (CardViewHelper.l(getContext(), childIntent)) {
                            return super.call(method, arg, extras);
                        }
                        try {
                            // Only the "btn.click.com" action is handled below; other actions fall
                            // through to the final return.
                            if ("btn.click.com".equals(childIntent.getAction())) {
                                BaseBundle data = IntentHelper.c(childIntent, "bundle_data");
                                if (data == null) {
                                    LogUtil.F(TAG, "onReceive childIntent bundle is null. ");
                                    return super.call(method, arg, extras);
                                } else {
                                    // The widget id, device, product and node ids come from the
                                    // "bundle_data" extra; a widget id of 0 is treated as missing
                                    // and ends the call.
                                    int widgetId = data.getInt("widget_id", 0);
                                    String devid = data.getString("device_id");
                                    String proid = data.getString("prodId");
                                    String nodeId = data.getString("node_id");
                                    LogUtil.F(TAG, "onClicked at " + "nodeId:" + SecurityUtil.maskLeadingSixtyPercent(nodeId) + ","
                                            + "devId:" + SecurityUtil.maskLeadingSixtyPercent(devid) + ",widgetId:" + widgetId);
                                    if (widgetId == 0) {
                                        LogUtil.F(TAG, "onReceive childIntent returned,widgetId is 0.");
                                        return super.call(method, arg, extras);
                                    }
                                    // 如果多次极速点击则进行拦截，取消后续逻辑
                                    long realTime = SystemClock.elapsedRealtime();
                                    // Clicks on the same widget less than 2000 ms apart are
                                    // dropped without updating the stored time. Example: a click
                                    // accepted at 10000 ms stores 10000; a click at 11500 gives
                                    // 1500 and is ignored; a click at 12000 gives 2000, is
                                    // accepted and stores 12000. A widget with no stored time is
                                    // compared against 0.
                                    if (realTime - CardViewHelper.a.getOrDefault(widgetId, 0L) >= 2000L) {
                                        CardViewHelper.a.put(widgetId, realTime);
                                        Uri uri = childIntent.getData();
                                        // The clicked view id is parsed from the scheme-specific
                                        // part of the intent's data URI; -1 is used when there is
                                        // no URI and is also the fallback handed to SysUtil.c1.
                                        int id = uri != null
                                                ? SysUtil.c1(uri.getSchemeSpecificPart(), -1)
                                                : -1;
                                        // The switch button posts controlDevice; the analytics
                                        // event records MULTI when the widget id is among the
                                        // multi-card ids, otherwise SINGLE.
                                        if (id == R.id.switchinfo) {
                                            LogUtil.F(TAG, "onClicked at widgetId:" + widgetId + ";dev:" + SecurityUtil.maskLeadingSixtyPercent(devid));

                                            AndroidSchedulers.mainThread().scheduleDirect(() -> controlDevice(devid));
                                            LCardType cardType = isMultiCardWidget(widgetId) ? LCardType.MULTI : LCardType.SINGLE;
                                            HAUtil.v1(cardType.name(), "control", devid, proid);
                                        } else if (id == R.id.widget_refresh_icon) {
                                            // The refresh icon passes the card's "widget_index" (0
                                            // when absent) with the widget and node ids to
                                            // refreshSingleCard.
                                            int index = data.getInt("widget_index");
                                            LogUtil.F(TAG, "onClicked at widgetId:" + widgetId);

                                            AndroidSchedulers.mainThread().scheduleDirect(() -> refreshSingleCard(index, widgetId, nodeId));
                                            LCardType cardType = isMultiCardWidget(widgetId) ? LCardType.MULTI : LCardType.SINGLE;
                                            HAUtil.v1(cardType.name(), "refresh", devid, proid);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any exception from click handling is only logged; the call still
                            // returns normally.
                            LogUtil.u(TAG, e.getMessage());
                        }
                    }
                    break;
            }
        } else {
            LogUtil.F(TAG, "method name is not right");
            // Unknown method names are logged and marked with status "3" in the local bundle.
            result.putString("stateChanged", "3");
        }
        return super.call(method, arg, extras);
    }

    /**
     * Linear scan of the ids that CardViewHelper.d returns for MULTI cards.
     */
    public final boolean isMultiCardWidget(int widgetId) {
        int[] ids = CardViewHelper.d(LCardType.MULTI);
        for (int id : ids) {
            if (id == widgetId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the widgets from the SINGLE controller adapter first, then forwards the deletion to
     * the AppWidgetProvider.
     */
    public final void deleteWidgets(int[] widgetIds) {
        LauncherWidgetManager.INST.getControllerAdapter(LCardType.SINGLE)
                .removeWidgets(widgetIds);
        getAppWidgetProvider().onDeleted(getContext(), widgetIds);
    }

    public final void notifyWidgetEnabled() {
        getAppWidgetProvider().onEnabled(getContext());
    }

    public final void notifyWidgetDisabled() {
        getAppWidgetProvider().onDisabled(getContext());
    }

    public final void updateWidgets(AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        LauncherWidgetManager.INST.getControllerAdapter(LCardType.SINGLE).addWidgets(getContext(),
                appWidgetManager, appWidgetIds);
    }

    /**
     * Reuses the multi-id addWidgets path by wrapping the single id in a one-element array.
     */
    public final void updateWidget(int widgetId) {
        LauncherWidgetManager.INST.getControllerAdapter(LCardType.SINGLE).addWidgets(
                getContext(), AppWidgetManager.getInstance(getContext()), new int[]{widgetId});
    }

    /**
     * 重写onCreate方法
     *
     * @return boolean
     * @see android.content.ContentProvider#onCreate()
     */
    @Override
    public boolean onCreate() {
        LogUtil.F(TAG, "onCreate");
        return false;
    }

    public final void notifyOptionsChanged(int widgetId, Bundle newOptions) {
        getAppWidgetProvider().onAppWidgetOptionsChanged(getContext(), AppWidgetManager.getInstance(getContext()), widgetId, newOptions);
    }

    public final void controlDevice(String devid) {
        // The service from Server.r is used without a null check, unlike in WidgetLiteProvider;
        // the third argument is passed as null.
        Server.r.get().controlDeviceSwitch(getContext(), devid, null);
    }

    public final void handleStateChanged(String arg, Bundle result) {
        LogUtil.F(TAG, "stateChanged");
        // "0" is the status returned for the "stateChanged" method; arg is not read.
        result.putString("stateChanged", "0");
    }


    /**
     * Static forwarder to the SINGLE controller adapter, run on the main thread from the
     * refresh-icon click.
     */
    public static void refreshSingleCard(int widgetIndex, int widgetId,
                                          String nodeId) {
        LauncherWidgetManager.INST.getControllerAdapter(LCardType.SINGLE).refreshWidget(widgetIndex, widgetId, nodeId);
    }
}
