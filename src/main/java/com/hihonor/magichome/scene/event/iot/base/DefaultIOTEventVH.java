/*
 * Fallback row holder for IoT events that deserialize to DefaultIotEvent, using the same
 * item_event_detail_v2 layout. render() shows an icon chosen from the event type alone and appends
 * the event's conditionFormat as plain text with no capsule or picker.
 */
package com.hihonor.magichome.scene.event.iot.base;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.model.base.event.BaseConditionLVH;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.magichome.scene.databinding.ItemEventDetailV2Binding;
import com.melmerix.lrvadapter.annotation.LVHImpl;

@LVHImpl(layoutIdStr = "item_event_detail_v2")
public class DefaultIOTEventVH extends BaseConditionLVH<DefaultIotEvent> {
    private final ItemEventDetailV2Binding rootView;

    public DefaultIOTEventVH(@NonNull View itemView) {
        super(itemView);
        rootView = ItemEventDetailV2Binding.bind(itemView);
    }

    @Override
    public void render(DefaultIotEvent event) {
        rootView.iconLayout.setVisibility(View.VISIBLE);
        SceneService.getCommonService().setSceneIcon(getContext(), event.getType(), null, null, rootView.deviceIcon, rootView.iconBg, rootView.innerIcon);
        getCapsuleView().appendText(event.getConditionFormat());
    }

    @Override
    public CapsuleTextViewV2 getCapsuleView() {
        return rootView.triggerItemContent;
    }

    /**
     * Capsule content is empty and both capability icon ids are 0; the icon is drawn through
     * setSceneIcon in render instead.
     */
    @Override
    public String getCapsuleViewContent(DefaultIotEvent event) {
        return "";
    }

    @Override
    public int getCapabilityIconResId() {
        return 0;
    }

    @Override
    public int getCapabilityIconBgRes() {
        return 0;
    }

    @Override
    public View getRootView() {
        return rootView.getRoot();
    }
}
