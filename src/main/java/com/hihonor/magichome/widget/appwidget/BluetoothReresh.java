/*
 * Refreshes the battery levels of Bluetooth devices shown in a home-screen widget by opening an
 * SPP link to each device, reading its battery percentages and updating the widget. In the batch
 * path, refresh copies the widget's device ids into deviceIds and posts message 0. queryBattery
 * then links the first id, fetchBatteryAndSave stores the result, and queryNext drops that id,
 * unlinks it and posts the next query 130 s later until the list is empty. connect is a
 * single-device path: it sets deviceInfo and refreshing, and disconnect clears both once
 * fetchBattery gets an answer. All state lives in mutable public fields of a lazily created
 * singleton.
 */
package com.hihonor.magichome.widget.appwidget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.bluetooth.BlueSppStateChangeListener;
import com.hihonor.magichome.bluetooth.NewBluetoothSppManager;
import com.hihonor.magichome.database.DevInfoEntity;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.WidgetUtil;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.devicemanage.BatteryPercent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class BluetoothReresh {

    public static final String TAG = "BluetoothReresh";

    public Context context;

    /**
     * Created lazily by getInstance without locking; the context given on that first call is the
     * one kept.
     */
    public static BluetoothReresh instance;

    /**
     * Ids still waiting in the current batch: queryBattery reads the head and queryNext removes
     * it.
     */
    public List<String> deviceIds;

    public Intent intent;

    public PendingIntent pendingIntent;

    /**
     * Device of the single-device connect path; connect sets it, and disconnect resets it to null.
     */
    public DeviceInfo deviceInfo = null;

    /**
     * True from connect until disconnect runs, on either path.
     */
    public boolean refreshing = false;

    /**
     * Runs on the main looper. Message 0 queries the head of deviceIds, and message 1 rebuilds the
     * list through refresh.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 0:
                    queryBattery();
                    break;
                case 1:
                    refresh();
                    break;
                default:
                    break;
            }
        }
    };


    public BluetoothReresh(Context context) {
        this.context = context;
        intent = new Intent();
        intent.setClass(context, AppWidgetSingleProvider.class);
        intent.setAction("btn.refresh.com");
        pendingIntent = PendingIntent.getBroadcast(
                context, 2000, intent, 0);

    }

    public static String getTag() {
        return TAG;
    }

    /**
     * 刷新蓝牙设备电量
     */
    public void startRefreshBattery() {
        if (context == null) {
            return;
        }
        // Ids of devices whose battery the widget shows; an empty set ends the call here.
        Set<String> mQueryDevIds = WidgetPrefManager.b(context);
        if (mQueryDevIds.isEmpty()) {
            LogUtil.c(TAG, "startRefreshBattery cancel, no blue tooth device");
            return;
        }
        // Ten minutes minus 130 s per device. For example, 3 devices give 600000 - 390000 = 210000
        // ms, and from 5 devices on the value is negative.
        long delay = 10 * 60 * 1000L - mQueryDevIds.size() * 130000L;
        LogUtil.c(TAG, "startRefreshBattery start in " + delay + ";size:" + mQueryDevIds.size());
        // Clears any pending list rebuild (message 1).
        handler.removeMessages(1);
    }

    public final void queryBattery() {
        if (deviceIds == null || deviceIds.isEmpty()) {
            return;
        }
        // Works on the head of the list; queryNext removes it afterwards, so each call reaches the
        // next unqueried device.
        String devId = deviceIds.iterator().next();
        if (TextUtils.isEmpty(devId)) {
            LogUtil.c(TAG, "queryBattery, devId is empty");
            return;
        }
        // The listener is tied to devId. On connect it reads and saves the battery; on failure it
        // moves to the next device, so one unreachable device does not stall the batch.
        NewBluetoothSppManager.getInstance().addStateChangeListener(new BlueSppStateChangeListener(devId) {
            @Override
            public void sppConnected(String devMac) {
                fetchBatteryAndSave(devId);
            }

            @Override
            public void sppConnectFailed(String devMac) {
                LogUtil.b(TAG, new String[]{"queryBattery,sppConnectFailed"});
                queryNext(devId);
            }
        });
        // The listener is added first, so it is in place when this request reports its outcome.
        NewBluetoothSppManager.getInstance().registerSpp(context, devId, false);
    }

    public static final BluetoothReresh getInstance(@NonNull Context context) {
        if (null == instance) {
            instance = new BluetoothReresh(context);
        }
        return instance;
    }

    public final void fetchBattery(final String devId) {
        // Asks devId's channel for its battery percentages; success and failure both end in
        // disconnect, which unlinks devId and resets deviceInfo and refreshing.
        NewBluetoothSppManager.getInstance().getChannel(devId).c().a(new RspListener<BatteryPercent>() {
            @Override
            public void onSuccess(BatteryPercent batteryPercent) {
                // Once disconnect has run, deviceInfo is null, so an answer that arrives late is
                // dropped.
                if (null == deviceInfo || null == context) {
                    return;
                }
                LogUtil.c(TAG, "get battery success devId: "
                        + SecurityUtil.maskAutoRange(deviceInfo.getDevId()) + Arrays.toString(batteryPercent.a()));
                deviceInfo.setBatteryLevels(batteryPercent.a());
                WidgetUtil.b(context, deviceInfo.getDevId());
                disconnect(devId);
            }

            @Override
            public void a(int errorCode) {
                LogUtil.b(TAG, new String[]{"get battery failed code: " + errorCode});
                disconnect(devId);
            }
        });

    }

    public final void fetchBatteryAndSave(final String devId) {
        // Batch counterpart of fetchBattery. It writes the levels into the stored device entity
        // and updates the widget for devId, and it calls queryNext on both success and failure.
        NewBluetoothSppManager.getInstance().getChannel(devId).c().a(new RspListener<BatteryPercent>() {
            @Override
            public void onSuccess(BatteryPercent batteryPercent) {
                if (null == context) {
                    return;
                }
                LogUtil.c(TAG, "get battery success devId: "
                        + SecurityUtil.maskAutoRange(devId) + Arrays.toString(batteryPercent.a()));
                HomeRepository repository = HomeRepository.getInstance(context);
                // Stored record for devId; the new levels go into it before repository.a saves it
                // back.
                DevInfoEntity dingInfo = repository.l(devId);
                if (null != dingInfo) {
                    dingInfo.batterys = batteryPercent.a();
                }
                repository.a(dingInfo, devId);
                WidgetUtil.b(context, devId);
                queryNext(devId);
            }

            @Override
            public void a(int errorCode) {
                LogUtil.b(TAG, new String[]{"get battery failed code: " + errorCode});
                queryNext(devId);
            }
        });

    }

    public void refresh() {
        // A mutable copy of the preference set, so queryNext can remove ids; each id appears once
        // because it came from a Set.
        deviceIds = new ArrayList<>(WidgetPrefManager.b(context));
        LogUtil.c(TAG, "doRefresh device list:" + JSON.b(deviceIds));
        handler.sendEmptyMessage(0);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void connect(@NonNull Context context, DeviceInfo deviceInfo, int action) {
        this.context = context;
        this.deviceInfo = deviceInfo;
        refreshing = true;
        // Uses the MAC when it is non-null, else the node id; an empty but non-null MAC is kept
        // and then rejected by the check below.
        final String  devId = deviceInfo.getDevMac() == null ? deviceInfo.getNodeId() : deviceInfo.getDevMac();
        if (TextUtils.isEmpty(devId)) {
            LogUtil.c(TAG, "connect, devMac is empty");
            return;
        }
        NewBluetoothSppManager.getInstance().addStateChangeListener(new BlueSppStateChangeListener(devId) {
            @Override
            public void sppConnected(String devMac) {
                fetchBattery(devId);
            }

            @Override
            public void sppConnectFailed(String devMac) {
            }
        });
        NewBluetoothSppManager.getInstance().registerSpp(context, devId, false);
    }

    public final void queryNext(String devId) {
        if (deviceIds == null || deviceIds.isEmpty()) {
            return;
        }
        // Runs even when this device's read failed, so the batch always advances.
        deviceIds.remove(devId);
        LogUtil.c(TAG, "queryNext device list:" + JSON.b(deviceIds));
        disconnect(devId);
        // An empty list ends the batch through startRefreshBattery. Otherwise the next device is
        // queried after 130 s, the same per-device step that startRefreshBattery subtracts.
        if (deviceIds.isEmpty()) {
            startRefreshBattery();
        } else {
            handler.sendEmptyMessageDelayed(0, 130000L);
        }
    }


    public final void disconnect(String devId) {
        // Resets the connect-path fields even when called from the batch path.
        deviceInfo = null;
        refreshing = false;
        NewBluetoothSppManager.getInstance().unregisterSpp(devId);
    }

    /**
     * 取消刷新电量
     */
    public void cancelRefreshBattery() {
        if (context == null) {
            return;
        }
        LogUtil.c(TAG, "cancelRefreshBattery");
        // Drops pending queries and rebuilds only; an SPP link that was already requested is not
        // unregistered here.
        handler.removeMessages(0);
        handler.removeMessages(1);
    }


}
