package com.hihonor.mbbconnect.common.event;

import com.hihonor.mbbconnect.utils.ProtocolUtils;

/**
 * base Mbb Event
 */
public class BaseMbbEvent {
    /**
     * The header fields are public and mutable. Each defaults to zero until set, and no setter
     * checks its argument.
     */
    public byte command;
    public byte subCategory;
    public byte category;

    /**
     * constructor Base Mbb Event
     */
    public BaseMbbEvent() {
    }

    /**
     * get Command
     *
     * @return byte
     */
    public byte getCategory() {
        return command;
    }

    /**
     * get Sub Category
     *
     * @return byte
     */
    public byte getSubCategory() {
        return subCategory;
    }

    /**
     * to Hex String
     *
     * @return String
     */
    public String toHexString() {
        // The bytes are rendered in the order category, subCategory, command. For example, the
        // bytes 1, 2, 3 become the hex of {category, subCategory, command}.
        return ProtocolUtils.toHexString(new byte[]{category, subCategory, command});
    }

    /**
     * set Command
     *
     * @param command command
     */
    public void setCommand(byte command) {
        this.command = command;
    }

    /**
     * set Sub Category
     *
     * @param subCategory subCategory
     */
    public void setSubCategory(byte subCategory) {
        this.subCategory = subCategory;
    }

    /**
     * set Category
     *
     * @param category category
     */
    public void setCategory(byte category) {
        this.category = category;
    }
}
