/*
 * Shows a family's functions as two lists, the kept ones and the rest, and lets the user edit
 * which are kept. Intent extras fill familyId and ptConfigParams. initFeedView builds the feed
 * source and adapter, and initData asks PtMoreFunctionVM to load functions. Both lists are redrawn
 * on every editData emission. Edit mode starts from the toolbar, a long click or a placeholder
 * slot, and ends by cancel (toolbar or back) or confirm. The toolbar is switched here, but list
 * icons and clicks follow only the view model's editData. Confirm reads the kept list as last
 * drawn and passes it to the view model.
 */
package com.hihonor.magichome.familyspace.ui.function;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.data.FamilyCurrentMemberInfoCenter;
import com.hihonor.magichome.familyspace.databinding.ActivityFaSpCommonBinding;
import com.hihonor.magichome.familyspace.domain.bean.FunctionEditComponent;
import com.hihonor.magichome.familyspace.ui.card.PtConfigParams;
import com.hihonor.magichome.familyspace.ui.device.context.DeviceContextUtils;
import com.hihonor.magichome.familyspace.ui.type.PtMoreFunctionFeedType;
import com.hihonor.magichome.familyspace.ui.vh.FunctionMoreListCardVH;
import com.hihonor.magichome.familyspace.ui.vh.FunctionPermanentListCardVH;
import com.hihonor.magichome.familyspace.ui.vh.FunctionVH.FunctionItemViewData;
import com.hihonor.magichome.familyspace.ui.vh.FunctionVH.SubIconStatus;
import com.hihonor.magichome.familyspace.ui.vh.SubHeaderVH;
import com.hihonor.magichome.familyspace.ui.widget.MultiDeviceWidgetContext;
import com.hihonor.magichome.familyspace.ui.widget.context.FunctionContextUtils;
import com.hihonor.magichome.familyspace.ui.widget.extra.FunctionExtraUtils;
import com.hihonor.magichome.familyspace.vm.PtMoreFunctionVM;
import com.hihonor.magichome.library.base.state.Event;
import com.hihonor.magichome.library.base.state.PageContext;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.extend.FeedItemDecoration;
import com.melmerix.lrvadapter.extend.SimpleFeedSource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 设备功能编辑
 */
@NBSInstrumented
@Route(path = "/family_lib/pt_more_function", name = "更多功能页面", extras = 1)
public class FamilyPtMoreFunctionActivity extends BaseActivity {

    /**
     * Set by the generated injector from the "familyId" extra; the injector keeps the existing
     * value when the intent has no extras.
     */
    @Autowired(name = "familyId")
    public String familyId;

    /**
     * Set by the generated injector from the "pt_config_params" serializable extra, so it is null
     * when that extra is absent; it is passed unchanged to every view model call.
     */
    @Autowired(name = "pt_config_params")
    public PtConfigParams ptConfigParams;

    public ActivityFaSpCommonBinding binding;
    public PtMoreFunctionVM viewModel;

    /**
     * Holds one data entry per PtMoreFunctionFeedType; the adapter's item list is rebuilt from it
     * on each render.
     */
    public SimpleFeedSource<PtMoreFunctionFeedType> feedSource;
    public LAdapter adapter;

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public int getResId() {
        return R.layout.activity_fa_sp_common;
    }

    @Override
    public ViewGroup getExceptionHookView() {
        return binding.exceptionHookView;
    }

    /**
     * Uses feedSource, which initFeedView creates, so initView must have run before this method.
     */
    @Override
    public void initData() {
        viewModel = new ViewModelProvider(this).get(PtMoreFunctionVM.class);
        viewModel.pageEvent.getLiveData().observe(this, this::onPageStateChanged);

        // The two headers are added once here, while the list entries are added again on every
        // render.
        SubHeaderVH.ItemViewData title1 = SubHeaderVH.ItemViewData.create(getString(R.string.sp_stay_funcation), getString(R.string.sp_long_click_sort));
        feedSource.addData(PtMoreFunctionFeedType.TITLE1, title1);

        SubHeaderVH.ItemViewData title2 = SubHeaderVH.ItemViewData.create(getString(R.string.family_space_editor));
        feedSource.addData(PtMoreFunctionFeedType.TITLE2, title2);

        Resources resources = getResources();
        int paddingStart = resources.getDimensionPixelSize(R.dimen.defaultPaddingStart);
        int paddingEnd = resources.getDimensionPixelSize(R.dimen.defaultPaddingEnd);

        // Padding is read once and captured, so each render gives both lists the same horizontal
        // insets.
        viewModel.editData.getLiveData().observe(this, it -> renderComponent(paddingStart, paddingEnd, it));
        // Loading starts only after the observer is attached, so the first editData emission is
        // rendered.
        viewModel.refreshFunctions(familyId, ptConfigParams);
    }

    @Override
    public void initView() {
        initAppBar();
        initFeedView();
    }

