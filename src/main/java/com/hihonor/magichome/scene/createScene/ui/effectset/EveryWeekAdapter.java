/*
 * Binds a list of weekday entries, one row each with a name and a checkbox, and turns each
 * checkbox tap into a change on the underlying entry. setList swaps in the caller's list and
 * redraws everything. A null list counts as empty, and null entries are skipped with a warning. On
 * each bind, the row's click handler is rebound to the entry now shown. A tap sets the checkbox
 * from the inverse of the entry's checked flag, writes the result back into the entry, and then
 * reports that entry to the registered listener.
 */
package com.hihonor.magichome.scene.createScene.ui.effectset;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.EveryWeekInfo;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * The type EveryWeekAdapter.
 *
 */
@NBSInstrumented
public class EveryWeekAdapter extends RecyclerView.Adapter {
    private static final String TAG = "EveryWeekAdapter";

    /**
     * Held by reference, not copied, so toggles write straight into the caller's EveryWeekInfo
     * objects.
     */
    public List<EveryWeekInfo> items = null;
    public OnItemClickListener itemClickListener = null;

    /**
     * 设置列表
     *
     * @param singleChoiceItemInfos the list
     */
    public void setList(List<EveryWeekInfo> singleChoiceItemInfos) {
        // Redraws every row, as no finer change information is given.
        items = singleChoiceItemInfos;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SingleChoiceViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_every_week_checked, viewGroup, false);
        return new SingleChoiceViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        NBSActionInstrumentation.setRowTagForList(viewHolder, position);
        // The cast holds because onCreateViewHolder only ever creates SingleChoiceViewHolder.
        SingleChoiceViewHolder view = (SingleChoiceViewHolder) viewHolder;
        bindItem(view, position);
    }

    public void bindItem(@NonNull SingleChoiceViewHolder holder, int position) {
        EveryWeekInfo everyWeekItemMode = items.get(position);
        // A null entry is logged and skipped, so a recycled row keeps whatever it showed last.
        if (everyWeekItemMode != null) {
            holder.bind(everyWeekItemMode, position);
        } else {
            LogUtil.logWarn(TAG, "onBindViewHolder: data is null");
        }
    }

    /**
     * Sets item click listener.
     *
     * @param itemClickListener the item click listener
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Inner, not static, so its taps can reach the adapter's itemClickListener.
     */
    @NBSInstrumented
    public class SingleChoiceViewHolder extends RecyclerView.ViewHolder {
        public final HwCheckBox checkBox;
        public final TextView weekTextView;

        public SingleChoiceViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.item_every_week_checkbox_btn);
            weekTextView = itemView.findViewById(R.id.item_every_week_text);
        }

        public void bind(@NonNull EveryWeekInfo item, int position) {
            weekTextView.setText(item.getWeekName());
            checkBox.setChecked(item.isChecked());
            // Reset on every bind because holders are recycled; the lambda captures the item now
            // shown in this row.
            checkBox.setOnClickListener(view -> toggleCheck(item, view));
        }

        public final void toggleCheck(EveryWeekInfo item, View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            // The new state comes from the model's flag, not the checkbox's own state, and is then
            // copied back, so both agree after each tap.
            checkBox.setChecked(!item.isChecked());
            item.setChecked(checkBox.isChecked());
            // Precondition: setItemClickListener must be called before any row can be tapped,
            // since the listener is used here directly.
            itemClickListener.onItemClick(item);
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * The interface On item click listener.
     *
     */
    public interface OnItemClickListener {
        /**
         * On item click.
         *
         * @param item the item
         */
        void onItemClick(EveryWeekInfo item);
    }
}
