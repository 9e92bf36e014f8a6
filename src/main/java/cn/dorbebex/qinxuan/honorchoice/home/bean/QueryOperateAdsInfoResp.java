/*
 * Extends BaseMcpResp with a map from a string key to lists of MobileHomeInfoResp.AdsActivityInfo.
 * The accessors use the singular name while the field is plural.
 */
package cn.dorbebex.qinxuan.honorchoice.home.bean;

import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.MobileHomeInfoResp;

import com.hihonor.honorchoice.basic.entity.BaseMcpResp;

import java.util.List;
import java.util.Map;

public class QueryOperateAdsInfoResp extends BaseMcpResp {

    private Map<String, List<MobileHomeInfoResp.AdsActivityInfo>> adsActivityInfos;

    /**
     * Returns the stored map itself, not a copy, and null when nothing was set.
     */
    public Map<String, List<MobileHomeInfoResp.AdsActivityInfo>> getAdsActivityInfo() {
        return adsActivityInfos;
    }

    public void setAdsActivityInfo(Map<String, List<MobileHomeInfoResp.AdsActivityInfo>> adsActivityInfos) {
        this.adsActivityInfos = adsActivityInfos;
    }
}
