/*
 * Shows one project's ranking chart inside a tab, reading the project id, name and ranking type
 * from the arguments that newInstance packs. onCreate copies those arguments into fields,
 * onCreateView inflates the layout once and wires the views, and onActivityCreated caches the
 * activity and starts loading. Loading runs LoadRankingDataTask on the thread pool, which fetches
 * the ranking over HTTP and hands it back on the main thread to completeGetQuesRankingInfo. That
 * method either fills the list and the member-count header or shows the retry button, which
 * restarts the same load. The NBS calls wrap each lifecycle method for tracing and do not affect
 * the ranking logic.
 */
package com.hihonor.crowdtestsdk.ranking;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.bases.PointsRankingItem;
import com.hihonor.crowdtestsdk.bases.QuesRankingItem;
import com.hihonor.crowdtestsdk.db.FeedbackProjectConstants;
import com.hihonor.crowdtestsdk.home.BaseFragment;
import com.hihonor.crowdtestsdk.http.api.HttpRankAccess;
import com.huawei.androidcommon.utils.IOUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

@NBSInstrumented
public class QuesRankingFragment extends BaseFragment {
    /**
     * Values compared with rankingType; the question ranking is the only type whose results reach
     * the screen in onPostExecute.
     */
    public static final int RANKING_TYPE_QUES = 0;

    public static final int RANKING_TYPE_POINTS = 1;

    public NBSTraceUnit _nbs_trace;

    public String projectId;

    public String projectName;

    public FragmentActivity context;

    public TextView rankingShowTextView;

    public ListView chartListView;

    public RelativeLayout totalRanking;

    public TextView totalNumber;

    public TextView info;

    public ViewGroup progressBar;

    public Button retryButton;

    /**
     * Stays -1 until getData runs; Bundle.getInt gives 0 for a missing key, so an absent argument
     * selects the question ranking rather than leaving -1.
     */
    public int rankingType = -1;

    /**
     * Kept across onCreateView calls so the same view tree, with its adapter and listeners, is
     * reused instead of being inflated again.
     */
    public View rootView;

