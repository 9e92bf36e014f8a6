/*
 * Fetches the router's remote configuration and maps the whole JSON reply onto a RouterCipherModel
 * with FastJsonUtils. The parsing lives in the static parseResponse, so it can be used without a
 * builder instance; makeResponseEntity simply delegates to it.
 */
package com.hihonor.comp.link.entity.entity.builder.json.hilink;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.json.FastJsonUtils;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.RouterCipherModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

/**
 * Gets the remote configuration of the router.
 */
public class RouterCipherBuilder extends BaseBuilder {

    /**
     * TAG.
     */
    private static final String TAG = RouterCipherBuilder.class.getSimpleName();

    /**
     * serialVerionUID.
     */
    private static final long serialVersionUID = 6786804567749195388L;

    /**
     * RouterCipherBuilder().
     */
    public RouterCipherBuilder() {
        this.uri = "/api/system/remote_cfg";
    }

    @Override
    public String makeRequestStream() {
        // The request carries no body.
        return "";
    }

    /**
     * Parses the response to create an object of RouterCipherModel.
     *
     * @param jsonString JSON string.
     * @return RouterCipherModel created.
     */
    public static RouterCipherModel parseResponse(String jsonString) {
        // A successful parse sets errorCode to 0 whatever the reply contained, so a mapped body is
        // always reported as success.
        if (!TextUtils.isEmpty(jsonString)) {
            RouterCipherModel result = FastJsonUtils.parseObject(jsonString, RouterCipherModel.class);
            if (result != null) {
                result.errorCode = 0;
                return result;
            }
        }
        // An empty body, or a parse that yields null, falls through to a fresh RouterCipherModel
        // with default values, so callers never receive null.
        LogUtil.info(TAG, "parseResponse got default");
        return new RouterCipherModel();
    }

    @Override
    public BaseEntityModel makeResponseEntity(String jsonString) {
        return parseResponse(jsonString);
    }
}
