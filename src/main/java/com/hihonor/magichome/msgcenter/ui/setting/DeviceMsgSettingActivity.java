/*
 * Shows a list of notification switches for the devices of one family, with a family picker header
 * and an overall "allow notify" switch. initData observes the view model's page state, family data
 * and setting data, then asks it to load the family list. The family data fills the header and
 * loads the first family's settings, and the setting data rebuilds the overall switch and the
 * device rows. Each toggle changes the row's state at once, rebuilds the list, sends the change
 * through the view model and undoes the change if the reported result is false. Device rows are
 * shown only while the overall switch is on.
 */
package com.hihonor.magichome.msgcenter.ui.setting;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.library.base.state.Event;
import com.hihonor.magichome.library.base.state.PageContext;
import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.msgcenter.databinding.ActivityDeviceMsgSettingBinding;
import com.hihonor.magichome.msgcenter.domain.UpdateSettingMsgUserCase;
import com.hihonor.magichome.msgcenter.domain.bean.UserDeviceSetting;
import com.hihonor.magichome.msgcenter.domain.bean.UserDeviceSettingComponent;
import com.hihonor.magichome.msgcenter.domain.bean.UserFamily;
import com.hihonor.magichome.msgcenter.domain.bean.UserFamilyComponent;
import com.hihonor.magichome.msgcenter.helper.CollectionUtil;
import com.hihonor.magichome.msgcenter.helper.feed.DeviceSettingListElementGroup;
import com.hihonor.magichome.msgcenter.helper.feedtype.DeviceMsgSettingFeedType;
import com.hihonor.magichome.msgcenter.ui.vh.DeviceMsgSettingSingleLineSwitchVH;
import com.hihonor.magichome.msgcenter.ui.vh.FamilySelectSubHeaderVH;
import com.hihonor.magichome.msgcenter.ui.vh.MsgSettingSingleLineSwitchVH;
import com.hihonor.magichome.msgcenter.vm.DeviceMsgSettingVM;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.ViewUtils;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.extend.FeedItemDecoration;
import com.melmerix.lrvadapter.extend.SimpleFeedSource;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.feed.Element;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * 设备开关消息设置页面
 */
@NBSInstrumented
@Route(path = "/msgcenter/device_msg_setting", name = "设备消息开关设备", extras = 1)
public class DeviceMsgSettingActivity extends BaseActivity {
    public ActivityDeviceMsgSettingBinding binding;
    public DeviceMsgSettingVM viewModel;

    /**
     * Renders the filtered item list built by refreshFeedList.
     */
    public LAdapter adapter;
    /**
     * Holds the header, overall-switch and device-row data by feed type; it is the one source for
     * what the adapter shows and for later lookups on toggle.
     */
    public SimpleFeedSource<DeviceMsgSettingFeedType> feedSource;

    /**
     * Shared by every device row built in createDeviceSwitchItem, so each row toggle reaches
     * onDeviceSwitchChanged with that row's device id.
     */
    public final BiConsumer<Boolean, String> itemCheckedListener = (isChecked, deviceId) -> {
        onDeviceSwitchChanged(isChecked, deviceId);
    };

    /**
     * Set on the overall switch row in addAllSwitch.
     */
    public Consumer<Boolean> allSwitchListener = isChecked -> {
        onAllSwitchChanged(isChecked);
    };

    @Override
    public int getResId() {
        return R.layout.activity_device_msg_setting;
    }

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public ViewGroup getExceptionHookView() {
        return binding.exceptionHookView;
    }

    @Override
    public void initData() {
        viewModel = new ViewModelProvider(this).get(DeviceMsgSettingVM.class);
        // Family data arrives before setting data, because showFamilyHeader is what requests the
        // device settings.
        viewModel.getPageStatus().observe(this, status -> handlePageState(status));
        viewModel.getFamilyComponentData().observe(this, component -> showFamilyHeader(component));
        viewModel.getSettingComponentData().observe(this, component -> showDeviceSettings(component));

        // Starts the load chain: family list, then the first family's device settings.
        viewModel.loadFamilyList();
    }

