package com.hihonor.magichome.homemanager;

import androidx.annotation.Keep;

/**
 * 分享配置信息
 */
@Keep
public class ShareConfigInfo {

    /**
     * H5页面地址
     */
    private String h5link;

    private String homeSharePicLink;

    private String multiDevSharePicLink;

    /**
     * 返回页面地址
     *
     * @return 页面地址
     */
    public String getH5link() {
        // Returned exactly as stored. No URL check is made, and it is null until set.
        return h5link;
    }

    /**
     * 返回分享图标
     *
     * @return 分享图标
     */
    public String getHomeSharePicLink() {
        return homeSharePicLink;
    }

    /**
     * 多设备分享图标
     *
     * @return 多设备分享图标
     */
    public String getMultiDevSharePicLink() {
        return multiDevSharePicLink;
    }

    /**
     * 设置页面地址
     *
     * @param h5link 页面地址
     */
    public void setH5link(String h5link) {
        this.h5link = h5link;
    }

    /**
     * 设置分享图片
     *
     * @param homeSharePicLink 分享图片
     */
    public void setHomeSharePicLink(String homeSharePicLink) {
        this.homeSharePicLink = homeSharePicLink;
    }

    /**
     * 设置多设备分享图标
     *
     * @param multiDevSharePicLink 多设备分享图标
     */
    public void setMultiDevSharePicLink(String multiDevSharePicLink) {
        this.multiDevSharePicLink = multiDevSharePicLink;
    }
}
