/*
 * Callback through which scene list holders report option clicks, scene item clicks and
 * device-info clicks.
 */
package com.hihonor.magichome.scene;

import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;

public interface OnAdpterClickListener {

    void onOptionClick(int optionType);

    void onSceneItemClick(String sceneId, String sceneName, int sceneType, int pos);

    void onDeviceInfoClick(DeviceCaPropertyInfo deviceInfo, int position);
}
