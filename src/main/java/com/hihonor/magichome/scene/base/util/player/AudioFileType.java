/*
 * Enumerates the local audio source kinds a scene can play from. Each constant pairs a stored key
 * (from) with a localized tab label and a string resource id. getAudioFileSourceName maps a stored
 * key back to its constant.
 */
package com.hihonor.magichome.scene.base.util.player;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.R;

public enum AudioFileType {

    /**
     * Labels are looked up through LibContext once, when the enum class initializes, so that
     * context must be ready before first use. Later locale changes are not picked up. Constructor
     * arguments are key first, label second.
     */
    video("video", LibContext.getInstance().getAppInfo().getContext().getString(R.string.str_scene_tab_loc_video), R.string.play_video),
    audio("audio", LibContext.getInstance().getAppInfo().getContext().getString(R.string.str_scene_tab_loc_music), R.string.scene_add_action_play_local_music),
    custom("custom", LibContext.getInstance().getAppInfo().getContext().getString(R.string.str_scene_tab_my_production), R.string.play_my_production),
    record("record", LibContext.getInstance().getAppInfo().getContext().getString(R.string.str_scene_tab_loc_record), R.string.scene_add_action_item_remind_broadcast_recording);

    String name;
    String from;
    int resId;

    AudioFileType(String from, String name, int resId) {
        this.name = name;
        this.from = from;
        this.resId = resId;
    }

    /**
     * Scans the constants for an exact key match; a null or unknown key falls back to audio.
     */
    public static AudioFileType getAudioFileSourceName(String from) {
        AudioFileType[] values = AudioFileType.values();
        if (values == null) {
            return audio;
        }
        for (AudioFileType type : values) {
            if (type.getFrom().equals(from)) {
                return type;
            }
        }
        return audio;
    }

    public String getFrom() {
        return from;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    /**
     * Setters change the shared enum constant for the whole process.
     */
    public void setFrom(String from) {
        this.from = from;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
