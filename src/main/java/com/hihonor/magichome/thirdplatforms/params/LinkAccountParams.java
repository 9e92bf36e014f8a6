/*
 * Carries the optional red_dot_map extra for the partner list screen, which creates these params
 * in createParams.
 */
package com.hihonor.magichome.thirdplatforms.params;

import com.hihonor.magichome.mvvm.base.BaseParams;
import com.hihonor.magichome.utils.IntentHelper;

import java.io.Serializable;
import java.util.HashMap;

public class LinkAccountParams extends BaseParams {
    public HashMap<String, Object> redDotMap;

    @Override
    public void parseIntent() {
        Serializable serializable = IntentHelper.getSerializableSafe(getIntent(), "red_dot_map");
        // A missing or non-HashMap extra leaves redDotMap null; the cast does not check key or
        // value types.
        if (serializable instanceof HashMap) {
            this.redDotMap = (HashMap<String, Object>) serializable;
        }
    }

    public HashMap<String, Object> getRedDotMap() {
        return redDotMap;
    }
}
