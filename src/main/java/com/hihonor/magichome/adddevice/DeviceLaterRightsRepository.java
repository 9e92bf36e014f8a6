/*
 * Holds the identity of one device being added and runs its rights-confirmation calls, posting
 * each result to LiveData that the caller passes in. initFromIntent fills the device fields, and
 * every query reads deviceId, productId and partnerId, so it has to run first.
 * fetchConfirmRightGuide and sendConfirmRightAuth are one-shot requests whose callbacks post a
 * response, or null on error. startRightQuery runs two PollingOperators together: a one-second
 * countdown that posts the remaining seconds, and a five-second cloud status poll. Whichever one
 * ends first stops both and posts a single boolean. The querySuccess and hasRights flags are
 * shared by both loops and make any later ticks return without doing anything.
 */
package com.hihonor.magichome.adddevice;

import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.magichome.adddevice.models.RightsInfoAuthQuery;
import com.hihonor.magichome.adddevice.models.RightsInfoGuide;
import com.hihonor.magichome.deviceconnecting.PollingOperator;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.homemanager.HomeDataRepository;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

public class DeviceLaterRightsRepository {
    private static final String TAG = "CloudConTag_"
            + DeviceLaterRightsRepository.class.getSimpleName();

    /**
     * Cap on status polls: the 13th poll stops the loop without sending a request, so at most 12
     * cloud queries are made.
     */
    private static final int MAX_RETRY_SYNC_COUNT = 12;

    /**
     * Number of polls made in the current query run; startRightQuery resets it to 0.
     */
    public int syncCount;
    /**
     * Seconds left in the countdown. startConfirmCountDown resets it to 60 or to a positive
     * timeOut, and each countdown tick lowers it by one.
     */
    public int countDownSeconds = 60;

    public MutableLiveData<Integer> progressLiveData;//进度更新
    public MutableLiveData<Boolean> rightQueryLiveData;//权限查询结果
    public MutableLiveData<ResponseEntity<RightsInfoGuide>> guideLiveData;//信息结果
    public MutableLiveData<ResponseEntity<RightsInfoAuthQuery>> authLiveData;//授权结果

    public String deviceId;//设备ID
    public String deviceName;
    public String deviceType;
    public String productId;
    /**
     * Read from the "mideaConfirmRight" intent extra; it is 0 when the extra is absent.
     */
    public int confirmRightFlag = 0;//注册权限确认标识
    public String nodeId;
    /**
     * Makes countdown ticks return early. It is cleared when a countdown starts and set by
     * stopConfirmRightQueryPolling; volatile because the polling callbacks read it.
     */
    public volatile boolean hasRights = false;
    public PollingOperator countDownPolling = null;
    public String partnerId;
    public PollingOperator rightQueryPolling = null;
    /**
     * Makes status polls return early and stop. It is set by stopConfirmRightQueryPolling,
     * whichever path ended the query.
     */
    public volatile boolean querySuccess = false;//权限查询标识

    /**
     * 获取设备授权点击进行授权标记
     */
    public void sendConfirmRightAuth(MutableLiveData<ResponseEntity<RightsInfoAuthQuery>> liveData) {
        this.authLiveData = liveData;
        HomeDataRepository.getInstance().queryRightsAuth(deviceId, productId, partnerId,
            this::onSendConfirmRightAuthResult, this::onSendConfirmRightAuthError);
    }

    public final void onConfirmRightGuideLoaded(ResponseEntity responseEntity) throws Throwable {
        LogUtil.logInfo(TAG, "getConfirmRightGuide end");
        notifyGuideUpdate(responseEntity);
    }

    public final void onConfirmRightGuideError(Throwable throwable) throws Throwable {
        LogUtil.logError(TAG, "getConfirmRightGuide throwable ", throwable.getMessage());
        notifyGuideUpdate(null);
    }

    /**
     * 调用接口查询是否真机点击过确认接入
     * mideaConfirmRight:1 未确认,3确认成功
     */
    public void startRightQuery(int timeOut, MutableLiveData<Boolean> liveData,
            MutableLiveData<Integer> progressLiveData) {
        // The LiveData references are stored before polling starts, because the notify methods
        // drop results while they are null.
        this.rightQueryLiveData = liveData;
        this.progressLiveData = progressLiveData;
        startConfirmCountDown(timeOut);
        // Cleared only after startConfirmCountDown, which itself clears hasRights. Both flags are
        // false once both loops are running.
        querySuccess = false;
        syncCount = 0;
        rightQueryPolling = new PollingOperator();
        // The error callback only logs, so a polling failure neither posts a result nor stops the
        // countdown. The countdown still ends the run with false.
        rightQueryPolling.startPolling(5000L,
                this::pollConfirmRightQuery, DeviceLaterRightsRepository::onQueryPollingError);
    }

