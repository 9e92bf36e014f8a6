/*
 * Shows the overseas per-device notification settings for the user's first family. initData
 * observes three LiveData streams from DeviceMsgSettingVM and starts with loadFamilyList. The
 * family result triggers loadDeviceMsgSetting, and the component that comes back rebuilds an
 * ALL_SWITCH element and a SWITCH_LIST group in a SimpleFeedSource. refreshList flattens the
 * groups and hides every device row while the main switch is off or missing. Both switch handlers
 * change the row data and the list first, then send the change through viewModel.updateMsgSetting
 * with a callback that may flip the row back. The remaining overrides wrap the superclass calls in
 * NBS instrumentation hooks.
 */
package com.hihonor.magichome.msgcenter.ui_oversea;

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
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.library.base.state.Event;
import com.hihonor.magichome.library.base.state.PageContext;
import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.msgcenter.databinding.ActivityDeviceMsgSettingBinding;
import com.hihonor.magichome.msgcenter.domain.UpdateSettingMsgUserCase;
import com.hihonor.magichome.msgcenter.domain.bean.UserDeviceSetting;
import com.hihonor.magichome.msgcenter.domain.bean.UserDeviceSettingComponent;
import com.hihonor.magichome.msgcenter.domain.bean.UserFamilyComponent;
import com.hihonor.magichome.msgcenter.helper.CollectionUtil;
import com.hihonor.magichome.msgcenter.helper.feed.DeviceSettingListElementGroup;
import com.hihonor.magichome.msgcenter.helper.feedtype.DeviceMsgSettingFeedType;
import com.hihonor.magichome.msgcenter.ui.vh.DeviceMsgSettingSingleLineSwitchVH;
import com.hihonor.magichome.msgcenter.ui.vh.MsgSettingSingleLineSwitchVH;
import com.hihonor.magichome.msgcenter.vm.DeviceMsgSettingVM;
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

@NBSInstrumented
@Route(path = "/msgcenter_oversea/device_msg_setting", name = "设备消息开关设备", extras = 1)
public class DeviceMsgSettingOverseaActivity extends BaseActivity {

    public ActivityDeviceMsgSettingBinding binding;
    public DeviceMsgSettingVM viewModel;
    public SimpleFeedSource<DeviceMsgSettingFeedType> feedSource;
    public LAdapter adapter;

    /**
     * One listener instance is shared by every device row; each row reports its own deviceId so
     * onDeviceSwitchChanged can find it in the SWITCH_LIST group.
     */
    public final BiConsumer<Boolean, String> deviceSwitchListener =
            this::onDeviceSwitchChanged;
    /**
     * Given to the main switch row each time showAllSwitch rebuilds it.
     */
    public Consumer<Boolean> allSwitchListener = this::onAllSwitchChanged;

    @Override
    public ViewGroup getExceptionHookView() {
        return binding.exceptionHookView;
    }

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public int getResId() {
        return R.layout.activity_device_msg_setting;
    }

    @Override
    public void initData() {
        viewModel = new ViewModelProvider(this).get(DeviceMsgSettingVM.class);
        viewModel.getPageStatus().observe(this, this::onPageStateChanged);
        viewModel.getFamilyComponentData().observe(this, this::onFamilyLoaded);
        viewModel.getSettingComponentData().observe(this, this::onDeviceSettingsLoaded);
        // Only families are requested here; device settings are requested from onFamilyLoaded once
        // a family arrives.
        viewModel.loadFamilyList();
    }

    @Override
    public void initView() {
        initAppBar();
        initFeedView();
    }

    private void initAppBar() {
        binding.appBar.setAppBarListener(this::onBackClick);
    }

    private void initFeedView() {
        feedSource = new SimpleFeedSource<>(Arrays.asList(DeviceMsgSettingFeedType.values()));
        // Change animations are off so a row rebound by refreshList after a toggle doesn't
        // cross-fade; add and remove animations still run when device rows are hidden or shown.
        SimpleItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        binding.feedView.setItemAnimator(itemAnimator);
        adapter = new LAdapter();
        binding.feedView.addItemDecoration(new FeedItemDecoration(feedSource.getItems()));
        binding.feedView.setLayoutManager(new LinearLayoutManager(mContext));
        binding.feedView.setAdapter(adapter);
    }

    private void onPageStateChanged(Pair<Event, PageContext> pair) {
        super.showPageState(pair.first, pair.second);
    }

