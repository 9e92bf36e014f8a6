/*
 * Polls a router's WAN detection status and turns its answers into one result code for a caller. A
 * single instance holds all state, and three response callbacks drive the work. Each callback asks
 * again through mTimer after DETECT_DELAY_TIME until a finish condition or a retry limit is met.
 * The status poll is started by getWanStatus or getWanPppoeStatus and counted by mWanDetectCount;
 * the scanning poll is started by postWanDetect, getDhcpAgain or getStaticIp and counted by
 * mDetectCount; the Wi-Fi offload poll is started by getWifiOffload and keeps its own counter. The
 * adapter, loop MAC, one-line learn and config flags are read on every response, so changing them
 * during a poll changes how later responses are judged.
 */
package com.hihonor.routerplugin.detect;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.callback.OnHttpReqCallback;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.model.AutoSearchConnectEntityModel;
import com.hihonor.comp.link.entity.entity.model.DefaultWanInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.DetectWanStatusEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.util.ArrayList;

/**
 * WanLan detect controller
 */
public class WanDetectController {
    private static final String TAG = "WanDetectController";

    /**
     * Retry limit for the status and scanning polls when no loop MAC is set, and the success limit
     * for the Wi-Fi offload poll. Each retry raises its counter before the next request, so after
     * the tenth retry the next response sees the counter at 10.
     */
    private static final int WAN_DETECT_MAX_COUNT = 10;

    /**
     * Error limit of the Wi-Fi offload poll. From a zero counter, failed getDefaultWanInfo calls
     * are retried while the counter is 3 or less, so the request goes out five times before
     * onRequestFailure.
     */
    private static final int OFFLOAD_MAX_COUNT = 3;

    /**
     * Longer limit used while a loop MAC is set. mDetectCount must reach it for
     * handleWanLanAdapterTimeout, or pass it for the one-line-learn finish.
     */
    private static final int OLD_LEARN_MAX_COUNT = 40;

    private static final int NOT_WAN_LAN_DETECT_MAX_COUNT = 8;

    /**
     * wanResult value written into every status response while mIsFromPppoe is set.
     */
    private static final String WAN_RESULT_PPPOE = "1";

    /**
     * The scanning poll reports IP_Routed for this wanResult and PPP_Routed for any other value.
     */
    private static final String WAN_RESULT_IP = "2";

    /**
     * wanResult meaning nothing found yet; with access Up it keeps the adapter checks waiting.
     */
    private static final String WAN_RESULT_NULL = "0";

    /**
     * Access status for a port without link; in the scanning poll it ends detection at once with
     * ERROR_LAYER2_DOWN.
     */
    private static final String STATE_DOWN = "Down";

    private static final String STATE_UP = "Up";

    // wan link http status--0: no detection
    public static final int HTTP_STATUS_NO_DETECT = 0;

    // wan link http status--1：detecting
    public static final int HTTP_STATUS_DETECTING = 1;

    // wan link http status--2：detection success
    public static final int HTTP_STATUS_SUCCESS = 2;

    // wan http link status--3: detection failure
    public static final int HTTP_STATUS_FAILURE = 3;

    /**
     * Excluded along with 0 and 1 when deciding whether the HTTP check is over, so only other
     * statuses count as final.
     */
    public static final int NO_HTTP_STATUS = -1;

    // successful can setting
    public static final int ERROR_FINISH = 0;

    // Layer2 not link
    public static final int ERROR_LAYER2_DOWN = -1;

    // ErrAuthFail
    public static final int ERROR_AUTH_FAILED = -2;

    // ErrAuthMacLimit
    public static final int ERROR_AUTH_MAC_LIMIT = -3;

    // ErrAuthUserLimit
    public static final int ERROR_AUTH_USER_LIMIT = -4;

    // ErrNoAnswer
    public static final int ERROR_NO_ANSWER = -5;

    // Unknown
    public static final int ERROR_UNKNOWN = -6;

    // unknown MAC address
    public static final int ERROR_UNKNOWN_MAC = -8;

    // default error code
    public static final int ERROR_DEFAULT = -9;

    // layer 2 link down
    private static final String ERROR_CONNECT_DOWN = "ErrLayer2Down";

    // authorize failed
    private static final String ERROR_AUTH_FAIL = "ErrAuthFail";

    // authorize mac failed
    private static final String ERROR_AUTH_MAC_MESSAGE = "ErrAuthMacLimit";

    // authorize user failed
    private static final String ERROR_AUTH_USER_MESSAGE = "ErrAuthUserLimit";

    // connect no answer failed
    private static final String ERROR_NO_ANSWER_MESSAGE = "ErrNoAnswer";

    // unknown error failed
    private static final String ERROR_UNKNOWN_MESSAGE = "Unknown";

    /**
     * isDhcpOrPppoe accepts only this value and PPP_Routed; the scanning poll writes one of the
     * two back into the model before reporting.
     */
    private static final String DHCP_ROUTER = "IP_Routed";

    private static final String PPPOE_ROUTER = "PPP_Routed";

    /**
     * Delay handed to mTimer.setTimeout between one response and the next request of the same
     * poll.
     */
    private static final int DETECT_DELAY_TIME = 1500;

    private static final String SCAN_FINISH_STATUS = "Finished";

