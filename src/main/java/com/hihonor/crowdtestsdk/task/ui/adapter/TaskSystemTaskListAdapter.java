/*
 * Adapts a list of TaskSystemEntity objects to list rows. Each new row inflates the task item
 * layout once and stores its custom item view in a ViewHolder set as the view's tag. The entity at
 * the position is handed to that view's dataBindView, which does the actual field binding. A null
 * list or a null entry returns the row without rebinding it.
 */
package com.hihonor.crowdtestsdk.task.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.task.entity.TaskSystemEntity;
import com.hihonor.crowdtestsdk.task.widget.TaskSystemItemView_ry;

import java.util.List;

/**
 * 任务列表适配器
 * @Path com.hihonor.crowdtestsdk.task.ui.adapter.TaskSystemTaskListAdapter
 */
public class TaskSystemTaskListAdapter extends BaseAdapter {
    public Context mContext;

    /**
     * Null is allowed: getCount returns 0 and getItem returns null.
     */
    public List<TaskSystemEntity> mTaskSystemList;

    public TaskSystemTaskListAdapter(Context context, List<TaskSystemEntity> mTaskSystemList) {
        this.mContext = context;
        this.mTaskSystemList = mTaskSystemList;
    }

    @Override
    public int getCount() {
        return mTaskSystemList == null ? 0 : mTaskSystemList.size();
    }

    @Override
    public TaskSystemEntity getItem(int position) {
        return mTaskSystemList == null ? null : mTaskSystemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when tasks are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_task_item_ry, null);
            holder.mTaskSystemItemViewRy = convertView.findViewById(R.id.item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (mTaskSystemList == null) {
            return convertView;
        }
        TaskSystemEntity taskSystemEntity = mTaskSystemList.get(position);
        // Skipping a null entry leaves a recycled row showing the task it last displayed.
        if (taskSystemEntity == null) {
            return convertView;
        }
        holder.mTaskSystemItemViewRy.dataBindView(taskSystemEntity);
        return convertView;
    }

    public class ViewHolder {
        public TaskSystemItemView_ry mTaskSystemItemViewRy;

        private ViewHolder() {}
    }
}
