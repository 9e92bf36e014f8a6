/*
 * Lists the phone's incoming-call ringtones through one shared instance; getRingtoneList passes
 * the ringtone type to ToneService.loadSystemTones, which gives an empty list for a null context
 * or a null cursor, while title, selection and pick handling stay at the interface defaults.
 */
package com.hihonor.magichome.scene.base.bottompannel;

import android.content.Context;
import android.media.RingtoneManager;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.base.bottompannel.bean.RingtoneInfo;

import java.util.List;

/**
 * The phone's incoming-call ringtones.
 */
public class PhoneCellRingtoneServiceImpl implements ToneService {
    private static final PhoneCellRingtoneServiceImpl INSTANCE = new PhoneCellRingtoneServiceImpl();

    public static PhoneCellRingtoneServiceImpl getInstance() {
        return INSTANCE;
    }

    @NonNull
    @Override
    public List<RingtoneInfo> getRingtoneList(Context context) {
        return ToneService.loadSystemTones(context, RingtoneManager.TYPE_RINGTONE);
    }
}
