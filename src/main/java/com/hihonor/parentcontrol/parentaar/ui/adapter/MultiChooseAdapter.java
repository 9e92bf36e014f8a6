/*
 * Shows a list of strings, each with a checkbox, and keeps the checked states in a boolean array
 * indexed by position. Binding sets the text, the checkbox state and the divider. It then wires
 * checkbox changes to handleCheckChanged and row taps to toggleCheckBox, which toggles the box and
 * so goes through the same change path. Each change is written into the array and forwarded to an
 * optional OnItemCheckedListener.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * MultiChooseAdapter
 */
@NBSInstrumented
public class MultiChooseAdapter extends RecyclerView.Adapter {
    /**
     * Holds the caller's array by reference, so changes are visible to the caller. It must have at
     * least as many entries as mItems.
     */
    private boolean[] mCheckedStates;

    /**
     * Null items give a count of 0.
     */
    private String[] mItems;

    private Context mContext;

    private OnItemCheckedListener mListener;

    /**
     * set OnItemCheckedListener
     *
     * @param l the listener
     */
    public void setOnItemCheckedListener(OnItemCheckedListener l) {
        this.mListener = l;
    }

    /**
     * MultiChooseAdapter
     *
     * @param context context
     * @param items items
     * @param checkStates checkStates
     */
    public MultiChooseAdapter(Context context, String[] items, boolean[] checkStates) {
        this.mContext = context;
        this.mItems = items;
        this.mCheckedStates = checkStates;
    }

    @Override
    public int getItemCount() {
        if (mItems == null) {
            return 0;
        }
        return mItems.length;
    }

    /**
     * do onCreateViewHolder
     *
     * @param viewGroup viewGroup
     * @param viewType viewType
     * @return CommonViewHolder
     */
    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Row creation is delegated to CommonViewHolder.create, using this adapter's context and
        // the item layout.
        return CommonViewHolder.create(mContext, R.layout.muilti_choose_dialog_item_layout, null);
    }

    /**
     * do onBindViewHolder
     *
     * @param holder holder
     * @param position position
     */
    public void bindItem(@NonNull CommonViewHolder holder, int position) {
        if (mItems != null) {
            holder.setText(R.id.text1, mItems[position]);
        }

        HwCheckBox checkbox = (HwCheckBox) holder.findView(R.id.checkbox);

        if (mCheckedStates != null) {
            // The checkbox state follows the array whenever one was supplied.
            checkbox.setChecked(mCheckedStates[position]);
        }

        View dividerLine = holder.findView(R.id.divider_line);

        // The last row hides its divider and all others show it, which also resets rows that are
        // recycled.
        if (mItems != null && position == mItems.length - 1) {
            dividerLine.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }

        // Both listeners are replaced on every bind, so they capture the row's current position.
        checkbox.setOnCheckedChangeListener(
                (buttonView, isChecked) -> handleCheckChanged(position, buttonView, isChecked));
        holder.itemView.setOnClickListener(view -> toggleCheckBox(checkbox, view));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        bindItem(((CommonViewHolder) holder), position);
    }

    private void handleCheckChanged(int position, CompoundButton buttonView, boolean isChecked) {
        // Writes the new state before notifying, so the listener sees the array already updated.
        mCheckedStates[position] = isChecked;
        if (mListener != null) {
            mListener.onItemChecked(position, isChecked);
        }
    }

    private static void toggleCheckBox(HwCheckBox checkbox, View view) {
        // Toggling fires the checkbox change listener, so a row tap updates the state the same way
        // as a direct checkbox tap.
        checkbox.toggle();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * OnItemCheckedListener
     */
    public interface OnItemCheckedListener {
        /**
         * Called with the row position and its new checked state, after the array has been
         * updated.
         */
        void onItemChecked(int position, boolean checked);
    }
}
