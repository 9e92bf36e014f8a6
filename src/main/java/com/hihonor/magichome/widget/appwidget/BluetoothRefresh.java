/*
 * Fetches battery levels from Bluetooth devices over SPP sources and writes them into the stored
 * lite-device data. There are two paths. startSingleRefreshBattery wraps one request in an RxJava
 * Single that reports failures as a shared default BatteryPercent. The deprecated startRefreshing
 * queues all widget device MACs in devIds and lets the main-looper handler query them one at a
 * time. In the queued path, each outcome ends in removeDevice, which drops the MAC, destroys the
 * source and schedules the next query. One process-wide instance is created lazily with the
 * application context.
 */
package com.hihonor.magichome.widget.appwidget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.bluetooth.spp.BatteryStrategy;
import com.hihonor.magichome.bluetooth.spp.BleSppNewManager;
import com.hihonor.magichome.bluetooth.spp.ScheduledSource;
import com.hihonor.magichome.bluetooth.spp.SingleSource;
import com.hihonor.magichome.devicemanager.PersonalDeviceSourceHandler;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.wds.datastore.LauncherCardDataHelper;
import com.hihonor.magichome.wds.handler.LiteDeviceDSHandlerCenter;
import com.hihonor.magichome.widget_api.bean.BatteryComponent;
import com.hihonor.magichome.widget_api.bean.LiteDevice;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.devicemanage.BatteryPercent;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 查询设备电量类
 *
 */
public class BluetoothRefresh {
    private static final String TAG = BluetoothRefresh.class.getSimpleName();
    /**
     * Queue of MACs still to query. It stays null until startRefreshing runs, and queryBattery
     * copies it, so queryBattery depends on startRefreshing having been called.
     */
    public List<String> devIds;
    public Context context;
    /**
     * Shared fallback returned whenever no real reading is available. Every caller receives this
     * same object.
     */
    public static final BatteryPercent defaultBattery = new BatteryPercent();

    public BluetoothRefresh(Context context) {
        this.context = context;
    }

    public static volatile BluetoothRefresh instance = null;

