/*
 * Request body for an ad validity query, holding a list of per-unit entries. getJsonCache
 * serializes the body once through toJson and reuses that string afterwards.
 */
package com.hihonor.adsdk.base.net.request;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.adsdk.aptprocess.GsonTypeAdapter;
import com.hihonor.adsdk.base.util.BeanJsonUtils;

import java.util.List;

/**
 * 广告有效性查询请求体，包含广告位信息列表
 */
@Keep
@GsonTypeAdapter
public class AdsValidRequestBody {
    @Keep
    @Expose
    @SerializedName("adUnitIds")
    private List<AdUnitValidData> adUnitIds;

    /**
     * The Expose annotation is turned off both ways, so a Gson set to honour Expose leaves this
     * cache out of the JSON.
     */
    @Expose(serialize = false, deserialize = false)
    private String jsonCache;

    public List<AdUnitValidData> getAdUnitIds() {
        return adUnitIds;
    }

    public String getJsonCache() {
        // The string is built only while the cache is null or empty. A setAdUnitIds call made
        // after the first getJsonCache call is not reflected in the cached text.
        if (TextUtils.isEmpty(jsonCache)) {
            jsonCache = toJson();
        }
        return jsonCache;
    }

    public void setAdUnitIds(List<AdUnitValidData> adUnitIds) {
        this.adUnitIds = adUnitIds;
    }

    /**
     * 将bean转换为json
     *
     * @return json string
     */
    public String toJson() {
        return BeanJsonUtils.toJson(this);
    }
}
