/*
 * Serializable request body whose public fields select messages by business type, device, type,
 * subtype or notify ids, one page at a time.
 */
package com.hihonor.magichome.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * MsgCenterBody
 */
public class MsgCenterBody implements Serializable {
    public String bizType;

    public String devId;

    public String msgType;

    public String msgSubType;

    public List<String> notifyIdList;

    public int pageIndex;

    public int pageSize;
}
