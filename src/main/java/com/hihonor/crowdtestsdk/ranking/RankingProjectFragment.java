/*
 * Shows a pull-to-refresh list of projects for the ranking screen, and opens a per-project ranking
 * page when a row is tapped. The view is inflated once in onCreateView and reused after that.
 * initView binds the list to RankPullAdapter and sends pull-to-refresh to loadFromWeb. After
 * onActivityCreated stores the host activity, startWork fills the list from a local task. Each
 * onResume schedules a delayed automatic refresh that fetches from the web. Both loaders replace
 * mProjectItemList as a whole and call notifyDataSetChanged, so the adapter reads whichever list
 * was assigned last.
 */
package com.hihonor.crowdtestsdk.ranking;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.bases.IssueItem;
import com.hihonor.crowdtestsdk.bases.ProjectItem;
import com.hihonor.crowdtestsdk.history.task.LoadLocalProjectListTask;
import com.hihonor.crowdtestsdk.history.task.LoadWebProjectListTask;
import com.hihonor.crowdtestsdk.home.BaseFragment;
import com.hihonor.crowdtestsdk.widgets.pulltorefreshandload.Mode;
import com.hihonor.crowdtestsdk.widgets.pulltorefreshandload.PullToRefreshLayout_ry;
import com.hihonor.crowdtestsdk.widgets.pulltorefreshandload.PullableListView_ry;
import com.huawei.androidcommon.utils.NetworkUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class RankingProjectFragment extends BaseFragment {

    public NBSTraceUnit _nbs_trace;

    /**
     * Backing list for the adapter. The local and web load callbacks reassign it rather than edit
     * it. It starts empty, so getCount returns 0 until a load completes.
     */
    public List<ProjectItem> mProjectItemList = new ArrayList<ProjectItem>();

    public PullableListView_ry mProjectListView;

    public PullToRefreshLayout_ry mProjectListLayout;

    public RankPullAdapter adapter;

    public LoadLocalProjectListTask loadLocalProjectListTask;

    public LoadWebProjectListTask loadWebProjectAndIssueListTask;

    /**
     * Receives the message posted from onResume. Its what value is not read. autoRefresh fires the
     * refresh listener set in initView, which leads to loadFromWeb. Nothing happens unless
     * NetworkUtils.a(context) returns true.
     */
    public Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (NetworkUtils.a(context)) {
                mProjectListLayout.autoRefresh();
            }
        }
    };

    public TextView titleBarText;

    public ImageView titleBarImage;

    public View rootView;

    /**
     * Host activity, assigned in onActivityCreated and null until then. It is used to inflate
     * rows, to build the launch intent and in the handler's check.
     */
    public FragmentActivity context;

    /**
     * Takes no arguments, and the fragment reads no Bundle.
     */
    public static Fragment newInstance() {
        return new RankingProjectFragment();
    }

    /**
     * 方法的功能 初始化布局
     */
    @Override
    public void initView(View rootView) {
        mProjectListLayout = (PullToRefreshLayout_ry) rootView.findViewById(R.id.rank_home_ac_list_layout);
        mProjectListView = (PullableListView_ry) rootView.findViewById(R.id.rank_home_ac_list_view);
        adapter = new RankPullAdapter();
        mProjectListView.setAdapter(adapter);
        // REFRESH_ONLY, together with the empty onLoadMore below, means the list supports
        // pull-down refresh but no paging.
        mProjectListView.setMode(Mode.REFRESH_ONLY);
        mProjectListLayout.setOnRefreshListener(new PullToRefreshLayout_ry.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout_ry pullToRefreshLayout_ry) {
                // 下拉刷新操作
                loadFromWeb();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout_ry pullToRefreshLayout_ry) {
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        // The local load starts only after context is set, because the adapter inflates its rows
        // with context.
        startWork();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(RankingProjectFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(RankingProjectFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(RankingProjectFragment.class.getName(),
                "com.hihonor.crowdtestsdk.ranking.RankingProjectFragment", container);
        // 复用已创建的根布局，先从旧的父布局中移除
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // On first creation the layout is inflated without attaching it, and the list is wired
            // once. Later calls return the same tree, so initView and the adapter are not built
            // again.
            rootView = inflater.inflate(R.layout.fragment_project_points_ry, container, false);
            initView(rootView);
        }
        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(RankingProjectFragment.class.getName(),
                "com.hihonor.crowdtestsdk.ranking.RankingProjectFragment");
        return view;
    }

    /**
     * 方法的功能 开始工作
     */
    @Override
    public void startWork() {
        // Only local data is loaded here. Web data arrives through the automatic refresh scheduled
        // in onResume.
        getIssueListFromLocal();
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back-key handling to the host.
        return false;
    }

    /**
     * Adapter over mProjectItemList. Each row shows the project name and a plural issue count, and
     * opens RankingShowActivity for that project when tapped.
     */
    public class RankPullAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mProjectItemList.size();
        }

        @Override
        public Object getItem(int position) {
            return mProjectItemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            ProjectItem item = mProjectItemList.get(position);
            // The project id doubles as the row id, so ids are expected to be numeric strings.
            return Long.parseLong(item.getProjectId());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ProjectItem item = mProjectItemList.get(position);
            ViewHolder holder;
            // Turns a null, empty, single-space or literal "null" count into "0" so that the
            // parseInt below receives a number. The value is written back into the item itself, so
            // the list keeps the normalized count.
            if (item.getIssueCount() == null
                    || item.getIssueCount().isEmpty()
                    || " ".equalsIgnoreCase(item.getIssueCount())
                    || item.getIssueCount().equalsIgnoreCase("0")
                    || item.getIssueCount().equalsIgnoreCase("null")) {
                item.setIssueCount("0");
            }
            // A new row looks up its text views once and stores them in a ViewHolder tag. Recycled
            // rows read the holder back instead of searching the view tree again.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_personal_ranking_activity_ry, null);
                holder = new ViewHolder();
                holder.tvProjectTitle = (TextView) convertView.findViewById(R.id.personal_issue_project_name);
                holder.tvProjectIssueCount = (TextView) convertView.findViewById(R.id.personal_issue_project_issue_num);
                // projectId is recorded only when the view is first created, so a recycled view
                // keeps the id of the item it was first built for. The click handler below reads
                // item instead.
                holder.projectId = item.getProjectId();
                holder.unhandledCount = (TextView) convertView.findViewById(R.id.personal_issue_project_unhandle_issue_num);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // 项目标题
            holder.tvProjectTitle.setText(item.getProjectName());
            // count both selects the plural form and fills the format argument. For example, in
            // English 1 picks the "one" form with 1, and 5 picks the "other" form with 5.
            int count = Integer.parseInt(item.getIssueCount());
            // 问题数量
            holder.tvProjectIssueCount.setText(getResources().getQuantityString(R.plurals.history_issue_count, count, count));
            // A fresh listener is set on every bind, so a recycled view opens the item now at this
            // position. The extras set here are the ones RankingShowActivity.getFragmentData
            // reads.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    Intent intent = new Intent(context, RankingShowActivity.class);
                    // Limiting the intent to this app's own package keeps it from resolving to
                    // another app's activity.
                    intent.setPackage(RankingProjectFragment.this.context.getPackageName());
                    intent.putExtra("projectId", item.getProjectId());
                    intent.putExtra("projectName", item.getProjectName());
                    startActivity(intent);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            return convertView;
        }
    }

    /**
     * Views cached in a row's tag so that getView avoids repeated findViewById calls on recycled
     * rows.
     */
    public class ViewHolder {
        public TextView tvProjectTitle;
        public TextView tvProjectIssueCount;
        public TextView unhandledCount;
        public String projectId;
    }

    /**
     * 方法的功能 获取本地数据
     */
    private void getIssueListFromLocal() {
        // A new task is created on each call. The list is replaced only if the adapter exists,
        // which is true once initView has run. Only the project list from the result is shown; the
        // issue map is not applied here.
        loadLocalProjectListTask = new LoadLocalProjectListTask();
        loadLocalProjectListTask
                .setLoadLocalProjectListListener(new LoadLocalProjectListTask.OnLoadLocalProjectListListener() {
                    @Override
                    public void loadComplete(List<ProjectItem> projectItemList,
                                             Map<String, List<IssueItem>> issueListMap) {
                        if (adapter != null) {
                            mProjectItemList = projectItemList;
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
        // The thread-pool executor lets this task run alongside the web task instead of queuing
        // behind it on AsyncTask's default serial executor.
        loadLocalProjectListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(RankingProjectFragment.class.getName(),
                "com.hihonor.crowdtestsdk.ranking.RankingProjectFragment");
        super.onResume();
        // Schedules the automatic refresh 200 ms after every resume. Returning from
        // RankingShowActivity therefore reloads the list from the web as well.
        refreshHandler.sendEmptyMessageDelayed(0, 200);
        NBSFragmentSession.fragmentSessionResumeEnd(RankingProjectFragment.class.getName(),
                "com.hihonor.crowdtestsdk.ranking.RankingProjectFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(RankingProjectFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(RankingProjectFragment.class.getName(),
                "com.hihonor.crowdtestsdk.ranking.RankingProjectFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(RankingProjectFragment.class.getName(),
                "com.hihonor.crowdtestsdk.ranking.RankingProjectFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, RankingProjectFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void loadFromWeb() {
        // A new task starts only if none exists or the previous one has finished. Pulling again
        // while a request is still pending starts nothing.
        if ((loadWebProjectAndIssueListTask == null || loadWebProjectAndIssueListTask.getStatus() == AsyncTask.Status.FINISHED)) {
            loadWebProjectAndIssueListTask = new LoadWebProjectListTask();
            loadWebProjectAndIssueListTask.setIsRanking(true);
            loadWebProjectAndIssueListTask
                    .setLoadWebProjectListListener(new LoadWebProjectListTask.OnLoadWebProjectListListener() {
                        @Override
                        public void loadComplete(List<ProjectItem> projectItemList) {
                            // A non-empty result replaces the list and ends the refresh with state
                            // 0. A null or empty result keeps the current rows and ends it with
                            // state 1.
                            if (projectItemList != null && !projectItemList.isEmpty()) {
                                if (adapter != null) {
                                    mProjectItemList = projectItemList;
                                    adapter.notifyDataSetChanged();
                                    mProjectListLayout.refreshFinish(0);
                                }
                                return;
                            }
                            mProjectListLayout.refreshFinish(1);
                        }

                    });
            loadWebProjectAndIssueListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