    public static void onQueryPollingError() {
        LogUtil.logError(TAG, "queryConfirmRightQuery polling throwable");
    }

    public final void pollConfirmRightQuery() {
        // True once either loop has finished, so a tick that is already queued after the stop
        // posts nothing.
        if (querySuccess) {
            LogUtil.logInfo(TAG, "queryConfirmRightQuery isSuccess true");
            stopConfirmRightQueryPolling();
            return;
        }
        LogUtil.logInfo(TAG, "queryConfirmRightQuery syncCount= " + syncCount);
        // The counter is raised before the cap check. For example, the 12th poll sees 12 and
        // queries; the 13th sees 13 > 12, stops and posts false.
        syncCount += 1;
        if (syncCount > MAX_RETRY_SYNC_COUNT) {
            LogUtil.logWarn(TAG, "queryConfirmRightQuery MAX_RETRY_SYNC_COUNT");
            stopConfirmRightQueryPolling();
            notifyConfirmRightQuery(false);
            return;
        }
        LogUtil.logInfo(TAG, "queryConfirmRightQuery syncFromCloud start");
        syncConfirmRightQueryFromCloud();
    }

    public final void syncConfirmRightQueryFromCloud() {
        HomeDataRepository.getInstance().queryRightsQuery(deviceId, productId, partnerId,
                this::handleConfirmRightQueryResult, DeviceLaterRightsRepository::logQueryRightError);
    }

    /**
     * Null, failed or empty responses are ignored, so polling continues until the cap or the
     * countdown. Only the two confirm-right values handled here end the run, and any other value
     * keeps polling.
     */
    public final void handleConfirmRightQueryResult(final ResponseEntity responseEntity) throws Throwable {
        if (responseEntity == null) {
            LogUtil.logWarn(TAG, "queryConfirmRightQuery responseEntity is null");
            return;
        }
        if (responseEntity.isFailed() || responseEntity.getData() == null) {
            LogUtil.logWarn(TAG, "queryConfirmRightQuery failed " + responseEntity.getErrorCode());
            return;
        }
        RightsInfoAuthQuery mData = (RightsInfoAuthQuery) responseEntity.getData();
        int mideaConfirmRight = mData.getMideaConfirmRight();
        LogUtil.logInfo(TAG, "queryConfirmRightQuery mideaConfirmRight= " + mideaConfirmRight);
        // Both loops are stopped before the notify call, so no countdown tick or poll can post a
        // second result afterwards.
        if (mideaConfirmRight == 3) {
            stopRegisterCountDown();
            stopConfirmRightQueryPolling();
            notifyConfirmRightQuery(true);
            return;
        }
        if (mideaConfirmRight == 1) {
            stopRegisterCountDown();
            stopConfirmRightQueryPolling();
            notifyConfirmRightQuery(false);
        }
    }

