/*
 * Lists the phone's alarm tones through one shared instance by calling ToneService.loadSystemTones
 * with the alarm type, which yields an empty list for a null context or missing cursor; title,
 * selection and pick keep the interface defaults.
 */
package com.hihonor.magichome.scene.base.bottompannel;

import android.content.Context;
import android.media.RingtoneManager;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.base.bottompannel.bean.RingtoneInfo;

import java.util.List;

/**
 * The phone's alarm tones.
 */
public class AlarmToneServiceImpl implements ToneService {
    private static final AlarmToneServiceImpl INSTANCE = new AlarmToneServiceImpl();

    public static AlarmToneServiceImpl getInstance() {
        return INSTANCE;
    }

    @NonNull
    @Override
    public List<RingtoneInfo> getRingtoneList(Context context) {
        return ToneService.loadSystemTones(context, RingtoneManager.TYPE_ALARM);
    }
}
