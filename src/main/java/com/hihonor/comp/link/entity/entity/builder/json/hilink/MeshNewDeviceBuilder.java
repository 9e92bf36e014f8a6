/*
 * Fetches the list of newly added mesh devices from the router. The reply is a JSON array that is
 * read twice. The first pass takes the error code from its last element, and the second maps the
 * array onto MeshNewDeviceEntityModel entries appended to the result's full list.
 */
package com.hihonor.comp.link.entity.entity.builder.json.hilink;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.json.FastJsonUtils;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.MeshNewDeviceAllEntityModel;
import com.hihonor.comp.link.entity.entity.model.MeshNewDeviceEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.NumberParser;

import java.util.List;

/**
 * This class get the new adding device.
 */
public class MeshNewDeviceBuilder extends BaseBuilder {

    /**
     * serialVersionUID.
     */
    private static final long serialVersionUID = -9198653573738078090L;

    /**
     * constructor.
     */
    public MeshNewDeviceBuilder() {
        uri = "/api/system/hilinknew";
    }

    @Override
    public String makeRequestStream() {
        // The request carries no body.
        return "";
    }

    @Override
    public BaseEntityModel makeResponseEntity(String jsonString) {
        MeshNewDeviceAllEntityModel baseEntity = new MeshNewDeviceAllEntityModel();
        if (isXmlErrorCodeFormat(jsonString)) {
            return handleXmlErrorCode(baseEntity, jsonString);
        }
        // An empty or null body returns the default entity before any JSON parsing.
        if (TextUtils.isEmpty(jsonString)) {
            return baseEntity;
        }

        List<Object> allResult = JsonParser.loadJsonToList(jsonString);
        if (allResult == null || allResult.isEmpty()) {
            return baseEntity;
        }
        // The last array element holds the error code; for example, [{dev}, {dev}, 0] gives the
        // errorCode parsed from 0.
        baseEntity.errorCode = NumberParser.parseObjectNum(allResult.get(allResult.size() - 1));

        List<MeshNewDeviceEntityModel> deviceInfoList = FastJsonUtils.parseArray(jsonString,
            MeshNewDeviceEntityModel.class);
        // If either the target list or the parsed device list is null, the entity is returned with
        // only errorCode set, rather than adding entries.
        if (baseEntity.getAllList() == null || deviceInfoList == null) {
            return baseEntity;
        }
        baseEntity.getAllList().addAll(deviceInfoList);
        return baseEntity;
    }
}
