/*
 * Drives a list for picking questions to bind. Each row shows a question's id, its status (colored
 * by whether it is pending), its detail and its creation time, plus a check icon. Tapping the row
 * or the icon toggles that item. The selection is kept in two places at once: each
 * BindQuestionItem's selected flag and selectedQuesList, which is capped at maxNum. After every
 * accepted toggle the listener receives the whole selected list; a refused add only shows a toast.
 */
package com.hihonor.crowdtestsdk.task.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.common.QuesStatus;
import com.hihonor.crowdtestsdk.constants.SdfConstants;
import com.hihonor.crowdtestsdk.task.entity.BindQuestionItem;
import com.huawei.androidcommon.utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class BindQuestionListAdapter extends BaseAdapter {
    public OnItemClickListener onItemClickListener;
    public Context context;
    /**
     * Selected items in the order they were picked. getSelectedQuesList hands out this same list
     * object, so later toggles show up in any reference already given out.
     */
    public List<BindQuestionItem> selectedQuesList = new ArrayList<>();
    public List<BindQuestionItem> issueLists;

    /**
     * Upper bound on selectedQuesList; it blocks new adds only and never forces removals.
     */
    public int maxNum = 9;

    /**
     * The given list is stored by reference; setData replaces it later.
     */
    public BindQuestionListAdapter(Context context, List<BindQuestionItem> list) {
        this.context = context;
        this.issueLists = list;
    }

    @Override
    public int getCount() {
        return (issueLists == null) ? 0 : issueLists.size();
    }

    @Override
    public Object getItem(int position) {
        return issueLists != null ? issueLists.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<BindQuestionItem> getSelectedQuesList() {
        return selectedQuesList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        IssueListViewCache viewCache;
        // Rows are inflated once and their child views cached in the tag, so recycled rows skip
        // the findViewById calls.
        if (null == convertView) {
            viewCache = new IssueListViewCache();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_bind_question_list_item_ry, null);
            viewCache.issueNumberView = convertView.findViewById(R.id.issue_item_issue_number);
            viewCache.issueStatusView = convertView.findViewById(R.id.issue_item_issue_status);
            viewCache.titleView = convertView.findViewById(R.id.log_title);
            viewCache.timeView = convertView.findViewById(R.id.log_date);
            viewCache.checkIv = convertView.findViewById(R.id.check_iv);
            convertView.setTag(viewCache);
        } else {
            viewCache = (IssueListViewCache) convertView.getTag();
        }

        if (issueLists.get(position) == null) {
            return convertView;
        }

        final BindQuestionItem issueItem = issueLists.get(position);
        if (issueItem == null) {
            return convertView;
        }
        viewCache.issueNumberView.setText(issueItem.getQuesId());

        // The numeric status is turned into a string because the QuesStatus lookups take strings.
        String status = String.valueOf(issueItem.getCurStatus());
        viewCache.issueStatusView.setText(QuesStatus.getIssueStatus(context, status));

        viewCache.titleView.setText("*" + issueItem.getDetail());

        viewCache.timeView.setText("  " + SdfConstants.getDateTime3(issueItem.getCreatedDate()));

        // The color is set in both branches because a recycled row would otherwise keep the
        // previous item's color. Pending statuses use rgb(240, 70, 14) and all others use black.
        if (QuesStatus.isHandleStatus(status)) { // 待处理
            viewCache.issueStatusView.setTextColor(Color.rgb(240, 70, 14));
        } else {
            viewCache.issueStatusView.setTextColor(Color.rgb(0, 0, 0));
        }

        // The icon state is restored from the item's own flag, so a recycled row never shows
        // another item's selection.
        viewCache.checkIv.setSelected(issueItem.isSelected());
        viewCache.checkIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The toggle direction comes from the icon's current state. The removal uses
                // List.remove(Object), so it matches the item by equals rather than by position.
                if (viewCache.checkIv.isSelected()) {
                    selectedQuesList.remove(issueItem);
                    issueItem.setSelected(false);
                    viewCache.checkIv.setSelected(false);
                } else {
                    // With maxNum 9 and 9 already selected, a tenth tap shows the toast with 9 and
                    // returns, leaving both the lists and the listener untouched. The exit hook
                    // runs before that return so the enter and exit hooks stay paired.
                    if (selectedQuesList.size() >= maxNum) {
                        ToastUtils.b(context, String.format(context.getString(R.string.only_x_options_can_be_selected_at_most), maxNum));
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    selectedQuesList.add(issueItem);
                    issueItem.setSelected(true);
                    viewCache.checkIv.setSelected(true);
                }
                // The listener receives the live selection list, not a snapshot.
                if (onItemClickListener != null) {
                    onItemClickListener.click(selectedQuesList);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A tap on the row is forwarded to the check icon, so the same toggle and cap
                // rules apply.
                viewCache.checkIv.performClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return convertView;
    }

    /**
     * 问题单ListView缓存
     */
    public final static class IssueListViewCache {
        public TextView issueNumberView;
        public TextView issueStatusView;
        public TextView titleView;
        public TextView timeView;
        public ImageView checkIv;
    }

    public void setData(List<BindQuestionItem> issueLists) {
        this.issueLists = issueLists;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void click(List<BindQuestionItem> selectedQuesList);
    }

    /**
     * Lowering the cap does not trim items already selected; it only refuses adds until the count
     * drops below the new value.
     */
    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }
}
