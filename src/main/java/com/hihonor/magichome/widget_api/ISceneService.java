/*
 * Defines scene operations for widgets: a synchronous read, a change callback, and triggering a
 * scene by id. ISceneService_server_proxy dispatches these calls.
 */
package com.hihonor.magichome.widget_api;

import androidx.annotation.Keep;

import com.hihonor.magichome.universal_aidl_annotation.AidlServiceInterface;
import com.hihonor.magichome.universal_aidl_core.FCallBack;
import com.hihonor.magichome.widget_api.bean.SceneComponent;

@AidlServiceInterface
@Keep
public interface ISceneService {
    SceneComponent requestData();

    void setOnDataChange(FCallBack<SceneComponent> callback);

    void trigger(String sceneId);
}
