/*
 * Family entry returned for a watch: id, nickname, role, file URL and background type, plus four
 * boolean flags with plain accessors. equals and hashCode let instances be compared and used in
 * hash-based collections.
 */
package com.hihonor.magichome.adddevice.models;

import androidx.annotation.Keep;

import java.util.Objects;

/**
 * 手表家庭信息返回bean
 */
@Keep
public class WatchFamilyBean extends WatchFamilyBaseBean {

    /**
     * 家庭id
     */
    private String familyId;
    /**
     * 家庭昵称
     */
    private String familyNickName;
    /**
     * 角色
     */
    private String role;

    private String fileUrl;

    /**
     * 背景类型
     */
    private int bgType;

    private boolean isClick;
    private boolean isSelect;

    private boolean isNick;
    private boolean isShowLine;

    public int getBgType() {
        return bgType;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getFamilyNickName() {
        return familyNickName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getRole() {
        return role;
    }

    public boolean isClick() {
        return isClick;
    }

    public boolean isNick() {
        return isNick;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isShowLine() {
        return isShowLine;
    }

    public void setBgType(int bgType) {
        this.bgType = bgType;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setFamilyNickName(String familyNickName) {
        this.familyNickName = familyNickName;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setNick(boolean nick) {
        isNick = nick;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setShowLine(boolean showLine) {
        isShowLine = showLine;
    }

    /**
     * Matches only objects of exactly this class, so an instance of a subclass never equals one of
     * this class. It compares familyId, familyNickName and fileUrl with Objects.equals, where two
     * nulls match, and ignores role, bgType and all four flags.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WatchFamilyBean that = (WatchFamilyBean) o;
        return Objects.equals(familyId, that.familyId) &&
                Objects.equals(familyNickName, that.familyNickName) &&
                Objects.equals(fileUrl, that.fileUrl);
    }

    /**
     * Hashes familyId, familyNickName, role, fileUrl and isSelect. Changing any of them, for
     * example toggling setSelect, while the bean is a HashSet element or HashMap key changes its
     * bucket, so remove it before mutating.
     */
    @Override
    public int hashCode() {
        return Objects.hash(familyId, familyNickName, role, fileUrl, isSelect);
    }
}
