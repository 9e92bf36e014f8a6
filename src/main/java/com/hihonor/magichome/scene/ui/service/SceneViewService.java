/*
 * Builds the GPS setting bottom sheet for a boutique scene. When the context resolves to one of
 * two detail activities, it also gives that activity a SceneLocationHelper tied to the new
 * fragment.
 */
package com.hihonor.magichome.scene.ui.service;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hihonor.magichome.discover.detail.DiscoverBannerDetailNewActivity;
import com.hihonor.magichome.scene.additionalCondition.gps.SceneGpsInfo;
import com.hihonor.magichome.scene.api.ISceneViewService;
import com.hihonor.magichome.scene.base.util.ContextUtil;
import com.hihonor.magichome.scene.createScene.ui.location.GpsSettingFragment;
import com.hihonor.magichome.scene.createScene.ui.location.helper.SceneLocationHelper;
import com.hihonor.magichome.scene.ui.boutique.detail.BoutiqueSceneDetailActivity;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

/**
 * 项目中的各拉起类
 */
@ServiceImpl
public class SceneViewService implements ISceneViewService {
    @Override
    public BottomSheetDialogFragment getGpsFragment(Context context, SceneGpsInfo gpsInfo, boolean isEdit,
                                                    LocationCallBack locationCallBack) {
        // If the resolved activity is null or neither of the two types below, the fragment is
        // returned without any helper, since instanceof is false for null.
        FragmentActivity activity = ContextUtil.getFragmentActivity(context);
        GpsSettingFragment fragment = GpsSettingFragment
                .newInstanceWithCallback(gpsInfo, isEdit, "boutiqueScene", locationCallBack);
        if (activity instanceof DiscoverBannerDetailNewActivity) {
            DiscoverBannerDetailNewActivity detailActivity = (DiscoverBannerDetailNewActivity) activity;
            SceneLocationHelper sceneLocationHelper = new SceneLocationHelper(detailActivity, fragment);
            /* Activity尚未持有定位助手时才保存 */
            if (null == detailActivity.getLocationHelper()) {
                detailActivity.setLocationHelper(sceneLocationHelper);
            }
        } else if (activity instanceof BoutiqueSceneDetailActivity) {
            BoutiqueSceneDetailActivity detailActivity = (BoutiqueSceneDetailActivity) activity;
            SceneLocationHelper sceneLocationHelper = new SceneLocationHelper(detailActivity, fragment);
            /* Activity尚未持有定位助手时才保存 */
            if (null == detailActivity.getLocationHelper()) {
                detailActivity.setLocationHelper(sceneLocationHelper);
            }
        }
        // The fragment is only created here, not shown; the caller must display it.
        return fragment;
    }
}
