/*
 * Lists time ranges in a RecyclerView, with one row per TimeRangeBean showing a start and an end
 * field and a delete button. A missing start or end shows a placeholder string, so a half-filled
 * range can be shown and edited. Taps on the start field, the end field or the delete button are
 * passed to a TimePeriodCallBack with the row's layout position. The owner updates the ranges and
 * supplies the list again through setPeriodList, which redraws everything.
 */
package com.hihonor.magichome.scene.createScene.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.TimeRangeBean;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;
import java.util.Locale;

@NBSInstrumented
public class AddTimePeriodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "AddTimePeriodAdapter";
    /**
     * Shared with the caller by reference; getPeriodList returns this same object.
     */
    public List<TimeRangeBean> periodList;

    public int currentPosition;

    public Context context;

    public TimePeriodCallBack callback;

    public AddTimePeriodAdapter(Context context, List<TimeRangeBean> periodList) {
        this.context = context;
        this.periodList = periodList;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created.
        return periodList == null || periodList.isEmpty() ? 0 : periodList.size();
    }

    public void setCallback(TimePeriodCallBack callback) {
        this.callback = callback;
    }


    public List<TimeRangeBean> getPeriodList() {
        return periodList;
    }

    public void setPeriodList(List<TimeRangeBean> periodList) {
        this.periodList = periodList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // Records the last row bound, which follows scrolling rather than user selection.
        currentPosition = position;
        if (periodList == null || periodList.size() == 0) {
            return;
        }

        TimeRangeBean timePeriod = periodList.get(position);
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;

            // A range whose start time is not yet chosen shows the start_time prompt in its place.
            if (timePeriod.getStartTime() == null) {
                viewHolder.startTimeText.setText(context.getString(R.string.start_time));
            } else {
                String startTime = timePeriod.getStartTime().getTimeDescription(context);
                viewHolder.startTimeText.setText(startTime);
            }
            // The end field has the same placeholder rule as the start field.
            if (timePeriod.getEndTime() == null) {
                viewHolder.endTimeText.setText(context.getString(R.string.end_time));
            } else {
                String endTime = timePeriod.getEndTime().getTimeDescription(context);
                // When the range has a non-empty compare string, it goes in front of the end time
                // with one space between them; Locale.ENGLISH only fixes the %s joining and does
                // not translate either part.
                String compareString = timePeriod.getCompareString(context);
                if (StringUtil.isNullOrEmpty(compareString)) {
                    viewHolder.endTimeText.setText(endTime);
                } else {
                    viewHolder.endTimeText.setText(String.format(Locale.ENGLISH,"%s %s", compareString, endTime));
                }
            }

            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    LogUtil.info(TAG, "delete item  position:" + viewHolder.getLayoutPosition());
                    // getLayoutPosition returns NO_POSITION (-1) while the row is detached or its
                    // removal is still waiting for layout, so deleting at that moment is ignored
                    // rather than sending -1 to the callback.
                    if (viewHolder.getLayoutPosition() == RecyclerView.NO_POSITION) {
                        LogUtil.warn(TAG, "holder.getLayoutPosition() == NO_POSITION return");
                        // The exit hook is called before the early return so every enter call
                        // still has a matching exit.
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if (callback != null) {
                        callback.setDeleteItem(viewHolder.getLayoutPosition());
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            // Unlike delete, the start and end handlers pass the position without checking for
            // NO_POSITION, together with the range captured at bind time.
            viewHolder.startTimeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (callback != null) {
                        callback.onStartTimeClick(viewHolder.getLayoutPosition(), timePeriod);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            viewHolder.endTimeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (callback != null) {
                        callback.onEndTimeClick(viewHolder.getLayoutPosition(), timePeriod);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_add_time_period, null));
    }

    public interface TimePeriodCallBack {

        void onStartTimeClick(int layoutPosition, TimeRangeBean timePeriod);

        void onEndTimeClick(int layoutPosition, TimeRangeBean timePeriod);

        void setDeleteItem(int layoutPosition);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout deleteButton;
        public TextView startTimeText;
        public TextView endTimeText;
        public RelativeLayout startTimeLayout;
        public RelativeLayout endTimeLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            deleteButton = itemView.findViewById(R.id.delete);
            startTimeText = itemView.findViewById(R.id.tv_start_time);
            endTimeText = itemView.findViewById(R.id.tv_end_time);
            startTimeLayout = itemView.findViewById(R.id.start_time_layout);
            endTimeLayout = itemView.findViewById(R.id.end_time_layout);
        }
    }
}
