/*
 * Hosts the family member screen and switches one content container between a member list and a
 * sort list. A single editMode flag drives both the title bar (title, OK button visibility, back
 * icon) and which fragment refreshContent places in the container. The list fragment's callback
 * turns edit mode on, and the sort fragment's callback turns it off. Back leaves sort mode without
 * submitting, and OK asks the sort fragment to submit. The flag is saved in the instance state, so
 * a recreated activity shows the same mode.
 */
package com.hihonor.magichome.family.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.family.fragment.FamilyMemberManagerFragment;
import com.hihonor.magichome.family.fragment.FamilyMemberSortFragment;
import com.hihonor.magichome.family.viewmodel.FamilyMemberManagerViewModel;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.databinding.ActivityFamilyMemberManagerBinding;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@Route(path = "/family_lib/manager_member",
        name = "家人管理", extras = 1)
@NBSInstrumented
public class FamilyMemberManagerActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "FamilyMemberManagerActivity";
    /**
     * Bundle key under which onSaveInstanceState stores editMode and onCreate reads it back.
     */
    private static final String KEY_EDIT_MODE = "KEY_EDIT_MODE";
    public ActivityFamilyMemberManagerBinding binding;
    // 编辑模式，重新创建的时候需要保存最新状态
    public volatile boolean editMode = false;
    // 家人列表实体
    public FamilyMemberManagerViewModel viewModel;
    // 家人管理列表
    public FamilyMemberManagerFragment managerFragment;
    // 家人排序列表
    public FamilyMemberSortFragment sortFragment;
    // 家人管理列表的回调
    public FamilyMemberManagerFragment.CallBack managerCallBack;
    // 家人排序列表的回调
    public FamilyMemberSortFragment.CallBack sortCallBack;

    @Override
    public int getResId() {
        return R.layout.activity_family_member_manager;
    }

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public boolean isSetDefaultNavigationBar() {
        return false;
    }


    @Override
    public void initView() {
        // Each callback only flips the mode and redraws. The fragments receive these callbacks
        // through newInstance in refreshContent, so both must be assigned before the first
        // refreshContent call below.
        managerCallBack = () -> {
            editMode = true;
            refreshContent();
        };
        sortCallBack = () -> {
            editMode = false;
            refreshContent();
        };
        // Shows the content for the current mode, which after a recreation is the restored value
        // rather than false.
        refreshContent();
        binding.appBar.setAppBarListener(this);
    }

    @Override
    public void initData() {
        initViewModel();
        viewModel.refreshFamilyList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // The flag is read before super.onCreate, so any setup reached from there already sees the
        // saved mode. getBoolean returns false when the key is absent.
        if (savedInstanceState != null) {
            // 恢复编辑模式, 以免重新创建的时候重置
            editMode = savedInstanceState.getBoolean(KEY_EDIT_MODE);
        }
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 根据编辑模式来刷新Fragment内容
     */
    public final void refreshContent() {
        if (editMode) {
            binding.appBar.setTitle(getString(R.string.family_member_sort));
            binding.appBar.setOkButtonVisible(true);
            binding.appBar.setBackIcon(R.drawable.icsvg_public_toolbar_cancel_black);
        } else {
            binding.appBar.setTitle(getString(R.string.home_family_manage));
            binding.appBar.setOkButtonVisible(false);
            binding.appBar.setBackIcon(R.drawable.icsvg_public_toolbar_previous_black);
        }
        // Each call builds a new fragment and replaces whatever the container holds, which
        // discards the other mode's fragment. For example, entering edit mode replaces the member
        // list with a fresh sort fragment wired to sortCallBack.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (editMode) {
            sortFragment = FamilyMemberSortFragment.newInstance(sortCallBack);
            transaction.replace(R.id.content_layout, sortFragment);
        } else {
            managerFragment = FamilyMemberManagerFragment.newInstance(managerCallBack);
            transaction.replace(R.id.content_layout, managerFragment);
        }
        // commitNow applies the replacement synchronously, so sortFragment is already attached by
        // the time doConfirm can call submitSort on it.
        transaction.commitNow();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_EDIT_MODE, editMode);
    }

    @Override
    public void onBackPressed() {
        // Hardware back takes the same path as the title bar back button.
        doBack();
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        int id = view.getId();
        // Only the app bar's back and OK button ids are handled; any other click id does nothing.
        if (id == R.id.titlebar_back) {
            doBack();
        } else if (id == R.id.titlebar_ok) {
            doConfirm();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
     * In edit mode, back only returns to the member list and keeps the activity open; outside edit
     * mode it closes the activity.
     */
    private void doBack() {
        LogUtil.info(TAG, "doBack editMode = " + editMode);
        if (editMode) {
            // 编辑模式时，点击返回，不进行数据交换处理
            editMode = false;
            refreshContent();
        } else {
            finish();
        }
    }

    /**
     * Acts only in edit mode and only once a sort fragment exists. editMode is not changed here,
     * so any return to the list is left to the sort fragment's callback.
     */
    public final void doConfirm() {
        LogUtil.info(TAG, "doConfirm editMode = " + editMode);
        if (editMode) {
            if (sortFragment != null) {
                sortFragment.submitSort();
            }
        }
    }

    private void initViewModel() {
        // Scoped to this activity, so the same instance survives a configuration change and is
        // returned to anything that requests it with this activity as owner.
        viewModel = new ViewModelProvider(this).get(FamilyMemberManagerViewModel.class);
    }

}
