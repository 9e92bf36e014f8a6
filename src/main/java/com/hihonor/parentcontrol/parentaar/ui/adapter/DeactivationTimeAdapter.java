/*
 * Shows a list of deactivation-time rules as cards and opens a detail screen when a row is tapped.
 * setData copies the given rules into the adapter's own list, refreshes the list and reports
 * item-count changes to an optional listener. Each bind pushes a rule and the editable flag into a
 * DeactivationTimeViewHolder, which writes the rule's time-range text and repeat text into the
 * row. On a tap the holder puts the rule into an Intent for DeactivationTimeDetailActivity. It
 * then either starts that activity directly, when the flag is set, or hands the Intent to the
 * ActivityLauncher with request code 9.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.DeactivationTimeRule;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.ui.activity.DeactivationTimeDetailActivity;
import com.hihonor.uikit.hwrecyclerview.card.HnGroupTypeCallback;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnAbsCardAdapter;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 停用时间表的列表适配器
 */
@NBSInstrumented
public class DeactivationTimeAdapter extends HnAbsCardAdapter implements HnGroupTypeCallback {
    private static final String TAG = "DeactivationTimeAdapter";

    private Context context;
    /**
     * The adapter's own list, filled by setData; the caller's list object is never kept, so later
     * changes to it show only after setData runs again.
     */
    private List<DeactivationTimeRule> rules = new ArrayList<>(0);
    /**
     * Last count recorded by notifyItemCountChanged; -1 means nothing has been recorded yet, which
     * suppresses the first callback.
     */
    private int lastItemCount = -1;
    private ActivityLauncher launcher;
    /**
     * Copied into each holder as fromGuide on every bind; setEditable does not refresh the list,
     * so the new value reaches only rows bound afterwards.
     */
    private boolean editable = false;
    private OnItemCountChangedListener countListener;

    /**
     * DeactivationTimeAdapter的构造器
     *
     * @param context Context对象
     * @param launcher 用于启动活动的接口对象
     */
    public DeactivationTimeAdapter(Context context, ActivityLauncher launcher) {
        this.context = context;
        this.launcher = launcher;
    }

    /**
     * Leaves context and launcher null; a row from such an adapter starts nothing when tapped
     * while fromGuide is false.
     */
    public DeactivationTimeAdapter() {}

