/*
 * Shows the personal page with three rows whose clicks pass HistoryActivity, RankingActivity or
 * PersonalInstructionActivity to ComponentUtils.a along with the host activity. onCreateView
 * reuses one cached rootView. onActivityCreated stores the host activity in context, subscribes to
 * EventBus and calls startWork, and onDestroy dismisses any dialog and unsubscribes. Two EventBus
 * handlers turn project lists and message summaries into counts saved in preferences, then switch
 * to the UI thread to post UpdateHomeIconEvent; onResume and startWork post the same event. The
 * remaining callbacks wrap the standard Fragment lifecycle in NBS trace calls.
 */
package com.hihonor.crowdtestsdk.personal.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.bases.ProjectItem;
import com.hihonor.crowdtestsdk.history.ui.HistoryActivity;
import com.hihonor.crowdtestsdk.history.ui.ProjectFragment;
import com.hihonor.crowdtestsdk.home.BaseFragment;
import com.hihonor.crowdtestsdk.http.api.HttpProjectAccess;
import com.hihonor.crowdtestsdk.notices.UpdateHomeIconEvent;
import com.hihonor.crowdtestsdk.personal.about.PersonalInstructionActivity;
import com.hihonor.crowdtestsdk.personal.vo.MeesageEvent;
import com.hihonor.crowdtestsdk.personal.vo.MessageVO;
import com.hihonor.crowdtestsdk.ranking.RankingActivity;
import com.hihonor.crowdtestsdk.utils.preference.MePreferenceUtils;
import com.hihonor.crowdtestsdk.utils.preference.SettingsPreferenceUtils;
import com.huawei.androidcommon.utils.ComponentUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@NBSInstrumented
public class MyFragment extends BaseFragment {
    public NBSTraceUnit _nbs_trace;
    /**
     * Host activity, assigned only in onActivityCreated; the click listener and both event
     * handlers use it, so they depend on that callback having run.
     */
    public FragmentActivity context;

