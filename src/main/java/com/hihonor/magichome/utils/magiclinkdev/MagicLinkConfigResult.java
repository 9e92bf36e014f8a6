/*
 * Serializable holder for a MagicLink configuration result: a version number, a description, a
 * flag for whether the configuration is used, and the list of supported products. It has no logic
 * beyond getters and setters.
 */
package com.hihonor.magichome.utils.magiclinkdev;

import java.io.Serializable;
import java.util.List;

/**
 * 魔法连接配置结果封装类
 */
public class MagicLinkConfigResult implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized forms readable after compatible changes to
     * the class.
     */
    private static final long serialVersionUID = -1200918528231661424L;

    private int version;

    private String description;

    private boolean useConfig;

    private List<MagicLinkProduct> magicProductList;

    public String getDescription() {
        return description;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show in this object.
     */
    public List<MagicLinkProduct> getMagicProductList() {
        return magicProductList;
    }

    public int getVersion() {
        return version;
    }

    public boolean isUseConfig() {
        return useConfig;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMagicProductList(List<MagicLinkProduct> magicProductList) {
        this.magicProductList = magicProductList;
    }

    public void setUseConfig(boolean useConfig) {
        this.useConfig = useConfig;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
