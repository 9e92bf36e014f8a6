/*
 * Mutable bundle of public fields passed with each event to the account state machine. The
 * receivers create a new instance per event and set isRealLogin or isLogout only when needed;
 * every other field keeps its Java default.
 */
package com.hihonor.magichome.account.state;

import android.app.Activity;

import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;
import com.hihonor.magichome.account.net.bean.ThirdPartAccountInfo;
import com.hihonor.magichome.account.net.bean.TokenInfo;
import com.hihonor.magichome.login.HonorAccountListener;

/**
 * 有限状态机上下文
 */
public class AContext {
    /**
     * 错误码
     */
    public int errorCode;

    /**
     * 错误状态实体类
     */
    public ErrorStatus errorStatus;

    /**
     * 是否开启了连接
     */
    public boolean enabled;

    /**
     * 云账号实体类
     */
    public CloudAccount cloudAccount;

    /**
     * 是否静默登录
     */
    public boolean isSilent;

    /**
     * 是否为真实登录
     */
    public boolean isRealLogin;

    /**
     * Token信息
     */
    public TokenInfo tokenInfo;

    /**
     * Activity
     */
    public Activity activity;

    /**
     * 第三方账号用户信息
     */
    public ThirdPartAccountInfo thirdPartAccountInfo;

    /**
     * Boxed, so unlike the primitive flags it defaults to null rather than false, and a reader
     * must check for null before unboxing.
     */
    public Boolean isLogout;

    /**
     * 登录类型
     */
    public int loginType;

    /**
     * 用户ID
     */
    public String userId;

    /**
     * HiSDK accessToken
     */
    public String accessToken;

    /**
     * HiSDK open id
     */
    public String openId;

    /**
     * HiSDK nickname
     */
    public String nickName;

    /**
     * HiSDK account id
     */
    public String accountId;

    /**
     * HiSDK登录回调
     */
    public HonorAccountListener listener;
}
