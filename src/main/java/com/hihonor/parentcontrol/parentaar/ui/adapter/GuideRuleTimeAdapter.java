/*
 * Shows daily time rules as rows of the guide screen and opens a detail screen when a row is
 * tapped. setRules copies the given list, redraws every row and then reports the new size to the
 * count listener. Binding fetches the rule by position through getRule and hands it, with the
 * guide flag, to a RuleTimeViewHolder. The holder keeps the bound rule and flag so its click
 * handler can pass both, along with an edit marker, to RuleTimeDetailActivity. Set the guide flag
 * before rows bind, because existing holders only pick it up on their next bind.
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
import com.hihonor.parentcontrol.parentaar.data.DailyTimeRule;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.ui.activity.RuleTimeDetailActivity;
import com.hihonor.parentcontrol.parentaar.utils.DataUtils;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * GuideRuleTimeAdapter
 *
 * 功能描述: GuideRuleTimeAdapter
 */
@NBSInstrumented
public class GuideRuleTimeAdapter extends RecyclerView.Adapter {
    /**
     * The adapter owns this list. setRules replaces its contents instead of keeping the caller's
     * list, so later edits to that list do not reach the rows.
     */
    private List<DailyTimeRule> mRules = new ArrayList<>(0);

    private OnRuleCountChangeListener mOnRuleCountChangeListener;

    /**
     * Holds the last size recorded by notifyCountChanged. The value -1 means no size has been
     * recorded yet, which suppresses the callback for the first recorded count.
     */
    private int lastItemCount = -1;

    private boolean isFromGuide = false;

    /**
     * setFromGuide
     *
     * @param isFromGuide 是否从导引页面进入
     */
    public void setFromGuide(boolean isFromGuide) {
        // The flag is only stored here and rows read it in bindViewHolder, so rows already bound
        // keep the old value until they are bound again.
        this.isFromGuide = isFromGuide;
    }

