/*
 * Provides an abstract fragment that shows an app-usage list with today, yesterday and weeks
 * toggle buttons and an empty-state view. onCreate captures the activity as context. onCreateView
 * inflates the layout, binds the views, syncs the toggles and asks the subclass for a delayed
 * first refreshData. Each click updates the shared buttonState, re-syncs the toggles and requests
 * an immediate refresh. Subclasses then supply an adapter through setAdapter and report results
 * through showEmptyOrListData or notifyData.
 */
package com.hihonor.parentcontrol.parentaar.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtoggle.widget.HwToggleButton;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

/**
 * 应用使用情况页面Fragment基类
 *
 */
@NBSInstrumented
public abstract class BaseAppUsageFragment extends Fragment implements View.OnClickListener {
    /**
     * These codes are the only values refreshButtonCheckState accepts for buttonState; any other
     * value is reset to TODAY_BUTTON_CODE.
     */
    public static final int TODAY_BUTTON_CODE = 0;
    public static final int YESTERDAY_BUTTON_CODE = 1;
    public static final int WEEKS_BUTTON_CODE = 2;

    /**
     * Set to the host activity in onCreate. onCreateView refuses to build a view while it is null,
     * and initView uses it to build the layout manager.
     */
    protected Context context;

    /**
     * 首次刷新数据的延时（毫秒）
     */
    private static final int LOADING_DELAY_MS = 1000;

    private static final String TAG = "BaseAppUsageFragment";

    /**
     * Written by showEmptyOrListData and read later by the posted runnable, so the runnable
     * applies whatever value is current when it runs.
     */
    protected boolean mIsEmpty = true;

    protected int buttonState = TODAY_BUTTON_CODE;

    private View mEmptyView;
    private HwRecyclerView mRecyclerView;

    private HwToggleButton mTodayButton;

    private HwToggleButton mYesterdayButton;

    private HwToggleButton mWeeksButton;

    private LinearLayoutManager mLayoutManager;

    /**
     * The views are used directly after lookup, so the layout must contain all five ids. Listeners
     * are registered before the first refresh so the buttons respond at once.
     */
    private void initView(View root) {
        if (root == null) {
            Logger2.error(TAG, "initView -> view is null");
            return;
        }

        mRecyclerView = root.findViewById(R.id.app_stat_recycle);
        mEmptyView = root.findViewById(R.id.empty_view);

        mTodayButton = root.findViewById(R.id.today_button);
        mYesterdayButton = root.findViewById(R.id.yesterday_button);
        mWeeksButton = root.findViewById(R.id.weeks_button);

        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mTodayButton.setOnClickListener(this);
        mYesterdayButton.setOnClickListener(this);
        // The yesterday toggle is hidden, so users can choose only today or weeks. Its listener
        // stays registered, and YESTERDAY_BUTTON_CODE can still be set from code.
        mYesterdayButton.setVisibility(View.GONE);
        mWeeksButton.setOnClickListener(this);
        // The toggles are synced to buttonState before the first refresh, so a restored or
        // subclass-set state is reflected at once.
        refreshButtonCheckState();

        // The first load waits LOADING_DELAY_MS (1000 ms); clicks in onClick request a refresh
        // with a delay of 0.
        refreshData(buttonState, LOADING_DELAY_MS);
    }

    public abstract void refreshData(int buttonState, int delayTime);

    /**
     * 通知列表数据已变化
     */
    public void notifyData() {
        // The adapter is null until a subclass calls setAdapter, so calling this earlier does
        // nothing.
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // The click-exit hook is called before the early return so every enter call is matched by
        // an exit.
        if (view == null) {
            Logger2.error(TAG, "onClick -> get null view");
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int clickId = view.getId();
        if (clickId == R.id.today_button) {
            Logger2.info(TAG, "onClick -> today");
            buttonState = TODAY_BUTTON_CODE;
        } else if (clickId == R.id.yesterday_button) {
            Logger2.info(TAG, "onClick -> yesterday");
            buttonState = YESTERDAY_BUTTON_CODE;
        } else if (clickId == R.id.weeks_button) {
            Logger2.info(TAG, "onClick -> weeks");
            buttonState = WEEKS_BUTTON_CODE;
        } else {
            // An unknown id leaves buttonState unchanged, but the toggles are still re-synced and
            // a refresh is still requested.
            Logger2.warn(TAG, "onClick -> get illegal viewId");
        }
        refreshButtonCheckState();

        refreshData(buttonState, 0);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before onCreateView, whose null check depends on the value captured here.
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // Returning null leaves the fragment without a view. The view fields stay null, so the
        // null-guarded methods below then do nothing.
        if (inflater == null || context == null) {
            Logger2.error(TAG, "onCreateView -> get null params");
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return null;
        }
        View root = inflater.inflate(R.layout.fragment_base_app_usage, container, false);
        initView(root);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return root;
    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @NBSInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);

        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);

        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    @NBSInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * All three toggles are cleared and then exactly one is checked. For example, buttonState 5
     * falls to the else branch, which checks today and resets the state to 0. The method does
     * nothing before initView has found the buttons.
     */
    public void refreshButtonCheckState() {
        if (mTodayButton == null || mYesterdayButton == null || mWeeksButton == null) {
            return;
        }
        mTodayButton.setChecked(false);
        mYesterdayButton.setChecked(false);
        mWeeksButton.setChecked(false);
        if (buttonState == TODAY_BUTTON_CODE) {
            mTodayButton.setChecked(true);
        } else if (buttonState == YESTERDAY_BUTTON_CODE) {
            mYesterdayButton.setChecked(true);
        } else if (buttonState == WEEKS_BUTTON_CODE) {
            mWeeksButton.setChecked(true);
        } else {
            Logger2.error(TAG, "refreshButtonCheckState -> get illegal button state");
            mTodayButton.setChecked(true);
            buttonState = TODAY_BUTTON_CODE;
        }
    }

    /**
     * Call this only after onCreateView has run initView, because mRecyclerView is assigned there.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * The flag is stored at once, but the views change only when the runnable runs. For example,
     * calling (true, 1000) and then (false, 0) shows the list twice, because the delayed runnable
     * also reads false. The no-argument Handler uses the calling thread's Looper, so this must be
     * called on a thread that has one, such as the main thread.
     */
    public void showEmptyOrListData(boolean isEmpty, int delayTime) {
        mIsEmpty = isEmpty;
        new Handler().postDelayed(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // The empty view and the list always get opposite visibility.
                showEmptyView(mIsEmpty);
                showListView(!mIsEmpty);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, delayTime);
    }

    public void showEmptyView(boolean showEmpty) {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
        }
    }

    public void showListView(boolean showList) {
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(showList ? View.VISIBLE : View.GONE);
        }
    }
}
