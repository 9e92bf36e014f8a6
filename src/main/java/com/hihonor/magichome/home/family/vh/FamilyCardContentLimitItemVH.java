/*
 * Shows one named tile inside the staggered family card grid. The tile has a fixed width and
 * height and does not span the whole row. The constructor binds the layout and sizes the tile
 * once, taking its width from FamilyCardsListVH.getItemWidth. bind then puts ItemViewData.name in
 * the label, shows the name in a toast when the tile is tapped, and opens DataSourcesDialog with
 * the name and an empty list from the more area. ItemViewData matches both items and content by
 * name alone.
 */
package com.hihonor.magichome.home.family.vh;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.VhFamilySpaceCardContentLimitBinding;
import com.hihonor.magichome.home.family.DataSourcesDialog;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

@LVHImpl(layoutId = R.layout.vh_family_space_card_content_limit)
public class FamilyCardContentLimitItemVH extends LVH<FamilyCardContentLimitItemVH.ItemViewData> {
    public final static String TAG = "FamilyCardContentLimitItemVH";
    public final VhFamilySpaceCardContentLimitBinding binding;

    public FamilyCardContentLimitItemVH(@NotNull View view) {
        super(view);
        binding = DataBindingUtil.bind(view);
        applyCardLayout();
    }

    /**
     * The size is set only in the constructor, so it uses the width computed at creation and is
     * not recomputed on later binds. Params of any type other than
     * StaggeredGridLayoutManager.LayoutParams are left unchanged.
     */
    public final void applyCardLayout() {
        int itemWidth = FamilyCardsListVH.getItemWidth(getContext());
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) binding.itemRoot.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams sglp = (StaggeredGridLayoutManager.LayoutParams) lp;
            sglp.setFullSpan(false);
            sglp.width = itemWidth;
            // The height is fixed at 170 dp converted to pixels, so every tile has the same height
            // whatever its text.
            sglp.height = SysUtil.dpToPx(getContext(), 170.0F);
            binding.itemRoot.setLayoutParams(sglp);
        }
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);
        binding.itemTvName.setText(data.name);
        // Each bind replaces both listeners, so they always use the name of the item bound most
        // recently.
        binding.itemRoot.setOnClickListener((v) -> {
            ToastUtil.showToast(data.name);
        });
        binding.itemLlMore.setOnClickListener((v) -> {
            LogUtil.info(TAG, "itemLlMore click");
            DataSourcesDialog.show(getContext(), data.name, new ArrayList<>());
        });
    }

    public static class ItemViewData extends LItemData {
        public String name;

        public ItemViewData(String name) {
            this.name = name;
        }

        @Override
        public boolean areItemsTheSame(@NotNull LItemData data) {
            if (data instanceof ItemViewData) {
                return TextUtils.equals(((ItemViewData) data).name, this.name);
            }
            return false;
        }

        @Override
        public boolean contentSameWith(@NotNull LItemData data) {
            if (data instanceof ItemViewData) {
                return TextUtils.equals(((ItemViewData) data).name, this.name);
            }
            return false;
        }

        @NotNull
        @Override
        public LItemData copy() {
            // The new instance holds the same name, so it passes both checks above against this
            // one.
            return new ItemViewData(name);
        }
    }
}
