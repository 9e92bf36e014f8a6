/*
 * Links a React Native page to one Bluetooth SPP device through BleSppNewManager. registerDevice
 * stores the MAC, gets that device's AliveSource and subscribes to its channel, so each parsed
 * frame's payload reaches the current SPPDataReceivedListener. unregisterDevice removes that
 * subscription and drops the listener. writeData turns a hex string into bytes and checks
 * connection and size. It then sends once the channel status is CREATED, waiting on the status
 * stream when it is not. Each write's outcome reaches the caller's SPPWriteDataListener as a
 * success flag plus a message or a hex reply.
 */
package com.hihonor.magichome.rn.spp;

import android.content.Context;

import com.hihonor.magichome.adddevice.models.BluetoothDeviceManager;
import com.hihonor.magichome.bluetooth.spp.AliveSource;
import com.hihonor.magichome.bluetooth.spp.BleSppNewManager;
import com.hihonor.magichome.bluetooth.spp.SppController;
import com.hihonor.magichome.rn.listener.SPPDataReceivedListener;
import com.hihonor.magichome.rn.listener.SPPWriteDataListener;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.mbbconnect.common.ResultListener;
import com.hihonor.mbbconnect.common.event.ParseResultEvent;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

public class RNSPPDataHelper {
    private static final String TAG = RNSPPDataHelper.class.getSimpleName();
    /**
     * Created lazily by getInstance; the fields below are shared by every caller of the singleton.
     */
    private static RNSPPDataHelper instance;
    private final Context context;
    private final BluetoothDeviceManager deviceManager;
    /**
     * Set by registerDevice. writeData and the status handler fetch the AliveSource for this
     * value, not for their mac argument.
     */
    private String mac;
    /**
     * Channel holder for the registered device. writeData may replace it when it was never set or
     * when the status is STOP.
     */
    private AliveSource aliveSource;
    private SPPDataReceivedListener dataReceivedListener;

    /**
     * Synchronized so that concurrent first calls through this method still create just one
     * instance.
     */
    public static synchronized RNSPPDataHelper getInstance() {
        if (instance == null) {
            LogUtil.logInfo(TAG, "getInstance new RNBluetoothManager");
            instance = new RNSPPDataHelper();
        }

        return instance;
    }

    public RNSPPDataHelper() {
        // Uses the application context, so the singleton does not hold an Activity.
        this.context = HonorApplicationUtil.getContext().getApplicationContext();
        deviceManager = new BluetoothDeviceManager(this.context);
    }

    public void setDataReceivedListener(SPPDataReceivedListener deviceIds) {
        this.dataReceivedListener = deviceIds;
    }

    private void onParseResult(ParseResultEvent parseResultEvent) {
        if (parseResultEvent == null) {
            LogUtil.logInfo(TAG, "registerSPPData parseResultEvent is null");
            return;
        }

        LogUtil.logInfo(TAG, "registerSPPData onReceive ServiceId : "
                + parseResultEvent.getSubCategory() + ", CommandId : " + parseResultEvent.getCategory());
        LogUtil.logDebug(TAG, "registerSPPData onReceive data : " + StringUtil.bytesToHex(parseResultEvent.getPayload()));
        LogUtil.logDebug(TAG, "registerSPPData onReceive data : " + Arrays.toString(parseResultEvent.getPayload()));

        // The field is read once into a local so that a concurrent unregisterDevice cannot null it
        // between the check and the call.
        SPPDataReceivedListener dataReceivedListenerTemp = dataReceivedListener;
        if (dataReceivedListenerTemp != null) {
            dataReceivedListenerTemp.onSppDataReceived(parseResultEvent.getPayload());
        }
    }

    public void registerDevice(String mac) {
        LogUtil.logInfo(TAG, "registerSPPData mac = " + SecurityUtil.maskContact(mac));
        this.mac = mac;
        BleSppNewManager.inst().getBleDeviceObserver().onCreate(this.mac);
        aliveSource = BleSppNewManager.inst().getAliveSource(this.mac, true);
        BleSppNewManager.inst().setAITranslationPage(this.mac, true);
        // The listener is registered under TAG, the same key unregisterDevice uses to remove it.
        aliveSource.getChannel().registerNotifyListener(TAG, this::onParseResult);
    }

    /**
     * The mac argument is only logged; the page flag is cleared for the MAC stored by
     * registerDevice. If registerDevice was never called, only the data listener is dropped.
     */
    public void unregisterDevice(String mac) {
        LogUtil.logInfo(TAG, "unRegisterBluetoothDevice mac = " + SecurityUtil.maskContact(mac));
        if (aliveSource != null) {
            BleSppNewManager.inst().setAITranslationPage(this.mac, false);
            aliveSource.getChannel().unregisterNotifyListener(TAG);
        }
        if (dataReceivedListener != null) {
            dataReceivedListener = null;
        }
    }

