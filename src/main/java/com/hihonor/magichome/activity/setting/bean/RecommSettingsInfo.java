package com.hihonor.magichome.activity.setting.bean;

import android.text.TextUtils;

import com.hihonor.magichome.utils.SysUtil;

import java.io.Serializable;

/**
 * App设置里的推送设置内容，包含是否接受营销服和是否接受个性推荐信息等
 */
public class RecommSettingsInfo implements Serializable {
    /**
     * 服务开关-开
     */
    public static final String STATUS_ON = "1";
    /**
     * 服务开关-关
     */
    public static final String STATUS_OFF = "2";

    public boolean personalSvrOn; // 个性推荐
    public boolean marketingSvrOn; // 营销服务
    public String personalAd; // 个性广告

    /**
     * Both switches default to on. personalAd is set to STATUS_ON only when SysUtil.isHonorDevice() is true;
     * otherwise it stays null.
     */
    public RecommSettingsInfo() {
        personalSvrOn = true;
        marketingSvrOn = true;

        if (SysUtil.isHonorDevice()) {
            personalAd = STATUS_ON;
        }
    }

    /**
     * Null, empty or any value other than STATUS_OFF counts as on. This reads personalAd, not the
     * personalSvrOn field.
     */
    public boolean isPersonalSvrOn() {
        return !TextUtils.equals(STATUS_OFF,personalAd);
    }

    @Override
    public String toString() {
        return "RecommSettingsInfo{"
                + "personalSvrOn=" + personalSvrOn
                + ", marketingSvrOn=" + marketingSvrOn
                + ", personalAdOn='" + personalAd + '\''
                + '}';
    }
}
