/*
 * Binds locally saved issue drafts to recycled rows that show a bug-type title, description,
 * formatted date and state, along with delete, open and cache controls. getView decides from each
 * item's state and history status whether the draft counts as openable: openable rows show the
 * delete button and clear the state text, others hide delete and show the cache label. Taps on
 * delete and open are forwarded with the row position to the listener set through
 * setOnItemOperatorListener; with no listener set they do nothing.
 */
package com.hihonor.crowdtestsdk.history.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.bases.LocalIssueItem;
import com.hihonor.crowdtestsdk.history.HistoryStatus;
import com.huawei.androidcommon.utils.DateTimeUtils;
import com.huawei.androidcommon.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * 本地草稿缓存列表适配器
 *
 */
public class LocalDraftIssueListAdapter extends BaseAdapter {
    /**
     * 删除按钮和打开按钮监听
     */
    public interface OnDraftItemOperatorListener {
        /**
         * Receives the adapter position bound at the last getView of the tapped row.
         */
        void deleteItem(int position);

        void openItem(int position);
    }
    public Context context;

    /**
     * Must not be null, since getCount and getView use it directly.
     */
    public List<LocalIssueItem> localDataList;

    public OnDraftItemOperatorListener listener;

    /**
     * LocalDraftIssueListAdapter
     */
    public LocalDraftIssueListAdapter(Context context, List<LocalIssueItem> localDataList) {
        this.localDataList = localDataList;
        this.context = context;
    }

    /**
     * When the helper check on historyStatus is true, the decision falls back to the display
     * state: a state that also passes that check gives false, and otherwise only the two draft
     * labels, compared case-insensitively, give true. When the check on historyStatus is false,
     * HistoryStatus.isDraftState alone decides.
     */
    private boolean isOpenable(String status, String historyStatus) {
        boolean openable = false;
        if (StringUtils.b(historyStatus)) {
            if (StringUtils.b(status)) {
                return openable;
            }
            if ("草稿".equalsIgnoreCase(status) || "Draft".equalsIgnoreCase(status)) {
                openable = true;
            }

        } else if (HistoryStatus.isDraftState(historyStatus)) {
            openable = true;
        }
        return openable;
    }

    @Override
    public int getCount() {
        return this.localDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.localDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LogListViewCache viewCache;
        View view;
        if (convertView == null) {
            viewCache = new LogListViewCache();
            // Child views are found once for a new row and cached in its tag; recycled rows read
            // the cache back instead.
            view = LayoutInflater.from(context).inflate(R.layout.layout_item_local_draft_issue_list_new_ry, null);
            viewCache.titleView = (TextView) view.findViewById(R.id.log_title);
            viewCache.descriptionView = (TextView) view.findViewById(R.id.log_description);
            viewCache.timeView = (TextView) view.findViewById(R.id.log_date);
            viewCache.stateView = (TextView) view.findViewById(R.id.log_state);
            viewCache.btnDelete = (TextView) view.findViewById(R.id.local_issue_item_button_delete);
            viewCache.btnOpen = (TextView) view.findViewById(R.id.local_issue_item_button_open);
            viewCache.btnCache = (TextView) view.findViewById(R.id.local_issue_item_cache);
            view.setTag(viewCache);
        } else {
            view = convertView;
            viewCache = (LogListViewCache) convertView.getTag();
        }

        LocalIssueItem entity = localDataList.get(position);
        String time = DateTimeUtils.a(entity.date);
        viewCache.timeView.setText(time);
        // The title is the bug-type label followed directly by the item's type name, with no
        // separator.
        String bugType = context.getResources().getString(R.string.description_fragment_bug_type) + entity.typeName;
        viewCache.titleView.setText(bugType);
        viewCache.descriptionView.setText(entity.description);
        viewCache.stateView.setText(entity.state);
        // The state text is set first and then cleared for openable rows, so each bind of a
        // recycled row starts from the current item's state.
        if (isOpenable(entity.state, entity.historyStatus)) {
            viewCache.btnDelete.setVisibility(View.VISIBLE);
            viewCache.btnCache.setVisibility(View.GONE);
            viewCache.stateView.setText("");
        } else {
            viewCache.btnDelete.setVisibility(View.GONE);
            viewCache.btnCache.setVisibility(View.VISIBLE);
        }

        // Rebound on every bind so the captured position matches the item now shown in this row.
        viewCache.btnDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (listener != null) {
                    listener.deleteItem(position);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The open button's visibility is never changed here, so it forwards taps for openable and
        // non-openable drafts alike.
        viewCache.btnOpen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (listener != null) {
                    listener.openItem(position);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        return view;
    }

    /**
     * setOnItemOperatorListener
     */
    public void setOnItemOperatorListener(OnDraftItemOperatorListener listener) {
        // Replaces any earlier listener; passing null turns both buttons into no-ops.
        this.listener = listener;
    }

    /**
     * Constract about issue listView handler
     */
    public final static class LogListViewCache {
        public TextView titleView;

        public TextView descriptionView;

        public TextView timeView;

        public TextView stateView;

        public TextView btnDelete;

        public TextView btnOpen;

        public TextView btnCache;
    }
}
