/*
 * Abstract multi-type adapter that classifies items in two separate ways. getItemViewType asks the
 * MultiItemTypeResolver, which also supplies the layout for each type in onCreateViewHolder.
 * getItemTypeAt instead applies the fixed rules of resolveItemType to AppInfo2 and GroupInfo
 * items. Both return 0 when the list is null, which is logged, or the position is out of range.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter.recycler;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.data.AppInfo2;
import com.hihonor.parentcontrol.parentaar.data.GroupInfo;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.util.List;

/**
 * 自动判断Item的ViewType的多类型RecyclerView.Adapter，判断方式统一在外部实现，即内部自动调用实现类方法得到对应的ViewType。
 *
 */
public abstract class MultiItemTypeAdapter<T> extends BaseRecyclerAdapter<T> {
    private final MultiItemTypeResolver<T> typeResolver;

    public int getItemTypeAt(int position, boolean isFlagType) {
        if (itemDataList == null) {
            Logger2.error("MultiItemBaseRecyclerAdapter", "List is null");
            return 0;
        } else if (position >= 0 && position < itemDataList.size()) {
            return resolveItemType(itemDataList.get(position), isFlagType);
        }
        return 0;
    }

    /**
     * Rules are checked in order. An AppInfo2 of app type 102 that is flagged with priority above
     * 0 gives 102. Type 101, flagged, with priority 0 gives 101. Type 100, unflagged, with
     * isFlagType true and getType 0 gives 100. Type 105 or 106 gives 103. An AppInfo2 that fails
     * its condition, such as type 102 with priority 0, falls through to 103. A GroupInfo gives 107
     * when its type is 3 and 104 otherwise. Anything else gives 103.
     */
    public int resolveItemType(Object item, boolean isFlagType) {
        if (item instanceof AppInfo2) {
            if (((AppInfo2) item).getAppType() == 102) {
                if (((AppInfo2) item).isFlagged() && ((AppInfo2) item).getPriority() > 0) {
                    return 102;
                }
            } else if (((AppInfo2) item).getAppType() == 101) {
                if (((AppInfo2) item).isFlagged() && ((AppInfo2) item).getPriority() == 0) {
                    return 101;
                }
            } else if (((AppInfo2) item).getAppType() == 100) {
                if (!((AppInfo2) item).isFlagged() && isFlagType && ((AppInfo2) item).getType() == 0) {
                    return 100;
                }
            } else if (((AppInfo2) item).getAppType() == 105 || ((AppInfo2) item).getAppType() == 106) {
                return 103;
            }
        }
        if (item instanceof GroupInfo) {
            return ((GroupInfo) item).getType() == 3 ? 107 : 104;
        }
        return 103;
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId = typeResolver.getLayoutId(viewType);
        return CommonViewHolder.create(context, layoutId, parent);
    }

    public MultiItemTypeAdapter(Context context, MultiItemTypeResolver<T> typeResolver, List<T> itemDataList) {
        // A fixed 0 goes to the base constructor; the layouts actually inflated come from
        // typeResolver, one per view type.
        super(context, 0, itemDataList);
        this.typeResolver = typeResolver;
    }

    @Override
    public int getItemViewType(int position) {
        if (itemDataList == null) {
            Logger2.error("MultiItemBaseRecyclerAdapter", "List is null");
            return 0;
        } else if (position >= 0 && position < itemDataList.size()) {
            return typeResolver.getItemViewType(position, itemDataList.get(position));
        }
        return 0;
    }
}