    @Override
    public void initView() {
        setupAppBar();
        setupFeedView();
    }

    /**
     * The pair carries the event and its page context, passed on unchanged to the base page-state
     * display.
     */
    private void handlePageState(Pair<Event, PageContext> status) {
        showPageState(status.first, status.second);
    }

    public final void setupAppBar() {
        binding.appBar.setAppBarListener(view -> {
            onBackClicked(view);
        });
    }

    /**
     * The instrumentation enter and exit calls wrap finish() so the click is recorded around the
     * close.
     */
    public final void onBackClicked(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        finish();
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void setupFeedView() {
        // The feed is keyed by every value of the feed-type enum.
        feedSource = new SimpleFeedSource<>(Arrays.asList(DeviceMsgSettingFeedType.values()));
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        // Turning off change animations keeps a row from flashing when its data is replaced after
        // a toggle or a revert.
        defaultItemAnimator.setSupportsChangeAnimations(false);
        binding.feedView.setItemAnimator(defaultItemAnimator);
        adapter = new LAdapter();
        // The decoration is built from the feed source's item list, so the feed source must exist
        // before this line.
        binding.feedView.addItemDecoration(new FeedItemDecoration(feedSource.getItems()));
        binding.feedView.setLayoutManager(new LinearLayoutManager(mContext));
        binding.feedView.setAdapter(adapter);
    }

    /**
     * Called from the header's family picker; it passes false, while the first load in
     * showFamilyHeader passes true.
     */
    public final void selectFamily(UserFamily family) {
        viewModel.loadDeviceMsgSetting(family, false);
    }

    /**
     * Reuses the header data already in the feed if there is one, so a new family list replaces
     * the component on the same object.
     */
    public final void showFamilyHeader(UserFamilyComponent component) {
        FamilySelectSubHeaderVH.ItemViewData selectFamilyData = feedSource.getData(DeviceMsgSettingFeedType.FAMILY_TITLE, FamilySelectSubHeaderVH.ItemViewData.class);
        if (selectFamilyData == null) {
            selectFamilyData = new FamilySelectSubHeaderVH.ItemViewData();
        }
        selectFamilyData.component = component;
        // The picker offers only single families here, with no "all families" choice.
        selectFamilyData.isSupportAllFamily = false;
        selectFamilyData.onSelectFamily = family -> {
            selectFamily(family);
        };

        feedSource.addData(DeviceMsgSettingFeedType.FAMILY_TITLE, new Element<>(selectFamilyData));

        // After each family list update, settings load for the list's first entry.
        viewModel.loadDeviceMsgSetting(selectFamilyData.component.familyList.get(0), true);
    }

    /**
     * Builds the adapter list from every feed item, dropping device rows when the overall switch
     * is off or has not been added yet.
     */
    public final void refreshFeedList() {
        MsgSettingSingleLineSwitchVH.ItemViewData allSwitchItem = feedSource.getData(DeviceMsgSettingFeedType.ALL_SWITCH, MsgSettingSingleLineSwitchVH.ItemViewData.class);
        // The holder is effectively final, so the filter lambda can capture it while its value is
        // set afterwards.
        AtomicBoolean isAllSwitchOpen = new AtomicBoolean(false);
        if (allSwitchItem != null) {
            isAllSwitchOpen.set(allSwitchItem.isOpen);
        }

        List<SimpleLItemData> list = feedSource.collectItems().stream()
                .filter(item -> isVisibleItem(isAllSwitchOpen, item))
                .collect(Collectors.toList());
        adapter.setData(list);
    }

    /**
     * Example: with the overall switch off, the header and the overall switch row stay visible and
     * every device row is dropped. With it on, all rows are kept.
     */
    public static boolean isVisibleItem(AtomicBoolean isAllSwitchOpen, SimpleLItemData item) {
        if (isAllSwitchOpen.get()) {
            return true;
        }
        if (item instanceof DeviceMsgSettingSingleLineSwitchVH.ItemViewData) {
            return false;
        }
        return true;
    }

    /**
     * Maps one device setting to a row: allowNotify becomes the switch state, and deviceId becomes
     * the key used to find the row again on toggle.
     */
    public final DeviceMsgSettingSingleLineSwitchVH.ItemViewData createDeviceSwitchItem(UserDeviceSetting setting) {
        DeviceMsgSettingSingleLineSwitchVH.ItemViewData switchVHData = new DeviceMsgSettingSingleLineSwitchVH.ItemViewData();

        switchVHData.isOpen = setting.allowNotify;
        switchVHData.title = setting.deviceName;
        switchVHData.devId = setting.deviceId;
        switchVHData.onCheckedChanged = itemCheckedListener;

        return switchVHData;
    }

    /**
     * Builds a new overall switch row from the component's allowNotify each time settings arrive.
     * addData under ALL_SWITCH then holds it in place of any earlier one.
     */
    public final void addAllSwitch(UserDeviceSettingComponent component) {
        MsgSettingSingleLineSwitchVH.ItemViewData allSwitchData = new MsgSettingSingleLineSwitchVH.ItemViewData();
        allSwitchData.isOpen = component.allowNotify;
        allSwitchData.title = getString(R.string.allow_notify);
        allSwitchData.onCheckedChanged = allSwitchListener;

        // The bottom padding separates the overall switch card from the device rows below it.
        int paddingStart = getResources().getDimensionPixelSize(R.dimen.defaultPaddingStart);
        int paddingEnd = getResources().getDimensionPixelSize(R.dimen.defaultPaddingEnd);
        int paddingBottom = getResources().getDimensionPixelSize(R.dimen.magic_dimens_listcard_middle);

        allSwitchData.background = ViewUtils.getCardBackground(this, 1, 0);
        allSwitchData.outRect = new Rect(paddingStart, 0, paddingEnd, paddingBottom);

        feedSource.addData(DeviceMsgSettingFeedType.ALL_SWITCH, new Element<>(allSwitchData));
    }

    /**
     * Adds the overall switch first, so refreshFeedList reads the new state when it filters the
     * device rows.
     */
    public final void showDeviceSettings(UserDeviceSettingComponent component) {
        addAllSwitch(component);

        List<DeviceMsgSettingSingleLineSwitchVH.ItemViewData> switchList = new ArrayList<>();
        // An empty or missing device list leaves switchList empty, so the group is still replaced
        // and old rows disappear.
        if (CollectionUtil.isNotEmpty(component.deviceSettings)) {
            switchList = component.deviceSettings.stream()
                    .map(this::createDeviceSwitchItem)
                    .collect(Collectors.toList());
        }

        // Removing the old group before putting the new one drops the rows of the previously shown
        // family.
        feedSource.removeGroup(DeviceMsgSettingFeedType.SWITCH_LIST);
        DeviceSettingListElementGroup group = new DeviceSettingListElementGroup(switchList, this);
        feedSource.putGroup(DeviceMsgSettingFeedType.SWITCH_LIST, group);
        refreshFeedList();
    }

    /**
     * Looks up the row by device id in the device group and reads the selected family's homeId
     * before any change.
     */
    public final void onDeviceSwitchChanged(Boolean isChecked, String deviceId) {
        DeviceMsgSettingSingleLineSwitchVH.ItemViewData itemViewData = feedSource.getItemFor(DeviceMsgSettingFeedType.SWITCH_LIST, deviceId, DeviceSettingListElementGroup.class, DeviceMsgSettingSingleLineSwitchVH.ItemViewData.class);
        FamilySelectSubHeaderVH.ItemViewData selectFamilyData = feedSource.getData(DeviceMsgSettingFeedType.FAMILY_TITLE, FamilySelectSubHeaderVH.ItemViewData.class);
        String familyKey = KExt.mapIfNotNull(selectFamilyData.selectFamily, DeviceMsgSettingActivity::extractFamilyKey);
        // A device id not found in the current group makes the toggle do nothing.
        if (itemViewData == null) {
            return;
        }
        // Updates the row state before the request is sent, so the list shows the new state at
        // once.
        itemViewData.isOpen = isChecked;
        refreshFeedList();

        MsgSettingSingleLineSwitchVH.ItemViewData allSwitchItem = feedSource.getData(DeviceMsgSettingFeedType.ALL_SWITCH, MsgSettingSingleLineSwitchVH.ItemViewData.class);
        // The first lambda sends the device change together with the overall switch's current
        // state. The second lambda gets the reported result and undoes the change when that result
        // is false.
        viewModel.updateMsgSetting(this,
                updateMsgUserCase -> updateDeviceSwitch(familyKey, allSwitchItem, itemViewData, isChecked, updateMsgUserCase),
                result -> revertDeviceSwitch(itemViewData, isChecked, result));
    }

    public static void updateDeviceSwitch(String familyKey, MsgSettingSingleLineSwitchVH.ItemViewData allSwitchItem, DeviceMsgSettingSingleLineSwitchVH.ItemViewData itemViewData, Boolean isChecked, UpdateSettingMsgUserCase UpdateSettingMsgUserCase) {
        UpdateSettingMsgUserCase.updateDeviceNotifySetting(familyKey, allSwitchItem.isOpen, itemViewData.devId, isChecked);
    }

    public static String extractFamilyKey(UserFamily family) {
        return family.homeId;
    }

    /**
     * oldState holds the value the user just chose. On a false result the row is set to its
     * opposite: a switch turned on (true) goes back to false, and the list is rebuilt.
     */
    public final void revertDeviceSwitch(DeviceMsgSettingSingleLineSwitchVH.ItemViewData item, Boolean oldState, Boolean result) {
        if (!result) {
            item.isOpen = !oldState;
            refreshFeedList();
        }
    }

    /**
     * Works like onDeviceSwitchChanged, but for the family-wide switch. Its rebuild shows or hides
     * every device row before the request is sent.
     */
    public final void onAllSwitchChanged(Boolean isChecked) {
        MsgSettingSingleLineSwitchVH.ItemViewData itemViewData = feedSource.getData(DeviceMsgSettingFeedType.ALL_SWITCH, MsgSettingSingleLineSwitchVH.ItemViewData.class);
        FamilySelectSubHeaderVH.ItemViewData selectFamilyData = feedSource.getData(DeviceMsgSettingFeedType.FAMILY_TITLE, FamilySelectSubHeaderVH.ItemViewData.class);
        // extractFamilyId and extractFamilyKey both return homeId, so both update paths send the
        // same family identifier.
        String familyId = KExt.mapIfNotNull(selectFamilyData.selectFamily, DeviceMsgSettingActivity::extractFamilyId);
        itemViewData.isOpen = isChecked;
        refreshFeedList();
        viewModel.updateMsgSetting(this,
                updateMsgUserCase -> updateAllSwitch(familyId, isChecked, updateMsgUserCase),
                result -> revertAllSwitch(itemViewData, isChecked, result));
    }

    /**
     * Sends only the family's homeId and the new overall state.
     */
    public static void updateAllSwitch(String familyId, Boolean isChecked, UpdateSettingMsgUserCase UpdateSettingMsgUserCase) {
        UpdateSettingMsgUserCase.updateHomeNotifySetting(familyId, isChecked);
    }

    public static String extractFamilyId(UserFamily family) {
        return family.homeId;
    }

    /**
     * Undoes the overall switch in the same way as revertDeviceSwitch. Its rebuild shows or hides
     * the device rows again to match the restored state.
     */
    public final void revertAllSwitch(MsgSettingSingleLineSwitchVH.ItemViewData item, Boolean oldState, Boolean result) {
        if (!result) {
            item.isOpen = !oldState;
            refreshFeedList();
        }
    }

    /**
     * Each lifecycle and input override below only wraps the superclass call with instrumentation
     * calls and adds no other behaviour.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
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

    /**
     * Unlike the other lifecycle overrides, onStop makes a single instrumentation call before
     * super.
     */
    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