    /**
     * @return QuesRankingFragment
     */
    public static Fragment newInstance(String projectId, String projectName, int rankingType) {
        // The keys here must match those read back in getData.
        Fragment fragment = new QuesRankingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("projectId", projectId);
        bundle.putString("projectName", projectName);
        bundle.putInt("rankingType", rankingType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View rootView) {
        rankingShowTextView = rootView.findViewById(R.id.ranking_show_textview);
        chartListView = rootView.findViewById(R.id.ranking_chart_listview);
        totalRanking = rootView.findViewById(R.id.ranking_totalranking);
        totalNumber = rootView.findViewById(R.id.personal_ranking_total_number);
        info = rootView.findViewById(R.id.ranking_info);
        progressBar = rootView.findViewById(R.id.ranking_show_progresssbar);
        retryButton = rootView.findViewById(R.id.ranking_button_retry);
        // Retry repeats the whole load, including showing the progress bar again.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                startGetRankingInfo();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void startWork() {
        // Without all three arguments nothing is fetched and the progress bar and list stay as the
        // layout leaves them.
        if (TextUtils.isEmpty(projectId) || TextUtils.isEmpty(projectName) || rankingType == -1) {
            return;
        }
        startGetRankingInfo();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context must be set before startWork, because the query and string lookups after the
        // load go through it.
        context = getActivity();
        startWork();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(QuesRankingFragment.class.getName());
        super.onCreate(savedInstanceState);
        // Runs in onCreate so the argument fields are filled before onActivityCreated calls
        // startWork.
        getData();
        NBSFragmentSession.fragmentOnCreateEnd(QuesRankingFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(QuesRankingFragment.class.getName(),
                "com.hihonor.crowdtestsdk.ranking.QuesRankingFragment", container);
        // A View can have only one parent, so a reused rootView is detached from its old container
        // before being returned, or adding it again would throw IllegalStateException.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.question_ranking_show_ry, container, false);
            initView(rootView);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(QuesRankingFragment.class.getName(),
                "com.hihonor.crowdtestsdk.ranking.QuesRankingFragment");
        return rootView;
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(QuesRankingFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(QuesRankingFragment.class.getName(),
                "com.hihonor.crowdtestsdk.ranking.QuesRankingFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(QuesRankingFragment.class.getName(),
                "com.hihonor.crowdtestsdk.ranking.QuesRankingFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(QuesRankingFragment.class.getName(),
                "com.hihonor.crowdtestsdk.ranking.QuesRankingFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(QuesRankingFragment.class.getName(),
                "com.hihonor.crowdtestsdk.ranking.QuesRankingFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, QuesRankingFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void getData() {
        Bundle extras = getArguments();
        projectId = extras.getString("projectId");
        projectName = extras.getString("projectName");
        rankingType = extras.getInt("rankingType");
    }

    /**
     * 开始获取问题，亮点排名信息
     */
    private void startGetRankingInfo() {
        // Needs initView to have run, since it touches views set there.
        progressBar.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
        // A new task is made on each call because an AsyncTask instance can execute only once; the
        // thread pool executor lets it run without waiting behind other serial tasks.
        new LoadRankingDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Looks up the project row by projectId and returns its member count as text, giving "0" when
     * there is no row or the stored value is "Unknown". It runs a content provider query on the
     * calling thread, which here is the main thread.
     */
    private String getProjectMemberCount() {
        Uri uri = FeedbackProjectConstants.getContentUriProject();
        String selection = "project_id=?";
        String[] selectionArgs = { projectId };
        Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
        if ((cursor == null) || (cursor.getCount() <= 0)) {
            IOUtils.a(cursor);
            return "0";
        }
        cursor.moveToFirst();
        // 成员数量所在的列
        int columnIndex = 13;
        String memberCountString = cursor.getString(columnIndex);
        IOUtils.a(cursor);
        if ("Unknown".equalsIgnoreCase(memberCountString)) {
            return "0";
        }
        return memberCountString;
    }

    /**
     * doInBackground stores its result in a field and onPostExecute reads it on the main thread,
     * so no other synchronization is needed between them.
     */
    public class LoadRankingDataTask extends AsyncTask<Void, Void, Void>{
        public List<QuesRankingItem> quesRankingDataList;

        public List<PointsRankingItem> pointsRankingDataList;

        @Override
        public Void doInBackground(Void... arg0) {
            // Only one list is fetched per run, chosen by rankingType.
            if (rankingType == RANKING_TYPE_QUES) {
                quesRankingDataList = HttpRankAccess.getUserQuesRankingData(projectId);
            } else if (rankingType == RANKING_TYPE_POINTS) {
                pointsRankingDataList = HttpRankAccess.getUserPointsRankingData(projectId);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            if (rankingType == RANKING_TYPE_QUES) {
                // An empty result is treated the same as a failed request and leads to the retry
                // button.
                if (quesRankingDataList != null && !quesRankingDataList.isEmpty()) {
                    completeGetQuesRankingInfo(true, quesRankingDataList);
                } else {
                    completeGetQuesRankingInfo(false, null);
                }

            }
        }
    }

    /**
     * 表示单次问题排名处理完毕
     */
    private void completeGetQuesRankingInfo(boolean getSucceed, List<QuesRankingItem> quesRankingDataList) {
        if (getSucceed) {
            // Converts the raw items into display rows before handing them to the adapter.
            List<QuesRankingShowData> quesRankingShowDataList = QuesRankingDataSet.convertRaningShowData(quesRankingDataList);
            QuesRankingListAdapter rankingListAdapter = new QuesRankingListAdapter(getActivity(), context, quesRankingShowDataList);
            chartListView.setAdapter(rankingListAdapter);
            if (quesRankingShowDataList != null) {
                // The member count is inserted into a formatted resource string and rendered with
                // Html.fromHtml, so the resource may carry markup.
                String total = String.format(context.getString(R.string.ranking_content_text_total_number), getProjectMemberCount());
                totalNumber.setText(Html.fromHtml(total));
                info.setText(R.string.text_ranking_ques_ranking_info);
                totalRanking.setVisibility(View.VISIBLE);
                chartListView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                retryButton.setVisibility(View.GONE);
            }
        } else {
            // On failure the list keeps whatever it showed before; only the retry button and
            // progress bar change.
            retryButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }

    }
}
