/*
 * List view holder for a group title in the sub-scene header. bind writes the item's title into
 * the layout's text view, and ItemViewData makes two headers match in the list's comparisons
 * whenever their titles are equal.
 */
package com.hihonor.magichome.scene.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.databinding.SLayoutItemSceneHeaderTitleBinding;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.SimpleLItemData;

import org.jetbrains.annotations.NotNull;

/**
 * 子场景模块Header分组标题
 */
@LVHImpl(layoutIdStr = "s_layout_item_scene_header_title")
public class SubSceneHeaderTitleVH extends LVH<SubSceneHeaderTitleVH.ItemViewData> {
    public static class ItemViewData extends SimpleLItemData {
        public String title;
        public static ItemViewData create(String title) {
            ItemViewData data = new ItemViewData();
            data.title = title;
            return data;
        }

        @Override
        public boolean areItemsTheSame(@NonNull LItemData other) {
            // Identity and content both reduce to title equality, so two headers with the same
            // title count as one unchanged item; other must be an ItemViewData with a non-null
            // title.
            return ((ItemViewData)other).title.equals(this.title);
        }

        @Override
        public boolean contentSameWith(@NonNull LItemData other) {
            return ((ItemViewData)other).title.equals(this.title);
        }

        @NonNull
        @Override
        public LItemData copy() {
            // The copy carries only title, which is all that the comparisons and bind use.
            ItemViewData headerViewData = new ItemViewData();
            headerViewData.title = title;
            return headerViewData;
        }
    }

    public final SLayoutItemSceneHeaderTitleBinding binding;

    public SubSceneHeaderTitleVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bind(@NotNull ItemViewData data) {
        super.bind(data);
        binding.tvTitle.setText(data.title);
    }
}
