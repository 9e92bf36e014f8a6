/*
 * Lists the user-manual instructions, showing the locally stored copy at once and refreshing it
 * from the web through a pull-to-refresh list. setLayoutView queues a message; its handler starts
 * an automatic refresh when NetworkUtils.a and the stored refresh-time check both return true.
 * Pull-down and pull-up each start a LoadInstructionTask. The task fetches pages off the main
 * thread, writes them to local storage and rereads that storage. On the main thread it then
 * refills the list shared with the adapter. Tapping a row opens InstructionShowActivity with that
 * item.
 */
package com.hihonor.crowdtestsdk.personal.about;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.home.BaseViewTitleActivity;
import com.hihonor.crowdtestsdk.personal.adapter.InstructionAdapter;
import com.hihonor.crowdtestsdk.personal.bean.InstructionItem;
import com.hihonor.crowdtestsdk.personal.net.HttpInstructionAccess;
import com.hihonor.crowdtestsdk.utils.preference.TimePreferenceUtils;
import com.hihonor.crowdtestsdk.widgets.pulltorefreshandload.Mode;
import com.hihonor.crowdtestsdk.widgets.pulltorefreshandload.PullToRefreshLayout_ry;
import com.hihonor.crowdtestsdk.widgets.pulltorefreshandload.PullableListView_ry;
import com.huawei.androidcommon.utils.AndroidUtils;
import com.huawei.androidcommon.utils.NetworkUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * instruction table
 */
@NBSInstrumented
public class PersonalInstructionActivity extends BaseViewTitleActivity {
    public static PersonalInstructionActivity instance = new PersonalInstructionActivity();
    public NBSTraceUnit _nbs_trace;
    public InstructionAdapter adapter;
    /**
     * all issue listview
     */
    public PullableListView_ry mAllInstructionListView;
    public PullToRefreshLayout_ry mAllInstructionLayout;

    public LoadInstructionTask loadTask;
    /**
     * getInstructionFromLocal replaces this reference before the adapter is built. After that,
     * onPostExecute only clears and refills it in place, so the adapter and the click listener
     * keep working on the same object.
     */
    public List<InstructionItem> instructionItemList = new ArrayList<InstructionItem>();
    /**
     * Message code for the auto-refresh; refreshHandler never looks at what, so any message it
     * receives runs the same check.
     */
    public int AUTO_REFRESH = 0;

    /**
     * 空的界面
     */
    public LinearLayout emptyView;

    public ImageView titleBarImage;
    public TextView titleBarText;

