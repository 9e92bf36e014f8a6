/*
 * Models an action-execution request whose body is a list of services, each with an id and actions
 * that carry input data. A caller builds it from a map of service id to Action list, and the
 * constructor converts that map into InnerService and InnerAction entries, which the fastjson
 * annotations name serviceList, id, actionList and inData. obtainSvcIdActions turns the stored
 * list back into a new map of new Action objects, so the request can be read in either shape.
 */
package com.hihonor.hwddmp.control.execaction;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.hwddmp.control.meta.Action;
import com.hihonor.hwddmp.control.meta.ActionData;
import com.hihonor.hwddmp.control.protocol.ProfileReqProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Exec action request
 */
public class ExecActionReq extends ProfileReqProtocol {
    private static final String TAG = "ExecActionReq";

    @JSONField(name = "serviceList")
    private List<InnerService> serviceList;

    /**
     * Converts the map at once, so adding or removing map entries later does not change
     * serviceList. The map and each of its action lists must not be null, since both are iterated
     * directly.
     */
    public ExecActionReq(int requestId, Map<String, List<Action>> svcIdActions) {
        super("exec_req", requestId);
        serviceList = obtainInnerServicesFromSvcIdActions(svcIdActions);
    }

    /**
     * Used when no data is given yet, as for JSON decoding. It still sets the method to exec_req
     * so that it matches obtainIdentifier.
     */
    public ExecActionReq() {
        setMethod("exec_req");
    }

    /**
     * Builds one InnerService per map entry, in the map's iteration order. An empty map gives an
     * empty list, not null.
     */
    private List<InnerService> obtainInnerServicesFromSvcIdActions(Map<String,
            List<Action>> svcIdActions) {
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
     * Skips null entries but reads each service's actionList directly, so the list passed in and
     * each actionList must be non-null. Two services with the same id keep only the later one's
     * actions, and the HashMap does not keep list order. For example, services [s1:[a,b], null,
     * s1:[c]] give {s1:[c]}.
     */
    private Map<String, List<Action>> obtainSvcIdActionsFromInnerServices(List<InnerService> innerService) {
        Map<String, List<Action>> servicesActions = new HashMap<>();
        for (InnerService service : innerService) {
            if (service == null) {
                continue;
            }
            List<Action> actions = service.actionList.stream().map(InnerAction::obtainAction).collect(Collectors.toList());
            servicesActions.put(service.id, actions);
        }
        return servicesActions;
    }

    public List<InnerService> getServiceList() {
        return serviceList;
    }

    @Override
    public String obtainIdentifier() {
        return "exec_req";
    }

    public Map<String, List<Action>> obtainSvcIdActions() {
        return obtainSvcIdActionsFromInnerServices(serviceList);
    }

    public void setServiceList(List<InnerService> serviceList) {
        this.serviceList = serviceList;
    }

    @NonNull
    @Override
    public String toString() {
        return "DeviceControlRequestInfo{" + "serviceList=" + serviceList + ", requestId=" + requestId + ", method='" + method
                + '\'' + ", version='" + version + '\'' + '}';
    }

    public static class InnerService {
        @JSONField(name = "id")
        String id;

        @JSONField(name = "actionList")
        List<InnerAction> actionList;

        public InnerService() {
        }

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
     * Wire form of one Action: its id and its input data. obtainAction builds a new Action from
     * the id and hands it this object's inData list.
     */
    public static class InnerAction {
        @JSONField(name = "id")
        String id;

        @JSONField(name = "inData")
        List<ActionData> inData;

        public InnerAction() {
        }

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

        public Action obtainAction() {
            Action action = new Action(this.id);
            action.setInData(this.inData);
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
