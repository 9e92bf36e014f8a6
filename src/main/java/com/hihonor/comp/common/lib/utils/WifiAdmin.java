/*
 * Builds Wi-Fi network configurations and applies them through the platform WifiManager, held in a
 * lazily created singleton. createWifiInfo builds a configuration from an SSID, a password and an
 * encryption label, and its private overload sorts the label into open, WEP or WPA by substring.
 * addNetWork or applyNewConfiguration then adds and enables it, and existConfiguration and
 * isExistConfiguration match it against saved networks. Adding or connecting records the network
 * id in mLastNetId, which reConnectLastConfig later uses to re-enable that network. mWifiInfo is a
 * connection snapshot that only disableCurrentNetwork and getAliveNetId refresh.
 */
package com.hihonor.comp.common.lib.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.hihonor.comp.common.lib.log.LogUtil;

import java.util.BitSet;
import java.util.Collections;
import java.util.List;

/**
 * 	Wifi management module
 */
public class WifiAdmin {
    private static final String TAG = WifiAdmin.class.getSimpleName();

    /**
     * Double-quote character that wraps SSIDs and passwords, because the platform reads a quoted
     * value as a plain text string.
     */
    private static final String TURN_MEANING_COLON = "\"";

    /**
     * Single shared instance, created once under LOCKS in getInstance.
     */
    private static volatile WifiAdmin mWifiAdmin = null;

    /**
     * Passwords at least this long are stored in preSharedKey without quotes; see the WPA branch
     * of the private createWifiInfo.
     */
    private static final int MAX_LENGTH_PASSWORD = 64;

    private WifiManager mWifiManager;

    /**
     * Connection snapshot taken at construction; only disableCurrentNetwork and getAliveNetId
     * refresh it before reading its id.
     */
    private WifiInfo mWifiInfo;

    private static final byte[] LOCKS = new byte[0];

    private static final int DEFAULT_NETWORK_ID = -1;

    /**
     * Id of the network last added, connected or set by the caller; reConnectLastConfig acts only
     * when it is above 0, so the initial -1 means none.
     */
    private int mLastNetId = DEFAULT_NETWORK_ID;

    /**
     * Encryption labels containing NONE or None are treated as open networks, and this test runs
     * before the WEP labels below.
     */
    private static final String ENCRYPTION_SSID = "NONE";

    private static final String ENCRYPTION_SSID_LOWER = "None";

    /**
     * A label containing any of these four words selects the WEP branch, so OPEN maps to WEP and
     * not to an open network; every other label is treated as WPA.
     */
    private static final String BASIC = "Basic";

    private static final String OPEN = "OPEN";

    private static final String SHARE = "SHARE";

    private static final String AUTO = "AUTO";

    /**
     * WifiManager
     *
     * @return WifiManager
     */
    public WifiManager getWifiManager() {
        return mWifiManager;
    }

    /**
     * Get the configuration
     *
     * @param config
     *            Configuration Parameters
     * @param pSSID
     *            SSID
     * @param password
     *            password
     * @param encryption
     *            encryption
     * @return WifiConfiguration
     */
    public WifiConfiguration getWifiConfiguration(WifiConfiguration config,
            String pSSID, String password, String encryption) {
        WifiConfiguration wifiConfiguration = config;
        if (wifiConfiguration == null) {
            wifiConfiguration = new WifiConfiguration();
        }

        // An empty SSID yields null even when a config was passed in. A null password or
        // encryption returns the config untouched, or a new blank one.
        if (TextUtils.isEmpty(pSSID)) {
            return null;
        } else if (password != null && encryption != null) {
            createWifiInfo(wifiConfiguration, pSSID, password, encryption);
        }

        return wifiConfiguration;
    }

