/*
 * Shows and edits per-family scene notification switches: a family header, one switch that allows
 * notifications for the whole home, and a paged list of per-scene switches. Data flows from the
 * view model's LiveData into a SimpleFeedSource keyed by SceneMsgSettingFeedType, and every change
 * ends in refreshFeedList, which rebuilds the adapter's list from that source. Toggling a switch
 * first changes the item and redraws it, then asks the view model to send the update, and puts the
 * old value back if the result reports failure. The feed source is the single shared state, so the
 * header must be stored before any switch handler reads the selected family.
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
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.library.base.state.Event;
import com.hihonor.magichome.library.base.state.PageContext;
import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.msgcenter.databinding.ActivitySceneMsgSettingBinding;
import com.hihonor.magichome.msgcenter.domain.UpdateSettingMsgUserCase;
import com.hihonor.magichome.msgcenter.domain.bean.UserFamily;
import com.hihonor.magichome.msgcenter.domain.bean.UserFamilyComponent;
import com.hihonor.magichome.msgcenter.domain.bean.UserSceneSetting;
import com.hihonor.magichome.msgcenter.domain.bean.UserSceneSettingComponent;
import com.hihonor.magichome.msgcenter.helper.CollectionUtil;
import com.hihonor.magichome.msgcenter.helper.feed.SceneSettingListElementGroup;
import com.hihonor.magichome.msgcenter.helper.feedtype.SceneMsgSettingFeedType;
import com.hihonor.magichome.msgcenter.ui.vh.FamilySelectSubHeaderVH;
import com.hihonor.magichome.msgcenter.ui.vh.MsgSettingSingleLineSwitchVH;
import com.hihonor.magichome.msgcenter.ui.vh.SceneMsgSettingSingleLineSwitchVH;
import com.hihonor.magichome.msgcenter.vm.SceneMsgSettingVM;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.ViewUtils;
import com.hihonor.magichome.widget.refresh.HiRefreshLayoutViewHelper;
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
 * <p> 描述 场景消息开关设置界面 </p>
 *
 */
@Route(path = "/msgcenter/scene_msg_setting", name = "场景消息开关设备", extras = 1)
@NBSInstrumented
public class SceneMsgSettingActivity extends BaseActivity {
    /**
     * Created in setContentView, so every other member may only use it after the base class has
     * called that method.
     */
    public ActivitySceneMsgSettingBinding binding;
    public SceneMsgSettingVM viewModel;

    public final HiRefreshLayoutViewHelper refreshHelper = new HiRefreshLayoutViewHelper();
    public SimpleFeedSource<SceneMsgSettingFeedType> feedSource;
    public LAdapter adapter;
    /**
     * One listener instance is shared by every scene row built in buildSceneItem.
     */
    public final BiConsumer<Boolean, String> sceneSwitchListener = this::onSceneSwitchChanged;
    public Consumer<Boolean> allSwitchListener = this::onAllSwitchChanged;

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public int getResId() {
        return R.layout.activity_scene_msg_setting;
    }

    @Override
    public void initView() {
        initAppBar();
        initFeedView();
        initRefresh();
    }

    private void initAppBar() {
        binding.appBar.setAppBarListener(this::onBackClick);
    }

    private void initFeedView() {
        feedSource = new SimpleFeedSource<>(Arrays.asList(SceneMsgSettingFeedType.values()));
        // Change animations are turned off so that rebinding a row after a toggle redraws it in
        // place.
        SimpleItemAnimator animator = new DefaultItemAnimator();
        animator.setSupportsChangeAnimations(false);
        binding.feedView.setItemAnimator(animator);
        adapter = new LAdapter();
        binding.feedView.addItemDecoration(new FeedItemDecoration(feedSource.getItems()));
        binding.feedView.setLayoutManager(new LinearLayoutManager(mContext));
        binding.feedView.setAdapter(adapter);
    }


