/*
 * Builds and pushes the RemoteViews for a temperature home-screen widget in four looks: a device
 * card with the latest stored reading, a live measurement result, a failure tip, and an empty
 * no-device card. Each create method inflates the same card layout, switches its sections on or
 * off, and fills them through the show and update helpers. showMeasureSuccess and
 * showMeasureUnsuccessfully push one built view to each widget in the list WidgetPrefManager
 * returns for the device id. A single main-looper Handler held by the singleton carries the timed
 * steps: message 1005 fires after scheduleMeasureTimeout, and message 1004 is queued after a
 * result or a failure is shown. Widget bindings are read from and written back to
 * WidgetPrefManager.
 */
package com.hihonor.magichome.utils.temperature;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;

import com.alibaba.fastjson.JSON;
import com.hihonor.capability.temperature.model.TempDataModel;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.bluetooth.NewBluetoothSppManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.homemanager.HomeDataCacher;
import com.hihonor.magichome.profile.AccessoryInfo;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.utils.BitmapUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.magichome.utils.WidgetUtil;
import com.hihonor.magichome.widget.appwidget.TempWidgetProvider;
import com.hihonor.magichome.widget.appwidget.WidgetDataEntity;
import com.hihonor.magichome.widget.appwidget.WidgetPrefManager;
import com.hihonor.mbbconnect.entity.tempservice.TemperatureEntity;

import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Temperature widget view utility class for widget view managing.
 */
