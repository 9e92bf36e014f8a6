/*
 * Plain holder pairing a model id with the page to open; both fields start null and change only
 * through the setters.
 */
package com.hihonor.magichome.devicemanager.viewmodels;

/**
 * 跳转信息
 */
public class JumpTypeInfo {
    private String modelId;

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }


    public String getOpenPage() {
        return openPage;
    }

    public void setOpenPage(String openPage) {
        this.openPage = openPage;
    }

    private String openPage;
}