    /**
     * Latest list read from local storage by the project event handler.
     */
    public List<ProjectItem> projectList;
    /**
     * Built lazily by showProgress and set back to null by dismissProgress.
     */
    public ProgressDialog progressDialog;
    public LinearLayout btnPersonaIssue;
    public LinearLayout btnPersonalRanking;
    public LinearLayout btnPersonalAboutUs;
    /**
     * Kept across onCreateView calls, so the layout is inflated and wired only once per fragment
     * instance.
     */
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(MyFragment.class.getName(),
                "com.hihonor.crowdtestsdk.personal.ui.MyFragment", container);
        // A cached view may still be attached to the previous container, and Android allows only
        // one parent per view, so it is detached before it is returned again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // attachToRoot is false because the framework adds the returned view to the container
            // itself.
            rootView = inflater.inflate(R.layout.fragment_me_ry, container, false);
            initView(rootView);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(MyFragment.class.getName(),
                "com.hihonor.crowdtestsdk.personal.ui.MyFragment");
        return rootView;
    }

    @Override
    public void initView(View view) {
        // The layout must contain all three ids; a missing one leaves a null view, and the
        // setOnClickListener call on it throws.
        btnPersonaIssue = (LinearLayout) view.findViewById(R.id.personal_issue);
        btnPersonalRanking = (LinearLayout) view.findViewById(R.id.personal_ranking);
        btnPersonalAboutUs = (LinearLayout) view.findViewById(R.id.personal_about_us);

        btnPersonaIssue.setOnClickListener(onBtnClickListener);
        btnPersonalRanking.setOnClickListener(onBtnClickListener);
        btnPersonalAboutUs.setOnClickListener(onBtnClickListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(MyFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(MyFragment.class.getName());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = this.getActivity();
        // Registration happens here and is undone only in onDestroy, so the handlers stay
        // subscribed while the view is off screen; startWork runs after the subscription is in
        // place.
        EventBus.getDefault().register(this);
        startWork();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // dismissProgress also drops the dialog reference before the fragment unsubscribes.
        dismissProgress();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Creates a spinner that cannot be cancelled on first use, and shows it only when it is not
     * already showing, so repeated calls never stack dialogs.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.check_version_running));
            progressDialog.setIndeterminate(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Clearing the reference makes the next showProgress build a new dialog bound to the
            // current context.
            progressDialog = null;
        }
    }

    /**
     * Counts only items whose prodType is "0". For example, items with prodType/issueCount
     * ("0","3"), ("0","5") and ("1","9") store 8 issues and 2 projects. Each counted issueCount
     * must parse as an int. A null or empty list returns early and leaves the stored counts
     * unchanged.
     */
    private void initProjectAndIssueData(List<ProjectItem> tmpList) {
        if (tmpList == null || tmpList.isEmpty()) {
            return;
        }
        int allIssueNumber = 0;
        int projectNum = 0;
        for (int i = 0; i < tmpList.size(); i++) {
            ProjectItem tmp = tmpList.get(i);
            if (tmp.getProdType().equals("0")) {
                String issueCount = tmp.getIssueCount();
                allIssueNumber += Integer.parseInt(issueCount);
                projectNum++;
            }
        }
        MePreferenceUtils.setIssueCountToPref(allIssueNumber);
        MePreferenceUtils.setProjectCountToPref(projectNum);
        initPersonalInformation();
    }

    /**
     * Under EventBus's default posting mode this runs on the poster's thread, so the local read
     * happens there and only the counting and icon event are moved onto the UI thread through
     * context.
     */
    @Subscribe
    public void onEvent(ProjectFragment.EndGetProjectEvent event) {
        if (event == null) {
            return;
        }
        L.i("BETACLUB_SDK_ALL", "[MyFragment.onEvent]");
        projectList = HttpProjectAccess.getProjectListFromLocal();
        this.context.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        MyFragment.this.initProjectAndIssueData(projectList);
                        showIcons();
                    }
                });
    }

    /**
     * A null event or null MessageVO changes nothing; otherwise every count is written to
     * preferences on the posting thread, with points and insignia stored as strings through
     * String.valueOf.
     */
    @Subscribe
    public void onEvent(MeesageEvent event) {
        if (event == null) {
            return;
        }
        MessageVO mMessageVO = event.getmMessageVO();
        if (mMessageVO == null) {
            return;
        }
        L.i("BETACLUB_SDK_ALL", "[MyFragment.MeesageEvent]");
        MePreferenceUtils.setIssueCountToPref(mMessageVO.getAllIssues());
        MePreferenceUtils.setProjectCountToPref(mMessageVO.getProjects());
        MePreferenceUtils.setSurveyCountToPref(mMessageVO.getSureys());
        MePreferenceUtils.setUnhandedIssueCountToPref(mMessageVO.getUnhandedIssue());
        SettingsPreferenceUtils.setTotalIntegral(String.valueOf(mMessageVO.getPoints()));
        SettingsPreferenceUtils.setIntegralLevel(String.valueOf(mMessageVO.getInsignia()));
        SettingsPreferenceUtils.setCurrentUserType(mMessageVO.getUserType());
        // Only the icon refresh is sent to the UI thread; the preference writes above have already
        // happened.
        this.context.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        MyFragment.this
                        .initPersonalInformation();
                    }
                });
    }

    /**
     * Called from onActivityCreated after registration, so the first icon event is posted once the
     * handlers are subscribed.
     */
    @Override
    public void startWork() {
        initPersonalInformation();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(MyFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(MyFragment.class.getName(),
                "com.hihonor.crowdtestsdk.personal.ui.MyFragment");
        // Posts the icon event on every resume, before super.onResume.
        showIcons();
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(MyFragment.class.getName(),
                "com.hihonor.crowdtestsdk.personal.ui.MyFragment");
    }

    /**
     * Only posts UpdateHomeIconEvent; the figures saved in preferences are not read here.
     */
    private void initPersonalInformation() {
        showIcons();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, MyFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(MyFragment.class.getName(),
                "com.hihonor.crowdtestsdk.personal.ui.MyFragment",
                this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(MyFragment.class.getName(),
                "com.hihonor.crowdtestsdk.personal.ui.MyFragment");
    }

    private void showIcons() {
        EventBus.getDefault().post(new UpdateHomeIconEvent());
    }

    /**
     * One listener shared by the three rows; an unmatched id does nothing, and the NBS enter and
     * exit calls wrap every click.
     */
    public View.OnClickListener onBtnClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    int id = v.getId();
                    if (id == R.id.personal_issue) {
                        ComponentUtils.a(context, HistoryActivity.class);
                    } else if (id == R.id.personal_ranking) {
                        ComponentUtils.a(context, RankingActivity.class);
                    } else if (id == R.id.personal_about_us) {
                        ComponentUtils.a(context, PersonalInstructionActivity.class);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            };
}
