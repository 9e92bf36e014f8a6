/*
 * Account helpers for the UI: one loads a user avatar into an image view, and the other copies a
 * login library's account object into the app's own account bean.
 */
package com.hihonor.magichome.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hihonor.magichome.R;
import com.hihonor.magichome.base.bean.HonorAccountInfo;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

/**
 * 账号工具类
 */
public class AccountUtil {

    private static final String TAG = AccountUtil.class.getSimpleName();

    /**
     * 头像加载
     *
     * @param context 上下文
     * @param view 图片视图
     * @param url 头像链接
     */
    public static void loadAvatar(Context context, HwImageView view, String url) {
        if (view == null) {
            LogUtil.logWarn(TAG, "view is null");
            return;
        }
        // Without a context or URL, no request is made and the default avatar is shown at once; a
        // null view returns earlier because there is nothing to draw into.
        if (context == null || TextUtils.isEmpty(url)) {
            view.setImageResource(R.mipmap.ic_default_avatar);
            LogUtil.logWarn(TAG, "context or url is null, use default icon");
            return;
        }
        LogUtil.logDebug(TAG, "avatar resource uri = " + url);
        // The default avatar serves as the placeholder while loading and as the image on error,
        // and the loaded picture is cropped to a circle.
        Glide.with(context).load(url)
            .placeholder(R.mipmap.ic_default_avatar)
            .error(R.mipmap.ic_default_avatar)
            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
            .into(view);
    }

    /**
     * 转换账号信息
     *
     * @param libAccount sdk账号信息
     * @return 业务账号信息
     */
    public static HonorAccountInfo convertAccountInfo(
        com.hihonor.magichome.login.HonorAccountInfo libAccount) {
        if (libAccount == null) {
            return null;
        }

        HonorAccountInfo appAccount = new HonorAccountInfo();
        // Field names differ between the two types: access token becomes auth token, login user
        // name becomes login name, session token becomes session id, and user id becomes account
        // id; a null source gives null.
        appAccount.setAccountName(libAccount.getAccountName());
        appAccount.setAccountType(libAccount.getAccountType());
        appAccount.setAuthToken(libAccount.getAccessToken());
        appAccount.setAvatarUrl(libAccount.getAvatarUrl());
        appAccount.setLoginName(libAccount.getLoginUserName());
        appAccount.setAuthCode(libAccount.getAuthCode());
        appAccount.setOpenId(libAccount.getOpenId());
        appAccount.setSessionId(libAccount.getSessionToken());
        appAccount.setSTExpireTime(libAccount.getSTExpireTime());
        appAccount.setAccountId(libAccount.getUserId());
        appAccount.setDeviceId(libAccount.getDeviceId());
        return appAccount;
    }
}
