/*
 * Lists apps, each with an icon, name, formatted hours-and-minutes label and progress bar. The
 * list comes from the constructor or from setDurations, which keeps the caller's list reference
 * and redraws every row. On each bind, the bar's maximum comes from the last entry's duration. The
 * bar value and the label come from the bound entry's start time, and all three values are divided
 * by 1000 first.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter;

import android.content.Context;
import android.icu.text.SimpleDateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.ui.bean.AppUsageItem;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;
import java.util.Locale;

/**
 * 每个app的时长分布的适配器
 *
 */
@NBSInstrumented
public class AppDurationAdapter extends RecyclerView.Adapter<AppDurationAdapter.AppDurationViewHolder> {

    private Context context;

    /**
     * May be null; getItemCount then reports 0, so onBindViewHolder is never reached.
     */
    private List<AppUsageItem> durations;

    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * 设置数据源
     *
     */
    public void setDurations(List<AppUsageItem> durations) {
        // The list is not copied, so later changes made by the caller show up only after another
        // notify call.
        this.durations = durations;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AppDurationViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.attention_report_app_duration_distribution_item, viewGroup, false);
        return new AppDurationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AppDurationViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        AppDurationViewHolder.getTitleView(holder).setText(durations.get(position).getName());
        // Every row scales against the last entry, so the list order decides the bar's maximum.
        // Because getItemCount is 0 for an empty list, this index is never -1 during binding.
        int totalProgress = (int) (durations.get(durations.size() - 1).getDuration() / 1000);
        Logger2.error("AppDurationDistributionAdapter",
                "Progress: " + durations.get(position).getStartTime() / 1000);
        Logger2.error("AppDurationDistributionAdapter", "totalProgress: " + totalProgress);
        Logger2.error("AppDurationDistributionAdapter", "1111: " + this);
        // Example: a start time of 5,430,000 gives progress 5430, totalMinutes 90, hour 1 and
        // minute 30. The int casts and divisions drop any fractions.
        int progress = (int) (durations.get(position).getStartTime() / 1000);
        int totalMinutes = progress / 60;
        int hour = totalMinutes / 60;
        int minute = totalMinutes % 60;
        AppDurationViewHolder.getSubtitleView(holder).setText(TimeUtils2.formatHourMinute(context, hour,
                minute));
        AppDurationViewHolder.getIconView(holder).setImageDrawable(durations.get(position).getIcon());
        // Min, max and progress are all set on every bind because views are recycled between rows.
        AppDurationViewHolder.getProgressBar(holder).setMin(0);
        AppDurationViewHolder.getProgressBar(holder).setMax(totalProgress);
        AppDurationViewHolder.getProgressBar(holder).setProgress(progress);
    }

    @Override
    @SuppressWarnings("UnnecessaryParentheses")
    public int getItemCount() {
        return (durations == null) ? 0 : durations.size();
    }

    public AppDurationAdapter(Context context, List<AppUsageItem> durations) {
        this.context = context;
        this.durations = durations;
    }

    /**
     * 时长分布条目ViewHolder
     *
     */
    public class AppDurationViewHolder extends RecyclerView.ViewHolder {

        private HwImageView iconView;

        private HwTextView titleView;

        private HwTextView subtitleView;

        private HwProgressBar progressBar;

        /**
         * Looks up the four child views once per inflated row.
         */
        private AppDurationViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.img_app_duration);
            titleView = itemView.findViewById(R.id.tv_dur_distribution_title);
            subtitleView = itemView.findViewById(R.id.tv_dur_distribution_subtitle);
            progressBar = itemView.findViewById(R.id.pro_dur_distribution);
        }

        /**
         * 获取名称
         *
         */
        public static HwTextView getTitleView(AppDurationViewHolder holder) {
            return holder.titleView;
        }

        /**
         * 获取时长
         *
         */
        public static HwTextView getSubtitleView(AppDurationViewHolder holder) {
            return holder.subtitleView;
        }

        /**
         * 获取图标
         *
         */
        public static HwImageView getIconView(AppDurationViewHolder holder) {
            return holder.iconView;
        }

        /**
         * 获取进度
         *
         */
        public static HwProgressBar getProgressBar(AppDurationViewHolder holder) {
            return holder.progressBar;
        }
    }
}
