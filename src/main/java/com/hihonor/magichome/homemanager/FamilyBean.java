package com.hihonor.magichome.homemanager;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭成员信息：成员 id、昵称、角色、头像，以及成员使用的设备
 */
@Keep
public class FamilyBean {
    /**
     * 家庭成员 id
     */
    private String familyId;

    /**
     * 成员昵称
     */
    private String familyNickName;

    /**
     * 角色
     */
    private String role;

    /**
     * 头像文件 id
     */
    private String fileId;

    /**
     * 头像地址
     */
    private String fileUrl;

    /**
     * 成员使用的设备 id
     */
    private List<String> useDevList;

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getFamilyNickName() {
        return familyNickName;
    }

    public void setFamilyNickName(String familyNickName) {
        this.familyNickName = familyNickName;
    }

    public String getRole() {
        return role;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    /**
     * 成员使用的设备 id，未下发时为空列表
     *
     * @return 设备 id 列表
     */
    public List<String> getUseDevList() {
        return useDevList != null ? useDevList : new ArrayList<>();
    }

    /**
     * The member of the list with the given family id, or null when the list is null or holds none.
     */
    public static FamilyBean findFamilyBean(List<FamilyBean> families, String familyId) {
        if (families == null || familyId == null) {
            return null;
        }
        for (FamilyBean familyBean : families) {
            if (familyBean != null && familyId.equals(familyBean.getFamilyId())) {
                return familyBean;
            }
        }
        return null;
    }
}
