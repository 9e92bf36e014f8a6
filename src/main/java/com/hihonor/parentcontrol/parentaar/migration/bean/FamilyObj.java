/*
 * Plain data holder for one family account entry: creation and modification times, device name,
 * family id and nickname, file id and URL, role and a list of used devices. @Keep stops code
 * shrinking from removing or renaming the class, so its member names stay as written. Equality
 * rests on three of the fields.
 */
package com.hihonor.parentcontrol.parentaar.migration.bean;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Objects;

@Keep
public class FamilyObj {
    private long createTime;

    private String deviceName;

    /**
     * 亲情账户familyId
     */
    private String familyId;

    /**
     * 亲情账户familyNickName
     */
    private String familyNickName;


    /**
     * fileId
     */
    private String fileId;

    /**
     * fileURL
     */
    private String fileUrl;

    private long modifyTime;

    /**
     * role
     */
    private String role;

    /**
     * useDevice
     */
    private List<String> useDevList;

    /**
     * Two entries are equal when familyId, familyNickName and fileId all match, with
     * Objects.equals treating two nulls as equal; role, URL, devices and times are ignored.
     * Example: two entries with familyId "a" and the same nickname and fileId but different roles
     * compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        if (obj instanceof FamilyObj) {
            FamilyObj that = (FamilyObj) obj;
            return Objects.equals(this.familyId, that.familyId)
                    && Objects.equals(this.familyNickName, that.familyNickName)
                    && Objects.equals(this.fileId, that.fileId);
        }
        return false;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getFamilyNickName() {
        return familyNickName;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public String getRole() {
        return role;
    }

    public List<String> getUseDevList() {
        return useDevList;
    }

    @Override
    public int hashCode() {
        // Combines all nine fields through Objects.hash, which accepts null members.
        return Objects.hash(familyId, familyNickName, role, fileId, fileUrl,
                useDevList, createTime, modifyTime, deviceName);
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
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

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setRole(String role) {
        this.role = role;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getUseDevList.
     */
    public void setUseDevList(List<String> useDevList) {
        this.useDevList = useDevList;
    }
}
