package com.hihonor.magichome.scene.createScene;

import android.content.Context;
import android.media.RingtoneManager;
import android.text.TextUtils;

import com.hihonor.magichome.scene.base.bottompannel.ToneService;
import com.hihonor.magichome.scene.base.bottompannel.bean.RingtoneInfo;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;

/**
 * Finds the phone's tones by title: a scene keeps the title and uri of the tone it plays, and the
 * uri is looked up again because it changes when tones are reinstalled.
 */
public final class PhoneCellRingtoneManager {
    private static final String TAG = "PhoneCellRingtoneManager";
    private static volatile PhoneCellRingtoneManager instance;
    private final Context context;

    private PhoneCellRingtoneManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static PhoneCellRingtoneManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PhoneCellRingtoneManager.class) {
                if (instance == null) {
                    instance = new PhoneCellRingtoneManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The uri of the tone of the given RingtoneManager type whose title is the given one, or ""
     * when the phone has no such tone.
     */
    public String getUriByTitle(int type, String title) {
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        List<RingtoneInfo> tones = ToneService.loadSystemTones(context, type);
        for (RingtoneInfo tone : tones) {
            if (title.equals(tone.getTitle())) {
                return tone.getUri();
            }
        }
        return "";
    }

    /**
     * Logs how many incoming-call, notification and alarm tones the phone offers.
     */
    public void checkRingtone() {
        LogUtil.info(TAG, "ringtones " + ToneService.loadSystemTones(context, RingtoneManager.TYPE_RINGTONE).size()
                + ", notifications " + ToneService.loadSystemTones(context, RingtoneManager.TYPE_NOTIFICATION).size()
                + ", alarms " + ToneService.loadSystemTones(context, RingtoneManager.TYPE_ALARM).size());
    }
}