    @Override
    public void setLayoutView() {

        // sendMessage only queues the message, so the refresh check runs after this callback
        // returns, not before setContentView.
        Message message = Message.obtain();
        message.what = AUTO_REFRESH;
        refreshHandler.sendMessage(message);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_instruction_ry);
    }

    @Override
    public void initView() {
        super.initView();
        titleBarImage = this.findViewById(R.id.title_bar_image);
        titleBarText = this.findViewById(R.id.title_bar_text);

        mAllInstructionLayout = this.findViewById(R.id.instruction_all_issue_list_layout);
        mAllInstructionListView = this.findViewById(R.id.instruction_all_issue_list_view);

        emptyView = findViewById(R.id.instruction_empty_layout);
        TextView tvEmpty = this.findViewById(R.id.tv_instruction_no_data);
        tvEmpty.setTextColor(getResources().getColor(R.color.color_text_title_gray));
    }

    @Override
    public void initData() {
        super.initData();
        startWork();
    }

    /**
     * Reads the local copy before the list view is built, so the first screen shows the stored
     * rows without waiting for the network.
     */
    public void startWork() {
        titleBarImage.setImageResource(R.drawable.titlebar_personal_instruction);
        titleBarText.setText(R.string.text_user_manual_title);

        getInstructionFromLocal();
        initInstructionListView();
    }

    private void getInstructionFromLocal() {
        // Empties the old list object before the reference is swapped for the one just read.
        instructionItemList.clear();
        instructionItemList = HttpInstructionAccess.getInstructionsFromLocal();
    }

    /**
     * getIssueFromWeb
     *
     * @param isDropDown true for pull-down refresh, false for load more
     */
    private void getInstructionFromWeb(boolean isDropDown) {
        // A new task starts only when none exists yet or the last one has finished, so a pull
        // during a running load starts nothing.
        if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            // The current row count decides how many pages a load-more fetches.
            loadTask = new LoadInstructionTask(instructionItemList.size(), isDropDown);
            // THREAD_POOL_EXECUTOR runs the task in parallel with other AsyncTasks instead of on
            // the default serial queue.
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * initAllInstructionListView
     */
    private void initInstructionListView() {
        // BOTH turns on both gestures handled below: pull-down to refresh and pull-up to load
        // more.
        mAllInstructionListView.setMode(Mode.BOTH);
        mAllInstructionLayout.setOnRefreshListener(new PullToRefreshLayout_ry.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout_ry pullToRefreshLayout) {
                // The empty view is hidden while loading; onPostExecute calls isShowEmptyView to
                // show it again if the list is still empty.
                emptyView.setVisibility(View.GONE);
                try {
                    L.d("BETACLUB_SDK_ALL",
                            "[PersonalInstructionActivity.initIssueListView]onPullUpToRefresh!");
                    getInstructionFromWeb(false);
                } catch (Exception e) {
                    L.e("BETACLUB_SDK_ALL",
                            "[PersonalInstructionActivity.initIssueListView]onPullUpToRefresh Exception!");
                }
            }

            @Override
            public void onRefresh(PullToRefreshLayout_ry pullToRefreshLayout) {
                emptyView.setVisibility(View.GONE);
                try {
                    L.d("BETACLUB_SDK_ALL",
                            "[PersonalInstructionActivity.initIssueListView]onPullDownToRefresh!");
                    getInstructionFromWeb(true);
                } catch (Exception e) {
                    L.e("BETACLUB_SDK_ALL",
                            "[PersonalInstructionActivity.initIssueListView]onPullDownToRefresh Exception!");
                }
            }
        });
        adapter = new InstructionAdapter(this, instructionItemList);
        mAllInstructionListView.setAdapter(adapter);

        mAllInstructionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The enter and exit calls bracket the click for NBS action tracing.
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // position indexes the same list the adapter shows, so the tapped row and the item
                // match.
                InstructionItem instructionItem = instructionItemList.get(position);
                Intent intent = new Intent(PersonalInstructionActivity.this, InstructionShowActivity.class);
                // Pins the explicit intent to this app's package.
                intent.setPackage(getPackageName());
                // InstructionShowActivity reads the item back under this same key.
                intent.putExtra("instructionItem", instructionItem);
                startActivity(intent);
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        // Sets the empty view for the locally read rows before any web load has run.
        isShowEmptyView();
    }

    /**
     * Determine whether to display the empty page
     */
    private void isShowEmptyView() {
        // Does nothing when the layout has no empty view.
        if (null != emptyView) {
            if (instructionItemList.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * updateIssueListView
     */
    private void updateIssueListView() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(PersonalInstructionActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(PersonalInstructionActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(PersonalInstructionActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(PersonalInstructionActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(PersonalInstructionActivity.class.getName());
        super.onStop();
    }

    /**
     * Created on the thread that constructs the activity and bound to that thread's looper.
     */
    public Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both checks must pass. The stored time is updated right after the refresh starts, so
            // later openings see the new time when getInsLastRefreshTimeState runs.
            if (NetworkUtils.a(PersonalInstructionActivity.this) && TimePreferenceUtils
                    .getInsLastRefreshTimeState(PersonalInstructionActivity.this)) {
                mAllInstructionLayout.autoRefresh();
                TimePreferenceUtils.updateInInsLastRefreshTime(PersonalInstructionActivity.this);
            }
        }
    };

    /**
     * LoadInstructionTask
     */
    public class LoadInstructionTask extends AsyncTask<Void, Void, String[]> {
        /**
         * Fixed for the task's lifetime: isDropDown chooses between a fresh first page and a
         * page-by-page reload, and currentListSize is the row count when the pull began.
         */
        public boolean isDropDown = true;
        /**
         * Page length, used only to work out how many pages a load-more requests.
         */
        public int pageSize = 15;
        public int currentListSize = 0;
        /**
         * Carries the rows from doInBackground to onPostExecute, since the String[] result is
         * never used.
         */
        public List<InstructionItem> instructionItems = new ArrayList<InstructionItem>();

        public LoadInstructionTask(int currentListSize, boolean isDropDown) {
            this.currentListSize = currentListSize;
            this.isDropDown = isDropDown;
        }

        @Override
        public String[] doInBackground(Void... params) {
            L.d("BETACLUB_SDK_ALL",
                    "[PersonalInstructionActivity.LoadInstructionTask.doInBackground]Start");
            // Only the exact zh and CN pair maps to zh_CN; every other locale, including zh with
            // another country or with none, asks for en_US.
            Locale locale = AndroidUtils.b(PersonalInstructionActivity.this);
            String language = null;
            if ("zh".equals(locale.getLanguage()) && "CN".equals(locale.getCountry())) {
                language = "zh_CN";
            } else {
                language = "en_US";
            }
            if (isDropDown) {
                // A pull-down requests only page 1.
                instructionItems = HttpInstructionAccess
                        .getInstructionListFromWeb(1, language);
                // An empty result skips the write and leaves the stored rows in place.
                if (!instructionItems.isEmpty()) {
                    HttpInstructionAccess.writeInstructionListToLocal(instructionItems);
                }
            } else {
                // With fewer rows than one page, page 1 alone covers them.
                if (currentListSize < pageSize) {
                    instructionItems = HttpInstructionAccess
                            .getInstructionListFromWeb(1, language);
                } else {
                    // Fetches one page more than the full pages already shown, in order, and
                    // appends them: 15 rows gives (15+15)/15 = 2 pages, 29 rows gives 44/15 = 2,
                    // and 30 rows gives 3.
                    int n = (currentListSize + pageSize) / pageSize;
                    for (int i = 0; i < n; i++) {
                        instructionItems.addAll(HttpInstructionAccess
                                .getInstructionListFromWeb(i + 1, language));
                    }
                }
                if (!instructionItems.isEmpty()) {
                    HttpInstructionAccess.writeInstructionListToLocal(instructionItems);
                }
            }

            // The list shown is always the local store as read after any write, not the fetched
            // rows themselves.
            instructionItems = HttpInstructionAccess.getInstructionsFromLocal();

            return null;
        }

        @Override
        public void onPostExecute(String[] result) {
            try {
                // Refilled in place so the adapter's reference stays valid.
                instructionItemList.clear();
                instructionItemList.addAll(instructionItems);
                updateIssueListView();
                // Ends the spinner that matches the gesture that started this task.
                if (isDropDown) {
                    mAllInstructionLayout.refreshFinish(0);
                    L.d("BETACLUB_SDK_ALL",
                            "[PersonalInstructionActivity.LoadInstructionTask.onPostExecute]dropListView.onDropDownComplete");
                } else {
                    mAllInstructionLayout.loadMoreFinish(0);
                    L.d("BETACLUB_SDK_ALL",
                            "[PersonalInstructionActivity.LoadInstructionTask.onPostExecute]dropListView.onBottomComplete");
                }
            } catch (Exception e) {
                L.e("BETACLUB_SDK_ALL",
                        "[LoadInstructionTask.onPostExecute] Error!", e);
            }
            // isShowEmptyView sits outside the try, so the empty view is updated even when
            // refilling the list throws.
            super.onPostExecute(result);
            isShowEmptyView();
        }
    }
}
