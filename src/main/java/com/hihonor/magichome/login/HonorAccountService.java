/*
 * Chooses the account service for the device. It returns the native implementation when the
 * system-account check passes and the lite implementation in every other case.
 */
package com.hihonor.magichome.login;

import android.content.Context;

import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

// honor账号服务入口类
public class HonorAccountService {
    public static final String TAG = "HonorAccountService";

    /**
     * 根据当前设备的honor账号支持情况，创建对应的HonorAccountServiceIntf对象
     *
     * @param context 调用的上下文
     * @return HonorAccountServiceIntf对象
     */
    public static HonorAccountServiceIntf createAccountService(Context context) {
        if (isNativeAccountSupported(context)) {
            return new NativeAccountService(context);
        }
        return new LiteAccountService(context);
    }

    // 判断当前设备是否可以使用系统honor账号服务
    public static boolean isNativeAccountSupported(Context context) {
        // isMagic needs both the device check and the installed account package. It only counts
        // when the version test below passes.
        boolean isMagic = SysUtil.isHonorDevice() && SysUtil.isPackageInstalled(context, "com.hihonor.id");
        // 获取hihonor apk 版本号
        long versionCode = ApkUtil.getPackageVersionCode(context, "com.hihonor.id");
        LogUtil.info(TAG, "versionCode = " + versionCode);
        // Only version codes strictly above 50120341 allow the native service. At or below that
        // value the result is false whatever isMagic is.
        if (versionCode > 50120341) {
            return isMagic;
        } else {
            return false;
        }
    }
}
