/*
 * Implements ISceneService with fixed data: requestData builds a fresh SceneComponent holding
 * three hard-coded scenes on each call.
 */
package com.hihonor.magichome.wds;

import com.hihonor.magichome.universal_aidl_core.FCallBack;
import com.hihonor.magichome.widget_api.ISceneService;
import com.hihonor.magichome.widget_api.bean.Scene;
import com.hihonor.magichome.widget_api.bean.SceneComponent;

import java.util.ArrayList;

public class SceneWidgetBridgeService implements ISceneService {

    @Override
    public void trigger(String sceneId) {
    }

    @Override
    public SceneComponent requestData() {
        // A new component per call means a change one caller makes to its list never shows up in
        // the next response.
        SceneComponent sceneComponent = new SceneComponent();
        sceneComponent.sceneList = new ArrayList<Scene>();
        sceneComponent.sceneList.add(new Scene("11", "\u573a\u666f1", "11"));
        sceneComponent.sceneList.add(new Scene("22", "\u573a\u666f2", "22"));
        sceneComponent.sceneList.add(new Scene("33", "\u573a\u666f3", "33"));
        return sceneComponent;
    }

    @Override
    public void setOnDataChange(FCallBack<SceneComponent> callBack) {
    }
}
