/*
 * Contract for a bottom-sheet fragment that picks a GPS location and reports the chosen
 * SceneGpsInfo through LocationCallBack; SceneService.getGpsViewService looks the implementation
 * up under path.
 */
package com.hihonor.magichome.scene.api;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hihonor.magichome.scene.additionalCondition.gps.SceneGpsInfo;
import com.melmerix.aroute_extension.service.IService;

public interface ISceneViewService extends IService  {
    String path = "/scene/gps/dialogView";
    BottomSheetDialogFragment getGpsFragment(Context context,
                                             SceneGpsInfo sceneGpsInfo,
                                             boolean isEditSelected,
                                             LocationCallBack locationCallBack);

    interface LocationCallBack {
        void onLocationSelected(SceneGpsInfo gpsInfo);
    }
}
