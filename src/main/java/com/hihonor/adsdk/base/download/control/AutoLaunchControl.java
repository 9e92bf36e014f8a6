/*
 * Keeps, per package name, the ad whose download should open the app automatically once it is
 * installed, and launches it when the install finishes. registerAutoLauncher records an entry only
 * for auto-open ads in one of three accepted statuses. markInstalling then flags that entry, and
 * completeInstalled removes and launches it only if the flag was set, so the calls must come in
 * that order. clearAutoLauncher drops an entry without launching. Entries older than an expiry
 * time are pruned lazily, at most once per check interval and only when a registration arrives.
 * One shared instance holds the map for the whole process.
 */
package com.hihonor.adsdk.base.download.control;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.SdkBuildInfo;
import com.hihonor.adsdk.base.deeplink.AutoOpenTaskBuilder;
import com.hihonor.adsdk.base.download.AdDownloadInfo;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.safe.SafeHashMap;

import java.util.Iterator;
import java.util.Objects;

public class AutoLaunchControl {

    private static final String TAG = "AutoLaunchControl";

    private final long checkIntervalMs;

    private final long expireDurationMs;

    private final SafeHashMap<String, AutoOpenInfo> autoOpenInfos;

    private long lastCheckTimeMs;

    /**
     * The holder class is loaded only when getInstance first runs, so the singleton is built
     * lazily and JVM class initialisation ensures it is built once.
     */
    public static class InstanceHolder {
        private static final AutoLaunchControl instance = new AutoLaunchControl();

        private InstanceHolder() {
        }

        public static AutoLaunchControl getInstance() {
            return instance;
        }
    }

    public static AutoLaunchControl getInstance() {
        return InstanceHolder.getInstance();
    }

    private AutoLaunchControl() {
        // Both timing values are read once here, so later changes to these build info settings do
        // not affect an instance already created.
        checkIntervalMs = SdkBuildInfo.AUTO_LAUNCH_CHECK_INTERVAL.getValue();
        expireDurationMs = SdkBuildInfo.AUTO_LAUNCH_EXPIRE_DURATION.getValue();
        autoOpenInfos = new SafeHashMap<>();
        // Starting the clock at construction means the first prune can run only after one full
        // check interval has passed.
        lastCheckTimeMs = SystemClock.elapsedRealtime();
    }

    public void registerAutoLauncher(AdDownloadInfo adInfo) {
        // Pruning runs before the input checks, so even a rejected registration can trigger it.
        removeOutdatedItems();

        Logger2.info(TAG, "registerAutoLauncher:" + buildInfoString(adInfo));

        if (shouldInterruptRegister(adInfo)) {
            return;
        }

        String packageName = adInfo.getPackageName();
        AutoOpenInfo autoOpenInfo = new AutoOpenInfo(adInfo);
        // A later registration for the same package replaces the earlier entry, which clears its
        // installing flag and restarts its expiry time.
        autoOpenInfos.put(packageName, autoOpenInfo);
    }

    @NonNull
    private String buildInfoString(AdDownloadInfo adInfo) {
        if (adInfo == null) {
            return "";
        }

        return "requestId=" + adInfo.getRequestId()
                + ", adId=" + adInfo.getAdId()
                + ", packageName=" + adInfo.getPackageName()
                + ", status=" + adInfo.getStatus()
                + ", autoOpen=" + adInfo.isAutoOpen();
    }

    /**
     * Returns true, meaning skip, for a null ad, an ad not marked auto-open, or a status outside
     * the accepted set; only the status case goes to isIgnoredStatus.
     */
    private boolean shouldInterruptRegister(AdDownloadInfo adInfo) {
        if (adInfo == null) {
            Logger2.info(TAG, "interruptRegister, adDIInfo is null");
            return true;
        }

        // Non-immediate opening behavior should be intercepted
        if (!adInfo.isAutoOpen()) {
            Logger2.info(TAG, "interruptRegister, adDIInfo is not auto open");
            return true;
        }

        // Some status should be intercepted
        int currStatus = adInfo.getStatus();
        Logger2.info(TAG, "interruptRegister,adDIInfo status: " + currStatus);
        return !isIgnoredStatus(currStatus);
    }

    // Only these download statuses let the registration go on
    private boolean isIgnoredStatus(int currStatus) {
        return currStatus == -1
                || currStatus == 2008
                || currStatus == 2006;
    }