    private void initRefresh() {
        // The helper must be attached to the layout before its listeners are set.
        refreshHelper.attach(binding.refreshLayout);
        refreshHelper.setOnRefreshListener(this::refreshData);
        refreshHelper.setOnLoadMoreListener(this::loadMore);
    }

    @Override
    public void initData() {
        // All three observers are registered before loadFamilyList, so the first family and
        // settings results it triggers reach them.
        viewModel = new ViewModelProvider(this).get(SceneMsgSettingVM.class);

        viewModel.getPageStatusLiveData().observe(this, this::onPageStateChanged);
        viewModel.getFamilyLiveData().observe(this, this::showFamilyTitle);
        viewModel.getSceneSettingLiveData().observe(this, this::bindSceneSettings);

        viewModel.loadFamilyList();
    }

    @Override
    public ViewGroup getExceptionHookView() {
        return binding.exceptionHookView;
    }

    private void onPageStateChanged(Pair<Event, PageContext> pair) {
        // The pair's first value is the event and its second is the page context, passed to the
        // base class in that order.
        showPageState(pair.first, pair.second);
    }


    private void showFamilyTitle(UserFamilyComponent userFamilyComponent) {
        FamilySelectSubHeaderVH.ItemViewData data = new FamilySelectSubHeaderVH.ItemViewData();
        data.component = userFamilyComponent;
        // The header is built for picking one family only; selecting one goes to onFamilySelected.
        data.isSupportAllFamily = false;
        data.onSelectFamily = this::onFamilySelected;
        feedSource.addData(SceneMsgSettingFeedType.FAMILY_TITLE, new Element<>(data));
        // The first family in the component's list is loaded with the flag set to true; a later
        // pick from the header passes false instead.
        viewModel.firstLoadSetting(data.component.familyList.get(0), true);
    }


    private void refreshData() {
        // The helper's refresh method is passed to the view model as its completion callback.
        viewModel.refreshSetting(refreshHelper::refresh);
    }

    private void onLoadMoreDone(Boolean onSuccess) {
        if (onSuccess) {
            refreshHelper.finishRefresh();
        } else {
            refreshHelper.finishLoadMore();
        }
    }

    private void loadMore() {
        viewModel.loadMoreSetting(this::onLoadMoreDone);
    }

    private void onFamilySelected(UserFamily userFamily) {
        // A new family reloads its settings from the start, then the helper's loading state is
        // closed.
        viewModel.firstLoadSetting(userFamily, false);
        refreshHelper.finishLoading();
    }

    // Scene switches are only listed while the all-switch is open.
    private void refreshFeedList() {
        // The ALL_SWITCH entry may still be missing, and then all scene rows stay hidden.
        MsgSettingSingleLineSwitchVH.ItemViewData allSwitch = feedSource.getData(SceneMsgSettingFeedType.ALL_SWITCH, MsgSettingSingleLineSwitchVH.ItemViewData.class);
        // A plain local boolean could not be reassigned here and still be read inside the filter
        // lambda, so a holder is used.
        AtomicBoolean isAllOpen = new AtomicBoolean(false);
        if (allSwitch != null) {
            isAllOpen.set(allSwitch.isOpen);
        }
        // Every item in the feed source is kept, except that scene rows are dropped while the home
        // switch is off.
        List<SimpleLItemData> allSwitchOpenedItem = feedSource.collectItems()
                .stream()
                .filter(item -> isNotSceneItem(isAllOpen, item))
                .collect(Collectors.toList());
        adapter.setData(allSwitchOpenedItem);
    }

    /**
     * Returns true for any item when the home switch is open, otherwise only for items that are
     * not scene rows.
     */
    public static boolean isNotSceneItem(AtomicBoolean isAllOpen, SimpleLItemData item) {
        return isAllOpen.get() || !(item instanceof SceneMsgSettingSingleLineSwitchVH.ItemViewData);
    }

