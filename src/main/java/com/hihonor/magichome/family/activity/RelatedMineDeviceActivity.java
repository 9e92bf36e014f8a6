/*
 * Lists the watch devices the view model reports as unbound and lets the user pick at most one to
 * bind to the family whose id arrives in the "familyId" intent extra. initView creates the view
 * model and adapter, and initData then fills the devices list, so initData depends on initView
 * having run first. Checkbox callbacks from the adapter update per-item selection and
 * selectedIndex. The OK button reads that index, sends a set-member-devices request off the main
 * thread, and onBindResult handles the reply on the main thread.
 */
package com.hihonor.magichome.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.family.adapter.RelatedMineDeviceAdapter;
import com.hihonor.magichome.family.network.FamilyNetCore;
import com.hihonor.magichome.family.network.request.SetMemberDevicesRequestBean;
import com.hihonor.magichome.family.network.service.FamilyService;
import com.hihonor.magichome.family.viewmodel.RelatedMineDeviceViewModel;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.databinding.ActivityFamilyRelatedMineDeviceBinding;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.home.family.bean.RelatedDeviceItemBean;
import com.hihonor.magichome.home.family.receiver.FamilySpaceActRefreshEvent;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class RelatedMineDeviceActivity extends BaseActivity
    implements View.OnClickListener, RelatedMineDeviceAdapter.CheckBoxSelectCallBack {

    private static final String TAG = RelatedMineDeviceActivity.class.getSimpleName();

    public ActivityFamilyRelatedMineDeviceBinding binding;

    public RelatedMineDeviceAdapter adapter;

    /**
     * Backing list handed to the adapter; each item's select flag is the visible checkbox state,
     * changed in place by onSelectChanged.
     */
    public List<RelatedDeviceItemBean> devices = new ArrayList<>();

    /**
     * Position of the single selected device in devices, or -1 when nothing is selected; onClick
     * ignores OK while it is -1.
     */
    public int selectedIndex = -1;

    /**
     * Copied from the chosen item when OK is pressed and read by onBindResult for the analytics
     * report once binding succeeds; selectedDeviceName works the same way.
     */
    public String selectedDevType = "";

    public String selectedDeviceName = "";

    /**
     * Read from the launching intent in initData; sent as the request's family id and passed on to
     * the member summary screen.
     */
    public String familyId;

    public RelatedMineDeviceViewModel viewModel;

    @Override
    public int getResId() {
        return R.layout.activity_family_related_mine_device;
    }

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public void initData() {
        familyId = IntentHelper.getStringExtra(getIntent(), "familyId");
        LogUtil.info(TAG, "initData familyId is " + familyId);

        // viewModel is null until initView has run.
        List<RelatedDeviceItemBean> list = viewModel.getUnboundWatchDevices();
        // Cleared before refilling so a repeated call does not append duplicates.
        devices.clear();

        // An empty or null list shows the no-data layout instead of the list and disables OK.
        if (ListUtil.isNotEmpty(list)) {
            devices.addAll(list);
            binding.linearContent.setVisibility(View.VISIBLE);
            binding.rlNoData.setVisibility(View.GONE);
            setOkIconState(true);
            adapter.setList(devices);
        } else {
            binding.linearContent.setVisibility(View.GONE);
            binding.rlNoData.setVisibility(View.VISIBLE);
            setOkIconState(false);
        }
    }

    /**
     * Enabled uses alpha (int)(255 * 0.9) = 229, since 229.5 is truncated; disabled uses 96 out of
     * 255, so the icon also looks dimmed.
     */
    private void setOkIconState(boolean isOkEnable) {
        if (isOkEnable) {
            binding.appBar.setOkEnabled(true);
            binding.appBar.getOkIcon().setImageAlpha((int) (255 * 0.9));
        } else {
            binding.appBar.setOkEnabled(false);
            binding.appBar.getOkIcon().setImageAlpha(96);
        }
    }

    @Override
    public void initView() {
        LogUtil.info(TAG, "initView...");
        viewModel = new ViewModelProvider(this).get(RelatedMineDeviceViewModel.class);
        binding.appBar.setAppBarListener(this);
        binding.appBar.setOkIconVisible(true);
        binding.appBar.setAppBarListener(this);
        adapter = new RelatedMineDeviceAdapter(this, new ArrayList<>());
        adapter.setCallBack(this);
        // This layout manager reports that it cannot scroll vertically, which turns off the
        // RecyclerView's own vertical scrolling.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        binding.recyclerview.setLayoutManager(layoutManager);
        binding.recyclerview.setAdapter(adapter);
    }

    @Override
    public void onSelectChanged(int position, boolean isCheck) {
        LogUtil.info(TAG, "dealCheckBoxSelect position & isCheck = " + position + " & " + isCheck);
        for (int i = 0; i < devices.size(); i++) {
            if (i == position) {
                devices.get(i).setSelect(isCheck);
                if (isCheck) {
                    selectedIndex = position;
                } else {
                    selectedIndex = -1;
                }
            } else {
                devices.get(i).setSelect(false);
            }
        }
        adapter.setList(devices);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int id = v.getId();
        // Back closes the screen; the OK icon or OK text proceeds only with a selection whose
        // index still lies inside devices, otherwise the tap does nothing.
        if (id == R.id.titlebar_back) {
            finish();
        } else if ((id == R.id.titlebar_ok_icon_layout || id == R.id.titlebar_ok)
            && selectedIndex != -1
            && ListUtil.isNotEmpty(devices)
            && devices.size() > selectedIndex) {
            // Name and type are stored before the request because onBindResult runs later and
            // reports them.
            selectedDeviceName = devices.get(selectedIndex).getDeviceName();
            selectedDevType = devices.get(selectedIndex).getDevType();
            bindDevice(devices.get(selectedIndex).getDeviceId());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 搭配NBSActionInstrumentation使用，保证实体按键动作数据的完整
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override brackets the base call with matching begin and end
        // instrumentation calls.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        LogUtil.info(TAG, "onResume...");
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the adapter's reference back to this activity.
        adapter.setCallBack(null);
    }

    /**
     * Builds a request for one device with operation type 1 and the current familyId; the call
     * runs on the io scheduler, and onBindResult receives the response on the main thread.
     */
    public final void bindDevice(String deviceId) {
        SetMemberDevicesRequestBean bean = new SetMemberDevicesRequestBean();
        bean.setFamilyId(familyId);
        bean.setOperationType(1);
        List<String> deviceIdList = new ArrayList<>();
        deviceIdList.add(deviceId);
        bean.setDevIdList(deviceIdList);
        FamilyNetCore.getSharedInstance().createService(FamilyService.class).setMemberDevices(bean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(apiyResponse -> onBindResult(deviceId, apiyResponse));
    }

    /**
     * Passed to KExt.ifPresent together with the service from IFamilySpaceService.get() once
     * binding succeeds.
     */
    public final void refreshFunctions(IFamilySpaceService familySpaceService) {
        familySpaceService.updateFunctionWhenBindNewParentDevice(familyId);
    }

    public final void onBindResult(String deviceId, ResponseEntity apiyResponse) throws Throwable {
        LogUtil.info(TAG, "bindKidWatchDevice errorCode: " + apiyResponse.getErrorCode());
        // Only the string "0" counts as success; any other code, including null, shows the failure
        // toast, because equals is called on the literal.
        if ("0".equals(apiyResponse.getErrorCode())) {
            ToastUtil.showToast(getResources().getString(R.string.home_family_related_add_success));
            // Success order: toast, refresh event, analytics report with the stored name and type,
            // function refresh, then navigation to the member summary.
            EventBus.getDefault().post(new FamilySpaceActRefreshEvent(true));
            HAUtil.reportFamilyMemberDevice(familyId, deviceId, selectedDeviceName, selectedDevType, "watch");
            KExt.ifPresent(IFamilySpaceService.get(), RelatedMineDeviceActivity.this::refreshFunctions);
            ARouter.getInstance().build("/family_lib/member_summary")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withString("familyId", familyId)
                .withBoolean("bind_child_watch", true)
                .withBoolean("start_download_page", true)
                .navigation(this);
            // The OK result is set before finish so the caller that started this screen receives
            // it.
            this.setResult(RESULT_OK);
            finish();
        } else {
            ToastUtil.showToast(getResources().getString(R.string.scene_add_fail));
        }
    }
}