    /**
     * Change the configuration
     *
     * @param pSSID
     *            SSID
     * @param password
     *            password
     * @param encryption
     *            encryption
     * @param isHidden
     *            whether the SSID is hidden
     * @param config
     *            Configuration Parameters
     */
    public void updateConfig(
            String pSSID, String password, String encryption, boolean isHidden, WifiConfiguration config) {
        LogUtil.debug(TAG, "updateConfig");
        if (pSSID == null || password == null || encryption == null || config == null) {
            LogUtil.debug(TAG, "wifiConfiguration null and return");
            return;
        }

        // The SSID is stored as given, without the quotes that createWifiInfo adds, and hiddenSSID
        // is only ever set here, never cleared.
        config.SSID = pSSID;
        if (isHidden) {
            config.hiddenSSID = true;
        }
        // Only the keys and the key index change here; the allowed bit sets from any earlier build
        // stay as they were.
        if (encryption.contains(ENCRYPTION_SSID) || encryption.contains(ENCRYPTION_SSID_LOWER)) {
            config.wepKeys[0] = "\"\"";
            config.wepTxKeyIndex = 0;
        } else if (encryption.contains(BASIC) || encryption.contains(OPEN)
                || encryption.contains(SHARE) || encryption.contains(AUTO)) {
            config.wepKeys[0] = TURN_MEANING_COLON + password + TURN_MEANING_COLON;
            config.wepTxKeyIndex = 0;
        } else {
            config.preSharedKey = TURN_MEANING_COLON + password + TURN_MEANING_COLON;
        }
    }

    /**
     * Create WIFI configuration
     *
     * @param pSSID
     *            SSID
     * @param password
     *            password
     * @param encryption
     *            encryption
     * @return WifiConfiguration
     */
    public WifiConfiguration createWifiInfo(
            String pSSID, String password, String encryption) {
        LogUtil.info(TAG, "createWifiInfo");
        WifiConfiguration config = new WifiConfiguration();
        // All five bit sets are emptied, so only the bits that the private overload sets apply.
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();
        // If the SSID or encryption is empty or the password is null, the config comes back with
        // only the cleared sets.
        if (!TextUtils.isEmpty(pSSID) && !TextUtils.isEmpty(encryption) && password != null) {
            createWifiInfo(config, pSSID, password, encryption);
        }
        return config;
    }

    /**
     * Create WIFI configuration
     *
     * @param config
     *            WifiConfiguration
     * @param pSSID
     *            SSID
     * @param password
     *            password
     * @param encryption
     *            encryption
     */
    private void createWifiInfo(WifiConfiguration config, String pSSID,
                                String password, String encryption) {
        config.SSID = TURN_MEANING_COLON + pSSID + TURN_MEANING_COLON;
        // Every config built here is marked hidden, whatever the network.
        config.hiddenSSID = true;

        // Opened type
        if (encryption.contains(ENCRYPTION_SSID) || encryption.contains(ENCRYPTION_SSID_LOWER)) {
            config.wepKeys[0] = "\"\"";
            config.allowedKeyManagement.set(0);
            config.wepTxKeyIndex = 0;
        } else if (encryption.contains(BASIC) || encryption.contains(OPEN)
                || encryption.contains(SHARE) || encryption.contains(AUTO)) { // WEP
            // encryption type
            config.wepKeys[0] = TURN_MEANING_COLON + password + TURN_MEANING_COLON;
            // Sets auth bit 1, all four group-cipher bits 0 to 3 and key-management bit 0. With no
            // key-management bit 1 to 3 set, getSecurityType classes the result by wepKeys[0],
            // here as 1.
            config.allowedAuthAlgorithms.set(1);
            config.allowedGroupCiphers.set(3);
            config.allowedGroupCiphers.set(2);
            config.allowedGroupCiphers.set(0);
            config.allowedGroupCiphers.set(1);
            config.allowedKeyManagement.set(0);
            config.wepTxKeyIndex = 0;
        } else { // WPA encryption type
            // A value of 64 or more characters passes through unquoted, which the platform reads
            // as a raw hexadecimal key. A shorter passphrase gains quotes, so an 8-character one
            // is stored as 10 characters.
            if (password.length() >= MAX_LENGTH_PASSWORD) {
                config.preSharedKey = password;
            } else {
                config.preSharedKey = TURN_MEANING_COLON + password + TURN_MEANING_COLON;
            }

            config.allowedAuthAlgorithms.set(0);
            config.allowedGroupCiphers.set(2);
            // getSecurityType reports key-management bit 1 as PSK (2), so configs built in this
            // branch match isExistConfiguration(ssid, 2).
            config.allowedKeyManagement.set(1);
            config.allowedPairwiseCiphers.set(1);
            config.allowedGroupCiphers.set(3);
            config.allowedPairwiseCiphers.set(2);
            config.status = WifiConfiguration.Status.ENABLED;
        }

    }

