/*
 * Renders one switch-scene action as a row of capsule text and lets the user edit it. When no
 * target is set, render shows a blue prompt capsule that opens a scene picker; otherwise it shows
 * plain text with the scene name. A black capsule for on or off follows and opens a two-item
 * choice. The same text is gathered in a StringBuilder and stored back as the action format. Both
 * pickers write the user's choice into the action object and mark the scene context as changed.
 */
package com.hihonor.magichome.scene.action.switchScene;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.bottompannel.bean.BottomSingleChoiceInfo;
import com.hihonor.magichome.scene.base.bottompannel.bean.BottomSingleChoiceItemInfo;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.model.base.action.BaseActionVH;
import com.hihonor.magichome.scene.constants.SceneIconUtil;
import com.hihonor.magichome.scene.data.ManualSceneInfo;
import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.hihonor.magichome.scene.infrastructure.entity.simple.SceneDto;
import com.hihonor.magichome.scene.sceneList.SceneListManager;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class SwitchSceneActionVH extends BaseActionVH<SwitchSceneActionBO> {
    /**
     * Reused across render calls to gather the row text, and cleared at the start of each render.
     */
    private StringBuilder mStringBuilder;
    private SceneMultiSceneActionItemBinding rootView;

    public SwitchSceneActionVH(@NonNull View itemView) {
        super(itemView);
        this.rootView = SceneMultiSceneActionItemBinding.bind(itemView);
        this.mStringBuilder = new StringBuilder();
    }

    /**
     * Passes the current target id as the event id of the picker. On selection, the chosen scene's
     * event id and name are written to the action and the scene context is flagged as changed.
     */
    private void choiceScene(SwitchSceneActionBO vo) {
        BottomSingleChoiceInfo bottomSingleChoiceInfo = new BottomSingleChoiceInfo();
        bottomSingleChoiceInfo.setEventId(vo.getSwitchSceneId());
        SingleChoiceServiceImpl.getInstance().showSceneSelectFragment(this.getContext(), bottomSingleChoiceInfo, this.getContext().getString(R.string.scene_add_action_contorl_enable), (scene) -> {
            vo.setSwitchSceneId(scene.getEventId());
            vo.setSwitchSceneName(scene.getName());
            this.getSceneContext().setHasChange();
        });
    }

    @Override
    public int getCapabilityIconBgRes() {
        return SceneIconUtil.getBackgroundResId("phone_scene");
    }

    @Override
    public int getCapabilityIconResId() {
        return SceneIconUtil.getIconResId("phone_scene");
    }

    @Override
    public String getCapsuleViewContent(SwitchSceneActionBO vo) {
        return vo.getTurnOn() ? this.getContext().getString(R.string.scene_add_scene_endble_a_sceneOn_new) : this.getContext().getString(R.string.scene_add_scene_enable_a_sceneOff_new);
    }

    @Override
    public View getRootView() {
        return this.rootView.getRoot();
    }

    /**
     * Searches the current home's scene list, given to the cache callback, for the given id. It
     * returns an empty string when the list is empty, when no id matches, or when onCache has not
     * run by the time of the return. If several scenes share the id, the last match wins.
     */
    public String getSceneName(String sceneId) {
        // A one-element array lets the anonymous callback write the value that the outer method
        // returns.
        String[] mSceneName = {""};
        SceneListManager.getInstance(this.getContext()).getSceneList(2, WallpaperConfig.getCurrentHomeId(), new SceneListManager.SceneListCallBack() {
            @Override
            public void onCache(List<SceneDto> data, ManualSceneInfo manualSceneInfo, boolean isProvider) {
                if (ListUtil.isNotEmpty(data)) {
                    for(int i = 0; i < data.size(); ++i) {
                        SceneDto sceneDto = data.get(i);
                        if (Objects.equals(sceneId, sceneDto.getSceneId())) {
                            mSceneName[0] = sceneDto.getName();
                        }
                    }
                }
            }

            @Override
            public void onError(String msg) {
            }

            @Override
            public void onOnline(List<SceneDto> data, ManualSceneInfo manualSceneInfo) {
            }
        });
        return mSceneName[0];
    }

    @Override
    public void render(SwitchSceneActionBO data) {
        // Clears the text left from the previous action this holder showed.
        this.mStringBuilder.setLength(0);
        if (TextUtils.isEmpty(data.getSwitchSceneId())) {
            this.getCapsuleView().appendBlueCapsuleText(StringUtil.getLocalizedString(this.getContext(), R.string.scene_effect_condition_local_next_scene_name), data, (bean) -> {
                this.choiceScene(data);
            });
            this.mStringBuilder.append(StringUtil.getLocalizedString(this.getContext(), R.string.scene_effect_condition_local_next_scene_name));
        } else {
            // A name found in the scene list replaces the stored name; otherwise the stored name
            // stays, so a scene missing from the list still shows its last known name.
            if (!TextUtils.isEmpty(this.getSceneName(data.getSwitchSceneId()))) {
                data.setSwitchSceneName(this.getSceneName(data.getSwitchSceneId()));
            }

            this.getCapsuleView().appendText(this.getContext().getString(R.string.scene_add_scene_enable_a_scene, data.getSwitchSceneName()));
            this.mStringBuilder.append(this.getContext().getString(R.string.scene_add_scene_enable_a_scene, data.getSwitchSceneName()));
        }

        this.getCapsuleView().appendBlackCapsuleText(this.getCapsuleViewContent(data), data, (bean) -> {
            this.singleChoiceClick(data);
        });
        this.mStringBuilder.append(this.getCapsuleViewContent(data));
        // With a target set, the stored format is the enable-scene text holding the name followed
        // by the on or off text; without one, it is the prompt text followed by the on or off
        // text.
        data.updateActionFormat(this.getContext(), this.mStringBuilder.toString());
    }

    /**
     * Builds a two-item choice, on then off. The item matching the current flag carries the scene
     * id and the other carries an empty string, so only the current item's id matches the id given
     * to the choice info.
     */
    private void singleChoiceClick(SwitchSceneActionBO vo) {
        BottomSingleChoiceInfo bottomSingleChoiceInfo = new BottomSingleChoiceInfo(vo.getSwitchSceneId());
        List<BottomSingleChoiceItemInfo> itemInfoList = new ArrayList<>();
        itemInfoList.add(new BottomSingleChoiceItemInfo(this.getContext().getString(R.string.scene_add_scene_endble_a_sceneOn_new), vo.getTurnOn() ? vo.getSwitchSceneId() : ""));
        itemInfoList.add(new BottomSingleChoiceItemInfo(this.getContext().getString(R.string.scene_add_scene_enable_a_sceneOff_new), !vo.getTurnOn() ? vo.getSwitchSceneId() : ""));
        bottomSingleChoiceInfo.setItemInfoList(itemInfoList);
        SingleChoiceServiceImpl.getInstance().showChoiceFragment(this.getContext(), bottomSingleChoiceInfo, (info) -> {
            // turnOn becomes true only when the picked item's name equals the on text; any other
            // name sets it to false.
            vo.setTurnOn(Objects.equals(info.getName(), this.getContext().getString(R.string.scene_add_scene_endble_a_sceneOn_new)));
            this.getSceneContext().setHasChange();
        });
    }
}