    public final void onFamilyLoaded(UserFamilyComponent component) {
        // Loads settings for the first family, the same family whose homeId getFamilyId later
        // returns for updates.
        viewModel.loadDeviceMsgSetting(component.familyList.get(0), true);
    }

    public final void onDeviceSettingsLoaded(UserDeviceSettingComponent component) {
        // The main switch element is rebuilt on every load, so its isOpen comes from
        // component.allowNotify and not from an earlier toggle.
        showAllSwitch(component);
        List<DeviceMsgSettingSingleLineSwitchVH.ItemViewData> list = new ArrayList<>();
        // When isNotEmpty is false the list stays empty, and the SWITCH_LIST group is still put
        // but holds no rows.
        if (CollectionUtil.isNotEmpty(component.deviceSettings)) {
            list = component.deviceSettings.stream()
                    .map(this::createDeviceItem).collect(Collectors.toList());
        }
        // Removing the old group first drops the rows of a previous load before the new group is
        // put.
        feedSource.removeGroup(DeviceMsgSettingFeedType.SWITCH_LIST);
        DeviceSettingListElementGroup elementGroup = new DeviceSettingListElementGroup(list, this);
        feedSource
                .putGroup(DeviceMsgSettingFeedType.SWITCH_LIST, elementGroup);
        refreshList();
    }

    public final DeviceMsgSettingSingleLineSwitchVH.ItemViewData createDeviceItem(
            UserDeviceSetting userDeviceSetting) {
        // Copies name, id and allowNotify into a fresh row; devId is the key onDeviceSwitchChanged
        // later looks up.
        DeviceMsgSettingSingleLineSwitchVH.ItemViewData deviceData = new DeviceMsgSettingSingleLineSwitchVH.ItemViewData();
        deviceData.isOpen = userDeviceSetting.allowNotify;
        deviceData.title = userDeviceSetting.deviceName;
        deviceData.devId = userDeviceSetting.deviceId;
        deviceData.onCheckedChanged = deviceSwitchListener;
        return deviceData;
    }

    public final void onDeviceSwitchChanged(Boolean newStatus, String deviceId) {
        // Finds the row by deviceId inside the SWITCH_LIST group; if no row matches or there is no
        // family id, the handler returns with nothing changed.
        DeviceMsgSettingSingleLineSwitchVH.ItemViewData data = feedSource
                .getItemFor(DeviceMsgSettingFeedType.SWITCH_LIST,
                        deviceId,
                        DeviceSettingListElementGroup.class,
                        DeviceMsgSettingSingleLineSwitchVH.ItemViewData.class);
        String homeId = getFamilyId();
        if (data == null || homeId == null) {
            return;
        }
        // Optimistic update, shown before the request is sent.
        data.isOpen = newStatus;
        refreshList();
        //主开关
        MsgSettingSingleLineSwitchVH.ItemViewData mainSwitchVD = feedSource
                .getData(DeviceMsgSettingFeedType.ALL_SWITCH,
                        MsgSettingSingleLineSwitchVH.ItemViewData.class
                );
        // The update sends the main switch's isOpen as read when the callback runs, with this
        // device's id and new state; the error callback gets the same row and value for a possible
        // rollback.
        viewModel.updateMsgSetting(
                this,
                usc -> updateDeviceSwitch(homeId, mainSwitchVD, data, newStatus, usc),
                error -> revertDeviceSwitch(data, newStatus, error));
    }

    /**
     * Example: family h, main switch on and device d turned off call updateDeviceNotifySetting(h,
     * true, d, false).
     */
    public static void updateDeviceSwitch(String familyId,
            MsgSettingSingleLineSwitchVH.ItemViewData allSwitch,
            DeviceMsgSettingSingleLineSwitchVH.ItemViewData deviceSwitch, Boolean enable,
            UpdateSettingMsgUserCase usc) {
        usc.updateDeviceNotifySetting(familyId, allSwitch.isOpen, deviceSwitch.devId, enable);
    }

    public final void revertDeviceSwitch(
            DeviceMsgSettingSingleLineSwitchVH.ItemViewData itemViewData, Boolean newStatus,
            Boolean error) {
        // Rolls back only when the flag is false, setting isOpen to the opposite of the attempted
        // value and redrawing.
        if (!error) {
            itemViewData.isOpen = !newStatus;
            refreshList();
        }
    }