    /**
     * Returned by the adapter checks when they reach no decision, so onResponse goes on to the
     * common judge.
     */
    private static final int RESULT_DEFAULT = 0;

    /**
     * The callback has already been told, so the poll stops.
     */
    private static final int RESULT_FINISH = 1;

    /**
     * onResponse should schedule another request.
     */
    private static final int RESULT_RETRY = 2;

    /**
     * Zero used as a counter reset value, as the port count for no ports, and as the list index in
     * getCallback.
     */
    private static final int DEFAULT_ACCESS_COUNT = 0;

    /**
     * First argument of onRequestSuccess asking the caller to handle configuration; it is sent
     * only from the scanning timeout, when isMatchConfigCondition holds and mIsConfigFlag is
     * false.
     */
    private static final int HANDLE_CONFIG = 1;

    /**
     * First argument for every other result.
     */
    private static final int DEFAULT_CONFIG = 0;

    /**
     * Guards the creation of sInstance in getInstance.
     */
    private static final Object LOCK = new Object();

    /**
     * volatile, so the unlocked first check in getInstance sees a fully built instance.
     */
    private static volatile WanDetectController sInstance;

    /**
     * WAN whose id postWanDetect sends; each detect call replaces it.
     */
    private DefaultWanInfoEntityModel mDefaultWanInfo = new DefaultWanInfoEntityModel();

    /**
     * Set when the search has finished while a DHCP link's HTTP check is still 0 or 1. Nothing in
     * this class clears it, and at the scanning timeout it turns ERROR_FINISH into
     * ERROR_UNKNOWN_MAC.
     */
    private boolean mIsFinishSearchScanning = false;

    /**
     * Cleared at the start of each valid scanning response and set when the search has finished
     * with a final HTTP status, so it reflects only the current response.
     */
    private boolean mIsFinishHttpScanning = false;

    private boolean mIsFinishSearchDetect = false;

    /**
     * Set by the common judge when a DHCP or PPPoE link reports a final HTTP status, and cleared
     * as soon as it is read.
     */
    private boolean mIsFinishHttpDetect = false;

    /**
     * When true, adapter checks run before the common judge in both status polls, and the Wi-Fi
     * offload poll waits for the link to come up.
     */
    private boolean mIsWanLanAdapter;

    /**
     * Selects the 40-poll limit over the 10-poll one in the scanning poll. While it is set, the
     * 10-poll timeout of the common scanning judge does not apply.
     */
    private boolean mIsLoopMac;

    /**
     * Set by getWanPppoeStatus; while true, each status response has its wanResult overwritten
     * with "1" before it is judged.
     */
    private boolean mIsFromPppoe = false;

    /**
     * Only stored and read back through isDhcpDetect; getDhcpAgain and getStaticIp set it.
     */
    private boolean mIsDhcpDetect = false;

    /**
     * When true and the WAN access is Up, detect checks the status once before it starts a search.
     */
    private boolean mIsFromFirstGuideActivity = false;

    /**
     * Together with mIsLoopMac, this lets scanning finish after more than 40 polls, with a
     * connection type taken from wanResult.
     */
    private boolean mIsSupportOneLineLearn;

    /**
     * When true, an ErrAuthFail during scanning does not end the poll, and the HANDLE_CONFIG
     * result is not sent.
     */
    private boolean mIsConfigFlag;

    /**
     * Target of all results. Each poll response overwrites it with getCallback(), so a registered
     * callback replaces the one given to detect.
     */
    private OnHttpReqCallback mDetectCallback;

    /**
     * Holds at most one callback, because registerCallback clears it before adding.
     */
    private ArrayList<OnHttpReqCallback> mCallbackList = new ArrayList<>(16);

    /**
     * Retry count of the status poll; zeroed by getInstance, getWanStatus, getWanPppoeStatus and
     * every finish of that poll.
     */
    private int mWanDetectCount = 0;

    /**
     * Retry count of the scanning poll; zeroed by getInstance, getDhcpAgain, getStaticIp and every
     * finish of that poll.
     */
    private int mDetectCount = 0;

