/*
 * Shows one device row in the guide list. bind loads the icon through GuideDeviceUtils, sets the
 * name, shows or hides the divider and makes the whole row clickable. A tap flows through
 * SafeOnClickListener to dispatchClick, which passes the item's deviceId to its onClick consumer
 * between the instrumentation enter and exit calls.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.familyspace.databinding.VhCardGuideFamilyDeviceBinding;
import com.hihonor.magichome.familyspace.helper.GuideDeviceUtils;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

/**
 * 设备的VH
 */
@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_card_guide_family_device")
public class GuideFamilyDeviceCardVH extends LVH<GuideFamilyDeviceCardVH.ItemViewData> {
    private static final String TAG = "GuideFamilyDeviceCardVH";
    public final VhCardGuideFamilyDeviceBinding binding;

    public GuideFamilyDeviceCardVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData itemData) {
        super.bind(itemData);
        GuideDeviceUtils.loadGuideIcon(getContext(), itemData.icon, itemData.iconProdId, binding.hwlistpatternIcon);
        binding.hwlistpatternTitle.setText(itemData.name);
        // Both branches set visibility because holders are recycled; setting only GONE would leave
        // the divider hidden for a later item that wants it shown.
        if (itemData.hideDivider) {
            binding.dividerLine.setVisibility(View.GONE);
        } else {
            binding.dividerLine.setVisibility(View.VISIBLE);
        }
        binding.getRoot().setOnClickListener(new SafeOnClickListener(v -> dispatchClick(itemData, v)));
    }

    public static void dispatchClick(ItemViewData itemData, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // onClick is not null-checked, so each item must have one set, or a tap throws
        // NullPointerException.
        itemData.onClick.accept(itemData.deviceId);
        NBSActionInstrumentation.onClickEventExit();
    }

    public static class ItemViewData extends SimpleLItemData {
        @Key
        public String deviceId;
        @Content
        public String name;
        @Content
        public int icon;
        @Content
        public String iconProdId;
        @Content
        public boolean hideDivider;

        /**
         * Receives deviceId when the row is tapped.
         */
        public Consumer<String> onClick;
    }
}
