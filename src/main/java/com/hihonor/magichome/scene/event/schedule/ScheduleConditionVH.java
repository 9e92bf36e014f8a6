/*
 * Shows one schedule condition in a scene's condition list as clickable capsule texts. render
 * optionally adds a city capsule for modes 1 and 2, then a time capsule built from the DailyTime
 * form of the item. Tapping a capsule opens a city or time picker. The picker's result is written
 * back into the item, and the scene context is then marked as changed.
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
public class ScheduleConditionVH extends BaseConditionLVH<ScheduleConditionBO> {

    private static final String TAG = "ScheduleConditionVH";
    private SceneMultiSceneConditionItemBinding rootView;

    public ScheduleConditionVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiSceneConditionItemBinding.bind(itemView);
    }

    @Override
    public void render(ScheduleConditionBO item) {

        // A null mode is treated as time mode 0, as in ScheduleConditionBO.
        int timeType = item.getTimeType() == null ? 0 : item.getTimeType();
        StringBuilder positionBuilder = new StringBuilder();
        if (timeType == 1 || timeType == 2) {
            // A city counts as chosen only with a name and both coordinates non-zero, the same
            // test hasUnEdited uses; otherwise a blue prompt asking to select a city is shown
            // instead.
            if (StringUtil.isNotEmpty(item.getCityName())
                    && item.getCityLongitude() != 0
                    && item.getCityLatitude() != 0) {
                positionBuilder.append(item.getCityName());
                positionBuilder.append(" ");
                getCapsuleView()
                        .appendBlackCapsuleText(item.getCityName(), item, s -> choiceCity(item));
            } else {
                String selectCity = StringUtil.getLocalizedString(getContext(),
                        R.string.scene_add_action_item_remind_broadcast_select_city);
                positionBuilder.append(selectCity).append(" ");
                getCapsuleView().appendBlueCapsuleText(selectCity, item, s -> choiceCity(item));
            }
        } else {
            // Drops city data in the item itself, so a model leaving a sun mode loses its city on
            // the next render.
            item.setCityName(null);
            item.setCityLatitude(0d);
            item.setCityLongitude(0d);
        }

        // The DailyTime built here is also the starting value handed to the time picker when the
        // time capsule is tapped.
        DailyTime dailyTime = item.convertToDailyTime();
        String scheduleDescription = SceneUxUtils
                .getScheduleDescription(getContext(), dailyTime);
        // The stored format is the city text plus a space, or the prompt plus a space, followed by
        // the schedule description; in other modes it is the description alone.
        item.updateConditionFormat(getContext(),
                positionBuilder.append(scheduleDescription).toString());
        // Mode -1 shows the whole format text in blue, and every other mode shows only the
        // description in black; the city capsule was added first, so it appears before the time.
        if (timeType == -1) {
            getCapsuleView().appendBlueCapsuleText(item.getConditionFormat(), item,
                    s -> choiceTime(item, dailyTime));
        } else {
            getCapsuleView()
                    .appendBlackCapsuleText(scheduleDescription, item, s -> choiceTime(item, dailyTime));
        }

    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }

    @Override
    public int getCapabilityIconResId() {
        return SceneIconUtil.getIconResId("schedule");
    }

    @Override
    public int getCapabilityIconBgRes() {
        return SceneIconUtil.getBackgroundResId("schedule");
    }


    /**
     * Capsule text is built in render instead, so this stays empty.
     */
    @Override
    public String getCapsuleViewContent(ScheduleConditionBO item) {
        return "";
    }

    /**
     * Opens the city picker seeded with the current city, with the current-location choice turned
     * off; the picked name and coordinates replace the item's city.
     */
    private void choiceCity(ScheduleConditionBO item) {
        RemindVoiceInputInfo remindVoiceInputInfo = new RemindVoiceInputInfo();
        remindVoiceInputInfo.setName(item.getCityName());
        remindVoiceInputInfo.setCityLatitude(item.getCityLatitude());
        remindVoiceInputInfo.setCityLongitude(item.getCityLongitude());
        remindVoiceInputInfo.setSupportCurrentLocation(false);
        SingleChoiceServiceImpl.getInstance().showBaseTtsFragment(getContext(), remindVoiceInputInfo,
                "TtsWeather", remindVoiceInputInfo1 -> {
                    item.setCityName(remindVoiceInputInfo1.getName());
                    item.setCityLatitude(remindVoiceInputInfo1.getCityLatitude());
                    item.setCityLongitude(remindVoiceInputInfo1.getCityLongitude());
                    getSceneContext().setHasChange();
                });
    }

    /**
     * Applies the picked time through ScheduleConditionBO.update, which also resets the mode and
     * city fields, before marking the scene changed.
     */
    private void choiceTime(ScheduleConditionBO item, DailyTime dailyTime) {
        SingleChoiceServiceImpl.getInstance().showTimeSettingFragment(getContext(), dailyTime, dailyTime1 -> {
            item.update(dailyTime1);
            LogUtil.logInfo(TAG, "choiceTime setHasChange");
            getSceneContext().setHasChange();
        });
    }
}
