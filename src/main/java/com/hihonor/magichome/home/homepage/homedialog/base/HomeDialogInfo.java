/*
 * Home dialog entry holding an int type, a string key and a UI model. type and key have getters
 * but no setters, so they are set through the public fields; the UI model can be replaced through
 * setUiModel.
 */
package com.hihonor.magichome.home.homepage.homedialog.base;

/**
 * 首页dialog基础实体
 */
public class HomeDialogInfo {
    @SuppressWarnings("MemberName")
    public int type;
    public String key;
    public HomeDialogUIModel uiModel;

    public HomeDialogUIModel getUiModel() {
        return uiModel;
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public void setUiModel(HomeDialogUIModel uiModel) {
        this.uiModel = uiModel;
    }
}
