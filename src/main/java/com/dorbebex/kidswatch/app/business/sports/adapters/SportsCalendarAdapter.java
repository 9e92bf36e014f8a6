/*
 * Feeds a RecyclerView of calendar rows, creating one SportsCalendarItem per row and handing each
 * the day-selection listener held here. Binding goes through instrumentation hooks and then the
 * base adapter's own binding, and each holder is marked not recyclable.
 */
package com.dorbebex.kidswatch.app.business.sports.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.kidswatch.app.business.sports.data.SportsCalendarData;
import com.dorbebex.kidswatch.app.business.sports.items.SportsCalendarItem;
import com.dorbebex.kidswatch.app.business.sports.view.SportsCalendarView;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class SportsCalendarAdapter extends CommonRecyclerAdapter {

    /**
     * Read only when an item is created, so it must be set before rows are built; later changes do
     * not reach items that already exist.
     */
    private SportsCalendarView.OnItemSelectListener onItemSelectListener;

    public SportsCalendarAdapter(@Nullable List datas) {
        super(datas);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // The cast assumes every holder this adapter receives is a RcvAdapterItem, as built by the
        // base adapter.
        onBindViewHolder((CommonRecyclerAdapter.RcvAdapterItem) holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonRecyclerAdapter.RcvAdapterItem holder, int position) {
        // Keeps the holder out of the recycled pool, so each calendar row keeps its own views and
        // listener instead of being reused for another row.
        holder.setIsRecyclable(false);
        super.onBindViewHolder(holder, position);
    }

    @NonNull
    @Override
    public CommonAdapterItem<SportsCalendarData> createItem(Object type) {
        SportsCalendarItem item = new SportsCalendarItem();
        item.setOnItemSelectListener(onItemSelectListener);
        return item;
    }

    public void setOnItemSelectListener(SportsCalendarView.OnItemSelectListener listener) {
        onItemSelectListener = listener;
    }
}