    /**
     * Status poll. A valid response goes to the adapter checks first when mIsWanLanAdapter is set,
     * then to the common judge. An error response resets the counter and reports onRequestFailure
     * with no retry.
     */
    private EntityResponseCallback mDetectWanStatusCallback = new EntityResponseCallback() {
        // Counts the retry before scheduling, so the response to this request already sees the
        // higher count.
        private void detectWanInfo() {
            LogUtil.debug(TAG, "detectWanInfo");
            mWanDetectCount++;
            mTimer.setTimeout(new OnTimeCallback() {
                @Override
                public void onTime() {
                    mEntity.getDetectWanStatus(mDetectWanStatusCallback);
                }
            }, DETECT_DELAY_TIME);
        }

        @Override
        public void onResponse(BaseEntityModel model) {
            // Fetched again on every response, so a callback registered mid-poll receives the
            // result.
            mDetectCallback = getCallback();
            // With no callback to report to, the poll stops here and no retry is scheduled.
            if (mDetectCallback == null) {
                LogUtil.warn(TAG, "detectWanStatusCallback detectCallback is null");
                return;
            }
            if (model instanceof DetectWanStatusEntityModel && model.errorCode
                    == 0) {
                DetectWanStatusEntityModel detectModel = (DetectWanStatusEntityModel) model;
                LogUtil.debug(TAG, "wanDetectCount：", mWanDetectCount,
                        " wan isConnected = ", detectModel.isConnected());
                // The cast refers to the same object as detectModel, so the forced value is what
                // both judges read.
                if (mIsFromPppoe) {
                    ((DetectWanStatusEntityModel) model).setWanResult(WAN_RESULT_PPPOE);
                }
                if (mIsWanLanAdapter) { //other share port first judge
                    int isWanLanAdapterFlag = dealWanLanModelDetectResult(detectModel, model);
                    // RESULT_DEFAULT falls through to the common judge below.
                    if (isWanLanAdapterFlag == RESULT_FINISH) {
                        return;
                    }
                    if (isWanLanAdapterFlag == RESULT_RETRY) {
                        detectWanInfo();
                        return;
                    }
                    LogUtil.debug(TAG, "isWanLanAdapter else");
                }
                // common judge
                int isCommonFlag = dealCommonModelDetectResult(detectModel, model);
                // RESULT_FINISH needs nothing more, because the judge has already called the
                // callback.
                if (isCommonFlag == RESULT_RETRY) {
                    detectWanInfo();
                } else {
                    LogUtil.debug(TAG, "commonResultFlag: ", isCommonFlag);
                }
            } else {
                LogUtil.debug(TAG, "trigger wan detect 2");
                // An error response ends this poll at once; the counter is zeroed for the next
                // run.
                mWanDetectCount = 0;
                mDetectCallback.onRequestFailure(DEFAULT_CONFIG, 0, model);
            }
        }
    };

    /**
     * Scanning poll, fed by getDetectWanStatus after a search request. Unlike the status poll, an
     * error response schedules another request instead of failing.
     */
    private EntityResponseCallback mScanningWanTypeCallback = new EntityResponseCallback() {
        // A single timer callback reused for every retry of this poll.
        private OnTimeCallback mDetectTimeCallback = new OnTimeCallback() {
            @Override
            public void onTime() {
                mEntity.getDetectWanStatus(mScanningWanTypeCallback);
            }
        };

        private void detectWanInfo() {
            LogUtil.info(TAG, "detectWanInfo");
            mDetectCount++;
            mTimer.setTimeout(mDetectTimeCallback, DETECT_DELAY_TIME);
        }

        @Override
        public void onResponse(BaseEntityModel model) {
            mDetectCallback = getCallback();
            if (mDetectCallback == null) {
                LogUtil.warn(TAG, "scanningWanTypeCallback detectCallback is null");
                return;
            }
            if (model instanceof DetectWanStatusEntityModel && model.errorCode
                    == 0) {
                DetectWanStatusEntityModel detectModel = (DetectWanStatusEntityModel) model;
                // Cleared first so that only the present response can set it in
                // isFinishHttpScanningDetectResult.
                mIsFinishHttpScanning = false;
                LogUtil.info(TAG, "in scanning wan type isConnect = ", detectModel.isConnected(),
                        ", isWanLanAdapter = ", mIsWanLanAdapter, ", detectCount = ",
                        mDetectCount);
                // Adapter checks can finish or retry on their own; only RESULT_DEFAULT reaches the
                // common judge.
                if (mIsWanLanAdapter) { //other share port first judge
                    int isWanLanAdapterFlag =
                            dealScanningWanLanModelDetectResult(detectModel, model);
                    if (isWanLanAdapterFlag == RESULT_FINISH) {
                        return;
                    }
                    if (isWanLanAdapterFlag == RESULT_RETRY) {
                        detectWanInfo();
                        return;
                    }
                    LogUtil.debug(TAG, "isWanLanAdapter else");
                }
                // common judge
                int isCommonFlag = dealScanningCommonModelDetectResult(detectModel, model);
                if (isCommonFlag == RESULT_RETRY) {
                    detectWanInfo();
                } else {
                    LogUtil.debug(TAG, "dealScanningCommonModelDetectResult: ", isCommonFlag);
                }
            } else {
                LogUtil.debug(TAG, "scanningWanTypeCallback detectWanInfo failed");
                // Error responses still raise mDetectCount, so they use up the retry budget seen
                // by later valid responses.
                detectWanInfo();
            }
        }
    };

