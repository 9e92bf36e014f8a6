package com.hihonor.magichome.utils;

import com.hihonor.magichome.HonorApplication;

/**
 * 平板设备半屏适配工具类
 */
public class PadHalfScreenUtils extends PadScreenUtils {

    /**
     * 获取宿主资源id
     *
     * @param name resource名称
     * @param defType resource类型
     * @return 0: 找不到或context为空; > 0: 正常
     */
    public static int getHostResourceId(final String name, final String defType) {
        // Uses the application context, so the lookup searches that package and needs no Activity.
        return PadScreenUtils.getResourceIdFromHost(HonorApplication.getAppContext(), name, defType);
    }
}
