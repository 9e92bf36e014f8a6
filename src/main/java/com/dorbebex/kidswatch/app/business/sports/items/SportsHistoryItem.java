/*
 * Binds one expandable history group. bindViews builds a nested SportsHistoryStepsAdapter once per
 * item, and each inner row opens SportsHistoryDetailActivity with that row's timestamp. handleData
 * then loads the group's step rows and shows or hides them according to isExpand. A tap on the
 * date flips isExpand and reports the position to the registered listener. The click itself does
 * not change visibility; the new state appears only when handleData runs again, as triggered
 * through that listener.
 */
package com.dorbebex.kidswatch.app.business.sports.items;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.magichome.utils.IntentHelper;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.sports.SportsHistoryDetailActivity;
import com.dorbebex.kidswatch.app.business.sports.adapters.SportsHistoryStepsAdapter;
import com.dorbebex.kidswatch.app.business.sports.data.SportsHistoryData;
import com.dorbebex.kidswatch.app.business.sports.view.SportsRecyclerView;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SportsHistoryItem implements CommonAdapterItem<SportsHistoryData> {

    private TextView dateView;
    private ImageView openView;
    private SportsRecyclerView recyclerView;
    /**
     * Set by SportsHistoryAdapter; if it is null, a tap only flips the flag.
     */
    private OnItemClickListener clickListener;
    private SportsHistoryStepsAdapter stepsAdapter;

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(SportsHistoryData item, int position) {
        dateView.setText(item.date);

        // Reuses the adapter made in bindViews and swaps in this group's rows.
        stepsAdapter.setData(item.stepsDataList);
        recyclerView.setVisibility(item.isExpand ? View.VISIBLE : View.GONE);
        openView.setImageResource(item.isExpand ? R.drawable.kidswatch_up_arrow :
                R.drawable.kidswatch_down_arrow);

        // Replaces any earlier listener on each bind, capturing this item and position for the
        // toggle.
        dateView.setOnClickListener(view -> {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (item.isExpand) {
                item.isExpand = false;
            } else {
                item.isExpand = true;
            }
            if (clickListener != null) {
                clickListener.itemClick(position);
            }
            NBSActionInstrumentation.onClickEventExit();
        });
    }

    @Override
    public void bindViews(@NonNull View rootView) {
        dateView = rootView.findViewById(R.id.kidswatch_sport_history_date);
        openView = rootView.findViewById(R.id.kidswatch_sport_history_open);
        recyclerView = rootView.findViewById(R.id.kidswatch_sport_history_detail_view);
        // Keeps the inner list out of nested scrolling with its parent list.
        recyclerView.setNestedScrollingEnabled(false);
        stepsAdapter = new SportsHistoryStepsAdapter(null);
        recyclerView.setAdapter(stepsAdapter);
        recyclerView.addItemDecoration(new SportsSpaceItemDivider(rootView.getContext()));
        stepsAdapter.setItemClickListener(new CommonRecyclerAdapter.ItemClickListener<SportsHistoryData.StepsData>() {
            @Override
            public void onItemClick(View view, int position, SportsHistoryData.StepsData bean) {
                Intent intent = new Intent(rootView.getContext(), SportsHistoryDetailActivity.class);
                // The detail screen receives the row's timestamp under the key time.
                intent.putExtra("time", bean.timestamp);
                IntentHelper.startActivitySafe(rootView.getContext(), intent, "SportsHistoryItem");
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.kidswatch_sports_history_item;
    }

    public void setItemOnClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public interface OnItemClickListener {
        void itemClick(int position);
    }
}
