/*
 * Shows one family member as a list row with a round avatar, the member name and a 24 dp circle
 * checkbox icon in the arrow slot. The constructor looks up the three views and styles the arrow
 * once. bind fills the avatar and name from ItemViewData each time the holder is reused, and it
 * replaces the click listener. A click goes to onItemClick. That method looks up the service at
 * /service/family/space and hands it to jumpBindDevice through KExt.ifPresent, which opens the
 * add-parent-device screen for familyId. It then passes the item's own onClick to KExt.ifPresent.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hihonor.magichome.family.repo.FamilyRepository;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.utils.ViewUtils;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.Key;
import com.melmerix.lrvadapter.extend.SimpleLItemData;

import org.jetbrains.annotations.NotNull;

@LVHImpl(layoutIdStr = "item_family_member_manager")
public class FamilyMemberItemVH2 extends LVH<FamilyMemberItemVH2.ItemViewData> {
    private static final String TAG = FamilyMemberItemVH2.class.getSimpleName();

    public final ImageView iconView;
    public final TextView titleView;
    public final ImageView arrowView;

    public FamilyMemberItemVH2(@NotNull View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.hwlistpattern_icon);
        titleView = itemView.findViewById(R.id.hwlistpattern_title);
        arrowView = itemView.findViewById(R.id.hwlistpattern_arrow);

        // Resizes the arrow through setArrowSize once here, since its size does not depend on item
        // data.
        ViewUtils.updateLayoutParams(arrowView, this::setArrowSize);

        // Replaces whatever image the layout gives the arrow slot with the small light circle
        // checkbox drawable.
        arrowView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.hncheckbox_circle_light_small));
    }

    @Override
    public void bind(@NotNull ItemViewData itemData) {
        super.bind(itemData);

        // A non-empty fileUrl wins; only when it is null or empty is the avatar loaded from the
        // URI that FamilyRepository derives from fileId. Both paths show ic_avatar_default while
        // loading and on failure, crop to a circle and skip the animation.
        if (!TextUtils.isEmpty(itemData.fileUrl)) {
            Glide.with(getContext()).load(itemData.fileUrl).dontAnimate().placeholder(R.drawable.ic_avatar_default)
                    .error(R.drawable.ic_avatar_default).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iconView);
        } else {
            Uri uri = FamilyRepository.getInstance().getAvatarUri(itemData.fileId);

            Glide.with(getContext()).load(uri).dontAnimate().placeholder(R.drawable.ic_avatar_default).error(R.drawable.ic_avatar_default)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iconView);
        }

        titleView.setText(itemData.memberName);

        // A new listener is set on every bind so the lambda captures this item's data, not that of
        // a row this recycled holder showed before.
        itemView.setOnClickListener(new SafeOnClickListener(view -> onItemClick(itemData, view)));
    }

    /**
     * Width and height both get the pixel size of common_24_dp, so the arrow is square at the
     * current density.
     */
    public final void setArrowSize(ViewGroup.LayoutParams layoutParams) {
        layoutParams.width = getContext().getResources().getDimensionPixelSize(R.dimen.common_24_dp);
        layoutParams.height = getContext().getResources().getDimensionPixelSize(R.dimen.common_24_dp);
    }

    public final void onItemClick(ItemViewData itemData, View view) {
        LogUtil.logInfo(TAG, "bind: jumpBindDevicePage " + itemData.familyId);
        // Navigation is attempted before the item's onClick runs, and both use the same itemData.
        KExt.ifPresent((IFamilySpaceService) ServiceImplManager.inst().getService("/service/family/space"), spaceService -> jumpBindDevice(itemData, spaceService));
        KExt.ifPresent(itemData.onClick, Runnable::run);
    }

    public final void jumpBindDevice(ItemViewData itemData, IFamilySpaceService spaceService) {
        spaceService.getAddParentDeviceService().gotoAddParentDevice(getContext(), itemData.familyId);
    }

    public static class ItemViewData extends SimpleLItemData {
        @Content
        public String memberName;
        @Content
        public String fileUrl;
        @Content
        public String fileId;
        @Key
        public String familyId;

        public Runnable onClick;
    }
}