    private WifiAdmin(Context context) {
        Object systemService = context.getSystemService(Context.WIFI_SERVICE);
        // If the service is not a WifiManager, both fields stay null; only getWifiScanResult and
        // startScan check for that.
        if (systemService instanceof WifiManager) {
            mWifiManager = (WifiManager) systemService;
            mWifiInfo = mWifiManager.getConnectionInfo();
        }
    }

    public static WifiAdmin getInstance(Context context) {
        synchronized (LOCKS) {
            // The context is used only on the first call that creates the instance, and later
            // contexts are ignored. A null context before creation returns null.
            if (context != null && mWifiAdmin == null) {
                mWifiAdmin = new WifiAdmin(context);
            }
            return mWifiAdmin;
        }
    }

    /**
     * Get the current NetId
     *
     * @return The current NetId
     */
    private int getNetworkId() {
        // With no snapshot this returns 0, not DEFAULT_NETWORK_ID.
        return (mWifiInfo == null) ? 0 : mWifiInfo.getNetworkId();
    }

    /**
     * Get safe type
     *
     * @param config
     *            config
     * @return security type
     */
    private int getSecurityType(WifiConfiguration config) {
        // Checks key-management bits in order: bit 1 gives 2, and bit 2 or 3 gives 3. Otherwise a
        // non-null wepKeys[0] gives 1, and anything else gives 0. Bit 1 wins if several bits are
        // set.
        int SECURITY_WEP = 1;
        int SECURITY_PSK = 2;
        int SECURITY_OTHER = 3;
        if (config.allowedKeyManagement.get(1)) {
            return SECURITY_PSK;
        }

        if (config.allowedKeyManagement.get(2) || config.allowedKeyManagement.get(3)) {
            return SECURITY_OTHER;
        }

        return config.wepKeys[0] == null ? 0 : SECURITY_WEP;
    }

    /**
     * Add device connectivity
     *
     * @param wcgConfig
     *            WifiConfiguration
     * @return True is added successfully
     */
    public boolean addNetWork(WifiConfiguration wcgConfig) {
        LogUtil.info(TAG, "addNetWork");
        if (wcgConfig == null) {
            return false;
        }

        // addNetwork returns a negative id on failure; nothing is then enabled and mLastNetId
        // keeps its old value.
        int nId = mWifiManager.addNetwork(wcgConfig);
        if (nId >= 0) {
            mLastNetId = nId;
            boolean isEnableNetwork = mWifiManager.enableNetwork(nId, true);
            LogUtil.info(TAG, "addNetWork isEnableNetwork is:", isEnableNetwork);
            if (isEnableNetwork) {
                // True is returned once enabling succeeds; the save and reconnect results are only
                // logged.
                boolean isSave = mWifiManager.saveConfiguration();
                boolean isReconnect = mWifiManager.reconnect();
                LogUtil.debug(TAG, "addNetWork isSaveConfiguration:", isSave, " isReconnect:", isReconnect);
                return true;
            }
        }

        return false;
    }

