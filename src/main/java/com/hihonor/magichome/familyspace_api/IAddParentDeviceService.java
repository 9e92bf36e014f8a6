package com.hihonor.magichome.familyspace_api;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.Nullable;

import io.reactivex.rxjava3.core.Single;

import java.util.function.Consumer;

/**
 * 说明： 添加监护设备服务
 */
public interface IAddParentDeviceService {
    /**
     * 判断二维码解析的数据
     */
    boolean isValidQrcode(String deviceId);

    /*
     *  添加监护设备
     */
    void addParentDevice(Context context, String deviceId, @Nullable String familyId,
                         Runnable onAfterBindSuccess, Consumer<Integer> onAfterBindFail);

    /*
     * 验证是否能成功绑定设备
     */
    Single<Pair<Boolean, Boolean>> checkParentDeviceStatus(Context context, String deviceId);

    /**
     * 跳转到添加监护设备
     */
    void gotoAddParentDevice(Context context, @Nullable String familyId);
}