    public final void bindSceneSettings(UserSceneSettingComponent component) {
        // The home switch is rebuilt from each result, so its state always follows the latest
        // loaded component.
        addAllSwitch(component);
        List<SceneMsgSettingSingleLineSwitchVH.ItemViewData> itemViewDataList = new ArrayList<>();
        // With no scene settings the list stays empty, and the group is still replaced below.
        if (CollectionUtil.isNotEmpty(component.sceneSettings)) {
            itemViewDataList = component.sceneSettings
                    .stream()
                    .map(this::buildSceneItem)
                    .collect(Collectors.toList());
        }

        SceneSettingListElementGroup lastGroup = feedSource.getGroup(SceneMsgSettingFeedType.SWITCH_LIST, SceneSettingListElementGroup.class);
        // Pages are appended only when the component reports more and a group already exists.
        // Example: a first page of 10 scenes finds no group and creates one with 10 items; a next
        // page of 5 with hasMore set makes it 15. A result without hasMore drops the old group and
        // starts over.
        if (component.hasMore && lastGroup != null) {
            lastGroup.getItems().addAll(itemViewDataList);
            feedSource.addData(SceneMsgSettingFeedType.SWITCH_LIST, lastGroup);
        } else {
            feedSource.removeGroup(SceneMsgSettingFeedType.SWITCH_LIST);
            SceneSettingListElementGroup newGroup = new SceneSettingListElementGroup(itemViewDataList, this);
            feedSource.addData(SceneMsgSettingFeedType.SWITCH_LIST, newGroup);
        }
        // The adapter sees the new rows only after this rebuild.
        refreshFeedList();
    }

    public final void onBackClick(View view) {
        // Instrumentation hooks wrap the click, and finishing the activity happens between the
        // enter and exit calls.
        NBSActionInstrumentation.onClickEventEnter(view);
        finish();
        NBSActionInstrumentation.onClickEventExit();
    }

    public final SceneMsgSettingSingleLineSwitchVH.ItemViewData buildSceneItem(UserSceneSetting s) {
        SceneMsgSettingSingleLineSwitchVH.ItemViewData data = new SceneMsgSettingSingleLineSwitchVH.ItemViewData();
        data.isOpen = s.sceneSwitch;
        data.title = s.sceneName;
        data.sceneId = s.sceneId;
        data.type = s.type;
        // Each row carries its sceneId, which the shared listener uses to find the row again.
        data.onCheckedChanged = sceneSwitchListener;
        return data;
    }

    public final void addAllSwitch(UserSceneSettingComponent userSceneSettingComponent) {
        MsgSettingSingleLineSwitchVH.ItemViewData allSwitch = new MsgSettingSingleLineSwitchVH.ItemViewData();
        allSwitch.isOpen = userSceneSettingComponent.homeSwitch;
        allSwitch.title = getString(R.string.allow_notify);
        allSwitch.onCheckedChanged = allSwitchListener;
        // The card's margins are: start padding on the left, no top margin, end padding on the
        // right, and the middle list-card size below it.
        int paddingH = getResources().getDimensionPixelSize(R.dimen.defaultPaddingStart);
        int paddingEnd = getResources().getDimensionPixelSize(R.dimen.defaultPaddingEnd);
        int paddingV = getResources().getDimensionPixelSize(R.dimen.magic_dimens_listcard_middle);
        allSwitch.background = ViewUtils.createCardBackground(this, 1, 0);

        allSwitch.outRect = new Rect(paddingH, 0, paddingEnd, paddingV);
        feedSource.addData(SceneMsgSettingFeedType.ALL_SWITCH, new Element<>(allSwitch));
    }

