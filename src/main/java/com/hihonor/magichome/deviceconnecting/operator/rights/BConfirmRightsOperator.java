/*
 * Base for operators that send one config-info request, turn the reply into a typed result, and
 * report analytics events around it. doOperate builds a JSON extra-info string from the shared
 * param, reports a start event, calls DeviceManager.getConfigInfo, and routes the reply to the
 * subclass hooks onConfigResult or onConfigFail. The loadComplete flag is state shared between
 * doOperate and the reply callbacks. The confirm phase chooses the report channel: phase 2 uses
 * reportRightsHA with a numeric state, and any other phase uses reportPreviousRights with an
 * explicit event name. The IHAReportCallback classes add per-event fields to a map that starts
 * with mac, product id and token.
 */
package com.hihonor.magichome.deviceconnecting.operator.rights;

import com.google.gson.Gson;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.deviceconnecting.operator.base.AbsBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.operator.rights.BConfirmRightsOperatorParam;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.DeviceCallbackBackToUIThread;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.devicemanager.viewmodels.InternationalUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 权益确认类操作的基类：请求配置信息，并上报打点。
 */

public abstract class BConfirmRightsOperator<RESULT> extends AbsBaseOperator<BConfirmRightsOperatorParam<?, ?>, RESULT> {
    /**
     * Starts true, so the first doOperate reports a start event. doOperate clears it before the
     * request, and onSuccess sets it back after handling a reply, so a second success for the same
     * request is ignored. onFail leaves it false, so the next doOperate sends no start event.
     */
    public final AtomicBoolean loadComplete = new AtomicBoolean(true);

    /**
     * This is the same object passed to the base constructor. It is kept here with its concrete
     * type so subclasses and the inner report callbacks can read it. It may be null, which
     * isInvalidCommonParam and the report methods check.
     */
    public final BConfirmRightsOperatorParam<?, ?> mParam;

    public BConfirmRightsOperator(BConfirmRightsOperatorParam<?, ?> params) {
        super(params);
        mParam = params;
    }

    /**
     * Phase 2 sends every event through reportRightsHA. A null param or any other phase sends them
     * through reportPreviousRights.
     */
    public boolean isConfirmPhaseTwo() {
        return mParam != null && mParam.getConfirmPhase() == 2;
    }

    public boolean isLoadComplete() {
        return loadComplete.get();
    }

    public void setLoadComplete(boolean loadComplete) {
        this.loadComplete.set(loadComplete);
    }

    @Override
    public void close() {
        super.close();
        // Clearing the flag after the base close means a later doOperate skips the start report.
        setLoadComplete(Boolean.FALSE);
    }

    /**
     * Maps a request type to the type_request value. Every code other than 10001, 10002 and 20001
     * falls back to request_rights_info, so 20002 gives request_rights_info.
     */
    public String toRequestTypeName(int type) {
        final String typeName;
        switch (type) {
            case 10001:
                typeName = "request_rights_guide";
                break;
            case 10002:
                typeName = "request_rights_start";
                break;
            case 20001:
                typeName = "request_rights_stop";
                break;
            default:
                //默认
                typeName = "request_rights_info";
                break;
        }
        return typeName;
    }

    /**
     * Returns null for anything but "1" or "2", including null, and callers then leave
     * type_confirm_rights out of the map.
     */
    public String toConfirmTypeName(String confirmType) {
        final String typeName;
        if ("2".equals(confirmType)) {
            typeName = "type_near_confirm";
        } else if ("1".equals(confirmType)) {
            typeName = "type_normal_confirm";
        } else {
            typeName = null;
        }
        return typeName;
    }