    /**
     * Wi-Fi offload poll. Without the adapter flag, the first valid response finishes with
     * ERROR_FINISH. With it, the poll waits until access is not Down and the link is connected, or
     * reports ERROR_LAYER2_DOWN once the counter passes 10.
     */
    private EntityResponseCallback mWifiOffLoadCallback = new EntityResponseCallback() {
        // Lives inside this callback, so getInstance does not reset it. It is zeroed on each
        // finish and shared by the success and error retry paths.
        private int mWifiOffloadCount = DEFAULT_ACCESS_COUNT;

        private OnTimeCallback mDetectTimeCallback = new OnTimeCallback() {
            @Override
            public void onTime() {
                mEntity.getDefaultWanInfo(mWifiOffLoadCallback);
            }
        };

        private void detectWifiOffload() {
            LogUtil.debug(TAG, "detectWifiOffload");
            mWifiOffloadCount++;
            mTimer.setTimeout(mDetectTimeCallback, DETECT_DELAY_TIME);
        }

        @Override
        public void onResponse(BaseEntityModel model) {
            mDetectCallback = getCallback();
            if (mDetectCallback == null) {
                LogUtil.info(TAG, "wifiOffLoadcallback detectCallback is null");
                return;
            }
            if (model instanceof DefaultWanInfoEntityModel && model.errorCode
                    == 0) {
                DefaultWanInfoEntityModel wifiModel = (DefaultWanInfoEntityModel) model;
                LogUtil.info(TAG, "in sanning wifioff load wan isConnect = ", wifiModel.isConnected(),
                        ", isWanLanAdapter = ",
                        mIsWanLanAdapter,
                        ", detectCount = ",
                        mWifiOffloadCount);

                if (mIsWanLanAdapter) {
                    // Uses > rather than >=, so this poll allows eleven retries: after the
                    // eleventh retry the response sees 11 and ends.
                    if (mWifiOffloadCount > WAN_DETECT_MAX_COUNT) {
                        mWifiOffloadCount = 0;
                        mDetectCallback.onRequestSuccess(DEFAULT_CONFIG, ERROR_LAYER2_DOWN, model);
                        return;
                    }
                    // A null access status also passes this test, because equals is called on the
                    // constant.
                    if (!STATE_DOWN.equals(wifiModel.getAccessStatus()) && wifiModel.isConnected()) {
                        mWifiOffloadCount = 0;
                        mDetectCallback.onRequestSuccess(DEFAULT_CONFIG, ERROR_FINISH, model);
                        return;
                    }
                    // Not yet up and under the limit, so another request follows after the delay.
                    detectWifiOffload();
                } else {
                    mWifiOffloadCount = 0;
                    mDetectCallback.onRequestSuccess(DEFAULT_CONFIG, ERROR_FINISH, model);
                }
            } else {
                LogUtil.info(TAG, "getWifiOffload api fail");
                // Error path example: at counter 3 the poll retries once more (counter 4), and the
                // next failure ends it.
                if (mWifiOffloadCount > OFFLOAD_MAX_COUNT) {
                    mWifiOffloadCount = 0;
                    mDetectCallback.onRequestFailure(DEFAULT_CONFIG, 0, model);
                } else {
                    detectWifiOffload();
                }
            }
        }
    };

    /**
     * Issues every router request; the responses come back through the callbacks above.
     */
    private Entity mEntity = Entity.getIentity();

    /**
     * Schedules the delayed retries of all three polls.
     */
    private TimerTask mTimer = new TimerTask();

    /**
     * Private, so getInstance is the only way to obtain the controller.
     */
    private WanDetectController() {}

    /**
     * detect control
     *
     * @param wan wan model
     * @param mDetectCallback callback
     */
    public void detect(DefaultWanInfoEntityModel wan, OnHttpReqCallback mDetectCallback) {
        // Stored here, but detect(wan) replaces it with the registered callback when one exists.
        this.mDetectCallback = mDetectCallback;
        detect(wan);
    }

    /**
     * detect control
     *
     * @param defaultWan wan model
     */
    public void detect(DefaultWanInfoEntityModel defaultWan) {
        // With a null WAN, nothing is started and no callback is told.
        if (defaultWan == null) {
            LogUtil.info(TAG, "wan == null");
            return;
        }
        mDefaultWanInfo = defaultWan;
        mDetectCallback = getCallback();

        // Fast path for a first-guide caller with an Up link: a single status check. Only a
        // connected link with HTTP status 2 is reported at once; anything else starts a full
        // search.
        if (isFromFirstGuideActivity() && STATE_UP.equals(defaultWan.getAccessStatus())) {
            mEntity.getDetectWanStatus(new EntityResponseCallback() {
                @Override
                public void onResponse(BaseEntityModel model) {
                    if (model instanceof DetectWanStatusEntityModel && model.errorCode
                            == 0) {
                        LogUtil.info(TAG, "detect success");
                        DetectWanStatusEntityModel resultModel = (DetectWanStatusEntityModel) model;
                        if (resultModel.isConnected() && resultModel.getHttpStatus()
                                == HTTP_STATUS_SUCCESS) {
                            if (mDetectCallback != null) {
                                // Code 0 is the same value as ERROR_FINISH.
                                mDetectCallback.onRequestSuccess(DEFAULT_CONFIG, 0, resultModel);
                            } else {
                                LogUtil.info(TAG, "isConnected detectCallback null");
                            }
                        } else {
                            postWanDetect();
                        }
                    } else {
                        LogUtil.info(TAG, "detect fail");
                        if (mDetectCallback != null) {
                            // Failure is reported with a null model, not the response.
                            mDetectCallback.onRequestFailure(DEFAULT_CONFIG, 0, null);
                        } else {
                            LogUtil.info(TAG, "detect fail detectCallback null");
                        }
                    }
                }
            });
        } else {
            postWanDetect();
        }
    }

