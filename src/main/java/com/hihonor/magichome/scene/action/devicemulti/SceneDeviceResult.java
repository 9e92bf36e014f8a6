/*
 * Pairs a list of scene device entries with a string tag for the kind of result, using the
 * constants in the nested annotation as the tag values.
 */
package com.hihonor.magichome.scene.action.devicemulti;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.deviceca.model.SceneDeviceInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class SceneDeviceResult {
    public List<SceneDeviceInfo> sceneDeviceInfos;
    public String deviceResultType;

    public SceneDeviceResult(List<SceneDeviceInfo> sceneDeviceInfos, String deviceResultType) {
        this.deviceResultType = deviceResultType;
        this.sceneDeviceInfos = sceneDeviceInfos;
    }

    /**
     * Source retention keeps this annotation only as a compile-time marker; code reads the two
     * string constants ("0" and "1") directly as values for deviceResultType.
     */
    @Keep @Retention(RetentionPolicy.SOURCE)
    public @interface SceneDeviceResultType {
        String RESULT_CACHE = "0";
        String RESULT_ONLINE = "1";
    }
}
