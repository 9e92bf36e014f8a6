/*
 * Carries the nickname, file id and role used to create a family member. @Keep stops code
 * shrinking from removing or renaming the class and its members.
 */
package com.hihonor.magichome.family.network.request;

import androidx.annotation.Keep;

/**
 * Family member creation request body.
 *
 */
@Keep
public class CreateMemberRequestBean {

    private String familyNickName;

    /**
     * Every field stays null until its setter is called, since nothing else assigns them.
     */
    private String fileId;

    private String role;

    public String getFamilyNickName() {
        return familyNickName;
    }

    public String getFileId() {
        return fileId;
    }

    public String getRole() {
        return role;
    }

    public void setFamilyNickName(String familyNickName) {
        this.familyNickName = familyNickName;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
