/*
 * Drives a list of a task's child items. Every row is a ChildTaskItemView that binds itself from
 * the shared TaskSystemEntity and that row's ChildItemEntity. addData appends a batch to the
 * current list, setData replaces the list, and both redraw the rows.
 */
package com.hihonor.crowdtestsdk.task.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.task.entity.ChildItemEntity;
import com.hihonor.crowdtestsdk.task.entity.TaskSystemEntity;
import com.hihonor.crowdtestsdk.task.widget.ChildTaskItemView;

import java.util.List;

public class ChildTaskListAdapter extends BaseAdapter {
    public Context mContext;

    public TaskSystemEntity mTaskSystemEntity;

    /**
     * Backing list, passed by reference; addData appends to it in place.
     */
    public List<ChildItemEntity> mChildList;

    public ChildTaskListAdapter(Context context, TaskSystemEntity taskSystemEntity, List<ChildItemEntity> list) {
        mContext = context;
        this.mTaskSystemEntity = taskSystemEntity;
        this.mChildList = list;
    }

    /**
     * Does nothing when there is no backing list or the batch is null or empty. Otherwise the
     * batch is added to the end of the existing list, so two batches of 10 give 20 rows.
     */
    public void addData(List<ChildItemEntity> childList) {
        if (mChildList == null || childList == null || childList.isEmpty()) {
            return;
        }
        this.mChildList.addAll(childList);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (mChildList == null) ? 0 : mChildList.size();
    }

    @Override
    public ChildItemEntity getItem(int position) {
        return mChildList != null ? mChildList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Each row is inflated once, and its ChildTaskItemView is cached in the tag.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_child_task_item_layout_ry, null);
            holder.itemView = convertView.findViewById(R.id.item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (mChildList == null) {
            return convertView;
        }

        ChildItemEntity childItemEntity = mChildList.get(position);
        if (childItemEntity == null) {
            return convertView;
        }
        // Binding is delegated to the item view, which receives both the parent task and the child
        // entry.
        holder.itemView.dataBindView(mTaskSystemEntity, childItemEntity);

        return convertView;
    }

    /**
     * A null or empty list is ignored, so an empty result never clears rows already on screen.
     */
    public void setData(List<ChildItemEntity> childList) {
        if (childList == null || childList.isEmpty()) {
            return;
        }
        this.mChildList = childList;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        public ChildTaskItemView itemView;

        /**
         * The private constructor still allows the enclosing adapter to create holders, because
         * Java lets an outer class reach its inner class's private members.
         */
        private ViewHolder() {
        }
    }
}
