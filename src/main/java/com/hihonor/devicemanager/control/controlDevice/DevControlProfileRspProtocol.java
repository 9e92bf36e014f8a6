/*
 * Holds the "exec_rsp" control response. The superclass receives the request ID and an overall
 * error code. For each service ID, this class keeps the actions that ran, each with its own error
 * code and output data. The constructor turns a map from service ID to actions into InnerService
 * and InnerAction objects with JSON field names, and obtainSvcIdActions turns them back into a new
 * map. Unlike the request side, both conversions accept null and return null.
 */
package com.hihonor.devicemanager.control.controlDevice;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.devicemanager.Action;
import com.hihonor.devicemanager.ActionData;
import com.hihonor.devicemanager.control.protocol.ProfileRspProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class DevControlProfileRspProtocol extends ProfileRspProtocol {

    private static final String TAG = "DevControlProfileRspProtocol";
    /**
     * 服务列表
     */
    @JSONField(name = "serviceList")
    private List<InnerService> serviceList;

    /**
     * A null actionsMap leaves serviceList null. Any value in a non-null map must itself be a
     * non-null list, because InnerService streams it.
     */
    public DevControlProfileRspProtocol (int requestId, int errCode, Map<String, List<Action>> actionsMap){
        super("exec_rsp", requestId, errCode);
        serviceList = obtainInnerServicesFromSvcIdActionsMap(actionsMap);
    }

    /**
     * Leaves serviceList null, and obtainSvcIdActions returns null until setServiceList is called.
     */
    public DevControlProfileRspProtocol() {
    }

    /**
     * For example, {"light": [on]} becomes one InnerService "light" whose single InnerAction
     * copies on's id, error code and outData.
     */
    @Nullable
    private List<InnerService> obtainInnerServicesFromSvcIdActionsMap(Map<String, List<Action>> actionsMap) {
        if (actionsMap == null){
            return null;
        }
        List<InnerService> list = new ArrayList<>();
        for(Map.Entry<String, List<Action>> entry: actionsMap.entrySet()){
            String id = entry.getKey();
            List<Action> actions = entry.getValue();
            InnerService service = new InnerService(id, actions);
            list.add(service);
        }
        return list;
    }

    /**
     * Null services are skipped. If two services share an id, only the later one's actions are
     * kept, because put overwrites. The actionList of each service is streamed without a null
     * check.
     */
    @Nullable
    private Map<String, List<Action>> obtainSvcIdActionsMapFromInnerServices(List<InnerService> list){
        if (list==null){
            return null;
        }
        Map<String, List<Action>> actionsMap = new HashMap<>();
        for(InnerService service: list){
            if (service != null) {
                actionsMap.put(service.id,
                        service.actionList.stream()
                                .map(InnerAction::obtainAction).collect(Collectors.toList()));
            }
        }
        return actionsMap;
    }

    public List<InnerService> getServiceList() {
        return serviceList;
    }

    @Override
    public String obtainIdentifier() {
        // Returns the inherited method field, which is "exec_rsp" after the three-argument
        // constructor.
        return method;
    }

    @Override
    public int obtainRequestId() {
        return requestId;
    }

    @Override
    public String obtainSupportedMethod() {
        return "exec_rsp";
    }

    /**
     * Builds a new map on each call, so changing the map does not change serviceList.
     */
    public Map<String, List<Action>> obtainSvcIdActions() {
        return obtainSvcIdActionsMapFromInnerServices(serviceList);
    }

    @Override
    public byte[] parse() {
        return new byte[0];
    }

    public void setServiceList(List<InnerService> list) {
        serviceList = list;
    }

    @NonNull
    @Override
    public String toString() {
        return "{svcList=" + serviceList + ", rqtId=" + requestId + ", mtd=" + method + ", ver=" + version + "}";
    }

    /**
     * Groups the result actions of one service ID. It is serialized as "id" and "actionList".
     */
    public static class InnerService{
        /**
         * 服务id
         */
        @JSONField(name = "id")
        String id;
        /**
         * 具体控制动作列表
         */
        @JSONField(name = "actionList")
        List<InnerAction> actionList;
        public InnerService(){}
        public InnerService(String id, List<Action> list) {
            this.id = id;
            this.actionList = list.stream().map(InnerAction::new).collect(Collectors.toList());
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
            return "{svcId=" + id + ", actList=" + actionList + "}";
        }
    }

    /**
     * Unlike the request's InnerAction, this one carries output data instead of input data, plus a
     * per-action error code serialized as "errcode".
     */
    public static class InnerAction{
        /**
         * 错误码
         */
        @JSONField(name = "errcode")
        int errorCode;
        /**
         * 动作id
         */
        @JSONField(name = "id")
        String id;
        /**
         * 输出数据
         */
        @JSONField(name = "outData")
        List<ActionData> outData;

        public InnerAction(){}
        /**
         * Copies the id, error code and outData from the Action, and drops any input data.
         */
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
         * Rebuilds the Action through the (errorCode, id) constructor, so the per-action error
         * code is kept along with outData.
         */
        public Action obtainAction(){
            Action action = new Action(errorCode, id);
            action.setOutData(outData);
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
            return "{errCode=" + errorCode + ", actId=" + id + ", outData=" + outData + "}";
        }
    }

}
