/*
 * Shows a full-width card titled with the item's name. Tapping the card shows the name in a toast,
 * and tapping the more area opens DataSourcesDialog titled with the name and given an empty device
 * list. ItemViewData identifies and compares entries by name alone.
 */
package com.hihonor.magichome.home.family.vh;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.VhFamilySpaceCardOutageTimeBinding;
import com.hihonor.magichome.home.family.DataSourcesDialog;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

@LVHImpl(layoutId = R.layout.vh_family_space_card_outage_time)
public class FamilyCardOutageTimeItemVH extends LVH<FamilyCardOutageTimeItemVH.ItemViewData> {
    public static final String TAG = FamilyCardOutageTimeItemVH.class.getSimpleName();
    public final VhFamilySpaceCardOutageTimeBinding binding;

    public FamilyCardOutageTimeItemVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
        adjustCardLayout();
    }

    /**
     * Only full span is set here; unlike the fraud and locate cards, width and height stay as the
     * inflated layout gives them.
     */
    public final void adjustCardLayout() {
        ViewGroup.MarginLayoutParams rootLayoutParams = (ViewGroup.MarginLayoutParams) binding.rootCard.getLayoutParams();
        if (rootLayoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams fullyLayoutParams = (StaggeredGridLayoutManager.LayoutParams) rootLayoutParams;
            fullyLayoutParams.setFullSpan(true);
            binding.rootCard.setLayoutParams(fullyLayoutParams);
        }
    }

    @Override
    public void bind(@NotNull ItemViewData item) {
        super.bind(item);
        binding.titleText.setText(item.name);
        binding.rootCard.setOnClickListener(v -> ToastUtil.show(item.name));
        binding.moreLayout.setOnClickListener(v -> {
            LogUtil.info(TAG, "itemLlMore click");
            // The dialog receives a new empty list, so it opens with no devices to choose from.
            DataSourcesDialog.show2(getContext(), item.name, new ArrayList<>());
        });
    }

    public static class ItemViewData extends LItemData {
        public String name;

        public ItemViewData(String name) {
            this.name = name;
        }

        @Override
        public boolean areItemsTheSame(@NotNull LItemData other) {
            // Names are compared with TextUtils.equals, so two null names match and two entries
            // with the same name count as the same item.
            if (other instanceof ItemViewData) {
                return TextUtils.equals(((ItemViewData) other).name, this.name);
            }
            return false;
        }

        @Override
        public boolean contentSameWith(@NotNull LItemData other) {
            if (other instanceof ItemViewData) {
                // Content is also just the name, so any two entries that count as the same item
                // also have the same content.
                return TextUtils.equals(((ItemViewData) other).name, this.name);
            }
            return false;
        }

        @NotNull
        @Override
        public LItemData copy() {
            // The copy carries over only the name.
            return new ItemViewData(name);
        }
    }
}
