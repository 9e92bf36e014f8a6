/*
 * A list adapter for a choice dialog that supports a single selection. Each row shows a text from
 * items and a radio button that is checked only when the row's position equals selectedIndex. A
 * click stores the row's index as selectedIndex and reports it to the listener. The adapter does
 * not refresh itself, so the previously checked button stays checked until the caller rebinds the
 * rows.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;

/**
 * 提供给多选弹窗的列表适配器，只支持单选的场景。
 */
public class ChoiceListAdapter extends RecyclerView.Adapter {
    private OnChoiceSelectListener choiceListener;
    private Context context;
    private String[] items;
    /**
     * Index of the checked row. Any value outside 0 to items.length - 1 leaves every row
     * unchecked.
     */
    private int selectedIndex;

    public ChoiceListAdapter(Context context, String[] items, int selected) {
        this.context = context;
        this.items = items;
        this.selectedIndex = selected;
    }

    @Override
    public int getItemCount() {
        // A null array shows an empty list.
        return items == null ? 0 : items.length;
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return CommonViewHolder.create(context,R.layout.muilti_choose_dialog_item_layout, null);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem(((CommonViewHolder) holder), position);
    }
    
    public void bindItem(@NonNull CommonViewHolder holder, final int position) {
        if (items !=null ) {
            holder.setText(R.id.text1, items[position]);
        }
        holder.findView(R.id.checkbox).setVisibility(View.INVISIBLE);
        holder.setVisible(R.id.radio_button,true);
        HwRadioButton radioButton = (HwRadioButton) holder.findView(R.id.radio_button);
        // The radio button is made non-focusable and non-clickable so that taps reach the row's
        // listener, which owns the selection.
        radioButton.setFocusable(false);
        radioButton.setClickable(false);
        radioButton.setChecked(selectedIndex == position);

        // hide the divider line on the last item
        View dividerLine = holder.findView(R.id.divider_line);
        // With a null array, no row counts as last, so every row keeps its divider.
        if (items != null && position == (items.length -1)) {
            dividerLine.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }
        
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = position;
                if (choiceListener != null) {
                    choiceListener.onChoiceSelected(position, true);
                }
            }
        });
    }

    public void setChoiceListener(OnChoiceSelectListener choiceListener) {
        this.choiceListener = choiceListener;
    }
    
    /**
     * Receives the index of the tapped row. This adapter always passes true for checked.
     */
    public interface OnChoiceSelectListener {
        void onChoiceSelected(int index, boolean checked);
    }
    
    /**
     * Sets which row is checked on the next bind. Rows already on screen change only when they are
     * rebound.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }
}