    /**
     * Puts a new single-element group in the ALL_SWITCH slot on each call. outRect gives start and
     * end padding, no top inset and a bottom inset from the list-card middle dimension.
     */
    private void showAllSwitch(UserDeviceSettingComponent component) {
        MsgSettingSingleLineSwitchVH.ItemViewData data =
                new MsgSettingSingleLineSwitchVH.ItemViewData();
        data.isOpen = component.allowNotify;
        data.title = getString(R.string.allow_notify);
        data.onCheckedChanged = allSwitchListener;
        data.outRect = new Rect(
                getResources().getDimensionPixelSize(R.dimen.defaultPaddingStart),
                0,
                getResources().getDimensionPixelSize(R.dimen.defaultPaddingEnd),
                getResources()
                        .getDimensionPixelSize(R.dimen.magic_dimens_listcard_middle));
        data.background = ViewUtils.createBackground(this, 1, 0);
        feedSource.putGroup(DeviceMsgSettingFeedType.ALL_SWITCH, new Element<>(data));
    }

    /**
     * Reads the current main switch element, so it acts on the instance the last showAllSwitch
     * stored.
     */
    public final void onAllSwitchChanged(Boolean newValue) {
        MsgSettingSingleLineSwitchVH.ItemViewData itemViewData = feedSource
                .getData(DeviceMsgSettingFeedType.ALL_SWITCH,
                        MsgSettingSingleLineSwitchVH.ItemViewData.class);

        String homeId = getFamilyId();
        // Without a family id the toggle is ignored and the data keeps its old value.
        if (homeId == null) {
            return;
        }
        itemViewData.isOpen = newValue;
        // Refreshing at once shows or hides all device rows to match the new main switch state
        // before the request completes.
        refreshList();
        viewModel.updateMsgSetting(
                this,
                usc -> updateAllSwitch(homeId, newValue, usc),
                error -> revertAllSwitch(itemViewData, newValue, error)
        );
    }

    /**
     * Returns the first family's homeId, or null while the family LiveData has no value or its
     * list is empty; both switch handlers stop on null.
     */
    public final String getFamilyId() {
        UserFamilyComponent familyComponent = viewModel.getFamilyComponentData().getValue();
        if (familyComponent == null) {
            return null;
        }

        if (CollectionUtil.isEmpty(familyComponent.familyList)) {
            return null;
        }
        return familyComponent.familyList.get(0).homeId;
    }

    /**
     * Example: homeId h and newValue false call updateHomeNotifySetting(h, false).
     */
    public static void updateAllSwitch(
            String homeId,
            Boolean newValue,
            UpdateSettingMsgUserCase it) {
        it.updateHomeNotifySetting(homeId, newValue);
    }

    /**
     * Keeps every item while the flag is true; when it is false only device rows are dropped, so
     * the main switch and other elements stay visible.
     */
    public static boolean isVisibleItem(AtomicBoolean isEnable, SimpleLItemData s) {
        if (isEnable.get()) {
            return true;
        } else {
            return !(s instanceof DeviceMsgSettingSingleLineSwitchVH.ItemViewData);
        }
    }

    private void refreshList() {
        MsgSettingSingleLineSwitchVH.ItemViewData mainSwitchVD = feedSource
                .getData(DeviceMsgSettingFeedType.ALL_SWITCH,
                        MsgSettingSingleLineSwitchVH.ItemViewData.class
                );
        // The AtomicBoolean is a holder the filter lambda can capture. It starts false, so a
        // missing main switch hides all device rows. Example: with the main switch off and two
        // device rows collected, only the main switch reaches the adapter.
        AtomicBoolean isEnable = new AtomicBoolean(false);
        if (mainSwitchVD != null) {
            isEnable.set(mainSwitchVD.isOpen);
        }
        List<SimpleLItemData> list = feedSource.collectItems().stream()
                .filter(s -> isVisibleItem(isEnable, s))
                .collect(Collectors.toList());
        adapter.setData(list);
    }

    public final void onBackClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Closes the screen between the NBS click enter and exit hooks.
        finish();
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void revertAllSwitch(MsgSettingSingleLineSwitchVH.ItemViewData itemViewData,
            Boolean newValue, Boolean error) {
        // Mirrors revertDeviceSwitch for the main switch: on a false flag it restores the previous
        // value, and refreshList shows or hides the device rows again.
        if (!error) {
            itemViewData.isOpen = !newValue;
            refreshList();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Reports the touch to the NBS gesture hook before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // This and the lifecycle overrides below wrap the superclass call in NBS begin and end
        // hooks.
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
        // Reports once, before the superclass call, with no end hook.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
