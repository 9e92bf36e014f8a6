/*
 * Renders a time-client condition as tappable capsules: a city capsule for the sun kinds, and a
 * time capsule whose text comes from the DailyTime built from the condition. render also writes
 * the combined text back as the condition format, and it clears city data for the other kinds.
 * Tapping a capsule opens a city or time picker, and each callback writes the picked values into
 * the condition and flags the scene as changed.
 */
package com.hihonor.magichome.scene.event.schedule;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.model.base.event.BaseConditionLVH;
import com.hihonor.magichome.scene.constants.SceneIconUtil;
import com.hihonor.magichome.scene.data.condition.DailyTime;
import com.hihonor.magichome.scene.databinding.SceneMultiSceneConditionItemBinding;
import com.hihonor.magichome.scene.domain.entity.input.RemindVoiceInputInfo;
import com.hihonor.magichome.scene.util.SceneUxUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_condition_item")
public class TimeClientConditionVH extends BaseConditionLVH<TimeClientConditionBO> {
    private static final String TAG = "ScheduleConditionVH";
    private SceneMultiSceneConditionItemBinding rootView;

    public TimeClientConditionVH(@NonNull View rootView) {
        super(rootView);
        this.rootView = SceneMultiSceneConditionItemBinding.bind(rootView);
    }

    @Override
    public void render(TimeClientConditionBO bo) {
        // A missing timeType reads as 0, so only an explicit -1 later shows the blue unset time
        // capsule.
        int timeType = bo.getTimeType() == null ? 0 : bo.getTimeType();
        StringBuilder result = new StringBuilder();
        if (timeType == 1 || timeType == 2) {//(日出、日落)
            // The city shows in black only when the name is non-empty and both coordinates are
            // nonzero, the same test hasUnEdited uses. Otherwise a blue select-city prompt
            // appears, and both capsules open the city picker.
            if (StringUtil.isNotEmpty(bo.getCityName()) && bo.getCityLongitude() != 0 && bo.getCityLatitude() != 0) {
                result.append(bo.getCityName()).append(" ");
                getCapsuleView().appendBlackCapsuleText(bo.getCityName(), bo, e -> {
                    choiceCity(bo);
                });
            } else {
                result.append(StringUtil.getLocalizedString(getContext(), R.string.scene_add_action_item_remind_broadcast_select_city)).append(" ");
                getCapsuleView().appendBlueCapsuleText(StringUtil.getLocalizedString(getContext(), R.string.scene_add_action_item_remind_broadcast_select_city), bo, e -> {
                    choiceCity(bo);
                });
            }
        } else {//非日出日落不需要城市
            //对象字段置空
            bo.setCityName(null);
            bo.setCityLongitude(0);
            bo.setCityLatitude(0);
        }

        // The schedule description follows the city text added above, so a sun condition with a
        // city reads as the city name, a space and then the description; this full text becomes
        // the condition format.
        DailyTime dailyTime = bo.convertToDailyTime();
        String timeDescription = SceneUxUtils.getScheduleDescription(getContext(), dailyTime);
        result.append(timeDescription);
        bo.updateConditionFormat(getContext(), result.toString());

        // When the time is unset, the blue capsule shows the whole condition format; otherwise the
        // black capsule shows only the time description, without the city.
        if (timeType == -1) {//时间未设定
            getCapsuleView().appendBlueCapsuleText(bo.getConditionFormat(), bo, e -> {
                choiceTime(bo, dailyTime);
            });
        } else {//普通正常时间，黑色显示
            getCapsuleView().appendBlackCapsuleText(timeDescription, bo, e -> {
                choiceTime(bo, dailyTime);
            });
        }
    }

    /**
     * Opens the TtsWeather picker seeded with the current city and coordinates, with current
     * location turned off; the chosen city and coordinates replace the condition's values.
     */
    private void choiceCity(TimeClientConditionBO bo) {
        RemindVoiceInputInfo remindVoiceInputInfo = new RemindVoiceInputInfo();
        remindVoiceInputInfo.setName(bo.getCityName());
        remindVoiceInputInfo.setCityLatitude(bo.getCityLatitude());
        remindVoiceInputInfo.setCityLongitude(bo.getCityLongitude());
        remindVoiceInputInfo.setSupportCurrentLocation(false);
        SingleChoiceServiceImpl.getInstance().showBaseTtsFragment(
                getContext(),
                remindVoiceInputInfo,
                "TtsWeather",
                result -> {
                    bo.setCityName(result.getName());
                    bo.setCityLatitude(result.getCityLatitude());
                    bo.setCityLongitude(result.getCityLongitude());
                    getSceneContext().setHasChange();
                });
    }

    /**
     * Seeds the time picker with the DailyTime built during render. The result goes through
     * update, which normalises the time and clears month and city data that the new settings do
     * not use.
     */
    private void choiceTime(TimeClientConditionBO bo, DailyTime sourceDailyTime) {
        SingleChoiceServiceImpl.getInstance().showTimeSettingFragment(getContext(), sourceDailyTime, (result) -> {
            bo.update(result);
            LogUtil.logInfo(TAG, "choiceTime setHasChange");
            getSceneContext().setHasChange();
        });
    }

    @Override
    public int getCapabilityIconResId() {
        return SceneIconUtil.getIconResId("schedule");
    }

    @Override
    public int getCapabilityIconBgRes() {
        return SceneIconUtil.getBackgroundResId("schedule");
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }

    @Override
    public String getCapsuleViewContent(TimeClientConditionBO data) {
        return "";
    }
}
