/*
 * Carries the reply to FamilyService.updateMember: the member's family id and nickname, its create
 * and modify times, and a fileIdStatus code, all set and read through plain accessors.
 */
package com.hihonor.magichome.family.network.response;

import androidx.annotation.Keep;

/**
 * 修改家庭成员信息响应
 *
 */
@Keep
public class UpdateMemberResponseBean {
    private String familyId;
    private String familyNickName;
    private long createTime;
    /**
     * Of the two member replies, only this one has a modify time; otherwise it matches
     * CreateMemberResponseBean. Like createTime, it reads as 0 when absent.
     */
    private long modifyTime;
    private int fileIdStatus;

    public long getCreateTime() {
        return createTime;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getFamilyNickName() {
        return familyNickName;
    }

    public int getFileIdStatus() {
        return fileIdStatus;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setFamilyNickName(String familyNickName) {
        this.familyNickName = familyNickName;
    }

    public void setFileIdStatus(int fileIdStatus) {
        this.fileIdStatus = fileIdStatus;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }
}
