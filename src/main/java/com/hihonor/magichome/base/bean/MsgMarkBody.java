/*
 * Serializable request body with public fields listing message ids to mark, plus a toString that
 * masks the device id.
 */
package com.hihonor.magichome.base.bean;

import com.hihonor.magichome.utils.SecurityUtil;

import java.io.Serializable;
import java.util.List;

/**
 * MsgMarkBody
 */
public class MsgMarkBody implements Serializable {
    public String bizType;

    public List<String> msgIdList;

    public String category;

    public String devId;

    public int markType;

    /**
     * toString
     *
     * @return String
     */
    @Override
    public String toString() {
        // Only devId goes through SecurityUtil.maskContact. bizType, category, markType and the
        // whole msgIdList are printed exactly as they are.
        return "MsgMarkBody{bizType='" + bizType + "', msgIdList=" + msgIdList + ", category='" + category + "', devId='" + SecurityUtil.maskContact(devId) + "', markType=" + markType + '}';
    }
}
