/*
 * Shows ring modes as checkbox rows where several may be chosen but at least one must stay
 * selected. Each row click counts the selected modes and refuses, with a dialog, to clear the last
 * remaining one; otherwise it flips that mode's flag. In both cases it then calls the optional
 * listener and rebinds every row, so the checkboxes follow the model.
 */
package com.hihonor.magichome.scene;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.scene.template.ringmode.RingMode;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class RingModeAdapter extends RecyclerView.Adapter {
    public List<RingMode> ringModes;

    public Context context;

    public OnRingModeClickListener clickListener;

    public RingModeAdapter(List<RingMode> ringModes, Context context) {
        this.ringModes = ringModes;
        this.context = context;
    }

    /**
     * Binds the model's name and selected state, and installs the click handler that changes the
     * model directly.
     */
    public void bindRingMode(@NonNull RingModeHolder holder, int position) {
        RingMode ringMode = ringModes.get(position);
        holder.nameView.setText(ringMode.getName());
        holder.checkBox.setChecked(ringMode.isSelected());
        holder.itemView.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            boolean selected = ringMode.isSelected();
            boolean newSelected = !selected;
            // Example: with modes A and B both selected, clicking A counts 2 and clears A;
            // clicking B next counts 1 while B is selected, so the dialog appears and B stays
            // selected.
            int count = 0;
            for (RingMode mode : ringModes) {
                if (mode.isSelected()) {
                    count += 1;
                }
            }
            // Resetting the checkbox undoes the toggle the tap may already have made, so the
            // checkbox keeps matching the model.
            if (count == 1 && selected) {
                DialogUtil.createTextDialog(context, null,
                        context.getString(com.hihonor.magichome.R.string.need_select_one_mode),
                        context.getString(com.hihonor.magichome.R.string.known));
                holder.checkBox.setChecked(ringMode.isSelected());
            } else {
                ringMode.setSelected(newSelected);
            }
            // The listener is notified even when the change was refused.
            if (clickListener != null) {
                clickListener.onItemClick();
            }
            // Rebinds every row, because a change to one mode can alter which row is the last
            // selected one.
            notifyDataSetChanged();
            NBSActionInstrumentation.onClickEventExit();
        });
    }

    @Override
    public int getItemCount() {
        return ringModes == null ? 0 : ringModes.size();
    }

    @Override
    public RingModeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ring_mode_item, null);
        return new RingModeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        bindRingMode((RingModeHolder) holder, position);
    }

    public void setOnRingModeClickListener(OnRingModeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnRingModeClickListener {
        void onItemClick();
    }

    public class RingModeHolder extends RecyclerView.ViewHolder {
        public HwTextView nameView;

        public HwCheckBox checkBox;

        public RingModeHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            checkBox = itemView.findViewById(R.id.check_box);
        }
    }
}
