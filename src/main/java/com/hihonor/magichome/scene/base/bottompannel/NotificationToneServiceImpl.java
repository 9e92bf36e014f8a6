/*
 * Lists the phone's notification tones through a single shared instance; getRingtoneList only
 * passes the notification type to ToneService.loadSystemTones, which returns an empty list when
 * the context is null or no cursor comes back, and every other panel hook keeps its default.
 */
package com.hihonor.magichome.scene.base.bottompannel;

import android.content.Context;
import android.media.RingtoneManager;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.base.bottompannel.bean.RingtoneInfo;

import java.util.List;

/**
 * The phone's notification tones.
 */
public class NotificationToneServiceImpl implements ToneService {
    private static final NotificationToneServiceImpl INSTANCE = new NotificationToneServiceImpl();

    public static NotificationToneServiceImpl getInstance() {
        return INSTANCE;
    }

    @NonNull
    @Override
    public List<RingtoneInfo> getRingtoneList(Context context) {
        return ToneService.loadSystemTones(context, RingtoneManager.TYPE_NOTIFICATION);
    }
}
