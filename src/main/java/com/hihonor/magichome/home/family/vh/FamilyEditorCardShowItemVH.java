/*
 * Renders one card in the editor's list of cards currently shown: a circular icon from a drawable
 * resource id, the name, and a delete button. The delete button reports the item's stored position
 * to its callback. Identity and content rules match the not-shown card holder: identity by name,
 * content by name and icon.
 */
package com.hihonor.magichome.home.family.vh;

import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.VhFamilyEditorCardItemBinding;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import org.jetbrains.annotations.NotNull;

@LVHImpl(layoutId = R.layout.vh_family_editor_card_item)
public class FamilyEditorCardShowItemVH extends LVH<FamilyEditorCardShowItemVH.ItemViewData> {

    public final static String TAG = FamilyEditorCardShowItemVH.class.getSimpleName();

    public final VhFamilyEditorCardItemBinding binding;

    public interface OnItemClick {
        void onItemClick(int position);
    }

    public static class ItemViewData extends LItemData {
        /**
         * An int resource id handed to Glide's load, not a URL.
         */
        public int imageUrl;
        public String name;
        public int position;
        public OnItemClick itemClick;

        public ItemViewData(int imageUrl, String name, int position, OnItemClick itemClick) {
            this.imageUrl = imageUrl;
            this.name = name;
            this.position = position;
            this.itemClick = itemClick;
        }

        @Override
        public boolean areItemsTheSame(@NotNull LItemData other) {
            // Matched by name alone; two null names match.
            if (other instanceof ItemViewData) {
                return TextUtils.equals(((ItemViewData) other).name, name);
            }
            return false;
        }

        @Override
        public boolean contentSameWith(@NotNull LItemData other) {
            // Position and callback are left out, so a change to only those is not seen as new
            // content.
            boolean result = ((other instanceof ItemViewData) && (TextUtils.equals(JSON.toJSONString(((ItemViewData) other).name), JSON.toJSONString(name)) && ((ItemViewData) other).imageUrl == imageUrl));
            return result;
        }

        @Override
        public @NotNull
        LItemData copy() {
            return new ItemViewData(imageUrl, name, position, itemClick);
        }
    }


    public FamilyEditorCardShowItemVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData model) {
        super.bind(model);

        LogUtil.info(TAG, "bind model.name "+model.name);
        binding.nameText.setText(model.name);
        // Placeholder and error both fall back to the same drawable while the icon is
        // circle-cropped.
        Glide.with(getContext())
                .load(model.imageUrl)
                .placeholder(R.drawable.ic_family_usage)
                .error(R.drawable.ic_family_usage)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(binding.iconImage);
        // Unlike the not-shown holder, this bind does not set the visibility of deleteImage or
        // addImage, and it leaves addImage's click listener alone.
        binding.deleteImage.setOnClickListener((view) -> {
            // Reports the stored position, not the adapter position; with a null callback taps are
            // ignored.
            if (model.itemClick != null) {
                model.itemClick.onItemClick(model.position);
            }
        });
    }
}
