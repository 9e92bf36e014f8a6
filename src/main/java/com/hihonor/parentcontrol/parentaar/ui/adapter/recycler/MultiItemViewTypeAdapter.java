/*
 * Abstract multi-type adapter whose view types and layouts come from a MultiItemLayoutResolver. It
 * also offers getItemTypeAt, which classifies an item by its AppInfo2 app type alone. Both paths
 * return 0 for a null list, which is logged, or an out-of-range position.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter.recycler;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.data.AppInfo2;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.util.List;

/**
 * 自动判断Item的ViewType的多类型RecyclerView.Adapter，判断方式统一在外部实现，即内部自动调用实现类方法得到对应的ViewType。
 *
 */
public abstract class MultiItemViewTypeAdapter<T> extends BaseRecyclerAdapter<T> {
    private final MultiItemLayoutResolver<T> layoutResolver;

    /**
     * Every item must be an AppInfo2 or the cast throws ClassCastException. App types 104 and 107
     * map to themselves, and any other value, such as 105, maps to 103.
     */
    public int resolveItemType(Object item) {
        if (((AppInfo2) item).getAppType() == 104) {return 104;}
        else if (((AppInfo2) item).getAppType() == 107) {return 107;}
        else {return 103;}
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId = layoutResolver.getLayoutId(viewType);
        return CommonViewHolder.create(context, layoutId, parent);
    }

    public MultiItemViewTypeAdapter(Context context, MultiItemLayoutResolver<T> layoutResolver, List<T> itemDataList) {
        // A fixed 0 goes to the base constructor; layouts come from layoutResolver in
        // onCreateViewHolder.
        super(context, 0, itemDataList);
        this.layoutResolver = layoutResolver;
    }

    public int getItemTypeAt (int position) {
        if (itemDataList == null) {
            Logger2.error("MultiItemBaseRecyclerAdapter", "List is null");
            return 0;
        } else if (position >= 0 && position < itemDataList.size()) {
            return resolveItemType(itemDataList.get(position));
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (itemDataList == null) {
            Logger2.error("MultiItemBaseRecyclerAdapter", "List is null");
            return 0;
        } else if (position >= 0 && position < itemDataList.size()) {
            // This path uses the resolver, not resolveItemType, so both can give different types
            // for the same item.
            return layoutResolver.getItemViewType(position, itemDataList.get(position));
        }
        return 0;
    }
}
