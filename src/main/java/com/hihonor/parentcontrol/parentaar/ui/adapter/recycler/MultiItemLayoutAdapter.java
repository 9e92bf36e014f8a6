/*
 * Abstract RecyclerView adapter that gets its view types and layouts from a
 * MultiItemLayoutSupport. getItemViewType asks it for each item's type, and onCreateViewHolder
 * inflates the layout it names for that type into a CommonViewHolder.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter.recycler;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.util.List;

/**
 * 支持多种ViewType，根据不同的ViewType获取不同的Layout和Holder的适配器。
 *
 */
public abstract class MultiItemLayoutAdapter<T> extends BaseRecyclerAdapter<T> {
    private final MultiItemLayoutSupport<T> layoutResolver;

    public MultiItemLayoutAdapter(Context context, MultiItemLayoutSupport<T> layoutResolver, List<T> itemDataList) {
        // A fixed 0 goes to the base constructor; the layouts actually inflated come from
        // layoutResolver, one per view type.
        super(context, 0, itemDataList);
        this.layoutResolver = layoutResolver;
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId = layoutResolver.getLayoutId(viewType);
        return CommonViewHolder.create(context, layoutId, parent);
    }

    @Override
    public int getItemViewType(int position) {
        // A null list is logged, and both it and an out-of-range position fall back to view type
        // 0, so getLayoutId(0) decides what is inflated for them.
        if (itemDataList == null) {
            Logger2.error("MultiItemBaseRecyclerAdapter", "mItemDataList is null");
            return 0;
        } else if (position >= 0 && position < itemDataList.size()) {
            return layoutResolver.getItemViewType(position, itemDataList.get(position));
        }
        return 0;
    }
}
