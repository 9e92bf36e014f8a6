/*
 * Draws a vertical timeline of CardHeaderInfo entries, one row each, with connector lines and
 * circles between them. The first row hides its top connector and the last row hides its bottom
 * one, so the line joins rows without running past either end. There is a single row type, and
 * binding happens in bindItem.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.ui.bean.CardHeaderInfo;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * ConcentrationBehaviorAdapter
 *
 */
@NBSInstrumented
public class ConcentrationBehaviorAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference and replaced by setItems. getItemCount calls size() on it, so it must not
     * be null.
     */
    private List<CardHeaderInfo> items;

    public void setItems(List<CardHeaderInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 构造方法
     *
     * @param context 应用上下文
     * @param items 数据集
     */
    public ConcentrationBehaviorAdapter(Context context, List<CardHeaderInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // onCreateViewHolder only ever creates FocusViewHolder, so this cast always matches.
        bindItem((FocusViewHolder) holder, position);
    }

    @NonNull
    @Override
    public FocusViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_concentration_not_focus_behavior, parent, false);
        return new FocusViewHolder(view);
    }

    public void bindItem(@NonNull FocusViewHolder holder, int position) {
        CardHeaderInfo item = items.get(position);
        // INVISIBLE rather than GONE keeps the space, so the first row stays aligned with the
        // others.
        if (position == 0) {
            holder.topLine.setVisibility(View.INVISIBLE);
            holder.circleTop.setVisibility(View.INVISIBLE);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
            holder.circleTop.setVisibility(View.VISIBLE);
        }
        // With 3 items, row 0 hides its top parts, row 2 hides its bottom parts, and row 1 shows
        // both. A single item hides all four.
        if (items.size() - 1 == position) {
            holder.line.setVisibility(View.INVISIBLE);
            holder.circleBottom.setVisibility(View.INVISIBLE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
            holder.circleBottom.setVisibility(View.VISIBLE);
        }
        // The subtitle passes through String.valueOf, so a non-string value is shown in its string
        // form.
        holder.behaviorText.setText(String.valueOf(item.getSubtitle()));
        holder.appText.setText(item.getTitle());
        holder.timeText.setText(item.getFooter());
    }

    /**
     * FocusViewHolder
     */
    public static class FocusViewHolder extends RecyclerView.ViewHolder {
        HwTextView behaviorText;
        HwTextView appText;
        HwTextView timeText;
        View topLine;
        View line;
        View circleTop;
        View circleBottom;

        /**
         * 构造方法
         *
         * @param itemView 视图实体
         */
        public FocusViewHolder(View itemView) {
            super(itemView);
            behaviorText = itemView.findViewById(R.id.tv_focus_behavior);
            appText = itemView.findViewById(R.id.tv_focus_app);
            timeText = itemView.findViewById(R.id.tv_focus_time);
            topLine = itemView.findViewById(R.id.view_top_line);
            line = itemView.findViewById(R.id.view_line);
            circleTop = itemView.findViewById(R.id.view_line_circle_top);
            circleBottom = itemView.findViewById(R.id.view_line_circle_bottom);
        }
    }
}
