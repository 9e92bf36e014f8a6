/*
 * Fetches the list of networks found by the last scan with an empty request. It turns each map
 * element of the reply array into a WifiScanResultItem and reads the error code from the array's
 * last element.
 */
package com.hihonor.comp.link.entity.entity.builder.json.wlan;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.WifiScanResultEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.NumberParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Gets the WiFi scan result
 *
 */
public class WifiScanResultBuilder extends BaseBuilder {
    private static final String TAG = WifiScanResultBuilder.class.getSimpleName();
    /**
     * Default timeout.
     */
    private static final int DEFAULT_HTTP_TIMEOUT = 30000;
    private static final long serialVersionUID = -8354980580758625097L;

    public WifiScanResultBuilder() {
        uri = "/api/ntwk/wifiscanresult";
        // The timeout is twice the guide builder's, giving the scan more time to return results.
        setTimeout(DEFAULT_HTTP_TIMEOUT);
    }

    @Override
    public String makeRequestStream() {
        return "";
    }

    @Override
    public BaseEntityModel makeResponseEntity(String response) {
        LogUtil.debug(TAG, "makeResponseEntity begin");
        final WifiScanResultEntityModel entity = new WifiScanResultEntityModel();
        if (TextUtils.isEmpty(response)) {
            return entity;
        }
        // When the list is empty, errorCode keeps its default and the SSID list is left as the
        // entity created it.
        List<Object> list = JsonParser.loadJsonToList(response);
        if (!list.isEmpty()) {
            entity.errorCode = NumberParser.parseObjectNum(list.get(list.size() - 1));
            // The list is replaced with a new empty one before filling, so only items from this
            // reply end up in it.
            entity.setSsidList(new ArrayList<WifiScanResultEntityModel.WifiScanResultItem>());
            for (Object item : list) {
                if (!(item instanceof Map)) {
                    continue;
                }
                final WifiScanResultEntityModel.WifiScanResultItem scanResultitem = new WifiScanResultEntityModel.WifiScanResultItem();
                // If a cast fails, the item is still added, with whatever fields were set before
                // the failure.
                try {
                    Parser.setJsonEntityValue((Map<String, Object>) item, scanResultitem);
                } catch (ClassCastException exc) {
                    LogUtil.warn(TAG, "makeResponseEntity Exception");
                }
                // Every result item gets profileEnable 1 regardless of the reply.
                scanResultitem.setProfileEnable(1);
                entity.getSsidList().add(scanResultitem);
            }
        }

        LogUtil.debug(TAG, "makeResponseEntity end");
        return entity;
    }

}
