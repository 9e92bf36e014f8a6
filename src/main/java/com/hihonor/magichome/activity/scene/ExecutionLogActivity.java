/*
 * Shows a home's scene execution history as a paged list grouped by day, with an optional date
 * filter and pull-to-refresh / load-more. getData copies the shared pageNum and date into one
 * reused PagingRequest and asks SceneDataViewModel for a page. Results come back through the
 * LiveData observers set up in initData and go to handleData or showErrorView. handleData either
 * replaces the list or appends to it, joining day groups that span two pages. Each day row hosts
 * its own nested adapter of entries, and entries that did not succeed expand into per-action lines
 * built by buildActionText.
 */
package com.hihonor.magichome.activity.scene;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.adapter.DataBingViewHolder;
import com.hihonor.magichome.adapter.ExecutionLogRecyclerAdapter;
import com.hihonor.magichome.databinding.ActivityExecutionLogBinding;
import com.hihonor.magichome.databinding.ItemExecutionLogBinding;
import com.hihonor.magichome.databinding.ItemExecutionLogLayoutBinding;
import com.hihonor.magichome.scene.SceneDataViewModel;
import com.hihonor.magichome.scene.data.DaySceneLog;
import com.hihonor.magichome.scene.data.DaySceneLogItem;
import com.hihonor.magichome.scene.data.ListData;
import com.hihonor.magichome.scene.data.PagingRequest;
import com.hihonor.magichome.scene.data.SceneLog;
import com.hihonor.magichome.scene.ui.detail.SceneDetailActivity;
import com.hihonor.magichome.utils.DataUtil;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.date.BottomDateDialog;
import com.hihonor.magichome.widget.date.utils.CalendarUtils;
import com.hihonor.magichome.widget.refresh.HiOnRefreshLoadMoreListener;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 执行记录
 */
