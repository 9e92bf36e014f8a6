/*
 * Renders one entry in the family member row, either a member with a name and circular avatar or
 * the add entry, as chosen by itemType. bind first restores the default background and text color,
 * then applies content for the type. The selected flag means a highlight for members and a limit
 * look for the add entry. Member avatars come from a URL when one is present, otherwise from a URI
 * the repository builds from fileId. Taps on the whole item report the stored position to the
 * model's callback.
 */
package com.hihonor.magichome.home.family.vh;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.VhFamilySpaceMemberItemBinding;
import com.hihonor.magichome.family.repo.FamilyRepository;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import org.jetbrains.annotations.NotNull;

@LVHImpl(layoutId = R.layout.vh_family_space_member_item)
public class FamilyMemberItemVH extends LVH<FamilyMemberItemVH.ItemViewData> {

    public final static String TAG = FamilyMemberItemVH.class.getSimpleName();

    public final VhFamilySpaceMemberItemBinding binding;

    public interface OnItemClick {
        void onItemClick(int position);
    }

    public static class ItemViewData extends LItemData {
        public String familyId;
        public String memberImageUrl;
        public String fileId;
        public String memberName;
        /**
         * For a member this marks the highlighted one; for the add entry it switches to the limit
         * icon and dimmed text.
         */
        public boolean selected;
        public int itemType; //0：数据；1：添加
        public int position;
        public OnItemClick itemClick;

        public ItemViewData(String familyId, String memberImageUrl, String fileId, String memberName, boolean selected, int itemType, int position, OnItemClick itemClick) {
            this.familyId = familyId;
            this.memberImageUrl = memberImageUrl;
            this.fileId = fileId;
            this.memberName = memberName;
            this.selected = selected;
            this.itemType = itemType;
            this.position = position;
            this.itemClick = itemClick;
        }

        /**
         * Any two ItemViewData count as the same item, so only contentSameWith decides whether the
         * entry changed.
         */
        @Override
        public boolean areItemsTheSame(@NotNull LItemData other) {
            return other instanceof ItemViewData;
        }

        /**
         * Compares family id, file id, name, selected, type and position. memberImageUrl and the
         * callback are left out, so a changed image URL alone is not seen as new content.
         */
        @Override
        public boolean contentSameWith(@NotNull LItemData other) {
            boolean result = ((other instanceof ItemViewData) && (TextUtils.equals(((ItemViewData) other).familyId, familyId) && TextUtils.equals(((ItemViewData) other).fileId, fileId) && TextUtils.equals(((ItemViewData) other).memberName, memberName) && ((ItemViewData) other).selected == selected && ((ItemViewData) other).itemType == itemType && ((ItemViewData) other).position == position));
            return result;
        }

        @Override
        public @NotNull
        LItemData copy() {
            return new ItemViewData(familyId, memberImageUrl, fileId, memberName, selected, itemType, position, itemClick);
        }
    }

    public FamilyMemberItemVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData model) {
        super.bind(model);

        // Holders are reused, so the transparent background and primary text color are set before
        // the selected branches can override them; otherwise a recycled view could keep an earlier
        // member's highlight.
        binding.avatarLayout.setBackground(getContext().getResources().getDrawable(R.drawable.shape_vector_background_transparent));
        binding.nameText.setTextColor(getContext().getResources().getColor(R.color.textColorPrimary));
        if (model.itemType == 1) {
            // The event is reported on each bind of the add entry, so every rebind reports it
            // again.
            HAUtil.reportEvent("010003161", "FamilySpaceAddMember", "");
            String name = getContext().getResources().getString(R.string.home_family_add);
            binding.nameText.setText(name);
            binding.avatarImage.setImageResource(R.drawable.ic_family_add_member);
            // Selected on the add entry means the limit look: tertiary text and a limit icon
            // chosen by dark mode.
            if (model.selected) {
                binding.nameText.setTextColor(getContext().getResources().getColor(R.color.textColorTertiary));
                if (SysUtil.isDarkMode(getContext())) {
                    binding.avatarImage.setImageResource(R.drawable.ic_family_add_member_limit_dark);
                } else {
                    binding.avatarImage.setImageResource(R.drawable.ic_family_add_member_limit);
                }
            }
        } else {
            binding.nameText.setText(model.memberName);
            if (model.selected) {
                binding.avatarLayout.setBackground(getContext().getResources().getDrawable(R.drawable.shape_vector_background_border));
                binding.nameText.setTextColor(getContext().getResources().getColor(R.color.textColorPrimaryActivated));
            }
            // A non-empty URL wins. With an empty or null URL the avatar falls back to the
            // repository URI for fileId, and a failed load in either case shows the default
            // avatar.
            if (!TextUtils.isEmpty(model.memberImageUrl)) {
                Glide.with(getContext())
                        .load(model.memberImageUrl)
                        .dontAnimate()
                        .placeholder(R.drawable.ic_avatar_default)
                        .error(R.drawable.ic_avatar_default)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(binding.avatarImage);
            } else {
                Uri file = FamilyRepository.getInstance().getAvatarUri(model.fileId);
                Glide.with(getContext())
                        .load(file)
                        .dontAnimate()
                        .placeholder(R.drawable.ic_avatar_default)
                        .error(R.drawable.ic_avatar_default)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(binding.avatarImage);
            }
        }
        // The whole item is clickable for both types; the callback gets the stored position, and
        // with a null callback the tap is ignored.
        binding.itemLayout.setOnClickListener((view) -> {
            if (model.itemClick != null) {
                model.itemClick.onItemClick(model.position);
            }
        });
    }
}
