/*
 * Builds a message-settings screen as a RecyclerView feed of switch cards and reflects each toggle
 * back to the server. The view setup creates the feed source, adapter and app bar, while the data
 * setup gets the view model, observes its page-state and setting data, and requests a refresh.
 * Each setting emission is turned into title, switch and entry items, grouped by feed type into
 * the shared feed source, and pushed to the adapter as one flat list. A toggle updates the item at
 * once, re-renders (with an expand or collapse animation for the two primary cards), sends the
 * change through the view model, and rolls back if the update reports failure. The feed source and
 * adapter must exist before the first setting emission reaches the binding step.
 */
package com.hihonor.magichome.msgcenter.ui.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.msgcenter.databinding.ActivityAllMsgSettingBinding;
import com.hihonor.magichome.msgcenter.domain.UpdateSettingMsgUserCase;
import com.hihonor.magichome.msgcenter.domain.bean.UserCommonSetting;
import com.hihonor.magichome.msgcenter.domain.bean.UserCommonSettingComponent;
import com.hihonor.magichome.msgcenter.helper.CollectionUtil;
import com.hihonor.magichome.msgcenter.helper.animator.HnCardDefaultItemAnimator;
import com.hihonor.magichome.msgcenter.helper.feed.SwitchAndTitleEleGroup;
import com.hihonor.magichome.msgcenter.helper.feed.SwitchAndTitleEleGroup2;
import com.hihonor.magichome.msgcenter.helper.feedtype.AllMsgSettingFeedType;
import com.hihonor.magichome.msgcenter.ui.vh.MsgSettingEnterCardVH;
import com.hihonor.magichome.msgcenter.ui.vh.MsgSettingSwitchVH;
import com.hihonor.magichome.msgcenter.ui.vh.MsgTitleSubHeaderVH;
import com.hihonor.magichome.msgcenter.vm.AllMsgSettingVM;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.extend.FeedItemDecoration;
import com.melmerix.lrvadapter.extend.SimpleFeedSource;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

@Route(path = "/msgcenter/msg_setting", name = "消息设置", extras = 1)
@NBSInstrumented
public class AllMsgSettingActivity extends BaseActivity {

    /**
     * Assigned in initData; it supplies page-state events and setting data, and runs the switch
     * updates.
     */
    public AllMsgSettingVM viewModel;
    public ActivityAllMsgSettingBinding binding;
    /**
     * Stays null until the first animated toggle, when initItemAnimator creates it; it is then
     * reused.
     */
    public HnCardDefaultItemAnimator itemAnimator;
    /**
     * Holds one slot per AllMsgSettingFeedType; bindSettingComponent fills the slots and
     * refreshFeed flattens them into adapter items.
     */
    public SimpleFeedSource<AllMsgSettingFeedType> feedSource;
    public LAdapter adapter;

    @Override
    public int getResId() {
        return R.layout.activity_all_msg_setting;
    }

    @Override
    public void initView() {
        initAppBar();
        initFeed();
    }

    @Override
    public void initData() {
        // Scoping the provider to this activity keeps the same view model for the activity's
        // lifetime.
        viewModel = new ViewModelProvider(this).get(AllMsgSettingVM.class);
        // The event pair is passed straight to showPageState, first value then second.
        viewModel.getEventLiveData().observe(this, state ->
                showPageState(state.first, state.second));

        // viewHolder绑定
        BiFunction<UserCommonSetting, Boolean, MsgSettingSwitchVH.ItemViewData> newSwitchItem = (commonSetting, animate) -> {
            // The switch starts in the state the server reported in commonSetting.checked.
            MsgSettingSwitchVH.ItemViewData itemViewData = MsgSettingSwitchVH.ItemViewData.create(commonSetting.title, commonSetting.description, commonSetting.checked);
            // The callback captures this setting's own action, so each switch sends its own
            // update; animate is false for the system list and true for the primary and secondary
            // cards.
            itemViewData.onCheckedChanged = (isOpen) -> {
                handleSwitchChange(itemViewData, isOpen, animate, commonSetting.action);
            };
            return itemViewData;
        };

        // 接口请求回调/数据绑定
        viewModel.getSettingLiveData().observe(this, userCommonSettingComponent -> {
            // Rebuilds the groups and refreshes the list on every emission, not just the first.
            bindSettingComponent(newSwitchItem, userCommonSettingComponent);
        });

        // 获取页面开关
        viewModel.refresh();
    }

