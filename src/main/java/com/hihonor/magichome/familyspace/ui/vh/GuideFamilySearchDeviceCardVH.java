/*
 * Shows one device in a search list using a shared list-pattern layout without data binding. The
 * constructor finds the icon and title views and zeroes the row padding once, and bind fills them
 * for each item. A tap goes through SafeOnClickListener to dispatchClick, which passes deviceId to
 * the item's onClick consumer between the instrumentation enter and exit calls.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.magichome.familyspace.R;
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
@LVHImpl(layoutIdStr = "hwlistpattern_single_img_24_with_right_element")
public class GuideFamilySearchDeviceCardVH extends LVH<GuideFamilySearchDeviceCardVH.ItemViewData> {

    public final ImageView iconView;
    public final TextView titleView;

    public GuideFamilySearchDeviceCardVH(@NotNull View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.hwlistpattern_icon);
        titleView = itemView.findViewById(R.id.hwlistpattern_title);
        // Done once per holder rather than per bind, so each item bound to this row shows it with
        // zero padding.
        itemView.setPadding(0, 0, 0, 0);
    }

    @Override
    public void bind(@NotNull ItemViewData itemData) {
        super.bind(itemData);
        GuideDeviceUtils.loadGuideIcon(getContext(), itemData.icon, itemData.iconProdId, iconView);
        titleView.setText(itemData.name);
        // background comes from SimpleLItemData and is applied only when non-null, so a recycled
        // row keeps the previous item's background if the new item has none.
        Drawable background = itemData.background;
        if (background != null) {
            itemView.setBackground(background);
        }
        itemView.setOnClickListener(new SafeOnClickListener(v -> dispatchClick(itemData, v)));
    }

    public static void dispatchClick(ItemViewData itemData, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // onClick must be set, or a tap throws NullPointerException.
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

        /**
         * Receives deviceId when the row is tapped.
         */
        public Consumer<String> onClick;

    }
}
