/*
 * Renders an AI location condition as a list row and lets the user re-pick its place. render
 * writes the enter or leave label and the place description into the capsule text, then sets the
 * type icon. For the normal business type, the description capsule opens a GPS picker. The picker
 * callback copies the chosen place into the model, rebuilds its condition format and marks the
 * scene context changed. It then asks the adapter to redraw this row, which runs render again with
 * the new values.
 */
package com.hihonor.magichome.scene.event.iot.aiLocation;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.gps.SceneGpsInfo;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.model.base.event.BaseConditionLVH;
import com.hihonor.magichome.scene.base.util.ContextUtil;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.magichome.scene.databinding.ItemEventDetailV2Binding;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import java.util.Objects;

@LVHImpl(layoutIdStr = "item_event_detail_v2")
public class AILocationConditionBOVH extends BaseConditionLVH<AILocationConditionBO> {

    private final String TAG = "AILocationConditionBOVH";

    public static final String GPS_FRAGMENT_TAG = "gps_fragment";


    private final ItemEventDetailV2Binding rootView;

    public AILocationConditionBOVH(@NonNull View itemView) {
        super(itemView);
        this.rootView = ItemEventDetailV2Binding.bind(itemView);

    }

    @Override
    public void render(AILocationConditionBO data) {
        // Both branches write the same arrive or leave label and differ only in the capsule. A
        // non-normal business type gets a black capsule with an empty click handler; a normal one
        // gets a blue capsule that opens the picker. An actionLocation matching neither constant
        // adds no label.
        if (!StringUtil.isSameString(data.getBusinessType(), AILocationConditionBO.BusinessType.NORMAL)) {
            if (StringUtil.isSameString(data.getActionLocation(), AILocationConditionBO.ActionLocationType.ENTER)) {
                rootView.triggerItemContent.appendText(getContext().getString(R.string.scene_new_condition_positioning_in_arriving));
            } else if (StringUtil.isSameString(data.getActionLocation(), AILocationConditionBO.ActionLocationType.EXIT)) {
                rootView.triggerItemContent.appendText(getContext().getString(R.string.scene_event_location_out));
            }
            rootView.triggerItemContent.appendBlackCapsuleText(data.getDescription(), data, bean -> {
            });
        } else {
            if (StringUtil.isSameString(data.getActionLocation(), AILocationConditionBO.ActionLocationType.ENTER)) {
                rootView.triggerItemContent.appendText(getContext().getString(R.string.scene_new_condition_positioning_in_arriving));
            } else if (StringUtil.isSameString(data.getActionLocation(), AILocationConditionBO.ActionLocationType.EXIT)) {
                rootView.triggerItemContent.appendText(getContext().getString(R.string.scene_event_location_out));
            }
            rootView.triggerItemContent.appendBlueCapsuleText(data.getDescription(), data, bean -> {
                // The picker is opened with isArriving true, independent of actionLocation.
                openGpsFragment(true, data, rootView.triggerItemContent);
            });
        }

        rootView.iconLayout.setVisibility(View.VISIBLE);
        SceneService.getCommonService().setSceneIcon(getContext(),
                data.getType(),
                null,
                data.getSubType(),
                rootView.deviceIcon,
                rootView.iconBg,
                rootView.innerIcon);
    }

    private void openGpsFragment(boolean isArriving, AILocationConditionBO data, View view) {
        if (UxUtils.isRapidClickOther(view.getId())) {
            return;
        }
        // The picker starts with a range of 500 and, when a description exists, the saved place
        // and coordinates. An empty description opens it with no preset place.
        SceneGpsInfo gpsInfo = new SceneGpsInfo();
        gpsInfo.setIsInRange(isArriving);
        gpsInfo.setRange(500);
        if (!StringUtil.isNullOrEmpty(data.getDescription())) {
            gpsInfo.setPlaceName(data.getDescription());
            // Double.valueOf needs both coordinate strings to be numeric whenever a description is
            // set, or it throws NumberFormatException.
            gpsInfo.setLongitude(Double.valueOf(data.getLongitude()));
            gpsInfo.setLatitude(Double.valueOf(data.getLatitude()));
        }

        SceneService.getGpsViewService().getGpsFragment(
                ContextUtil.getFragmentActivity(getContext()), gpsInfo, true, sceneGpsInfo -> {
                    // Coordinates go back to strings by concatenation, e.g. 31.2 becomes "31.2".
                    // The range is truncated to int, so 500.7 would store 500.
                    data.setLongitude(sceneGpsInfo.getLongitude() + "");
                    data.setLatitude(sceneGpsInfo.getLatitude() + "");
                    data.setDescription(sceneGpsInfo.getPlaceName());
                    data.setOffsetLocation(Double.valueOf(sceneGpsInfo.getRange()).intValue());
                    // The model and its format are updated before notifyItemChanged, so the
                    // rebound row reads the new description.
                    updateFormat(data);
                    RecyclerView.Adapter adapter = getLAdapter();
                    // Throws if getLAdapter returns null when the picker reports back.
                    Objects.requireNonNull(adapter);
                    adapter.notifyItemChanged(getAbsoluteAdapterPosition());
                })
                .show(ContextUtil.getFragmentActivity(getContext()).getSupportFragmentManager(), GPS_FRAGMENT_TAG);
    }

    private void updateFormat(AILocationConditionBO data) {
        // Builds the label followed by the description with no separator, e.g. label "Arrive " and
        // description "Home" give "Arrive Home". With neither action constant matched, it is the
        // description alone.
        StringBuffer s = new StringBuffer("");
        String arrive;
        if (StringUtil.isSameString(data.getActionLocation(), AILocationConditionBO.ActionLocationType.ENTER)) {
            arrive = getContext().getString(R.string.scene_new_condition_positioning_in_arriving);
            s.append(arrive.toString());
        } else if (StringUtil.isSameString(data.getActionLocation(), AILocationConditionBO.ActionLocationType.EXIT)) {
            arrive = getContext().getString(R.string.scene_event_location_out);
            s.append(arrive.toString());
        }
        s.append(data.getDescription());
        data.setConditionFormat(s.toString());
        LogUtil.logInfo(TAG, "conditionFormat==" + s.toString());
        // Flags the scene context as changed once the new format is written; the row itself is
        // redrawn by the caller.
        getSceneContext().setHasChange();
    }

    @Override
    public CapsuleTextViewV2 getCapsuleView() {
        return rootView.triggerItemContent;
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