    /**
     * An unknown package is only logged, so if the install starts before registration the app is
     * not launched unless markInstalling is called again afterwards.
     */
    public void markInstalling(String packageName) {
        AutoOpenInfo autoOpenInfo = autoOpenInfos.get(packageName);
        Logger2.info(TAG, "markInstalling,packageName = %s ; info = %s", packageName,
                Objects.toString(autoOpenInfo));
        if (autoOpenInfo != null) {
            autoOpenInfo.setInstalling(true);
        }
    }

    /**
     * Drops the entry whatever its installing flag, so a later completeInstalled for this package
     * launches nothing.
     */
    public void clearAutoLauncher(String packageName) {
        AutoOpenInfo autoOpenInfo = autoOpenInfos.remove(packageName);
        Logger2.info(TAG, "clearAutoLauncher,packageName = %s ; info = %s", packageName,
                Objects.toString(autoOpenInfo));
    }

    /**
     * The entry is removed before launchApp runs, so a repeated completion for the same package
     * does not launch twice; an entry not yet marked installing stays in the map.
     */
    public void completeInstalled(String packageName) {
        AutoOpenInfo autoOpenInfo = autoOpenInfos.get(packageName);
        Logger2.info(TAG, "completeInstalled,packageName = %s ; info = %s", packageName,
                Objects.toString(autoOpenInfo));
        if (autoOpenInfo != null && autoOpenInfo.isInstalling()) {
            autoOpenInfos.remove(packageName);
            autoOpenInfo.launchApp();
        }
    }

    private void removeOutdatedItems() {
        long currentTimeMs = SystemClock.elapsedRealtime();
        // Example: with an interval of 60000 ms and a last check at 100000 ms, a call at 130000 ms
        // returns at once, while one at 160000 ms moves the stamp and scans.
        if (currentTimeMs - lastCheckTimeMs < checkIntervalMs) {
            return;
        }
        // The stamp moves forward even when the map is empty, so the next scan is again a full
        // interval away.
        lastCheckTimeMs = currentTimeMs;
        if (autoOpenInfos.isEmpty()) {
            return;
        }
        Logger2.info(TAG, "checkAndRemoveOutdatedItems execute check");
        for (Iterator<AutoOpenInfo> itr = autoOpenInfos.values().iterator(); itr.hasNext(); ) {
            AutoOpenInfo autoOpenInfo = itr.next();
            // Age counts from registration, because updateTime is set only in the constructor and
            // markInstalling does not refresh it; elapsedRealtime keeps running through deep
            // sleep.
            if (currentTimeMs - autoOpenInfo.getUpdateTime() > expireDurationMs) {
                itr.remove();
                Logger2.info(TAG, "checkAndRemoveOutdatedItems remove outdated item," + autoOpenInfo);
            }
        }
    }

    public static final class AutoOpenInfo {
        @NonNull
        private final AdDownloadInfo adInfo;

        /**
         * Scene and click subtype are copied at registration, so launchApp uses the values the ad
         * had then even if adInfo changes later.
         */
        private final int scene;

        private final int clickSubType;

        private boolean installing; // 是否在安装状态

        private final long updateTime; // AdDownloadInfo 更新的时间

        public AutoOpenInfo(@NonNull AdDownloadInfo adInfo) {
            this.adInfo = adInfo;
            this.installing = false;
            this.updateTime = SystemClock.elapsedRealtime();
            this.scene = adInfo.getScene();
            this.clickSubType = adInfo.getClickSubType();
        }

        /**
         * Builds an auto-open task for the stored ad, flags it as an automatic launch, and starts
         * it with the saved scene and click subtype.
         */
        public void launchApp() {
            AutoOpenTaskBuilder.create(adInfo)
                    .setAutoLaunch(true)
                    .build()
                    .setScene(scene)
                    .setClickSubType(clickSubType)
                    .start();
        }

        public boolean isInstalling() {
            return installing;
        }

        public void setInstalling(boolean flag) {
            this.installing = flag;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        @NonNull
        @Override
        public String toString() {
            return "AutoOpenInfo{" +
                    " requestId=" + adInfo.getRequestId() +
                    ", adnId=" + adInfo.getAdId() +
                    ", packageName=" + adInfo.getPackageName() +
                    ", scene=" + scene +
                    ", clickSubType=" + clickSubType +
                    ", install=" + installing +
                    ", updateTime=" + updateTime +
                    '}';
        }
    }
}
