/*
 * Builds the device-list request for "/api/shp/devices" with an empty body and turns its response
 * into a HiLinkDeviceListEntityModel. The response is read either as an error JSON (any text
 * containing "errcode") or as a JSON array of strings, each holding one device JSON that is parsed
 * a second time.
 */
package com.hihonor.comp.link.entity.builder.homedevice;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.json.FastJsonUtils;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.model.cloud.HilinkDeviceEntity;
import com.hihonor.comp.link.entity.model.home.HiLinkDeviceListEntityModel;

import java.util.ArrayList;
import java.util.List;

/**
 * HiLinkDeviceListEntityBuilder
 *
 */
public class HiLinkDeviceListEntityBuilder extends BaseBuilder {
    private static final int INIT_SIZE = 10;
    private static final long serialVersionUID = -6508104849672400786L;

    @Override
    public BaseEntityModel makeResponseEntity(String response) {
        HiLinkDeviceListEntityModel responseEntityModel = new HiLinkDeviceListEntityModel();
        // An empty body yields a model with neither devices nor an error code.
        if (TextUtils.isEmpty(response)) {
            return responseEntityModel;
        }
        // This is a plain substring test, so any body containing "errcode" anywhere is parsed as
        // an error object.
        if (response.contains(ERROR_CODE)) {
            // 解析json中错误码
            com.alibaba.fastjson.JSONObject errorCode = FastJsonUtils.parseObject(response);
            responseEntityModel.setErrorCode(errorCode);
        } else {
            List<String> stringList = FastJsonUtils.parseArray(response, String.class);
            if (stringList != null && !stringList.isEmpty()) {
                List<HilinkDeviceEntity> hiLinkDeviceEntities = new ArrayList<>(INIT_SIZE);
                for (int i = 0; i < stringList.size(); i++) {
                    HilinkDeviceEntity hiLinkDevice
                        = FastJsonUtils.parseObject(stringList.get(i), HilinkDeviceEntity.class);
                    // Entries that fail to parse or lack a deviceId are dropped; for example,
                    // three strings with one missing deviceId yield two entities.
                    if (hiLinkDevice != null && !TextUtils.isEmpty(hiLinkDevice.getDeviceId())) {
                        hiLinkDeviceEntities.add(hiLinkDevice);
                    }
                }
                // Set even when every entry was dropped, giving an empty list; when the array
                // itself is null or empty the list is never set.
                responseEntityModel.setHiLinkDeviceEntities(hiLinkDeviceEntities);
            }
        }
        return responseEntityModel;
    }

    @Override
    public String makeRequestStream() {
        // This request sends no body.
        return "";
    }

    public HiLinkDeviceListEntityBuilder() {
        this.uri = "/api/shp/devices";
    }
}
