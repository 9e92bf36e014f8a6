package com.hihonor.magichome.homemanager;

import androidx.annotation.Keep;

/**
 * 分享者信息
 */
@Keep
public class ShareOwnerInfo {

    /**
     * 帐户
     */
    private String account;

    /**
     * 图片地址
     */
    private String imageUrl;

    /**
     * 用户名
     */
    private String nickName;

    /**
     * 获取帐户
     *
     * @return 帐户
     */
    public String getAccount() {
        // All three fields are plain strings, null until set, and returned without trimming or
        // checks.
        return account;
    }

    /**
     * 获取图片地址
     *
     * @return 图片地址
     */
    public String getImageUrl() {
        // Returned as given. Nothing here loads or validates the image address.
        return imageUrl;
    }

    /**
     * 获取用户名
     *
     * @return 用户名
     */
    public String getNickName() {
        return nickName;
    }

    /**
     * 设置帐户
     *
     * @param account 帐户
     */
    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * 设置图片地址
     *
     * @param imageUrl 图片地址
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * 设置用户名
     *
     * @param nickName 用户名
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
