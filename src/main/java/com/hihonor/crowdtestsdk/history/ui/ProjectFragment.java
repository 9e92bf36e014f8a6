/*
 * Shows the user's crowd-test projects in a pull-to-refresh list and refreshes them from the
 * server. A CursorLoader on the project content URI acts as a change signal: on each finished load
 * the list is re-read with HttpProjectAccess.getProjectListFromLocal, and the cursor itself is not
 * read. A pull gesture, or the automatic refresh posted after the activity is created, starts a
 * LoadWebProjectListTask. When an EndGetProjectEvent arrives on the default EventBus, the local
 * list is reloaded and the refresh state ends. Tapping a row opens ProjectActivityNew for that
 * project.
 */
package com.hihonor.crowdtestsdk.history.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.bases.ProjectItem;
import com.hihonor.crowdtestsdk.db.FeedbackProjectConstants;
import com.hihonor.crowdtestsdk.history.task.LoadWebProjectListTask;
import com.hihonor.crowdtestsdk.home.BaseFragment;
import com.hihonor.crowdtestsdk.http.api.HttpProjectAccess;
import com.hihonor.crowdtestsdk.utils.preference.TimePreferenceUtils;
import com.hihonor.crowdtestsdk.widgets.pulltorefreshandload.Mode;
import com.hihonor.crowdtestsdk.widgets.pulltorefreshandload.PullToRefreshLayout_ry;
import com.hihonor.crowdtestsdk.widgets.pulltorefreshandload.PullableListView_ry;
import com.huawei.androidcommon.utils.NetworkUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@NBSInstrumented
public class ProjectFragment extends BaseFragment {

    public NBSTraceUnit _nbs_trace;