    /**
     * The outer switch picks the outcome (1 success, 2 failure, anything else start), and the
     * inner switch picks the request kind (20001 stop, 20002 skip, anything else config info). For
     * example, state 2 with request type 20002 gives skip_confirm_rights_fail, and state 0 with
     * 10001 gives get_config_info_start.
     */
    public final String getHaEventName(int state, int requestType) {
        final String eventName;
        switch (state) {
            case 1:
                switch (requestType) {
                    case 20001:
                        eventName = "stop_confirm_rights_suc";
                        break;
                    case 20002:
                        eventName = "skip_confirm_rights_suc";
                        break;
                    default:
                        eventName = "get_config_info_suc";
                        break;
                }
                break;
            case 2:
                switch (requestType) {
                    case 20001:
                        eventName = "stop_confirm_rights_fail";
                        break;
                    case 20002:
                        eventName = "skip_confirm_rights_fail";
                        break;
                    default:
                        eventName = "get_config_info_fail";
                        break;
                }
                break;
            default:
                switch (requestType) {
                    case 20001:
                        eventName = "stop_confirm_rights_start";
                        break;
                    case 20002:
                        eventName = "skip_confirm_rights_start";
                        break;
                    default:
                        eventName = "get_config_info_start";
                        break;
                }
                break;
        }
        return eventName;
    }


    /**
     * Lets a caller add its own fields to the report map after the mac, prd_id and token entries
     * and before the map is sent.
     */
    public interface IHAReportCallback {
        void acceptExtra(LinkedHashMap<String, String> extraMap);
    }

    /**
     * 上报权益确认阶段2的打点
     *
     * @param state 状态
     */
    public void reportRightsHA(int state, IHAReportCallback callback) {
        // Without a param nothing is reported, not even the base fields.
        if (mParam == null) {
            LogUtil.logError(logTag, "reportPreviousRightsHA param is null");
            return;
        }
        String eventName = getHaEventName(state, mParam.getRequestType());

        // A LinkedHashMap keeps mac, prd_id and token ahead of whatever the callback adds.
        LinkedHashMap<String, String> extraMap = new LinkedHashMap<>();
        extraMap.put("mac", mParam.getMac());
        extraMap.put("prd_id", mParam.getProductId());
        extraMap.put("token", mParam.getToken());
        if (null != callback) {
            callback.acceptExtra(extraMap);
        }
        // Sent through the add-device stage channel with the fixed arguments 1 and "0"; only the
        // event name and the extras vary between calls.
        DeviceConnectingHAManager.getInstance().reportAddDeviceStage(1, eventName
            , "0", extraMap);
    }

    /**
     * Builds the map the same way as reportRightsHA, but the caller names the event
     * (previous_rights_start, _suc or _fail in the shown code) and it goes through
     * reportPreviousRightsStage.
     */
    public void reportPreviousRights(String eventName, IHAReportCallback callback) {
        if (mParam == null) {
            LogUtil.logError(logTag, "reportPreviousRightsHA param is null");
            return;
        }
        LinkedHashMap<String, String> extraMap = new LinkedHashMap<>();
        extraMap.put("mac", mParam.getMac());
        extraMap.put("prd_id", mParam.getProductId());
        extraMap.put("token", mParam.getToken());
        if (null != callback) {
            callback.acceptExtra(extraMap);
        }
        DeviceConnectingHAManager.getInstance().reportPreviousRightsStage(1
            , eventName, "0", extraMap);
    }

