/*
 * Shows a ring-mode condition as a description above a two-column grid of checkable modes. bind
 * first marks as selected every mode whose value appears in the item's defaultSelect list. It then
 * hands the same RingMode objects to an inner adapter, which shows each mode's name and checks its
 * box from isSelected. The selection flags are written onto the item's own mode list, so they stay
 * in the DTO after binding.
 */
package com.hihonor.magichome.scene.template.ringmode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.databinding.ItemRingModeConditionDetailBinding;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import java.util.List;

/**
 * 响铃模式公共构建用VH
 */
@LVHImpl(layoutIdStr = "item_ring_mode_condition_detail")
public class RingModeConditionBOVH extends LVH<RingModeConditionDto> {
    public ItemRingModeConditionDetailBinding binding;

    public RingModeConditionBOVH(@NonNull View itemView) {
        super(itemView);
        binding = ItemRingModeConditionDetailBinding.bind(itemView);
    }

    @Override
    public void bind(@NonNull RingModeConditionDto item) {
        super.bind(item);
        binding.tvDesc.setText(item.getDesc());
        // With two columns, three modes fill one full row and half of a second.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        List<RingMode> modeList = item.getModeList();
        // This only ever sets flags to true and never clears them. For defaultSelect ["0","2"] and
        // modes 0, 1 and 2, modes 0 and 2 end up selected, and mode 1 keeps whatever flag it
        // already had.
        if (ListUtil.isNotEmpty(item.getDefaultSelect())) {
            for (RingMode ringMode : modeList) {
                if (item.getDefaultSelect().contains(ringMode.getValue())) {
                    ringMode.setSelected(true);
                }
            }
        }
        // A fresh adapter is created on every bind, so a recycled holder never shows a previous
        // item's modes.
        binding.recyclerView.setAdapter(new RingModeAdapter(modeList, getContext()));
    }

    public class RingModeAdapter extends RecyclerView.Adapter<RingModeAdapter.RingModeHolder> {
        public Context context;
        public List<RingMode> modeList;

        public RingModeAdapter(List<RingMode> modeList, Context context) {
            this.modeList = modeList;
            this.context = context;
        }

        @NonNull
        @Override
        public RingModeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with a null root, so the inflater does not apply layout params from the
            // item layout's root.
            View view = LayoutInflater.from(context).inflate(R.layout.ring_mode_item, null);
            return new RingModeHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RingModeHolder holder, int position) {
            RingMode ringMode = modeList.get(position);
            holder.nameView.setText(ringMode.getName());
            holder.checkBox.setChecked(ringMode.isSelected());
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Do Nothing
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null mode list is treated as empty.
            return modeList == null ? 0 : modeList.size();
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
}
