/*
 * Renders an AI time trigger condition as a list row and lets the user edit it in place. render()
 * branches on business type: anything other than "normal" shows the description and, for every
 * action time except on-time, a blue capsule with the offset in minutes; "normal" shows a clock
 * time or a prompt capsule. Tapping a capsule opens a picker whose callback writes the value into
 * the shared AITimeConditionBo, rebinds this row through the adapter, then calls updateFormat() to
 * rebuild conditionFormat and mark the scene changed. The model keeps the offset in seconds, so
 * reads divide by 60 and writes multiply by 60.
 */
package com.hihonor.magichome.scene.event.iot.aiTime;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.model.base.event.BaseConditionLVH;
import com.hihonor.magichome.scene.base.util.ContextUtil;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.magichome.scene.databinding.ItemEventDetailV2Binding;
import com.hihonor.magichome.scene.fragment.HourMinuteChooseFragment;
import com.hihonor.magichome.scene.fragment.TemperatureChooseFragment;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.melmerix.lrvadapter.annotation.LVHImpl;

/**
 * ai时间条件的viewholder
 */
@LVHImpl(layoutIdStr = "item_event_detail_v2")
public class AITimeConditionBOVH extends BaseConditionLVH<AITimeConditionBo> {
    /**
     * Log tag used by getMinuteUnionString and updateFormat.
     */
    private final String TAG = "AITimeConditionBOVH";

    /**
     * View binding for the item_event_detail_v2 row layout; triggerItemContent is the capsule text
     * view that all rendering appends to.
     */
    ItemEventDetailV2Binding rootView;

    /**
     * The binding is created once per holder and reused on every render call as the row is
     * recycled.
     */
    public AITimeConditionBOVH(@NonNull View itemView) {
        super(itemView);
        rootView = ItemEventDetailV2Binding.bind(itemView);
    }

    /**
     * Appends content to triggerItemContent; for AI time the capsule label is whole minutes plus a
     * unit, e.g. offsetTime 900 seconds gives 900 / 60 = 15 followed by the unit for more than one
     * minute.
     */
    @Override
    public void render(AITimeConditionBo bo) {
        //1 ai时间
        String formerString = "", minuteOffsetText;
        if (!StringUtil.isSameString(bo.getBusinessType(), AITimeConditionBo.BusinessType.NORMAL)) {
            // Advance appends the former_string resource after the description; on-time and delay
            // append the description alone, and any other action time appends no text.
            if (StringUtil.isSameString(bo.getActionTime(), AITimeConditionBo.ActionTimeType.ADVANCE)) {
                //提前
                formerString = getContext().getString(R.string.former_string);
                rootView.triggerItemContent.appendText(bo.getDescription() + formerString);
            } else if (StringUtil.isSameString(bo.getActionTime(), AITimeConditionBo.ActionTimeType.ON_TIME)) {
                // 准时
                rootView.triggerItemContent.appendText(bo.getDescription());
            } else if (StringUtil.isSameString(bo.getActionTime(), AITimeConditionBo.ActionTimeType.DELAY)) {
                // 延迟
                rootView.triggerItemContent.appendText(bo.getDescription());
            }

            String minuteString = getContext().getString(R.string.minute_string);

            minuteOffsetText = getMinuteUnionString(bo, minuteString);

            // Every action time except on-time gets an editable offset capsule.
            if (!StringUtil.isSameString(bo.getActionTime(), AITimeConditionBo.ActionTimeType.ON_TIME)) {
                String finalMinuteOffsetText = minuteOffsetText;
                rootView.triggerItemContent.appendBlueCapsuleText(bo.getOffsetTime() / 60 + finalMinuteOffsetText, bo, bean -> {
                    // Returns without opening a second picker when UxUtils flags a rapid repeat
                    // click on the capsule view id.
                    if (UxUtils.isRapidClickOther(rootView.triggerItemContent.getId())) {
                        return;
                    }
                    //弹出温度选择器
                    TemperatureChooseFragment temperatureChooseFragment = TemperatureChooseFragment.newInstance(bo.getOffsetTime() / 60, 1, 120, finalMinuteOffsetText, 2);
                    FragmentActivity activity = ContextUtil.getFragmentActivity(getContext());
                    temperatureChooseFragment.setCallback(callback -> {
                        bo.setOffsetTime(callback * 60);
                        // Rebind first so the row shows the new offset, then rebuild the saved
                        // text from the updated model.
                        getLAdapter().notifyItemChanged(getAbsoluteAdapterPosition());
                        updateFormat(bo);
                    });
                    // If the context does not resolve to a FragmentActivity the picker is not
                    // shown and the callback never runs.
                    if (activity != null) {
                        temperatureChooseFragment.show(activity.getSupportFragmentManager(), temperatureChooseFragment.getClass().getSimpleName());
                    }
                });
            }

        } else {
            //非ai时间
            if (bo.getHour().isEmpty()) {
                // An empty hour means no time has been chosen yet, so the capsule shows the
                // specify_the_time prompt instead of a clock value.
                rootView.triggerItemContent.appendBlueCapsuleText(getContext().getString(R.string.specify_the_time), bo, bean -> {
                    processClick(bo,rootView.triggerItemContent);
                });
                rootView.triggerItemContent.commit();
            } else {
                // Pads hour and minute in the model before they are joined, e.g. hour "7" and
                // minute "5" display as 07:05.
                formatTime(bo);
                rootView.triggerItemContent.appendBlueCapsuleText(bo.getHour() + ":" + bo.getMinute(), bo, bean -> {
                    processClick(bo, rootView.triggerItemContent);
                });
                rootView.triggerItemContent.commit();
            }
        }

        // The icon is set for both branches from the model's type and subType.
        rootView.iconLayout.setVisibility(View.VISIBLE);
        SceneService.getCommonService().setSceneIcon(getContext(), bo.getType(), null, bo.getSubType(), rootView.deviceIcon, rootView.iconBg, rootView.innerIcon);
    }

