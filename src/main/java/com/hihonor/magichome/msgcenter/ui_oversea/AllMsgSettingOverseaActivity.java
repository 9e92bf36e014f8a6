/*
 * Builds the overseas message-settings screen. initData gets AllMsgSettingVM, observes its
 * page-state and setting LiveData, and asks it to load settings. initView sets up the app bar and
 * a RecyclerView fed by a SimpleFeedSource keyed by AllMsgSettingFeedType. When a
 * UserCommonSettingComponent arrives, onComponentLoaded turns its primary setting into a header, a
 * switch row and an entry card to the device message screen, and stores them as the DEVICE group
 * before pushing all collected items to the LAdapter. Toggling the switch changes the row and runs
 * an expand or collapse card animation straight away, then sends the change through the view
 * model, which may call revertSwitch to undo it. The remaining lifecycle and input overrides only
 * wrap the superclass calls in NBS instrumentation hooks.
 */
package com.hihonor.magichome.msgcenter.ui_oversea;

import android.os.Bundle;
import android.util.Pair;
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
import com.hihonor.magichome.library.base.state.Event;
import com.hihonor.magichome.library.base.state.PageContext;
import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.msgcenter.databinding.ActivityAllMsgSettingBinding;
import com.hihonor.magichome.msgcenter.domain.UpdateSettingMsgUserCase;
import com.hihonor.magichome.msgcenter.domain.bean.UserCommonSetting;
import com.hihonor.magichome.msgcenter.domain.bean.UserCommonSettingComponent;
import com.hihonor.magichome.msgcenter.helper.animator.HnCardDefaultItemAnimator;
import com.hihonor.magichome.msgcenter.helper.feed.SwitchAndTitleEleGroup2;
import com.hihonor.magichome.msgcenter.helper.feedtype.AllMsgSettingFeedType;
import com.hihonor.magichome.msgcenter.ui.vh.MsgSettingEnterCardVH;
import com.hihonor.magichome.msgcenter.ui.vh.MsgSettingSwitchVH;
import com.hihonor.magichome.msgcenter.ui.vh.MsgTitleSubHeaderVH;
import com.hihonor.magichome.msgcenter.vm.AllMsgSettingVM;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.extend.FeedItemDecoration;
import com.melmerix.lrvadapter.extend.SimpleFeedSource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Arrays;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;

@NBSInstrumented
@Route(path = "/msgcenter_oversea/msg_setting", name = "消息设置", extras = 1)
public class AllMsgSettingOverseaActivity extends BaseActivity {

    /**
     * Set in setContentView; getExceptionHookView and every feed method read it, so none of them
     * may run before the layout is inflated.
     */
    public ActivityAllMsgSettingBinding binding;
    public AllMsgSettingVM viewModel;
    /**
     * Created in initFeedView with one slot per AllMsgSettingFeedType value; onComponentLoaded
     * fills the DEVICE slot and refreshFeed flattens all slots into the adapter list.
     */
    public SimpleFeedSource<AllMsgSettingFeedType> feedSource;
    public LAdapter adapter;
    /**
     * Created lazily by initAnimator on the first animated toggle and reused afterwards; it stays
     * null while only non-animated toggles happen.
     */
    public HnCardDefaultItemAnimator mItemAnimator;

    @Override
    public ViewGroup getExceptionHookView() {
        // Container handed to BaseActivity for its page-state views; it reads binding, so
        // setContentView must have run first.
        return binding.exceptionHookView;
    }

