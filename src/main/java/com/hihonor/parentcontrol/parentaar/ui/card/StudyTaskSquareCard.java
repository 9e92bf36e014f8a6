/*
 * Renders a card listing task-square tasks in a RecyclerView, or a description with an add-task
 * button when there are none. A SquareTaskState from refresh is kept in taskEvent. bindTaskData
 * applies it only after makeContentView has inflated the layout and set viewReady; makeContentView
 * then replays it, so refresh may arrive first. The view-all link and the add-task button each
 * report an action through DataUtils and open an IEduApi page with the bound account's ids; the
 * add page also receives a grade. The card's own click only logs.
 */
package com.hihonor.parentcontrol.parentaar.ui.card;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.edu.IEduApi;
import com.hihonor.magichome.edu.bean.SquareTask;
import com.hihonor.parentcontrol.parentaar.ParentControlClientUtil;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.data.study.SquareTaskState;
import com.hihonor.parentcontrol.parentaar.eventmanager.BaseEvent2;
import com.hihonor.parentcontrol.parentaar.helper.ExportInterfaceHelper;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.ui.adapter.StudyTaskSquareAdapter;
import com.hihonor.parentcontrol.parentaar.ui.holder.CardBuilder;
import com.hihonor.parentcontrol.parentaar.utils.DataUtils;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;
import com.hihonor.parentcontrol.parentaar.utils.UiUtils2;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class StudyTaskSquareCard extends BaseCard {
    private static final String TAG = "StudyTaskSquareCard";

    private HwRecyclerView taskRecycler;

    private HwTextView descText;

    private HwButton addTaskButton;

    private HwTextView viewAllText;

    private Context context;

    private CardBuilder cardHolder;

    /**
     * Backing list handed to each new adapter; bindTaskData clears and refills this same instance
     * on every bind.
     */
    private List<SquareTask> tasks = new ArrayList<>();

    /**
     * Last event from refresh, replayed by makeContentView once the view exists.
     */
    private SquareTaskState taskEvent;

    // Set once the content view is inflated; a refresh before that only keeps the event
    private boolean viewReady = false;

    /**
     * Finds the views and wires the two click handlers. Every lookup is null-checked, so a layout
     * missing a view only skips that part, and a null context skips everything.
     */
    private void initViews(View view) {
        if (context == null) {
            Logger2.error(TAG, "initView -> get null context");
            return;
        }
        taskRecycler = view.findViewById(R.id.recycler_task_square);
        if (taskRecycler != null) {
            // Both scroll directions are disabled so the list never scrolls inside the card; the
            // constructor also raises the holder's max height to Integer.MAX_VALUE.
            taskRecycler.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }

                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            });
        }
        View appUsageView = view.findViewById(R.id.ll_study_task_square);
        if (appUsageView != null) {
            HwImageView mAppUsageHwImg = appUsageView.findViewById(R.id.study_hwimg);
            if (mAppUsageHwImg != null) {
                mAppUsageHwImg.setBackground(
                        UiUtils2.createIconDrawable(context, R.drawable.icsvg_public_tag_filled));
            }
            com.hihonor.uikit.hwtextview.widget.HwTextView studyTvDesc = appUsageView.findViewById(R.id.stduy_hwtv);
            if (studyTvDesc != null) {
                studyTvDesc.setText(cardTitle);
            }
        }
        descText = view.findViewById(R.id.task_square_tv_desc);
        addTaskButton = view.findViewById(R.id.task_square_btn_add_task_empty);
        viewAllText = view.findViewById(R.id.task_square_view_all);
        if (viewAllText != null) {
            viewAllText.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Enter and exit instrumentation calls are paired on every return path, in
                        // this handler and in the add-task one.
                        NBSActionInstrumentation.onClickEventEnter(view);
                        BindingAccount curBindAccountInfo =
                            AccountLoginClient.getInstance().getCurBindAccountInfo();
                        if (curBindAccountInfo == null) {
                            Logger2.error(TAG, "onItemClick-> curBindAccountInfo is null");
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("bindUserId", curBindAccountInfo.getBindingUserId());
                        bundle.putString("imId", curBindAccountInfo.getImId());
                        IEduApi eduApi = ParentControlClientUtil.getInstance().getEduApi();
                        if (eduApi == null) {
                            Logger2.info(TAG, "eduApi == null");
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        // The action is reported only when navigation will follow, after the
                        // account and eduApi checks have passed.
                        DataUtils.reportTaskSquareAction("view_all_button");
                        eduApi.navigatePage("task_square_my_task", bundle);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
        }

        if (addTaskButton != null) {
            addTaskButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view);
                        BindingAccount curBindAccountInfo =
                            AccountLoginClient.getInstance().getCurBindAccountInfo();
                        if (curBindAccountInfo == null) {
                            Logger2.error(TAG, "onItemClick-> curBindAccountInfo is null");
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("bindUserId", curBindAccountInfo.getBindingUserId());
                        bundle.putString("imId", curBindAccountInfo.getImId());
                        // The grade is looked up from the same user id and IM id that go into the
                        // bundle.
                        bundle.putInt("grade", ExportInterfaceHelper.getGrade(
                                curBindAccountInfo.getBindingUserId(),
                                curBindAccountInfo.getImId()));
                        IEduApi eduApi = ParentControlClientUtil.getInstance().getEduApi();
                        if (eduApi == null) {
                            Logger2.info(TAG, "eduApi == null");
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        DataUtils.reportTaskSquareAction("add_task_button");
                        eduApi.navigatePage("task_square_add_task", bundle);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
        }
    }

    /**
     * 刷新Card的抽象方法
     *
     * @param event 刷新需要传递的数据参数
     */
    @Override
    public void refresh(BaseEvent2 event) {
        Logger2.debug(TAG, "refresh StudyTaskSquareCard");
        // Events of another type are ignored and the previously stored event is kept.
        if (!(event instanceof SquareTaskState)) {
            return;
        }
        // Stored even before inflation, so makeContentView can draw it later.
        taskEvent = (SquareTaskState) event;
        bindTaskData(taskEvent);
    }

    /**
     * Does nothing until the view is ready. A null event or isEnabled() true shows the empty
     * state. Otherwise the tasks are copied into the shared list, visibility is chosen by whether
     * that list is empty, and a fresh adapter is set.
     */
    private void bindTaskData(SquareTaskState taskSquareEvent) {
        if (!viewReady) {
            Logger2.warn(TAG, "updateCard -> init not finish");
            return;
        }
        if (taskSquareEvent == null || taskSquareEvent.isEnabled()) {
            Logger2.error(TAG, "updateCard -> get null appListEvent or null list");
            showDefaultEmptyCard();
            return;
        }
        if (tasks == null) {
            tasks = new ArrayList<>();
        }
        tasks.clear();
        // getSquareTasks must not return null, since ArrayList.addAll throws NullPointerException
        // on a null collection.
        tasks.addAll(taskSquareEvent.getSquareTasks());
        updateVisibility(tasks);
        loadTaskAdapter(tasks);
    }

    /**
     * The first argument controls the empty-state views (description and add button), and the
     * second the list views (recycler and view-all link); each missing view is skipped.
     */
    private void setCardVisibility(int gone, int visible) {
        if (this.descText != null) {
            this.descText.setVisibility(gone);
        }
        if (addTaskButton != null) {
            addTaskButton.setVisibility(gone);
        }

        if (this.taskRecycler != null) {
            this.taskRecycler.setVisibility(visible);
        }
        if (viewAllText != null) {
            viewAllText.setVisibility(visible);
        }
    }

    /**
     * A new adapter is built on every bind instead of notifying the old one; with no context,
     * nothing is set.
     */
    private void loadTaskAdapter(List<SquareTask> taskList) {
        if (context == null) {
            Logger2.warn(TAG, "loadAppUsageData failed, mContext is null.");
            return;
        }
        StudyTaskSquareAdapter taskSquareAdapter = new StudyTaskSquareAdapter(context, taskList);
        if (taskRecycler != null) {
            taskRecycler.setAdapter(taskSquareAdapter);
        }
    }

    /**
     * With a null holder or context the constructor returns early, leaving the context, title and
     * sort order unset.
     */
    public StudyTaskSquareCard(CardBuilder holder, Context context) {
        super(holder);
        if (holder == null || context == null) {
            Logger2.error(TAG, "StudyCalendarCard -> null para");
            return;
        }
        this.context = context;
        this.cardHolder = holder;
        this.cardTitle = context.getString(R.string.assistant_task_square);
        holder.setIconRes(R.drawable.icsvg_icon_task_square)
                .setFlags(4096)
                .setTitle(cardTitle);
        holder.setMinHeight(0);
        holder.setMaxHeight(2147483647);
        loadSortOrder();
    }

    /**
     * Reads the stored position scoped to the cached user and IM ids and keyed by the default
     * string of the task-square title; it falls back to 2, where the study duration card falls
     * back to 1.
     */
    @Override
    public void loadSortOrder() {
        String cacheUserId = AccountLoginClient.getInstance().getCacheUserId();
        String cacheImId = AccountLoginClient.getInstance().getCacheImId();
        sortOrder = SharedPreferencesUtils.getIntValueByUserId(context, cacheUserId, cacheImId,
                SharedPreferencesUtils.getDefaultString(context, R.string.assistant_task_square),
                2);
    }

    /**
     * Shows the description and add-task button and hides the list and view-all link.
     */
    private void showDefaultEmptyCard() {
        Logger2.info(TAG, "initDefaultEmptyCard -> start init");
        setCardVisibility(View.VISIBLE, View.GONE);
    }

    /**
     * A null or empty task list gives the empty state even when the event itself was non-null and
     * not flagged.
     */
    private void updateVisibility(List<SquareTask> list) {
        if ((list == null) || (list.isEmpty())) {
            setCardVisibility(View.VISIBLE, View.GONE);
        } else {
            setCardVisibility(View.GONE, View.VISIBLE);
        }
    }

    @Nullable
    @Override
    public View makeContentView() {
        LayoutInflater inflater = getInflater();
        if (inflater == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.item_study_task_square, null);
        // From here on the inflated view's context replaces the one given to the constructor.
        context = view.getContext();
        initViews(view);
        // Set before bindTaskData so the replay below is not rejected; a null taskEvent yields the
        // empty state.
        viewReady = true;
        bindTaskData(taskEvent);
        return view;
    }

    /**
     * 当Card被点击时的回调
     *
     * @param view 当前的按钮view
     */
    @Override
    public void onClick(View view) {
        // The card body only logs, and only when a context exists and a cached user id is present;
        // navigation happens only through the view-all link and the add-task button.
        NBSActionInstrumentation.onClickEventEnter(view);
        // 判单context是否存在 判断用户是否登录成功
        if (context != null && !TextUtils.isEmpty(AccountLoginClient.getInstance().getCacheUserId())) {
            Logger2.debug(TAG, "onClick");
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
