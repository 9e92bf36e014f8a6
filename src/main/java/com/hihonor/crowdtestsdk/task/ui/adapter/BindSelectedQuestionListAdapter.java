/*
 * Drives a list of questions already chosen for binding. Each row shows the question id, its
 * detail prefixed with "*", and a delete icon. A delete tap first reports the item to
 * OnDeleteListener, then removes it from the adapter's list and redraws the rows.
 */
package com.hihonor.crowdtestsdk.task.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.task.entity.BindQuestionItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class BindSelectedQuestionListAdapter extends BaseAdapter {
    public OnDeleteListener onDeleteListener;
    public Context context;
    /**
     * Held by reference from the constructor or setData, so deletions here also shrink the
     * caller's list.
     */
    public List<BindQuestionItem> issueList;

    public BindSelectedQuestionListAdapter(Context context, List<BindQuestionItem> list) {
        this.context = context;
        this.issueList = list;
    }

    @Override
    public int getCount() {
        return (issueList == null) ? 0 : issueList.size();
    }

    @Override
    public Object getItem(int position) {
        return issueList != null ? issueList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        IssueListViewCache viewCache;
        // Rows are inflated once and their child views cached in the tag for reuse.
        if (null == convertView) {
            viewCache = new IssueListViewCache();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_bind_selected_question_list_item_ry, null);
            viewCache.issueNumberView = convertView.findViewById(R.id.issue_item_issue_number);
            viewCache.titleView = convertView.findViewById(R.id.log_title);
            viewCache.deleteIv = convertView.findViewById(R.id.delete_iv);
            convertView.setTag(viewCache);
        } else {
            viewCache = (IssueListViewCache) convertView.getTag();
        }

        if (issueList.get(position) == null) {
            return convertView;
        }

        final BindQuestionItem issueItem = issueList.get(position);
        if (issueItem == null) {
            return convertView;
        }
        viewCache.issueNumberView.setText(issueItem.getQuesId());
        viewCache.titleView.setText("*" + issueItem.getDetail());
        viewCache.deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The listener runs before the removal, so the item is still in issueList while
                // the listener handles it.
                if (onDeleteListener != null) {
                    onDeleteListener.onDelete(issueItem);
                }
                // Removing by object instead of by the captured position keeps this correct even
                // when earlier deletions have shifted the rows.
                issueList.remove(issueItem);
                notifyDataSetChanged();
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
        public TextView titleView;
        public ImageView deleteIv;
    }

    /**
     * Only swaps the reference; the caller must request a redraw.
     */
    public void setData(List<BindQuestionItem> issueLists) {
        this.issueList = issueLists;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public interface OnDeleteListener {
        void onDelete(BindQuestionItem item);
    }

}