    /**
     * Zero-pads single-digit hour and minute strings and writes them back to the model, so the
     * padding persists into later saves. Returns untouched if either is null or empty; a
     * non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    private void formatTime(AITimeConditionBo bo) {
        if (StringUtil.isNullOrEmpty(bo.getHour())) {
            return;
        }
        if(StringUtil.isNullOrEmpty(bo.getMinute())){
            return;
        }
        int hour = Integer.parseInt(bo.getHour());
        int minute = Integer.parseInt(bo.getMinute());
        String hourString = bo.getHour();
        String minuteString = bo.getMinute();
        // Values that are already two characters, such as "12" or "06", fail the length check and
        // are kept as they are.
        if(bo.getHour().length() == 1 && hour < 10){
            //如果小时是一位数的话，就加0,例如6 --> 06
            hourString = "0" + bo.getHour();
        }
        if(bo.getMinute().length() == 1 && minute < 10){
            //如果分钟是一位数的话，就加0,例如6 --> 06
            minuteString = "0" + bo.getMinute();
        }
        bo.setHour(hourString);
        bo.setMinute(minuteString);

    }

    /**
     * If the resource text contains a slash it is split into two forms: an offset above one minute
     * takes the part after the slash, otherwise the part before, so 60 seconds gives 1 and the
     * first part while 120 gives 2 and the second. Text without a slash is returned unchanged.
     */
    private String getMinuteUnionString(AITimeConditionBo bo, String minuteUnion) {
        int offsetTime = bo.getOffsetTime() / 60;
        if (minuteUnion.contains("/")) {
            // 单数/复数形式，按分钟数选择
            String[] unionArray = minuteUnion.split("/");
            LogUtil.logError(TAG, "unionArray=" + unionArray);
            if (offsetTime > 1) {
                minuteUnion = unionArray[1];
            } else {
                minuteUnion = unionArray[0];
            }
        }
        return minuteUnion;
    }

