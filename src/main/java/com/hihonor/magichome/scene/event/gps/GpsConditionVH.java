/*
 * Renders a GPS condition row in the scene editor and lets the user edit it. Each render rebuilds
 * the sentence from three parts: an enter or leave phrase, a clickable capsule holding the place
 * name with the radius in metres, and a nearby phrase. The same pieces are joined in
 * mStringBuilder and written back to the GpsConditionBO as its condition format. Tapping the
 * capsule opens the GPS setting panel; its result is written into the same BO, and the scene
 * context is marked as changed.
 */
package com.hihonor.magichome.scene.event.gps;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.gps.SceneGpsInfo;
import com.hihonor.magichome.scene.base.bottompannel.choiceservice.SingleChoiceServiceImpl;
import com.hihonor.magichome.scene.base.model.base.event.BaseConditionLVH;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.constants.SceneIconUtil;
import com.hihonor.magichome.scene.databinding.SceneMultiSceneConditionItemBinding;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "scene_multi_scene_condition_item")
public class GpsConditionVH extends BaseConditionLVH<GpsConditionBO> {
    private static String TAG = "GpsConditionVH";
    private final SceneMultiSceneConditionItemBinding rootView;
    /**
     * Reused across render calls and cleared at the start of each one, so a holder never carries
     * text over from an earlier binding.
     */
    private StringBuilder mStringBuilder;

    public GpsConditionVH(@NonNull View itemView) {
        super(itemView);
        rootView = SceneMultiSceneConditionItemBinding.bind(itemView);
        mStringBuilder = new StringBuilder();
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }

    @Override
    public void setIcon() {
        super.setIcon();
        getDeviceIcon().setVisibility(View.VISIBLE);
        getIcon().setVisibility(View.GONE);
        getIconBg().setVisibility(View.GONE);

        // isInRange picks the drawable, so the icon follows the enter or leave choice; the generic
        // icon and its background are hidden in favour of this one.
        getDeviceIcon().setImageResource(
                getItemData().getIsInRange() ? R.drawable.ic_scene_gps_in : R.drawable.ic_scene_gps_out);
    }

    @Override
    public int getCapabilityIconBgRes() {
        return SceneIconUtil.getBackgroundResId("gps");
    }

    @Override
    public int getCapabilityIconResId() {
        return SceneIconUtil.getIconResId("gps");
    }

    @Override
    public String getCapsuleViewContent(GpsConditionBO item) {
        LogUtil.logWarn(TAG, "range：" + item.getRange());
        // Math.round makes the radius a whole number, so 499.6 shows as 500 metres. getRange has
        // already replaced a zero radius with 500.
        return SceneUtil.getGpsPlaceName(getContext(), item)
            + (item.getRange() == 0 ? "" : "("
            + StringUtil.getLocalizedFormattedString(getContext(), R.string.scene_gps_meter,
            Math.round(item.getRange()))
            + ")");
    }

    @Override
    public void render(GpsConditionBO gpsConditionBO) {
        mStringBuilder.setLength(0);
        if (gpsConditionBO.getIsInRange()) {
            getCapsuleView().appendText(StringUtil.getLocalizedString(getContext(), R.string.scene_event_location_in));
            mStringBuilder.append(StringUtil.getLocalizedString(getContext(), R.string.scene_event_location_in));
        } else {
            getCapsuleView().appendText(StringUtil.getLocalizedString(getContext(), R.string.scene_event_location_out));
            mStringBuilder.append(StringUtil.getLocalizedString(getContext(), R.string.scene_event_location_out));
        }
        // The capsule is drawn blue when the place name equals the localized default-location text
        // and black otherwise; both colours open the same picker.
        if (SceneUtil.getGpsPlaceName(getContext(), gpsConditionBO).equals(StringUtil.getLocalizedString(getContext(),
            R.string.scene_tv_condition_default_location))) {
            getCapsuleView().appendBlueCapsuleText(getCapsuleViewContent(gpsConditionBO), gpsConditionBO,
                bean -> choiceLocationClick(gpsConditionBO));
        } else {
            getCapsuleView().appendBlackCapsuleText(getCapsuleViewContent(gpsConditionBO), gpsConditionBO,
                bean -> choiceLocationClick(gpsConditionBO));
        }
        mStringBuilder.append(getCapsuleViewContent(gpsConditionBO));
        getCapsuleView().appendText(StringUtil.getLocalizedString(getContext(), R.string.scene_event_location_nearby));
        mStringBuilder.append(StringUtil.getLocalizedString(getContext(), R.string.scene_event_location_nearby));
        // The format stored on the BO is the plain text shown in the row, without capsule styling.
        gpsConditionBO.updateConditionFormat(getContext(), mStringBuilder.toString());
    }

    private void choiceLocationClick(GpsConditionBO gpsConditionBO) {
        SceneGpsInfo gpsInfo = new SceneGpsInfo();
        gpsInfo.setLongitude(gpsConditionBO.getLongitude());
        gpsInfo.setLatitude(gpsConditionBO.getLatitude());
        gpsInfo.setPlaceName(gpsConditionBO.getPlaceName());
        gpsInfo.setIsInRange(gpsConditionBO.getIsInRange());
        // getRange here already applies the 500 default, so the picker starts from the value the
        // row displays.
        gpsInfo.setRange(gpsConditionBO.getRange());
        SingleChoiceServiceImpl.getInstance().showGpsSettingFragment(
            getContext(), gpsInfo, true, true, "aMapPath",
            data -> {
                gpsConditionBO.setLatitude(data.getLatitude());
                gpsConditionBO.setLongitude(data.getLongitude());
                gpsConditionBO.setRange(data.getRange());
                gpsConditionBO.setIsInRange(data.getIsInRange());
                gpsConditionBO.setPlaceName(data.getPlaceName());
                getSceneContext().setHasChange();
            });
    }
}
