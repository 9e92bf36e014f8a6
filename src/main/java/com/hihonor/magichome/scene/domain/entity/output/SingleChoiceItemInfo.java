/*
 * Represents one row of a single-choice list: a description label, an optional content label, a
 * string value, the selected state and the row's position. Extra fields carry a device address, a
 * free parameter string and an isYoyo flag. The constructors set only description, isSelected and,
 * optionally, content; the other fields are filled through setters.
 */
package com.hihonor.magichome.scene.domain.entity.output;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.base.view.capsuleTextView.TextWrapper;

@Keep
public final class SingleChoiceItemInfo {

    public TextWrapper description;

    public TextWrapper content;

    public String descriptionValue;

    /**
     * Rows start unselected unless a constructor says otherwise.
     */
    public boolean isSelected = false;

    /**
     * -1 marks a row whose position has not been assigned.
     */
    public int index = -1;

    public SingleChoiceItemInfo() {
    }

    /**
     * content stays null with this constructor.
     */
    public SingleChoiceItemInfo(TextWrapper description, boolean isSelected) {
        this.description = description;
        this.isSelected = isSelected;
    }

    public SingleChoiceItemInfo(TextWrapper description, boolean isSelected, TextWrapper content) {
        this.description = description;
        this.isSelected = isSelected;
        this.content = content;
    }

    public TextWrapper getContent() {
        return content;
    }

    public TextWrapper getDescription() {
        return description;
    }

    public String getDescriptionValue() {
        return descriptionValue;
    }

    public int getIndex() {
        return index;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setContent(TextWrapper content) {
        this.content = content;
    }

    public void setDescription(TextWrapper description) {
        this.description = description;
    }

    public void setDescriptionValue(String descriptionValue) {
        this.descriptionValue = descriptionValue;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        // Leaves out content, address, otherParam and isYoyo.
        return "SingleChoiceItemInfo{"
                + "description=" + description
                + ", descriptionValue='" + descriptionValue + '\''
                + ", isSelected=" + isSelected
                + ", index=" + index
                + '}';
    }

    /**
     * Device address of rows that stand for a Bluetooth device.
     */
    public String address;

    public String otherParam;

    public boolean isYoyo = false;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOtherParam() {
        return otherParam;
    }

    public void setOtherParam(String otherParam) {
        this.otherParam = otherParam;
    }

    public void setYoyo(boolean yoyo) {
        isYoyo = yoyo;
    }

    public boolean isYoyo() {
        return isYoyo;
    }
}
