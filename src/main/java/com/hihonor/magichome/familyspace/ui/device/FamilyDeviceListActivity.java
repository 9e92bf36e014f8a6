/*
 * Shows one family member's devices as a card list. initData obtains the view model, observes its
 * page events and family data, and asks it to load the member identified by familyId. Each data
 * update rebuilds deviceItems in place, parent-helper devices first and child watches after,
 * stores each card's spacing in its outRect, then hands the list to the adapter. Removing a card
 * through its onRemove callback drops it from the same list and switches to the empty page state
 * when none remain. The lifecycle and input overrides only bracket the superclass calls with
 * instrumentation hooks.
 */
package com.hihonor.magichome.familyspace.ui.device;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.databinding.ActivityFaSpPtDeviceListBinding;
import com.hihonor.magichome.familyspace.domain.bean.FamilyChildWatch;
import com.hihonor.magichome.familyspace.domain.bean.FamilyCurrentMemberInfoComponent;
import com.hihonor.magichome.familyspace.domain.bean.FamilyParentHelperDevice;
import com.hihonor.magichome.familyspace.ui.helper.FamilyDeviceUtils;
import com.hihonor.magichome.familyspace.ui.helper.FamilyMemberUtils;
import com.hihonor.magichome.familyspace.ui.vh.PtChildWatchDeviceCardVH;
import com.hihonor.magichome.familyspace.ui.vh.PtParentDeviceCardVH;
import com.hihonor.magichome.familyspace.vm.FamilyDeviceListVM;
import com.hihonor.magichome.library.base.state.Event;
import com.hihonor.magichome.library.base.state.PageContext;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.extend.FeedItemDecoration;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the devices of a family member.
 */
@NBSInstrumented
@Route(path = "/family_lib/pt_device_list",
        name = "家人设备列表",
        extras = 1)
public class FamilyDeviceListActivity extends BaseActivity {
    public FamilyDeviceListVM viewModel;
    public LAdapter adapter;
    /**
     * One list instance is given to the item decoration at setup and passed to the adapter on
     * every change, so it is cleared and refilled instead of replaced.
     */
    public final List<SimpleLItemData> deviceItems = new ArrayList<>();

    /**
     * Filled by the generated injector from the "familyId" extra; it is used both to load data and
     * to bind the add-device button.
     */
    @Autowired(name = "familyId")
    public String familyId;

    /**
     * When false, every parent-helper card is marked disabled; watch cards are built without a
     * disable flag.
     */
    @Autowired(name = "is_finish_migrate")
    public boolean isFinishMigrate;

    public ActivityFaSpPtDeviceListBinding binding;

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public int getResId() {
        return R.layout.activity_fa_sp_pt_device_list;
    }

