/*
 * Shows a list of DailyTimeRule entries as cards in a RecyclerView and opens a detail screen when
 * one is tapped. setRules copies the given rules into the adapter's own list, refreshes the view
 * and reports count changes to an optional listener. RecyclerView binds through the generic
 * onBindViewHolder, which casts to RuleTimeViewHolder and fills in the rule name, repeat text and
 * total time. A tap builds an Intent for RuleTimeDetailActivity and hands it, with a request code,
 * to the ActivityLauncher supplied at construction.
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
import com.hihonor.uikit.hwrecyclerview.card.HnGroupTypeCallback;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnAbsCardAdapter;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * RuleTime adapter
 */
@NBSInstrumented
public class RuleTimeAdapter extends HnAbsCardAdapter implements HnGroupTypeCallback {
    private static final String TAG = "RuleTimeAdapter";

    /**
     * Receives the detail-screen Intent from every item tap; the adapter never starts activities
     * itself, so the caller controls how the activity is started and how its result is handled.
     */
    private ActivityLauncher mLauncher;

    /**
     * Adapter-owned copy of the rules. setRules clears and refills it rather than keeping the
     * caller's list, so later changes to that list are not seen until setRules runs again.
     */
    private List<DailyTimeRule> mRules = new ArrayList<>(0);

    private Context mContext;

    /**
     * set activity launcher for launch activity
     */
    public interface ActivityLauncher {
        /**
         * launch activity with intent
         *
         * @param intent intent
         * @param requestCode request code
         */
        void launch(Intent intent, int requestCode);
    }

    /**
     * Optional; while it is null, count changes are neither reported nor recorded in
     * mLastItemCount.
     */
    private OnRuleCountChangedListener mListener;

    /**
     * on rule item count changed
     */
    public interface OnRuleCountChangedListener {
        /**
         * on rule item count changed
         *
         * @param count new item count
         */
        void onCountChanged(int count);
    }

    public RuleTimeAdapter(Context context, ActivityLauncher activityLauncher) {
        mContext = context;
        mLauncher = activityLauncher;
    }

    /**
     * Last count seen while a listener was set. The value -1 means there is no baseline yet, so
     * the first count after a listener is attached is stored without a callback.
     */
    private int mLastItemCount = -1;

    /**
     * Copied into each holder on bind and forwarded as the isFromGuide extra when an item is
     * tapped.
     */
    private boolean mIsFromGuide = false;

    /**
     * Positions 0 to 6 read from mRules; any other position, such as -1 or 7, gets a freshly
     * created workday rule instead of an exception.
     */
    public DailyTimeRule getRule(int position) {
        if (position >= 0 && position < 7) {
            return mRules.get(position);
        } else {
            return DailyTimeRule.createWorkdayRule();
        }
    }

