/*
 * Shows a flat list of lab devices as two kinds of rows: title rows for entries whose group is 0,
 * and device rows with a name, an add-or-delete button and a rounded background. The adapter holds
 * the caller's list by reference, so the owner edits it in place and then notifies the adapter.
 * getItemType picks the row kind, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it. Button taps go to the listener set through setOnItemClickListener,
 * together with the bound position.
 */
package com.hihonor.magichome.activity.mine.lab;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.database.LabDeviceEntity;
import com.hihonor.magichome.scene.viewmodel.OnItemClickListener;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwsubheader.widget.HwSubHeader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class LabDeviceAdapter extends HwSubHeader.SubHeaderRecyclerAdapter {
    public Context context;
    /**
     * Shared with the caller rather than copied. Its order is the display order, and it includes
     * the title entries.
     */
    public List<LabDeviceEntity> devices;
    /**
     * Stays null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    public OnItemClickListener itemClickListener;

    public LabDeviceAdapter(Context context, List<LabDeviceEntity> devices){
        super();
        this.context = context;
        this.devices = devices;
    }

    /**
     * Maps group 0 to type 1 (title) and every other group to type 0 (device row). For example, a
     * title entry with group 0 yields 1, and onCreateViewHolder then builds a HeaderHolder.
     */
    @Override
    public int getItemType(int position) {
        if (devices.get(position).group == 0){
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return devices != null ? devices.size() : 0;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 gets the title layout and any other type gets the device-row layout, matching
        // getItemType.
        if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lab_network_device_title, parent, false);
            return new HeaderHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lab_network_device_add, parent, false);
            return new ItemHolder(itemView);
        }
    }

    /**
     * Builds a detached title view for the given position and fills it through onBindViewHolder,
     * so its text follows the same showName-or-devName rule as the in-list title.
     */
    @Override
    public View getHeaderViewAsPos(int position, Context context) {
        View headerView = LayoutInflater.from(context).inflate(R.layout.item_lab_network_device_title, null, false);
        HeaderHolder headerHolder = new HeaderHolder(headerView);
        onBindViewHolder(headerHolder, position);
        return headerView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        NBSActionInstrumentation.setRowTagForList(viewHolder, i);
        super.onBindViewHolder(viewHolder, i);
        // Every row, title or device, reads its entry here, so the position must lie within
        // devices.
        final LabDeviceEntity item = devices.get(i);
        // Titles and device rows both prefer showName and fall back to devName when showName is
        // null or empty.
        if (viewHolder instanceof HeaderHolder) {
            ((HeaderHolder)viewHolder).getTitleView().setText(TextUtils.isEmpty(item.showName) ? item.devName : item.showName);
        } else if (viewHolder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) viewHolder;
            itemHolder.getTitleView().setText(TextUtils.isEmpty(item.showName) ? item.devName : item.showName);
            // The label only reflects state; the owner's onItemClick decides between add and
            // delete from the same isAdded flag.
            if (item.isAdded) {
                itemHolder.getAddButton().setText(R.string.delete);
            } else {
                itemHolder.getAddButton().setText(R.string.add);
            }
            // backgroundType comes from the owner's grouping: 1 is a lone row, 2 the first row, 3
            // the last row, and anything else a middle row. The divider shows only for first and
            // middle rows, that is, rows with another row below them.
            if (item.backgroundType == 1) {
                itemHolder.getLayout().setBackgroundResource(R.drawable.round_corner_white_bg);
                itemHolder.getDivider().setVisibility(View.GONE);
            } else if (item.backgroundType == 2) {
                itemHolder.getLayout().setBackgroundResource(R.drawable.round_corner_top_white_bg);
                itemHolder.getDivider().setVisibility(View.VISIBLE);
            } else if (item.backgroundType == 3) {
                itemHolder.getLayout().setBackgroundResource(R.drawable.round_corner_bottom_white_bg);
                itemHolder.getDivider().setVisibility(View.GONE);
            } else {
                itemHolder.getLayout().setBackgroundResource(R.drawable.round_corner_none_white_bg);
                itemHolder.getDivider().setVisibility(View.VISIBLE);
            }
            // The listener captures the position at bind time. The owner calls
            // notifyDataSetChanged after every list rebuild, which rebinds rows with their current
            // positions.
            itemHolder.getAddButton().setOnClickListener(view -> {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, i);
                }
                NBSActionInstrumentation.onClickEventExit();
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    /**
     * Holder for title rows; the inflated view must contain item_lab_title.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_lab_title);
        }

        TextView getTitleView() {
            return titleView;
        }
    }

    /**
     * Holder for device rows; it looks up its views once so every later bind reuses them.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public HwButton addButton;
        public View divider;
        public LinearLayout layout;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_lab_add_title);
            addButton = itemView.findViewById(R.id.item_lab_add_btn);
            divider = itemView.findViewById(R.id.item_lab_add_divider);
            layout = itemView.findViewById(R.id.item_lab_layout);
        }

        HwButton getAddButton() {
            return addButton;
        }

        TextView getTitleView() {
            return titleView;
        }

        View getDivider() {
            return divider;
        }

        LinearLayout getLayout() {
            return layout;
        }
    }
}
