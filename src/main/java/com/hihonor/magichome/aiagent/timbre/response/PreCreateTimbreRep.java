/*
 * Builds the JSON reply for timbre pre-creation, exposing the result's personCode under the key
 * timbresId.
 */
package com.hihonor.magichome.aiagent.timbre.response;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.aiagent.timbre.BaseTTSRep;
import com.hihonor.magichome.aiagent.timbre.bean.TimbreResult;

@Keep
public class PreCreateTimbreRep extends BaseTTSRep<TimbreResult> {

    @Override
    public JSONObject toJsonResult() {
        JSONObject result = super.toJsonResult();
        // A null base reply is returned unchanged, with nothing added.
        if (result != null) {
            result.put("timbresId", this.result.personCode);
        }
        return result;
    }
}
