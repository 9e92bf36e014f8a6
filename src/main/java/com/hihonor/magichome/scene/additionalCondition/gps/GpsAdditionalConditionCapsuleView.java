/*
 * Renders a GPS condition as capsule text. The text is an in/out prefix, then a tappable capsule
 * with the place name and radius, then "nearby" when the condition is in range. The capsule is
 * blue while the place is still the default location and black once a place is set. The same
 * pieces are collected into a plain string, which is saved as the condition's format. Tapping the
 * capsule opens the GPS setting panel. Its callback flips the owner's update flag through the
 * inherited updateAdditionCondition, copies the chosen values into the condition and marks the
 * scene as changed.
 */
package com.hihonor.magichome.scene.additionalCondition.gps;

import android.content.Context;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.BaseUpdateAdditionCondition;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.hihonor.magichome.utils.StringUtil;

/**
 * gps 附加条件capsuleview。
 *
 */
public class GpsAdditionalConditionCapsuleView extends BaseUpdateAdditionCondition {

    /**
     * Builds the place name followed by "(N meters)", with N rounded to the nearest whole number:
     * 499.6 becomes 500. When the radius is zero the suffix is left out.
     */
    public static String getCapsuleViewContent(Context context, GpsAdditionalConditionBO additionalConditionBO) {
        StringBuilder capsuleViewContent = new StringBuilder().append(
                SceneUtil.getAdditionalPlaceName(context, additionalConditionBO));
        capsuleViewContent.append(additionalConditionBO.getRange() == 0 ? "" :
                "(" + StringUtil.getLocalizedFormattedString(
                        context, R.string.scene_gps_meter, Math.round(additionalConditionBO.getRange())) + ")");
        return capsuleViewContent.toString();
    }

    /**
     * Picks the localized in-range or out-of-range prefix from the condition's isInRange value.
     */
    private static String getIamNear(Context context, GpsAdditionalConditionBO additionalConditionBO) {
        return StringUtil.getLocalizedString(context,
                additionalConditionBO.getIsInRange() ? R.string.scene_condition_location_in : R.string.scene_condition_location_out);
    }

    public static void render(SceneLayoutContext sceneContext, CapsuleTextViewV2 capsuleTextViewV2,
            GpsAdditionalConditionBO additionalConditionBO) {
        // Collects the same pieces appended to the view, in the same order, to form the plain-text
        // description.
        StringBuilder stringBuilder = new StringBuilder();
        Context context = capsuleTextViewV2.getContext();
        capsuleTextViewV2.appendText(getIamNear(context, additionalConditionBO));


        // This is the same comparison hasUnEdited makes. A condition still on the default location
        // is drawn blue, and an edited one is drawn black.
        if (SceneUtil.getAdditionalPlaceName(context, additionalConditionBO).equals(StringUtil.getLocalizedString(context, R.string.scene_tv_condition_default_location))) {
            capsuleTextViewV2.appendBlueCapsuleText(getCapsuleViewContent(context, additionalConditionBO), additionalConditionBO,
                    (o) -> singleChoiceClick(context, sceneContext, additionalConditionBO));
        } else {
            capsuleTextViewV2.appendBlackCapsuleText(getCapsuleViewContent(context, additionalConditionBO), additionalConditionBO,
                    (o) -> singleChoiceClick(context, sceneContext, additionalConditionBO));
        }
        stringBuilder.append(getIamNear(context, additionalConditionBO));
        stringBuilder.append(getCapsuleViewContent(context, additionalConditionBO));
        // The "nearby" suffix is added only for in-range conditions, both on screen and in the
        // description.
        if (additionalConditionBO.getIsInRange()) {
            int neary = R.string.scene_event_location_nearby;
            capsuleTextViewV2.appendText(StringUtil.getLocalizedString(context, neary));
            stringBuilder.append(StringUtil.getLocalizedString(context, R.string.scene_event_location_nearby));
        }
        //更新data中描述数据
        additionalConditionBO.updateAdditionalConditionFormat(context, stringBuilder.toString());

    }

    /**
     * Seeds the panel with the condition's current values; getters turn null coordinates into 0
     * and a zero radius into 500.
     */
    private static void singleChoiceClick(Context context, SceneLayoutContext sceneContext, GpsAdditionalConditionBO additionalConditionBO) {
        SceneGpsInfo info = new SceneGpsInfo();
        info.setLongitude(additionalConditionBO.getLongitude());
        info.setLatitude(additionalConditionBO.getLatitude());
        info.setPlaceName(additionalConditionBO.getPlaceName());
        info.setIsInRange(additionalConditionBO.getIsInRange());
        info.setRange(additionalConditionBO.getRange());
        // Inside the callback the owner's flag is toggled before the fields are overwritten. The
        // new values are then copied in, with null coordinates or radius normalized by the
        // setters. Last, the layout context is marked as changed.
        SingleChoiceServiceImpl.getInstance().showGpsSettingFragment(context, info, true, true, "aMapPath", info2 -> {
            // 更新cell
            updateAdditionCondition(sceneContext, additionalConditionBO);
            additionalConditionBO.setLatitude(info2.getLatitude());
            additionalConditionBO.setLongitude(info2.getLongitude());
            additionalConditionBO.setRange(info2.getRange());
            additionalConditionBO.setIsInRange(info2.getIsInRange());
            additionalConditionBO.setPlaceName(info2.getPlaceName());
            sceneContext.setHasChange();
        });
    }
}
