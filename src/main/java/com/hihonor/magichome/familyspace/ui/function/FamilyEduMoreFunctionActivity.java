/*
 * Shows the functions of a family member's education device in two cards: a selected list padded
 * to seven slots and an unselected list. The user can also edit which functions are selected.
 * initData creates EduMoreFunctionVM and starts loading the device and functions, and
 * renderFunctionLists rebuilds both cards each time functionData emits. Each item's badge and tap
 * action follow the emitted isEditModel flag, while updateAppBar switches the toolbar; entering,
 * cancelling and confirming call the view model's startEdit, revertEdit and saveFunctions. Outside
 * edit mode a tap opens the function using the loaded edu device.
 */
package com.hihonor.magichome.familyspace.ui.function;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Pair;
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
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberDevice;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberEduDevice;
import com.hihonor.magichome.familyspace.domain.bean.FunctionEditComponent;
import com.hihonor.magichome.familyspace.ui.device.context.DeviceContextUtils;
import com.hihonor.magichome.familyspace.ui.type.EduMoreFunctionFeedType;
import com.hihonor.magichome.familyspace.ui.vh.FunctionMoreListCardVH;
import com.hihonor.magichome.familyspace.ui.vh.FunctionPermanentListCardVH;
import com.hihonor.magichome.familyspace.ui.vh.FunctionVH;
import com.hihonor.magichome.familyspace.ui.vh.SubHeaderVH;
import com.hihonor.magichome.familyspace.vm.EduMoreFunctionVM;
import com.hihonor.magichome.library.base.state.Event;
import com.hihonor.magichome.library.base.state.PageContext;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.melmerix.lrvadapter.LAdapter;
import com.melmerix.lrvadapter.extend.FeedItemDecoration;
import com.melmerix.lrvadapter.extend.SimpleFeedSource;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 教育设备更多功能页面.
 */
@NBSInstrumented
@Route(path = "/family_lib/edu_more_function", name = "更多功能页面", extras = 1)
public class FamilyEduMoreFunctionActivity extends BaseActivity {
    /**
     * Filled from the "familyId" intent extra by the generated injector; it is used to look up the
     * device and to load and save functions.
     */
    @Autowired(name = "familyId")
    public String familyId;

    public ActivityFaSpCommonBinding binding;

    public EduMoreFunctionVM viewModel;

    /**
     * Created in initFeedView. The title cards are added once in initData, while both list cards
     * are re-added on every functionData emission.
     */
    public SimpleFeedSource<EduMoreFunctionFeedType> feedSource;

    public LAdapter adapter;

    @Override
    public int getResId() {
        return R.layout.activity_fa_sp_common;
    }

    private void onPageStateChanged(Pair<Event, PageContext> stateEventPair) {
        showPageState(stateEventPair.first, stateEventPair.second);
    }

    private void initAppBar() {
        updateAppBar(false);
    }

    /**
     * Both modes keep the same title and a visible end icon. In edit mode, back becomes cancel,
     * which reverts the edit, and the end icon saves. Otherwise back finishes the activity and the
     * end icon enters edit mode. The list badges do not change here; they follow the emitted
     * isEditModel flag.
     */
    private void updateAppBar(boolean isEditMode) {
        if (isEditMode) {
            binding.appBar.setBackIcon(R.drawable.icsvg_public_toolbar_cancel_black);
            binding.appBar
                    .setBackIconTint(0);
            binding.appBar.setTitle(R.string.family_space_editor);
            binding.appBar.setAppBarListener(this::onCancelClick);
            binding.appBar.setEndIconVisible(true);

            Drawable editIcon =
                    AppCompatResources.getDrawable(mContext, R.drawable.icsvg_public_toolbar_comfirm);
            binding.appBar.setEndIcon(
                    editIcon, new SafeOnClickListener(this::onConfirmClick),
                    mContext.getString(R.string.scene_edit));
        } else {
            binding.appBar.setBackIcon(R.drawable.icsvg_public_toolbar_previous_black);
            binding.appBar
                    .setBackIconTint(0);
            binding.appBar.setTitle(R.string.family_space_editor);
            binding.appBar.setAppBarListener(this::onBackClick);
            binding.appBar.setEndIconVisible(true);

            Drawable editIcon =
                    AppCompatResources.getDrawable(mContext, R.drawable.icsvg_public_toolbar_edit);
            binding.appBar.setEndIcon(
                    editIcon, this::onEditClick,
                    mContext.getString(R.string.scene_edit));
        }
    }

    private void initFeedView() {
        // Registers every EduMoreFunctionFeedType constant with the feed source; the item
        // decoration below is built from the same item list.
        feedSource = new SimpleFeedSource<>(Arrays.asList(EduMoreFunctionFeedType.values()));
        adapter = new LAdapter();
        // Animations are off, so the full replacement made by renderFunctionLists is applied
        // without change animations.
        binding.feedView.setItemAnimator(null);
        binding.feedView.addItemDecoration(new FeedItemDecoration(feedSource.getItems()));
        binding.feedView.setLayoutManager(new LinearLayoutManager(this));
        binding.feedView.setAdapter(adapter);
    }

