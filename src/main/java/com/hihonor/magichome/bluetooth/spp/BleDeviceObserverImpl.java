/*
 * Turns create and destroy notices for a mac into work on the shared AliveComponentCenter. A
 * create reuses an existing component, or builds one that either connects now or is parked as
 * WAIT_CREATE until BatteryStrategy sees the app in front with the screen on. A destroy removes
 * the entry and destroys its controller. A receiver for adapter state changes empties the center
 * whenever Bluetooth reports disabled.
 */
package com.hihonor.magichome.bluetooth.spp;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.hihonor.capability.spp.sppimpl.BluetoothUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;

/**
 * @description 蓝牙设备观察者
 */
public class BleDeviceObserverImpl implements BleDeviceObserver {
    private static final String TAG = "BleDeviceObserverImpl";

    private final Context mContext;
    private final AliveComponentCenter mComponentCenter;

    public BleDeviceObserverImpl(Context context, AliveComponentCenter aliveComponentCenter) {
        this.mComponentCenter = aliveComponentCenter;
        this.mContext = context;

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        BroadcastReceiver mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The adapter is queried rather than the intent extras. Clearing only drops map
                // entries; the controllers are not destroyed here.
                if (!BluetoothUtils.isBluetoothEnable()) {
                    mComponentCenter.clear();
                }
            }
        };
        context.registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED);
    }

    private void createSppConnForBondedDevice(String mac) {
        AliveComponent aliveComponent = mComponentCenter.get(mac);
        if (aliveComponent != null) {
            SppController.Status curStatus = aliveComponent.getSppController().getStatus().getValue();
            LogUtil.logInfo(TAG, "createSppConnForBondedDevice: has create " + SecurityUtil.maskContact(mac) + " curStatus:" + curStatus);
            // A controller in STOP is left as is; any other status, including WAIT_CREATE, gets
            // create() again.
            if (curStatus == SppController.Status.STOP) {
                return;
            }
            aliveComponent.getSppController().create();
            return;
        }
        // Built with isCreate false; the branches below choose between create() and WAIT_CREATE.
        AliveComponent newAliveComponent = new AliveComponent(mac, mContext, mComponentCenter, false);
        if (BatteryStrategy.isPowerSavingStatus()) {
            if (PackageUtils.isPackageVariant() || SysUtil.isHonorDevice()) {
                LogUtil.logInfo(TAG, "createSppConnForBondedDevice: wait create " + SecurityUtil.maskContact(mac));
                newAliveComponent.getSppController().setStatus(SppController.Status.WAIT_CREATE);
            } else {
                // yoyo outer, not wait create!
                LogUtil.logInfo(TAG, "createSppConnForBondedDevice: yoyo outer, not wait create!");
                newAliveComponent.getSppController().create();
            }
        } else {
            LogUtil.logInfo(TAG, "createSppConnForBondedDevice: create " + SecurityUtil.maskContact(mac));
            newAliveComponent.getSppController().create();
        }
        // Stored only after its status is set, so a BatteryStrategy pass finds it either parked or
        // already created.
        mComponentCenter.put(mac, newAliveComponent);
    }

    private void destroySppConnForBondedDevice(String mac) {
        LogUtil.logInfo(TAG, "destroySppConnForBondedDevice: " + SecurityUtil.maskContact(mac));
        // Removed before destroy(), so a DESTROY handler in AliveComponent finds nothing left to
        // remove. A mac with no entry is ignored.
        AliveComponent aliveComponent = mComponentCenter.remove(mac);
        if (aliveComponent == null) return;
        aliveComponent.getSppController().destroy();
    }

    @Override
    public void onCreate(String address) {
        createSppConnForBondedDevice(address);
    }

    @Override
    public void onDestroy(String address) {
        destroySppConnForBondedDevice(address);
    }
}
