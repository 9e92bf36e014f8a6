/*
 * Queries the online update state of one device, identified by the device id placed in the query
 * string. The reply is a JSON array whose last element is read as the error code. The same text is
 * then parsed again as an array of OnlineUpdateStatusEntityModel, and those entries are appended
 * to the result's upgrade list.
 */
package com.hihonor.comp.link.entity.entity.builder.json.hilink;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.comp.common.lib.json.FastJsonUtils;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.HiLinkOnlineUpdateStatusEntityModel;
import com.hihonor.comp.link.entity.entity.model.OnlineUpdateStatusEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.NumberParser;

import java.util.List;

/**
 * This is used for getting the online update status of a device.
 */
public class HiLinkOnlineStateBuilder extends BaseBuilder {
    /**
     * serialVersionUID.
     */
    private static final long serialVersionUID = -6815061695569787173L;

    /**
     * constructor.
     *
     * @param devId Device ID.
     */
    public HiLinkOnlineStateBuilder(@NonNull String devId) {
        this.uri = "/api/system/onlinestate";
        // The device id is appended unencoded; this value replaces the one assigned just above.
        this.uri = "/api/system/onlinestate?devid=" + devId;
    }

    @Override
    public String makeRequestStream() {
        // All parameters travel in the uri, so the body is empty.
        return "";
    }

    @Override
    public BaseEntityModel makeResponseEntity(String jsonString) {
        HiLinkOnlineUpdateStatusEntityModel baseEntity = new HiLinkOnlineUpdateStatusEntityModel();
        if (isXmlErrorCodeFormat(jsonString)) {
            return handleXmlErrorCode(baseEntity, jsonString);
        }
        if (!TextUtils.isEmpty(jsonString)) {

            List<Object> allResult = JsonParser.loadJsonToList(jsonString);
            // A null or empty array yields the default entity with no errorCode and no list
            // entries.
            if (allResult == null || allResult.isEmpty()) {
                return baseEntity;
            }
            // The error code is taken from the array's last element. For example, in [{...},
            // {...}, 0] the errorCode becomes the value parsed from 0.
            baseEntity.errorCode = NumberParser.parseObjectNum(allResult.get(allResult.size() - 1));

            // The whole array text is parsed a second time into typed entries; a null or empty
            // result leaves the upgrade list untouched.
            List<OnlineUpdateStatusEntityModel> onlineUpdateStatusList = FastJsonUtils.parseArray(
                jsonString, OnlineUpdateStatusEntityModel.class);
            if (onlineUpdateStatusList != null && !onlineUpdateStatusList.isEmpty()) {
                baseEntity.getOnlineUpgradeList().addAll(onlineUpdateStatusList);
            }
        }
        return baseEntity;
    }
}
