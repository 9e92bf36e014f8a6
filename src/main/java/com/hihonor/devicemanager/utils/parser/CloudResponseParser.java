/*
 * Maps a cloud response JSON string onto a CloudResponseBean through JsonUtils.
 */
package com.hihonor.devicemanager.utils.parser;

import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.JsonUtils;
import com.hihonor.devicemanager.utils.bean.CloudResponseBean;

public class CloudResponseParser {
    private static final String TAG = "CloudRspParser";

    /**
     * parseCloudResponse
     *
     * @param json json
     * @return CloudResponseBean
     */
    public CloudResponseBean parseCloudResponse(String json) {
        try {
            return JsonUtils.readObjectFromJson(json, CloudResponseBean.class);
        } catch (RuntimeException e) {
            // A RuntimeException from the read is logged and replaced by a newly constructed bean,
            // so callers get an empty object instead of the exception.
            DMLog.e(TAG, "parseCloudResponse: parse json failed.");
            return new CloudResponseBean();
        }
    }
}
