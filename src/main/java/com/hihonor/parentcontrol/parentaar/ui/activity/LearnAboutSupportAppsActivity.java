/*
 * Shows a list of apps for the cached account. The presenter is asked for app usage and reports
 * back through the AppListView callbacks. onCreate reads the user and IM ids, onCreatePresenter
 * builds the presenter, and initView inflates the layout, starts the query, shows a progress view
 * and attaches an adapter built over appList. loadAppEnd swaps the list contents and hides the
 * progress view, while refreshIcon patches one entry's icon and refreshes its row. Lifecycle and
 * input methods also report to the NBS instrumentation hooks.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.AppInfo2;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.presenter.SupportMinorsPresenter;
import com.hihonor.parentcontrol.parentaar.presenter.interfaces.Registrable;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.ui.adapter.AppListAdapter;
import com.hihonor.parentcontrol.parentaar.view.AppListView;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.hwsubheader.widget.HwSubHeader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class LearnAboutSupportAppsActivity extends BaseActivity2 implements AppListView {
    private HwSubHeader mSubHeader;

    private HwRecyclerView mRecyclerView;

    private SupportMinorsPresenter presenter;

    private String userId;

    private String imId;

    private AppListAdapter appListAdapter;

    private View progressView;

    /**
     * Kept as one instance for the activity's life: loadAppEnd clears and refills it rather than
     * replacing it, and refreshIcon searches it by package name.
     */
    private final List<AppInfo2> appList = new ArrayList<>();

    /**
     * Null-safe, so it works even when bindProgressView never ran because initView returned early.
     */
    private void setProgressVisible(boolean state) {
        if (progressView != null) {
            progressView.setVisibility(state ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void refreshIcon(String pkg, Drawable icon) {
        // Empty package names and null icons are ignored; otherwise only the first entry whose
        // package matches receives the icon.
        if (TextUtils.isEmpty(pkg) || icon == null) {
            return;
        }
        // Adapter position is offset by one relative to the list index
        int i = 0;
        for (int i2 = 0;
             i2 < appList.size(); i2++) {
            AppInfo2 appInfo = appList.get(i2);
            if (appInfo.getPackageName().equals(pkg)) {
                Logger2.info("LearnAboutSupportAppsActivity", "refreshIcon update icon");
                i = i2 + 1;
                appInfo.setIcon(icon);
                break;
            }
        }
        // If no entry matched, i stays 0 and row 0 is notified anyway. Example: a match at list
        // index 2 sets i to 3, so adapter row 3 is refreshed.
        appListAdapter.notifyItemChanged(i);
    }

    @Override
    public void loadAppEnd(@NonNull ArrayList<AppInfo2> apps) {
        Logger2.info("LearnAboutSupportAppsActivity", "loadAppEnd");
        setProgressVisible(false);
        appList.clear();
        appList.addAll(apps);
        RecyclerView.Adapter<?> adapter = appListAdapter;
        // The adapter is null when initView returned early or a result arrives before initView
        // creates it; the list is still refilled in that case.
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    private void bindProgressView() {
        progressView = findViewById(R.id.progress_view);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Reports the touch to the instrumentation before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void initView() {
        setContentView(R.layout.support_minors_root_layout);
        HwSubHeader hwSubHeader = (HwSubHeader) findViewById(R.id.support_apps_header);
        this.mSubHeader = hwSubHeader;
        // Without the sub-header nothing else is set up: no query starts, no progress view is
        // bound and the adapter stays null.
        if (hwSubHeader == null) {
            return;
        }
        this.mRecyclerView = (HwRecyclerView) hwSubHeader.findViewById(R.id.hwsubheader_recyclerview);
        bindHnBlurBasePattern(this.mRecyclerView, 1);
        // The query starts before the adapter exists, which is why loadAppEnd checks for a null
        // adapter.
        presenter.queryAppUsage(this, this.userId, this.imId);
        bindProgressView();
        setProgressVisible(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 1 is LinearLayoutManager.VERTICAL, giving a top-to-bottom list.
        layoutManager.setOrientation(1);
        this.mSubHeader.setLayoutManager(layoutManager);
        AppListAdapter appListAdapter2 = new AppListAdapter(this.appList, this);
        this.appListAdapter = appListAdapter2;
        this.mSubHeader.setAdapter(appListAdapter2);
        this.mSubHeader.setIsStick(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // Begin and end hooks bracket super.onCreate; the other lifecycle methods below follow the
        // same pattern.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // The ids are cached before super.onCreate, so they are already set if the base class runs
        // initView during that call; initView passes them to queryAppUsage.
        this.userId = AccountLoginClient.getInstance().getCacheUserId();
        this.imId = AccountLoginClient.getInstance().getCacheImId();
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    @NonNull
    public Registrable onCreatePresenter() {
        SupportMinorsPresenter supportMinorsPresenter = new SupportMinorsPresenter(this);
        // Kept in a field because initView uses it to start the app-usage query.
        this.presenter = supportMinorsPresenter;
        return supportMinorsPresenter;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
