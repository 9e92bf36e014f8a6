/*
 * Shows one named row in a staggered grid and handles its taps. The row takes up every column of
 * the grid. The constructor binds the generated layout binding and widens the item before any data
 * arrives. bind then writes ItemViewData.name into the text view and sets two listeners: tapping
 * the row shows the name in a toast, and tapping the more area opens DataSourcesDialog with the
 * name and an empty list. ItemViewData compares both identity and content by name alone, so a
 * renamed entry counts as a different item.
 */
package com.hihonor.magichome.home.family.vh;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.VhFamilySpaceCardAppLimitBinding;
import com.hihonor.magichome.home.family.DataSourcesDialog;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

@LVHImpl(layoutId = R.layout.vh_family_space_card_app_limit)
public class FamilyCardAppLimitItemVH extends LVH<FamilyCardAppLimitItemVH.ItemViewData> {
    public final static String TAG = "FamilyCardAppLimitItemVH";
    public final VhFamilySpaceCardAppLimitBinding binding;

    public FamilyCardAppLimitItemVH(@NotNull View view) {
        super(view);
        binding = DataBindingUtil.bind(view);
        applyFullSpan();
    }

    /**
     * Acts only when the root already holds StaggeredGridLayoutManager params; with any other
     * params, or none, the instanceof check fails and nothing changes. The params are set again so
     * that the new span is applied to the view.
     */
    public final void applyFullSpan() {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) binding.itemRoot.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams sglp = (StaggeredGridLayoutManager.LayoutParams) lp;
            sglp.setFullSpan(true);
            binding.itemRoot.setLayoutParams(sglp);
        }
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);
        binding.itemTvName.setText(data.name);

        // Each bind replaces both listeners, so a reused holder toasts and opens the dialog for
        // the name it was last bound to.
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

        /**
         * TextUtils.equals lets two null names match, and an item of any other class never
         * matches.
         */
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
            return new ItemViewData(name);
        }
    }
}
