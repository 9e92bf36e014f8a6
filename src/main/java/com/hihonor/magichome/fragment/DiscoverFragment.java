/*
 * Discover tab page that hosts an AutoDiscoverFragment child and reports page entry, exposure time
 * and exit duration. The base onActivityCreated calls initView, which posts adjustPaddingAndRecord
 * to stamp resumeTimeData2. The first onResume observes that stamp, so reportStayDuration sends
 * the time since this class's own onCreate. Each resume also attaches the child fragment if it is
 * not yet held and calls initDevice2 on a fragment-scoped SceneViewModel. onPause reports exposure
 * under the page chosen by isFindTab, together with the time since the last resume.
 */
package com.hihonor.magichome.fragment;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.ui.common.SceneViewModel;
import com.hihonor.magichome.utils.HAOpsUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;

/**
 * 发现tab
 */
public class DiscoverFragment extends BaseFragment {
    private static final String TAG = "DiscoverFragment";

    /**
     * Selects which page name and event id onPause uses for its exposure report; true selects the
     * find page pair.
     */
    public boolean isFindTab = true;

    /**
     * auto-discovery fragment
     */
    public AutoDiscoverFragment autoDiscoverFragment;

    /**
     * 场景viewmodel
     */
    public SceneViewModel sceneViewModel;

    /**
     * Wall-clock milliseconds at the last onResume. For example, resumed at 10000 and paused at
     * 25000 gives an exit duration of 15000.
     */
    public long exposeStartTime;

    /**
     * Second render timer, kept apart from the base createTime and stamped after super.onCreate
     * returns.
     */
    public long createTime2;

    public int resumeCount2 = 0;

    /**
     * Set by adjustPaddingAndRecord and observed in onResume until the first report is delivered.
     */
    public final MutableLiveData<Long> resumeTimeData2 = new MutableLiveData<>(); // 可观察时长对象


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createTime2 = SystemClock.elapsedRealtime();
    }

    @Override
    public int getResId() {
        return R.layout.fragment_discover;
    }

    @Override
    public void initView() {
        View rootView = getView();
        if (rootView == null) {
            LogUtil.logWarn(TAG, "initView rootView is null");
            return;
        }
        // Posted, so the getRootView lookup runs after the work already queued on the main thread.
        rootView.post(() -> adjustPaddingAndRecord(rootView));
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        exposeStartTime = System.currentTimeMillis();
        notifyMainActivity();
        // The held reference is checked first; addAutoDiscoverFragment also searches the child
        // manager before it creates a new child.
        if (autoDiscoverFragment == null) {
            addAutoDiscoverFragment();
        }

        //模块上报   进入页面
        HAUtil.reportEnterPage("discover", intentWi);

        // The observer is bound to the view lifecycle. After the first report resumeCount2 is 1,
        // so later resumes do not add another observer.
        if (resumeCount2 == 0) { // 仅首次统计
            resumeTimeData2.observe(getViewLifecycleOwner(), this::reportStayDuration);
        }


        if (sceneViewModel == null) {
            // ViewModelProvider(this) scopes the model to this fragment, so repeated lookups
            // return the same instance.
            sceneViewModel = new ViewModelProvider(this).get(SceneViewModel.class);
        }
        // Runs on every resume, not only the first.
        sceneViewModel.initDevice2(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isFindTab) {
            //广场页
            HAUtil.reportExposeTime(
                    getContext(), "DiscoverFindFragment", exposeStartTime, "020001005", "DiscoverFindFragmentExpose");
        } else {
            //精选页
            HAUtil.reportExposeTime(
                    getContext(), "HonorChoiceFragment", exposeStartTime, "020001006", "HonorChoiceFragmentExpose");
        }
        //模块上报 退出
        HAUtil.reportExitPage("discover", intentWi, System.currentTimeMillis() - exposeStartTime);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        resumeCount2 = 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    private void addAutoDiscoverFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Reuses an AutoDiscoverFragment already registered with the child manager, such as one
        // restored after recreation, so a second copy is not added to the same container.
        List<Fragment> list = fragmentManager.getFragments();
        for (Fragment fragment : list) {
            if (fragment instanceof AutoDiscoverFragment) {
                autoDiscoverFragment = (AutoDiscoverFragment) fragment;
            }
        }

        if (autoDiscoverFragment == null) {
            autoDiscoverFragment = new AutoDiscoverFragment();

            transaction.add(R.id.fragment_framelayout, autoDiscoverFragment);
        }
        // Hands this fragment's viewModel to the child on each attach. It is null unless
        // setViewModel was called earlier.
        autoDiscoverFragment.setViewModel(getViewModel());

        transaction.show(autoDiscoverFragment);
        // commitAllowingStateLoss does not throw when the state is already saved, but the
        // transaction may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    public final void reportStayDuration(Long value) {
        // 反馈 上报时长等操作
        long liveTime = value - createTime2;
        HAOpsUtil.reportPageRender(getClass().getSimpleName(), liveTime);
        resumeCount2++;
    }

    private void adjustPaddingAndRecord(View rootView) {
        // Searched in the whole window hierarchy through getRootView, because the tab bar lies
        // outside this fragment's view.
        View bottomView = rootView.getRootView().findViewById(R.id.nav_tab_ll);
        if (bottomView == null) {
            LogUtil.logWarn(TAG, "initView bottomView is null");
        }
        rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop(),
                rootView.getPaddingRight(), rootView.getPaddingBottom());

        // Stamps the moment this posted task runs; the observer set in onResume turns it into the
        // render time.
        resumeTimeData2.setValue(SystemClock.elapsedRealtime());
    }
}
