/*
 * Lists time entries in a RecyclerView, with one row per TimeInfo showing its localized
 * description and a delete button. The adapter does not change the list itself. Taps on a row's
 * text or delete button go to a TimeCallBack, and the owner is expected to update the data and
 * pass it back through setTimeList.
 */
package com.hihonor.magichome.scene.createScene.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.TimeInfo;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class AddTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "AddTimeAdapter";
    /**
     * The same reference the caller passed in and the one getTimeList returns, so changes made on
     * either side are the adapter's data.
     */
    public List<TimeInfo> timeList;

    /**
     * Holds the position of the row bound most recently, not a selected row; it changes on every
     * bind, including while scrolling.
     */
    public int currentPosition;

    public Context context;

    public TimeCallBack callback;

    public AddTimeAdapter(Context context, List<TimeInfo> timeList) {
        this.context = context;
        this.timeList = timeList;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so one constant view type is enough.
        return 1;
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, so binding never runs against missing data.
        return timeList == null || timeList.isEmpty() ? 0 : timeList.size();
    }

    public void setCallback(TimeCallBack callback) {
        this.callback = callback;
    }

    public List<TimeInfo> getTimeList() {
        return timeList;
    }

    public void setTimeList(List<TimeInfo> timeList) {
        // Replaces the whole list and redraws every row, with no diffing.
        this.timeList = timeList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        currentPosition = position;
        if (timeList == null || timeList.size() == 0) {
            return;
        }
        TimeInfo time = timeList.get(position);
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            if (time != null) {
                String timeDescription = time.getTimeDescription(context);
                viewHolder.timeText.setText(timeDescription);
            }
            // Each click reads getLayoutPosition at tap time, so the index reflects moves since
            // binding, while the TimeInfo passed along is the one captured when the row was bound.
            viewHolder.timeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (callback != null) {
                        callback.onTimeClick(viewHolder.getLayoutPosition(), time);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // Only the position is sent; removing the entry and refreshing the adapter are up to
            // the callback.
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (callback != null) {
                        callback.setDeleteItem(viewHolder.getLayoutPosition());
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_add_time, null));
    }

    public interface TimeCallBack {
        void onTimeClick(int layoutPosition, TimeInfo timeInfo);

        void setDeleteItem(int layoutPosition);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public HwTextView timeText;

        public HwImageView deleteButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tv_time);
            deleteButton = itemView.findViewById(R.id.delete);
        }
    }
}
