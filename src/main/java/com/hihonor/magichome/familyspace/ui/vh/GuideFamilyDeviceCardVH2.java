/*
 * Shows a device row like GuideFamilyDeviceCardVH but on its own layout and with a plain Runnable
 * callback that gets no device id. bind loads the icon through GuideDeviceUtils, sets the name,
 * installs the click handler and sets the divider's visibility both ways on each bind, so recycled
 * rows match their current item.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.familyspace.databinding.VhCardSpGuideDeviceBinding;
import com.hihonor.magichome.familyspace.helper.GuideDeviceUtils;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 设备的VH
 */
@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_card_sp_guide_device")
public class GuideFamilyDeviceCardVH2 extends LVH<GuideFamilyDeviceCardVH2.ItemViewData> {
    public final VhCardSpGuideDeviceBinding binding;

    public GuideFamilyDeviceCardVH2(@NonNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NonNull ItemViewData itemData) {
        super.bind(itemData);
        GuideDeviceUtils.loadGuideIcon(getContext(), itemData.icon, itemData.iconProdId, binding.hwlistpatternIcon);
        binding.hwlistpatternTitle.setText(itemData.name);
        binding.getRoot().setOnClickListener(new SafeOnClickListener(v -> dispatchClick(itemData, v)));
        binding.dividerLine.setVisibility(itemData.hideDivider ? View.GONE : View.VISIBLE);
    }

    public static void dispatchClick(ItemViewData itemData, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // onClick must be non-null, or a tap throws NullPointerException.
        itemData.onClick.run();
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
        public Runnable onClick;
        @Content
        public boolean hideDivider;

    }
}
