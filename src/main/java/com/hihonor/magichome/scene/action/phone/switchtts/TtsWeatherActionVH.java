/*
 * Shows a weather broadcast action as one capsule text line: a plain voice phrase, a tappable city
 * capsule and a trailing weather phrase, then rebuilds the action's format string. Tapping the
 * capsule opens a single-choice city picker; the result is copied into the parsed param, written
 * back to the action as JSON and the scene is flagged as changed, so the next render shows the new
 * city.
 */
package com.hihonor.magichome.scene.action.phone.switchtts;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;
import com.hihonor.magichome.scene.databinding.SceneMultiSceneActionItemBinding;
import com.hihonor.magichome.scene.domain.entity.input.RemindVoiceInputInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.melmerix.lrvadapter.annotation.LVHImpl;

/**
 * 智能播报天气
 */
@LVHImpl(layoutIdStr = "scene_multi_scene_action_item")
public class TtsWeatherActionVH extends SwitchTtsVH<TtsWeatherAction> {
    /**
     * viewbinding
     */
    private final SceneMultiSceneActionItemBinding rootView;

    @Override
    public String getCapsuleViewContent(TtsWeatherAction activity) {
        // Going through the action keeps the label identical to the one
        // TtsWeatherAction.hasUnEdited compares.
        return activity.getCapsuleViewContent(getContext());
    }

    @Override
    public void render(TtsWeatherAction ttsWeatherAction) {
        // Base rendering runs first; the appends below add to the capsule view after it.
        super.render(ttsWeatherAction);
        TtsWeatherAction ttsWeatherAction1 = ttsWeatherAction;
        String broadCastVoice = ttsWeatherAction1.getBroadCastVoice(getContext());
        getCapsuleView().appendText(broadCastVoice);
        String capsuleViewContent = getCapsuleViewContent(ttsWeatherAction1);
        // Placeholder text means no city has been chosen yet and is drawn as a blue capsule; a
        // chosen city is drawn black. Both capsules open the same picker.
        if (StringUtil.getLocalizedString(getContext(), R.string.scene_new_condition_specify_location).equals(capsuleViewContent)) {
            getCapsuleView().appendBlueCapsuleText(getCapsuleViewContent(ttsWeatherAction1), ttsWeatherAction1, (CapsuleTextView.CapsuleBean bean) -> choiceCity(ttsWeatherAction1));
        } else {
            getCapsuleView().appendBlackCapsuleText(getCapsuleViewContent(ttsWeatherAction1), ttsWeatherAction1, (CapsuleTextView.CapsuleBean bean) -> choiceCity(ttsWeatherAction1));
        }
        getCapsuleView().appendText(ttsWeatherAction1.getBroadCastWeather(getContext()));
        // getSpeak supplies the start-time argument, keeping the stored format in step with the
        // pieces just displayed.
        ttsWeatherAction1.updateActionFormat(getContext(), getSpeak());
    }

    public TtsWeatherActionVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiSceneActionItemBinding.bind(itemView);
    }

    /**
     * 点击添加城市，打开选择城市页面
     */
    private void choiceCity(TtsWeatherAction bo) {
        RemindVoiceInputInfo remindVoiceInputInfo = getParamInfo(bo.getParam());
        // Lets the picker offer the current-location choice.
        remindVoiceInputInfo.setSupportCurrentLocation(true);
        SingleChoiceServiceImpl.getInstance().showBaseTtsFragment(getContext(), remindVoiceInputInfo, "TtsWeather", info -> {
            // Name, code, mode and coordinates are all replaced from the picked info, so nothing
            // from an earlier choice is kept.
            remindVoiceInputInfo.setName(info.getName());
            remindVoiceInputInfo.setCityCode(info.getCityCode());
            remindVoiceInputInfo.setMode(info.getMode());
            remindVoiceInputInfo.setCityLatitude(info.getCityLatitude());
            remindVoiceInputInfo.setCityLongitude(info.getCityLongitude());
            if (TextUtils.equals(info.getMode(), "currentLocation")) {
                remindVoiceInputInfo.setSupportCurrentLocation(true);
            }
            // Only this write-back changes the action; getCapsuleViewContent reparses the param,
            // so the mutated object alone would not be seen.
            bo.setParam(GsonUtil.toJson5(remindVoiceInputInfo));
            getSceneContext().setHasChange();
        });
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
