/*
 * Shows a section title row: ItemViewData holds only the title string, and the holder binds its
 * layout once in the constructor, then copies the title into deviceTitle on each bind.
 */
package com.hihonor.magichome.home.vh;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.databinding.VhHomeDeviceCommonTitlebarBinding;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.SimpleLItemData;

import org.jetbrains.annotations.NotNull;

@LVHImpl(layoutIdStr = "vh_home_device_common_titlebar")
public class DeviceCommonTitleBarVH extends LVH<DeviceCommonTitleBarVH.ItemViewData> {

    public static class ItemViewData extends SimpleLItemData {
        /**
         * title is both the key field and the content field, so it is the only data the row has.
         */
        @Key
        @Content
        public String title;
    }


    public final VhHomeDeviceCommonTitlebarBinding binding;

    public DeviceCommonTitleBarVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }


    @Override
    public void bind(@NotNull ItemViewData itemData) {
        super.bind(itemData);
        // A null title shows as empty text in the TextView.
        binding.deviceTitle.setText(itemData.title);
    }

}
