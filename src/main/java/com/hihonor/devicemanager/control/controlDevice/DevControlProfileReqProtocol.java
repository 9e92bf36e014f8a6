/*
 * Builds and reads the "exec_req" control request, which holds a list of actions with their input
 * data for each service ID. The constructor turns a map from service ID to actions into
 * InnerService and InnerAction objects, which carry JSON field annotations. translateToBytes
 * writes them out as JSON, and obtainSvcIdActions turns them back into a new map. parseRequest
 * takes the caller package and the action map from a parameter map. It gives each new request an
 * ID from one counter that every instance shares.
 */
package com.hihonor.devicemanager.control.controlDevice;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.devicemanager.Action;
import com.hihonor.devicemanager.ActionData;
import com.hihonor.devicemanager.control.protocol.ProfileReqProtocol;
import com.hihonor.devicemanager.control.protocol.ReqProtocol;
import com.hihonor.devicemanager.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

public class DevControlProfileReqProtocol extends ProfileReqProtocol {
    private static final String TAG = "DevControlProfileReqProtocol";

    private static final String CALLING_PKG_NAME_KEY = "callingPkgName";

    private static final String ACTIONS_KEY = "actions";

    /**
     * The counter is static, so IDs from parseRequest keep rising across all instances.
     * getAndIncrement hands out 0, 1, 2 and so on, and two threads never get the same value.
     */
    private static final AtomicInteger requestSequence = new AtomicInteger(0);

    /**
     * 服务列表
     */
    @JSONField(name = "serviceList")
    private List<InnerService> serviceList;

    /**
     * actionsMap must not be null, and none of its values may be null, because the map is iterated
     * and each list is streamed with no null checks.
     */
    public DevControlProfileReqProtocol(int requestId, String callerPkg, Map<String, List<Action>> actionsMap) {
        super("exec_req", requestId, callerPkg);
        serviceList = obtainInnerServicesFromSvcIdActions(actionsMap);
    }

    /**
     * Leaves serviceList null, so setServiceList must be called before obtainSvcIdActions, which
     * iterates the list without checking it.
     */
    public DevControlProfileReqProtocol() {
    }

    /**
     * Makes one InnerService per map entry, in the map's iteration order. For example, {"s1": [a,
     * b]} becomes a single service "s1" with two InnerActions.
     */
    private List<InnerService> obtainInnerServicesFromSvcIdActions(Map<String, List<Action>> actionsMap) {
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
     * kept, because put overwrites. Only the id and inData of each action are kept when it is
     * rebuilt.
     */
    private Map<String, List<Action>> obtainSvcIdActionsFromInnerServices(List<InnerService> list){
        Map<String, List<Action>> actionsMap = new HashMap<>();
        for(InnerService service: list){
            if (service != null) {
                actionsMap.put(service.id, service.actionList.stream().map(InnerAction::obtainAction).collect(
                        Collectors.toList()));
            }
        }
        return actionsMap;
    }

    public List<InnerService> getServiceList() {
        return serviceList;
    }

    @Override
    public String obtainIdentifier() {
        // Returns the inherited method field, which is "exec_req" when the three-argument
        // constructor built the object.
        return method;
    }

    @Override
    public int obtainRequestId() {
        return requestId;
    }

    @Override
    public String obtainSupportedMethod() {
        return "exec_req";
    }

    public Map<String, List<Action>> obtainSvcIdActions() {
        return obtainSvcIdActionsFromInnerServices(serviceList);
    }

    @Nullable
    @Override
    public ReqProtocol parseRequest(Map<String, Object> paramsMap) {
        // A null map gives null. Missing keys are not checked: without "actions", the constructor
        // receives a null map.
        if (paramsMap == null){
            return null;
        }
        String callerPkg = (String) paramsMap.get(CALLING_PKG_NAME_KEY);
        // This cast is unchecked, so the generic types are not verified when it runs. A wrong
        // element type only shows up later, when the entries are used.
        Map<String, List<Action>> actionsMap =
                (Map<String, List<Action>>) paramsMap.get(ACTIONS_KEY);
        // The request ID always comes from the shared counter, never from paramsMap.
        int rqtId = requestSequence.getAndIncrement();
        return new DevControlProfileReqProtocol(rqtId, callerPkg, actionsMap);
    }

    public void setServiceList(List<InnerService> list) {
        serviceList = list;
    }

    @Override
    public String toString() {
        return "{svcList=" + serviceList + ", rqtId=" + requestId + ", mtd=" + method + ", ver=" + version + "}";
    }

    @Override
    public byte[] translateToBytes() {
        // getBytes() has no charset argument, so it encodes with the platform default.
        return JsonUtils.readJsonFromObject(this).getBytes();
    }

    /**
     * Groups the actions of one service ID. It is serialized as "id" and "actionList".
     */
    public static class InnerService{
        /**
         * 服务ID
         */
        @JSONField(name = "id")
        String id;
        /**
         * 动作列表
         */
        @JSONField(name = "actionList")
        List<InnerAction> actionList;
        public InnerService(){}
        public InnerService(String id, List<Action> list){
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

        @Override
        public String toString() {
            return "{svcId=" + id + ", actList=" + actionList + "}";
        }
    }

    public static class InnerAction{
        /**
         * 动作ID
         */
        @JSONField(name = "id")
        String id;
        /**
         * 输入数据字段列表
         */
        @JSONField(name = "inData")
        List<ActionData> inData;
        public InnerAction(){}

        /**
         * Copies only the action id and input data from the Action. Nothing else on the Action is
         * carried over.
         */
        public InnerAction(Action action) {
            this.id = action.getActionId();
            this.inData = action.getInData();
        }

        public String getId() {
            return id;
        }

        public List<ActionData> getInData() {
            return inData;
        }

        /**
         * Builds a new Action from the id alone and then attaches inData.
         */
        public Action obtainAction(){
            Action action = new Action(id);
            action.setInData(inData);
            return action;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInData(List<ActionData> inData) {
            this.inData = inData;
        }
    }



}