    /**
     * Ignores the message contents. It refreshes only when the context is set,
     * NetworkUtils.a(context) returns true and TimePreferenceUtils reports the refresh-time state
     * as due. After it refreshes it stores a new last-refresh time, so the next message is judged
     * against that time.
     */
    @SuppressLint("HandlerLeak")
    public Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // context stays null until onActivityCreated, so a message handled before then does
            // nothing.
            if (context != null) {
                if (NetworkUtils.a(context)) {
                    if (TimePreferenceUtils.getProjectLastRefreshTimeState(getActivity())) {
                        mProjectListLayout.autoRefresh();
                        TimePreferenceUtils.updateProjectLastRefreshTime(getActivity());
                    }
                }
            }
        }
    };

    /**
     * Holds at most one running fetch; getIssueListFromWeb checks its status before starting
     * another, and onDestroy clears it.
     */
    public LoadWebProjectListTask loadWebProjectAndIssueListTask;

    public PullToRefreshLayout_ry mProjectListLayout;

    public PullableListView_ry mProjectListView;

    public ProjectListViewAdapter mAdapter;

    /**
     * Shared by the adapter and the click listener, so row positions in onItemClick index the same
     * list the rows were drawn from; refreshAdapter replaces it in both places.
     */
    public List<ProjectItem> projectList;

    public View rootView;

    /**
     * Taken from the launching intent's "AttachPath" extra and passed on as "attachPath" when a
     * project is opened.
     */
    public String logPath;

    public FragmentActivity context;

    /**
     * Binds ProjectItem entries to row views, reusing recycled rows through ProjectViewHolder
     * tags.
     */
    public class ProjectListViewAdapter extends BaseAdapter {

        public List<ProjectItem> projectItemList;
        public Context context;
        public int layout;

        public ProjectListViewAdapter(Context context, int layout, List<ProjectItem> projectItemList) {
            this.context = context;
            this.layout = layout;
            this.projectItemList = projectItemList;
        }

        @Override
        public int getCount() {
            // A null list shows as an empty list rather than failing.
            if (projectItemList == null) {
                return 0;
            } else {
                return projectItemList.size();
            }
        }

        @Override
        public Object getItem(int position) {
            if (projectItemList != null) {
                return projectItemList.get(position);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            // The position is the id, so ids are not stable across list replacements.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ProjectViewHolder holder;
            // Only a freshly inflated row looks up its child views; recycled rows get them back
            // from the tag set here.
            if (convertView == null) {
                holder = new ProjectViewHolder();
                view = LayoutInflater.from(context).inflate(layout, null);
                holder.projectIcon = (ImageView) view.findViewById(R.id.personal_issue_project_left_icon);
                holder.tvProjectTitle = (TextView) view.findViewById(R.id.personal_issue_project_name);
                holder.tvProjectIssueCount = (TextView) view.findViewById(R.id.history_project_issue_num);
                holder.unhandledCount = (TextView) view.findViewById(
                        R.id.personal_issue_project_unhandle_issue_num);
                holder.userCount = (TextView) view.findViewById(R.id.history_project_user_count);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ProjectViewHolder) view.getTag();
            }

            ProjectItem projectItem = projectItemList.get(position);
            if (projectItem == null) {
                return null;
            }

            String projectName = projectItem.getProjectName();
            String issueTotalNumber = projectItem.getIssueCount();
            String unhandleIssueNumber = projectItem.getUnhandleIssueCount();
            String userCount = projectItem.getGroupMemberCount();
            // A missing member count is shown as 0 so the parse below has a number.
            if (TextUtils.isEmpty(userCount)) {
                userCount = "0";
            }
            // join project by default
            holder.projectIcon.setImageResource(R.drawable.project_icon_joining);
            holder.tvProjectTitle.setText(projectName);

            // An empty value or the literal text "null" counts as 0. For example, "12" gives 12,
            // which picks the plural form and fills the number. Other non-numeric text throws
            // NumberFormatException.
            int issueCount = Integer.parseInt(
                    TextUtils.isEmpty(issueTotalNumber) || "null".equals(issueTotalNumber) ? "0"
                            : issueTotalNumber);
            holder.tvProjectIssueCount
                    .setText(context.getResources().getQuantityString(
                            R.plurals.history_issue_count, issueCount, issueCount));

            // The unhandled badge is hidden for an empty value or "0". For example, "3" shows the
            // badge with text "3".
            if (TextUtils.isEmpty(unhandleIssueNumber)
                    || "0".equals(unhandleIssueNumber)) {
                holder.unhandledCount.setVisibility(View.GONE);
            } else {
                holder.unhandledCount.setVisibility(View.VISIBLE);
                holder.unhandledCount.setText(unhandleIssueNumber);
            }
            int groupUserCount = Integer.parseInt(userCount);
            holder.userCount.setText(
                    context.getResources().getQuantityString(
                            R.plurals.history_user_count, groupUserCount, groupUserCount));
            return view;
        }

        /**
         * Only swaps the list reference; callers must call notifyDataSetChanged for the rows to
         * redraw.
         */
        public void setProjectList(List<ProjectItem> projectItemList) {
            this.projectItemList = projectItemList;
        }
    }

    public class ProjectViewHolder {
        public ImageView projectIcon;
        public TextView tvProjectTitle;
        public TextView tvProjectIssueCount;
        public TextView unhandledCount;
        public TextView userCount;
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(ProjectFragment.class.getName(), "com.hihonor.crowdtestsdk.history.ui.ProjectFragment", container);
        // The inflated view is cached across view recreation. A reused view is detached from its
        // old parent first, because a View can have only one parent. initView therefore runs only
        // on the first inflation.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_history_project_ry, container, false);
            initView(rootView);
        }

        NBSFragmentSession.fragmentOnCreateViewEnd(ProjectFragment.class.getName(), "com.hihonor.crowdtestsdk.history.ui.ProjectFragment");
        return rootView;
    }

    @Override
    public void initView(View view) {
        mProjectListLayout = (PullToRefreshLayout_ry) view.findViewById(R.id.history_project_list_layout);
        mProjectListView = (PullableListView_ry) view.findViewById(R.id.history_project_list_view);
        // Only pull-down refresh is enabled, which is why onLoadMore below has nothing to do.
        mProjectListView.setMode(Mode.REFRESH_ONLY);
        mProjectListLayout.setOnRefreshListener(
                new PullToRefreshLayout_ry.OnRefreshListener() {
                    @Override
                    public void onRefresh(PullToRefreshLayout_ry pullToRefreshLayout) {
                        getIssueListFromWeb();
                    }

                    @Override
                    public void onLoadMore(PullToRefreshLayout_ry pullToRefreshLayout) {
                    }
                }
        );
    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be set before startWork and autoRefresh, because the loader, handler and refresh
        // all read context.
        context = this.getActivity();
        startWork();
        autoRefresh();
    }

    //只调用一次
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(ProjectFragment.class.getName());
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events are received for the fragment's
        // whole lifetime, including while its view is torn down.
        EventBus.getDefault().register(this);
        NBSFragmentSession.fragmentOnCreateEnd(ProjectFragment.class.getName());
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @SuppressLint("NewApi")
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        loadWebProjectAndIssueListTask = null;
    }

    @Subscribe
    public void onEvent(EndGetProjectEvent message) {
        if (message != null) {
            refreshAdapter();
            mProjectListLayout.refreshFinish(0);
        }
    }

    //加载项目列表数据
    @Override
    public void startWork() {
        // Uses the activity's LoaderManager with id 103. initLoader reuses an existing loader with
        // that id, so a recreated view reconnects to it instead of querying again.
        context.getSupportLoaderManager().initLoader(103, null, loader);
        Intent intent = context.getIntent();
        // When an attachment path was passed in, a dialog tells the user about it. The path is
        // then forwarded to the chosen project.
        logPath = intent.getStringExtra("AttachPath");
        if (logPath != null) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.prompt)
                    .setMessage(R.string.project_add_log_attach)
                    .setPositiveButton(R.string.text_i_know, null)
                    .show();
        }
    }

    public void refreshData() {
        autoRefresh();
    }

    public LoaderManager.LoaderCallbacks<Cursor> loader =
            new LoaderManager.LoaderCallbacks<Cursor>() {
                @Override
                public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                    // Queries every column and row of the project table, ordered by _id.
                    return new CursorLoader(context,
                            FeedbackProjectConstants.getContentUriProject(),
                            null,
                            null,
                            null,
                            "_id ASC");
                }

                @Override
                public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                    // A null cursor is ignored, leaving the adapter as it was.
                    if (cursor == null) {
                        return;
                    }
                    // The first finished load creates the adapter and click listener. Later loads,
                    // for example after the table changes, only reload the list.
                    if (mAdapter == null) {
                        projectList = HttpProjectAccess.getProjectListFromLocal();
                        mAdapter = new ProjectListViewAdapter(context,
                                R.layout.layout_item_history_project_ry,
                                projectList);
                        mProjectListView.setAdapter(mAdapter);
                        mProjectListView.setOnItemClickListener(onItemClickListener);
                    } else {
                        refreshAdapter();
                    }
                }

                @Override
                public void onLoaderReset(Loader<Cursor> loader) {
                }
            };

    /**
     * Re-reads the local project list and pushes it into the existing adapter. If the adapter is
     * not yet built, only projectList is updated and the loader callback builds the adapter later.
     */
    private void refreshAdapter() {
        projectList = HttpProjectAccess.getProjectListFromLocal();
        if (mAdapter != null) {
            mProjectListView.setAdapter(mAdapter);
            mAdapter.setProjectList(projectList);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void autoRefresh() {
        if (context != null) {
            // The Handler binds to the calling thread's looper, which is the main thread when
            // called from onActivityCreated. The refresh starts 500 ms later.
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            mProjectListLayout.autoRefresh();
                        }
                    },
                    500
            );
        }
    }

    public AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NBSActionInstrumentation.onItemClickEnter(view, position, this);
            // A click before the first load has nothing to open.
            if (projectList == null) {
                NBSActionInstrumentation.onItemClickExit();
                return;
            }

            ProjectItem projectitem = projectList.get(position);
            if (projectitem == null) {
                NBSActionInstrumentation.onItemClickExit();
                return;
            }
            String projectId = projectitem.getProjectId();
            String projectName = projectitem.getProjectName();

            // Rows missing an id or name do not react to clicks.
            if (!TextUtils.isEmpty(projectId) && !TextUtils.isEmpty(projectName)) {
                Intent intent = new Intent(context, ProjectActivityNew.class);
                if (logPath != null) {
                    intent.putExtra("attachPath", logPath);
                }
                // Limits the intent to this app's own package.
                intent.setPackage(context.getPackageName());
                intent.putExtra("projectId", projectId);
                intent.putExtra("projectName", projectName);
                // True only when the unhandled count parses above zero. For example, "2" gives
                // true, while "0" or empty gives false. Non-numeric text throws
                // NumberFormatException.
                intent.putExtra("hasUnhandled",
                        !TextUtils.isEmpty(projectitem.getUnhandleIssueCount())
                                && Integer.parseInt(projectitem.getUnhandleIssueCount()) > 0);
                startActivity(intent);
            }
            NBSActionInstrumentation.onItemClickExit();
        }
    };

    private void getIssueListFromWeb() {
        // A pull while a fetch is still pending or running starts nothing new. An AsyncTask
        // instance can execute only once, so each fetch gets a fresh instance.
        if (loadWebProjectAndIssueListTask == null ||
                loadWebProjectAndIssueListTask.getStatus() == AsyncTask.Status.FINISHED) {
            loadWebProjectAndIssueListTask = new LoadWebProjectListTask();
            // The thread-pool executor lets this fetch run alongside other AsyncTasks instead of
            // waiting in the serial queue.
            loadWebProjectAndIssueListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }


    /**
     * Carries no data; its arrival tells subscribers the project fetch has ended. The constructor
     * logs each creation.
     */
    public static class EndGetProjectEvent {
        public EndGetProjectEvent() {
            L.i("BETACLUB_SDK_ALL", "[ProjectFragment.EndGetProjectEvent]");
        }
    }

    /**
     * The NBSFragmentSession calls in the lifecycle methods below wrap the super calls so the
     * instrumentation can time each stage.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(ProjectFragment.class.getName(),this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(ProjectFragment.class.getName(), "com.hihonor.crowdtestsdk.history.ui.ProjectFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(ProjectFragment.class.getName(), "com.hihonor.crowdtestsdk.history.ui.ProjectFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(ProjectFragment.class.getName(), "com.hihonor.crowdtestsdk.history.ui.ProjectFragment",this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(ProjectFragment.class.getName(), "com.hihonor.crowdtestsdk.history.ui.ProjectFragment");
    }

    /**
     * Reports visibility changes to the instrumentation before the normal handling.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,ProjectFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

}