    /**
     * 创建视图持有者，该类为内部类，提供更新视图状态的方法
     *
     * @param parent
     * @param viewType
     * @return ViewHolder
     */
    @Nullable
    @Override
    public DeactivationTimeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (parent == null) {
            Logger2.error(TAG, "onCreateViewHolder -> viewGroup is null");
            return null;
        }

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_deactivation_time, parent, false);
        return new DeactivationTimeViewHolder(view);
    }

    /**
     * 绑定视图持有者，并设置相关属性
     *
     * @param holder item
     * @param position index
     */
    public void onBindViewHolder(@NonNull DeactivationTimeViewHolder holder, int position) {
        if (holder == null) {
            Logger2.error(TAG, "onBindViewHolder -> holder is null");
            return;
        }

        // getItem substitutes the empty rule for an out-of-range position, so a stale position
        // still binds something.
        holder.bindRule(getItem(position));
        holder.setFromGuide(editable);
        // This super call is resolved against HnAbsCardAdapter, so it does not re-enter the
        // generic override below and cannot loop.
        super.onBindViewHolder(holder, position);
    }

    /**
     * 启动活动接口
     */
    public interface ActivityLauncher {
        /**
         * 启动活动的方法
         *
         * @param intent Intent对象
         * @param requestCode 活动请求码
         */
        void launch(Intent intent, int requestCode);
    }

    /**
     * 设置列表数据
     *
     * @param dataList 数据源
     */
    public void setData(List<DeactivationTimeRule> dataList) {
        if (dataList == null) {
            Logger2.error(TAG, "setData -> dataList is null");
            return;
        }

        // Clearing before adding replaces the contents: an empty list empties the cards, while a
        // null list returned above leaves them unchanged.
        this.rules.clear();
        this.rules.addAll(dataList);
        notifyDataSetChanged();
        notifyItemCountChanged();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * 设置项数变化监听器
     *
     * @param listener 项数变化监听器
     */
    public void setCountListener(OnItemCountChangedListener listener) {
        this.countListener = listener;
    }

    private void notifyItemCountChanged() {
        int newCount = getItemCount();
        // Example with a listener set: a first setData of 2 rules only records 2; a later setData
        // of 3 calls onItemCountChanged(3); a further setData of 3 does nothing. Without a
        // listener lastItemCount is not touched, so the first change after a listener is added is
        // also only recorded.
        if ((newCount != lastItemCount) && (countListener != null)) {
            if (lastItemCount != -1) {
                countListener.onItemCountChanged(newCount);
            }
            lastItemCount = newCount;
        }
    }

    /**
     * 获取指定位置的 item
     *
     * @param position 位置索引
     * @return DeactivationTimeRule项数据
     */
    public DeactivationTimeRule getItem(int position) {
        // Any index on an empty list, and any negative or too-large index, yields
        // DeactivationTimeRule.getEmptyRule() instead of throwing.
        if ((position < 0) || (position >= getItemCount())) {
            return DeactivationTimeRule.getEmptyRule();
        } else {
            return this.rules.get(position);
        }
    }

    /**
     * 获得 group id
     *
     * @param position 组件位置
     * @return groupId
     */
    @Override
    public int getGroupId(int position) {
        // Every row reports group 0, so the card adapter treats the whole list as one group.
        return 0;
    }

    /**
     * 获取指定位置 item 对应的类型
     *
     * @param position 位置索引
     * @return item group type. <br>0：单个item。<br>1：一组卡片中的第一个item。<br>2：卡片中间的item。<br>3：卡片最后一个item。
     */
    @Override
    public int getGroupType(int position) {
        return super.getGroupType(position);
    }

    /**
     * 获得项数
     *
     * @return 总项数
     */
    @Override
    public int getItemCount() {
        return this.rules.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // RecyclerView calls this generic overload; it tags the row for the instrumentation
        // library, then casts, which relies on every holder coming from onCreateViewHolder above.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // 转交给类型化的绑定方法
        onBindViewHolder((DeactivationTimeViewHolder) holder, position);
    }

    /**
     * 视图持有者，该类为内部类，提供更新视图状态的方法
     */
    @NBSInstrumented
    public class DeactivationTimeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View rootView;
        private HwTextView titleView;
        private HwTextView summaryView;
        private DeactivationTimeRule rule;
        private boolean fromGuide = false;

        /**
         * 构造函数，初始化视图持有者实例
         *
         * @param itemView item视图
         */
        public DeactivationTimeViewHolder(@NonNull View itemView) {
            super(itemView);

            rootView = itemView;
            // The whole row is the click target, and the holder itself handles the tap.
            rootView.setOnClickListener(this);

            // 获取标题元素
            titleView = rootView.findViewById(R.id.tv_title);
            // 获取摘要元素
            summaryView = rootView.findViewById(R.id.tv_summary);
        }

        /**
         *  根据DeactivationTimeRule的内容设置标题和摘要文本
         *
         * @param rule 停用时间表规则数据
         */
        public void bindRule(DeactivationTimeRule rule) {
            // A null rule leaves the previous rule and texts in place.
            if (rule == null) {
                Logger2.error(TAG, "setData -> get null params");
                return;
            }

            this.rule = rule;
            setTitle(rule.getTimeRangeString(rootView.getContext()));
            setSummary(rule.getRepeatString(rootView.getContext()));
        }

        /**
         * 设置标题文本
         *
         * @param title 标题文本
         */
        public void setTitle(String title) {
            // 设置标题
            if (titleView != null) {
                titleView.setText(title);
            }
        }

        /**
         * 设置摘要文本
         *
         * @param summary 摘要文本
         */
        public void setSummary(String summary) {
            if (summaryView != null) {
                summaryView.setText(summary);
            }
        }

        /**
         * 设置时间表状态
         *
         * @param fromGuide 是否为向导页状态
         */
        public void setFromGuide(boolean fromGuide) {
            this.fromGuide = fromGuide;
        }

        /**
         * 处理点击事件
         *
         * @param v View点击对象
         */
        @Override
        public void onClick(View v) {
            // Each return path calls onClickEventExit after this enter call, keeping the
            // instrumentation calls paired.
            NBSActionInstrumentation.onClickEventEnter(v);
            if (v == null) {
                Logger2.error(TAG, "onClick -> view is null");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            ReporterUtils.reportCodeOnly(800001305);
            Intent intent = new Intent(v.getContext(), DeactivationTimeDetailActivity.class);
            intent.putExtra("isModify", true);
            intent.putExtra("mRule", rule);
            intent.putExtra("isFromGuide", fromGuide);
            if (rule != null) {
                Logger2.debug(TAG, "OnItemClick -> item=" + rule.toString());
            }
            // With fromGuide set, the activity starts straight from the view's context and no
            // result comes back. Otherwise the launcher receives request code 9, so its owner can
            // get a result. With no launcher, nothing starts.
            if (fromGuide) {
                v.getContext().startActivity(intent);
            } else if (launcher != null) {
                launcher.launch(intent, 9);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * 列表项数变化监听接口
     */
    public interface OnItemCountChangedListener {
        /**
         * 列表项数变化时触发的回调方法
         *
         * @param itemCount 当前列表新的项数
         */
        void onItemCountChanged(int itemCount);
    }
}
