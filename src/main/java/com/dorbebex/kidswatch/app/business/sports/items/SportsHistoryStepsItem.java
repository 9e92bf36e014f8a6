/*
 * Binds one step row inside a history group: bindViews looks up the time, step and arrow views
 * once, and handleData fills them from a StepsData.
 */
package com.dorbebex.kidswatch.app.business.sports.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.sports.data.SportsHistoryData;
import com.dorbebex.kidswatch.app.common.adapter.CommonAdapterItem;

public class SportsHistoryStepsItem implements CommonAdapterItem<SportsHistoryData.StepsData> {

    private TextView dateView;
    private TextView stepsView;
    private ImageView nextView;

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(SportsHistoryData.StepsData item, int position) {
        dateView.setText(item.time);
        stepsView.setText(item.steps);
        // The arrow shows only when next is true; otherwise it is removed from the layout and
        // takes no space.
        nextView.setVisibility(item.next ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindViews(@NonNull View rootView) {
        dateView = rootView.findViewById(R.id.kidswatch_sport_history_steps_date);
        stepsView = rootView.findViewById(R.id.kidswatch_sport_history_steps_steps);
        nextView = rootView.findViewById(R.id.kidswatch_sport_history_next_iv);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.kidswatch_sports_history_steps_item;
    }
}
