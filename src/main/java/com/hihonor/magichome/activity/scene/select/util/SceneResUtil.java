/*
 * Builds the localized result tip for a scene selection. A numeric type is mapped to a label
 * string resource, and that label is inserted with a count into a tip template.
 */
package com.hihonor.magichome.activity.scene.select.util;

import android.content.Context;

import com.hihonor.magichome.resource.R;

public class SceneResUtil {
    /**
     * Returns an empty string when context is null. Otherwise it resolves the label through
     * getResultTextRes and formats it with num, so type 2 and "5" fill the template with the
     * record label and 5.
     */
    public static String getResultTips(Context context, int type, String num) {
        if (context == null) {
            return "";
        }
        String voiceTypeName = context.getString(getResultTextRes(type));
        return context.getString(R.string.str_scene_select_result_tips, voiceTypeName, num);
    }

    /**
     * Types 3 and 4 share the production label. Any other value outside 1 to 4, including 0 and
     * negatives, falls back to the music label.
     */
    public static int getResultTextRes(int type) {
        switch (type) {
            case 1:
                return R.string.str_scene_result_join_video;
            case 2:
                return R.string.str_scene_result_join_record;
            case 4:
            case 3:
                return R.string.str_scene_tab_my_production;
            default:
                return R.string.str_scene_result_join_music;
        }
    }
}