    @Override
    public void doOperate(OperatorCallback<RESULT> operatorCallback) {
        JSONObject extraInfoJson = new JSONObject();
        try {
            extraInfoJson.put("uniqueId", mParam.getMac());
            extraInfoJson.put("token", mParam.getToken());
            extraInfoJson.put("productId", mParam.getProductId());
            String locale = InternationalUtil.getLanguageForDevPlat(HonorApplication.getAppContext());
            LogUtil.logInfo(logTag, "startOperator language= " + locale);
            extraInfoJson.put("locale", locale);
            //确认类型
            extraInfoJson.put("confirmType", mParam.getConfirmType());
            //确认阶段
            extraInfoJson.put("confirmPhase", mParam.getConfirmPhase());
            Gson gson = new Gson();
            // deviceInfo is serialised with Gson and stored as a string value, so the receiver
            // gets nested JSON text rather than a nested object. extInfo below is stored the same
            // way.
            String convertJson = gson.toJson(mParam.getDeviceInfo());
            //添加deviceinfo
            extraInfoJson.put("deviceInfo", convertJson);
            JSONObject subJson = new JSONObject();
            subJson.put("isAllCategorySupported", true);
            extraInfoJson.put("extInfo", subJson.toString());
        } catch (JSONException e) {
            // A JSONException is only logged, so the request still goes out with whatever keys
            // were added before it.
            LogUtil.logErrorWithThrowable(logTag, "extraInfoJson JSONException ", e);
        }
        String extraInfo = extraInfoJson.toString();
        LogUtil.logInfo(logTag, "startOperator requestType:" + mParam.getRequestType()
            + ",confirmType:" + mParam.getConfirmType());
        LogUtil.logDebug(logTag, "startOperator extraInfo= " + extraInfo);

        // The start event is reported only when the flag is set, meaning on the first call or
        // after a handled success. The phase picks the channel and the extras callback.
        if (this.isLoadComplete()) {
            if (isConfirmPhaseTwo()) {
                this.reportRightsHA(0, new DefaultConfigReportCallback(mParam));
            } else {
                this.reportPreviousRights("previous_rights_start", new StartReportCallback(mParam));
            }
        }
        // Cleared before the request so onSuccess can tell that a reply is outstanding.
        this.setLoadComplete(Boolean.FALSE);
        // 执行远程调用
        DeviceManager.getInstance().getConfigInfo(mParam.getRequestType(), extraInfo,
            new DeviceCallbackBackToUIThread<>(new DeviceCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    LogUtil.logInfo(logTag, "getConfigInfo onSuccess requestType:" + mParam.getRequestType()
                        + ",loadComplete:" + isLoadComplete());
                    LogUtil.logDebug(logTag, "getConfigInfo onSuccess data:" + data);
                    // A reply is handled only while one is outstanding, and is then marked
                    // complete, so duplicate success deliveries are dropped. The subclass reports
                    // its own success or failure event inside onConfigResult.
                    if (!isLoadComplete()) {
                        onConfigResult(mParam.getRequestType(), data);
                        BConfirmRightsOperator.this.setLoadComplete(true);
                    }
                }

                @Override
                public void onFail(String errorCode, String errorMessage) {
                    LogUtil.logWarn(logTag, "getConfigInfo onFail requestType:" + mParam.getRequestType()
                        + ",errorCode:" + errorCode);
                    // Unlike onSuccess, this path neither checks nor resets the flag. The subclass
                    // notifies first, and then the base reports the failure. The error code goes
                    // into ConfigReportFailCallback's errorMessage field (sent as errMsg) or into
                    // DefaultReportCallback's status.
                    onConfigFail(mParam.getRequestType(), errorCode, errorMessage);
                    if (BConfirmRightsOperator.this.isConfirmPhaseTwo()) {
                        BConfirmRightsOperator.this.reportRightsHA(2,
                            new ConfigReportFailCallback(mParam, errorCode));
                    } else {
                        BConfirmRightsOperator.this.reportPreviousRights("previous_rights_fail",
                            new DefaultReportCallback(mParam, errorCode));
                    }
                }
            }));
    }

    /**
     * Receives the raw reply string of a handled success. Implementations parse it, call
     * notifySuccess or a fail notification, and report the event with state 1 or 2 or the name
     * previous_rights_suc or _fail.
     */
    public abstract void onConfigResult(int requestType, String data);

    /**
     * Called on every failure callback. The base reports the failure event afterwards, so
     * implementations only notify.
     */
    public abstract void onConfigFail(int requestType, String errorCode, String errorMessage);

    @Override
    public boolean isInvalidCommonParam() {
        // The only common check is that the param is non-null. A null param notifies the default
        // failure and returns true.
        if (mParam != null) {
            return false;
        }
        LogUtil.logError(logTag, "isInvalidCommonParam");
        LogUtil.logWarn(logTag, "startOperator mParam is null");
        notifyDefaultFail();
        return true;
    }

    public interface ConstValue {
    }

    public interface ResponseState {
    }

    /**
     * Supplies extras for the start event on the non-phase-2 channel. It adds type_confirm_rights
     * when the confirm type is "1" or "2", and it always adds type_request. These callbacks are
     * inner classes, so they use the outer operator's helpers and logTag.
     */
    public class StartReportCallback implements IHAReportCallback {
        public final BConfirmRightsOperatorParam<?, ?> param;

        public StartReportCallback(BConfirmRightsOperatorParam<?, ?> param) {
            this.param = param;
        }

        @Override
        public void acceptExtra(LinkedHashMap<String, String> extraMap) {
            BConfirmRightsOperatorParam<?, ?> param = this.param;
            // A null param adds nothing, which leaves only the base fields in the report.
            if (param == null) {
                LogUtil.logError(logTag, "StartReportCallback doAcceptExtra param is null");
                return;
            }
            String confirmTypeName = toConfirmTypeName(param.getConfirmType());
            if (confirmTypeName != null) {
                extraMap.put("type_confirm_rights", confirmTypeName);
            }
            String requestTypeName = toRequestTypeName(param.getRequestType());
            extraMap.put("type_request", requestTypeName);
        }
    }

    /**
     * Failure extras for the phase-2 channel. String.valueOf turns a null confirm type or a null
     * error text into the string "null" instead of leaving the key out.
     */
    public class ConfigReportFailCallback implements IHAReportCallback {
        public final String errorMessage;
        public final BConfirmRightsOperatorParam<?, ?> param;

        public ConfigReportFailCallback(BConfirmRightsOperatorParam<?, ?> param, String errorMessage) {
            this.param = param;
            this.errorMessage = errorMessage;
        }

        @Override
        public void acceptExtra(LinkedHashMap<String, String> extraMap) {
            BConfirmRightsOperatorParam<?, ?> param = this.param;
            if (param == null) {
                LogUtil.logError(logTag, "DefaultReportCallback doAcceptExtra param is null");
                return;
            }
            extraMap.put("request_type", String.valueOf(param.getRequestType()));
            extraMap.put("confirm_phase", String.valueOf(param.getConfirmPhase()));
            extraMap.put("confirm_type", String.valueOf(param.getConfirmType()));
            extraMap.put("errMsg", String.valueOf(errorMessage));
        }
    }

    /**
     * Supplies extras for previous_rights_suc and _fail events. status carries the result or error
     * code, for example "0" on success or "-1" when a subclass could not parse the reply.
     */
    public class DefaultReportCallback implements IHAReportCallback {
        public final BConfirmRightsOperatorParam<?, ?> param;
        public final String status;

        public DefaultReportCallback(BConfirmRightsOperatorParam<?, ?> param, String status) {
            this.param = param;
            this.status = status;
        }

        @Override
        public void acceptExtra(LinkedHashMap<String, String> extraMap) {
            BConfirmRightsOperatorParam<?, ?> param = this.param;
            if (param == null) {
                LogUtil.logError(logTag, "DefaultReportCallback doAcceptExtra param is null");
                return;
            }
            String confirmTypeName = toConfirmTypeName(param.getConfirmType());
            // type_confirm_rights is skipped when the request type is 0, even if the confirm type
            // is known.
            if (param.getRequestType() != 0 && confirmTypeName != null) {
                extraMap.put("type_confirm_rights", confirmTypeName);
            }
            String requestTypeName = toRequestTypeName(param.getRequestType());
            extraMap.put("type_request", requestTypeName);
            extraMap.put("type_confirm_status", status);
        }
    }

    /**
     * Supplies extras for the phase-2 start and success events: the raw request type, phase and
     * confirm type as strings, with no error field.
     */
    public class DefaultConfigReportCallback implements IHAReportCallback {
        public final BConfirmRightsOperatorParam<?, ?> param;

        public DefaultConfigReportCallback(BConfirmRightsOperatorParam<?, ?> param) {
            this.param = param;
        }

        @Override
        public void acceptExtra(LinkedHashMap<String, String> extraMap) {
            BConfirmRightsOperatorParam<?, ?> param = this.param;
            if (param == null) {
                LogUtil.logError(logTag, "DefaultReportCallback doAcceptExtra param is null");
                return;
            }
            extraMap.put("request_type", String.valueOf(param.getRequestType()));
            extraMap.put("confirm_phase", String.valueOf(param.getConfirmPhase()));
            extraMap.put("confirm_type", String.valueOf(param.getConfirmType()));
        }
    }
}
