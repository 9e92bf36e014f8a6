/*
 * Shows place search suggestions (AMap Tip objects) as rows with a title and an address, in
 * card-styled groups, with each position as its own group. Binding first resolves the two text
 * views through the holder's cached lookup, then fills them from the tip, and finally runs the
 * base card binding. onBindViewHolder tags the row for instrumentation before delegating to
 * bindViewHolder.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.help.Tip;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;
import com.hihonor.uikit.hwrecyclerview.card.HnGroupTypeCallback;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnAbsCardAdapter;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * PoiSearchAdapter
 */
@NBSInstrumented
public class PoiSearchAdapter extends HnAbsCardAdapter {
    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * Holds the caller's list by reference. It must be non-null, because getItemCount reads its
     * size.
     */
    private List<Tip> mTips;

    /**
     * get data
     *
     * @return List
     */
    public List<Tip> getTips() {
        // Returns the live list, not a copy.
        return mTips;
    }

    /**
     * PoiSearchAdapter
     *
     * @param context context
     * @param tips tips
     */
    public PoiSearchAdapter(Context context, List<Tip> tips) {
        this.mContext = context;
        // The inflater is created once and reused for every row.
        mInflater = LayoutInflater.from(context);
        mTips = tips;
    }

    @NonNull
    @Override
    public PoiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PoiViewHolder(mInflater.inflate(R.layout.poi_search_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return mTips.size();
    }

    @Override
    public int getGroupId(int position) {
        // Each position returns its own group id, so every row forms a separate group.
        return position;
    }

    @Override
    public int getGroupType(int position) {
        return super.getGroupType(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    /**
     * do bindViews
     *
     * @param holder holder
     */
    private void bindViews(@NonNull PoiViewHolder holder) {
        // Runs on every bind, but after the first bind each lookup is served from the holder's
        // cache.
        holder.titleView = holder.findViewCached(R.id.poi_title);
        holder.addressView = holder.findViewCached(R.id.poi_address);
    }

    /**
     * do bindViewHolder
     *
     * @param holder holder
     * @param position position
     */
    public void bindViewHolder(@NonNull PoiViewHolder holder, int position) {
        bindViews(holder);
        // A null tip leaves the text views as they were, and the base binding still runs.
        if (mTips.get(position) != null) {
            holder.titleView.setText(mTips.get(position).getName());
            // A blank address hides the address view. Otherwise its text is set.
            if (StringUtils2.isBlank(mTips.get(position).getAddress())) {
                holder.addressView.setVisibility(View.GONE);
            } else {
                holder.addressView.setText(mTips.get(position).getAddress());
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        bindViewHolder((PoiViewHolder) holder, position);

    }

    /**
     * PoiViewHolder
     */
    public class PoiViewHolder extends RecyclerView.ViewHolder {
        /**
         * mViews
         */
        private final SparseArray<View> mViews = new SparseArray();

        /**
         * titleView
         */
        public HwTextView titleView;

        /**
         * addressView
         */
        public HwTextView addressView;

        public PoiViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V findViewCached(@IdRes int id) {
            // The cache is keyed by view id. On a miss, the row is searched and the result is
            // stored.
            View v = mViews.get(id);
            if (v == null) {
                V view = itemView.findViewById(id);
                mViews.put(id, view);
                return view;
            } else {
                // On a hit, findViewById on the cached view returns that view itself, because its
                // own id matches.
                return (V) v.findViewById(id);
            }
        }
    }
}