    /**
     * oncreateViewHolder
     *
     * @param viewGroup 父布局
     * @param viewType 视图类型
     *
     * @return ViewHolder
     */
    @Nullable
    @Override
    public RuleTimeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewGroup == null) {
            Logger2.error("GuideRuleTimeAapter", "onCreateViewHolder -> viewGroup is null");
            return null;
        }
        View view = LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.item_list_guide_rule_time, viewGroup, false);
        return new RuleTimeViewHolder(view);
    }

    /**
     * onBindViewHolder
     *
     * @param holder 用于保存试图
     * @param position 数据位置
     */
    public void bindViewHolder(@NonNull RuleTimeViewHolder holder, int position) {
        if (holder == null) {
            Logger2.error("GuideRuleTimeAapter", "onBindViewHolder -> holder is null");
            return;
        }
        DailyTimeRule item = getRule(position);
        holder.bindRule(item);
        holder.setFromGuide(isFromGuide);
    }

    /**
     * getRule
     *
     * @param position position
     *
     * @return DailyTimeRule
     */
    public DailyTimeRule getRule(int position) {
        // Positions outside 0 to 6 return a newly created workday rule instead of reading mRules.
        // For example, position 7 or -1 gives the default workday rule, while 2 reads
        // mRules.get(2).
        if (position < 0 || position >= 7) {
            return DailyTimeRule.createWorkdayRule();
        }
        return mRules.get(position);
    }

    /**
     * setRules
     *
     * @param rules list
     */
    public void setRules(List<DailyTimeRule> rules) {
        if (rules == null) {
            return;
        }
        mRules.clear();
        mRules.addAll(rules);
        notifyDataSetChanged();
        notifyCountChanged();
    }

    /**
     * notifyCountChanged
     */
    private void notifyCountChanged() {
        int size = getItemCount();
        // Nothing happens when the size is unchanged or no listener is set. Without a listener
        // lastItemCount also stays as it was. Example with a listener: sizes 2 then 3 give no
        // callback for 2, since it is the first recorded size, and onCountChanged(3) for the
        // second call.
        if (size != lastItemCount && mOnRuleCountChangeListener != null) {
            if (lastItemCount != -1) {
                mOnRuleCountChangeListener.onCountChanged(size);
            }
            lastItemCount = size;
        }

    }

    /**
     * getItemCount
     *
     * @return int
     */
    @Override
    public int getItemCount() {
        return mRules.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // The cast holds because onCreateViewHolder only creates RuleTimeViewHolder instances.
        bindViewHolder((RuleTimeViewHolder) holder, position);
    }

    /**
     * viewHolder
     */
    @NBSInstrumented
    public class RuleTimeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private HwTextView ruleNameText;
        private HwTextView repeatText;
        private HwTextView mTotalTimeText;
        private View rootView;
        private DailyTimeRule rule;
        private boolean fromGuide = false;

        /**
         * RuleTimeViewHolder
         *
         * @param itemView itemView
         */
        public RuleTimeViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            // The holder itself is the click listener for the whole row, so a tap anywhere on the
            // item opens the detail screen.
            itemView.setOnClickListener(this);
            ruleNameText = rootView.findViewById(R.id.tv_rule_name);
            repeatText = rootView.findViewById(R.id.tv_rule_repeat);
            mTotalTimeText = rootView.findViewById(R.id.tv_rule_totaltime);
        }

        public void setFromGuide(boolean isFromGuide) {
            fromGuide = isFromGuide;
        }

        /**
         * bindRule
         *
         * @param item rule
         */
        public void bindRule(DailyTimeRule item) {
            if (item == null) {
                return;
            }
            // The rule is kept so onClick can send the most recently bound rule. A null item
            // leaves the previous rule and texts in place.
            rule = item;
            setRuleName(rule.getRuleName());
            setRepeatText(rule.getRepeatString(rootView.getContext()));
            setTotalTime(rule.getTotalTime());
        }

        /**
         * setRepeatText
         *
         * @param dayStr day
         */
        public void setRepeatText(String dayStr) {
            if (repeatText != null) {
                repeatText.setText(dayStr);
            }
        }

        /**
         * setTotalTime
         *
         * @param totalMinute totalTime
         */
        public void setTotalTime(int totalMinute) {
            if (mTotalTimeText != null) {
                // Turns the rule's total minute count into an hour-and-minute string for the
                // current context. For example, a total of 90 minutes is passed in as 90.
                String totalTimeStr = TimeUtils2.formatMinutesAsHourMin(rootView.getContext(), totalMinute);
                mTotalTimeText.setText(totalTimeStr);
            }
        }

        /**
         * setRuleName
         *
         * @param ruleName rule name
         */
        public void setRuleName(String ruleName) {
            if (ruleName == null) {
                return;
            }
            // The two built-in rule names are shown as localized labels rather than raw keys:
            // "workday" through DataUtils.workDayOrSchoolDay and "weekend" as the rest_day string.
            // Any other name is shown as it is.
            if ("workday".equals(ruleName)) {
                ruleNameText.setText(DataUtils.workDayOrSchoolDay(rootView.getContext()));
            } else if ("weekend".equals(ruleName)) {
                ruleNameText.setText(R.string.rest_day);
            } else {
                if (ruleNameText != null) {
                    ruleNameText.setText(ruleName);
                } else {
                    Logger2.warn("GuideRuleTimeAapter", "setRuleName error");
                }
            }
        }

        /**
         * onClick
         *
         * @param view view
         */
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (view == null) {
                Logger2.error("GuideRuleTimeAapter", "onClick -> view is null");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            Context context = view.getContext();
            Intent intent = new Intent(context, RuleTimeDetailActivity.class);
            intent.putExtra("isModify", true);
            // These extras tell the detail screen to edit this rule and whether it was opened from
            // the guide. mRule is null if this holder has never bound a non-null rule.
            intent.putExtra("mRule", rule);
            intent.putExtra("isFromGuide", fromGuide);
            if (rule != null) {
                Logger2.debug("GuideRuleTimeAapter", "OnItemClick -> item=" + rule.toString());
            }
            context.startActivity(intent);
            NBSActionInstrumentation.onClickEventExit();
        }

    }

    /**
     * OnRuleCountChangeListener
     */
    public interface OnRuleCountChangeListener {
        /**
         * Receives the adapter's new item count after setRules, but only when it differs from the
         * previously recorded count.
         */
        public void onCountChanged(int count);
    }

}