    /**
     * Runs when a scene row is toggled, receiving the new state and that row's sceneId.
     */
    public final void onSceneSwitchChanged(Boolean isChecked, String sceneId) {
        // Looks up the row by sceneId in the switch-list group; if none is found, nothing is
        // changed or sent.
        SceneMsgSettingSingleLineSwitchVH.ItemViewData sceneItem = feedSource.getItemFor(SceneMsgSettingFeedType.SWITCH_LIST, sceneId, SceneSettingListElementGroup.class, SceneMsgSettingSingleLineSwitchVH.ItemViewData.class);
        FamilySelectSubHeaderVH.ItemViewData familyData = feedSource.getData(SceneMsgSettingFeedType.FAMILY_TITLE, FamilySelectSubHeaderVH.ItemViewData.class);
        String familyId = KExt.mapIfNotNull(familyData.selectFamily, SceneMsgSettingActivity::getFamilyIdForScene);
        if (sceneItem == null) {
            return;
        }
        // The new state is shown before the server answers.
        sceneItem.isOpen = isChecked;
        refreshFeedList();
        // The first lambda sends the update for this family and scene. The second receives whether
        // it succeeded and undoes the local change if it did not.
        viewModel.updateMsgSetting(this, u -> updateSceneSwitch(familyId, sceneItem, isChecked, u), r -> revertSceneSwitch(sceneItem, isChecked, r));
    }

    public static String getFamilyIdForScene(UserFamily userFamily) {
        return userFamily.homeId;
    }

    public static void updateSceneSwitch(String familyId, SceneMsgSettingSingleLineSwitchVH.ItemViewData data, Boolean checked, UpdateSettingMsgUserCase u) {
        u.updateSceneSwitch(familyId, data.sceneId, checked);
    }

    public final void revertSceneSwitch(SceneMsgSettingSingleLineSwitchVH.ItemViewData data, Boolean checked, Boolean r) {
        // Only a failed result acts. Example: turning a scene on with checked true that fails sets
        // isOpen back to false and redraws.
        if (!r) {
            data.isOpen = !checked;
            refreshFeedList();
        }
    }

    public final void onAllSwitchChanged(Boolean isChecked) {
        // Both the ALL_SWITCH and FAMILY_TITLE entries are read from the feed source, so this
        // handler relies on both having been added first.
        MsgSettingSingleLineSwitchVH.ItemViewData data = feedSource.getData(SceneMsgSettingFeedType.ALL_SWITCH, MsgSettingSingleLineSwitchVH.ItemViewData.class);
        FamilySelectSubHeaderVH.ItemViewData familyData = feedSource.getData(SceneMsgSettingFeedType.FAMILY_TITLE, FamilySelectSubHeaderVH.ItemViewData.class);
        String familyId = KExt.mapIfNotNull(familyData.selectFamily, SceneMsgSettingActivity::getFamilyIdForAll);
        data.isOpen = isChecked;
        // Changing the home switch alone redraws the list, which shows or hides every scene row.
        refreshFeedList();
        // Same pattern as a scene toggle: send updateHomeSwitch for the family, and restore the
        // opposite state if the result is false.
        viewModel.updateMsgSetting(this, u -> updateAllSwitch(familyId, isChecked, u), r -> revertAllSwitch(data, isChecked, r));
    }

    public static String getFamilyIdForAll(UserFamily f) {
        return f.homeId;
    }

    public static void updateAllSwitch(String familyId, Boolean isChecked, UpdateSettingMsgUserCase u) {
        u.updateHomeSwitch(familyId, isChecked);
    }

    public final void revertAllSwitch(MsgSettingSingleLineSwitchVH.ItemViewData data, Boolean checked, Boolean r) {
        if (!r) {
            // Putting the switch back also brings the scene rows' visibility back to how it was
            // before the toggle.
            data.isOpen = !checked;
            refreshFeedList();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch events pass to the gesture instrumentation before normal dispatch, and the return
        // value is the superclass's.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle callback wraps the superclass call in begin and end instrumentation calls
        // so that its timing is measured.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        // Unlike the other callbacks, stop is reported by one call made before the superclass
        // runs.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