    /**
     * handle common callback
     *
     * @param detectModel entity model
     * @param baseEntityModel baseEntity model
     * @return result flag
     */
    private int dealCommonModelDetectResult(DetectWanStatusEntityModel detectModel,
            BaseEntityModel baseEntityModel) {
        // Router error reasons end the poll before anything else, even on the first response.
        if (isFinishCommonModelDetectResult(detectModel, baseEntityModel)) {
            return RESULT_FINISH;
        }

        // Example: a connected PPP_Routed link with HTTP status 3 sets mIsFinishHttpDetect; with
        // status 1 it only marks the search as done.
        if (detectModel.isConnected()) {
            if (isDhcpOrPppoe(detectModel) && isFinishDetect(detectModel)) {
                mIsFinishHttpDetect = true;
                LogUtil.debug(TAG, "isFinishHttpDetect is true");
            }

            if (isDhcpOrPppoe(detectModel) && isDetecting(detectModel)
                    && !mIsFinishSearchDetect) {
                mIsFinishSearchDetect = true;
            }
        }

        // Example: disconnected at count 4 retries; at count 10 the response falls through to the
        // timeout below.
        if (!detectModel.isConnected() && mWanDetectCount < WAN_DETECT_MAX_COUNT) {
            return RESULT_RETRY;
        }

        if (mIsFinishHttpDetect) {
            // Cleared on read, so a later response must set it again before it can end the poll.
            mIsFinishHttpDetect = false;
            // PPPoE finishes as soon as the HTTP check is final, whatever that final status is.
            if (PPPOE_ROUTER.equals(detectModel.getConnectionType())) {
                mDetectCallback.onRequestSuccess(DEFAULT_CONFIG, ERROR_FINISH, baseEntityModel);
                mWanDetectCount = 0;
                return RESULT_FINISH;
            }
            // DHCP needs status 2 or 3; another final status falls through to the count check.
            if (detectModel.getHttpStatus() == HTTP_STATUS_SUCCESS
                    || detectModel.getHttpStatus() == HTTP_STATUS_FAILURE) {
                mDetectCallback.onRequestSuccess(DEFAULT_CONFIG, ERROR_FINISH, baseEntityModel);
                mWanDetectCount = 0;
                return RESULT_FINISH;
            }
        }

        // At the limit the poll reports ERROR_FINISH, not an error code, whatever the link state.
        if (mWanDetectCount >= WAN_DETECT_MAX_COUNT) {
            mDetectCallback.onRequestSuccess(DEFAULT_CONFIG, ERROR_FINISH, baseEntityModel);
            mWanDetectCount = 0;
            return RESULT_FINISH;
        }

        return RESULT_RETRY;
    }

    /**
     * handle scanning common callback
     *
     * @param model detect model
     * @param baseEntityModel base model
     * @return result flag
     */
    private int dealScanningCommonModelDetectResult(DetectWanStatusEntityModel model,
            BaseEntityModel baseEntityModel) {
        // Access Down or an authentication failure wins over every other outcome of the scanning
        // poll.
        if (isFinishWanScanningDetectResult(model, baseEntityModel)) {
            LogUtil.info(TAG, "isFinishWanScanningDetectResult");
            return RESULT_FINISH;
        }
        if (isFinishHttpScanningDetectResult(model, baseEntityModel)) {
            LogUtil.info(TAG, "isFinishHttpScanningDetectResult");
            return RESULT_FINISH;
        }

        // Needs more than 40 polls; at exactly 40 with the adapter flag set,
        // handleWanLanAdapterTimeout below ends first with ERROR_LAYER2_DOWN.
        if (mIsSupportOneLineLearn && mDetectCount > OLD_LEARN_MAX_COUNT && mIsLoopMac) {
            mDetectCount = 0;
            // "2" gives IP_Routed; any other wanResult gives PPP_Routed.
            model.setConnectionType(WAN_RESULT_IP.equals(model.getWanResult()) ? DHCP_ROUTER :
                    PPPOE_ROUTER);
            mDetectCallback.onRequestSuccess(DEFAULT_CONFIG, ERROR_FINISH, model);
            return RESULT_FINISH;
        }

        // In adapter mode the config and unknown-MAC outcomes are never reached; this branch can
        // only retry or report ERROR_LAYER2_DOWN.
        if (mIsWanLanAdapter) {
            return handleWanLanAdapterTimeout(baseEntityModel);
        }
        // Example: with no loop MAC, the response after the tenth retry arrives with mDetectCount
        // at 10 and ends here.
        if (mDetectCount >= WAN_DETECT_MAX_COUNT && !mIsLoopMac) {
            // The config case reports HANDLE_CONFIG with code 0 and leaves the connection type
            // unchanged.
            if (isMatchConfigCondition(model) && !mIsConfigFlag) {
                mDetectCount = 0;
                mDetectCallback.onRequestSuccess(HANDLE_CONFIG, 0, model);
                return RESULT_FINISH;
            }

            mDetectCount = 0;
            model.setConnectionType(WAN_RESULT_IP.equals(model.getWanResult()) ? DHCP_ROUTER :
                    PPPOE_ROUTER);
            // A search that finished while DHCP was still untested turns the timeout into
            // ERROR_UNKNOWN_MAC.
            if (mIsFinishSearchScanning) {
                mDetectCallback.onRequestSuccess(DEFAULT_CONFIG, ERROR_UNKNOWN_MAC, model);
            } else {
                mDetectCallback.onRequestSuccess(DEFAULT_CONFIG, ERROR_FINISH, model);
            }
            return RESULT_FINISH;
        }

        return RESULT_RETRY;
    }