public class TempWidgetViewUtil {
    public static final String TAG = "TempWidgetViewUtil";

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread posts; one
     * handler serves every device, and only the what codes 1004 and 1005 are acted on.
     */
    public final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        // 处理测量结束后的恢复消息与测量超时消息
        @Override
        public void handleMessage(@NonNull android.os.Message msg) {
            super.handleMessage(msg);
            // A message whose obj is not a DeviceInfo, including a null obj, is dropped before its
            // what code is read, since both cases need the device id.
            if (!(msg.obj instanceof DeviceInfo)) {
                LogUtil.d(TAG, "msgObj is not instance of DeviceInfo, no need to handle");
                return;
            }

            DeviceInfo deviceInfo = (DeviceInfo) msg.obj;

            switch (msg.what) {
                // 测量结束后延时将widget恢复为初始页面
                case 1004:
                    LogUtil.c(TAG, "handleMessage MEASURE_TEMP_DELAY_MESSAGE start.");
                    TempWidgetUtil.getInstance().a(deviceInfo.getDevId(), false);

                    // 调用appwidget的刷新方法，重新获取应该显示的页面，刷新appwidget的显示
                    Context context = HonorApplication.getAppContext();
                    WidgetUtil.b(context, deviceInfo.getDevId());
                    break;
                case 1005:
                    // 如果已经测量完成，则不用再处理
                    if (TempWidgetUtil.getInstance().b(deviceInfo.getDevId())) {
                        LogUtil.d(TAG,
                                "the temperature measurement is finished, no need to handle timeout; devName:"
                                        + deviceInfo.getDevName());
                        // Even on this early return the same a(devId, false) call as in the other
                        // branches is made, so every 1005 outcome ends with it.
                        TempWidgetUtil.getInstance().a(deviceInfo.getDevId(), false);
                        return;
                    }

                    // The tip text is fetched from TempWidgetUtil with the application context and
                    // 0 before any view is built, and it reaches fail_tip_text unchanged.
                    String failedTipText = TempWidgetUtil.getInstance().a(HonorApplication.getAppContext(), 0);

                    LogUtil.c(TAG, "handleMessage MEASURE_TEMP_TIMEOUT_MESSAGE start.");
                    Context context1 = HonorApplication.getAppContext();
                    // 测量超时显示fail页面
                    showMeasureUnsuccessfully(context1, deviceInfo, failedTipText);

                    // 超时的时候停止测量
                    String mac = deviceInfo.getDevMac() == null ? deviceInfo.getDevId() : deviceInfo.getDevMac();

                    // 注销SPP
                    NewBluetoothSppManager.getInstance().unregisterSpp(mac);

                    // By this point showMeasureUnsuccessfully has already queued its own 1004
                    // message, so the failure card is followed by the same delayed step as a
                    // success.
                    TempWidgetUtil.getInstance().a(deviceInfo.getDevId(), false);
                    break;
                default:
                    // Unknown what codes are only logged; nothing is pushed to any widget.
                    LogUtil.d(TAG, "msg.what is wrong, please check the parameter");
                    return;
            }
        }
    };

    /**
     * Private so that the only instance is the one created by Singleton.
     */
    private TempWidgetViewUtil() {
        // no-op
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Get self singe instance
     *
     * @return TempWidgetViewUtil.
     */
    public static TempWidgetViewUtil getInstance() {
        // Delegates to the holder class, whose static field is created on first use.
        return Singleton.getInstance();
    }

    /**
     * 显示测量成功的widget
     *
     * @param context    context
     * @param deviceInfo 此次测量温度的device
     * @param tempEntity 温度与时间数据
     */
    public void showMeasureSuccess(Context context, DeviceInfo deviceInfo, TemperatureEntity tempEntity) {
        // Example: a raw reading of 36.87 becomes 368 after scaling and the int cast, then 36.8;
        // the cast truncates toward zero, so 36.89 also shows 36.8 and no rounding happens.
        float temperature = tempEntity.c();
        // 只显示小数点后一位
        float displayTemp = (int) (temperature * 10) / 10f;

        // 记录本次测量的温度数据
        TempWidgetUtil.getInstance().a(HomeDataCacher.getInstance().b(), deviceInfo.getDevId(), temperature,
                System.currentTimeMillis());

        // 通过devId获取应该显示的Widget
        List<WidgetDataEntity> tempWidgetList = WidgetPrefManager.removeWidgetFamilyHeadEntity(context, deviceInfo.getDevId());

        // The raw temperature is recorded before this check, so it is kept even when no widget
        // shows this device; in that case no 1004 message is queued.
        if (tempWidgetList == null || tempWidgetList.isEmpty()) {
            LogUtil.d(TAG, "no widget match this device");
            return;
        }

        // One RemoteViews instance is built and reused for every matching widget id.
        RemoteViews remoteViews = createMeasureWidgetView(context, deviceInfo, displayTemp);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        LogUtil.c(TAG, "showMeasureSuccessfully updateAppWidget start.");
        tempWidgetList.forEach(widget -> appWidgetManager.updateAppWidget(widget.getWidgetId(), remoteViews));

        // 开启显示时长为5秒的延时消息
        Message msg = messageHandler.obtainMessage();
        msg.obj = deviceInfo;
        msg.what = 1004;
        // removeMessages by what code ignores obj, so a 1004 still pending for another device is
        // cancelled too; only the newest one fires, 5000 ms later.
        messageHandler.removeMessages(1004);
        // 测量成功延时5秒
        messageHandler.sendMessageDelayed(msg, 5000L);
    }

    /**
     * Handler处理测量温度超时的延时消息, 3000ms后测量超时
     *
     * @param deviceInfo 携带数据的消息
     */
    public void scheduleMeasureTimeout(DeviceInfo deviceInfo) {
        Message msg = messageHandler.obtainMessage();
        msg.obj = deviceInfo;
        msg.what = 1005;
        // Any pending 1005 is removed first, so calling this again restarts the 3000 ms window
        // rather than stacking timeouts; the removal is by what code only, so it also clears a
        // timeout queued for another device.
        messageHandler.removeMessages(1005);
        messageHandler.sendMessageDelayed(msg, 3000L);
    }

    /**
     * Measure failed treatment.
     *
     * @param context           Context.
     * @param deviceInfo        DeviceInfo.
     * @param failedTipsContent String.
     */
    public void showMeasureUnsuccessfully(Context context, DeviceInfo deviceInfo, String failedTipsContent) {
        // 通过devId获取应该显示的Widget
        List<WidgetDataEntity> tempWidgetList = WidgetPrefManager.removeWidgetFamilyHeadEntity(context, deviceInfo.getDevId());

        // With no matching widget the method returns before queuing 1004, so nothing delayed
        // follows from here.
        if (tempWidgetList == null || tempWidgetList.isEmpty()) {
            LogUtil.d(TAG, "no widget match this device");
            return;
        }

        RemoteViews remoteViews = createFailedWidgetView(context, deviceInfo, failedTipsContent);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        LogUtil.c(TAG, "showMeasureUnsuccessfully updateAppWidget start.");
        tempWidgetList.forEach(widget -> appWidgetManager.updateAppWidget(widget.getWidgetId(), remoteViews));

        // Same pattern as the success path but with a 3000 ms delay, so a failure card stays up
        // for less time than a success card at 5000 ms.
        Message msg = messageHandler.obtainMessage();
        msg.obj = deviceInfo;
        msg.what = 1004;
        messageHandler.removeMessages(1004);
        // 测量失败延时3秒
        messageHandler.sendMessageDelayed(msg, 3000L);
    }

    /**
     * Get normal widget view
     *
     * @param context        context
     * @param deviceInfo     deviceInfo
     * @param newestTempData newestTempData
     * @param widgetId       widgetId
     * @param clickType      clickType
     * @return RemoteViews
     */
    public final RemoteViews createNormalWidgetView(@NonNull Context context, DeviceInfo deviceInfo,
                                              TempDataModel newestTempData, int widgetId, int clickType) {
        // The section toggles and the WidgetUtil.a call run before the null check, so a null
        // deviceInfo still yields a device-card frame, with nothing filled in, no click intents
        // and no saved binding.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_temp_card);
        // 有设备状态的时候，widget显示设备卡
        remoteViews.setViewVisibility(R.id.temp_widget_no_device_layout, View.GONE);
        remoteViews.setViewVisibility(R.id.tittle_container, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.temp_bottom_layout, View.VISIBLE);
        WidgetUtil.a(remoteViews, R.id.temp_widget_card);

        if (deviceInfo == null) {
            LogUtil.d(TAG, "getNormalWidgetView error, info is null");
            return remoteViews;
        }

        LogUtil.c(TAG, "getNormalWidgetView, widgetId = " + widgetId
                + ", info.getDevId() = " + SecurityUtil.maskAutoRange(deviceInfo.getDevId()));

        // card title and status text
        showNormalDataView(context, remoteViews, deviceInfo, newestTempData);

        // The measuring block is hidden and the device icon shown, so the normal card carries the
        // icon where the measure card carries the result.
        remoteViews.setViewVisibility(R.id.temp_status_measure_layout, View.GONE);
        remoteViews.setViewVisibility(R.id.device_icon_layout, View.VISIBLE);
        // set image
        Bitmap image = DeviceUtil.a(context, deviceInfo.getProdInfo().baseUrl, deviceInfo.getProdId(),
                deviceInfo.getNodeId(), deviceInfo.getProdInfo().iconId, "Icon_M.png");
        remoteViews.setImageViewBitmap(R.id.device_icon_layout, image);

        // set button
        updateMeasureButton(remoteViews, deviceInfo);

        // set button click intent
        int widgetType = 3;
        // widgetType 3 travels in the bundle under widget_mode and the same 3 is saved with the
        // binding below.
        Bundle bundle = WidgetUtil.a(deviceInfo, widgetId);
        bundle.putInt("widget_mode", widgetType);
        // The button and the whole card get separate PendingIntents; the button's is a broadcast
        // to TempWidgetProvider, while the card's comes from WidgetUtil.
        remoteViews.setOnClickPendingIntent(R.id.temp_measure_button_hot_area,
                createMeasureButtonIntent(context, R.id.temp_measure_button_hot_area, bundle, widgetId, clickType));

        // set click intent for whole widget;
        PendingIntent detailClick = WidgetUtil.a(context, deviceInfo, widgetId, clickType);
        remoteViews.setOnClickPendingIntent(R.id.temp_widget_card, detailClick);

        // 设置逻辑层持久化存储
        List<String> listDeviceId = new ArrayList<>();
        listDeviceId.add(deviceInfo.getDevId());
        // The binding is rewritten on every build, tying this widget id to exactly one device id
        // with mode 3 and the label normal.
        WidgetPrefManager.a(context, new WidgetDataEntity(widgetId, listDeviceId, widgetType, "normal", "", ""));

        return remoteViews;
    }

    /**
     * Builds the live result card: the title and large temperature bitmap from showMeasureView,
     * then a tinted status dot and status text chosen by where displayTemp falls against the
     * device's min and max thresholds.
     */
    public final RemoteViews createMeasureWidgetView(@NonNull Context context, DeviceInfo info, float displayTemp) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_temp_card);
        // 有设备状态的时候，widget显示设备卡
        remoteViews.setViewVisibility(R.id.temp_widget_no_device_layout, View.GONE);
        remoteViews.setViewVisibility(R.id.tittle_container, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.temp_bottom_layout, View.VISIBLE);
        WidgetUtil.a(remoteViews, R.id.temp_widget_card);

        if (info == null) {
            LogUtil.d(TAG, "getMeasureWidgetView error, info is null");
            return remoteViews;
        }

        // card title
        showMeasureView(context, remoteViews, displayTemp);

        // status text and status icon
        Map<String, Float> deviceTempThresholdMap = TempWidgetUtil.getInstance().a(info.getDevId());
        // Defaults of 35.3 and 38.0 apply when no threshold map exists for the device, and also
        // per key when TempMin or TempMax is missing from an existing map; only the no-map case
        // passes the defaults back to TempWidgetUtil with the device id.
        float tempThresholdMin = 35.3F;
        float tempThresholdMax = 38.0F;
        if (deviceTempThresholdMap == null) {
            LogUtil.d(TAG, "getMeasureWidgetView, deviceTempThresholdMap is null, not init temperature threshold");
            TempWidgetUtil.getInstance().a(info.getDevId(), tempThresholdMin, tempThresholdMax);
        } else {
            Float minValue = deviceTempThresholdMap.get("TempMin");
            tempThresholdMin = minValue == null ? 35.3F : minValue;

            Float maxValue = deviceTempThresholdMap.get("TempMax");
            tempThresholdMax = maxValue == null ? 38.0F : maxValue;
        }

        // Both the tint color resource and the status text come from TempWidgetUtil given the same
        // temperature and thresholds, so the dot and the text are judged on the same values.
        int tintId = TempWidgetUtil.getInstance().a(displayTemp, tempThresholdMin, tempThresholdMax);
        Drawable tempStatusIcon = AppCompatResources.getDrawable(context, R.drawable.red_dot);
        // If red_dot cannot be loaded the method returns here after hiding only the icon, so the
        // status text, the device icon and the measure button stay at their layout defaults.
        if (tempStatusIcon == null) {
            LogUtil.d(TAG, "no such drawable exist in getMeasureWidgetView!");
            remoteViews.setViewVisibility(R.id.temp_status_measure_icon, View.GONE);
            return remoteViews;
        } else {
            // The tinted drawable is drawn into a Bitmap because RemoteViews has no setter that
            // takes a Drawable.
            tempStatusIcon.setTint(context.getColor(tintId));
            Bitmap bitmapTempStatusIcon = WidgetUtil.a(tempStatusIcon);
            remoteViews.setImageViewBitmap(R.id.temp_status_measure_icon, bitmapTempStatusIcon);
            String tempStatusText = TempWidgetUtil.getInstance().a(context, displayTemp, tempThresholdMin, tempThresholdMax);
            remoteViews.setTextViewText(R.id.temp_status_measure_text, tempStatusText);
            remoteViews.setViewVisibility(R.id.temp_status_measure_layout, View.VISIBLE);
        }

        // The device icon is hidden so that only the result block shows.
        remoteViews.setViewVisibility(R.id.device_icon_layout, View.GONE);

        // set button
        updateMeasureButton(remoteViews, info);

        return remoteViews;
    }

    /**
     * Failure card: the same frame and null handling as the other builders, with showFailedView
     * filling the tip and both the device icon and the measure status hidden.
     */
    public final RemoteViews createFailedWidgetView(@NonNull Context context, DeviceInfo info,
                                                    String failedTipsContent) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_temp_card);
        // 有设备状态的时候，widget显示设备卡
        remoteViews.setViewVisibility(R.id.temp_widget_no_device_layout, View.GONE);
        remoteViews.setViewVisibility(R.id.tittle_container, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.temp_bottom_layout, View.VISIBLE);
        WidgetUtil.a(remoteViews, R.id.temp_widget_card);

        if (info == null) {
            LogUtil.d(TAG, "getFailedWidgetView error, info is null");
            return remoteViews;
        }

        // card title and failed tip
        showFailedView(context, remoteViews, failedTipsContent);

        remoteViews.setViewVisibility(R.id.device_icon_layout, View.GONE);
        remoteViews.setViewVisibility(R.id.temp_status_measure_layout, View.GONE);

        // set button
        updateMeasureButton(remoteViews, info);

        return remoteViews;
    }

    /**
     * Fills the subtitle and battery row from the device status; deviceInfo is read without a null
     * check, so callers must pass a non-null device.
     */
    public final void updateAccessoryStatus(@NonNull Context context, RemoteViews remoteViews, DeviceInfo deviceInfo) {
        LogUtil.c(TAG, "info.getStatus() value is " + deviceInfo.getStatus());
        // Only the exact status string Online counts as connected; any other value, null included,
        // takes the disconnected branch at the end.
        if ("Online".equals(deviceInfo.getStatus())) {
            remoteViews.setViewVisibility(R.id.temp_card_sub_title, View.GONE);

            // 从产品profile解析配件信息
            AccessoryInfo accessoryInfo = null;
            // The profile is parsed only when both prodInfo and its modelInfo exist; otherwise
            // accessoryInfo stays null and the battery row is hidden below.
            if (deviceInfo.getProdInfo() != null && deviceInfo.getProdInfo().modelInfo != null) {
                accessoryInfo = ProfileUtil.a(deviceInfo.getProdInfo().modelInfo.getProfile());
            }
            LogUtil.a(TAG, JSON.b(accessoryInfo));

            // Levels are shown only when the profile gives connection 1, battery 3 and type audio
            // and the device reports exactly three levels, read as left, right and box; a
            // connection-1 accessory failing the inner test leaves the battery row untouched.
            if (accessoryInfo != null && accessoryInfo.getConnection() == 1) {
                if (accessoryInfo.getBattery() == 3 && accessoryInfo.getType().equals("audio")
                        && deviceInfo.getBatteryLevels() != null && deviceInfo.getBatteryLevels().length == 3) {
                    int batteryLeft = deviceInfo.getBatteryLevels()[0];
                    int batteryRight = deviceInfo.getBatteryLevels()[1];
                    int batteryBox = deviceInfo.getBatteryLevels()[2];
                    LogUtil.c(TAG, "left/right/box value is " + batteryLeft + "/" + batteryRight + "/" + batteryBox);

                    // Example: levels {0, -1, 0} are all at or below zero, so the row is hidden
                    // and the subtitle shows the connected string instead.
                    if (batteryLeft <= 0 && batteryRight <= 0 && batteryBox <= 0) {
                        remoteViews.setViewVisibility(R.id.temp_battery_layout, View.GONE);
                        remoteViews.setViewVisibility(R.id.temp_card_sub_title, View.VISIBLE);
                        remoteViews.setTextViewText(R.id.temp_card_sub_title, "");
                        remoteViews.setTextViewText(R.id.temp_card_sub_title,
                                context.getString(R.string.adddevice_connected));
                    } else {
                        remoteViews.setViewVisibility(R.id.temp_card_sub_title, View.GONE);
                        remoteViews.setViewVisibility(R.id.temp_battery_layout, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.temp_battery_text_left, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.temp_battery_icon_left, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.temp_battery_text_right, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.temp_battery_icon_right, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.temp_battery_text_box, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.temp_battery_icon_box, View.VISIBLE);

                        // 设置左耳信息
                        if (batteryLeft == 0 || batteryLeft == -1) {
                            // Each slot maps 0 or -1 to --, 255 to hiding both its text and its
                            // icon, and any other value to the number plus a percent sign; for
                            // {80, -1, 255} the card shows 80%, -- and no box entry.
                            remoteViews.setTextViewText(R.id.temp_battery_text_left, "--");
                        } else if (batteryLeft == 255) {
                            remoteViews.setViewVisibility(R.id.temp_battery_text_left, View.GONE);
                            remoteViews.setViewVisibility(R.id.temp_battery_icon_left, View.GONE);
                        } else {
                            remoteViews.setTextViewText(R.id.temp_battery_text_left, batteryLeft + "%");
                        }

                        // 设置右耳信息
                        if (batteryRight == 0 || batteryRight == -1) {
                            remoteViews.setTextViewText(R.id.temp_battery_text_right, "--");
                        } else if (batteryRight == 255) {
                            remoteViews.setViewVisibility(R.id.temp_battery_text_right, View.GONE);
                            remoteViews.setViewVisibility(R.id.temp_battery_icon_right, View.GONE);
                        } else {
                            remoteViews.setTextViewText(R.id.temp_battery_text_right, batteryRight + "%");
                        }

                        // 耳机盒充电状态：ChargingState索引2的值为1时显示充电图标
                        if (deviceInfo.getChargingState() != null) {
                            // The length check guards index 2; a shorter array, any value other
                            // than 1 there, or a null array all give the plain box icon, and a 255
                            // box level below still hides whichever icon was set.
                            if (deviceInfo.getChargingState().length >= 3 && deviceInfo.getChargingState()[2] == 1) {
                                remoteViews.setImageViewResource(R.id.temp_battery_icon_box,
                                        R.drawable.ic_earphone_box_charging_widget);
                            } else {
                                LogUtil.c(TAG, "ppxx temp_battery_icon_box");
                                remoteViews.setImageViewResource(R.id.temp_battery_icon_box,
                                        R.drawable.ic_earphone_box_widget);
                            }
                        } else {
                            LogUtil.c(TAG, "ppxx 11 temp_battery_icon_box");
                            remoteViews.setImageViewResource(R.id.temp_battery_icon_box,
                                    R.drawable.ic_earphone_box_widget);
                        }

                        // 设置盒子信息
                        if (batteryBox == 0 || batteryBox == -1) {
                            remoteViews.setTextViewText(R.id.temp_battery_text_box, "--");
                        } else if (batteryBox == 255) {
                            remoteViews.setViewVisibility(R.id.temp_battery_text_box, View.GONE);
                            remoteViews.setViewVisibility(R.id.temp_battery_icon_box, View.GONE);
                        } else {
                            remoteViews.setTextViewText(R.id.temp_battery_text_box, batteryBox + "%");
                        }
                    }
                }
            } else {
                // Reached when the profile could not be parsed or its connection value is not 1.
                remoteViews.setViewVisibility(R.id.temp_battery_layout, View.GONE);
            }
        } else {
            // Any non-Online status shows the disconnected text and hides the battery row.
            remoteViews.setViewVisibility(R.id.temp_card_sub_title, View.VISIBLE);
            remoteViews.setTextViewText(R.id.temp_card_sub_title, "");
            remoteViews.setTextViewText(R.id.temp_card_sub_title,
                    context.getString(R.string.device_accessory_disconnected));
            remoteViews.setViewVisibility(R.id.temp_battery_layout, View.GONE);
        }
    }

    /**
     * Sets the device-name title and the subtitle or battery row through updateAccessoryStatus,
     * then shows the latest stored reading with its time and a threshold-tinted dot, or hides the
     * data block.
     */
    public final void showNormalDataView(@NonNull Context context, RemoteViews remoteViews,
                                    DeviceInfo deviceInfo, TempDataModel newestTempModel) {
        LogUtil.c(TAG, "showNormalDataView, deviceName = " + DeviceUtil.a(deviceInfo));
        remoteViews.setTextViewText(R.id.temp_card_title, "");
        String deviceTitle = DeviceUtil.a(deviceInfo);
        remoteViews.setTextViewText(R.id.temp_card_title, deviceTitle);
        updateAccessoryStatus(context, remoteViews, deviceInfo);

        // The failure tip and the measure block are hidden so only the normal data area can show.
        remoteViews.setViewVisibility(R.id.fail_tip_layout, View.GONE);
        remoteViews.setViewVisibility(R.id.temp_data_measure_layout, View.GONE);

        LogUtil.c(TAG, "newestTempModel value is " + newestTempModel);
        LogUtil.c(TAG, "info.getStatus() value is " + deviceInfo.getStatus());
        // A reading is shown only while the device is Online; an offline device hides it even when
        // a newest model exists.
        if (newestTempModel == null || !"Online".equals(deviceInfo.getStatus())) {
            LogUtil.d(TAG, "no newest temperature data! no need to show data");
            remoteViews.setViewVisibility(R.id.temp_data_layout, View.GONE);
        } else {
            remoteViews.setViewVisibility(R.id.temp_data_layout, View.VISIBLE);

            // 显示数据
            float temp = newestTempModel.getTemperature();
            // Locale.ROOT keeps a dot as the decimal separator, and %s prints the float's Java
            // string, so 36.5 gives 36.5°C with no fixed digit count.
            remoteViews.setTextViewText(R.id.temp_data_text, String.format(Locale.ROOT, "%s°C", temp));
            // measureTime is read as epoch seconds, not milliseconds, and converted with the zone
            // offset in effect now; the pattern gives a month/day hour:minute string.
            long measureTime = newestTempModel.getMeasureTime();
            DateTimeFormatter dtf = DateTimeFormatter.ofPattern("MM/dd HH:mm");
            String curTime = dtf.format(
                    LocalDateTime.ofEpochSecond(measureTime,
                            0, OffsetDateTime.now().getOffset()));
            remoteViews.setTextViewText(R.id.temp_time_text, curTime);

            // status text and status icon
            Map<String, Float> deviceTempThresholdMap = TempWidgetUtil.getInstance().a(deviceInfo.getDevId());
            // Same threshold lookup and defaults as in createMeasureWidgetView; here the stored
            // temperature is compared as is, without the truncation used for live results.
            float tempThresholdMin = 35.3F;
            float tempThresholdMax = 38.0F;
            if (deviceTempThresholdMap == null) {
                LogUtil.d(TAG, "showNormalDataView, deviceTempThresholdMap is null,"
                        + " not init temperature threshold");
                TempWidgetUtil.getInstance().a(deviceInfo.getDevId(), tempThresholdMin, tempThresholdMax);
            } else {
                Float minValue = deviceTempThresholdMap.get("TempMin");
                tempThresholdMin = minValue == null ? 35.3F : minValue;

                Float maxValue = deviceTempThresholdMap.get("TempMax");
                tempThresholdMax = maxValue == null ? 38.0F : maxValue;
            }

            int tintId = TempWidgetUtil.getInstance().a(temp, tempThresholdMin, tempThresholdMax);
            Drawable tempStatusIcon = AppCompatResources.getDrawable(context, R.drawable.red_dot);
            // A missing drawable only hides the dot; unlike the measure card, nothing after it
            // depends on the icon.
            if (tempStatusIcon == null) {
                LogUtil.d(TAG, "no such drawable exist in showNormalDataView!");
                remoteViews.setViewVisibility(R.id.temp_status_icon, View.GONE);
            } else {
                tempStatusIcon.setTint(context.getColor(tintId));
                Bitmap bitmapTempStatusIcon = WidgetUtil.a(tempStatusIcon);
                remoteViews.setImageViewBitmap(R.id.temp_status_icon, bitmapTempStatusIcon);
                remoteViews.setViewVisibility(R.id.temp_status_icon, View.VISIBLE);
            }
        }
    }

    /**
     * 显示温度测量中的页面
     *
     * @param displayTemp float 温度值
     */
    public final void showMeasureView(Context context, RemoteViews remoteViews, float displayTemp) {
        // Used by the measurement card; it hides the subtitle, battery row, normal data and fail
        // tip so only the title and the large value show.
        remoteViews.setTextViewText(R.id.temp_card_title, context.getString(R.string.take_temperature));
        remoteViews.setViewVisibility(R.id.temp_card_sub_title, View.GONE);
        remoteViews.setViewVisibility(R.id.temp_battery_layout, View.GONE);

        remoteViews.setViewVisibility(R.id.temp_data_layout, View.GONE);
        remoteViews.setViewVisibility(R.id.fail_tip_layout, View.GONE);

        // The value text comes from String.valueOf, so 36.8f becomes 36.8, and is drawn into an
        // ImageView as a Bitmap with the given color, size 50 and font.
        Bitmap image = BitmapUtils.a(String.valueOf(displayTemp),
                R.color.magic_launchercard_public_color_eartext_primary, 50,
                UxUtils.b("Honor-digit-Regular.otf"));
        remoteViews.setImageViewBitmap(R.id.temp_data_measure_text, image);
        remoteViews.setViewVisibility(R.id.temp_data_measure_layout, View.VISIBLE);
    }

    /**
     * 显示测量失败的页面
     *
     * @param failedTipsText 测量失败需要显示的tips文本
     */
    public final void showFailedView(@NonNull Context context, RemoteViews remoteViews, String failedTipsText) {
        // Shares the title with showMeasureView, so the card keeps the take-temperature heading
        // while only the body switches to the tip.
        remoteViews.setTextViewText(R.id.temp_card_title, context.getString(R.string.take_temperature));
        remoteViews.setViewVisibility(R.id.temp_card_sub_title, View.GONE);
        remoteViews.setViewVisibility(R.id.temp_battery_layout, View.GONE);

        remoteViews.setViewVisibility(R.id.temp_data_layout, View.GONE);
        remoteViews.setViewVisibility(R.id.temp_data_measure_layout, View.GONE);
        remoteViews.setViewVisibility(R.id.fail_tip_layout, View.VISIBLE);

        // 失败提示文本显示
        remoteViews.setTextViewText(R.id.fail_tip_text, failedTipsText);

        Drawable failedIcon = AppCompatResources.getDrawable(context, R.drawable.icsvg_public_tips_filled);
        // If the tips icon cannot be loaded the tip text still shows, only without the tinted
        // icon.
        if (failedIcon == null) {
            LogUtil.d(TAG, "failed icon drawable is not exist!");
        } else {
            failedIcon.setTint(context.getColor(R.color.colorError));
            Bitmap bitmapFailIcon = WidgetUtil.a(failedIcon);
            remoteViews.setImageViewBitmap(R.id.fail_tip_icon, bitmapFailIcon);
        }
    }

    /**
     * 测量按钮UI更新
     *
     * @param remoteViews widget remoteViews
     * @param info        设备信息
     */
    public final void updateMeasureButton(RemoteViews remoteViews, DeviceInfo info) {
        // Only Online shows the live button area; every other status, null included, swaps in the
        // offline area, so exactly one of the two is visible.
        if (!"Online".equals(info.getStatus())) {
            remoteViews.setViewVisibility(R.id.temp_measure_button_hot_area, View.GONE);
            remoteViews.setViewVisibility(R.id.temp_measure_button_hot_area_offline, View.VISIBLE);
            return;
        }

        remoteViews.setViewVisibility(R.id.temp_measure_button_hot_area, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.temp_measure_button_hot_area_offline, View.GONE);
    }

    /**
     * 根据传入的温度数据刷新温度widget的显示
     *
     * @param context        context
     * @param newestTempData newestTempData
     * @param info           DeviceInfo
     * @param widgetId       widgetId
     * @param clickType      clickType
     */
    public void updateWidgetRemoteViews(@NonNull Context context, TempDataModel newestTempData, DeviceInfo info,
                                        int widgetId, int clickType) {
        // Always rebuilds the normal card for the one widget id, which also rewrites that widget's
        // saved binding in createNormalWidgetView.
        LogUtil.c(TAG, "handleGotRemoteViews, widgetId = " + widgetId);
        RemoteViews remoteViews = createNormalWidgetView(context, info, newestTempData, widgetId, clickType);
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, remoteViews);
    }

    /**
     * 没有选中设备，显示无设备页面
     */
    public RemoteViews createNoDeviceWidgetView(@NonNull Context context, int widgetId, String widgetViewId) {
        // Mode 3 matches the value the normal card saves, so a widget keeps the same type whether
        // or not a device is chosen.
        int widgetType = 3;
        LogUtil.c(TAG, "create no temp device card for widget:" + widgetId + ";mode:" + widgetType);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_temp_card);

        remoteViews.setViewVisibility(R.id.temp_widget_no_device_layout, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.tittle_container, View.GONE);
        remoteViews.setViewVisibility(R.id.temp_bottom_layout, View.GONE);
        // Add corner radius for card.
        WidgetUtil.a(remoteViews, R.id.temp_widget_card);
        // The loop lets a stored non-empty provider name replace the widgetViewId argument; if
        // several entries share this widget id, the last one wins.
        List<WidgetDataEntity> widgets = WidgetPrefManager.h(context);

        // 新组件查看原有组件的widgetViewId是否存在
        for (int i = 0; i < widgets.size(); i++) {
            if (widgetId == widgets.get(i).getWidgetId() && !TextUtils.isEmpty(widgets.get(i).getProviderName())) {
                widgetViewId = widgets.get(i).getProviderName();
            }
        }

        // Tapping the empty card fires the edit intent, which carries the resolved widgetViewId.
        remoteViews.setOnClickPendingIntent(R.id.temp_widget_no_device_layout,
                WidgetUtil.getStartEditPendingIntent(context, R.id.temp_widget_no_device_layout, widgetType,
                        widgetId, 0, widgetViewId));

        // The resolved view id is saved back, so later calls for this widget find it in the loop
        // above.
        WidgetPrefManager.a(context, WidgetUtil.a(widgetId, widgetType, widgetViewId));
        return remoteViews;
    }

    /**
     * 测量按钮点击广播
     *
     * @param context   context
     * @param viewId    viewId
     * @param extras    extras
     * @param widgetId  widgetId
     * @param clickType clickType
     * @return PendingIntent
     */
    @NonNull
    public final PendingIntent createMeasureButtonIntent(@NonNull Context context, int viewId, Bundle extras,
                                                         int widgetId, int clickType) {
        // Targets TempWidgetProvider explicitly with the action btn.click.com; the id: data Uri
        // makes intents for different views differ under Intent.filterEquals, which extras alone
        // would not.
        Intent intent = new Intent();
        intent.setClass(context, TempWidgetProvider.class);
        intent.setData(Uri.parse("id:" + viewId));
        intent.setAction("btn.click.com");
        if (extras != null) {
            intent.putExtra("bundle_data", extras);
        }
        // With clickType between 0 and 3, each widget and click type pair gets its own request
        // code, e.g. widget 7 with type 2 gives 30; FLAG_UPDATE_CURRENT then replaces the extras
        // of a matching existing PendingIntent.
        int requestCode = widgetId * 4 + clickType;
        return PendingIntent.getBroadcast(context, requestCode,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Returns the same handler that the show and schedule methods post their 1004 and 1005
     * messages to.
     */
    public Handler getHandler() {
        return messageHandler;
    }

    /**
     * Holder for the instance: Java initializes this class once, on first access, so every
     * getInstance call returns the same object.
     */
    public static class Singleton {
        public static final TempWidgetViewUtil INSTANCE = new TempWidgetViewUtil();

        public static TempWidgetViewUtil getInstance() {
            return INSTANCE;
        }
    }
}
