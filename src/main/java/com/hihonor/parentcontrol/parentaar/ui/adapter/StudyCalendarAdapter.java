/*
 * Shows StudyTask entries as a day list in which each row has a name, a start and end time, and a
 * style that depends on the task's status. onBindViewHolder reads the task at the row's position
 * for each field. It sets both branches of every visibility and color, so a recycled row does not
 * keep the previous task's look. Clicking a row puts the task in a Bundle under studyTask and asks
 * the IEduApi from ParentControlClientUtil to open the study_task_detail page. When no IEduApi is
 * available, the click only logs.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.edu.IEduApi;
import com.hihonor.magichome.edu.bean.StudyTask;
import com.hihonor.parentcontrol.parentaar.ParentControlClientUtil;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;
import com.hihonor.uikit.hwcardview.widget.HwCardView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

import java.util.List;

/**
 * 学习日历
 *
 */
public class StudyCalendarAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The adapter keeps a reference to this list without copying it. getItemCount and every bind
     * read it directly.
     */
    private List<StudyTask> studyTasks;
    private LayoutInflater inflater;

    public StudyCalendarAdapter(Context context, List<StudyTask> studyTasks) {
        this.context = context;
        this.studyTasks = studyTasks;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return studyTasks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StudyTaskViewHolder viewHolder;
        viewHolder = (StudyTaskViewHolder) holder;
        viewHolder.nameView.setText(studyTasks.get(position).taskName);
        // All-day tasks show the localized all-day label in the start-time slot and hide the end
        // time with GONE, so it takes no space. Timed tasks make the end view visible again and
        // format both times with TimeUtils2.formatHHmm.
        if (studyTasks.get(position).isAllDay) {
            viewHolder.startTimeView.setText(context.getResources().getString(R.string.sp_all_day));
            viewHolder.endTimeView.setVisibility(View.GONE);
        } else {
            viewHolder.endTimeView.setVisibility(View.VISIBLE);
            String startTime = TimeUtils2.formatHHmm(studyTasks.get(position).startTime);
            viewHolder.startTimeView.setText(startTime);
            String endTime = TimeUtils2.formatHHmm(studyTasks.get(position).endTime);
            viewHolder.endTimeView.setText(endTime);
        }
        // Status 0 draws a normal row: the status and delete views are hidden and the divider card
        // is fully opaque. Any other status shows those views, gives the name the tertiary text
        // color and dims the divider card to 0.38 alpha.
        if (studyTasks.get(position).taskStatus == 0) {
            viewHolder.statusView.setVisibility(View.GONE);
            viewHolder.deleteView.setVisibility(View.GONE);
            viewHolder.nameView
                    .setTextColor(context.getResources().getColor(R.color.textColorPrimary));
            viewHolder.dividerCard
                    .setCardBackgroundColor(context.getResources().getColor(R.color.magic_color_1));
            viewHolder.dividerCard.setAlpha(1.0f);
            viewHolder.startTimeView
                    .setTextColor(context.getResources().getColor(R.color.magic_color_text_tertiary));
            viewHolder.endTimeView
                    .setTextColor(context.getResources().getColor(R.color.magic_color_secondary));
        } else {
            viewHolder.statusView.setVisibility(View.VISIBLE);
            viewHolder.deleteView.setVisibility(View.VISIBLE);
            viewHolder.nameView.setTextColor(context.getResources()
                    .getColor(R.color.magic_color_text_tertiary));
            viewHolder.dividerCard
                    .setCardBackgroundColor(context.getResources().getColor(R.color.magic_color_1));
            viewHolder.dividerCard.setAlpha(0.38f);
            viewHolder.startTimeView
                    .setTextColor(context.getResources().getColor(R.color.magic_color_text_tertiary));
            viewHolder.endTimeView.setTextColor(context.getResources()
                    .getColor(R.color.magic_color_text_tertiary));
        }
        // The Bundle is built before the IEduApi check. The task is read at click time, using the
        // position captured when the row was bound.
        viewHolder.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("studyTask", studyTasks.get(position));
                IEduApi eduApi = ParentControlClientUtil.getInstance().getEduApi();
                if (eduApi == null) {
                    Logger2.info("StudyCalendarAdapter", "eduApi == null");
                    return;
                }
                eduApi.navigatePage("study_task_detail", bundle);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching applies the parent's layout params and
        // leaves attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.parent_vh_study_cal_task_item, parent, false);
        return new StudyTaskViewHolder(view);
    }

    /**
     * Caches the row's child views. The enclosing adapter reads these private fields directly,
     * which Java allows for nested classes.
     */
    public static class StudyTaskViewHolder extends RecyclerView.ViewHolder {
        private HwTextView startTimeView;
        private HwTextView endTimeView;
        private HwTextView statusView;
        private HwCardView dividerCard;
        private HwTextView nameView;
        private ConstraintLayout containerLayout;
        private View deleteView;

        public StudyTaskViewHolder(@NonNull View itemView) {
            super(itemView);
            containerLayout = itemView.findViewById(R.id.task_container);
            startTimeView = itemView.findViewById(R.id.tv_start_time);
            endTimeView = itemView.findViewById(R.id.tv_end_time);
            dividerCard = itemView.findViewById(R.id.t_div);
            nameView = itemView.findViewById(R.id.tv_name);
            statusView = itemView.findViewById(R.id.tv_status);
            deleteView = itemView.findViewById(R.id.view_delete);
        }
    }
}
