package com.hihonor.magichome.homemanager;

import androidx.annotation.Keep;

/**
 * 分享家庭信息
 */
@Keep
public class ShareHomeInfoEntity {

    /**
     * 所有者信息
     */
    private ShareOwnerInfo ownerInfo;

    /**
     * 家庭分享信息
     */
    private ShareHomeInfo shareHomeInfo;

    /**
     * 获取所有者信息
     *
     * @return 所有者信息
     */
    public ShareOwnerInfo getOwnerInfo() {
        // Null until set. No default owner is created.
        return ownerInfo;
    }

    /**
     * 获取分享的家庭信息
     *
     * @return 分享的家庭信息
     */
    public ShareHomeInfo getShareHomeInfo() {
        // Returns the stored reference directly. It is null until setShareHomeInfo is called.
        return shareHomeInfo;
    }

    /**
     * 设置所有者信息
     *
     * @param ownerInfo 所有者信息
     */
    public void setOwnerInfo(ShareOwnerInfo ownerInfo) {
        this.ownerInfo = ownerInfo;
    }

    /**
     * 设置分享的家庭信息
     *
     * @param shareHomeInfo 分享的家庭信息
     */
    public void setShareHomeInfo(ShareHomeInfo shareHomeInfo) {
        this.shareHomeInfo = shareHomeInfo;
    }
}