@NBSInstrumented
public class ExecutionLogActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned in setContentView; every other method reads views through it, so it must be set
     * first.
     */
    public ActivityExecutionLogBinding binding;
    /**
     * Handed to the outer adapter in initAdapter; handleData appends to it directly before
     * notifying the adapter, so it must stay the adapter's backing list.
     */
    public List<SceneLog> sceneLogs;
    public ExecutionLogRecyclerAdapter<SceneLog> adapter;
    /**
     * One-based page index shared by all loading paths: refresh and date selection reset it to 1,
     * load-more increments it before getData, and the observers use "== 1" to tell a first-page
     * failure (empty view) from a later-page failure (toast).
     */
    public int pageNum = 1;

    public int pageSize = 10;
    public BottomDateDialog dateDialog;
    public SceneDataViewModel viewModel;

    public PagingRequest pagingRequest;
    /**
     * Date filter sent with each query; set by the date dialog and cleared to null by
     * pull-to-refresh.
     */
    public String date;
    /**
     * Indexed by the day-of-week value CalendarUtils returns for each log date.
     */
    public String[] weekNames;
    public final String source = "1";

    /**
     * Inflates through data binding so the generated binding is available to initView and
     * initData.
     */
    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_execution_log);
    }

    @Override
    public int getResId() {
        return 0;
    }

    /**
     * Trace calls bracket super.onCreate so the monitoring agent measures the base activity's
     * creation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(ExecutionLogActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The app-bar confirm icon becomes a calendar button that opens the date dialog; its
     * accessibility label is only set on Android 10 (Q) and later.
     */
    @Override
    public void initView() {
        binding.appBar.setOkIconVisible(true);
        binding.appBar.setOkIcon(AppCompatResources.getDrawable(this, R.drawable.vector_drawable_select_date), v -> showDateDialog());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding.appBar.getOkIcon().setContentDescription(getString(R.string.filter_date));
        }
        initAdapter();

        setFullWidthPadding(R.id.activity_scene_log_recyclerView);
    }

    /**
     * Back reports an analytics click before finishing. The paging request keeps the page size and
     * the homeId passed to start; only page number and date change later.
     */
    @Override
    public void initData() {
        if (binding.appBar.getBackIcon() != null) {
            binding.appBar.getBackIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    HAUtil.reportClick("010001951", null, "titlebar_back");
                    finish();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        weekNames = getResources().getStringArray(R.array.week_array);
        pagingRequest = new PagingRequest();
        pagingRequest.setPageSize(pageSize);
        pagingRequest.setHomeId(IntentHelper.getStringExtra(getIntent(),"homeId"));

        // Observers are attached before loadFirstPage so the first query's result and errors reach
        // them.
        viewModel = new ViewModelProvider(this).get(SceneDataViewModel.class);
        viewModel.getErrorLiveData().observe(this, this::showErrorView);
        viewModel.getSceneLogLiveData().observe(this, (v) -> {
            // A null result on the first page means nothing to show; a null result on a later page
            // fails the instanceof check and is dropped.
            if(v==null && pageNum ==1){
                binding.refreshLayout.showEmptyView();
                return;
            }
            if (v instanceof ListData) {
                handleData((ListData) v);
            }
        });
        loadFirstPage();
    }

    @Override
    public void onErrorViewClick() {
        showNormalView();
    }

    /**
     * Handles the error code from the view model; null and "0" are treated as no error, and only
     * the progress bar is hidden.
     */
    private void showErrorView(String errorNo) {
        hideProgressBar();
        if (errorNo == null) {
            return;
        }
        if (!errorNo.equals("0")) {
            // On the first page there is nothing to fall back on, so the empty view replaces the
            // list. On later pages the loaded rows stay, a toast appears only when online, and
            // load-more is marked failed.
            if (pageNum == 1) {
                binding.refreshLayout.showEmptyView();
                return;
            }
            if (SysUtil.isNetworkConnected(this)) {
                ToastUtil.showErrorToast(mContext, ErrorUtil.getErrorMessage(errorNo, "scene"));
            }
            binding.refreshLayout.finishLoadMoreWithError();
        }
    }

    /**
     * When offline it only ends whichever refresh indicator is running, so the spinner does not
     * hang. Otherwise it sends the current pageNum and date; the answer arrives asynchronously
     * through the observers.
     */
    public final void getData() {
        if (!SysUtil.isNetworkConnected(this)) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.msg_no_network_connection));
            // state 1: refreshing, state 2: loading more
            if(binding.refreshLayout.getState()==1){
                binding.refreshLayout.finishRefresh();
            }else if(binding.refreshLayout.getState()==2){
                binding.refreshLayout.finishLoadMore();
            }
            return;
        }
        pagingRequest.setPageNum(pageNum);
        pagingRequest.setDate(date);
        viewModel.querySceneLogs(this, pagingRequest);
    }

    /**
     * State 2 means load-more, so the page is appended. Any other state replaces the list, because
     * it came from a first load, a refresh or a new date.
     */
    public final void handleData(ListData<SceneLog> v) {
        hideProgressBar();
        if (binding.refreshLayout.getState() == 2) {
            // If either side is empty, there is no boundary group to join, so the page is appended
            // as is.
            if (DataUtil.isEmpty(sceneLogs) || DataUtil.isEmpty(v.getList())) {
                adapter.addAll(v.getList());
            } else {
                // A day can be split across pages. Example: the shown list ends with day D holding
                // 3 entries, and the new page starts with day D holding 2 entries, then day E. D's
                // entries are moved into the existing group (now 5), the page's D group is
                // removed, and only E is appended.
                SceneLog log1 = sceneLogs.get(sceneLogs.size() - 1);
                SceneLog log2 = v.getList().get(0);
                if (log1 != null && log2 != null
                        && log1.getSceneLogDate().equals(log2.getSceneLogDate())) {
                    log1.getSceneLogList().addAll(log2.getSceneLogList());
                    v.getList().remove(0);
                    sceneLogs.addAll(v.getList());
                    adapter.notifyDataSetChanged();
                }
            }
            binding.refreshLayout.finishLoadMore();
        } else {
            if(v.getList()!=null){
                adapter.replaceAll(v.getList());
            }
            binding.refreshLayout.finishRefresh();
        }
        // The total across all pages decides empty versus content. Reaching the last page (pageNum
        // equal to pages) disables further load-more.
        if (v.getTotal() < 1) {
            binding.refreshLayout.showEmptyView();
        } else {
            binding.refreshLayout.showContentView();
            if (v.getPageNum() == v.getPages()) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * Offline it only warns and shows no progress bar. Otherwise the progress bar is shown until
     * handleData or showErrorView hides it. It does not reset pageNum; callers set it first.
     */
    public final void loadFirstPage() {
        if (!SysUtil.isNetworkConnected(this)) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.msg_no_network_connection));
            return;
        }
        showProgressBar();
        getData();
    }


    /**
     * Builds the outer adapter of day groups and wires pull-to-refresh and load-more to the shared
     * pageNum and date.
     */
    public final void initAdapter() {
        sceneLogs = new ArrayList<>();
        // 66: data binding variable id of the item layout
        adapter = new ExecutionLogRecyclerAdapter<SceneLog>(sceneLogs,
                R.layout.item_execution_log_layout, 66) {
            @Override
            public void bindItemData(DataBingViewHolder holder, SceneLog log, int position) {
                // The weekday label is recomputed from the log's date on every bind and stored on
                // the log before binding.
                log.setDateWeek(weekNames[CalendarUtils.getDayOfWeek(log.getSceneLogDate())]);
                bindItem(holder, log);
            }
        };
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((item, position) -> {
            // Tapping a day row only flips its expanded flag on the model.
            item.setHasExpand(!item.isHasExpand());
        });
        binding.refreshLayout.setOnRefreshLoadMoreListener(new HiOnRefreshLoadMoreListener() {

            @Override
            public void onRefresh() {
                // Refresh returns to the first page and also drops any date filter.
                pageNum = 1;
                date=null;
                getData();
            }

            @Override
            public void onLoadMore() {
                // pageNum is advanced before the request, and handleData treats the reply as an
                // append.
                pageNum++;
                getData();
            }
        });
    }

    /**
     * Binds one day group. The header toggles expansion, and a nested adapter lists the group's
     * own DaySceneLog list, so entries merged in by handleData appear here.
     */
    public final void bindItem(DataBingViewHolder holder, SceneLog sceneLog) {
        ItemExecutionLogLayoutBinding vb = (ItemExecutionLogLayoutBinding) holder.getBinding();
        vb.headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                sceneLog.setHasExpand(!sceneLog.isHasExpand());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // 19: data binding variable id of the item layout
        ExecutionLogRecyclerAdapter<DaySceneLog> adapter1 = new ExecutionLogRecyclerAdapter<DaySceneLog>(
                sceneLog.getSceneLogList(), R.layout.item_execution_log, 19) {
            @Override
            public void bindItemData(DataBingViewHolder holder1, DaySceneLog log, int position) {
                ItemExecutionLogBinding vb1 = (ItemExecutionLogBinding) holder1.getBinding();

                // The divider is hidden under the last entry of the day so the group does not end
                // with a line.
                if (position == sceneLog.getSceneLogList().size() - 1) {
                    vb1.dividerLine.setVisibility(View.INVISIBLE);
                } else {
                    vb1.dividerLine.setVisibility(View.VISIBLE);
                }
                // Result 1 needs no detail. Any other result shows one inflated line per action
                // under the entry.
                if (log.getSceneExecResult() == 1) {
                    vb1.detailLayout.setVisibility(View.GONE);
                } else {
                    vb1.detailLayout.setVisibility(View.VISIBLE);

                    int num = log.getActionExecLogList().size();

                    for (int i = 0; i < num; i++) {
                        DaySceneLogItem item = log.getActionExecLogList().get(i);
                        View view = LayoutInflater.from(holder1.itemView.getContext())
                            .inflate(R.layout.item_execution_log_info, null);
                        CharSequence text = buildActionText(item);
                        if (!TextUtils.isEmpty(text)) {
                            ((HwTextView) view.findViewById(R.id.item_execution_text_title)).setText(text);
                        }
                        vb1.infoContainer.addView(view);
                        // The scene id is stored as the view tag; the click handler reads it back
                        // to open the scene detail.
                        view.setTag(log.getSceneId());
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                if (v.getTag() != null) {
                                    if (!SysUtil.isNetworkConnected(ExecutionLogActivity.this)) {
                                        ToastUtil.showToast(mContext,
                                                getResources().getString(R.string.msg_no_network_connection));
                                        NBSActionInstrumentation.onClickEventExit();
                                        return;
                                    }
                                    // A sceneIsExist value of 0 means the scene was deleted, so a
                                    // toast is shown instead of opening the detail.
                                    if (log.getSceneIsExist() == 0) {
                                        ToastUtil.showToast(ExecutionLogActivity.this,
                                                getResources().getString(R.string.scene_does_not_exist));
                                        NBSActionInstrumentation.onClickEventExit();
                                        return;
                                    }
                                    Intent intent = new Intent(mContext, SceneDetailActivity.class);
                                    intent.putExtra("scene_id", v.getTag().toString());
                                    mContext.startActivity(intent);
                                }
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                        HwTextView stateText = view.findViewById(R.id.item_execution_text_result);
                        // Action result "1" shows the success text. "3", "2" and any other
                        // non-null value map to the not-executed, in-process and failed texts,
                        // with "-" and the failure reason appended when one is given. A null
                        // result hides the label.
                        String actionExecResult = item.getActionExecResult();
                        if (actionExecResult == null) {
                            stateText.setVisibility(View.GONE);
                        } else {
                            stateText.setVisibility(View.VISIBLE);
                            if (TextUtils.equals(actionExecResult, "1")) {
                                stateText.setText(getResources().getString(R.string.execution_succeed));
                            } else {
                                if (TextUtils.equals(actionExecResult, "3")) {
                                    stateText.setText(getResources().getString(R.string.scene_execution_not));
                                } else if (TextUtils.equals(actionExecResult, "2")) {
                                    stateText.setText(getResources().getString(R.string.in_process));
                                } else {
                                    stateText.setText(getResources().getString(R.string.execution_failed));
                                }
                                StringBuilder sb = new StringBuilder();
                                if (item.getExecFailedReason() != null) {
                                    sb.append("-");
                                    sb.append(item.getExecFailedReason());
                                }
                                stateText.append(sb);
                            }
                        }
                    }
                }
            }
        };
        // Tapping an entry checks the network first. Entries that did not succeed (result not 1)
        // only toggle their action details. Successful entries open the scene detail if the scene
        // still exists, after an analytics event with the scene id.
        adapter1.setOnItemClickListener((item, position) -> {
            if (!SysUtil.isNetworkConnected(ExecutionLogActivity.this)) {
                ToastUtil.showToast(mContext,
                        getResources().getString(R.string.msg_no_network_connection));
                return;
            }
            if (item.getSceneExecResult() != 1) {
                item.setHasExpand(!item.isHasExpand());
                return;
            }
            if (item.getSceneIsExist() == 0) {
                ToastUtil.showToast(ExecutionLogActivity.this,
                        getResources().getString(R.string.scene_does_not_exist));
                return;
            }
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("eventTag", "020000515");
            params.put("eventDesc", "itemClick");
            params.put("operName", "itemClick");
            params.put("sceneId", item.getSceneId());
            HAUtil.reportEvent(params);

            Intent intent = new Intent(mContext, SceneDetailActivity.class);
            intent.putExtra("scene_id", item.getSceneId());
            mContext.startActivity(intent);
        });
        vb.recyclerView.setAdapter(adapter1);
    }

    /**
     * The dialog is created once and reused. Its listener stores the chosen date and reloads from
     * page 1, so later loads keep that filter until a refresh clears it.
     */
    public final void showDateDialog() {
        HAUtil.reportClick("010001952",null,"titlebar_ok");
        if (dateDialog == null) {
            dateDialog = new BottomDateDialog(this);
            dateDialog.setOnDateSelectListener(date -> {
                this.date =date;
                pageNum=1;
                loadFirstPage();
            });
        }
        dateDialog.show();
    }

    /**
     * Opens the scene detail for a view whose tag holds a scene id; views with no tag are ignored.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getTag() != null) {
            if (!SysUtil.isNetworkConnected(this)) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.msg_no_network_connection));
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            Intent intent = new Intent(mContext, SceneDetailActivity.class);
            intent.putExtra("scene_id", v.getTag().toString());
            mContext.startActivity(intent);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Entry point; homeId becomes part of every paging request built in initData.
     */
    public static void start(Activity activity, @NonNull String homeId) {
        Intent intent = new Intent(activity, ExecutionLogActivity.class);
        intent.putExtra("homeId", homeId);
        activity.startActivity(intent);
    }

    /**
     * Builds the readable action line: an optional delay prefix, then text chosen by action type.
     */
    public final CharSequence buildActionText(DaySceneLogItem logItem) {
        StringBuilder builder = new StringBuilder();
        int delayTime = logItem.getDelayTime();
        if (logItem.getDelayTime() > 0) {
            // The delay is in seconds and is split into hours, minutes and seconds, skipping zero
            // parts. Example: 3725 gives hour 3725/3600 = 1, minute 125/60 = 2 and second 3725%60
            // = 5, followed by the "later" text.
            int hour = delayTime / 3600;
            int minute = delayTime % 3600 / 60;
            int second = delayTime % 60;
            if (hour > 0) {
                builder.append(hour).append(getResources().getString(R.string.hour));
            }
            if (minute > 0) {
                builder.append(minute).append(getResources().getString(R.string.minute));
            }
            if (second > 0) {
                builder.append(second).append(getResources().getString(R.string.second));
            }
            builder.append(getResources().getString(R.string.later));
        }
        // Type "1" runs another scene by name. Type "2" turns a scene on or off, depending on
        // whether innerSceneStatus is "1". Type "3" sends a message. Any other type shows the
        // message text alone.
        switch (logItem.getActionType()) {
            case "1":
                builder.append(getResources().getString(R.string.execute)).append(" ").append(logItem.getInnerSceneName());
                break;
            case "2":
                builder.append(TextUtils.equals(logItem.getInnerSceneStatus(), "1") ? getResources()
                        .getString(R.string.adddevice_enable_BT)
                        : getResources().getString(R.string.device_card_switch_off)).append(logItem.getInnerSceneName());
                break;
            case "3":
                builder.append(getResources().getString(R.string.scene_add_action_system_send_msg)).append(logItem.getMessage());
                break;
            default:
                builder.append(logItem.getMessage());
                break;
        }
        return builder;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The lifecycle overrides below only report to the monitoring agent around the matching super
     * call.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ExecutionLogActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ExecutionLogActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ExecutionLogActivity.class.getName());
        super.onStop();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ExecutionLogActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
}
