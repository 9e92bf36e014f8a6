/*
 * Models the reply to an action-execution request: a list of services whose actions each carry an
 * error code and output data. It can be built from a map of service id to Action list, or created
 * empty and filled through setters. obtainSvcIdActions then rebuilds a map that drops failed
 * actions. translateToBytes serializes the whole object as JSON through JsonUtils, under the
 * fastjson names serviceList, id, errcode and outData.
 */
package com.hihonor.hwddmp.control.execaction;

import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.hwddmp.control.meta.Action;
import com.hihonor.hwddmp.control.meta.ActionData;
import com.hihonor.hwddmp.control.protocol.ProfileRspProtocol;
import com.hihonor.hwddmp.control.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Exec action response
 */
public class ExecActionRsp extends ProfileRspProtocol {
    private static final String TAG = "ExecActionRsp";

    @JSONField(name = "serviceList")
    private List<InnerService> serviceList;

    /**
     * A null map is allowed; it leaves serviceList null, and obtainSvcIdActions then returns null
     * too.
     */
    public ExecActionRsp(int requestId, int errorCode, Map<String, List<Action>> svcIdActions) {
        super("exec_rsp", requestId, errorCode);
        serviceList = obtainInnerServicesFromSvcIdActionsMap(svcIdActions);
    }

    /**
     * Keeps the method at exec_rsp for instances created empty, matching obtainIdentifier.
     */
    public ExecActionRsp() {
        setMethod("exec_rsp");
    }

    private List<InnerService> obtainInnerServicesFromSvcIdActionsMap(Map<String, List<Action>> svcIdActions) {
        if (svcIdActions == null) {
            return null;
        }
        List<InnerService> innerServices = new ArrayList<>();
        for (Map.Entry<String, List<Action>> entry : svcIdActions.entrySet()) {
            String serviceId = entry.getKey();
            List<Action> actions = entry.getValue();
            InnerService innerService = new InnerService(serviceId, actions);
            innerServices.add(innerService);
        }
        return innerServices;
    }

    /**
     * Null input returns null and null services are skipped, but each service's actionList must be
     * non-null. A service whose actions all failed still appears, with an empty list. For example,
     * s1 with actions a (errcode 0) and b (errcode 3) yields {s1:[a]} plus one warning for b. A
     * repeated service id overwrites the earlier entry.
     */
    private Map<String, List<Action>> obtainSvcIdActionsMapFromInnerServices(List<InnerService> innerService) {
        if (innerService == null) {
            return null;
        }
        Map<String, List<Action>> svcIdActionMap = new HashMap<>();
        for (InnerService service : innerService) {
            if (service == null) {
                continue;
            }
            // only successful actions are kept, failed ones are logged
            List<Action> actions = service.actionList.stream()
                    .filter(new Predicate<InnerAction>() {
                        @Override
                        public boolean test(InnerAction action) {
                            // An errorCode that was never set stays at the int default of 0, so
                            // such an action counts as successful.
                            int errCode = action.errorCode;
                            if (errCode != 0) {
                                Log.w(TAG, "doAction failed, action id: " + action.id + ", errcode: " + errCode);
                            }
                            return errCode == 0;
                        }
                    })
                    .map(InnerAction::obtainAction)
                    .collect(Collectors.toList());
            svcIdActionMap.put(service.id, actions);
        }
        return svcIdActionMap;
    }

    public List<InnerService> getServiceList() {
        return serviceList;
    }

    @Override
    public String obtainIdentifier() {
        return "exec_rsp";
    }

    public Map<String, List<Action>> obtainSvcIdActions() {
        return obtainSvcIdActionsMapFromInnerServices(serviceList);
    }

    public void setServiceList(List<InnerService> serviceList) {
        this.serviceList = serviceList;
    }

    @NonNull
    @Override
    public String toString() {
        return "DeviceControlResponseInfo{" + "serviceList=" + serviceList + ", requestId=" + requestId + ", method='" + method
                + '\'' + ", version='" + version + '\'' + '}';
    }

    /**
     * Serializes every action, failed ones included, since filtering happens only in
     * obtainSvcIdActions. String.getBytes uses the platform default charset.
     */
    @Override
    public byte[] translateToBytes() {
        return JsonUtils.readJsonFromObject(this).getBytes();
    }

    public static class InnerService {
        @JSONField(name = "id")
        String id;

        @JSONField(name = "actionList")
        List<InnerAction> actionList;

        public InnerService() {
        }

        /**
         * Copies each Action's id, errcode and output data into an InnerAction. A null action list
         * throws here.
         */
        public InnerService(String id, List<Action> actions) {
            this.id = id;
            this.actionList = actions.stream().map(InnerAction::new).collect(Collectors.toList());
        }

        public List<InnerAction> getActionList() {
            return actionList;
        }

        public String getId() {
            return id;
        }

        public void setActionList(List<InnerAction> actionList) {
            this.actionList = actionList;
        }

        public void setId(String id) {
            this.id = id;
        }

        @NonNull
        @Override
        public String toString() {
            return "InnerService{" + "id='" + id + '\'' + ", actionList=" + actionList + '}';
        }
    }

    /**
     * Wire form of one action's result. The errcode JSON field maps to errorCode, which decides
     * whether obtainSvcIdActions keeps the action.
     */
    public static class InnerAction {
        @JSONField(name = "id")
        String id;

        @JSONField(name = "errcode")
        int errorCode;

        @JSONField(name = "outData")
        List<ActionData> outData;

        public InnerAction() {
        }

        public InnerAction(Action action) {
            this.id = action.getActionId();
            this.errorCode = action.getErrcode();
            this.outData = action.getOutData();
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getId() {
            return id;
        }

        public List<ActionData> getOutData() {
            return outData;
        }

        /**
         * Rebuilds an Action from the error code and id, then hands it this object's outData list.
         */
        public Action obtainAction() {
            Action action = new Action(this.errorCode, this.id);
            action.setOutData(this.outData);
            return action;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOutData(List<ActionData> outData) {
            this.outData = outData;
        }

        @NonNull
        @Override
        public String toString() {
            return "InnerAction{" + "errorCode=" + errorCode + ", id='" + id + '\'' + ", outData=" + outData + '}';
        }
    }
}
