package com.hihonor.magichome.homemanager;

import androidx.annotation.Keep;
import androidx.databinding.BaseObservable;

import java.util.List;

/**
 * 分享码信息
 */
@Keep
public class ShareCodeInfo extends BaseObservable {
    private static final String TAG = "ShareCodeInfo";

    /**
     * 错误码
     */
    private String errorCode;

    /**
     * 分享码
     */
    private String shareCode;

    /**
     * 过期时间
     */
    private String expireTime;

    /**
     * 无效账号
     */
    private List<String> invalidAccountList;

    /**
     * 获取错误码
     *
     * @return 错误码
     */
    public String getErrorCode() {
        return errorCode;
    }

    /**
     * 获取过期时间
     *
     * @return 过期时间
     */
    public String getExpireTime() {
        // Kept as the raw string. No date parsing or expiry check happens here.
        return expireTime;
    }

    /**
     * 获取无效账号列表
     *
     * @return 无效账号列表
     */
    public List<String> getInvalidAccountList() {
        // Returns the stored list itself, not a copy, so caller edits change this object. It is
        // null until set.
        return invalidAccountList;
    }

    /**
     * 获取分享码
     *
     * @return 分享码
     */
    public String getShareCode() {
        return shareCode;
    }

    /**
     * 设置错误码
     *
     * @param errorCode 错误码
     */
    public void setErrorCode(String errorCode) {
        // Setters only assign and never call notifyPropertyChanged, so data binding is not told of
        // the change.
        this.errorCode = errorCode;
    }

    /**
     * 设置过期时间
     *
     * @param expireTime 过期时间
     */
    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * 设置无效的账号列表
     *
     * @param invalidAccountList 无效的账号列表
     */
    public void setInvalidAccountList(List<String> invalidAccountList) {
        this.invalidAccountList = invalidAccountList;
    }

    /**
     * 设置分享码
     *
     * @param shareCode 分享码
     */
    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }
}
