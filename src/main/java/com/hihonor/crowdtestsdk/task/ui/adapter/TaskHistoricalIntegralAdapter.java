/*
 * Shows a points-history list: each row gets an icon, a title, the signed point value, a project
 * name, a formatted date, a detail and a remark from one TaskHistoricalIntegralEntity. getView
 * inflates the row layout only when no recycled row is passed in. It caches the row's seven child
 * views in a ViewHolder kept as the view's tag and reuses them for later rows. The constructor
 * stores the caller's list reference without copying it, so the caller's later edits show once the
 * adapter is notified.
 */
package com.hihonor.crowdtestsdk.task.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.constants.SdfConstants;
import com.hihonor.crowdtestsdk.task.entity.TaskHistoricalIntegralEntity;

import java.util.List;

/**
 * 积分详情列表适配器
 * @Path com.hihonor.crowdtestsdk.task.ui.adapter.TaskHistoricalIntegralAdapter
 */
public class TaskHistoricalIntegralAdapter extends BaseAdapter {
    public Context mContext;

    /**
     * May be null; getCount then reports 0, so the list never asks getView for a row.
     */
    public List<TaskHistoricalIntegralEntity> mTaskHistoricalIntegrals;

    public TaskHistoricalIntegralAdapter(Context context, List<TaskHistoricalIntegralEntity> taskHistoricalIntegralList) {
        mContext = context;
        mTaskHistoricalIntegrals = taskHistoricalIntegralList;
    }

    @Override
    public final int getCount() {
        return mTaskHistoricalIntegrals == null ? 0 : mTaskHistoricalIntegrals.size();
    }

    @Override
    public final TaskHistoricalIntegralEntity getItem(int i) {
        // Returns null instead of throwing when no list was given; a position past the end still
        // throws from List.get.
        return mTaskHistoricalIntegrals == null ? null : mTaskHistoricalIntegrals.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position serves as the id, so ids shift when entries are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        String currTitle = "";
        // A null view means no row is available for reuse; otherwise the holder stored as the tag
        // at creation is read back, which avoids a findViewById call for each row.
        if (view == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the layout params declared on the row layout's root
            // are not applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_task_historical_integral_item_ry, null);
            holder.mIconIv = view.findViewById(R.id.icon_iv);
            holder.mTitleTv = view.findViewById(R.id.title_tv);
            holder.mIntegralTv = view.findViewById(R.id.integral_tv);
            holder.mProjectNameTv = view.findViewById(R.id.project_name_tv);
            holder.mCreationDateTv = view.findViewById(R.id.creation_date_tv);
            holder.mTaskDescTv = view.findViewById(R.id.task_desc_tv);
            holder.mTaskRemarkTv = view.findViewById(R.id.task_remark_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        TaskHistoricalIntegralEntity taskHistoricalIntegralEntity = mTaskHistoricalIntegrals.get(i);
        // A null entry returns the row unchanged, so a recycled row keeps the texts of its
        // previous entry.
        if (taskHistoricalIntegralEntity == null) {
            return view;
        }
        // 任务类型 0-活动任务 1-体验回馈 2-产品问卷 3-发表评论
        int pointType = taskHistoricalIntegralEntity.getPointType();
        // The point type chooses the icon and a prefix placed before the question number or task
        // name. For example, type 3 gets the feeling icon and the comment prefix. Types 1 and 2
        // share the feedback icon, and any other value gets that icon with no prefix.
        if (pointType == 0) {
            holder.mIconIv.setBackgroundResource(R.drawable.icon_task_selected);
            currTitle = mContext.getString(R.string.task_integral_1) + taskHistoricalIntegralEntity.getQuesNoOrTaskName();
        } else if(pointType == 1) {
            holder.mIconIv.setBackgroundResource(R.drawable.icon_feedback_selected);
            currTitle = mContext.getString(R.string.feedback_integral) + taskHistoricalIntegralEntity.getQuesNoOrTaskName();
        } else if(pointType == 2) {
            holder.mIconIv.setBackgroundResource(R.drawable.icon_feedback_selected);
            currTitle = mContext.getString(R.string.survey_integral_1) + taskHistoricalIntegralEntity.getQuesNoOrTaskName();
        } else if(pointType == 3) {
            holder.mIconIv.setBackgroundResource(R.drawable.icon_feeling_selected);
            currTitle = mContext.getString(R.string.comment_integral_1) + taskHistoricalIntegralEntity.getQuesNoOrTaskName();
        } else {
            holder.mIconIv.setBackgroundResource(R.drawable.icon_feedback_selected);
            currTitle = taskHistoricalIntegralEntity.getQuesNoOrTaskName();
        }
        holder.mTitleTv.setText(currTitle); // 积分获取标题

        String currPoint;
        // Zero and positive values get an explicit plus sign, so 5 shows "+5" and 0 shows "+0";
        // negative values already carry their minus sign, e.g. "-3".
        if (taskHistoricalIntegralEntity.getPoint() >= 0) {
            currPoint = "+" + taskHistoricalIntegralEntity.getPoint();
        } else {
            currPoint = String.valueOf(taskHistoricalIntegralEntity.getPoint());
        }
        holder.mIntegralTv.setText(currPoint); // 积分数值

        String currActivityName;
        // A null or empty activity name falls back to a placeholder string resource.
        if (TextUtils.isEmpty(taskHistoricalIntegralEntity.getActivityName())) {
            currActivityName = mContext.getString(R.string.task_history_integral_hint_project_name);
        } else {
            currActivityName = taskHistoricalIntegralEntity.getActivityName();
        }
        holder.mProjectNameTv.setText(currActivityName); // 项目名称
        holder.mCreationDateTv.setText(SdfConstants.getDateTime2(taskHistoricalIntegralEntity.getCreationDate())); // 日期显示
        holder.mTaskDescTv.setText(taskHistoricalIntegralEntity.getDetail()); // 积分详情
        holder.mTaskRemarkTv.setText(taskHistoricalIntegralEntity.getRemark()); // 备注
        return view;
    }

    /**
     * Holds the row's child views; it is created only inside this adapter, through the private
     * constructor.
     */
    public class ViewHolder {
        public ImageView mIconIv;
        public TextView mTitleTv;
        public TextView mIntegralTv;
        public TextView mProjectNameTv;
        public TextView mCreationDateTv;
        public TextView mTaskDescTv;
        public TextView mTaskRemarkTv;

        private ViewHolder() {}
    }
}
