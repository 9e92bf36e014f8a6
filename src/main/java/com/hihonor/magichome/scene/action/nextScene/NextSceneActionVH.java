/*
 * Renders a next-scene action row as capsule text and records the same sentence as the action's
 * format. With no target id, the row shows run text, a tappable blue placeholder and scene text;
 * tapping opens a scene selector that writes the chosen id and name into the BO and flags the
 * scene as changed. With an id set, the current name is looked up in the cached scene list. If it
 * is found, the BO's name is refreshed and the run-a-scene string is shown. If not, the stored
 * name is kept and the deleted suffix is added.
 */
package com.hihonor.magichome.scene.action.nextScene;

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

import java.util.List;
import java.util.Objects;

/**
 * Binds this holder to the same layout name that NextSceneActionBO_vh_creator inflates.
 */
@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class NextSceneActionVH extends BaseActionVH<NextSceneActionBO> {
    private final SceneMultiSceneActionItemBinding rootView;
    /**
     * Reused across renders to collect the plain sentence that becomes the action format.
     */
    private StringBuilder mStringBuilder;

    public NextSceneActionVH(@NonNull final View rootView) {
        super(rootView);
        this.rootView = SceneMultiSceneActionItemBinding.bind(rootView);
        mStringBuilder = new StringBuilder();
    }

    @Override
    public String getCapsuleViewContent(NextSceneActionBO actionBO) {
        // Reads the BO's current name, so in render it has to run after setNextSceneName.
        return getContext().getString(R.string.scene_add_scene_run_a_scene, actionBO.getNextSceneName());
    }

    @Override
    public void render(NextSceneActionBO actionBO) {
        // Cleared first, so text from this holder's previous render does not leak into the new
        // format.
        mStringBuilder.setLength(0);
        // No target yet: the row becomes run text, then a selectable placeholder, then scene text.
        if (TextUtils.isEmpty(actionBO.getNextSceneId())) {
            getCapsuleView().appendText(StringUtil.getLocalizedString(getContext(), R.string.scene_add_run));
            getCapsuleView().appendBlueCapsuleText(
                StringUtil.getLocalizedString(getContext(), R.string.scene_effect_condition_local_next_scene_name), actionBO,
                dialogInfo -> {
                    // The dialog info from the capsule is ignored; selection goes through the
                    // scene picker instead.
                    choiceScene(actionBO);
                });
            getCapsuleView().appendText(StringUtil.getLocalizedString(getContext(), R.string.scene_add_scene));
            // The format string copies the same three texts without capsule styling.
            mStringBuilder.append(StringUtil.getLocalizedString(getContext(), R.string.scene_add_run));
            mStringBuilder.append(
                StringUtil.getLocalizedString(getContext(), R.string.scene_effect_condition_local_next_scene_name));
            mStringBuilder.append(StringUtil.getLocalizedString(getContext(), R.string.scene_add_scene));
        } else {
            if (!TextUtils.isEmpty(getSceneName(actionBO.getNextSceneId()))) {
                // A name was found, so it is stored first; this makes the shown text and the
                // format use the current name rather than a stale one.
                actionBO.setNextSceneName(getSceneName(actionBO.getNextSceneId()));
                getCapsuleView().appendText(getCapsuleViewContent(actionBO));
                mStringBuilder.append(getCapsuleViewContent(actionBO));
            } else {
                // No match: the stored name is shown with the deleted suffix, in both the capsule
                // and the format.
                getCapsuleView().appendText(
                    getCapsuleViewContent(actionBO) + getContext().getString(R.string.scene_has_delete));
                mStringBuilder.append(getCapsuleViewContent(actionBO));
                mStringBuilder.append(StringUtil.getLocalizedString(getContext(), R.string.scene_has_delete));
            }
        }
        // NextSceneActionBO stores this string as its action format.
        actionBO.updateActionFormat(getContext(), mStringBuilder.toString());
    }

    /**
     * 选择场景
     *
     * @param actionBO actionBO
     */
    private void choiceScene(final NextSceneActionBO actionBO) {
        final BottomSingleChoiceInfo info = new BottomSingleChoiceInfo();
        // The current id, empty on first pick, is passed to the picker in the event id.
        info.setEventId(actionBO.getNextSceneId());
        SingleChoiceServiceImpl.getInstance()
            .showSceneSelectFragment(getContext(), info, getContext().getString(
                R.string.scene_add_action_contorl_scene_run), (BottomSingleChoiceItemInfo selectedInfo) -> {
                    // The selected item's event id and name become the new target, and
                    // setHasChange marks the scene as edited.
                    actionBO.setNextSceneId(selectedInfo.getEventId());
                    actionBO.setNextSceneName(selectedInfo.getName());
                    getSceneContext().setHasChange();
                });
    }

    @Override
    public int getCapabilityIconBgRes() {
        // The background and the icon both use the "phone_scene" key.
        return SceneIconUtil.getBackgroundResId("phone_scene");
    }

    @Override
    public int getCapabilityIconResId() {
        return SceneIconUtil.getIconResId("phone_scene");
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }

    /**
     * 获取sceneName
     *
     * @param sceneId 获取sceneName
     *
     * @return String
     */
    public String getSceneName(String sceneId) {
        // A one-element array lets the callback store a value for the method to return. The result
        // is null unless onCache matches the id before getSceneList returns. Type 2 and the
        // current home id choose the list. The onError and onOnline callbacks are ignored. If
        // several entries match, the last one wins.
        String[] mSceneName = new String[1];
        SceneListManager.getInstance(getContext())
            .getSceneList(2, WallpaperConfig.getCurrentHomeId(), new SceneListManager.SceneListCallBack() {
                @Override
                public void onError(String error) {
                }

                @Override
                public void onCache(List<SceneDto> result, ManualSceneInfo data, boolean isCache) {
                    if (ListUtil.isNotEmpty(result)) {
                        for (int i = 0; i < result.size(); i++) {
                            SceneDto sceneDto = result.get(i);
                            if (Objects.equals(sceneId, sceneDto.getSceneId())) {
                                mSceneName[0] = sceneDto.getName();
                            }
                        }
                    }
                }

                @Override
                public void onOnline(List<SceneDto> result, ManualSceneInfo data) {
                }
            });
        return mSceneName[0];
    }
}
