/*
 * Builds the JSON reply for ambient noise detection by taking the base reply object and adding the
 * result's hasNoise flag under the key hasNoise.
 */
package com.hihonor.magichome.aiagent.timbre.response;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.aiagent.timbre.BaseTTSRep;
import com.hihonor.magichome.aiagent.timbre.bean.DetectAmbientResult;

@Keep
public class DetectAmbientRep extends BaseTTSRep<DetectAmbientResult> {
    @Override
    public JSONObject toJsonResult() {
        JSONObject result = super.toJsonResult();
        result.put("hasNoise", this.result.hasNoise);
        return result;
    }
}
