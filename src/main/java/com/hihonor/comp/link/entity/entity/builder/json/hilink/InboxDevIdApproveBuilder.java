/*
 * Sends an approve-style control action for an inbox device to the router. The model's Mac and
 * Action values are wrapped by JsonParser.toJson with "update". The reply goes through the
 * inherited getBaseEntityModel.
 */
package com.hihonor.comp.link.entity.entity.builder.json.hilink;

import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.model.home.IndboxDeviceApproveEntityModel;

import java.util.HashMap;
import java.util.Map;

/**
 * This class sends an approval action for an inbox device.
 */
public class InboxDevIdApproveBuilder extends BaseBuilder {

    /**
     * The mac address.
     */
    private static final String MAC = "Mac";

    /**
     * The action.
     */
    private static final String ACTION = "Action";

    /**
     * serialVersionUID.
     */
    private static final long serialVersionUID = -9036902819521347375L;

    /**
     * entity object.
     */
    private IndboxDeviceApproveEntityModel mEntityModel;

    /**
     * constructor.
     *
     * @param model Entity model.
     */
    public InboxDevIdApproveBuilder(IndboxDeviceApproveEntityModel model) {
        uri = "/api/hilink/control";
        // The model is only stored here; its values are read when makeRequestStream runs, so later
        // changes to it are reflected in the request.
        mEntityModel = model;
    }

    @Override
    public String makeRequestStream() {
        // Sized for the two keys, Mac and Action. A null model leaves the map empty, and it is
        // still serialized and sent.
        Map<String, Object> mapResult = new HashMap<String, Object>(2);
        if (mEntityModel != null) {
            mapResult.put(MAC, mEntityModel.getMac());
            mapResult.put(ACTION, mEntityModel.getAction());
        }
        return JsonParser.toJson(mapResult, "update").toString();
    }

    @Override
    public BaseEntityModel makeResponseEntity(String jsonString) {
        // The reply carries no device-specific data, so the shared parsing in BaseBuilder is
        // reused.
        return getBaseEntityModel(jsonString);
    }
}
