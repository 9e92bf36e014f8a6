/*
 * Feeds a step-progress row for one task: each stage content becomes a step, with one synthetic
 * start step placed before them. getCount and getItem apply the same offset, so position 0 is the
 * start step and position N maps to content index N-1. getView recycles rows through a ViewHolder
 * kept in the view tag. It then picks one of three styling paths by comparing the step's order
 * with the entity's web and local progress values. Both the entity and the context are read on
 * every call, so changing mTaskSystemEntity takes effect on the next redraw.
 */
package com.hihonor.crowdtestsdk.task.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.task.entity.TaskContentEntity;
import com.hihonor.crowdtestsdk.task.entity.TaskSystemEntity;

import java.util.List;

public class TaskDetailStepAdapter extends BaseAdapter {
    public Context mContext;

    public TaskSystemEntity mTaskSystemEntity;

    public TaskDetailStepAdapter(Context context, TaskSystemEntity taskSystemEntity) {
        this.mContext = context;
        this.mTaskSystemEntity = taskSystemEntity;
    }

    @Override
    public final int getCount() {
        if (mTaskSystemEntity == null) {
            return 0;
        }
        List<TaskContentEntity> taskContents = mTaskSystemEntity.getTaskContents();
        if (taskContents == null || taskContents.isEmpty()) {
            return 0;
        }
        // The extra row is the synthetic start step, so 3 contents give a count of 4, with
        // positions 1..3 mapping to indices 0..2; an empty or null list gives 0 rather than a lone
        // start step.
        return taskContents.size() + 1;
    }

