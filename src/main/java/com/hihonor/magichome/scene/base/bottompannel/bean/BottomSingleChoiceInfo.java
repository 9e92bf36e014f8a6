package com.hihonor.magichome.scene.base.bottompannel.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * What a bottom single-choice panel shows: its title, its rows, and the chosen row's id with the
 * panel's parameters once a row is picked.
 */
@Keep
public class BottomSingleChoiceInfo {
    private String title;

    private List<BottomSingleChoiceItemInfo> itemInfoList;

    private String eventId;

    private String param;

    /**
     * True when the panel picks an action, false when it picks a condition.
     */
    private boolean isAction;

    public BottomSingleChoiceInfo() {
    }

    public BottomSingleChoiceInfo(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public List<BottomSingleChoiceItemInfo> getItemInfoList() {
        return itemInfoList;
    }

    public void setItemInfoList(List<BottomSingleChoiceItemInfo> itemInfoList) {
        this.itemInfoList = itemInfoList;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public boolean isAction() {
        return isAction;
    }

    public void setAction(boolean action) {
        isAction = action;
    }
}