    public static void logQueryRightError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "queryConfirmRightQuery throwable ", throwable);
    }

    public final void startConfirmCountDown(int timeOut) {
        LogUtil.logInfo(TAG, "startConfirmCountDown timeOut= " + timeOut);
        // Stops any earlier countdown, so calling startRightQuery again does not leave two tickers
        // running.
        stopRegisterCountDown();
        countDownSeconds = 60;
        hasRights = false;
        // A timeOut of zero or less keeps the 60-second default.
        if (timeOut > 0) {
            countDownSeconds = timeOut;
        }

        countDownPolling = new PollingOperator();
        countDownPolling.startPolling(1000L,
                this::tickCountDown, DeviceLaterRightsRepository::onCountDownError);
    }

    public static void onCountDownError() {
        LogUtil.logError(TAG, "startConfirmCountDown error");
    }

    /**
     * Posts the current value before lowering it. With 3 seconds the posted values are 3, 2, 1, 0,
     * and the tick that posts 0 also ends the run with false, which makes timeOut + 1 ticks in
     * all.
     */
    public final void tickCountDown() {
        if (hasRights) {
            LogUtil.logWarn(TAG, "startConfirmCountDown hasRights");
            return;
        }

        showCountDownProgress(countDownSeconds);
        if (countDownSeconds > 0) {
            countDownSeconds -= 1;
            return;
        }

        LogUtil.logInfo(TAG, "startConfirmCountDown finish");
        stopRegisterCountDown();
        stopConfirmRightQueryPolling();
        notifyConfirmRightQuery(false);
    }

    public final void stopRegisterCountDown() {
        LogUtil.logInfo(TAG, "stopRegisterCountDown");
        if (countDownPolling != null) {
            countDownPolling.stopPolling();
            countDownPolling = null;
        }
    }

    public final void stopConfirmRightQueryPolling() {
        LogUtil.logInfo(TAG, "stopConfirmRightQueryPolling");
        // Sets both flags even when the query was never started, so any tick still pending from
        // either loop returns early.
        querySuccess = true;
        hasRights = true;
        if (rightQueryPolling != null) {
            rightQueryPolling.stopPolling();
            rightQueryPolling = null;
        }
    }

    /**
     * Ends both loops. Because stopConfirmRightQueryPolling sets the done flags, a query started
     * later needs startRightQuery to reset them.
     */
    public void stopPolling() {
        stopRegisterCountDown();
        stopConfirmRightQueryPolling();
    }

    public final void showCountDownProgress(int second) {
        // postValue delivers the value on the main thread, so this can be called from polling
        // threads.
        if (progressLiveData == null) {
            LogUtil.logError(TAG, "showCountDownProgress fail, mProgressLiveData is null");
            return;
        }
        progressLiveData.postValue(second);
    }

    public final void notifyConfirmRightQuery(boolean isSuccess) {
        if (rightQueryLiveData == null) {
            LogUtil.logError(TAG, "notifyConfirmRightQuery fail, mDeviceLiveData is null");
            return;
        }
        rightQueryLiveData.postValue(isSuccess);
    }

    public final void notifyConfirmRightAuth(ResponseEntity<RightsInfoAuthQuery> responseEntity) {
        if (authLiveData == null) {
            LogUtil.logError(TAG, "notifyConfirmRightAuth fail, mDeviceLiveData is null");
            return;
        }
        authLiveData.postValue(responseEntity);
    }

    /**
     * A null response is forwarded as null, which is the same signal the error path sends.
     */
    public final void onSendConfirmRightAuthResult(ResponseEntity responseEntity) throws Throwable {
        if (responseEntity == null) {
            LogUtil.logWarn(TAG, "sendConfirmRightAuth responseEntity is null");
            notifyConfirmRightAuth(null);
            return;
        }
        LogUtil.logInfo(TAG, "sendConfirmRightAuth mideaConfirmRight end");
        notifyConfirmRightAuth(responseEntity);
    }

    public final void onSendConfirmRightAuthError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "sendConfirmRightAuth throwable ", throwable);
        notifyConfirmRightAuth(null);
    }

    public final void notifyGuideUpdate(ResponseEntity<RightsInfoGuide> rightsInfoGuide) {
        if (guideLiveData == null) {
            LogUtil.logError(TAG, "notifyDevicesDataUpdate fail, mDeviceLiveData is null");
            return;
        }
        guideLiveData.postValue(rightsInfoGuide);
    }

    /**
     * 获取权限确认引导信息
     */
    public void fetchConfirmRightGuide(MutableLiveData<ResponseEntity<RightsInfoGuide>> liveData) {
        this.guideLiveData = liveData;
        // Device and partner ids are masked before logging; the product id is logged as is.
        LogUtil.logInfo(TAG, "getConfirmRightGuide mDevId&mPrdId&mPartnerId= "
                + SecurityUtil.maskEdges(deviceId) + ", " + productId + ", "
                + SecurityUtil.maskContact(partnerId));
        HomeDataRepository.getInstance().queryRightsGuide(deviceId, productId, partnerId,
            this::onConfirmRightGuideLoaded, this::onConfirmRightGuideError);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Fills every field from the extras without checking them. A null intent leaves the earlier
     * values in place.
     */
    public void initFromIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        deviceId = IntentHelper.getStringSafe(intent, "deviceID");
        productId = IntentHelper.getStringSafe(intent, "prodId");
        deviceName = IntentHelper.getStringSafe(intent, "deviceNAME");
        deviceType = IntentHelper.getStringSafe(intent, "deviceType");
        nodeId = IntentHelper.getStringSafe(intent, "nodeId");
        partnerId = IntentHelper.getStringSafe(intent, "partnerId");
        confirmRightFlag = IntentHelper.getIntSafe(intent, "mideaConfirmRight", 0);
        LogUtil.logInfo(TAG, "prdId&devType&partnerId&nodeId= , " + productId
                + ", " + SecurityUtil.maskContact(deviceType)
                + ", " + SecurityUtil.maskContact(partnerId)
                + ", " + SecurityUtil.maskEdges(nodeId));
        // When the intent has no partnerId, it is taken from the locally stored device found by
        // nodeId. If that lookup throws or finds nothing, partnerId stays empty.
        if (TextUtils.isEmpty(partnerId)) {
            Device device = null;
            try {
                device = DeviceProfileManager.getInstance(HonorApplicationUtil.getContext()).getDeviceById(nodeId);
            } catch (DeviceException e) {
                LogUtil.logErrorWithThrowable(TAG, "getDeviceById DeviceException ", e);
            }
            if (device != null) {
                partnerId = device.getPartnerId();
                LogUtil.logInfo(TAG, "getDeviceById mPartnerId is null");
            }
        }
    }
}
