/*
 * Declares a service that reports login state to a LoginStateCallback instead of returning it.
 */
package com.hihonor.magichome.app_api.account;

import android.content.Context;

import com.melmerix.aroute_extension.service.IService;

public interface IAccountInnerService extends IService {
    /**
     * 带有结果的检查登录状态
     */
    void isLogin(Context context, LoginStateCallback callback);
}
