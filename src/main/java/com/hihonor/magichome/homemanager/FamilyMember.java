/*
 * Plain bean of one family member. Account, nickname, user id, role and avatar are data fields,
 * and the two transient corner flags hold display state only.
 */
package com.hihonor.magichome.homemanager;

import androidx.annotation.Keep;

/**
 * 家庭成员，由家庭详情的成员列表 JSON 解析而来
 */
@Keep
public class FamilyMember {
    /**
     * 成员帐号（手机号或邮箱）
     */
    private String account;

    /**
     * 成员在家庭中的昵称
     */
    private String nickName;

    /**
     * 成员用户 ID
     */
    private String userId;

    /**
     * 成员角色，0 为家庭创建者
     */
    private int role;

    /**
     * 成员头像地址
     */
    private String imageUrl;

    /**
     * 列表中首项的上圆角（仅界面用，不参与 JSON）
     */
    public transient boolean isTopRadius;

    /**
     * 列表中末项的下圆角（仅界面用，不参与 JSON）
     */
    public transient boolean isBottomRadius;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * An int defaults to 0, so a member whose role was never set reads as the creator.
     */
    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