    @Override
    public final TaskContentEntity getItem(int position) {
        if (mTaskSystemEntity == null) {
            return null;
        }
        List<TaskContentEntity> taskContents = mTaskSystemEntity.getTaskContents();
        if (taskContents == null || taskContents.isEmpty()) {
            return null;
        }
        // Position 0 is a synthetic "start" step placed before the real task contents.
        if (position == 0) {
            // A fresh entity is built on every call, so changes made to it are lost; its order of
            // 0 sends it down the completed path whenever webProcess is 0 or more.
            TaskContentEntity taskContentEntity = new TaskContentEntity();
            taskContentEntity.setStageTaskOrder(0);
            taskContentEntity.setStageTaskContent("start");
            taskContentEntity.setSingleIntegral(-10000.0);
            return taskContentEntity;
        }
        // Shifts by one to skip the synthetic start step; a position past getCount() - 1 would
        // index beyond the list.
        return taskContents.get(position - 1);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent means the item layout's root layout params are not
            // applied from the parent.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_task_detail_step_item_ry, null);
            initView(convertView, viewHolder);
            convertView.setTag(viewHolder);
        } else {
            // A recycled view already carries its holder in the tag, so findViewById runs only
            // once per inflated row.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (mTaskSystemEntity == null) {
            return convertView;
        }
        List<TaskContentEntity> taskContents = mTaskSystemEntity.getTaskContents();
        if (taskContents == null || taskContents.isEmpty()) {
            return convertView;
        }
        TaskContentEntity item = getItem(position);
        if (item == null) {
            return convertView;
        }
        // Both connector lines are reset to visible first, because a recycled row may have had one
        // hidden for a different position.
        viewHolder.mStepLeftLine.setVisibility(View.VISIBLE);
        viewHolder.mStepRightLine.setVisibility(View.VISIBLE);
        // The first step has nothing before it, so its left connector is hidden.
        if (position == 0) {
            viewHolder.mStepLeftLine.setVisibility(View.INVISIBLE);
        }
        // Because getCount() is size + 1, position == size is the last row, whose right connector
        // is hidden.
        if (position == taskContents.size()) {
            viewHolder.mStepRightLine.setVisibility(View.INVISIBLE);
        }
        int order = item.getStageTaskOrder();
        int webProcess = mTaskSystemEntity.getWebStageTaskProcess();
        int localProcess = mTaskSystemEntity.getLocalStageTaskProcess();
        // Example with webProcess 2 and localProcess 4: orders 0..2 take the completed path, 3..4
        // the locally completed path, and 5 or more the not-complete path. If localProcess is not
        // above webProcess, the middle range is empty.
        if (order <= webProcess) {
            completed(position, viewHolder, order, webProcess, localProcess);
        } else if (order > webProcess && order <= localProcess) {
            localCompleted(viewHolder, item, order, localProcess);
        } else {
            notComplete(viewHolder, item, order);
        }
        viewHolder.mStepBottomDescTv.setText(item.getStageTaskContent());
        return convertView;
    }

    private void initView(View convertView, ViewHolder viewHolder) {
        viewHolder.mStepTopTipIv = convertView.findViewById(R.id.step_top_tip_iv);
        viewHolder.mStepTopDescTv = convertView.findViewById(R.id.step_top_desc_tv);
        viewHolder.mStepLeftLine = convertView.findViewById(R.id.step_left_line);
        viewHolder.mStepNumberTv = convertView.findViewById(R.id.step_number_tv);
        viewHolder.mStepRightLine = convertView.findViewById(R.id.step_right_line);
        viewHolder.mStepBottomDescTv = convertView.findViewById(R.id.step_bottom_desc_tv);
    }

    /**
     * Every element is marked selected, and the number shows a tick. At the last server-confirmed
     * step (order == webProcess), the right line stays selected only when local progress runs past
     * it, which links it to the following locally completed step.
     */
    private void completed(int position, ViewHolder viewHolder, int order, int webProcess, int localProcess) {
        viewHolder.mStepTopTipIv.setSelected(true);
        viewHolder.mStepTopDescTv.setSelected(true);
        if (position == 0) {
            viewHolder.mStepTopDescTv.setText(R.string.already_started);
        } else {
            viewHolder.mStepTopDescTv.setText(R.string.has_brought);
        }
        viewHolder.mStepNumberTv.setSelected(true);
        viewHolder.mStepNumberTv.setText(mContext.getString(R.string.tick_icon));
        if (order == webProcess) {
            viewHolder.mStepLeftLine.setSelected(true);
            if (webProcess < localProcess) {
                viewHolder.mStepRightLine.setSelected(true);
            } else {
                viewHolder.mStepRightLine.setSelected(false);
            }
        } else {
            viewHolder.mStepLeftLine.setSelected(true);
            viewHolder.mStepRightLine.setSelected(true);
        }
    }

    /**
     * The top text shows the step's points with a leading plus sign, and the number keeps the
     * order, but the tip icon stays unselected. The right line is cleared only on the final
     * locally completed step, so the selected line stops there.
     */
    private void localCompleted(ViewHolder viewHolder, TaskContentEntity taskContentEntity, int order, int localProcess) {
        viewHolder.mStepTopTipIv.setSelected(false);
        viewHolder.mStepTopDescTv.setSelected(false);
        viewHolder.mStepTopDescTv.setText("+" + taskContentEntity.getSingleIntegral());

        viewHolder.mStepNumberTv.setSelected(true);
        viewHolder.mStepNumberTv.setText(String.valueOf(order));
        if (order == localProcess) {
            viewHolder.mStepLeftLine.setSelected(true);
            viewHolder.mStepRightLine.setSelected(false);
        } else {
            viewHolder.mStepLeftLine.setSelected(true);
            viewHolder.mStepRightLine.setSelected(true);
        }
    }

    /**
     * Clears every selected state that the other two paths may have left on a recycled row.
     */
    private void notComplete(ViewHolder viewHolder, TaskContentEntity taskContentEntity, int order) {
        viewHolder.mStepTopTipIv.setSelected(false);
        viewHolder.mStepTopDescTv.setSelected(false);
        viewHolder.mStepTopDescTv.setText("+" + taskContentEntity.getSingleIntegral());

        viewHolder.mStepNumberTv.setSelected(false);
        viewHolder.mStepNumberTv.setText(String.valueOf(order));

        viewHolder.mStepLeftLine.setSelected(false);
        viewHolder.mStepRightLine.setSelected(false);
    }
    /**
     * Holds the six views found in a row so getView can restyle them without further lookups; the
     * private constructor leaves creation to the enclosing adapter.
     */
    public class ViewHolder {
        public ImageView mStepTopTipIv;

        public TextView mStepTopDescTv;

        public View mStepLeftLine;

        public TextView mStepNumberTv;

        public View mStepRightLine;

        public TextView mStepBottomDescTv;

        private ViewHolder() {}
    }
}
