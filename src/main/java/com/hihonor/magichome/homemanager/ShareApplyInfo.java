/*
 * Plain data holder for a share application: a result code, the applicant's account, nickname and
 * status, and a list of ShareInfo entries.
 */
package com.hihonor.magichome.homemanager;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 分享申请类
 */
@Keep
public class ShareApplyInfo {
    /**
     * 错误码
     */
    public String result;

    /**
     * 用户账号
     */
    public String userAccount;

    /**
     * 用户昵称
     */
    public String nickname;

    /**
     * 请求分享的设备状态
     */
    public String status;

    public List<ShareInfo> shareInfoList;

    public static class ShareInfo {
    }
}
