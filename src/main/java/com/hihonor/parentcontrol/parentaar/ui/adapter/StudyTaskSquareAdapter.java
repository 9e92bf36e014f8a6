/*
 * Lists task-square tasks as clickable cards, each showing an image loaded with Glide, a title, a
 * subject, a description and a direction arrow. Clicking a card puts the SquareTask in a Bundle
 * under "squareTask", records the action through DataUtils, and asks the IEduApi from
 * ParentControlClientUtil to open the task detail page. A null task list counts as empty.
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

import com.bumptech.glide.Glide;
import com.hihonor.magichome.edu.IEduApi;
import com.hihonor.magichome.edu.bean.SquareTask;
import com.hihonor.parentcontrol.parentaar.ParentControlClientUtil;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.utils.DataUtils;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 任务广场Adapter
 *
 */
@NBSInstrumented
public class StudyTaskSquareAdapter extends RecyclerView.Adapter {
    /**
     * May be null; both getItemCount and onBindViewHolder check for that.
     */
    private List<SquareTask> tasks;

    private LayoutInflater inflater;

    private Context context;

    public StudyTaskSquareAdapter(Context context, List<SquareTask> tasks) {
        this.context = context;
        this.tasks = tasks;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 rows.
        return tasks == null ? 0 : tasks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);

        // On an invalid position the attempt is logged and the holder keeps whatever it showed
        // before.
        if (tasks == null || position < 0 || position >= tasks.size()) {
            Logger2.info("StudyTaskSquareAdapter", "onBindViewHolder data invalid:" + position);
            return;
        }

        TaskViewHolder viewHolder = (TaskViewHolder) holder;

        // A Glide request loads picUrl into the icon view, with the subject_icon_other drawable
        // passed to c0 and k.
        Glide.v(context)
            .load(tasks.get(position).picUrl)
            .c0(R.drawable.subject_icon_other)
            .k(R.drawable.subject_icon_other)
            .into(viewHolder.icon);

        viewHolder.name.setText(tasks.get(position).taskTitle);
        viewHolder.taskClass.setText(tasks.get(position).subject);
        viewHolder.subtitle.setText(tasks.get(position).taskDesc);

        // Picks the previous-arrow drawable under right-to-left layout and the next-arrow drawable
        // otherwise.
        if (CommonUtils2.isLayoutRtl()) {
            viewHolder.arrow.setBackground(context.getDrawable(R.drawable.icsvg_public_previous12_bold));
        } else {
            viewHolder.arrow.setBackground(context.getDrawable(R.drawable.icsvg_public_next12_bold));
        }

        // A new listener is set on every bind, replacing the one on a recycled holder. It captures
        // the position from bind time.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);

                Logger2.info("StudyTaskSquareAdapter", "Task square card item click");
                Bundle bundle = new Bundle();
                // The task is put in the Bundle as a Parcelable under the "squareTask" key.
                bundle.putParcelable("squareTask", tasks.get(position));

                IEduApi eduApi = ParentControlClientUtil.getInstance().getEduApi();
                // Without an edu API the click is only logged. Nothing is reported, and the
                // instrumentation exit still runs so it stays paired with the enter call.
                if (eduApi == null) {
                    Logger2.info("StudyTaskSquareAdapter", "eduApi == null");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Reported only when navigation is about to be requested.
                DataUtils.reportTaskSquareAction("task_item_button");
                eduApi.navigatePage("task_square_task_detail", bundle);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates from the parent's context rather than using the inflater field.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.parent_vh_study_task_square_item, parent, false);
        return new TaskViewHolder(view);
    }

    /**
     * 任务VH
     */
    public static class TaskViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout container;

        private HwImageView icon;

        private HwTextView name;

        private HwTextView taskClass;

        private HwTextView subtitle;

        private HwImageView arrow;

        /**
         * 构造方法
         *
         * @param itemView 视图实体
         */
        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.task_container);
            icon = itemView.findViewById(R.id.task_icon);
            name = itemView.findViewById(R.id.task_name);
            taskClass = itemView.findViewById(R.id.task_class);
            subtitle = itemView.findViewById(R.id.task_subtitle);
            arrow = itemView.findViewById(R.id.task_item_arrow);
        }

    }
}