    /**
     * deal scanning detect result
     *
     * @param model detect model
     * @param baseModel base model
     * @return result flag
     */
    private int dealScanningWanLanModelDetectResult(DetectWanStatusEntityModel model,
            BaseEntityModel baseModel) {
        // Checks run in order. Down with ports waits for the adapter timeout, Down with zero ports
        // fails at once, a Layer2-down reason with wanResult 0 or 2 fails at once, and Up with
        // wanResult 0 waits. A Down status with a negative port count matches neither of the first
        // two checks.
        if (STATE_DOWN.equals(model.getAccessStatus()) && model.getAccessPortCount() > 0) {
            return handleWanLanAdapterTimeout(baseModel);
        } else if (STATE_DOWN.equals(model.getAccessStatus())
                && model.getAccessPortCount() == DEFAULT_ACCESS_COUNT) {
            mDetectCount = 0;
            mDetectCallback.onRequestSuccess(DEFAULT_CONFIG, ERROR_LAYER2_DOWN, baseModel);
            return RESULT_FINISH;
        } else if ((WAN_RESULT_NULL.equals(model.getWanResult()) || WAN_RESULT_IP.equals(
                model.getWanResult()))
                && ERROR_CONNECT_DOWN.equals(model.getErrReason())) {
            mDetectCount = 0;
            mDetectCallback.onRequestSuccess(DEFAULT_CONFIG, ERROR_LAYER2_DOWN, model);
            return RESULT_FINISH;
        } else if (STATE_UP.equals(model.getAccessStatus()) && WAN_RESULT_NULL.equals(
                model.getWanResult())) {
            return handleWanLanAdapterTimeout(baseModel);
        }

        return RESULT_DEFAULT;
    }

    /**
     * deal wan lan result
     *
     * @param model detect model
     * @param baseModel base model
     * @return result flag
     */
    private int dealWanLanModelDetectResult(DetectWanStatusEntityModel model,
            BaseEntityModel baseModel) {
        // Same shape as the scanning adapter checks, but waiting goes through handlePppoeTimeout,
        // which reports ERROR_LAYER2_DOWN here because it is reached only with mIsWanLanAdapter
        // set.
        if (STATE_DOWN.equals(model.getAccessStatus()) && model.getAccessPortCount() > 0) {
            return handlePppoeTimeout(baseModel);
        } else if (STATE_DOWN.equals(model.getAccessStatus())
                && model.getAccessPortCount() == DEFAULT_ACCESS_COUNT) {
            mWanDetectCount = 0;
            mDetectCallback.onRequestSuccess(DEFAULT_CONFIG, ERROR_LAYER2_DOWN, baseModel);
            return RESULT_FINISH;
        } else if (STATE_UP.equals(model.getAccessStatus()) && WAN_RESULT_NULL.equals(
                model.getWanResult())) {
            return handlePppoeTimeout(baseModel);
        }

        return RESULT_DEFAULT;
    }

    /**
     * get detect callback
     *
     * @return callback
     */
    private OnHttpReqCallback getCallback() {
        // Falls back to the callback stored by detect when nothing is registered; otherwise
        // DEFAULT_ACCESS_COUNT (0) picks the single registered callback.
        if (mCallbackList == null || mCallbackList.isEmpty()) {
            return mDetectCallback;
        }

        return mCallbackList.get(DEFAULT_ACCESS_COUNT);
    }

