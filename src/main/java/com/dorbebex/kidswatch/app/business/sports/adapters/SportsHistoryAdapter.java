/*
 * Lists day groups of step history, building a SportsHistoryItem for each row and wiring its tap
 * callback back to this adapter.
 */
package com.dorbebex.kidswatch.app.business.sports.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.kidswatch.app.business.sports.data.SportsHistoryData;
import com.dorbebex.kidswatch.app.business.sports.items.SportsHistoryItem;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;

import java.util.List;

public class SportsHistoryAdapter extends CommonRecyclerAdapter<SportsHistoryData> {

    public SportsHistoryAdapter(@Nullable List<SportsHistoryData> datas) {
        super(datas);
    }

    @NonNull
    @Override
    public CommonAdapterItem<SportsHistoryData> createItem(Object type) {
        SportsHistoryItem item = new SportsHistoryItem();
        item.setItemOnClickListener(position -> {
            // When a row reports a tap at position p, the row at p + 1 is rebound; for example, a
            // tap reported at 2 refreshes row 3.
            notifyItemChanged(position + 1);
        });
        return item;
    }

}
