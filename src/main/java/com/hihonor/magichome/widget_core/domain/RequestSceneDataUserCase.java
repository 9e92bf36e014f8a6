/*
 * Wires a RealCall whose terminal step fetches scene data from the scene service; callers run it
 * through the public realCall field.
 */
package com.hihonor.magichome.widget_core.domain;

import com.hihonor.magichome.widget_api.ISceneService;
import com.hihonor.magichome.widget_api.bean.SceneComponent;
import com.hihonor.magichome.widget_core.WidgetCoreDataManager;
import com.hihonor.magichome.widget_core.call.RealCall;

public class RequestSceneDataUserCase {
    private static final String TAG = "RequestSceneDataUserCas";

    public final RealCall<String, SceneComponent> realCall = new RealCall<>();

    public RequestSceneDataUserCase() {
        this.realCall.setInterceptor((chain) -> {
            ISceneService sceneService = WidgetCoreDataManager.inst.getSceneService();
            if (sceneService == null) {
                // Null makes the chain throw unless the cache is enabled and already holds an
                // earlier result.
                return null;
            }
            return sceneService.requestData();
        });
    }
}
