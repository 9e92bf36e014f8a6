/*
 * Shows a fixed array of option strings as toggle buttons in a RecyclerView and keeps at most one
 * checked, tracking the selection as the chosen string rather than a position. A click stores the
 * tapped option, reports it to the registered listener and rebinds every row. Each toggle's
 * checked state is then recomputed from the stored string.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.uikit.hwtoggle.widget.HwToggleButton;

/**
 * 单选按钮适配器
 */
public class ChoiceAdapter extends RecyclerView.Adapter {
    /**
     * Options are compared with equals, so if two entries hold the same text, both show as checked
     * when that text is selected.
     */
    private String[] options;
    private LayoutInflater inflater;
    /**
     * Stays null until set or clicked; while it is null, no toggle is checked.
     */
    private String selectedValue;
    private OnChoiceSelectedListener selectedListener;

    /**
     * 选项选中监听器
     */
    public interface OnChoiceSelectedListener {
        /**
         * 选项被选中时回调
         *
         * @param choice 选择选项
         */
        void onSelected(String choice);
    }

    public static class ChoiceViewHolder extends RecyclerView.ViewHolder{
        HwToggleButton toggleView;

        public ChoiceViewHolder(@NonNull View itemView) {
            super(itemView);
            toggleView = itemView.findViewById(R.id.content);
        }
    }

    /**
     * 构造器
     *
     * @param context 上下文
     * @param options 选项列表
     */
    public ChoiceAdapter(Context context, String[] options) {
        this.options = options;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ChoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_create_geofence_lable, parent, false);
        return new ChoiceViewHolder(view);
    }

    public void bindViewHolder(@NonNull ChoiceViewHolder holder, int position) {
        String option = options[position];
        holder.toggleView.setText(option);
        // Text, on-text and off-text are all set to the option, so the label does not change when
        // the toggle flips.
        holder.toggleView.setTextOn(option);
        holder.toggleView.setTextOff(option);
        holder.toggleView.setChecked(option.equals(selectedValue));
        holder.toggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedValue = option;
                if (selectedListener != null) {
                    selectedListener.onSelected(option);
                }

                // A full refresh is needed to uncheck the previously chosen toggle, which sits in
                // another row.
                notifyDataSetChanged();
            }
        });

        // Only the last option loses its end margin; with three options, that is position 2.
        if (position == options.length - 1) {
            ViewGroup.MarginLayoutParams  layoutParams =
                    (ViewGroup.MarginLayoutParams) holder.toggleView.getLayoutParams();
            layoutParams.setMarginEnd(0);
            holder.toggleView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public int getItemCount() {
        // number of options
        return options == null ? 0 : options.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ChoiceViewHolder instances.
        bindViewHolder((ChoiceViewHolder) holder, position);
    }

    /**
     * Does not refresh the list itself, so call it before binding or follow it with a data-set
     * refresh for the checks to update.
     */
    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    public void setOnSelectedListener(OnChoiceSelectedListener listener) {
        this.selectedListener = listener;
    }
}