    /**
     * Application Configuration
     *
     * @param config
     *            Configuration Parameters
     * @return netId
     */
    public int applyNewConfiguration(WifiConfiguration config) {
        LogUtil.info(TAG, "applyNewConfiguration");
        // Returns 0 when nothing is added. Otherwise it returns the id from addNetwork as it is,
        // which may be negative.
        int netId = 0;

        // Adding is skipped unless Wi-Fi is fully enabled, so a call made while Wi-Fi is still
        // turning on adds nothing.
        if (config == null || mWifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
            return netId;
        }
        netId = mWifiManager.addNetwork(config);
        if (netId >= 0) {
            mLastNetId = netId;

            // Enable, save and reconnect all run whatever the others return; their outcomes are
            // only logged.
            boolean isEnableNetwork = mWifiManager.enableNetwork(netId, true);
            boolean isSaveConfiguration = mWifiManager.saveConfiguration();
            boolean isReconnect = mWifiManager.reconnect();
            LogUtil.debug(
                TAG,
                "isEnableNetwork:",
                isEnableNetwork,
                " isSaveConfiguration:",
                isSaveConfiguration,
                " isReconnect:",
                isReconnect);
        }
        return netId;
    }

    /**
     * Connect exists configuration
     *
     * @param config
     *            Configuration Parameters
     * @return isConnected
     */
    public boolean connectExistConfig(WifiConfiguration config) {
        LogUtil.debug(TAG, "ConnectExitConfig");
        if (config == null) {
            return false;
        }

        // The config's own networkId is recorded, so this needs a config already saved on the
        // device, such as one returned by existConfiguration.
        mLastNetId = config.networkId;
        LogUtil.debug(
            TAG, "ConnectExitConfig mLastNetId:", CommonLibUtil.fuzzyData(mLastNetId + ""), " ssidName:",
            CommonLibUtil.fuzzyData(config.SSID));
        // Disconnecting first and then enabling with disableOthers set moves the device onto this
        // one network.
        mWifiManager.disconnect();
        return mWifiManager.enableNetwork(mLastNetId, true);
    }

    /**
     * Disable the connected network
     */
    public void disableCurrentNetwork() {
        if (mWifiManager.isWifiEnabled()) {
            // The snapshot is refreshed first, so the id disabled is that of the current
            // connection and not the one seen at construction.
            mWifiInfo = mWifiManager.getConnectionInfo();
            int netId = getNetworkId();
            mWifiManager.disableNetwork(netId);
            LogUtil.debug(TAG, "current netId is:", netId);
        }
    }

    /**
     * Disconnect from the current network when Wi-Fi is not enabled
     */
    public void disconnectWifi() {
        // Acts only while Wi-Fi is reported disabled; with Wi-Fi on, this does nothing.
        if (!mWifiManager.isWifiEnabled()) {
            mWifiManager.disconnect();
        }
    }

    /**
     * Check whether the configuration already exists
     * Matches the SSID and whether both the stored and the requested configuration are encrypted
     *
     * @param pSSID
     *            SSID
     * @param encryption
     *            encryption
     * @return the configuration has already existed
     */
    public WifiConfiguration existConfiguration(String pSSID, String encryption) {
        List<WifiConfiguration> configs = this.mWifiManager.getConfiguredNetworks();
        if (configs == null || pSSID == null || encryption == null) {
            LogUtil.debug(TAG, "configs null");
            return null;
        }

        int securityType;
        int passwordSet;
        boolean isOpened;
        boolean isSetedPassword;
        String compareSSID;

        for (WifiConfiguration config : configs) {
            if (config == null) {
                continue;
            }

            compareSSID = config.SSID;
            securityType = getSecurityType(config);
            // passwordSet is 0 for labels containing NONE or None and 1 otherwise. It depends only
            // on encryption, so it is the same for every config in the loop.
            passwordSet = encryption.contains(ENCRYPTION_SSID) || encryption.contains(
                ENCRYPTION_SSID_LOWER)
                ? 0
                : 1;

            if (compareSSID == null) {
                continue;
            }

            isOpened = securityType == 0 ? false : true;
            isSetedPassword = passwordSet == 0 ? false : true;

            // Stored SSIDs carry quotes, so pSSID is wrapped before comparing. Example: with ssid
            // home and encryption WPA2-PSK, a stored config with key-management bit 1 has type 2,
            // so isOpened and isSetedPassword are both true and it is returned. A stored type-0
            // config is skipped for that label but matches encryption NONE.
            if (compareSSID.equals(TURN_MEANING_COLON + pSSID + TURN_MEANING_COLON)) {
                if (isOpened && isSetedPassword) {
                    return config;
                } else if (!isOpened && !isSetedPassword) {
                    return config;
                }
            }
        }
        return null;
    }

