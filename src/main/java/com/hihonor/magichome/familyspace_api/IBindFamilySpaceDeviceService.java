/*
 * Declares a routed service that checks a scanned device id, pre-checks a family, and opens the
 * bind page for that device. The checks return a Single<Boolean>, and bind results arrive as a
 * BindPageResult through the Consumer.
 */
package com.hihonor.magichome.familyspace_api;

import android.content.Context;

import androidx.annotation.Nullable;

import com.hihonor.magichome.familyspace_api.bean.BindPageResult;
import com.melmerix.aroute_extension.service.IService;

import io.reactivex.rxjava3.core.Single;

import java.util.function.Consumer;

public interface IBindFamilySpaceDeviceService extends IService {
    /**
     * Route key under which the implementation is registered, as the get() methods of other
     * services here do with ServiceImplManager.
     */
    String PATH= "/service/family/space/bind/device";
    /**
     * 判断二维码解析的数据
     */
    Single<Boolean> isValidQrcode(String deviceId);


    /** 判断是否存在新的/或者外部型号的设备 */
    Single<Boolean> preCheck(Context context, @Nullable String familyId);

    /** 去新的设备绑定页面
     *  FamilyId为空，流程全部内置
     */
    void startBindPageByQrcode(Context context, String deviceId, @Nullable String familyId,
                               Consumer<BindPageResult> onAfterBindSuccess); //NOSONAR
}
