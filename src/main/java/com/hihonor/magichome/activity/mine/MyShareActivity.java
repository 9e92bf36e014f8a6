/*
 * Hosts two sharing pages, home sharing at index 0 and device sharing at index 1, in a ViewPager
 * controlled by a radio group. A swipe calls onPageSelected and then checkTabButton, which checks
 * a radio button. That check fires onCheckedChanged, which updates currentTab and calls
 * selectPage. selectPage moves the pager only when the target differs from the current page, which
 * ends the round trip without looping. The first page comes from the "intent_tag_open" extra when
 * it is a valid index, otherwise page 0.
 */
package com.hihonor.magichome.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.databinding.ActivityShareBinding;
import com.hihonor.magichome.devicemanager.MyShareFragmentPagerAdapter;
import com.hihonor.magichome.fragment.share.ShareDeviceFragment;
import com.hihonor.magichome.fragment.share.ShareHomeFragment;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StatusBarUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.operation.Util.IntentHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Arrays;
import java.util.List;

/**
 * 我的共享页面
 */

@NBSInstrumented
@Route(path = "/my/share", name = "我的共享", extras = 1)
public class MyShareActivity extends BaseActivity implements View.OnClickListener {

    public ActivityShareBinding binding;
    private static final String TAG = "MyShareActivity";
    /**
     * Order sets the page index: the adapter receives this list, and the tab listeners map index 0
     * to home_type_share and 1 to homepage_share_device.
     */
    public static final Class[] fragmentClasses = {
            ShareHomeFragment.class,
            ShareDeviceFragment.class
    };
    /**
     * Index of the last tab chosen through the radio group; it also gives the pager's first item
     * in initView before the intent tab is applied.
     */
    public int currentTab = 0;
    public ShareHomeFragment homeFragment = null;
    public ShareDeviceFragment deviceFragment = null;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getResId() {
        return R.layout.activity_share;
    }

    @Override
    public boolean isSetDefaultNavigationBar() {
        return false;
    }

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_share);
    }

    @Override
    public void initView() {
        LogUtil.logInfo(TAG, "initView");
        // Both the app bar and its back icon, when present, route to onClick, which acts only on
        // the titlebar_back id.
        binding.appBar.setOnClickListener(this);
        if (binding.appBar.getBackIcon() != null) {
            binding.appBar.getBackIcon().setOnClickListener(this);
        }
        // Runs before the adapter is attached.
        clearCacheFragments(this);
        final MyShareFragmentPagerAdapter adapter = new MyShareFragmentPagerAdapter(
                MyShareActivity.this, Arrays.asList(fragmentClasses));
        binding.pager.setAdapter(adapter);
        binding.pager.setCurrentItem(currentTab);

        binding.pager.setFocusableInTouchMode(true);
        // With two pages, a limit of 2 keeps both pages attached while the user switches between
        // them.
        binding.pager.setOffscreenPageLimit(2);

        // 设置pager滑动监听事件
        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Any index other than 0 is treated as the device tab.
                if (position == 0) {
                    checkTabButton(R.id.home_type_share);
                } else {
                    checkTabButton(R.id.homepage_share_device);
                }
            }
        });
        // Tab切换
        binding.myShareRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.home_type_share) {
                    currentTab = 0;
                } else if (checkedId == R.id.homepage_share_device) {
                    currentTab = 1;
                }

                selectPage(currentTab);
            }
        });

        // For example, an extra of 5 with two pages fails the range check and opens page 0; an
        // extra of 1 opens the device tab.
        int tab = 0;
        Intent intent = getIntent();
        if (intent != null) {
            tab = IntentHelper.getIntExtraSafe(intent, "intent_tag_open", 0);
        }
        if (tab >= 0 && tab < adapter.getCount()) {
            selectPage(tab);
        } else {
            selectPage(0);
        }
    }

    @Override
    public void initData() {
        LogUtil.logInfo(TAG, "initData");
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v.getId() == R.id.titlebar_back) {
            // The click is reported with its event id and name before the activity closes.
            HAUtil.reportViewClickWithName("010000701", null, "titlebar_back");
            this.finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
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

    /**
     * Refreshes the status bar for the current dark-mode setting each time, even when the pager is
     * already on the page.
     */
    public final void selectPage(int page) {
        StatusBarUtil.setStatusBarDarkMode(this, SysUtil.isDarkMode(getApplicationContext()));
        if (binding.pager.getCurrentItem() != page) {
            binding.pager.setCurrentItem(page);
        }
    }

    /**
     * Skipped entirely when the radio group is null, including the status-bar refresh.
     */
    public final void checkTabButton(int buttonId) {
        if (binding.myShareRadioGroup != null) {
            binding.myShareRadioGroup.check(buttonId);
            StatusBarUtil.setStatusBarDarkMode(this, SysUtil.isDarkMode(getApplicationContext()));
        }
    }

    /**
     * Each null lookup is logged and ends the method. The transaction is committed only when the
     * manager currently holds fragments; commitAllowingStateLoss avoids an exception if state has
     * already been saved.
     */
    public static void clearCacheFragments(final FragmentActivity activity) {
        if (activity == null) {
            LogUtil.logWarn(TAG, "clearCacheFragments -> get null activity");
            return;
        }
        final FragmentManager fMgr = activity.getSupportFragmentManager();
        if (fMgr == null) {
            LogUtil.logWarn(TAG, "clearCacheFragments -> get null manager");
            return;
        }
        FragmentTransaction ftc = fMgr.beginTransaction();
        if (ftc == null) {
            LogUtil.logWarn(TAG, "clearCacheFragments -> get null transaction");
            return;
        }
        List<Fragment> fragments = fMgr.getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            ftc.commitAllowingStateLoss();
        }
    }
}
