/*
 * Shows two local feedback rows, an outbox and a drafts box, each labelled with its issue count,
 * and opens LocalIssueListActivity for the tapped box. The view is inflated once in onCreateView
 * and kept in rootView. onActivityCreated then stores the host activity in context and calls
 * startWork, which starts a cursor loader over the feedback history log and adds the two rows.
 * When the cursor arrives, onLoadFinished rebuilds sentLocalIssueList and draftLocalIssueList, and
 * updateLocalIssueList writes their sizes into the row labels found through viewHolderMap. The NBS
 * calls in the lifecycle methods wrap each super call with fragment timing reports.
 */
package com.hihonor.crowdtestsdk.history.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.bases.LocalIssueItem;
import com.hihonor.crowdtestsdk.db.FeedbackHistoryConstants;
import com.hihonor.crowdtestsdk.home.BaseFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class LocalFragment extends BaseFragment {
    public NBSTraceUnit _nbs_trace;
    /**
     * Host activity, set in onActivityCreated and null before it; inflation, resources, intents
     * and the loader manager all go through it, so startWork must not run earlier.
     */
    public FragmentActivity context;

    /**
     * Container located by initView; both box rows are appended to it as children.
     */
    public LinearLayout feedbackListContentLocal;
    public List<LocalIssueItem> sentLocalIssueList = new ArrayList<LocalIssueItem>();//发件箱
    public List<LocalIssueItem> draftLocalIssueList = new ArrayList<LocalIssueItem>();//草稿箱
    public View rootView;
    /**
     * Rows keyed "0000" for the outbox and "0001" for drafts; a key's presence stops a row being
     * added twice when startWork runs again, and count updates look up the label TextView here.
     */
    public Map<String, ViewHolder> viewHolderMap = new HashMap<String, ViewHolder>();


    /**
     * Single entry point used by startWork to build the box rows.
     */
    private void getIssueListFromLocal() {
        loadLocalIssueListProject();
    }

    /**
     * Adds the outbox row first and the drafts row second, so the outbox sits on top; both labels
     * show a zero count until the loader delivers data.
     */
    private void loadLocalIssueListProject() {
        String projectId = "0000";
        if (!viewHolderMap.containsKey(projectId)) {
            // Inflated with a null root, so the item layout's own layout_ attributes are ignored
            // and addView gives it the container's default parameters.
            View itemIssue = LayoutInflater.from(context).inflate(
                    R.layout.layout_item_history_local_ry, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.projectIcon = itemIssue.findViewById(R.id.personal_issue_local_left_icon);
            viewHolder.projectIcon.setImageResource(R.drawable.history_sentbox);
            viewHolder.tvProjectTitle = itemIssue
                    .findViewById(R.id.personal_issue_local_name);
            viewHolder.tvProjectTitle.setText(R.string.text_feedback_send_box);
            viewHolder.tvProjectIssueCount = itemIssue
                    .findViewById(R.id.history_local_issue_num);
            // Quantity 0 with format argument 0 picks the plural form for zero items; the real
            // size replaces it in updateLocalProjectList.
            String sendBox = context.getResources().getQuantityString(R.plurals.history_local_issue_count,
                    0, 0);
            viewHolder.tvProjectIssueCount.setText(sendBox);
            viewHolder.projectId = projectId;
            feedbackListContentLocal.addView(itemIssue);
            viewHolderMap.put(projectId, viewHolder);
            // Tapping the outbox opens the issue list with isSentBox true; setPackage keeps the
            // intent inside the named package.
            itemIssue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    Intent intent = new Intent(context, LocalIssueListActivity.class);
                    intent.setPackage("com.hihonor.crowdtestsdk");
                    intent.putExtra("isSentBox", true);
                    startActivity(intent);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        String draftId = "0001";
        // Same construction as the outbox row, with the draft icon, title and plural resource.
        if (!viewHolderMap.containsKey(draftId)) {
            View itemIssue = LayoutInflater.from(context).inflate(
                    R.layout.layout_item_history_local_ry, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.projectIcon = itemIssue.findViewById(R.id.personal_issue_local_left_icon);
            viewHolder.projectIcon.setImageResource(R.drawable.history_draftbox);
            viewHolder.tvProjectTitle = itemIssue
                    .findViewById(R.id.personal_issue_local_name);
            viewHolder.tvProjectTitle.setText(R.string.text_feedback_draft_box);
            viewHolder.tvProjectIssueCount = itemIssue
                    .findViewById(R.id.history_local_issue_num);
            String draft = context.getResources().getQuantityString(R.plurals.history_local_draft_count,
                    0, 0);
            viewHolder.tvProjectIssueCount.setText(draft);
            viewHolder.projectId = projectId;
            feedbackListContentLocal.addView(itemIssue);
            viewHolderMap.put(draftId, viewHolder);
            // Tapping the drafts row opens the same list activity with isSentBox false.
            itemIssue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    Intent intent = new Intent(context, LocalIssueListActivity.class);
                    intent.setPackage("com.hihonor.crowdtestsdk");
                    intent.putExtra("isSentBox", false);
                    startActivity(intent);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Each call touches only its own row, so the order of these two calls has no effect.
     */
    private void updateLocalIssueList() {
        updateLocalProjectList("0001", draftLocalIssueList);
        updateLocalProjectList("0000", sentLocalIssueList);
    }

    /**
     * Skips silently when the row is absent, as when a result arrives before the rows exist; for
     * example three drafts give size 3 and getQuantityString(history_local_draft_count, 3, 3)
     * fills the matching plural form with 3.
     */
    private void updateLocalProjectList(String projectId, List<LocalIssueItem> mLocalIssueList) {
        if (viewHolderMap.get(projectId) != null) {
            int size = mLocalIssueList.size();
            String proIssueCount = "0001".equals(projectId) ?
                    context.getResources().getQuantityString(R.plurals.history_local_draft_count, size, size) :
                    context.getResources().getQuantityString(R.plurals.history_local_issue_count, size, size);
            viewHolderMap.get(projectId).tvProjectIssueCount.setText(proIssueCount);
        }
    }

    /**
     * Callbacks for loader 104; rows are split into drafts and sent items, then the counts are
     * refreshed.
     */
    public LoaderManager.LoaderCallbacks<Cursor> loader = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int arg0, Bundle arg1) {
            // A null projection returns every column, so the numeric indices read in
            // onLoadFinished follow the table's column order; rows come newest first by date.
            CursorLoader loader = new CursorLoader(context,
                    FeedbackHistoryConstants.getContentUriLog(), null, null, null,
                    "date DESC");
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> arg0, Cursor data) {
            // A null cursor leaves both lists and their labels as they were.
            if (data == null) {
                L.d("BETACLUB_SDK_ALL", "[FeedbackUtils.loadRecord]data is null.");
                return;
            }
            L.d("BETACLUB_SDK_ALL", "[FeedbackUtils.loadRecord]data.getCount():"
                    + data.getCount());
            // Clearing first means a repeated delivery replaces the lists instead of appending
            // duplicates.
            sentLocalIssueList.clear();
            draftLocalIssueList.clear();
            // For an empty cursor isAfterLast is already true, so the loop body never runs and
            // both counts become zero.
            for (data.moveToFirst(); !data.isAfterLast(); data.moveToNext()) {
                LocalIssueItem item = new LocalIssueItem();
                item.id = data.getInt(0);
                item.state = data.getString(4);
                item.date = data.getLong(3);
                item.type = data.getInt(1);
                item.path = data.getString(7);
                item.description = data.getString(2);
                // Column 9 equal to 0 marks a draft; every other value counts as sent.
                item.isDraft = (data.getInt(9) == 0);
                item.tbdtsNo = data.getString(13);
                item.createType = data.getInt(14);
                item.sendType = data.getInt(15);
                item.sendingStatus = data.getString(16);

                if (item.isDraft) {
                    draftLocalIssueList.add(item);
                } else {
                    sentLocalIssueList.add(item);
                }
            }
            updateLocalIssueList();
        }

        @Override
        public void onLoaderReset(Loader<Cursor> arg0) {

        }
    };

    @Override
    public void initView(View rootView) {
        feedbackListContentLocal = rootView.findViewById(R.id.layout_personal_feedback_list_local_content);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        this.startWork();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(LocalFragment.class.getName(),
                "com.hihonor.crowdtestsdk.history.ui.LocalFragment", container);
        if (this.rootView != null) {
            // A view can only have one parent, so it is detached from the old one before being
            // returned to a new container.
            ViewGroup parent = (ViewGroup) this.rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_history_local_ry,container, false);
            initView(rootView);
        }
        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(LocalFragment.class.getName(),
                "com.hihonor.crowdtestsdk.history.ui.LocalFragment");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void startWork() {
        // initLoader reuses an existing loader with id 104 instead of restarting it; the rows are
        // created right after.
        context.getSupportLoaderManager().initLoader(104, null, loader);
        getIssueListFromLocal();
    }

    /**
     * Holds one box row's views so counts can be updated without searching the layout again.
     */
    public class ViewHolder {
        public ImageView projectIcon;
        public TextView tvProjectTitle;
        public TextView tvProjectIssueCount;
        public String projectId;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the fragment's creation is inside the traced
        // span.
        NBSTraceEngine.startTracingInFragment(LocalFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(LocalFragment.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(LocalFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(LocalFragment.class.getName(),
                "com.hihonor.crowdtestsdk.history.ui.LocalFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(LocalFragment.class.getName(),
                "com.hihonor.crowdtestsdk.history.ui.LocalFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(LocalFragment.class.getName(),
                "com.hihonor.crowdtestsdk.history.ui.LocalFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(LocalFragment.class.getName(),
                "com.hihonor.crowdtestsdk.history.ui.LocalFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, LocalFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