    @Override
    public void initView() {
        // In right-to-left layouts the back arrow is turned 180 degrees so it points the other
        // way.
        if (SysUtil.isRtl()) {
            binding.iconBack.setRotation(180.0f);
        }
        binding.iconBack.setOnClickListener(new SafeOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            finish();
            NBSActionInstrumentation.onClickEventExit();
        }));
        initFeedView();
        setupStatusBarInset();
        FamilyDeviceUtils.bindAddDeviceButton(binding.bottomButton, familyId, true, this::finish,
                "FamilyDeviceListActivity");
    }

    private void initFeedView() {
        adapter = new LAdapter();
        binding.feedView.addItemDecoration(new FeedItemDecoration(deviceItems));
        binding.feedView.setLayoutManager(new LinearLayoutManager(mContext));
        binding.feedView.setAdapter(adapter);
    }

    public final void setupStatusBarInset() {
        // Guards a call made before setContentView has created the binding.
        if (binding == null) {
            LogUtil.logInfo(TAG, "adapterStatusBar: null binding");
            return;
        }
        // Waits until the container is ready before its margins are changed.
        ViewUtils.onViewReady(binding.allContainer, v -> adaptStatusBar(v));
    }

    public final void adaptStatusBar(View v) {
        // Pushes the content below the status bar; a 96 px status bar gives a 96 px top margin.
        ViewUtils.updateMarginLayoutParams(binding.allContainer,
                (ViewGroup.MarginLayoutParams params) -> params.topMargin = SysUtil.getStatusBarHeight(this));
        LogUtil.logInfo(TAG, "adapterStatusBar: set status bar");
        View parent = (View) binding.allContainer.getParent();
        if (parent != null) {
            parent.setBackgroundColor(ContextCompat.getColor(this, R.color.magic_color_bg_cardview));
        }
    }

    @Override
    public void initData() {
        // Scoped to this activity, so the same view model survives configuration changes.
        viewModel = new ViewModelProvider(this).get(FamilyDeviceListVM.class);
        viewModel.pageEvents.getLiveData().observe(this, this::handlePageState);

        // Dimensions are read once here and captured by the observer, so each refresh reuses them.
        int paddingStart = mContext.getResources().getDimensionPixelSize(R.dimen.defaultPaddingStart);
        int paddingEnd = mContext.getResources().getDimensionPixelSize(R.dimen.defaultPaddingEnd);
        int marginVertical = mContext.getResources().getDimensionPixelSize(R.dimen.elementsMarginVerticalM2);

        viewModel.familyData.getLiveData().observe(this,
                data -> refreshDeviceList(paddingStart, marginVertical, paddingEnd, data));

        // Loading starts only after both observers are attached.
        viewModel.loadData(familyId);
    }

    public final void handlePageState(Pair<Event, PageContext> pair) {
        showPageState(pair.first, pair.second);
    }

    /**
     * Fills the header with the member's nickname and avatar, then rebuilds the cards. It expects
     * the family bean and both device lists to be non-null, because none of them is checked.
     */
    public final void refreshDeviceList(int paddingStart, int marginVertical, int paddingEnd,
            FamilyCurrentMemberInfoComponent data) {
        LogUtil.logInfo(TAG, "initData: getData ");
        binding.memberName.setText(data.getFamilyBean().getFamilyNickName());
        FamilyMemberUtils.loadAvatar(this, binding.memberAvatar,
                data.getFamilyBean().getFileUrl(), data.getFamilyBean().getFileId());

        // Clearing first keeps repeated updates from duplicating cards.
        deviceItems.clear();
        data.getFamilyMemberDevice().getParentList().forEach(item -> addParentDevice(data, paddingStart, marginVertical, paddingEnd, item));
        data.getFamilyMemberDevice().getWatchList().forEach(item -> addChildWatch(data, paddingStart, marginVertical, paddingEnd, item));

        // the last card also gets a bottom margin
        if (!deviceItems.isEmpty()) {
            deviceItems.get(deviceItems.size() - 1).outRect = new Rect(paddingStart, marginVertical, paddingEnd, marginVertical);
        }

        adapter.setData(deviceItems);
    }

    public final void addParentDevice(FamilyCurrentMemberInfoComponent data, int paddingStart, int marginVertical, int paddingEnd, FamilyParentHelperDevice item) {
        PtParentDeviceCardVH.ItemViewData vm = new PtParentDeviceCardVH.ItemViewData();
        // The key joins the user id and the device name with no separator; for example, "u1" and
        // "Pad" give "u1Pad".
        vm.deviceKey = item.getBindUserId() + item.getDeviceName();
        vm.deviceName = item.getDeviceName();
        vm.deviceStatus = item.getBindStatus();
        vm.deviceUrl = item.getDeviceUrl();
        vm.familyId = data.getFamilyId();
        vm.bindUserId = item.getBindUserId();
        vm.deviceType = item.getDeviceType();
        // Model id 2 is shown as a pad; any other value, including 0, falls back to phone.
        if (item.getModelId() == 2) {
            vm.deviceCategory = "pad";
        } else {
            vm.deviceCategory = "phone";
        }
        // Every card starts with a top margin only, for example Rect(start, 16, end, 0) with a 16
        // px vertical margin; refreshDeviceList later gives the last card a matching bottom
        // margin.
        vm.outRect = new Rect(paddingStart, marginVertical, paddingEnd, 0);
        vm.disable = !isFinishMigrate;
        // The callback captures this item so that removal finds the same object in deviceItems.
        vm.onRemove = () -> onParentDeviceRemoved(vm);
        deviceItems.add(vm);
    }

    public final void addChildWatch(FamilyCurrentMemberInfoComponent data, int paddingStart, int marginVertical, int paddingEnd, FamilyChildWatch item) {
        PtChildWatchDeviceCardVH.ItemViewData vm = new PtChildWatchDeviceCardVH.ItemViewData();
        vm.deviceId = item.getDeviceId();
        vm.deviceStatus = item.getOnlineState();
        vm.deviceName = item.getDeviceName();
        vm.familyId = data.getFamilyId();
        // The watch's device id fills both deviceId and bindUserId.
        vm.bindUserId = item.getDeviceId();
        vm.nodeId = item.getNodeId();
        vm.productId = item.getProductId();
        vm.deviceType = item.getDeviceType();
        vm.deviceCategory = "watch";
        vm.outRect = new Rect(paddingStart, marginVertical, paddingEnd, 0);
        vm.onRemove = () -> onChildWatchRemoved(vm);
        deviceItems.add(vm);
    }

    public final void onParentDeviceRemoved(PtParentDeviceCardVH.ItemViewData item) {
        removeDeviceItem(item);
    }

    public final void onChildWatchRemoved(PtChildWatchDeviceCardVH.ItemViewData item) {
        removeDeviceItem(item);
    }

    /**
     * Removes the card by object match. When the last card goes, the empty page state is shown,
     * and the adapter is still refreshed with the now-empty list.
     */
    public final void removeDeviceItem(SimpleLItemData item) {
        deviceItems.remove(item);
        if (deviceItems.isEmpty()) {
            showPageState(Event.LOAD_EMPTY);
        }
        adapter.setData(deviceItems);
    }

    @Override
    public ViewGroup getExceptionHookView() {
        return binding.exceptionHookView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The touch, key and lifecycle overrides report to the instrumentation agent before or
        // around the superclass call and return its result unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Begin and end hooks wrap super.onCreate so the agent sees where the call starts and
        // ends.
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
        // Stop reports a single hook before the superclass call, with no end marker.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
