/*
 * Base adapter for grouped card lists. A GroupList supplies the items and, for each position, a
 * bit flag that marks the item as the header, a middle row or the footer of its card group. That
 * flag is also the RecyclerView view type, so BaseViewHolder.applyCardBackground and
 * GroupItemDecoration read it back to pick rounded backgrounds and dividers. The class is abstract
 * and defines no onCreateViewHolder, so subclasses create the holders; they must return
 * BaseViewHolder instances because onBindViewHolder casts to that type. A click travels from a
 * holder through internalClickListener to whatever itemClickListener is set at that moment.
 */
package com.hihonor.magichome.scene.createScene.ui.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.scene.util.GroupList;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.hwbutton.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public abstract class GroupAdapter<T> extends RecyclerView.Adapter {
    private static final String TAG = "GroupAdapter";
    public GroupList<T> groupList;
    public OnItemClickListener<T> itemClickListener;
    /**
     * A fixed forwarder meant to be handed to view holders. It calls dispatchItemClick on every
     * click, so holders built before setItemClickListener still reach a listener set later.
     */
    public OnItemClickListener<T> internalClickListener = this::dispatchItemClick;

    public void dispatchItemClick(T item) {
        // Clicks that arrive while no external listener is set are dropped silently.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(item);
        }
    }

    @NBSInstrumented
    public static class BaseViewHolder<D> extends RecyclerView.ViewHolder {
        public D data;

        public BaseViewHolder(@NonNull View itemView, OnItemClickListener<D> itemClickListener) {
            super(itemView);
            // The lambda reads the data field at click time. It reports whatever item was last
            // passed to bindData, or null if the holder was never bound.
            itemView.setOnClickListener(view -> {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(data);
                }
                NBSActionInstrumentation.onClickEventExit();
            });
        }

        /**
         * True only when every bit of mask is also set in flag. For flag 5 (header and footer) and
         * mask 1, 5 & 1 = 1 equals the mask, so the result is true.
         */
        public final boolean hasFlag(int flag, int mask) {
            return (flag & mask) == mask;
        }

        public void applyCardBackground() {
            // The view type here is the group position flag returned by the adapter's
            // getItemViewType, not a layout kind.
            int positionFlag = getItemViewType();
            int haedepadding = itemView.getResources().getDimensionPixelSize(R.dimen.magic_dimens_listcard_padding_start);
            int foodpadding= itemView.getResources().getDimensionPixelSize(R.dimen.magic_dimens_listcard_padding_end);
            int resIds;
            // Flags: 1 = header, 2 = middle, 4 = footer
            if (hasFlag(positionFlag, 1) && !hasFlag(positionFlag, 4)) {
                resIds = com.hihonor.magichome.scene.R.drawable.bg_card_header;
                int paddingXsmall = itemView.getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_xsmall);
                // Header rows get a small top padding and none at the bottom, so they join the row
                // below.
                itemView.setPadding(itemView.getPaddingStart(), paddingXsmall, itemView.getPaddingEnd(), 0);
            } else if (hasFlag(positionFlag, 2)) {
                resIds = com.hihonor.magichome.scene.R.drawable.bg_card_middle;
                itemView.setPadding(itemView.getPaddingStart(), 0, itemView.getPaddingEnd(), 0);
            } else if (hasFlag(positionFlag, 4) && !hasFlag(positionFlag, 1)) {
                resIds = com.hihonor.magichome.scene.R.drawable.bg_card_footer;
                // Footer rows end up with zero top padding and a small bottom padding that closes
                // the card.
                itemView.setPadding(itemView.getPaddingStart(), 0, itemView.getPaddingEnd(), 0);
                int paddingXsmall = itemView.getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_xsmall);
                itemView.setPadding(itemView.getPaddingStart(), 0, itemView.getPaddingEnd(), paddingXsmall);

            } else {
                resIds = com.hihonor.magichome.scene.R.drawable.bg_card;
                int paddingXsmall = itemView.getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_xsmall);
                itemView.setPadding(itemView.getPaddingStart(), paddingXsmall, itemView.getPaddingEnd(), paddingXsmall);
            }
             // If the item layout contains the list-pattern inner layout or text, those views get
             // the card's start and end padding while keeping their own vertical padding. Layouts
             // without these ids skip this step.
             LinearLayout hwlistpattern_layout_linear = itemView.findViewById(com.hihonor.magichome.scene.R.id.hwlistpattern_layout_linear);
            TextView hwlistpattern_text = itemView.findViewById(com.hihonor.magichome.scene.R.id.hwlistpattern_text);

            if(hwlistpattern_layout_linear!=null){
                hwlistpattern_layout_linear.setPadding(haedepadding, hwlistpattern_layout_linear.getPaddingTop(), foodpadding, hwlistpattern_layout_linear.getPaddingBottom());
            }
            if(hwlistpattern_text!=null){
                hwlistpattern_text.setPadding(haedepadding, hwlistpattern_text.getPaddingTop(), foodpadding, hwlistpattern_text.getPaddingBottom());
            }
            itemView.setBackgroundResource(resIds);
        }

        @CallSuper
        public void bindData(@NonNull D data) {
            // This stores the item that the click lambda reports. A subclass that overrides
            // bindData must call super, or clicks report stale or null data.
            this.data = data;
        }
    }

    public void bindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
        // With no list set, nothing is bound and the holder keeps whatever it showed before.
        if (groupList == null) {
            LogUtil.logInfo(TAG, "onBindViewHolder mGroupList is null");
            return;
        }
        T data = groupList.get(position);
        // A null entry is logged and skipped, which also leaves the holder's earlier content in
        // place.
        if (data != null) {
            holder.bindData(data);
        } else {
            LogUtil.logWarn(TAG, "onBindViewHolder: data is null");
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setGroupList(GroupList<T> groupList) {
        this.groupList = groupList;
        // A full refresh is needed because both the items and their position flags, which act as
        // view types, may change.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return groupList == null ? 0 : groupList.size();
    }


    @Override
    public int getItemViewType(int position) {
        if (groupList != null) {
            return groupList.getPositionFlag(position);
        }
        LogUtil.logWarn(TAG, "getItemViewType mGroupList is null");
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every row is tagged for the instrumentation agent before binding.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        bindViewHolder((BaseViewHolder<T>) holder, position);
    }

    public void setItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T data);
    }
}