    @Override
    public void onBackPressed() {
        // While in edit mode, back leaves edit mode with the old selection restored instead of
        // closing the page.
        FunctionEditComponent value = viewModel.editData.getLiveData().getValue();
        if (value != null && value.isEditModel) {
            cancelEdit();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Builds both list entries from one FunctionEditComponent and then replaces the adapter data.
     * In edit mode, kept items show DELETE and remove on click, and other items show ADD and add
     * on click. Outside edit mode, both show no sub icon and open the function on click, and a
     * long click on a kept item enters edit mode.
     */
    private void renderComponent(int paddingStart, int paddingEnd, FunctionEditComponent it) {
        // 渲染列表
        FunctionPermanentListCardVH.ItemViewData selectItem = new FunctionPermanentListCardVH.ItemViewData();
        selectItem.infoList = new ArrayList<>();
        selectItem.isEditMode = it.isEditModel;
        // Counts only real functions, before any placeholders are appended below.
        selectItem.enableItemCount = it.select.size();
        selectItem.outRect = new Rect(paddingStart, 0, paddingEnd, 0);
        it.select.forEach(item -> {
            addSelectItem(it, selectItem, item);
        });

        // Pads the kept list to seven slots: with 3 kept functions there are 4 placeholders, and
        // with 7 or more the loop does not run.
        final int placeholderCount = 7 - it.select.size();
        for (int i = 0; i < placeholderCount; i++) {
            // Outside edit mode a placeholder shows the add style, and tapping it enters edit
            // mode; in edit mode it is inert.
            SubIconStatus key = it.isEditModel ? SubIconStatus.PLACEHOLDER : SubIconStatus.PLACEHOLDER_ADD;

            selectItem.infoList.add(
                    FunctionItemViewData.newBuilder()
                            .setSubIconStatus(key)
                            .setKey(key.name() + System.currentTimeMillis())
                            .setOnClick(
                                    () -> {
                                        onPlaceholderClick(it);
                                    })
                            .build());
        }
        feedSource.addData(PtMoreFunctionFeedType.SELECT_LIST, selectItem);

        FunctionMoreListCardVH.ItemViewData noSelectItem = new FunctionMoreListCardVH.ItemViewData();
        noSelectItem.outRect = new Rect(paddingStart, 0, paddingEnd, 0);
        noSelectItem.infoList = new ArrayList<>();
        it.noSelect.forEach(item -> {
            addNoSelectItem(it, noSelectItem, item);
        });

        feedSource.addData(PtMoreFunctionFeedType.NO_SELECT_LIST, noSelectItem);
        // Only this call reaches the adapter, so changes made through addData above show up only
        // after it.
        adapter.setData(feedSource.collectItems());
    }

    private void addNoSelectItem(FunctionEditComponent it, FunctionMoreListCardVH.ItemViewData noSelectItem,
                                 Function item) {
        FunctionItemViewData.Builder builder = FunctionItemViewData.newBuilder().applyFunction(item)
                .setSubIconStatus(it.isEditModel ? SubIconStatus.ADD : SubIconStatus.NONE);

        if (it.isEditModel) {
            builder.setOnClick(
                    () -> addFunction(item));
        } else {
            builder.setOnClick(
                    () -> openUnselectedFunction(item));
        }
        noSelectItem.infoList.add(
                builder.build());
    }

    /**
     * Builds a widget context from the family's member devices and the item's extra providers,
     * then lets the function open its own widget.
     */
    private void openUnselectedFunction(Function item) {
        MultiDeviceWidgetContext deviceWidgetContext = DeviceContextUtils.createDeviceWidgetContext(this,
                FamilyCurrentMemberInfoCenter.INSTANCE.getFamilyMemberDevice(familyId),
                FunctionExtraUtils.createParentDeviceExtraProvider(item),
                FunctionExtraUtils.createChildWatchExtraProvider(item));

        // Location functions get an async context; every other function gets a context with async
        // set to false.
        deviceWidgetContext.async = FunctionContextUtils.isLocationFunction(item);

        item.navigate(
                deviceWidgetContext);
    }

    /**
     * Adding only asks the view model; the list changes when it emits new editData.
     */
    private void addFunction(Function item) {
        viewModel.addFunction(item, ptConfigParams);
    }

    /**
     * Takes the component the slot was drawn from, so the check uses the mode at render time.
     */
    private void onPlaceholderClick(FunctionEditComponent it) {
        if (!it.isEditModel) {
            enterEdit();
        }
    }

    private void addSelectItem(FunctionEditComponent it, FunctionPermanentListCardVH.ItemViewData selectItem,
                               Function item) {
        FunctionItemViewData.Builder builder = FunctionItemViewData.newBuilder().applyFunction(item)
                .setSubIconStatus(it.isEditModel ? SubIconStatus.DELETE : SubIconStatus.NONE);
        if (it.isEditModel) {
            builder.setOnClick(() -> removeFunction(item));
        } else {
            builder.setOnLongClick(() -> {
                enterEdit();
            });
            builder.setOnClick(() -> openSelectedFunction(item));
        }
        selectItem.infoList.add(
                builder.build());
    }

    /**
     * Same as openUnselectedFunction: kept and unselected items open through an identical context.
     */
    private void openSelectedFunction(Function item) {
        var deviceWidgetContext = DeviceContextUtils.createDeviceWidgetContext(this,
                FamilyCurrentMemberInfoCenter.INSTANCE.getFamilyMemberDevice(familyId),
                FunctionExtraUtils.createParentDeviceExtraProvider(item),
                FunctionExtraUtils.createChildWatchExtraProvider(item));

        deviceWidgetContext.async = FunctionContextUtils.isLocationFunction(item);
        item.navigate(
                deviceWidgetContext);
    }

    /**
     * Removing only asks the view model; the list changes when it emits new editData.
     */
    private void removeFunction(Function item) {
        viewModel.removeFunction(item, ptConfigParams);
    }

    /**
     * Page events carry the event and its context as a pair, and BaseActivity's showPageState
     * handles them.
     */
    private void onPageStateChanged(Pair<Event, PageContext> pageState) {
        showPageState(pageState.first, pageState.second);
    }

    private void initFeedView() {
        // Registers every feed type in enum order, which fixes the order of headers and lists on
        // screen.
        feedSource = new SimpleFeedSource<>(Arrays.asList(PtMoreFunctionFeedType.values()));
        adapter = new LAdapter();
        // Item animations are turned off, so each full re-render does not animate.
        binding.feedView.setItemAnimator(null);
        binding.feedView.addItemDecoration(new FeedItemDecoration(feedSource.getItems()));
        binding.feedView.setLayoutManager(new LinearLayoutManager(this));
        binding.feedView.setAdapter(adapter);
    }

    private void initAppBar() {
        updateAppBar(false);
    }

    /**
     * Switches the toolbar first and then asks the view model to enter edit mode; the list icons
     * change only when the view model emits.
     */
    private void enterEdit() {
        updateAppBar(true);
        viewModel.startEdit();
    }

    /**
     * Placeholder slots are padding, not functions, so they must not reach the saved list.
     */
    private static boolean isSelectable(FunctionItemViewData item) {
        SubIconStatus subIconStatus = item.subIconStatus;
        return subIconStatus != SubIconStatus.PLACEHOLDER && subIconStatus != SubIconStatus.PLACEHOLDER_ADD;
    }

    /**
     * Looks up the Function whose name matches the item's key.
     */
    private static Function toFunction(FunctionItemViewData item) {
        return Function.valueOf(item.key);
    }

    /**
     * Reads the kept list as last drawn, so the saved order is the display order; with 3 functions
     * and 4 placeholders, 3 functions are saved.
     */
    private void saveFunctions() {
        updateAppBar(false);
        List<Function> functions = feedSource.getData(PtMoreFunctionFeedType.SELECT_LIST,
                        FunctionPermanentListCardVH.ItemViewData.class).infoList.stream()
                .filter(FamilyPtMoreFunctionActivity::isSelectable)
                .map(FamilyPtMoreFunctionActivity::toFunction)
                .collect(Collectors.toList());

        viewModel.confirmEditResult(familyId, functions, ptConfigParams);
    }

    /**
     * Both modes set the same title and menu description; only the back icon, back action and menu
     * icon and action differ.
     */
    private void updateAppBar(boolean isEditModel) {
        if (!isEditModel) {
            binding.appBar.setBackIcon(R.drawable.icsvg_public_toolbar_previous_black);
            binding.appBar.setBackIconTint(Color.TRANSPARENT);
            binding.appBar.setTitle(R.string.family_space_editor);
            // In view mode the back icon closes the page.
            binding.appBar.setAppBarListener(this::onBackClick);
            binding.appBar.showMenu(true);

            Drawable editIcon = AppCompatResources.getDrawable(mContext, R.drawable.icsvg_public_toolbar_edit);

            binding.appBar.setMenu(editIcon, this::onEditClick, mContext.getString(R.string.scene_edit));
        } else {
            binding.appBar.setBackIcon(R.drawable.icsvg_public_toolbar_cancel_black);
            binding.appBar.setBackIconTint(Color.TRANSPARENT);
            binding.appBar.setTitle(R.string.family_space_editor);
            // In edit mode the back icon cancels the edit instead of closing the page.
            binding.appBar.setAppBarListener(this::onCancelClick);
            binding.appBar.showMenu(true);

            Drawable editIcon = AppCompatResources.getDrawable(mContext, R.drawable.icsvg_public_toolbar_comfirm);

            // The confirm action is wrapped in SafeOnClickListener; edit and cancel clicks are
            // not.
            binding.appBar.setMenu(editIcon, new SafeOnClickListener(this::onConfirmClick),
                    mContext.getString(R.string.scene_edit));
        }
    }

    /**
     * Each toolbar handler wraps its action in NBS click enter and exit calls, so the action is
     * timed between them.
     */
    private void onEditClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        enterEdit();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onCancelClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        cancelEdit();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onConfirmClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        saveFunctions();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onBackClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        finish();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Puts the toolbar back in view mode and asks the view model to restore the pre-edit
     * component; nothing is saved.
     */
    private void cancelEdit() {
        updateAppBar(false);
        viewModel.restoreEditComponent();
    }

    /**
     * Touch, key and lifecycle overrides only report to the NBS agent around the base behaviour.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Begin and end calls wrap super.onCreate, so the measured time includes the base
        // activity's setup.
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
