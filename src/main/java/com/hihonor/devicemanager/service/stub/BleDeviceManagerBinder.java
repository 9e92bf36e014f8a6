/*
 * Serves the BLE device manager binder interface. Each device call first makes sure an account is
 * logged in, then hands the work to a repository that combines local storage with a REST-backed
 * remote source, unless both the build and the account's country are oversea. Login results arrive
 * through an account listener that works on a worker thread: it resolves the cloud base URL once
 * per login session, passes the account id and token to the REST client, and releases a one-shot
 * latch that callers may be waiting on. Logout clears local devices and forces the base URL to be
 * resolved again on the next login. The REST client asks the account to refresh its token through
 * a callback.
 */
package com.hihonor.devicemanager.service.stub;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.devicemanager.BleDevice;
import com.hihonor.devicemanager.DeviceFilter;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.HonorAccount;
import com.hihonor.devicemanager.R;
import com.hihonor.devicemanager.bledevice.BleDeviceStorage;
import com.hihonor.devicemanager.bledevice.data.BleDeviceLocalDataSource;
import com.hihonor.devicemanager.bledevice.data.BleDeviceRemoteDataSource;
import com.hihonor.devicemanager.bledevice.data.BleDeviceRepository;
import com.hihonor.devicemanager.bledevice.rest.RestClient;
import com.hihonor.devicemanager.device.DeviceUnwatchRequest;
import com.hihonor.devicemanager.device.DeviceWatchRequest;
import com.hihonor.devicemanager.device.IBleDeviceManager;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.SafeThread;
import com.hihonor.devicemanager.utils.Utils;
import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.framework.network.grs.GrsClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public class BleDeviceManagerBinder extends IBleDeviceManager.Stub {
    private static final String TAG = "BleDevMgrBinder";
    /**
     * Number of seconds that ensureLoggedIn waits on the login latch.
     */
    private static final long LOGIN_TIMEOUT = 15;
    private static final String GRS_APP_NAME = "iconnectCloudHonor";
    private static final String GRS_SERVICE_NAME = "com.hihonor.iconnect.cloudConfig";
    private static final String CLOUD_SPACE_KEY = "cloudSpace";
    private static final String CLOUD_SPACE_TEST_KEY = "cloudSpaceTest";
    private static final String ENV_DOMESTIC = "domestic";
    private static final String ENV_OVERSEA = "oversea";
    private final Context context;
    private final BleDeviceRepository repository;
    private final RestClient restClient;
    /**
     * Created with a count of one and never replaced, so once the first login counts it down,
     * every later await returns at once, even after a logout.
     */
    private final CountDownLatch loginLatch = new CountDownLatch(1);
    /**
     * Volatile because it is written both on the login worker thread and in onLogout. It is true
     * while the base URL has been resolved for the current login session.
     */
    private volatile boolean isBaseUrlSet;
    private final HonorAccount.AccountListener accountListener = new HonorAccount.AccountListener() {
        @Override
        public void onSilentLogin(@NonNull String accountId, @NonNull String accountToken, boolean isLoginAgain,
            @NonNull String siteId, boolean isFirstLogin, boolean isSetPin) {
            DMLog.i(TAG, "onLogin");
            // A new thread is started for each login. The order of steps matters: base URL first,
            // then account info, then countDown, so a caller released from ensureLoggedIn finds
            // the REST client already configured.
            new SafeThread("DmBleDevMgr", () -> {
                if (!isBaseUrlSet) {
                    setBaseUrl();
                    isBaseUrlSet = true;
                }
                restClient.setAccountInfo(accountId, accountToken);
                loginLatch.countDown();
                // A repeated login clears the local device list, and this happens only after the
                // latch has been released.
                if (isLoginAgain) {
                    repository.deleteAllBleDevices();
                }
            }).start();
        }

        @Override
        public void onTokenInvalidLogout() {
        }

        @Override
        public void onLogout() {
            DMLog.i(TAG, "onLogout");
            repository.deleteAllBleDevices();
            // Makes setBaseUrl run again on the next login, which may report a different country
            // code.
            isBaseUrlSet = false;
        }

    };
    private HonorAccount honorAccount;

    public BleDeviceManagerBinder(@NonNull Context context) {
        this.context = context;
        BleDeviceStorage localStorage = new BleDeviceStorage(context);
        BleDeviceLocalDataSource localDataSource = new BleDeviceLocalDataSource(localStorage);
        // The callback reads honorAccount, which is assigned only after this call, so the null
        // check covers a refresh request made before the constructor finishes.
        restClient = new RestClient(context.getString(R.string.base_url), () -> {
            if (honorAccount != null) {
                DMLog.i(TAG, "refreshToken");
                honorAccount.refreshToken();
            }
        });
        BleDeviceRemoteDataSource remoteDataSource = new BleDeviceRemoteDataSource(restClient.getBleApiService());
        repository = new BleDeviceRepository(localDataSource, remoteDataSource);
        honorAccount = new HonorAccount(context, TAG);
        honorAccount.registerAccountListener(accountListener);
    }

    public void start() {
        DMLog.i(TAG, "start");
    }

    public void stop() {
        DMLog.i(TAG, "stop");
        honorAccount.unregisterAccountListener(accountListener);
        honorAccount.stop();
    }

    @Override
    public boolean checkServiceUsable() throws RemoteException {
        return true;
    }

    @Override
    public List<BleDevice> getBleDevices(DeviceFilter filter) throws RemoteException {
        // Whether the login wait succeeded is not checked, so the call carries on even after a
        // timeout.
        ensureLoggedIn();
        // A call is blocked only by an oversea build combined with an account whose country is not
        // CN; a domestic build serves every account.
        if (isOverseaApk() && isOverseaUser()) {
            DMLog.i(TAG, "getBleDevices not support oversea users");
            return new ArrayList<>();
        }
        List<BleDevice> devices = repository.getAllBleDevices();
        if (devices == null) {
            DMLog.e(TAG, "getBleDevices devices is null");
            return new ArrayList<>();
        }
        // Example: a filter with devId "A" keeps only devices whose devId equals "A", while a null
        // filter or an empty devId returns the repository's list as it is.
        if (filter == null || TextUtils.isEmpty(filter.getDevId())) {
            return devices;
        }
        return devices.stream().filter(device -> filter.getDevId().equals(device.getDevId()))
            .collect(Collectors.toList());
    }

    @Override
    public ErrorCode registerBleDevice(BleDevice bleDevice) throws RemoteException {
        ensureLoggedIn();
        if (isOverseaApk() && isOverseaUser()) {
            DMLog.i(TAG, "registerBleDevice not support oversea users");
            return ErrorCode.FAIL;
        }
        return repository.addBleDevice(bleDevice);
    }

    @Override
    public ErrorCode unregisterBleDevice(String devId) throws RemoteException {
        ensureLoggedIn();
        if (isOverseaApk() && isOverseaUser()) {
            DMLog.i(TAG, "unregisterBleDevice not support oversea users");
            return ErrorCode.FAIL;
        }
        return repository.deleteBleDevice(devId);
    }

    @Override
    public ErrorCode syncWithCloud() throws RemoteException {
        ensureLoggedIn();
        if (isOverseaApk() && isOverseaUser()) {
            DMLog.i(TAG, "syncWithCloud not support oversea users");
            return ErrorCode.FAIL;
        }
        // 从云端同步iConnect蓝牙关联数据到本端
        return repository.syncBleDevices();
    }

    @Override
    public void clearAllLocalBleDevices() throws RemoteException {
        // This method does not call ensureLoggedIn, so the country check uses whatever country
        // code the account holds at this moment.
        if (isOverseaApk() && isOverseaUser()) {
            DMLog.i(TAG, "clearAllLocalBleDevices not support oversea users");
            return;
        }
        repository.deleteAllBleDevices();
    }

    @Override
    public ErrorCode watchDevice(DeviceWatchRequest request) throws RemoteException {
        return ErrorCode.FAIL;
    }

    @Override
    public ErrorCode unwatchDevice(DeviceUnwatchRequest request) throws RemoteException {
        return ErrorCode.FAIL;
    }

    /**
     * Returns at once when the account reports a login; otherwise it starts the account and blocks
     * the calling binder thread for up to LOGIN_TIMEOUT seconds on the latch. Neither a timeout
     * nor an interrupt reaches the caller, and the calling method goes on either way.
     */
    private void ensureLoggedIn() {
        if (honorAccount.isLoggedIn()) {
            return;
        }
        honorAccount.start();
        try {
            DMLog.i(TAG, "login latch result: " + loginLatch.await(LOGIN_TIMEOUT, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            DMLog.e(TAG, e.getMessage());
        }
    }

    private boolean isOverseaApk() {
        return Utils.isOversea();
    }

    private boolean isOverseaUser() {
        String countryCode = honorAccount.getCountryCode();
        // Only an exact "CN" or "cn" counts as domestic; a null code, "Cn" or any other value
        // makes the user oversea.
        return !("CN".equals(countryCode) || "cn".equals(countryCode));
    }

    private void setBaseUrl() {
        GrsBaseInfo grsBaseInfo = new GrsBaseInfo();
        grsBaseInfo.setAppName(GRS_APP_NAME);
        // The account's country code decides which regional address the GRS lookup returns.
        grsBaseInfo.setSerCountry(honorAccount.getCountryCode());
        GrsClient grsClient = new GrsClient(context, grsBaseInfo);
        String url = grsClient.synGetGrsUrl(GRS_SERVICE_NAME, CLOUD_SPACE_KEY);
        // On an empty lookup result the REST client keeps its previous base URL, which at first is
        // the one from the base_url string resource.
        if (!TextUtils.isEmpty(url)) {
            DMLog.i(TAG, "base url: " + PrivacyPrintUtils.getPriPrint(url, 22));
            restClient.setBaseUrl(url);
        } else {
            DMLog.w(TAG, "cloud space grs url is empty");
        }
    }
}