    /**
     * Rebuilds both list cards from one emitted component and pushes all collected feed items to
     * the adapter in a single setData. The padding becomes each card's outRect, and
     * enableItemCount counts only real selected functions.
     */
    private void renderFunctionLists(int leftPadding, int rightPadding, FunctionEditComponent functionList) {
        FunctionPermanentListCardVH.ItemViewData selectData = new FunctionPermanentListCardVH.ItemViewData();
        selectData.infoList = new ArrayList<>();
        selectData.isEditMode = functionList.isEditModel;
        selectData.enableItemCount = functionList.select.size();
        selectData.outRect = new Rect(leftPadding, 0, rightPadding, 0);
        functionList.select.forEach(function -> addSelectItem(functionList, selectData, function));
        // Fill the selected list up to 7 slots with placeholders
        for (int i = 0; i < 7 - functionList.select.size(); i++) {
            // Example: 4 selected functions give 3 placeholders, filling 7 slots; with 7 or more
            // selected the loop does not run. Placeholders show PLACEHOLDER in edit mode and
            // PLACEHOLDER_ADD otherwise.
            FunctionVH.SubIconStatus status;
            if (functionList.isEditModel) {
                status = FunctionVH.SubIconStatus.PLACEHOLDER;
            } else {
                status = FunctionVH.SubIconStatus.PLACEHOLDER_ADD;
            }
            // The key comes from the status name and the current time rather than from a function,
            // so this item must not reach toFunction.
            FunctionVH.FunctionItemViewData infoData =
                    FunctionVH.FunctionItemViewData
                            .newBuilder()
                            .setSubIconStatus(status)
                            .setKey(status.name() + System.currentTimeMillis())
                            .setOnClick(() -> onAddPlaceholderClick(functionList)).build();
            selectData.infoList.add(infoData);
        }
        feedSource.addData(EduMoreFunctionFeedType.SELECT_LIST, selectData);

        FunctionMoreListCardVH.ItemViewData noSelectData = new FunctionMoreListCardVH.ItemViewData();
        noSelectData.outRect = new Rect(leftPadding, 0, rightPadding, 0);
        noSelectData.infoList = new ArrayList<>();
        functionList.noSelect.forEach(function -> addNoSelectItem(functionList, noSelectData, function));
        feedSource.addData(EduMoreFunctionFeedType.NO_SELECT_LIST, noSelectData);
        adapter.setData(feedSource.collectItems());
    }

    /**
     * In edit mode a selected item shows a delete badge and a tap removes it; otherwise a long
     * press enters edit mode and a tap opens the function.
     */
    private void addSelectItem(FunctionEditComponent functionList, FunctionPermanentListCardVH.ItemViewData selectData, Function function) {
        FunctionVH.FunctionItemViewData.Builder builder =
                FunctionVH.FunctionItemViewData
                        .newBuilder()
                        .applyFunction(function)
                        .setSubIconStatus(
                                functionList.isEditModel ? FunctionVH.SubIconStatus.DELETE : FunctionVH.SubIconStatus.NONE
                        );
        if (functionList.isEditModel) {
            builder.setOnClick(() -> removeFunction(function));
        } else {
            builder.setOnLongClick(() -> enterEditMode());
            builder.setOnClick(() -> onSelectedFunctionClick(function));
        }
        selectData.infoList.add(builder.build());
    }

    /**
     * In edit mode an unselected item shows an add badge and a tap adds it to the selection;
     * otherwise a tap opens the function.
     */
    private void addNoSelectItem(FunctionEditComponent functionList, FunctionMoreListCardVH.ItemViewData noSelectData, Function function) {
        FunctionVH.FunctionItemViewData.Builder builder =
                FunctionVH.FunctionItemViewData
                        .newBuilder()
                        .applyFunction(function)
                        .setSubIconStatus(
                                functionList.isEditModel ? FunctionVH.SubIconStatus.ADD : FunctionVH.SubIconStatus.NONE
                        );
        if (functionList.isEditModel) {
            builder.setOnClick(() -> addFunction(function));
        } else {
            builder.setOnClick(() -> onNoSelectFunctionClick(function));
        }
        noSelectData.infoList.add(builder.build());
    }

    /**
     * Returns false for the two placeholder statuses that pad the selected list in
     * renderFunctionLists.
     */
    public static boolean isNotPlaceholder(FunctionVH.FunctionItemViewData functionItemViewData) {
        return functionItemViewData.subIconStatus != FunctionVH.SubIconStatus.PLACEHOLDER_ADD
                && functionItemViewData.subIconStatus != FunctionVH.SubIconStatus.PLACEHOLDER;
    }

    /**
     * Reads the item key back as a Function by name, so callers filter placeholders out before
     * calling this.
     */
    public static Function toFunction(FunctionVH.FunctionItemViewData functionItemViewData) {
        return Function.valueOf(functionItemViewData.key);
    }

