/*
 * Lists uploaded log records in swipeable rows, each showing its serial and its upload time in the
 * device's time zone. addData appends records to mData. onBindViewHolder fills a row and wires its
 * delete icon, which sends an UploadHistDeleteTask for the record's serial and then drops the row
 * locally. Row views are registered with the item manager inherited from RecyclerSwipeAdapter.
 */
package com.hihonor.android.support.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.hihonor.android.support.R;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.logservice.bean.LogUploadLog;
import com.hihonor.android.support.task.feedback.log.UploadHistDeleteTask;
import com.hihonor.android.support.utils.common.DateTimeUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SwipeRecyclerViewAdapter extends RecyclerSwipeAdapter {
    private List<LogUploadLog> mData = new ArrayList<>();

    private Context ctx;

    public SwipeRecyclerViewAdapter(Context ctx) {
        this.ctx = ctx;
    }

    public void addData(List<LogUploadLog> data) {
        // Null or empty input leaves the list and the views untouched.
        if (data == null || data.isEmpty()) {
            return;
        }

        int curSize = mData.size();
        mData.addAll(data);
        // Notifies the range starting at the old size; with 3 rows and 2 added, that covers
        // positions 3 and 4.
        notifyItemRangeChanged(curSize, data.size());
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.log_upload_hist_item, parent, false);
        return new SimpleViewHolder(view);
    }

    // tags the row for instrumentation before binding
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        NBSActionInstrumentation.setRowTagForList(viewHolder, position);
        onBindViewHolder((SimpleViewHolder) viewHolder, position);
    }

    public void onBindViewHolder(SimpleViewHolder viewHolder, int position) {
        LogUploadLog logUploadLog = mData.get(position);
        // A null record leaves the recycled row's text and listener as they were from its previous
        // binding.
        if (logUploadLog == null) {
            return;
        }

        viewHolder.serialTv.setText(this.ctx.getString(R.string.support_log_upload_hist_serial,
            logUploadLog.getSerial().toString()));
        viewHolder.timeTv.setText(this.ctx.getString(R.string.support_log_upload_hist_upload_time,
            DateTimeUtil.toCurrentTimeZone(this.ctx, logUploadLog.getUploadTime())));

        // 设置拖拽项；
        viewHolder.swipeLayout.k(SwipeLayout.DragEdge.Right,
            viewHolder.swipeLayout.findViewById(R.id.bottom_wrapper));

        // The serial is captured at bind time, so the delete request targets this record even if
        // the row's position later shifts.
        Long serail = mData.get(position).getSerial();
        viewHolder.deleteIv.setOnClickListener((v) -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            mItemManger.k(viewHolder.swipeLayout);
            // Nothing is deleted, remotely or locally, while CoreManager.config is null or the
            // serial is null.
            if (CoreManager.config != null) {
                if (serail != null) {
                    new UploadHistDeleteTask(serail).execute();
                    // getAdapterPosition returns -1 when the holder is no longer bound to a
                    // position; the request has already been sent, but the local list is left as
                    // it is.
                    if (viewHolder.getAdapterPosition() == -1) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // Uses the holder's current position rather than the bound one, because
                    // earlier removals shift rows up without rebinding them.
                    mData.remove(viewHolder.getAdapterPosition());
                    notifyItemRemoved(viewHolder.getAdapterPosition());
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        });

        // Registers this row's view and position with the inherited item manager.
        mItemManger.bind(viewHolder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same swipe layout id, matching the view that SimpleViewHolder looks
        // up as swipeLayout.
        return R.id.left_swipe_item;
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        SwipeLayout swipeLayout;

        TextView serialTv;

        TextView timeTv;

        ImageView deleteIv;

        public SimpleViewHolder(@NonNull View itemView) {
            super(itemView);
            serialTv = itemView.findViewById(R.id.serial);
            timeTv = itemView.findViewById(R.id.upload_time);
            deleteIv = itemView.findViewById(R.id.delete_icon);
            swipeLayout = itemView.findViewById(R.id.left_swipe_item);
        }
    }

}
