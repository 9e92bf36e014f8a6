/*
 * Lists the scenes of the current home as single-choice items, so that one scene can be picked.
 * newInstance stores the serialized BottomSingleChoiceInfo and a scene-type string in the
 * arguments. getSingleChoiceList decodes these and asks SceneListManager for the scene list. From
 * the cached result it fills in either the manual or the automatic scenes, marking the one whose
 * id equals the input's event id. The title is a fixed resource and the subtitle is empty.
 */
package com.hihonor.magichome.scene.base.bottompannel.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.bottompannel.bean.BottomSingleChoiceInfo;
import com.hihonor.magichome.scene.base.bottompannel.bean.BottomSingleChoiceItemInfo;
import com.hihonor.magichome.scene.bean.MySceneListInfo;
import com.hihonor.magichome.scene.data.ManualSceneInfo;
import com.hihonor.magichome.scene.infrastructure.entity.simple.SceneDto;
import com.hihonor.magichome.scene.sceneList.SceneBean;
import com.hihonor.magichome.scene.sceneList.SceneListManager;
import com.hihonor.magichome.scene.sceneList.model.SceneDtoMappingMySceneList;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BottomSceneSelectFragment extends BaseBottomSingleChoiceFragment {
    private static final String TAG = "BottomSceneSelectFragment";

    /**
     * Created fresh on each getSingleChoiceList call. The onCache callback appends to this same
     * instance, which is also the object returned.
     */
    private List<BottomSingleChoiceItemInfo> list;

    /**
     * 通用单选调用
     *
     * @param singleChoiceInfo 传递过来的数据
     * @param sceneType 传递过来的数据
     * @return BottomSceneSelectFragment
     */
    public static BottomSceneSelectFragment newInstance(@NonNull BottomSingleChoiceInfo singleChoiceInfo,
        String sceneType) {
        BottomSceneSelectFragment singleChoiceFragment = new BottomSceneSelectFragment();
        // 要传递的数据
        Bundle bundle = new Bundle();
        bundle.putString("bottom_panel_input_info", GsonUtil.toJson5(singleChoiceInfo));
        bundle.putString("scene_type", sceneType);
        singleChoiceFragment.setArguments(bundle);
        return singleChoiceFragment;
    }

    @Override
    public List<BottomSingleChoiceItemInfo> getSingleChoiceList() {
        list = new ArrayList<>();

        Bundle bundle = getArguments();
        if (bundle == null) {
            LogUtil.logWarn(TAG, "getSingleChoiceList: arguments is null");
            return list;
        }

        BottomSingleChoiceInfo inputInfo = GsonUtil.fromJson5(
            bundle.getString("bottom_panel_input_info"), BottomSingleChoiceInfo.class);
        // Compared against localized resource text, so the caller must pass exactly the "run
        // scene" or "enable" string.
        String sceneType = bundle.getString("scene_type");
        if (inputInfo == null) {
            LogUtil.logWarn(TAG, "getSingleChoiceList: inputInfo is null");
            return list;
        }

        SceneListManager sceneListManager = SceneListManager.getInstance(getContext());
        // Only onCache fills the list; onOnline and onError leave it untouched. Entries appear
        // only once onCache has run, which may be after this method returns.
        sceneListManager.getSceneList(2, WallpaperConfig.getCurrentHomeId(), new SceneListManager.SceneListCallBack() {
            @Override
            public void onOnline(List<SceneDto> sceneDtoList, ManualSceneInfo manualSceneInfo) {
            }

            @Override
            public void onCache(List<SceneDto> sceneDtoList, ManualSceneInfo manualSceneInfo, boolean isUpdate) {
                MySceneListInfo sceneList = SceneDtoMappingMySceneList.buildMySceneListBySceneDto(sceneDtoList);
                // The "run" text selects manual scenes and the "enable" text selects automatic
                // ones; any other type adds nothing.
                if (Objects.equals(sceneType,
                    getContext().getString(R.string.scene_add_action_contorl_scene_run))) {
                    // 手动
                    if (ListUtil.isEmpty(sceneList.getManualList())) {
                        // With no manual scenes the list stays empty.
                        return;
                    }
                    for (SceneBean manuals : sceneList.getManualList()) {
                        BottomSingleChoiceItemInfo itemInfo = new BottomSingleChoiceItemInfo();
                        itemInfo.setName(manuals.getSceneName());
                        itemInfo.setEventId(manuals.getSceneId());
                        // Preselected by scene id, so when the input's event id equals this
                        // scene's id, only this row starts checked.
                        itemInfo.setSelected(Objects.equals(manuals.getSceneId(), inputInfo.getEventId()));
                        list.add(itemInfo);
                    }
                } else if (Objects.equals(sceneType,
                    getContext().getString(R.string.scene_add_action_contorl_enable))) {
                    if (ListUtil.isEmpty(sceneList.getAutoList())) {
                        return;
                    }
                    // 自动
                    for (SceneBean auto : sceneList.getAutoList()) {
                        BottomSingleChoiceItemInfo itemInfo = new BottomSingleChoiceItemInfo();
                        itemInfo.setName(auto.getSceneName());
                        itemInfo.setEventId(auto.getSceneId());
                        itemInfo.setSelected(Objects.equals(auto.getSceneId(), inputInfo.getEventId()));
                        list.add(itemInfo);
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
        // May still be empty here if the cache result has not arrived yet.
        return list;
    }

    @Override
    public String getSubTitle() {
        return "";
    }

    @Override
    public String getTitle() {
        return requireContext().getResources().getString(R.string.scene_effect_condition_local_next_scene_select_title);
    }
}
