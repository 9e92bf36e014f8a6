/*
 * Binds a list of families to rows that each hold one toggle button, for choosing families in a
 * watch add flow. Each toggle shows the family nickname and its selected state. It carries its
 * adapter position as a tag and reports clicks to one shared listener supplied by the caller.
 * setFamilies swaps the list and redraws every row.
 */
package com.hihonor.magichome.adddevice.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.adddevice.models.WatchFamilyBean;
import com.hihonor.uikit.phone.hwtoggle.widget.HwToggleButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 选择添加的手表
 */
@NBSInstrumented
public class AddWatchSelectBodyAdapter extends RecyclerView.Adapter {
    private static final String TAG = "WatchShareSelectFamilyAdapter";

    /**
     * It may be null, in which case getItemCount reports zero rows.
     */
    public List<WatchFamilyBean> families;
    /**
     * One listener serves every toggle. It tells rows apart by the Integer position stored in the
     * toggle's tag.
     */
    public View.OnClickListener itemClickListener;

    /**
     * AddWatchSelectBodyAdapter
     *
     * @param families families
     * @param onClickListener onClickListener
     */
    public AddWatchSelectBodyAdapter(List<WatchFamilyBean> families, View.OnClickListener onClickListener) {
        this.families = families;
        this.itemClickListener = onClickListener;
    }

    /**
     * setFamilies
     *
     * @param families families
     */
    public void setFamilies(List<WatchFamilyBean> families) {
        this.families = families;
        // The whole list is redrawn, because the new list may differ in any row.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return families == null ? 0 : families.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // The cast holds because onCreateViewHolder always returns a BodyHolder.
        bindItem((BodyHolder) holder, position);
    }

    @NonNull
    @Override
    public BodyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_watch_select_body_item, parent,
            false);
        return new BodyHolder(view);
    }

    public void bindItem(@NonNull BodyHolder holder, int position) {


        WatchFamilyBean familyInfo = families.get(position);
        if (familyInfo != null) {

            // The same nickname is used for the on and off labels, so the text does not change
            // when the toggle flips.
            BodyHolder.getToggle(holder).setTextOn(familyInfo.getFamilyNickName());
            BodyHolder.getToggle(holder).setTextOff(familyInfo.getFamilyNickName());
            // The tag is the row position. The click listener uses it to find which family was
            // tapped in the families list.
            BodyHolder.getToggle(holder).setTag(position);
            // The checked state comes from the bean on each bind, so recycled toggles show the
            // bean's state, not a stale one.
            BodyHolder.getToggle(holder).setChecked(familyInfo.isSelect());
            BodyHolder.getToggle(holder).setOnClickListener(itemClickListener);
        }
    }

    public static class BodyHolder extends RecyclerView.ViewHolder {
        public final HwToggleButton toggle;

        public BodyHolder(@NonNull View itemView) {
            super(itemView);
            toggle = itemView.findViewById(R.id.familys_toggle);
        }

        public static HwToggleButton getToggle(BodyHolder holder) {
            return holder.toggle;
        }
    }
}
