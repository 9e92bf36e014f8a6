/*
 * Shows one entry in the family device strip: either a bound device with its name and a
 * circle-cropped image, or an add-device entry. Each entry's item data carries its position and
 * click listener, and bind wires a tap on the layout to that listener with the stored position.
 * The add entry's label turns to the tertiary colour once the family has two or more bound
 * devices.
 */
package com.hihonor.magichome.home.family.vh;

import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.VhFamilySpaceDeviceItemBinding;
import com.hihonor.magichome.home.family.ParentHelperManager;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import org.jetbrains.annotations.NotNull;

@LVHImpl(layoutId = R.layout.vh_family_space_device_item)
public class FamilyDeviceItemVH extends LVH<FamilyDeviceItemVH.ItemViewData> {

    public static final String TAG = "FamilyDeviceItemVH";

    public final VhFamilySpaceDeviceItemBinding binding;

    /**
     * Flat row data for one device entry; itemType 0 means a real device, and any other value
     * means the add entry.
     */
    public static class ItemViewData extends LItemData {
        public String familyId;
        public String bindUserId;
        public String deviceImageUrl;
        public String deviceName;
        public int itemType;
        public int position;
        public OnItemClick itemClick;

        public ItemViewData(String familyId, String bindUserId, String deviceImageUrl, String deviceName, int itemType, int position, OnItemClick itemClick) {
            this.familyId = familyId;
            this.bindUserId = bindUserId;
            this.deviceImageUrl = deviceImageUrl;
            this.deviceName = deviceName;
            this.itemType = itemType;
            this.position = position;
            this.itemClick = itemClick;
        }

        /**
         * Identity is family id, bound user id and device name, so a changed image, type or
         * position counts as a content change of the same entry.
         */
        @Override
        public boolean areItemsTheSame(@NotNull LItemData data) {
            if (data instanceof ItemViewData) {
                ItemViewData tData = (ItemViewData) data;
                return TextUtils.equals(tData.familyId, familyId)
                        && TextUtils.equals(tData.bindUserId, bindUserId)
                        && TextUtils.equals(tData.deviceName, deviceName);
            }
            return false;
        }

        /**
         * Compares every field except itemClick, so a change of listener alone is not reported as
         * a change.
         */
        @Override
        public boolean contentSameWith(@NotNull LItemData data) {
            if (data instanceof ItemViewData) {
                ItemViewData tData = (ItemViewData) data;
                return TextUtils.equals(tData.familyId, familyId)
                        && TextUtils.equals(tData.bindUserId, bindUserId)
                        && TextUtils.equals(tData.deviceImageUrl, deviceImageUrl)
                        && TextUtils.equals(tData.deviceName, deviceName)
                        && tData.itemType == itemType
                        && tData.position == position;
            }
            return false;
        }

        @NotNull
        @Override
        public LItemData copy() {
            // The copy shares the same listener reference.
            return new ItemViewData(familyId, bindUserId, deviceImageUrl, deviceName, itemType, position, itemClick);
        }
    }

    public FamilyDeviceItemVH(@NotNull View itemView) {
        super(itemView);
        binding = (VhFamilySpaceDeviceItemBinding) DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        // The base class is bound first, before the views are filled.
        super.bind(data);
        // The primary colour is set on every bind because holders are reused; without it, a greyed
        // add entry would pass its colour on to a device row.
        binding.itemTextView.setTextColor(getContext().getResources().getColor(R.color.textColorPrimary));
        if (data.itemType != 0) {
            binding.itemTextView.setText(getContext().getResources().getString(R.string.home_add_device));
            binding.itemImageView.setImageResource(R.drawable.ic_family_add_device_filled);

            // Grey out the add entry once two devices are bound
            int currentBindDeviceNum = ParentHelperManager.getInstance(getContext()).getDeviceCount();
            LogUtil.info(TAG, "bind_currentBindDeviceNum = " + currentBindDeviceNum);
            // Only the label colour changes here; the click listener below is still set.
            if (currentBindDeviceNum >= 2) {
                binding.itemTextView.setTextColor(getContext().getResources().getColor(R.color.textColorTertiary));
            }
        } else {
            binding.itemTextView.setText(data.deviceName);
            // Loads the image cropped to a circle, showing the device icon while loading and when
            // the load fails.
            Glide.with(getContext()).load(data.deviceImageUrl)
                    .placeholder(R.drawable.icsvg_hnlife_device_regular)
                    .error(R.drawable.icsvg_hnlife_device_regular)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(binding.itemImageView);
        }

        // The tap reports data.position as stored when the item was built, not the holder's
        // current adapter position; a null listener makes the tap do nothing.
        binding.itemLayout.setOnClickListener(view -> {
            if (data.itemClick != null) {
                data.itemClick.onItemClick(data.position);
            }
        });
    }

    /**
     * Receives the position stored in the tapped entry's data.
     */
    public interface OnItemClick {
        void onItemClick(int position);
    }
}