    /**
     * Fixes animate to false, so switches in the system list re-render without the expand or
     * collapse animation.
     */
    public static MsgSettingSwitchVH.ItemViewData newSwitchItem(BiFunction<UserCommonSetting, Boolean, MsgSettingSwitchVH.ItemViewData> newSwitchItem, UserCommonSetting userCommonSetting) {
        return newSwitchItem.apply(userCommonSetting, false);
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
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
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
     * Hands the use case that the view model supplies, plus the new switch state, to the setting's
     * own action.
     */
    public static void applySettingUpdate(BiConsumer<UpdateSettingMsgUserCase, Boolean> handler, boolean isOpen, UpdateSettingMsgUserCase updateMsgMobileUserCase) {
        handler.accept(updateMsgMobileUserCase, isOpen);
    }

    /**
     * With animation off, the RecyclerView animator is cleared so the data change shows no item
     * animation.
     */
    private void updateFeedWithAnimation(boolean isOpen, boolean animate) {
        if (!animate) {
            binding.feedView.setItemAnimator(null);
            refreshFeed();
            return;
        }
        // A true isOpen expands the cards and a false one collapses them; in both cases
        // refreshFeed is handed to the animator as its callback.
        initItemAnimator();
        if (isOpen) {
            binding.feedView.setItemAnimator(itemAnimator);
            itemAnimator.expandCardItems(this::refreshFeed);
        } else {
            binding.feedView.setItemAnimator(itemAnimator);
            itemAnimator.collapseCardItems(this::refreshFeed);
        }
    }

    private void refreshFeed() {
        // Only after the empty check is get(size - 1) safe; the last item's bottom inset is then
        // set to the elementsMarginVerticalM2 size, giving the final card bottom spacing.
        List<SimpleLItemData> items = feedSource.collectItems();
        if (!items.isEmpty()) {
            int margin24 = getResources().getDimensionPixelSize(R.dimen.elementsMarginVerticalM2);
            items.get(items.size() - 1).outRect.bottom = margin24;
        }
        adapter.setData(items);
    }

    public final void initItemAnimator() {
        // Returns early so repeated animated toggles share one animator.
        if (null != itemAnimator) {
            return;
        }
        itemAnimator = new HnCardDefaultItemAnimator(binding.feedView, this);
    }

    public final void initAppBar() {
        binding.appBar.setAppBarListener(this::onBackClick);
    }

    public final void initFeed() {
        // Every enum value gets a slot up front, before any setting data arrives.
        feedSource = new SimpleFeedSource<>(Arrays.asList(AllMsgSettingFeedType.values()));
        adapter = new LAdapter();
        // The decoration is built from feedSource.getItems() at setup time.
        binding.feedView.addItemDecoration(new FeedItemDecoration(feedSource.getItems()));
        binding.feedView.setLayoutManager(new LinearLayoutManager(mContext));
        binding.feedView.setAdapter(adapter);
    }

    public final void bindSettingComponent(BiFunction<UserCommonSetting, Boolean, MsgSettingSwitchVH.ItemViewData> newSwitchItem, UserCommonSettingComponent userCommonSettingComponent) {
        // The system group is added only when the setting list has entries; otherwise its slot is
        // not filled.
        if (CollectionUtil.isNotEmpty(userCommonSettingComponent.settingList)) {
            MsgTitleSubHeaderVH.ItemViewData title = MsgTitleSubHeaderVH.ItemViewData.create(
                    getString(R.string.system_message));
            List<MsgSettingSwitchVH.ItemViewData> switchViewData = userCommonSettingComponent.settingList.stream()
                    .map(userCommonSetting -> newSwitchItem(newSwitchItem, userCommonSetting))
                    .collect(Collectors.toList());
            SwitchAndTitleEleGroup systemGroup = new SwitchAndTitleEleGroup(title, switchViewData, this);
            feedSource.putGroup(AllMsgSettingFeedType.SYSTEM, systemGroup);
        }

        // The device group needs a primary setting; its switch is built with animate true, so
        // toggling it expands or collapses the cards.
        if (userCommonSettingComponent.primarySetting != null) {
            MsgTitleSubHeaderVH.ItemViewData title = MsgTitleSubHeaderVH.ItemViewData.create(
                    getString(R.string.device_notify));
            MsgSettingSwitchVH.ItemViewData settingItem = newSwitchItem.apply(userCommonSettingComponent.primarySetting, true);
            MsgSettingEnterCardVH.ItemViewData entryItem = MsgSettingEnterCardVH.ItemViewData.create(
                    getString(R.string.device_notification_manager), v -> {
                        // 前往设备主动消息通知权管理页面
                        NBSActionInstrumentation.onClickEventEnter(v);
                        // Opens the device message settings page, using this activity as the
                        // navigation context.
                        ARouter.getInstance().build("/msgcenter/device_msg_setting").navigation(this);
                        NBSActionInstrumentation.onClickEventExit();
                    });
            SwitchAndTitleEleGroup2 deviceGroup = new SwitchAndTitleEleGroup2(title, settingItem, entryItem, mContext);
            feedSource.putGroup(AllMsgSettingFeedType.DEVICE, deviceGroup);
        }
        // The scene group mirrors the device group, using secondarySetting and its own entry page.
        if (userCommonSettingComponent.secondarySetting != null) {
            MsgTitleSubHeaderVH.ItemViewData title = MsgTitleSubHeaderVH.ItemViewData.create(
                    getString(R.string.scene_message_notification));
            MsgSettingSwitchVH.ItemViewData settingItem = newSwitchItem.apply(userCommonSettingComponent.secondarySetting, true);
            MsgSettingEnterCardVH.ItemViewData entryItem = MsgSettingEnterCardVH.ItemViewData.create(
                    getString(R.string.scene_notification_manager), v -> {
                        // 前往场景消息通知权
                        NBSActionInstrumentation.onClickEventEnter(v);
                        ARouter.getInstance().build("/msgcenter/scene_msg_setting").navigation(this);
                        NBSActionInstrumentation.onClickEventExit();
                    });
            SwitchAndTitleEleGroup2 sceneGroup = new SwitchAndTitleEleGroup2(title, settingItem, entryItem, mContext);
            feedSource.putGroup(AllMsgSettingFeedType.SCENE, sceneGroup);
        }
        // Pushes the list once, after all present groups have been placed.
        refreshFeed();
    }

    public final void onBackClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        finish();
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void handleSwitchChange(MsgSettingSwitchVH.ItemViewData itemViewData, boolean isOpen, boolean animate, BiConsumer<UpdateSettingMsgUserCase, Boolean> handler) {
        // The new state is set before the server answers, so the switch reflects the tap at once.
        itemViewData.isOpen = isOpen;
        // 用户点击时刷新一下
        updateFeedWithAnimation(isOpen, animate);
        // The view model calls the first lambda with a use case, which passes isOpen to the
        // setting's action; the second lambda gets the outcome.
        viewModel.updateMsgSetting(this, msg -> applySettingUpdate(handler, isOpen, msg), 
                success -> {
                    // On failure the state is reversed and re-rendered with the opposite
                    // animation: a device switch that expanded on open collapses back when the
                    // update fails.
                    if (!success) {
                        itemViewData.isOpen = !isOpen;
                        updateFeedWithAnimation(!isOpen, animate);
                    }
                });
    }
}