    public void writeData(String mac, String data, SPPWriteDataListener sppWriteDataListener) {
        LogUtil.logInfo(TAG, "writeData mac = " + SecurityUtil.maskContact(mac));
        if (!BluetoothUtil.isAddressConnected(mac)) {
            LogUtil.logWarn(TAG, "writeData current device is offline!");
            if (sppWriteDataListener != null) {
                sppWriteDataListener.onResult(false, "writeData current device is offline!");
            }
            return;
        }

        byte[] cmd = StringUtil.hexToBytes(data);
        // Payloads over 511 bytes are refused before any channel work, and the listener gets the
        // reason.
        if (cmd.length > 511) {
            LogUtil.logWarn(TAG, "writeData data too length!");
            if (sppWriteDataListener != null) {
                sppWriteDataListener.onResult(false, "writeData data too length!");
            }
            return;
        }

        LogUtil.logDebug(TAG, "writeData cmd = " + Arrays.toString(cmd));
        // If registerDevice was never called, the AliveSource is fetched here so the write can
        // still go out.
        if (aliveSource == null) {
            LogUtil.logWarn(TAG, "writeData aliveSource is null!");
            aliveSource = BleSppNewManager.inst().getAliveSource(this.mac, true);
        }

        // The local copy keeps this status check on one source, even if a status callback swaps
        // the field in the meantime.
        AliveSource aliveSource = this.aliveSource;

        SppController.Status status = aliveSource.getStatus().getValue();
        LogUtil.logInfo(TAG, "registerSppInfoForOneDevice: has register status:" + status + " mac:" + SecurityUtil.maskContact(mac));
        // An already created channel sends at once. Otherwise the code subscribes to the status
        // stream and sends when it reports CREATED; a STOP status first requests the source again.
        if (status == SppController.Status.CREATED) {
            sendData(sppWriteDataListener, cmd);
        } else {
            if (status == SppController.Status.STOP) {
                this.aliveSource = BleSppNewManager.inst().getAliveSource(this.mac, true);
            }

            // Wait for the channel to be created before sending
            AtomicReference<Disposable> disposable = new AtomicReference<>();
            disposable.set(this.aliveSource.getStatus().subscribe(status1 -> {
                onWriteStatus(mac, sppWriteDataListener, cmd, disposable, status1);
            }));

            LogUtil.logInfo(TAG, "writeData: new created " + SecurityUtil.maskContact(mac));
        }
    }

    /**
     * Handles one status emission for a pending write. CREATED sends the bytes, DESTROY disposes
     * the subscription, and STOP fetches the AliveSource again; other statuses are ignored.
     */
    private void onWriteStatus(String mac, SPPWriteDataListener sppWriteDataListener, byte[] cmd, AtomicReference<Disposable> disposable, SppController.Status status1) throws Throwable {
        LogUtil.logInfo(TAG, "writeData: subscribe status1 = " + status1);
        if (status1 == SppController.Status.CREATED) {
            LogUtil.logInfo(TAG, "writeData: notify created " + SecurityUtil.maskContact(mac));
            sendData(sppWriteDataListener, cmd);
        } else if (status1 == SppController.Status.DESTROY) {
            LogUtil.logInfo(TAG, "writeData: destroy " + SecurityUtil.maskContact(mac));
            Disposable disposable1 = disposable.get();
            disposable1.dispose();
        } else if (status1 == SppController.Status.STOP) {
            this.aliveSource = BleSppNewManager.inst().getAliveSource(this.mac, true);
        }
    }

    /**
     * Sends through whatever aliveSource the field holds at call time, passing 3000 as the
     * timeout. Success reports the reply bytes as hex; failure puts the numeric error code in the
     * message.
     */
    private void sendData(SPPWriteDataListener sppWriteDataListener, byte[] cmd) {
        aliveSource.getChannel().sendData(cmd, 3000, new ResultListener() {
            @Override
            public void onSuccess(byte[] bytes) {
                LogUtil.logInfo(TAG, "writeData data onSuccess!");
                LogUtil.logDebug(TAG, "writeData data onSuccess : " + StringUtil.bytesToHex(bytes));
                if (sppWriteDataListener != null) {
                    sppWriteDataListener.onResult(true, StringUtil.bytesToHex(bytes));
                }
            }

            @Override
            public void onFailed(int errCode) {
                LogUtil.logError(TAG, "writeData data onFailed : " + errCode);
                if (sppWriteDataListener != null) {
                    sppWriteDataListener.onResult(false, "writeData data onFailed : " + errCode);
                }
            }
        });
    }
}
