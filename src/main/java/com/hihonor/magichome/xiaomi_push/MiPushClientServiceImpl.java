/*
 * Implements IMiPushClientService by passing the given context and notification id straight to
 * MiPushClient.
 */
package com.hihonor.magichome.xiaomi_push;

import android.content.Context;

import com.hihonor.magichome.push_api.IMiPushClientService;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 小米推送通知的清除服务。
 */
@ServiceImpl
public class MiPushClientServiceImpl implements IMiPushClientService {

    /**
     * 清除小米推送通知
     */
    @Override
    public void clearMiPushNotification(Context context, int id) {
        MiPushClient.r(context, id);
    }
}
