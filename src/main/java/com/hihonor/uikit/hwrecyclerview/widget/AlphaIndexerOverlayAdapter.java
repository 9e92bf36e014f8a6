/*
 * Feeds a RecyclerView of overlay rows, each showing one FamilyNameInfo name. setItems copies the
 * given list and refreshes the view. onCreateViewHolder inflates a row and stores a
 * FamilyNameViewCache as its tag. onBindViewHolder sizes the row, reads that tag back and writes
 * the name and index into it. context and layoutInflater are not assigned anywhere in this class,
 * so they must be set before the first create or bind, or those calls throw NullPointerException.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwrecyclerview.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

/**
 * 列表overlay自定义适配器
 */
@NBSInstrumented
public class AlphaIndexerOverlayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "AlphaIndexerOverlayAdapter";
    /**
     * Owned by the adapter: setItems copies into it, so later changes to the caller's list do not
     * reach it.
     */
    public ArrayList<FamilyNameInfo> items;
    public Context context;
    public LayoutInflater layoutInflater;

    public class FamilyNameHolder extends RecyclerView.ViewHolder {
        /**
         * 构造函数。
         *
         * @param itemView 列表项视图
         */
        public FamilyNameHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (!(holder instanceof FamilyNameHolder)) {
            HnLogger.e(TAG, "holder is not FamilyNameHolder");
            return;
        }
        FamilyNameHolder familyNameHolder = (FamilyNameHolder)holder;
        View itemView = familyNameHolder.itemView;
        // Every row is sized from the same overlay height dimension, so all rows share one height
        // except the first.
        int overlayHeight = context.getResources()
            .getDimensionPixelOffset(R.dimen.alphaScroller_overlay_height);
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // The first row is shorter by the section bottom margin and gives that margin to bottom
        // padding. For example, a 48px overlay height and an 8px margin give height 40 with 8
        // padding, leaving 32px for content.
        if (position == 0) {
            int marginBottom = context.getResources()
                .getDimensionPixelOffset(R.dimen.alpha_overlay_section_margin_bottom);
            layoutParams.height = overlayHeight - marginBottom;
            itemView.setLayoutParams(layoutParams);
            itemView.setPadding(0, 0, 0, marginBottom);
        } else {
            // Recycled holders may have been bound at position 0 before, so height and padding are
            // reset here as well.
            layoutParams.height = overlayHeight;
            itemView.setLayoutParams(layoutParams);
            itemView.setPadding(0, 0, 0, 0);
        }

        FamilyNameViewCache familyNameViewCache;
        // The tag is set in onCreateViewHolder; a row whose tag is not a cache is still sized but
        // gets no text.
        Object tag = itemView.getTag();
        if (tag instanceof FamilyNameViewCache) {
            familyNameViewCache = (FamilyNameViewCache)tag;
        } else {
            familyNameViewCache = null;
        }
        FamilyNameInfo familyNameInfo = getItem(position);
        // getItem returns a placeholder with an empty name and index -1 for an invalid position,
        // so such a row shows blank text.
        if (familyNameInfo != null && familyNameViewCache != null) {
            familyNameViewCache.getTextView().setText(familyNameInfo.getName());
            familyNameViewCache.setIndex(familyNameInfo.getIndex());
        }
        // Overlay rows do not handle clicks.
        itemView.setClickable(false);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.familyname_list_item, parent, false);
        FamilyNameViewCache familyNameViewCache = new FamilyNameViewCache(view);
        FamilyNameHolder holder = new FamilyNameHolder(view);
        // The cache is stored as the tag so binding can reuse the found TextView without another
        // findViewById.
        view.setTag(familyNameViewCache);
        return holder;
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    /**
     * Never returns null: a missing list or an out-of-range position logs an error and returns a
     * new default FamilyNameInfo.
     */
    public final FamilyNameInfo getItem(int position) {
        if (items == null || position < 0 || position >= items.size()) {
            HnLogger.e(TAG, "getItem mArrayList is null or position is invalid");
            return new FamilyNameInfo();
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever it moves.
        return position;
    }

    /**
     * 设置列表数据
     *
     * @param items 列表数据
     */
    public void setItems(ArrayList<FamilyNameInfo> items) {
        // A null argument leaves an empty list rather than null, so getItemCount returns 0 and
        // rows are cleared.
        if (this.items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items.clear();
        }
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Row-level holder for the name TextView and the index last bound to the row; index is written
     * here but not read in this file.
     */
    public static class FamilyNameViewCache {
        public final TextView textView;
        public int index;

        public FamilyNameViewCache(@NonNull View itemView) {
            textView = itemView.findViewById(R.id.familyname_list_item);
        }

        public TextView getTextView() {
            return textView;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    /**
     * FamilyNameInfo 对象包含正文的姓或名以及在组中的位置
     */
    public static class FamilyNameInfo {
        public String name;
        public int index;

        public FamilyNameInfo() {
            this("", -1);
        }

        public FamilyNameInfo(String name, int index) {
            this.name = name;
            this.index = index;
        }

        /**
         * 用于获取姓或名。
         *
         * @return 返回姓或名。
         */
        public String getName() {
            return name;
        }

        /**
         * 用于获取位置
         *
         * @return 返回位置
         */
        public int getIndex() {
            return index;
        }
    }
}
