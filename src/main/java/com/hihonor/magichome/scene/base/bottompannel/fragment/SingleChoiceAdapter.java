/*
 * RecyclerView adapter for a bottom-panel single-choice list where each row shows an item's
 * description and a radio button. setList stores the caller's list by reference and redraws all
 * rows. A tap on either the row or its radio button marks the tapped item selected and clears the
 * others inside that same list, redraws, records the row position in the item, and passes the item
 * to the registered listener. The listener must be set before any row is tapped, since the click
 * path calls it without a null check.
 */
package com.hihonor.magichome.scene.base.bottompannel.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.domain.entity.output.SingleChoiceItemInfo;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.hwradiobutton.widget.HwRadioButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 底部弹出列表单选adapter
 */
@NBSInstrumented
public class SingleChoiceAdapter extends RecyclerView.Adapter<SingleChoiceAdapter.SingleChoiceViewHolder> {
    private static final String TAG = "SingleChoiceAdapter";

    /**
     * Null until setList is called; getItemCount then reports 0.
     */
    private List<SingleChoiceItemInfo> mList = null;

    private OnItemClickListener mItemClickListener = null;

    @NBSInstrumented
    public class SingleChoiceViewHolder extends RecyclerView.ViewHolder {
        private final HwRadioButton radioTextView;

        private final TextView mTitle;

/**
         * constructor
         */
        public SingleChoiceViewHolder(@NonNull View itemView) {
            super(itemView);
            radioTextView = itemView.findViewById(R.id.hwlistpattern_radiobutton);
            mTitle = itemView.findViewById(R.id.hwlistpattern_text);
            // Lets long descriptions wrap over several lines.
            mTitle.setSingleLine(false);
        }

        public void bindView(@NonNull SingleChoiceItemInfo item, int i) {
            // The description object writes its own text into the title view.
            item.getDescription().attachText(mTitle);
            if (item.isSelected()) {
                radioTextView.setChecked(true);
            } else {
                radioTextView.setChecked(false);
            }
            // Shared by the row and the radio button so both click targets behave the same.
            Runnable entry = () -> {
                for (SingleChoiceItemInfo bean : mList) {
                    if (bean == null) {
                        LogUtil.logWarn(TAG, "bean is null");
                        continue;
                    }
                    // Selection is decided by SingleChoiceItemInfo.equals, so every entry equal to
                    // the tapped one is marked selected and all others are cleared.
                    bean.setSelected(bean.equals(item));
                }
                // Passing the same list back triggers notifyDataSetChanged, which rebinds every
                // row with the updated radio states.
                setList(mList);
                item.setSelected(true);
                // The index is the adapter position at bind time; tapping the third row sends
                // index 2 to the listener.
                item.setIndex(i);
                mItemClickListener.onClick(item);
            };
            radioTextView.setOnClickListener(view -> {
                NBSActionInstrumentation.onClickEventEnter(view);
                entry.run();
                NBSActionInstrumentation.onClickEventExit();
            });
            itemView.setOnClickListener(view -> {
                NBSActionInstrumentation.onClickEventEnter(view);
                entry.run();
                NBSActionInstrumentation.onClickEventExit();
            });
            setItemPadding();
        }

        public void setItemPadding() {
            // Start and end padding come from the shared list-card dimensions, while the existing
            // top and bottom padding are kept.
            int paddingLeft = itemView.getResources().getDimensionPixelSize(
                    com.hihonor.uikit.hwbutton.R.dimen.magic_dimens_listcard_padding_start);
            int paddingRight = itemView.getResources().getDimensionPixelSize(
                    com.hihonor.uikit.hwbutton.R.dimen.magic_dimens_listcard_padding_end);
            TextView head = itemView.findViewById(R.id.hwlistpattern_text);
            if (head == null) {
                return;
            }
            head.setPadding(paddingLeft, head.getPaddingTop(), paddingRight, head.getPaddingBottom());
        }
    }

    /**
     * item click listener
     */
    public interface OnItemClickListener {
        void onClick(SingleChoiceItemInfo bean);
    }

    @NonNull
    @Override
    public SingleChoiceAdapter.SingleChoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_single_choice_radio, parent, false);
        return new SingleChoiceAdapter.SingleChoiceViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SingleChoiceAdapter.SingleChoiceViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // Null entries are logged and not bound.
        SingleChoiceItemInfo info = mList.get(position);
        if (info != null) {
            holder.bindView(info, position);
        } else {
            LogUtil.logWarn(TAG, "onBindViewHolder: data is null");
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setItemClickListener(SingleChoiceAdapter.OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * 设置数据源并刷新
     *
     * @param list 数据源
     */
    @SuppressLint({})
    public void setList(List<SingleChoiceItemInfo> list) {
        // The list is kept by reference, and the click handler later changes the selected flags of
        // its entries.
        mList = list;
        notifyDataSetChanged();
    }
}