    /**
     * Check whether the configuration already exists
     *
     * @param pSSID
     *            SSID
     * @param securityType
     *            SecurityType
     * @return the configuration has already existed
     */
    public WifiConfiguration isExistConfiguration(String pSSID, int securityType) {
        List<WifiConfiguration> configs = this.mWifiManager.getConfiguredNetworks();
        if (configs == null || pSSID == null) {
            LogUtil.debug(TAG, "configs null");
            return null;
        }

        for (WifiConfiguration config : configs) {
            if (config == null) {
                continue;
            }

            // A match needs both the quoted SSID and exactly the type from getSecurityType; the
            // first match in list order is returned.
            if (!config.SSID.equals(TURN_MEANING_COLON + pSSID + TURN_MEANING_COLON)) {
                continue;
            }

            if (securityType == getSecurityType(config)) {
                return config;
            }
        }

        return null;
    }

    /**
     * Reconnect to the last configured network
     *
     * @return whether the reassociation was started
     */
    public boolean reConnectLastConfig() {
        // The current network is disabled first, so the reassociation targets mLastNetId.
        disableCurrentNetwork();
        LogUtil.info(TAG, "reConnectLastConfig mLastNetId is:", mLastNetId);
        // Ids of 0 and below, including the initial -1, return false without touching Wi-Fi.
        if (mLastNetId > 0) {
            mWifiManager.enableNetwork(mLastNetId, true);
            return mWifiManager.reassociate();
        }
        return false;
    }

    /**
     * Set the last connection ID
     *
     * @param lastNetId lastNetId
     */
    public void setLastNetId(int lastNetId) {
        this.mLastNetId = lastNetId;
    }

    /**
     * Get the currently connected netId
     *
     * @return net Id
     */
    public int getAliveNetId() {
        // Returns -1 when Wi-Fi is off, but 0 when Wi-Fi is on and getNetworkId has no snapshot.
        if (mWifiManager.isWifiEnabled()) {
            mWifiInfo = mWifiManager.getConnectionInfo();
            return getNetworkId();
        }
        return DEFAULT_NETWORK_ID;
    }

    /**
     * Turn WiFi on or off
     *
     * @param isEnable
     *            networkMode
     * @return is Enable
     */
    public boolean setWifiEnabled(boolean isEnable) {
        return mWifiManager.setWifiEnabled(isEnable);
    }

    /**
     * Get the WiFi state
     *
     * @return WiFi status
     */
    public int getWifiState() {
        return mWifiManager.getWifiState();
    }

    /**
     * Get scan results
     *
     * @return List<ScanResult>
     */
    public List<ScanResult> getWifiScanResult() {
        // Falls back to an empty list when there is no WifiManager.
        return null != mWifiManager ? mWifiManager.getScanResults() : Collections.emptyList();
    }

    /**
     * Start Scanning
     */
    public void startScan() {
        // Only starts the scan; results are read afterwards through getWifiScanResult.
        if (mWifiManager != null) {
            LogUtil.info(TAG, "start scan wifi");
            mWifiManager.startScan();
        }
    }

}
