/*
 * Process-wide singleton that starts an OTA version check for an MBB device through OtaManager and
 * reports the outcome to a single OtaUpdateListener. A caller sets the listener, then calls
 * upgradeDevice with a Bundle holding "mac", "local" and "prodId". Failures found here go through
 * notifyResult, and a version check that starts is handled by OtaManager with the same listener.
 * The started and updating flags, and the versionInfos map, are shared state that reset clears.
 */
package com.hihonor.magichome.adddevice;

import android.os.Bundle;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.mbbconnect.MbbProtocolMultiChannelApi;
import com.hihonor.otatest.OtaManager;
import com.hihonor.otatest.data.NewVersionInfo;
import com.hihonor.otatest.otaupdate.OtaUpdateListener;

import java.util.concurrent.ConcurrentHashMap;

public class MbbDeviceUpgradeTestManager {
    private static final String TAG = MbbDeviceUpgradeTestManager.class.getSimpleName();
    /**
     * Emptied at the start of every upgradeDevice call and by reset.
     */
    public final ConcurrentHashMap<String, NewVersionInfo> versionInfos = new ConcurrentHashMap<>();
    public String prodId;
    public String mac;
    public boolean started;
    public boolean updating;
    public MbbProtocolMultiChannelApi mbbApi;
    public OtaUpdateListener otaListener = null;

    public MbbDeviceUpgradeTestManager() {
    }

    public static final MbbDeviceUpgradeTestManager getInstance() {
        return SingleTonHolder.getInstance();
    }

    public void setOtaListener(OtaUpdateListener listener) {
        this.otaListener = listener;
    }

    /**
     * Only resets OtaManager; the started flag, the listener and versionInfos are left unchanged.
     */
    public void cancelOta() {
        OtaManager.getInstance().reset();
    }

    /**
     * The listener is dropped here, so setOtaListener must be called again before the next
     * upgradeDevice.
     */
    public void reset() {
        if (this.otaListener != null) {
            this.otaListener = null;
        }
        this.versionInfos.clear();
        started = false;
        updating = false;
    }

    public MbbProtocolMultiChannelApi getMbbApi(String mac) {
        return MbbProtocolMultiChannelApi.getInstance(mac);
    }

    // Reports the result to the listener; state is cleared unless an upgrade has been started.
    public final void notifyResult(boolean success, NewVersionInfo versionInfo) {
        if (success) {
            otaListener.onNewVersionFound(versionInfo);
        } else {
            // Every failure carries code -1 and an empty message.
            otaListener.onUpgradeFailed(-1, "");
        }
        if (!started) {
            reset();
        }
    }

    public void stopUpgrade() {
        OtaManager.getInstance().reset();
    }

    public void upgradeDevice(Bundle intent) {
        if (this.updating) {
            LogUtil.logInfo(TAG, "mbbUpgradeDevice updateIng,can not doing");
            notifyResult(false, null);
            return;
        }
        // started is set before the checks below, so a failure for a missing mac or prodId reaches
        // notifyResult with started true and does not call reset.
        this.started = true;
        this.versionInfos.clear();
        mac = intent.getString("mac");
        if (StringUtil.isNullOrEmpty(mac)) {
            LogUtil.logInfo(TAG, "mbbUpgradeDevice null mac");
            notifyResult(false, null);
            return;
        }
        mbbApi = getMbbApi(this.mac);
        // Bundle.getInt returns 0 when "local" is absent.
        int i = intent.getInt("local");
        // OtaManager is initialized before prodId is checked, so it stays initialized even when
        // prodId turns out to be empty.
        OtaManager.getInstance().init(HonorApplication.getAppContext(), mbbApi, i, otaListener);
        prodId = intent.getString("prodId");
        if (StringUtil.isNullOrEmpty(prodId)) {
            LogUtil.logInfo(TAG, "mbbUpgradeDevice null prodId");
            notifyResult(false, null);
        } else {
            OtaManager.getInstance().checkVersion(prodId);
        }
    }

    /**
     * The single instance is created when this holder class is first initialized.
     */
    public static final class SingleTonHolder {
        public static final MbbDeviceUpgradeTestManager instance = new MbbDeviceUpgradeTestManager();

        public static MbbDeviceUpgradeTestManager getInstance() {
            return instance;
        }
    }
}
