/*
 * Carries the reply to FamilyService.createMember: the member's family id and nickname, its
 * createTime and a fileIdStatus code, each read and written through plain accessors.
 */
package com.hihonor.magichome.family.network.response;

import androidx.annotation.Keep;

/**
 * 创建家庭成员响应
 *
 */
@Keep
public class CreateMemberResponseBean {
    private String familyId;
    private String familyNickName;
    private long createTime;
    /**
     * An absent value reads as 0, as does createTime, because both are primitives; familyId and
     * familyNickName stay null instead.
     */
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
}
