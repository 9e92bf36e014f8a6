// Stand-in for com.hihonor.uikit.hwrecyclerview.widget.HeaderRecyclerView of the UI kit SDK (not served
// by any registry): an HwRecyclerView that shows header views above the items of its adapter.
// setAdapter wraps the given adapter in a HeaderRecyclerAdapter, which puts the headers first and
// passes every other position on to the wrapped adapter.
package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HeaderRecyclerView extends HwRecyclerView {
    private final List<View> headerViews = new ArrayList<>();

    public HeaderRecyclerView(Context context) {
        this(context, null);
    }

    public HeaderRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Adds a view shown above the adapter's items. */
    public void addHeaderView(View view) {
        headerViews.add(view);
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter == null || adapter instanceof HeaderRecyclerAdapter ? adapter
            : new HeaderRecyclerAdapter(adapter, headerViews));
    }

    /** The adapter a HeaderRecyclerView shows: its header views, then the wrapped adapter's items. */
    public static class HeaderRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int HEADER_TYPE_BASE = Integer.MIN_VALUE;
        private final RecyclerView.Adapter wrapped;
        private final List<View> headers;

        public HeaderRecyclerAdapter(RecyclerView.Adapter wrapped, List<View> headers) {
            this.wrapped = wrapped;
            this.headers = headers;
            wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + getHeadersCount(), count);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + getHeadersCount(), count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + getHeadersCount(), count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        public int getHeadersCount() {
            return headers.size();
        }

        public RecyclerView.Adapter getWrappedAdapter() {
            return wrapped;
        }

        @Override
        public int getItemCount() {
            return getHeadersCount() + wrapped.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return position < getHeadersCount() ? HEADER_TYPE_BASE + position
                : wrapped.getItemViewType(position - getHeadersCount());
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType >= HEADER_TYPE_BASE && viewType < HEADER_TYPE_BASE + getHeadersCount()) {
                return new RecyclerView.ViewHolder(headers.get(viewType - HEADER_TYPE_BASE)) {
                };
            }
            return wrapped.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (position >= getHeadersCount()) {
                wrapped.onBindViewHolder(holder, position - getHeadersCount());
            }
        }
    }
}
