/*
 * One row's data for the panel's list adapter, as an LItemData. Which fields hold values depends
 * on the kind of choice and the constructor used: name with id, name with id and operator for
 * value ranges, or name with mode for map choices. Only name, eventId, address and the three flags
 * have setters; operator and mode have none, so in code they come only from the constructors.
 */
package com.hihonor.magichome.scene.base.bottompannel.bean;

import androidx.annotation.Keep;

import com.melmerix.lrvadapter.LItemData;

/**
 * One row of a bottom single-choice panel: the label shown and the id reported back when it is
 * chosen.
 */
@Keep
public class BottomSingleChoiceItemInfo extends LItemData {
    private String name;

    private String eventId;

    /**
     * Comparison the row stands for (">" or "<") in value-range choices.
     */
    private String operator;

    /**
     * Navigation mode of map choices.
     */
    private Integer mode;

    /**
     * Bluetooth address of device choices.
     */
    private String address;

    /**
     * Whether the row shows as picked; false by default and changed only through setSelected.
     */
    private boolean isSelected;

    /**
     * False unless setYoyo is called.
     */
    private boolean isYoyo;

    /**
     * False until setAutoEnable is called.
     */
    private boolean isAutoEnable;

    public BottomSingleChoiceItemInfo() {
    }

    public BottomSingleChoiceItemInfo(String name, String eventId) {
        this.name = name;
        this.eventId = eventId;
    }

    public BottomSingleChoiceItemInfo(String name, String eventId, String operator) {
        this.name = name;
        this.eventId = eventId;
        this.operator = operator;
    }

    /**
     * Leaves eventId and operator null; map rows are told apart by mode instead.
     */
    public BottomSingleChoiceItemInfo(String name, Integer mode) {
        this.name = name;
        this.mode = mode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getOperator() {
        return operator;
    }

    /**
     * Integer rather than int, so null marks a row built without a mode.
     */
    public Integer getMode() {
        return mode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isYoyo() {
        return isYoyo;
    }

    public void setYoyo(boolean yoyo) {
        isYoyo = yoyo;
    }

    public boolean isAutoEnable() {
        return isAutoEnable;
    }

    public void setAutoEnable(boolean autoEnable) {
        isAutoEnable = autoEnable;
    }
}