    /**
     * Double-checked locking: the volatile field plus the second null check inside the lock ensure
     * only one instance is built, even when threads race.
     */
    public static final BluetoothRefresh getInstance() {
        if (instance == null) {
            synchronized (BluetoothRefresh.class) {
                if (instance == null) {
                    instance = new BluetoothRefresh(HonorApplication.getAppContext());
                }
            }
        }
        return instance;
    }

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 0) {
                queryBattery();
            }
        }
    };

    @Deprecated
    public void startRefreshing() {
        // Snapshot of the widget MACs at call time. Later card changes are not seen until the next
        // call.
        devIds = new ArrayList<>(LauncherCardDataHelper.getWidgetDeviceMacs());
        // Removing any pending message 0 before sending keeps at most one queued query.
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
    }

    public Single<BatteryPercent> startSingleRefreshBattery(String devId) {
        // A real query happens only when isPowerSavingStatus returns true and the address is
        // non-empty and connected. Otherwise the default reading is returned at once.
        if (!BatteryStrategy.isPowerSavingStatus()) {
            return Single.just(defaultBattery);
        }
        if (TextUtils.isEmpty(devId)) {
            return Single.just(defaultBattery);
        }
        if (!BluetoothUtil.isAddressConnected(devId)) {
            return Single.just(defaultBattery);
        }
        LogUtil.logInfo(TAG, "startSingleRefreshBattery: try start");
        // The connection starts only on subscription, because Single.create runs the emitter
        // callback at that point.
        return Single.create(emitter -> connectScheduledBattery(devId, emitter));
    }

    public final void connectScheduledBattery(String devId, SingleEmitter<BatteryPercent> emitter) throws Throwable {
        // tryConnect receives three callbacks: one requests the battery, a retry check always
        // answers TRUE, and one emits the default reading.
        BleSppNewManager.inst().getScheduledSource(devId).tryConnect(source -> requestScheduledBattery(emitter, devId, source),
                source -> isRetryable(source),
                source -> emitDefaultBattery(emitter, source));
    }

    public static Boolean isRetryable(ScheduledSource source) {
        return Boolean.TRUE;
    }

    public static void emitDefaultBattery(SingleEmitter<BatteryPercent> emitter, ScheduledSource source) {
        emitter.onSuccess(defaultBattery);
    }

    /**
     * Each outcome calls emitter.onSuccess and then destroys the source. A failure code is
     * reported as the default reading, not as an error.
     */
    public final void requestScheduledBattery(SingleEmitter<BatteryPercent> emitter, String devId, ScheduledSource source) {
        source.getChannel().getDeviceManagerApi().getBattery(new RspListener<BatteryPercent>() {
            @Override
            public void onSuccess(BatteryPercent batteryPercent) {
                if (context == null) {
                    emitter.onSuccess(defaultBattery);
                    source.destroy();
                    return;
                }
                // The stored device is updated before the reading is emitted.
                updatePersonalBattery(batteryPercent.getPercents(), devId);
                emitter.onSuccess(batteryPercent);
                source.destroy();
            }

            @Override
            public void onFailed(int i) {
                LogUtil.logError(TAG, "get battery failed code: " + i);
                emitter.onSuccess(defaultBattery);
                source.destroy();
            }
        });
    }

    public final void queryBattery() {
        // Works on a copy and takes its first MAC. The MAC leaves devIds only when its request
        // finishes in removeDevice.
        List<String> tempDevIds = new ArrayList<>(devIds);
        if (tempDevIds.isEmpty()) {
            return;
        }
        String devId = tempDevIds.iterator().hasNext() ? tempDevIds.iterator().next() : "";
        if (TextUtils.isEmpty(devId)) {
            LogUtil.logInfo(TAG, "queryBattery, devId is empty");
            return;
        }
        BleSppNewManager.inst().getSingleSource(devId)
                .tryConnect(source -> requestBatteryOnConnect(devId, source),
                        source -> onSppConnectFailed(devId, source),
                        source -> onSingleSourceReady(source));
    }

    /**
     * A failed connection is handled like a finished device: it leaves the queue and the next
     * query is scheduled.
     */
    public final Boolean onSppConnectFailed(String devId, SingleSource source) {
        LogUtil.logError(TAG, "queryBattery,sppConnectFailed");
        BluetoothRefresh.this.removeDevice(source, devId);
        return Boolean.TRUE;
    }

    public final void requestBatteryOnConnect(String devId, SingleSource source) {
        requestBattery(source, devId);
    }

    public static void onSingleSourceReady(SingleSource source) {
        return;
    }

    public final void requestBattery(SingleSource source, String devId) {
        source.getChannel().getDeviceManagerApi().getBattery(new RspListener<BatteryPercent>() {
            @Override
            public void onSuccess(final BatteryPercent batteryPercent) {
                if (context == null) {
                    return;
                }
                LogUtil.logInfo(TAG, "get battery success devId: " + SecurityUtil.maskEdges(devId) + Arrays.toString(batteryPercent.getPercents()));
                updatePersonalBattery(batteryPercent.getPercents(), devId);
                removeDevice(source, devId);
            }

            @Override
            public void onFailed(int i) {
                LogUtil.logError(TAG, "get battery failed code: " + i);
                removeDevice(source, devId);
            }
        });
    }

    public final void removeDevice(SingleSource source, String devId) {
        // With no queue to advance, only the source is released.
        if (devIds == null || devIds.isEmpty()) {
            // 未调用startRefreshing
            destroySource(source);
            return;
        }
        devIds.remove(devId);

        destroySource(source);

        // Remaining MACs are queried one at a time, 130000 ms (130 s) after the previous one
        // finishes. For example, three MACs run at once, then about 130 s after the first
        // completes, then 130 s after the second.
        if (!devIds.isEmpty()) {
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 130000L);
        }
    }

    public final void destroySource(SingleSource source) {
        source.destroy();
    }

    public final void updatePersonalBattery(int[] batterys, String devId) {
        LiteDevice liteDevice = LauncherCardDataHelper.getLiteDeviceByMac(devId);
        if (liteDevice == null) {
            LogUtil.logWarn(TAG, "updatePersonalDevice failed, entity or devId is null");
            return;
        }
        // Three levels are required, because updateBatteryComponent reads indexes 0 (left), 1
        // (right) and 2 (box).
        if (batterys == null || batterys.length < 3) {
            LogUtil.logWarn(TAG, "updatePersonalDevice failed, batterys is null");
            return;
        }
        LogUtil.logInfo(TAG, "updatePersonalDeviceBattery dev:" + SecurityUtil.maskContact(liteDevice.getName()) + "--" + SecurityUtil.maskLeadingSixtyPercent(devId));
        LiteDeviceDSHandlerCenter.INST.get(1)
                .updateProperty(liteDevice.getId(), builder -> updateBatteryComponent(batterys, builder));
    }

    /**
     * Copies the existing component and overwrites only isSingle and the three levels. For
     * example, [80, 75, 40] gives left 80, right 75 and box 40.
     */
    public static void updateBatteryComponent(int[] batterys, LiteDevice.Builder builder) {
        BatteryComponent batteryComponent = builder.getBatteryComponent();
        BatteryComponent.Builder builder1 = builder.getBatteryComponent().toBuilder()
                .setIsSingle(PersonalDeviceSourceHandler.isShowSingleBattery(batterys))
                .setLeft(batteryComponent.getLeft().toBuilder().setLevel(batterys[0]))
                .setRight(batteryComponent.getRight().toBuilder().setLevel(batterys[1]))
                .setBox(batteryComponent.getBox().toBuilder().setLevel(batterys[2]));
        builder.setBatteryComponent(builder1);
    }
}