    /**
     * get singleton instance
     *
     * @return singleton instance
     */
    public static WanDetectController getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists yet.
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new WanDetectController();
                }
            }
        }

        // The counters are reset on every call, even during a running poll, so fetching the
        // instance restarts both retry budgets.
        sInstance.mDetectCount = 0;
        sInstance.mWanDetectCount = 0;
        return sInstance;
    }

    /**
     * hand PPPOE
     */
    private int handlePppoeTimeout(BaseEntityModel baseModel) {
        // Reads the status poll's counter; below 10 it asks for another request.
        if (mWanDetectCount >= WAN_DETECT_MAX_COUNT) {
            mWanDetectCount = 0;
            if (mIsWanLanAdapter) {
                mDetectCallback.onRequestSuccess(DEFAULT_CONFIG, ERROR_LAYER2_DOWN, baseModel);
            } else {
                mDetectCallback.onRequestSuccess(DEFAULT_CONFIG, ERROR_FINISH, baseModel);
            }
            return RESULT_FINISH;
        }

        return RESULT_RETRY;
    }

    /**
     * handle wan lan adapter detect timeout
     */
    private int handleWanLanAdapterTimeout(BaseEntityModel model) {
        // With a loop MAC it waits 40 polls, otherwise 10; both outcomes report ERROR_LAYER2_DOWN.
        if (mDetectCount >= OLD_LEARN_MAX_COUNT && mIsLoopMac) {
            mDetectCount = 0;
            mDetectCallback.onRequestSuccess(DEFAULT_CONFIG, ERROR_LAYER2_DOWN, model);
            return RESULT_FINISH;
        }
        if (mDetectCount >= WAN_DETECT_MAX_COUNT && !mIsLoopMac) {
            mDetectCount = 0;
            mDetectCallback.onRequestSuccess(DEFAULT_CONFIG, ERROR_LAYER2_DOWN, model);
            return RESULT_FINISH;
        }

        return RESULT_RETRY;
    }

    /**
     * judge detecting
     *
     * @param wanModel detect model
     * @return bool result
     */
    private boolean isDetecting(DetectWanStatusEntityModel wanModel) {
        // Status 1 (detecting) or 0 (not started) means the HTTP check is still pending.
        return wanModel.getHttpStatus() == HTTP_STATUS_DETECTING
                || wanModel.getHttpStatus() == HTTP_STATUS_NO_DETECT;
    }

    /**
     * check dhcp or pppoe
     *
     * @param wanModel wan model
     * @return bool result
     */
    private boolean isDhcpOrPppoe(DetectWanStatusEntityModel wanModel) {
        return PPPOE_ROUTER.equals(wanModel.getConnectionType()) || DHCP_ROUTER.equals(
                wanModel.getConnectionType());
    }

    /**
     * judge whether detect finish
     *
     * @param detectModel detect model
     * @param baseEntityModel base model
     * @return bool result
     */
    private boolean isFinishCommonModelDetectResult(DetectWanStatusEntityModel detectModel,
            BaseEntityModel baseEntityModel) {
        // Maps each known router reason to its code, for example ErrAuthFail to ERROR_AUTH_FAILED
        // (-2). A null or unknown reason returns false and judging goes on.
        String errReason = detectModel.getErrReason();
        if (ERROR_CONNECT_DOWN.equals(errReason)) {
            mWanDetectCount = 0;
            mDetectCallback.onRequestSuccess(DEFAULT_CONFIG, ERROR_LAYER2_DOWN, baseEntityModel);
            return true;
        } else if (ERROR_AUTH_FAIL.equals(errReason)) {
            mWanDetectCount = 0;
            mDetectCallback.onRequestSuccess(DEFAULT_CONFIG, ERROR_AUTH_FAILED, baseEntityModel);
            return true;
        } else if (ERROR_AUTH_MAC_MESSAGE.equals(errReason)) {
            mWanDetectCount = 0;
            mDetectCallback.onRequestSuccess(DEFAULT_CONFIG, ERROR_AUTH_MAC_LIMIT, baseEntityModel);
            return true;
        } else if (ERROR_AUTH_USER_MESSAGE.equals(errReason)) {
            mWanDetectCount = 0;
            mDetectCallback.onRequestSuccess(DEFAULT_CONFIG, ERROR_AUTH_USER_LIMIT, baseEntityModel);
            return true;
        } else if (ERROR_NO_ANSWER_MESSAGE.equals(errReason)) {
            mWanDetectCount = 0;
            mDetectCallback.onRequestSuccess(DEFAULT_CONFIG, ERROR_NO_ANSWER, baseEntityModel);
            return true;
        } else if (ERROR_UNKNOWN_MESSAGE.equals(errReason)) {
            mWanDetectCount = 0;
            mDetectCallback.onRequestSuccess(DEFAULT_CONFIG, ERROR_UNKNOWN, baseEntityModel);
            return true;
        }

        return false;
    }

    /**
     * is detect finished
     *
     * @param detectModel detect model
     * @return bool result
     */
    private boolean isFinishDetect(DetectWanStatusEntityModel detectModel) {
        // Any status other than 1, 0 and -1 counts as finished, including both 2 and 3.
        return detectModel.getHttpStatus() != HTTP_STATUS_DETECTING
                && detectModel.getHttpStatus() != HTTP_STATUS_NO_DETECT
                && detectModel.getHttpStatus() != NO_HTTP_STATUS;
    }

    /**
     * scanning detect finish status
     *
     * @param detectModel detect model
     */
    private boolean isFinishHttpScanningDetectResult(DetectWanStatusEntityModel detectModel,
            BaseEntityModel baseModel) {
        // Both flags can change only after the router reports the search as Finished.
        if (SCAN_FINISH_STATUS.equals(detectModel.getSearchingStatus())) {
            if (isDhcpOrPppoe(detectModel) && detectModel.getHttpStatus()
                    != HTTP_STATUS_DETECTING && detectModel.getHttpStatus()
                    != HTTP_STATUS_NO_DETECT
                    && detectModel.getHttpStatus() != NO_HTTP_STATUS) {
                mIsFinishHttpScanning = true;
            }

            if (DHCP_ROUTER.equals(detectModel.getConnectionType()) && (detectModel.getHttpStatus()
                    == HTTP_STATUS_DETECTING || detectModel.getHttpStatus()
                    == HTTP_STATUS_NO_DETECT)
                    && !mIsFinishSearchScanning) {
                mIsFinishSearchScanning = true;
            }
        }
        LogUtil.debug(TAG, "in scanning wan type isFinishHttpScanning = ", mIsFinishHttpScanning);
        // Reports ERROR_FINISH even when HTTP failed, with the connection type rewritten from
        // wanResult.
        if (mIsFinishHttpScanning && detectModel.isConnected()) {
            mDetectCount = 0;
            if (WAN_RESULT_IP.equals(detectModel.getWanResult())) {
                detectModel.setConnectionType(DHCP_ROUTER);
                mDetectCallback.onRequestSuccess(DEFAULT_CONFIG, ERROR_FINISH, detectModel);
            } else {
                detectModel.setConnectionType(PPPOE_ROUTER);
                mDetectCallback.onRequestSuccess(DEFAULT_CONFIG, ERROR_FINISH, detectModel);
            }
            return true;
        }
        return false;
    }

    /**
     * is finished detect
     *
     * @param model detect model
     * @return result
     */
    private boolean isFinishWanScanningDetectResult(DetectWanStatusEntityModel model,
            BaseEntityModel baseModel) {
        // Access Down ends scanning at once, whatever the adapter mode or port count.
        if (STATE_DOWN.equals(model.getAccessStatus())) {
            mDetectCount = 0;
            mDetectCallback.onRequestSuccess(DEFAULT_CONFIG, ERROR_LAYER2_DOWN, baseModel);
            return true;
        } else if (ERROR_AUTH_FAIL.equals(model.getErrReason()) && !mIsConfigFlag) {
            mDetectCount = 0;
            mDetectCallback.onRequestSuccess(DEFAULT_CONFIG, ERROR_AUTH_FAILED, baseModel);
            return true;
        }

        return false;
    }

    /**
     * judge detect for config match
     *
     * @param model entity model
     * @return bool result
     */
    private boolean isMatchConfigCondition(DetectWanStatusEntityModel model) {
        // True for wanResult 0 or 2 together with ErrNoAnswer; a null wanResult gives false.
        return (WAN_RESULT_NULL.equals(model.getWanResult()) || WAN_RESULT_IP.equals(
                model.getWanResult()))
                && ERROR_NO_ANSWER_MESSAGE.equals(model.getErrReason());
    }

    /**
     * post wan detect
     */
    private void postWanDetect() {
        LogUtil.info(TAG, "postWanDetect enter");
        // Asks the router to search the connection type of the stored WAN with detection turned
        // on.
        AutoSearchConnectEntityModel mConnectEntity = new AutoSearchConnectEntityModel();
        mConnectEntity.setWan(mDefaultWanInfo.getId());
        mConnectEntity.setType("connType");
        mConnectEntity.setDetectEnable(1);
        // On success, scanning starts with mDetectCount as getInstance or an earlier finish left
        // it. On failure, the stored callback gets onRequestFailure with a null model.
        mEntity.setAutoSearchInternetConnect(mConnectEntity, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel model) {
                if (model != null && model.errorCode == 0) {
                    mEntity.getDetectWanStatus(mScanningWanTypeCallback);
                } else {
                    LogUtil.info(TAG, "postWanDetect fail");
                    if (mDetectCallback != null) {
                        mDetectCallback.onRequestFailure(DEFAULT_CONFIG, 0, null);
                    } else {
                        LogUtil.info(TAG, "postWanDetect fail detectCallback null");
                    }
                }
            }
        });
    }

    /**
     * Restarts the scanning poll from zero without sending a new search request.
     */
    public void getDhcpAgain() {
        mIsDhcpDetect = true;
        mDetectCount = 0;
        mEntity.getDetectWanStatus(mScanningWanTypeCallback);
    }

    /**
     * Does exactly what getDhcpAgain does.
     */
    public void getStaticIp() {
        mIsDhcpDetect = true;
        mDetectCount = 0;
        mEntity.getDetectWanStatus(mScanningWanTypeCallback);
    }

    /**
     * Like getWanStatus, but also makes each following status response carry wanResult "1".
     */
    public void getWanPppoeStatus() {
        mWanDetectCount = 0;
        mEntity.getDetectWanStatus(mDetectWanStatusCallback);
        mIsFromPppoe = true;
    }

    public void getWanStatus() {
        mWanDetectCount = 0;
        mEntity.getDetectWanStatus(mDetectWanStatusCallback);
    }

    /**
     * The offload counter is not reset here; it is zeroed only when that poll finishes.
     */
    public void getWifiOffload() {
        mEntity.getDefaultWanInfo(mWifiOffLoadCallback);
    }

    public boolean isDhcpDetect() {
        return mIsDhcpDetect;
    }

    public boolean isFromFirstGuideActivity() {
        return mIsFromFirstGuideActivity;
    }

    /**
     * Replaces any earlier registration, so only the latest callback receives results.
     */
    public void registerCallback(OnHttpReqCallback callback) {
        if (!mCallbackList.isEmpty()) {
            mCallbackList.clear();
        }
        mCallbackList.add(callback);
    }

    /**
     * After removal, getCallback falls back to mDetectCallback.
     */
    public void removeCallback(OnHttpReqCallback callback) {
        mCallbackList.remove(callback);
    }

    /**
     * Read by the scanning auth-failure check and the HANDLE_CONFIG timeout.
     */
    public void setConfigFlag(boolean isConfigFlag) {
        this.mIsConfigFlag = isConfigFlag;
    }

    public void setDhcpDetect(boolean isDhcpDetect) {
        this.mIsDhcpDetect = isDhcpDetect;
    }

    public void setFromFirstGuideActivity(boolean fromFirstGuideActivity) {
        this.mIsFromFirstGuideActivity = fromFirstGuideActivity;
    }

    /**
     * set loop mac
     *
     * @param isLoopMac loop mac result
     */
    public void setLoopMac(boolean isLoopMac) {
        // Switches the scanning limits between 10 and 40 polls.
        this.mIsLoopMac = isLoopMac;
    }

    /**
     * set one line learn router
     */
    public void setOneLineLearnRouter(boolean isOnlineLearnRouter) {
        // Only has an effect while a loop MAC is also set.
        this.mIsSupportOneLineLearn = isOnlineLearnRouter;
    }

    /**
     * set WanLan Adapter
     */
    public void setWanLanAdapter(boolean isWanLanAdapter) {
        // Turns on the adapter checks in both status polls and makes the offload poll wait for the
        // link.
        this.mIsWanLanAdapter = isWanLanAdapter;
    }
}
