// Stand-in for the device framework's com.hihonor.android.content.res.AnimSceneEx (a framework
// extension, not served by any registry) that reads animation scene parameters from the system's
// "androidhnext" package. Off such a device that package holds no scenes, so no parameter exists.
package com.hihonor.android.content.res;

import android.content.Context;
import android.content.res.Resources;

public final class AnimSceneEx {
    private AnimSceneEx() {
    }

    /**
     * The value of one parameter of a system scene, typed by typeValue (0 string, 1 int, 2 float,
     * 3 boolean, 4 interpolator).
     *
     * @throws Resources.NotFoundException as the system holds no such scene here
     */
    public static Object getParameter(Context context, String sceneName, String targetName, String animatorName,
        String paramName, int typeValue) {
        throw new Resources.NotFoundException("No system animation scene " + sceneName + ": "
            + targetName + "/" + animatorName + "/" + paramName);
    }
}
