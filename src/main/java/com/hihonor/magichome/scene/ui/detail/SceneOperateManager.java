/*
 * Stops a running scene through the scene ability proxy and, when the proxy reports the stop,
 * tells the given view model so its state follows. The raw stop response is ignored; only the
 * onSceneStop callback does work.
 */
package com.hihonor.magichome.scene.ui.detail;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.SceneDataViewModel;
import com.hihonor.magichome.scene.ability.SceneAbilityProxy;
import com.hihonor.magichome.scene.ability.SceneStopAbilityListener;
import com.hihonor.sceneservice.client.entity.SceneResponse;

public class SceneOperateManager {
    private static final String TAG = "SceneOperateManager";

    public final Context context;

    public SceneOperateManager(Context context) {
        this.context = context;
    }

    /**
     * 停止场景执行
     *
     * @param sceneId     场景id
     * @param homeId      家庭id
     * @param sourceJson  原始信息
     * @param viewModel   场景ViewModel
     */
    public void stopScene(String sceneId, @NonNull String homeId, String sourceJson,
        SceneDataViewModel viewModel) {
        // The listener captures viewModel, so it must be non-null by the time onSceneStop fires.
        // The ids handed to the view model are the ones the callback reports, not this method's
        // arguments.
        SceneAbilityProxy.getInstance(context)
            .stopExecuteScene(sceneId, homeId, sourceJson, context, new SceneStopAbilityListener() {

                @Override
                public void onStopExecuteResponse(SceneResponse response, String scene) {
                }

                @Override
                public void onSceneStop(String sceneId, String homeId, String sourceJson) {
                    viewModel.stopExecuteScene(sceneId, homeId, sourceJson);
                }
            });
    }
}
