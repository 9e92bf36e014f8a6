/*
 * Carries the edits to a family member: which family id, the new nickname, file id, role and a
 * default marker. @Keep stops code shrinking from removing or renaming the class and its members.
 */
package com.hihonor.magichome.family.network.request;

import androidx.annotation.Keep;

/**
 * [Description]: Family member information editing request.
 *
 */
@Keep
public class UpdateMemberRequestBean {
    private String familyId;

    private String familyNickName;

    private String fileId;

    private String role;

    /**
     * Held as a String rather than a boolean and passed on exactly as given; null when never set.
     */
    private String setDefault;

    public String getFamilyId() {
        return familyId;
    }

    public String getFamilyNickName() {
        return familyNickName;
    }

    public String getFileId() {
        return fileId;
    }

    public String getRole() {
        return role;
    }

    public String getSetDefault() {
        return setDefault;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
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

    /**
     * Named by prefixing the field name with "set", which is why the prefix appears twice.
     */
    public void setSetDefault(String setDefault) {
        this.setDefault = setDefault;
    }
}
