/*
 * Binds each locally sent issue to a row showing date, type title, description and state text.
 * Rows are inflated once, and their views are cached in a SentListViewCache tag for reuse. Button
 * visibility follows the issue's history status. Taps are forwarded with the row position to the
 * optional OnHistoryItemOperatorListener, which performs the operation.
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

import java.util.List;

/**
 * 本地已发送问题列表适配器: each row offers what its upload state allows: pause while sending,
 * resume when paused, resend when sending failed, and delete.
 */
public class LocalSentIssueListAdapter extends BaseAdapter {
    /**
     * 暂停、恢复、删除和重发按钮监听
     */
    public interface OnHistoryItemOperatorListener {
        /**
         * Each callback receives the adapter position of the tapped row. That position indexes
         * localDataList.
         */
        void resumeItem(int position);

        void pauseItem(int position);

        void deleteItem(int position);

        void resendItem(int position);
    }

    public Context context;

    /**
     * Read directly on every bind, so callers that change it must notify the adapter.
     */
    public List<LocalIssueItem> localDataList;

    /**
     * May stay null; taps are then ignored.
     */
    public OnHistoryItemOperatorListener listener;

    public LocalSentIssueListAdapter(Context context, List<LocalIssueItem> localDataList) {
        this.localDataList = localDataList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return localDataList == null ? 0 : localDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return localDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SentListViewCache viewCache;
        View view;
        if (convertView == null) {
            viewCache = new SentListViewCache();
            // attachToRoot is false because the ListView adds the row itself.
            view = LayoutInflater.from(context).inflate(R.layout.layout_item_local_sent_issue_list_ry, parent, false);
            viewCache.titleView = view.findViewById(R.id.log_title);
            viewCache.descriptionView = view.findViewById(R.id.log_description);
            viewCache.timeView = view.findViewById(R.id.log_date);
            viewCache.stateView = view.findViewById(R.id.log_state);
            viewCache.btnPause = view.findViewById(R.id.local_sent_issue_item_button_pause);
            viewCache.btnResume = view.findViewById(R.id.local_sent_issue_item_button_resume);
            viewCache.btnResend = view.findViewById(R.id.local_sent_issue_item_button_resend);
            viewCache.btnDelete = view.findViewById(R.id.local_issue_item_button_delete);
            // The tag lets later binds of this recycled view skip the findViewById lookups.
            view.setTag(viewCache);
        } else {
            view = convertView;
            viewCache = (SentListViewCache) convertView.getTag();
        }

        LocalIssueItem entity = localDataList.get(position);
        viewCache.timeView.setText(DateTimeUtils.a(entity.date));
        // The title is the localized bug-type label followed directly by the type name.
        String bugType = context.getResources().getString(R.string.description_fragment_bug_type) + entity.typeName;
        viewCache.titleView.setText(bugType);
        viewCache.descriptionView.setText(entity.description);
        viewCache.stateView.setText(entity.state);

        String status = entity.historyStatus;
        // Pause and resume are shown only in the sending and paused states respectively. Any other
        // state hides both.
        viewCache.btnPause.setVisibility(HistoryStatus.isSendingState(status) ? View.VISIBLE : View.GONE);
        viewCache.btnResume.setVisibility(HistoryStatus.isPausedState(status) ? View.VISIBLE : View.GONE);
        // Failure is detected from either the history status or, for older records, the state
        // text. Either one shows the resend button.
        boolean failed = HistoryStatus.isSentFailState(status) || HistoryStatus.isSentFailStateOld(entity.state);
        viewCache.btnResend.setVisibility(failed ? View.VISIBLE : View.GONE);

        // Listeners are rebound on every bind so recycled rows report their current position.
        viewCache.btnPause.setOnClickListener(v -> {
            if (listener != null) {
                listener.pauseItem(position);
            }
        });
        viewCache.btnResume.setOnClickListener(v -> {
            if (listener != null) {
                listener.resumeItem(position);
            }
        });
        viewCache.btnResend.setOnClickListener(v -> {
            if (listener != null) {
                listener.resendItem(position);
            }
        });
        viewCache.btnDelete.setOnClickListener(v -> {
            if (listener != null) {
                listener.deleteItem(position);
            }
        });
        return view;
    }

    /**
     * Can be set or replaced after the list is shown, because each tap reads the field at click
     * time.
     */
    public void setOnItemOperatorListener(OnHistoryItemOperatorListener listener) {
        this.listener = listener;
    }

    /**
     * Views of one row.
     */
    public static final class SentListViewCache {
        /**
         * Text views of one row; the four buttons are TextViews as well.
         */
        public TextView titleView;

        public TextView descriptionView;

        public TextView timeView;

        public TextView stateView;

        public TextView btnPause;

        public TextView btnResume;

        public TextView btnResend;

        public TextView btnDelete;
    }
}