    @Nullable
    @Override
    public RuleTimeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (viewGroup == null) {
            Logger2.error(TAG, "onCreateViewHolder -> viewGroup is null");
            return null;
        }
        // Inflated with attachToRoot false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_list_rule_time, viewGroup, false);
        return new RuleTimeViewHolder(view);
    }

    public void onBindViewHolder(@NonNull RuleTimeViewHolder ruleTimeViewHolder, int position) {
        if (ruleTimeViewHolder == null) {
            Logger2.error(TAG, "onBindViewHolder -> holder is null");
            return;
        }
        DailyTimeRule dailyTimeRule = getRule(position);
        ruleTimeViewHolder.bind(dailyTimeRule);
        // The flag is only read in onClick, so setting it after bind is enough.
        ruleTimeViewHolder.setFromGuide(mIsFromGuide);
        // The base card adapter gets its turn after the holder's own views are filled.
        super.onBindViewHolder(ruleTimeViewHolder, position);
    }

    @Override
    public int getItemCount() {
        return mRules.size();
    }

    public void setRules(List<DailyTimeRule> rules) {
        if (rules == null) {
            return;
        }

        mRules.clear();
        mRules.addAll(rules);
        // The full refresh comes before the count check, so the listener is called after the list
        // has been updated.
        notifyDataSetChanged();

        notifyItemCountChanged();
    }

    /**
     * With a listener set, a first call with 3 rules only records 3. A later call with 4 rules
     * calls onCountChanged(4) and records 4, and a further call with 4 does nothing.
     */
    private void notifyItemCountChanged() {
        int count = this.getItemCount();
        if (count != mLastItemCount) {
            if (mListener == null) {
                return;
            }

            if (mLastItemCount != -1) {
                mListener.onCountChanged(count);
            }
            mLastItemCount = count;
        }
    }

    public void setOnRuleCountChangedListener(OnRuleCountChangedListener listener) {
        mListener = listener;
    }

    /**
     * rule viewholder
     */
    @NBSInstrumented
    public class RuleTimeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View itemView;

        private HwTextView ruleNameView;

        private HwTextView repeatView;

        private HwTextView totalTimeView;

        private DailyTimeRule rule;

        private boolean mIsFromGuide = false;

        public RuleTimeViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            // The whole card is clickable, and the holder is its own listener so that onClick can
            // read the rule from the last bind.
            itemView.setOnClickListener(this);
            ruleNameView = (HwTextView) this.itemView.findViewById(R.id.tv_rule_name);
            repeatView = (HwTextView) this.itemView.findViewById(R.id.tv_rule_repeat);
            totalTimeView = (HwTextView) this.itemView.findViewById(R.id.tv_rule_totaltime);
        }

        public void setFromGuide(boolean isFromGuide) {
            mIsFromGuide = isFromGuide;
        }

        /**
         * A null rule leaves the views and the stored rule from the previous bind untouched, so a
         * tap would still open that earlier rule.
         */
        public void bind(DailyTimeRule rule) {
            if (rule == null) {
                return;
            }
            this.rule = rule;
            setRuleName(rule.getRuleName());
            setRepeat(this.rule.getRepeatString(itemView.getContext()));
            setTotalTime(this.rule.getTotalTime());
        }

        public void setRuleName(String ruleName) {
            if (ruleName == null) {
                return;
            }

            // The keys workday and weekend are replaced by localized labels; any other name is
            // shown as entered.
            if ("workday".equals(ruleName)) {
                ruleNameView.setText(DataUtils.workDayOrSchoolDay(itemView.getContext()));
            } else if ("weekend".equals(ruleName)) {
                ruleNameView.setText(R.string.rest_day);
            } else if (ruleNameView != null) {
                //自定义排程的名称
                ruleNameView.setText(ruleName);
            } else {
                Logger2.warn(TAG, "setRuleName error");
            }
        }

        public void setRepeat(String repeat) {
            if (repeatView != null) {
                repeatView.setText(repeat);
            }
        }

        public void setTotalTime(int time) {
            if (totalTimeView != null) {
                // The int goes to TimeUtils2.formatMinutesAsHourMin, so it is read as a minute
                // count.
                totalTimeView.setText(TimeUtils2.formatMinutesAsHourMin(itemView.getContext(), time));
            }
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (v == null) {
                Logger2.error(TAG, "onClick -> view is null");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // isModify is always true on this path. mRule carries the rule from the last bind,
            // which is still null if bind never received a rule.
            Intent intent = new Intent(v.getContext(), RuleTimeDetailActivity.class);
            intent.putExtra("isModify", true);
            intent.putExtra("mRule", this.rule);
            intent.putExtra("isFromGuide", mIsFromGuide);

            if (rule != null) {
                Logger2.debug(TAG, "OnItemClick -> item=" + rule.toString());
            }
            // The request code is passed unchanged to the launcher, which must match it when
            // handling the result.
            mLauncher.launch(intent, 8);
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    @Override
    public int getGroupType(int position) {
        return super.getGroupType(position);
    }

    @Override
    public int getGroupId(int position) {
        // Every position reports group 0, so all rules sit in one card group.
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // RecyclerView calls this overload. It tags the row for instrumentation and casts to
        // RuleTimeViewHolder, which holds because onCreateViewHolder creates no other holder type.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        onBindViewHolder((RuleTimeViewHolder) holder, position);
    }
}