    /**
     * ai时间 按钮状态刷新，或者逻辑处理
     */
    private void updateFormat(AITimeConditionBo bo) {
        // Advance saves description + former_string + minutes + unit, delay and on-time save
        // description + minutes + unit, and normal saves HH:MM or the prompt; e.g. advance with
        // 600 seconds gives description + former_string + "10" + unit.
        StringBuffer stringBuffer = new StringBuffer("");
        String businessType = bo.getBusinessType();
        String minuteString = getContext().getString(R.string.minute_string);
        String minuteUnion = getMinuteUnionString(bo, minuteString);
        if (!StringUtil.isSameString(businessType, AITimeConditionBo.BusinessType.NORMAL)) {
            if (StringUtil.isSameString(bo.getActionTime(), AITimeConditionBo.ActionTimeType.ADVANCE)) {
                //提前
                stringBuffer.append(bo.getDescription() + getContext().getString(R.string.former_string) + bo.getOffsetTime() / 60 + minuteUnion);
            } else if (StringUtil.isSameString(bo.getActionTime(), AITimeConditionBo.ActionTimeType.DELAY)) {
                // 延迟
                stringBuffer.append(bo.getDescription() + bo.getOffsetTime() / 60 + minuteUnion);
            } else {
                // 准时
                stringBuffer.append(bo.getDescription() + bo.getOffsetTime() / 60 + minuteUnion);
            }
        } else {
            //非ai时间
            if (bo.getHour().isEmpty()) {
                stringBuffer.append(getContext().getString(R.string.specify_the_time));
            } else {
                stringBuffer.append(bo.getHour() + ":" + bo.getMinute());
            }
        }
        LogUtil.logInfo(TAG, "conditionFormat==" + stringBuffer.toString());
        bo.setConditionFormat(stringBuffer.toString());
        // Marks the scene context changed so the edit is registered; runs at the end of both
        // picker callbacks.
        getSceneContext().setHasChange();
    }

    /**
     * Exposes the capsule text view to the base class.
     */
    @Override
    public CapsuleTextViewV2 getCapsuleView() {
        return rootView.triggerItemContent;
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }

    /**
     * Opens the hour/minute picker seeded from the model, or from 0:00 when hour or minute is null
     * or empty.
     */
    private void processClick(AITimeConditionBo bo, View view) {
        if (UxUtils.isRapidClickOther(view.getId())) {
            return;
        }
        //弹出时间选择器
        int hour = 0, minute = 0;
        if (!StringUtil.isNullOrEmpty(bo.getHour()) && !StringUtil.isNullOrEmpty(bo.getMinute())) {
            hour = Integer.parseInt(bo.getHour());
            minute = Integer.parseInt(bo.getMinute());
        }
        HourMinuteChooseFragment hourMinuteChooseFragment = HourMinuteChooseFragment.newInstance(hour, minute);

        FragmentActivity activity = ContextUtil.getFragmentActivity(getContext());
        // The picker returns integers that are turned back into strings; a leading zero is added
        // only when the value is below 10 and the stored minute string is one character long, e.g.
        // 9 becomes "09" in that case and "9" otherwise.
        hourMinuteChooseFragment.setCallback((hour1, minute1) -> {
            String minuteText;
            if (minute1 < 10 && bo.getMinute().length() == 1) {
                //作用是将 2:9转换成2:09
                minuteText = "0" + minute1;
            } else {
                minuteText = minute1 + "";
            }
            String hourText;
            if (hour1 < 10 && bo.getMinute().length() == 1) {
                hourText = "0" + hour1;
            } else {
                hourText = hour1 + "";
            }
            bo.setHour(hourText);
            bo.setMinute(minuteText);

            // Same order as the offset callback: rebind the row, then persist the formatted text.
            getLAdapter().notifyItemChanged(getAbsoluteAdapterPosition());
            updateFormat(bo);
        });
        if (activity != null) {
            hourMinuteChooseFragment.show(activity.getSupportFragmentManager(), hourMinuteChooseFragment.getClass().getSimpleName());
        }
    }

}
