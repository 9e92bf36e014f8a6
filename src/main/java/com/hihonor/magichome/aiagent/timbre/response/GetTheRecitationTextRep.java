/*
 * Builds the JSON reply for a list of recitation strings by placing them under the key result on
 * top of the base reply.
 */
package com.hihonor.magichome.aiagent.timbre.response;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.aiagent.timbre.BaseTTSRep;
import com.hihonor.magichome.utils.GsonUtil;

import java.util.List;

@Keep
public class GetTheRecitationTextRep extends BaseTTSRep<List<String>> {
    @Override
    public JSONObject toJsonResult() {
        JSONObject result = super.toJsonResult();
        // The list is written to text with GsonUtil and parsed back with fastjson, so the stored
        // value is a fastjson JSONArray.
        result.put("result", JSON.parseArray(GsonUtil.toJson5(this.result)));
        return result;
    }
}
