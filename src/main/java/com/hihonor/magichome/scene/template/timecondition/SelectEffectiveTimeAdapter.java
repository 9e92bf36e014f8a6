/*
 * RecyclerView adapter for the effective-time options that allows one choice at a time. Each bind
 * sets a row's text, divider and radio background from its bean and attaches a click listener. A
 * click marks only that bean as selected across the whole list and then rebinds every row, so the
 * radio images follow the selected flags. The list is held by reference, so the flags changed here
 * are the ones the caller reads afterwards.
 */
package com.hihonor.magichome.scene.template.timecondition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class SelectEffectiveTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * May be null, in which case getItemCount reports zero and no row is bound.
     */
    public List<EffectiveTimeBean> beanList;

    public SelectEffectiveTimeAdapter(Context mContext, List<EffectiveTimeBean> mBeanList) {
        context = mContext;
        beanList = mBeanList;
    }

    @Override
    public int getItemCount() {
        if (beanList == null) {
            return 0;
        }
        return beanList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // Only EffectiveTimeHolder rows are bound, and onCreateViewHolder creates no other holder
        // type.
        if (holder instanceof EffectiveTimeHolder) {
            EffectiveTimeHolder viewHolder = (EffectiveTimeHolder) holder;
            // The list size is passed so that bindItem can tell which row is last.
            int size = beanList.size();
            bindItem(viewHolder, beanList.get(position), position, size);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_time, parent, false);
        return new EffectiveTimeHolder(view);
    }

    public static class EffectiveTimeHolder extends RecyclerView.ViewHolder {

        public final RelativeLayout rootLayout;

        public final HwTextView timeText;

        public final HwImageView radioButton;

        public final View divider;

        public EffectiveTimeHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl_all);
            timeText = itemView.findViewById(R.id.time);
            radioButton = itemView.findViewById(R.id.radiobutton);
            divider = itemView.findViewById(R.id.line);
        }

        /**
         * Static accessors that bindItem uses to reach the row's views.
         */
        public static View getDivider(EffectiveTimeHolder holder) {
            return holder.divider;
        }

        public static HwImageView getRadioButton(EffectiveTimeHolder holder) {
            return holder.radioButton;
        }

        public static RelativeLayout getRootLayout(EffectiveTimeHolder holder) {
            return holder.rootLayout;
        }

        public static HwTextView getTimeText(EffectiveTimeHolder holder) {
            return holder.timeText;
        }
    }

    public final void bindItem(EffectiveTimeHolder viewHolder, EffectiveTimeBean bean, int position,
            int mSelectListSize) {
        // With 3 items, position 2 gives isLast true and its divider is hidden, while positions 0
        // and 1 keep theirs.
        boolean isLast = (position == mSelectListSize - 1);
        // The listener is replaced on every bind, so a recycled row always reports the bean it
        // currently shows.
        EffectiveTimeHolder.getRootLayout(viewHolder).setOnClickListener(v -> onItemClicked(bean, v));
        EffectiveTimeHolder.getTimeText(viewHolder).setText(bean.getTime());
        // 最后一项隐藏分割线
        int visible = isLast ? View.INVISIBLE : View.VISIBLE;
        EffectiveTimeHolder.getDivider(viewHolder).setVisibility(visible);
        if (bean.isSelected()) {
            EffectiveTimeHolder.getRadioButton(viewHolder).setBackgroundResource(R.drawable.hwradiobutton_checked_bg);
        } else {
            EffectiveTimeHolder.getRadioButton(viewHolder).setBackgroundResource(R.drawable.hwradiobutton_unchecked_bg);
        }
    }

    public final void onItemClicked(EffectiveTimeBean bean, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        for (EffectiveTimeBean tempBean : beanList) {
            // EffectiveTimeBean does not override equals, so this is an identity check. Tapping
            // the second of three beans leaves the flags as false, true, false.
            tempBean.setSelected(tempBean.equals(bean));
        }
        // A full refresh is needed because the previously selected row, wherever it is in the
        // list, must also redraw its radio background.
        notifyDataSetChanged();
        NBSActionInstrumentation.onClickEventExit();
    }
}
