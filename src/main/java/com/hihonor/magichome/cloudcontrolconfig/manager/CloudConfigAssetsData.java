/*
 * One group in the assets JSON array. Its source applies to every bean in content, while its
 * target and expireTime serve only as fallbacks for beans that leave their own empty, as
 * normalizeBean applies them.
 */
package com.hihonor.magichome.cloudcontrolconfig.manager;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 描述：初始配置
 */
@Keep
public class CloudConfigAssetsData {
    private String expireTime;
    private int source;
    private String target;
    private List<CacheValueBean> content;

    public List<CacheValueBean> getContent() {
        return content;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public int getSource() {
        return source;
    }

    public String getTarget() {
        return target;
    }

    public void setContent(List<CacheValueBean> content) {
        this.content = content;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