    @Override
    public ViewGroup getExceptionHookView() {
        return binding.exceptionHookView;
    }

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    /**
     * initFeedView creates feedSource, which initData then fills, so this must run before
     * initData.
     */
    @Override
    public void initView() {
        initAppBar();
        initFeedView();
    }

    @Override
    public void initData() {
        // Page events are observed before any loading starts.
        viewModel = new ViewModelProvider(this).get(EduMoreFunctionVM.class);
        viewModel.pageEvent.getLiveData().observe(this, this::onPageStateChanged);
        // The member device comes from the shared FamilyCurrentMemberInfoCenter singleton; the
        // view model's loaded eduDevices value later gates navigation.
        FamilyMemberDevice device = FamilyCurrentMemberInfoCenter.INSTANCE.getFamilyMemberDevice(familyId);
        //加载学生设备
        viewModel.loadEduDevice(device, familyId);

        // Header cards are added once; only the list cards are rebuilt on each emission.
        SubHeaderVH.ItemViewData data = SubHeaderVH.ItemViewData.create(getString(R.string.sp_stay_funcation), getString(R.string.sp_long_click_sort));
        feedSource.addData(EduMoreFunctionFeedType.TITLE1, data);
        SubHeaderVH.ItemViewData data1 = SubHeaderVH.ItemViewData.create(getString(R.string.family_space_editor));
        feedSource.addData(EduMoreFunctionFeedType.TITLE2, data1);
        int leftPadding = getResources().getDimensionPixelSize(R.dimen.defaultPaddingStart);
        int rightPadding = getResources().getDimensionPixelSize(R.dimen.defaultPaddingEnd);
        viewModel.functionData.getLiveData().observe(this, status -> {
            renderFunctionLists(leftPadding, rightPadding, status);
        });
        // Requested after the observer is attached, so the loaded component gets rendered.
        viewModel.loadFunctions(familyId);
    }

    @Override
    public void onBackPressed() {
        // The value is null before functions load, so back behaves normally; in edit mode back
        // discards the edit instead of leaving the page.
        FunctionEditComponent component = viewModel.functionData.getLiveData().getValue();
        if (component != null && component.isEditModel) {
            exitEditMode();
        } else {
            super.onBackPressed();
        }
    }

    private void onSelectedFunctionClick(Function function) {
        navigateToFunction(function);
    }

    private void onNoSelectFunctionClick(Function function) {
        navigateToFunction(function);
    }

    private void navigateToFunction(Function function) {
        // Until the edu device is loaded, taps are ignored and nothing is reported.
        FamilyMemberEduDevice selectItem = viewModel.eduDevices.getLiveData().getValue();
        if (selectItem == null) {
            return;
        }
        // Opens the function with a widget context built for this device, then reports an
        // analytics event carrying the function name.
        function.navigate(DeviceContextUtils.createEduDeviceWidgetContext(this, selectItem, false, null));
        HAUtil.reportEvent("010003180", function.name(), "feedView");
    }

    /**
     * Placeholders act only outside edit mode, where a tap enters edit mode; in edit mode the tap
     * does nothing.
     */
    private void onAddPlaceholderClick(FunctionEditComponent functionList) {
        if (!functionList.isEditModel) {
            enterEditMode();
        }
    }

    /**
     * The app bar switches at once, but the list badges change only when functionData emits a
     * component in edit mode.
     */
    private void enterEditMode() {
        updateAppBar(true);
        viewModel.startEdit();
    }

    /**
     * Used by both the cancel icon and the back key while editing.
     */
    private void exitEditMode() {
        updateAppBar(false);
        viewModel.revertEdit();
    }

    /**
     * Takes the displayed selected list in on-screen order, drops placeholders and converts each
     * key to a Function. It then hands the list, with familyId, to the view model.
     */
    private void saveSelectedFunctions() {
        updateAppBar(false);
        List<Function> functions =
                feedSource
                        .getItem(EduMoreFunctionFeedType.SELECT_LIST, FunctionPermanentListCardVH.ItemViewData.class)
                        .infoList
                        .stream()
                        .filter(FamilyEduMoreFunctionActivity::isNotPlaceholder)
                        .map(FamilyEduMoreFunctionActivity::toFunction).collect(Collectors.toList());
        viewModel.saveFunctions(familyId, functions);
    }

    private void addFunction(Function function) {
        viewModel.addFunction(function);
    }

    /**
     * Delete-badge taps on selected items are passed to the view model's selectFunction.
     */
    private void removeFunction(Function function) {
        viewModel.selectFunction(function);
    }

    private void onCancelClick(View v) {
        exitEditMode();
    }

    private void onConfirmClick(View v) {
        saveSelectedFunctions();
    }

    private void onEditClick(View v) {
        enterEditMode();
    }

    /**
     * Wired only outside edit mode, so it finishes the activity without the check done in
     * onBackPressed.
     */
    private void onBackClick(View v) {
        finish();
    }
}
