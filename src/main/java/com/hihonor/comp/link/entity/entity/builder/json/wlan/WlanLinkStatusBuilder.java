/*
 * Fetches the WAN link status list from /api/ntwk/link with a GET that has no body, and parses
 * each map in the reply into a LinkStatusItem. The error code comes from the last element of the
 * reply list.
 */
package com.hihonor.comp.link.entity.entity.builder.json.wlan;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.WanLinkStatusResponseEntityModel;
import com.hihonor.comp.link.entity.entity.model.WanLinkStatusResponseEntityModel.LinkStatusItem;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.NumberParser;

import java.util.List;
import java.util.Map;

public class WlanLinkStatusBuilder extends BaseBuilder {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -5587936929577914292L;
    /**
     * TAG
     */
    private static final String TAG = WlanLinkStatusBuilder.class.getSimpleName();

    /**
     * 构造函数
     */
    public WlanLinkStatusBuilder() {
        uri = "/api/ntwk/link";
    }

    @Override
    public String makeRequestStream() {
        // No request body is needed for this query.
        return "";
    }

    @Override
    public BaseEntityModel makeResponseEntity(String tempStr) {
        WanLinkStatusResponseEntityModel responseModel =
                new WanLinkStatusResponseEntityModel();
        if (TextUtils.isEmpty(tempStr)) {
            return responseModel;
        }
        List<Object> dataList = JsonParser.loadJsonToList(tempStr);
        // An empty list returns a model with default values and no items, before the last element
        // is read for the error code.
        if (dataList.isEmpty()) {
            return responseModel;
        }
        // For a reply like [{...},{...},0], the trailing 0 becomes the error code and the two maps
        // become items.
        responseModel.errorCode = NumberParser.parseObjectNum(dataList.get(dataList.size() - 1));
        for (Object tempObj : dataList) {
            if (!(tempObj instanceof Map)) {
                continue;
            }
            LinkStatusItem tempItem = new LinkStatusItem();
            // A ClassCastException is logged, and the partly filled item is still added to the
            // list.
            try {
                Map<String, Object> itemMap = (Map<String, Object>) (tempObj);
                Parser.setJsonEntityValue(itemMap, tempItem);
            } catch (ClassCastException e) {
                LogUtil.warn(TAG, "makeResponseEntity Exception");
            }

            LogUtil.debug(TAG, "LinkStatusItem ", tempItem);
            responseModel.getLinkStatusList().add(tempItem);
        }
        return responseModel;
    }
}
