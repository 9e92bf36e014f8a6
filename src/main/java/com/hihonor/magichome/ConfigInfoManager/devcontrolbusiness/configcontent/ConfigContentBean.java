package com.hihonor.magichome.ConfigInfoManager.devcontrolbusiness.configcontent;

/**
 * One entry of the cloud's config-content list: a key and its content (often JSON text).
 */
public class ConfigContentBean {
    private String key;

    private String content;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
