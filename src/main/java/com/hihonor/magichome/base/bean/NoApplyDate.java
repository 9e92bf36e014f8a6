/*
 * Serializable wrapper around a list of NoApplyMember entries; the list is stored and returned by
 * reference.
 */
package com.hihonor.magichome.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 无申请者
 */
public class NoApplyDate implements Serializable {
    private List<NoApplyMember> auditList;

    public List<NoApplyMember> getAuditList() {
        return auditList;
    }

    public void setAuditList(List<NoApplyMember> auditList) {
        this.auditList=auditList;
    }
}
