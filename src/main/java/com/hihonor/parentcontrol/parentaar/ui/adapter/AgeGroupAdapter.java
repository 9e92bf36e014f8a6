/*
 * Shows a single-choice list of named toggles as radio rows for an age-group selection dialog.
 * setData copies the entries in and records an initial selected position, and bindItem fills each
 * row's title, accessibility text, radio state and divider. Tapping a row or its radio runs
 * onItemChecked, which stores the adapter position and makes that item the only enabled one
 * through selectHolder. It then tells the dialog to enable its confirm button. The enabled flag on
 * each NamedToggle is the state that every later bind reads.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.ui.bean.NamedToggle;
import com.hihonor.parentcontrol.parentaar.ui.dialog.AgeGroupDialog;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 年龄段RecyclerView适配器 <br>
 */
@NBSInstrumented
public class AgeGroupAdapter extends RecyclerView.Adapter<AgeGroupAdapter.AgeGroupViewHolder> {
    private static final String TAG = "a";

    /**
     * Holds the same NamedToggle objects the caller passed to setData, so the setEnabled changes
     * made on selection are visible to the caller as well.
     */
    private List<NamedToggle> items = new ArrayList<>(0);

    private Context context;

    private AgeGroupDialog selectionDialog;

    /**
     * Stays -1 until setData supplies a position or a row is tapped; the dialog reads it through
     * getSelectedPosition.
     */
    private int selectedPosition = -1;

    /**
     * AgeGroupAdapter
     *
     */
    public AgeGroupAdapter(Context context, AgeGroupDialog dialog) {
        this.context = context;
        this.selectionDialog = dialog;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @Nullable
    public AgeGroupViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (null == viewGroup) {
            Logger2.error(TAG, "onCreateViewHolder -> viewGroup is null");
            return null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_age_group, viewGroup, false);
        return new AgeGroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AgeGroupAdapter.AgeGroupViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        bindItem(holder, position);
    }

    public void bindItem(@NonNull AgeGroupViewHolder holder, int position) {
        if (holder == null) {
            Logger2.error(TAG, "onBindViewHolder -> holder is null");
            return;
        }
        // getItem returns null for out-of-range positions; in that case no text, radio state or
        // click listener is set here, and only the divider is updated.
        NamedToggle displayName = getItem(position);
        if (displayName != null) {
            AgeGroupViewHolder.getTitleView(holder).setText(displayName.getName());
            AgeGroupViewHolder.getTitleView(holder).setContentDescription(
                    String.format(context.getString(R.string.announce_doubleTap_execute), displayName.getName()));
            AgeGroupViewHolder.getRadioButton(holder).setChecked(displayName.isEnabled());
            // Both listeners read the holder's adapter position only when tapped, so a row that
            // has moved still reports its current position.
            AgeGroupViewHolder.getRootView(holder).setOnClickListener(v -> onItemClick(holder, v));
            AgeGroupViewHolder.getRadioButton(holder).setOnClickListener(v -> onRadioClick(holder, v));
        }
        // Only the last row hides its divider, and INVISIBLE keeps its space. With 4 items,
        // position 3 hides it while positions 0 to 2 show it.
        if (position == items.size() - 1) {
            AgeGroupViewHolder.getDividerView(holder).setVisibility(View.INVISIBLE);
        } else {
            AgeGroupViewHolder.getDividerView(holder).setVisibility(View.VISIBLE);
        }
    }

    private void onRadioClick(AgeGroupViewHolder holder, View view) {
        onItemChecked(holder);
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onItemClick(AgeGroupViewHolder holder, View view) {
        onItemChecked(holder);
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onItemChecked(AgeGroupViewHolder holder) {
        // The position is stored before selectHolder runs, so getSelectedPosition already reflects
        // the tap by the time the dialog's confirm button is enabled.
        selectedPosition = holder.getAdapterPosition();
        selectHolder(holder);
        selectionDialog.enableConfirmButton();
        // Announces the checked state on the tapped row's root view.
        AgeGroupViewHolder.getRootView(holder).setContentDescription(context.getString(R.string.announce_checked));
    }

    /**
     * 勾选项
     *
     */
    public void selectHolder(AgeGroupViewHolder selectedHolder) {
        // The selected row's radio is checked directly, and it is not notified. Every other item
        // is marked disabled and rebound through notifyItemChanged. With 3 items and a tap on
        // position 1, items 0 and 2 are disabled and rebound. If the holder reports -1 for its
        // adapter position, no index matches and all items end up disabled.
        int selectPos = selectedHolder.getAdapterPosition();
        for (int i = 0; i < items.size(); i++) {
            NamedToggle item = items.get(i);
            if (i == selectPos) {
                item.setEnabled(true);
                AgeGroupViewHolder.getRadioButton(selectedHolder).setChecked(true);
            } else {
                item.setEnabled(false);
                notifyItemChanged(i);
            }
        }
    }

    @Nullable
    private NamedToggle getItem(int position) {
        // Guards against stale positions and -1, e.g. position 4 in a 4-item list returns null.
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    /**
     * 设置年龄段数据
     *
     */
    public void setData(List<NamedToggle> sourceList, int position) {
        // A null list is only logged; the current items and selection stay as they were.
        if (sourceList == null) {
            Logger2.error(TAG, "setData -> dataList is null");
            return;
        }
        this.selectedPosition = position;
        // Clearing and then calling addAll copies the list structure, so later adds or removes on
        // sourceList do not reach the adapter.
        items.clear();
        items.addAll(sourceList);
        notifyDataSetChanged();
    }

    /**
     * <p>
     * 自定义ViewHolder <br>
     */
    public static class AgeGroupViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private HwTextView titleView;
        private HwRadioButton radioButton;
        private View dividerView;

        /**
         * 构造方法
         *
         */
        public AgeGroupViewHolder(@NonNull View itemView) {
            super(itemView);
            // Child views are looked up once here and reached through the static getters below.
            rootView = itemView;
            titleView = rootView.findViewById(R.id.tv_title);
            radioButton = rootView.findViewById(R.id.radio_choose);
            dividerView = rootView.findViewById(R.id.divider_view);
        }

        /**
         * 获取标题
         *
         */
        public static HwTextView getTitleView(AgeGroupViewHolder holder) {
            return holder.titleView;
        }

        /**
         * 获取单选按钮
         *
         */
        public static HwRadioButton getRadioButton(AgeGroupViewHolder holder) {
            return holder.radioButton;
        }

        /**
         * 获取布局
         *
         */
        public static View getRootView(AgeGroupViewHolder holder) {
            return holder.rootView;
        }

        /**
         * 分隔线
         *
         */
        public static View getDividerView(AgeGroupViewHolder holder) {
            return holder.dividerView;
        }
    }
}
