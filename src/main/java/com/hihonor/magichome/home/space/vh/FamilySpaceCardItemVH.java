/*
 * Shows one avatar in the horizontal family strip and opens the family space route when tapped. On
 * each bind the holder loads either a fixed "more" icon or the family's avatar. The avatar comes
 * from the bean's file URL when present and otherwise from a URI that FamilyRepository derives
 * from the file id, cropped to a circle with a default placeholder and error image. ItemViewData
 * carries the bean and the item type and tells the list adapter when two items count as the same
 * item or the same content.
 */
package com.hihonor.magichome.home.space.vh;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.VhHomeFamilySpaceItemCardBinding;
import com.hihonor.magichome.family.repo.FamilyRepository;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import org.jetbrains.annotations.NotNull;

/**
 * Description: Item ViewHolder
 *
 */
@LVHImpl(layoutId = R.layout.vh_home_family_space_item_card)
public class FamilySpaceCardItemVH extends LVH<FamilySpaceCardItemVH.ItemViewData> {

    public static final String TAG = "FamilySpaceCardItemVH";
    public final VhHomeFamilySpaceItemCardBinding binding;

    /**
     * Constructor
     *
     * @param itemView the root view of this ViewHolder
     */
    public FamilySpaceCardItemVH(@NotNull View itemView) {
        super(itemView);
        // The binding is attached to the already inflated root, so its views are the children of
        // itemView.
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void a(@NonNull ItemViewData itemViewData) {
        super.a(itemViewData);
        // ETC_ITEM is the overflow entry that FamilySpaceCardVH appends after the fourth family;
        // its bean is empty, so no avatar lookup is made for it.
        if (itemViewData.itemType == ItemViewData.ITEM_TYPE.ETC_ITEM) {
            Glide.with(c()).load(Integer.valueOf(R.drawable.ic_family_more))
                .placeholder(R.drawable.ic_family_more).fitCenter()
                .into(binding.familyIcon);
        } else {
            String avatarUrl = itemViewData.familyBean.getFileUrl();
            // A non-empty URL wins; only when it is null or "" is the file id path used.
            if (!TextUtils.isEmpty(avatarUrl)) {
                //fileURl加载图片
                Glide.with(c()).load(avatarUrl)
                    .dontAnimate()
                    .placeholder(R.drawable.ic_avatar_default)
                    .error(R.drawable.ic_avatar_default)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(binding.familyIcon);
            } else {
                //fileID加载图片
                Uri uri = FamilyRepository.getInstance().getFileUri(itemViewData.familyBean.getFileId());
                // Same request options as the URL branch, so both sources show the same
                // placeholder, error image and circular crop.
                Glide.with(c()).load(uri)
                    .dontAnimate()
                    .placeholder(R.drawable.ic_avatar_default)
                    .error(R.drawable.ic_avatar_default)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(binding.familyIcon);
            }
        }
        // setOnClickListener replaces the previous listener, so a recycled holder does not pile up
        // handlers; every item, including the "more" item, opens the same route, and rapid repeat
        // taps on the same view id are dropped.
        binding.itemCard.setOnClickListener(view -> {
            if (UxUtils.isRapidClick(view.getId())) {
                LogUtil.info(TAG, "itemCardview fast click,return");
                return;
            }

            LogUtil.info(TAG, "itemCardview Click jump to familySpace");
            ARouter.getInstance().build("/home/family/space").navigation();
        });
    }

    /**
     * Description: Item View Data
     *
     */
    public static class ItemViewData extends LItemData {
        public FamilyBean familyBean;

        public enum ITEM_TYPE {
            FAMILY_ITEM,
            ETC_ITEM
        }

        public ITEM_TYPE itemType;

        /**
         * Construct
         *
         * @param familyBean the family shown by the item
         * @param itemType   the item type
         */
        public ItemViewData(FamilyBean familyBean, ITEM_TYPE itemType) {
            this.familyBean = familyBean;
            this.itemType = itemType;
        }

        @Override
        public boolean areItemsTheSame(@NotNull LItemData data) {
            // Any two ItemViewData count as the same item whatever family they hold, leaving real
            // differences to contentSameWith.
            return data instanceof ItemViewData;
        }

        @Override
        public boolean contentSameWith(@NotNull LItemData data) {
            boolean isSame = false;
            if (data instanceof ItemViewData) {
                ItemViewData other = (ItemViewData) data;
                // Content matches only when both beans are non-null, the types match, and family
                // id, nickname and file id are equal; the file URL is not compared, so a change
                // only in the URL counts as unchanged content.
                if (other.familyBean != null && this.familyBean != null
                    && other.itemType == this.itemType
                    && TextUtils.equals(other.familyBean.getFamilyId(), this.familyBean.getFamilyId())
                    && TextUtils.equals(other.familyBean.getFamilyNickName(), this.familyBean.getFamilyNickName())
                    && TextUtils.equals(other.familyBean.getFileId(), this.familyBean.getFileId())) {
                    isSame = true;
                }
            }
            return isSame;
        }

        @NotNull
        @Override
        public LItemData copy() {
            // The copy shares the same FamilyBean instance instead of cloning it.
            return new ItemViewData(this.familyBean, this.itemType);
        }
    }
}
