/*
 * Configuration holding four URL strings, built from a JSON string by fromJson.
 */
package com.dorbebex.kidswatch.app.core.device.bean;

import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.utils.LogUtil;

import java.io.Serializable;

public class WatchConfig implements Serializable {
    /**
     * 帮助文档url
     */
    public String helpImgUrl;
    /**
     * 费用文档url
     */
    public String costUrl;
    /**
     * 支付宝控流URL
     */
    public String alipayUrl;
    /**
     * 添加图标url
     */
    public String addIconUrl;

    /**
     * Returns null instead of throwing when parsing fails for any reason, logging only a fixed
     * message, so callers must check for null.
     */
    public static WatchConfig fromJson(String jsonStr) {
        try {
            return JSON.parseObject(jsonStr, WatchConfig.class);
        } catch (Exception e) {
            LogUtil.logDebug("config", "fromJson: error ");
        }
        return null;
    }
}
