/*
 * Backs the nested list inside one history group, turning each StepsData into a
 * SportsHistoryStepsItem. It holds no state of its own; SportsHistoryItem sets its data and row
 * clicks through the base adapter.
 */
package com.dorbebex.kidswatch.app.business.sports.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.kidswatch.app.business.sports.data.SportsHistoryData;
import com.dorbebex.kidswatch.app.business.sports.items.SportsHistoryStepsItem;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;

import java.util.List;

public class SportsHistoryStepsAdapter extends CommonRecyclerAdapter<SportsHistoryData.StepsData> {

    public SportsHistoryStepsAdapter(@Nullable List<SportsHistoryData.StepsData> datas) {
        super(datas);
    }

    @NonNull
    @Override
    public CommonAdapterItem<SportsHistoryData.StepsData> createItem(Object type) {
        // Makes a new item on each call and ignores the type argument, so all rows share one
        // layout.
        return new SportsHistoryStepsItem();
    }

}