    @Override
    public void setContentView() {
        // Inflates the layout through data binding, so appBar, feedView and exceptionHookView are
        // reached as binding fields.
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public int getResId() {
        return R.layout.activity_all_msg_setting;
    }

    @Override
    public void initData() {
        // The provider scopes the view model to this activity, so a configuration change gets the
        // same instance back.
        viewModel = new ViewModelProvider(this).get(AllMsgSettingVM.class);
        viewModel.getEventLiveData()
                .observe(this, this::onPageStateChanged);

        // Turns a setting into switch-row data; the Boolean decides whether toggling that row
        // animates the cards. The row's data object is captured in its own listener, so a toggle
        // updates the same instance the adapter shows.
        BiFunction<UserCommonSetting, Boolean, MsgSettingSwitchVH.ItemViewData> switchConverter = (UserCommonSetting setting, Boolean animator) -> {
            MsgSettingSwitchVH.ItemViewData data = MsgSettingSwitchVH.ItemViewData
                    .create(setting.title, setting.description, setting.checked);
            data.onCheckedChanged = value -> onSwitchChanged(data, animator, setting, value);
            return data;
        };

        // Each delivered component rebuilds the DEVICE group and uses feedSource and adapter, so
        // initFeedView must have run before the first value arrives.
        viewModel.getSettingLiveData()
                .observe(this, p -> onComponentLoaded(switchConverter, p));

        // The result comes back through the setting LiveData observed above, not as a return
        // value.
        viewModel.loadSetting(true);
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
        // Slots are built from every AllMsgSettingFeedType value in declaration order.
        feedSource = new SimpleFeedSource<>(Arrays.asList(AllMsgSettingFeedType.values()));
        adapter = new LAdapter();
        binding.feedView.addItemDecoration(new FeedItemDecoration(feedSource.getItems()));
        binding.feedView.setLayoutManager(new LinearLayoutManager(mContext));
        binding.feedView.setAdapter(adapter);
    }

    private void onPageStateChanged(Pair<Event, PageContext> pair) {
        // Unpacks the view model's pair: first is the event, second its page context.
        super.showPageState(pair.first, pair.second);
    }

    /**
     * Bridges the row listener and updateSwitch, taking the action to run from the setting the row
     * was built from.
     */
    private void onSwitchChanged(
            MsgSettingSwitchVH.ItemViewData data,
            Boolean animator,
            UserCommonSetting setting,
            Boolean value) {
        updateSwitch(data, value, animator, setting.action);
    }

    /**
     * Optimistic update: the row's isOpen and the card animation change before the request, and
     * the view model gets an error callback that can roll them back. Example: turning the primary
     * switch on sets isOpen true, expands the cards, then runs action with (usc, true).
     */
    private void updateSwitch(
            MsgSettingSwitchVH.ItemViewData itemViewData,
            boolean isChecked,
            boolean enableAnimator,
            BiConsumer<UpdateSettingMsgUserCase, Boolean> action) {
        itemViewData.isOpen = isChecked;
        applyItemAnimator(isChecked, enableAnimator);
        viewModel.updateMsgSetting(
                this,
                usc -> action.accept(usc, isChecked),
                error -> revertSwitch(itemViewData, isChecked, enableAnimator, error));
    }

    /**
     * Undoes the change only when the callback flag is false, restoring isOpen to !isChecked and
     * running the opposite animation; with true the row keeps the user's value.
     */
    public final void revertSwitch(
            MsgSettingSwitchVH.ItemViewData itemViewData,
            boolean isChecked,
            boolean enableAnimator,
            Boolean error) {
        if (!error) {
            itemViewData.isOpen = !isChecked;
            applyItemAnimator(!isChecked, enableAnimator);
        }
    }

    private void refreshFeed() {
        // Replaces the adapter data with the flattened items of all groups, which is how changed
        // ItemViewData fields reach the list.
        adapter.setData(feedSource.collectItems());
    }

    private void applyItemAnimator(boolean isChecked, boolean enableAnimator) {
        // Without animation the animator is removed before refreshing, so the list updates with no
        // item animation.
        if (!enableAnimator) {
            // 关闭动画
            binding.feedView.setItemAnimator(null);
            refreshFeed();
            return;
        }

        // 使用卡片动画
        initAnimator();
        if (isChecked) {
            binding.feedView.setItemAnimator(mItemAnimator);
            // 开关打开时展开卡片
            mItemAnimator.expandCardItems(this::refreshFeed);
        } else {
            binding.feedView.setItemAnimator(mItemAnimator);
            // 开关关闭时收起卡片
            mItemAnimator.collapseCardItems(this::refreshFeed);
        }
    }

    private void initAnimator() {
        // Reuses the existing animator so repeated toggles don't build a new one for the same
        // RecyclerView.
        if (mItemAnimator != null) {
            return;
        }
        mItemAnimator = new HnCardDefaultItemAnimator(binding.feedView, this);
    }

    public final void onComponentLoaded(
            BiFunction<UserCommonSetting, Boolean, MsgSettingSwitchVH.ItemViewData> switchConverter,
            UserCommonSettingComponent component) {
        // With no primary setting the DEVICE group is not put, and the refresh below shows only
        // what the other groups hold.
        if (component.primarySetting != null) {
            MsgTitleSubHeaderVH.ItemViewData headerViewData = MsgTitleSubHeaderVH.ItemViewData
                    .create(getString(R.string.device_notify));

            // true turns on the card animation for the primary switch.
            MsgSettingSwitchVH.ItemViewData primaryViewData = switchConverter
                    .apply(component.primarySetting, true);
            MsgSettingEnterCardVH.ItemViewData lastCardData = MsgSettingEnterCardVH.ItemViewData
                    .create(
                            getString(R.string.device_notification_manager),
                            v -> {
                                NBSActionInstrumentation.onClickEventEnter(v);
                                // Opens the device message settings screen through ARouter,
                                // between the NBS click enter and exit hooks.
                                ARouter.getInstance()
                                        .build("/msgcenter_oversea/device_msg_setting")
                                        .navigation(this);
                                NBSActionInstrumentation.onClickEventExit();
                            });
            // Header, primary switch and entry card go into the DEVICE slot as one group.
            feedSource.putGroup(AllMsgSettingFeedType.DEVICE,
                    new SwitchAndTitleEleGroup2(headerViewData, primaryViewData, lastCardData,
                            mContext));
        }

        refreshFeed();

    }

    public final void onBackClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Closes the screen between the NBS click enter and exit hooks.
        finish();
        NBSActionInstrumentation.onClickEventExit();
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
        // hooks; onStop has only one hook, placed before its superclass call.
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
}
