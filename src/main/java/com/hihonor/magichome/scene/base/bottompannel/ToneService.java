package com.hihonor.magichome.scene.base.bottompannel;

import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.base.bottompannel.bean.RingtoneInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Source of the tones a ringtone panel lists, with the panel's title and what is picked.
 */
public interface ToneService {
    @NonNull
    List<RingtoneInfo> getRingtoneList(Context context);

    default String getTitle() {
        return "";
    }

    default boolean isSelected(@NonNull RingtoneInfo info) {
        return false;
    }

    /**
     * Called with the tone the user picks.
     */
    default void selected(RingtoneInfo info) {
    }

    /**
     * The phone's tones of one RingtoneManager type, by title and content uri.
     */
    @NonNull
    static List<RingtoneInfo> loadSystemTones(Context context, int type) {
        List<RingtoneInfo> result = new ArrayList<>();
        if (context == null) {
            return result;
        }
        RingtoneManager manager = new RingtoneManager(context);
        manager.setType(type);
        Cursor cursor = manager.getCursor();
        if (cursor == null) {
            return result;
        }
        while (cursor.moveToNext()) {
            Uri uri = manager.getRingtoneUri(cursor.getPosition());
            if (uri != null) {
                result.add(new RingtoneInfo(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX), uri.toString()));
            }
        }
        return result;
    }
}
