/*
 * Bottom-sheet dialog that loads apps asynchronously through AppUtil, lets the user tick apps in
 * an alphabet-indexed full list or in a filtered search list, and returns the chosen packages and
 * names. Both lists hold the same row maps, so the AppInfo selected flags are shared state. Each
 * adapter reports its own aggregate, and the fragment merges the two into the confirm button's
 * enabled state and the select-all label. On confirm, the result goes to the SelectCallBack if one
 * is set; otherwise it is posted as a fragment result under "result_callback".
 */
package com.hihonor.magichome.scene.createScene.ui.bottompanel;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.fragment.BaseNoDimBottomSheetDialogFragment;
import com.hihonor.magichome.scene.bean.AppInfo;
import com.hihonor.magichome.scene.bean.AppInputInfo;
import com.hihonor.magichome.scene.util.AppUtil;
import com.hihonor.magichome.scene.widget.NewListView;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.uikit.hwalphaindexerlistview.widget.HwQuickIndexController;
import com.hihonor.uikit.hwbottomsheet.widget.KeyBoardListenerHelper;
import com.hihonor.uikit.hwsubheader.widget.HwSubHeaderTextView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwsearchview.widget.HwSearchView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 选择App 的 弹窗
 *
 */
@NBSInstrumented
public class AppListFragment extends BaseNoDimBottomSheetDialogFragment {

    /**
     * 选择回调
     *
     */
    public interface SelectCallBack {
        /**
         * 当APP选择时
         *
         * @param output 输出信息
         */
        void onAppsSelected(AppInputInfo output);
    }

    private static final String TAG = "AppListFragment";

    public NewListView appListView;

    public AlphaIndexListView alphaIndexListView;

    public LinearLayout contentLayout;

    public RelativeLayout loadingLayout;

    public RelativeLayout loadFailLayout;

    public ListView searchResultListView;

    public AppListAdapter appAdapter;

    public AppListSearchResultAdapter searchAdapter;

    /**
     * Replaced by onAppListLoaded with clear then addAll. Because the list is copy-on-write, loops
     * over it iterate a snapshot.
     */
    public List<HashMap<String, Object>> appList = new CopyOnWriteArrayList<>();

    /**
     * True only while the query is non-empty and matched at least one app. It decides which list
     * setAllSelected acts on and which adapter's report drives the select-all state.
     */
    public boolean searching = false;

    /**
     * Holds the same map objects as appList, so ticking an app in the search results changes the
     * AppInfo the full list shows.
     */
    public List<HashMap<String, Object>> searchResults = new CopyOnWriteArrayList<>();

    public AppInputInfo inputInfo;

    public String inputType;

    /**
     * Cleared for the two app-selection input types by updateSelectAllVisibility; while false, the
     * select-all label text is never updated.
     */
    public boolean showSelectAll = true;

    /**
     * This and searchHasSelection keep the last any-selected report from each adapter. Each report
     * ORs in the other side's flag, so confirm stays enabled if either list has a selection.
     */
    public boolean adapterHasSelection = false;

    public boolean searchHasSelection = false;

    /**
     * Taken from whichever report last reached updateSelectAllState. onSelectAllClicked selects
     * everything when this is false and clears everything when it is true.
     */
    public boolean allSelected; // 标记是否全选

    // 确认键
    public HwImageView confirmButton;

    // App 搜索控件
    public HwSearchView searchView;

    public HwTextView titleText;

    public HwSubHeaderTextView selectAllText;

    public LinearLayout headLayout;

    // 快速滚动
    public HwQuickIndexController quickIndexController;

    public BottomSheetBehavior<FrameLayout> bottomSheetBehavior;

    public KeyBoardListenerHelper keyBoardHelper;

    /**
     * Written by getPeekHeight: the display height on phones, or that height minus the status bar
     * on tablets. Half of it is both the collapsed peek and the collapsed content height.
     */
    public int screenAvailableHeight;

    public SelectCallBack selectCallBack;

    /**
     * Shared by the confirm, cancel and title image buttons. Confirm emits the selection before
     * dismissing; the other two dismiss without any output.
     */
    @SuppressLint("NonConstantResourceId")
    public final View.OnClickListener clickListener = v -> {
        NBSActionInstrumentation.onClickEventEnter(v);
        int i = v.getId();
        if (i == R.id.confirm) {
            onConfirm();
            dismiss();
        } else if (i == R.id.cancel || i == R.id.title_image) {
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    };

    /**
     * 读取启动Arguments 数据
     */
    private void readArguments() {
        // Arguments come from newInstance. Without them, inputInfo and inputType stay null, so
        // nothing is pre-selected and showSelectAll keeps its default of true.
        Bundle bundle = getArguments();
        if (bundle == null) {
            LogUtil.info(TAG, "bundle is null");
            return;
        }
        inputInfo = (AppInputInfo) bundle.getSerializable("extra_App_info");
        // newInstance stores the type with putSerializable; since the value is a String, getString
        // reads it back.
        inputType = bundle.getString("extra_App_input_type");
        // Needs selectAllText, which initCustomViews assigns before it calls readArguments.
        updateSelectAllVisibility();
    }

    /**
     * 获取弹窗高度
     *
     * @return 高度
     */
    private int getPeekHeight() {
        // Side effect: sets screenAvailableHeight. The return value is always the raw display
        // height, which becomes the sheet's layout height. Example: a 2400 px display with a 100
        // px status bar returns 2400, and sets screenAvailableHeight to 2300 on a tablet or 2400
        // on a phone.
        int statusBarHeight = SysUtil.getStatusBarHeight(getContext());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        if (SysUtil.isTablet(getContext())) {
            screenAvailableHeight = displayMetrics.heightPixels - statusBarHeight;
        } else {
            screenAvailableHeight = displayMetrics.heightPixels;
        }
        return displayMetrics.heightPixels;
    }

    /**
     *
     * APP列表加载完毕调用
     *
     * @param appInfos App 列表
     */
    private void onAppListLoaded(List<HashMap<String, Object>> appInfos) {
        // The list is replaced, and pre-selection is applied before any adapter exists, so the
        // first bind already shows the ticks.
        appList.clear();
        appList.addAll(appInfos);
        // 在列表完毕后，加载勾选设置
        applyPreselectedApps();
        AppListFragment self = this;
        // View work is posted to the UI thread because this runs from the async loader's callback.
        UiUtil.runOnUiThread(self::refreshAppViews);
    }

    /**
     * 更新App 视图
     *
     */
    private void refreshAppViews() {
        showAppList();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // 获取App列表
        AppListFragment self = this;
        // This only starts loading; the loading layout stays visible until showAppList runs.
        AppUtil.loadAppsAsync(self::onAppListLoaded);
    }

    /**
     * 初始化视图
     *
     * @param view 根视图
     */
    private void initViews(View view) {
        // 初始化顶部视图 确认、取消键
        confirmButton = (HwImageView) view.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(clickListener);
        ((HwImageView) view.findViewById(R.id.cancel)).setOnClickListener(clickListener);
        ((HwImageView) view.findViewById(R.id.title_image)).setOnClickListener(clickListener);
        ((HwTextView) view.findViewById(R.id.title)).setText(getTitle());
        // 初始化自定义视图
        initCustomViews(view);
    }

    /**
     * 获取布局资源id
     *
     * @return App列表视图的资源id
     */
    public int getResId() {
        // Non-final, so a subclass can supply another layout; getTitle is likewise non-final.
        return R.layout.fragment_app_list_select;
    }

    /**
     * 获取标题
     *
     * @return 标题文本
     */
    public String getTitle() {
        return requireContext().getResources().getString(R.string.scene_new_condition_system_app_choose);
    }

    /**
     * 初始化视图控件
     *
     * @param view 根视图
     */
    public void initCustomViews(View view) {
        // 初始化 App view
        appListView = view.findViewById(R.id.lv_fragment_app_list);
        contentLayout = view.findViewById(R.id.ll_layout);
        searchResultListView = view.findViewById(R.id.lv_fragment_search_result);
        searchView = view.findViewById(R.id.sv_fragment_app_list_search);
        titleText = view.findViewById(R.id.hwsubheader_title_left);
        titleText.setText(R.string.scene_new_condition_system_app_all);
        selectAllText = view.findViewById(R.id.hwsubheader_action_right);
        headLayout = view.findViewById(R.id.layout_head);
        headLayout.setBackgroundResource(R.color.transparent);
        alphaIndexListView = view.findViewById(R.id.fragment_app_list_index);
        loadingLayout = view.findViewById(R.id.loading);
        loadFailLayout = view.findViewById(R.id.load_fail);
        // Only the loading layout starts visible. The lists and the failure view are switched when
        // showAppList runs.
        loadFailLayout.setVisibility(View.GONE);
        appListView.setVisibility(View.GONE);
        searchResultListView.setVisibility(View.GONE);
        // Confirm starts disabled and dimmed until an adapter reports a selection.
        updateSelectAllState(false, false);
        // Typing and submitting both refilter; returning false leaves the search view's default
        // handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                filterAppList(newText);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                filterAppList(query);
                return false;
            }
        });

        // 处理软键盘事件
        keyBoardHelper = new KeyBoardListenerHelper(getActivity());
        // When the soft keyboard appears, the sheet is fully expanded so the search field and
        // results are not pushed out of view.
        keyBoardHelper.setOnKeyBoardChangeListener(new KeyBoardListenerHelper.OnKeyBoardChangeListener() {
            @Override
            public void onKeyBoardStateChanged(boolean isShow, int height) {
                if (isShow) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
        // 加载数据
        readArguments();
        initData();
    }

    /**
     * 显示App列表
     */
    public final void showAppList() {
        // Needed because this is posted from the async load, and the fragment may no longer be
        // added by then.
        if (!isAdded()) {
            LogUtil.warn(TAG, "Fragment is remove");
            return;
        }
        // An empty load shows the failure layout instead of the list.
        if (appList.size() == 0) {
            loadingLayout.setVisibility(View.GONE);
            loadFailLayout.setVisibility(View.VISIBLE);
            appListView.setVisibility(View.GONE);
        } else {
            loadingLayout.setVisibility(View.GONE);
            loadFailLayout.setVisibility(View.GONE);
            appListView.setVisibility(View.VISIBLE);
            appListView.setVisibility(View.VISIBLE);
            // App 列表 适配器
            appAdapter = new AppListAdapter(LibContext.getInstance().getAppInfo().getContext(),
                    R.layout.item_app_select, R.id.hwlistpattern_title, appList, "appName", false);
            // App 搜索结果适配器
            searchAdapter = new AppListSearchResultAdapter(getContext(), searchResults);
            // The adapters are created only here, so notifyAdapters does nothing before this
            // point.
            appListView.setAdapter(appAdapter);
            searchResultListView.setAdapter(searchAdapter);
            // Each adapter reports to its own handler; the fragment merges their flags.
            appAdapter.setSelectListener((isSelectAll, isSelectAny) -> onAdapterSelectionChanged(isSelectAll, isSelectAny));
            searchAdapter.setSelectListener((isSelectAll, isSelectAny) ->
                onSearchSelectionChanged(isSelectAll, isSelectAny));
            // Forces a first report, so the confirm button and the select-all label reflect
            // pre-selected apps.
            appAdapter.updateSelectionState();
            selectAllText.setOnClickListener(this::onSelectAllClicked);
            // The index bar is configured without its popup and then linked to the full list
            // through the quick-index controller.
            alphaIndexListView.setShowPopup(false);
            // 横竖屏标识
            int orientation = LibContext.getInstance().getAppInfo().getContext().getResources().getConfiguration().orientation;
            alphaIndexListView.r(orientation == Configuration.ORIENTATION_LANDSCAPE, false);
            quickIndexController = new HwQuickIndexController(appListView, alphaIndexListView);
            quickIndexController.l();
        }
    }

    /**
     * Ticks each row whose package name equals any entry in inputInfo's package list. It never
     * clears a tick, and entries without a matching app are ignored. Example: packages [a, c] over
     * rows a, b, c select a and c.
     */
    public final void applyPreselectedApps() {
        if (inputInfo != null) {
            String[] packageList = inputInfo.getPackageList();
            if (packageList == null || packageList.length <= 0) {
                return;
            }
            for (HashMap<String, Object> stringObjectHashMap : appList) {
                Object appInfoObj = stringObjectHashMap.get("appInfo");
                if (appInfoObj != null && appInfoObj instanceof AppInfo) {
                    AppInfo appInfo = (AppInfo) appInfoObj;
                    for (String s : packageList) {
                        if (TextUtils.equals(s, appInfo.getPackageName())) {
                            // 设置首次默认选择
                            appInfo.setSelected(true);
                        }
                    }
                }
            }
        } else {
            LogUtil.warn(TAG, "inputInfo==null");
        }
    }

    /**
     * Runs on every onStart but configures the sheet only once, guarded by bottomSheetBehavior
     * being set.
     */
    public final void initBottomSheet() {
        LogUtil.debug(TAG, "initDialog");
        if (bottomSheetBehavior != null) {
            return;
        }
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        if (dialog != null) {
            // Gives the sheet container a transparent ColorDrawable background.
            dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackground(new ColorDrawable(0));
            FrameLayout bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
                // The sheet's height is the full display height, while it peeks at half the
                // available height and the content is sized to match that peek.
                layoutParams.height = getPeekHeight();
                bottomSheet.setLayoutParams(layoutParams);
                bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                bottomSheetBehavior.setPeekHeight(screenAvailableHeight / 2);
                ViewGroup.LayoutParams contentLayoutParams = contentLayout.getLayoutParams();
                contentLayoutParams.height = screenAvailableHeight / 2;
                contentLayout.setLayoutParams(contentLayoutParams);
                // 监听状态变化
                bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        if (newState != BottomSheetBehavior.STATE_COLLAPSED) {
                            bottomSheetBehavior.setPeekHeight(screenAvailableHeight / 2);
                        }
                        // Content height follows the state: half the available height when
                        // collapsed, and the full available height in any other state. Example:
                        // with 2400 available, collapsed gives 1200 and expanded gives 2400.
                        ViewGroup.LayoutParams contentLayoutParams = contentLayout.getLayoutParams();
                        // 拖拽逻辑
                        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                            contentLayoutParams.height = screenAvailableHeight / 2;
                        } else {
                            contentLayoutParams.height = screenAvailableHeight;
                        }
                        contentLayout.setLayoutParams(contentLayoutParams);
                        LogUtil.info(TAG, "--newState....." + newState);
                        // Dragging the sheet down to hidden dismisses the dialog.
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            dismiss();
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    }
                });
            } else {
                LogUtil.error(TAG, "bottomSheet is null");
            }
        } else {
            LogUtil.error(TAG, "BottomSheetDialog is null");
        }
    }

    /**
     * Toggles from the last reported state. When everything in the current list is selected it
     * clears them all; otherwise it selects them all.
     */
    public final void onSelectAllClicked(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // 根据当前状态设置所有项
        setAllSelected(!allSelected);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Full-list report. It always records its any-selected flag, but drives the shared UI only
     * while not searching, merged with the search list's flag.
     */
    public final void onAdapterSelectionChanged(boolean isSelectAll, boolean isSelectAny) {
        adapterHasSelection = isSelectAny;
        if (!searching) {
            updateSelectAllState(isSelectAll, isSelectAny || searchHasSelection);
        }
    }

    public final void onSearchSelectionChanged(boolean isSelectAll, boolean isSelectAny) {
        searchHasSelection = isSelectAny;
        // 同步刷新全部列表的选择状态
        appAdapter.updateSelectionState();
        if (searching) {
            updateSelectAllState(isSelectAll, adapterHasSelection || searchHasSelection);
        }
    }

    public final void notifyAdapters() {
        // Returns quietly before showAppList has built the adapters.
        if (searchAdapter == null || appAdapter == null) {
            LogUtil.debug(TAG, "adapter not init");
            return;
        }
        // 刷新搜索结果与全部列表
        searchAdapter.notifyDataSetChanged();
        // The full adapter's notifyDataSetChanged also recomputes and reports its select-all
        // flags.
        appAdapter.notifyDataSetChanged();
    }

    public final void filterAppList(String newText) {
        LogUtil.debugMessage("searchAppInfo");
        // Does nothing before the app list has loaded, so early typing leaves the views unchanged.
        if (ArrayUtils.isEmptyCollection(appList)) {
            LogUtil.debug(TAG, "appList is empty!");
            return;
        }
        // Rebuilds searchResults from appList by substring match on the app name, either as typed
        // or lower-cased in the default locale. Example: the query "Cam" matches "Camera" directly
        // and "webcam tool" through the lower-case pass.
        searchResults.clear();
        boolean isEmptyInput = TextUtils.isEmpty(newText);
        searching = !isEmptyInput;
        if (searching) {
            for (HashMap<String, Object> stringObjectHashMap : appList) {
                Object appInfoObj = stringObjectHashMap.get("appInfo");
                if (appInfoObj == null || !(appInfoObj instanceof AppInfo)) {
                    continue;
                }
                AppInfo appInfo = (AppInfo) appInfoObj;
                String appName = appInfo.getAppName();
                String lowCase = appName.toLowerCase(Locale.getDefault());
                String input = newText.toLowerCase(Locale.getDefault());
                if (appName.contains(newText) || lowCase.contains(input)) {
                    searchResults.add(stringObjectHashMap);
                }
            }
            // A non-empty query with no matches leaves searching false, so select-all and the
            // reports treat the full list as current.
            searching = searchResults.size() > 0;
        }
        // Any non-empty input shows the search list, even when it is empty, and hides the full
        // list and index. Empty input does the reverse.
        alphaIndexListView.setVisibility(!searching && isEmptyInput ? View.VISIBLE : View.GONE);
        appListView.setVisibility(!searching && isEmptyInput ? View.VISIBLE : View.GONE);
        searchResultListView.setVisibility(!searching && isEmptyInput ? View.GONE : View.VISIBLE);
        notifyAdapters();
    }

    /**
     * Acts on the search results while searching and on every app otherwise; rows without an
     * AppInfo are skipped.
     */
    public final void setAllSelected(boolean checked) {
        List<HashMap<String, Object>> currentList = searching ? searchResults : appList;
        if (currentList == null || currentList.isEmpty()) {
            LogUtil.debug("AppListFragment", "list is null or empty");
            return;
        }
        for (HashMap<String, Object> map : currentList) {
            Object app = map.get("appInfo");
            if (app == null || !(app instanceof AppInfo)) {
                continue;
            }
            ((AppInfo) app).setSelected(checked);
        }
        // The redraw also makes the full adapter report the new aggregate.
        notifyAdapters();
    }

    public final void updateSelectAllVisibility() {
        if (TextUtils.isEmpty(inputType)) {
            LogUtil.warn("AppListFragment", "inputType is null!");
            return;
        }
        // The two app-selection input types hide the select-all label; any other non-empty type
        // shows it.
        switch (inputType) {
            case "appSelection":
            case "appSelection_from_action":
                showSelectAll = false;
                selectAllText.setVisibility(View.GONE);
                break;
            default:
                showSelectAll = true;
                selectAllText.setVisibility(View.VISIBLE);
                break;
        }
    }

    public final void updateSelectAllState(boolean isAllSelect, boolean hasSelect) {
        // Confirm is enabled and fully opaque only when some app is selected; otherwise it is
        // disabled at 0.38 alpha.
        if (hasSelect) {
            confirmButton.setAlpha(1.0f);
        } else {
            confirmButton.setAlpha(0.38f);
        }
        confirmButton.setEnabled(hasSelect);
        allSelected = isAllSelect;
        if (showSelectAll) {
            // While everything is selected, the label offers "select none" instead of "select
            // all".
            selectAllText.setText(isAllSelect ? R.string.select_none : R.string.select_all);
        }
    }

    // 确认选择，输出已选App
    public void onConfirm() {
        // Collects selected apps from the full list. Picks made in the search results are included
        // because they share the same AppInfo objects.
        LogUtil.debugMessage("onConfirm");
        AppInputInfo output = new AppInputInfo();
        String nameDes;
        boolean fromAction;
        // With no apps loaded, the output's lists stay unset and the description is empty.
        if (appList == null || appList.size() <= 0) {
            nameDes = "";
        } else {
            List<String> nameList = new ArrayList<>();
            List<String> packages = new ArrayList<>();
            for (HashMap<String, Object> map : appList) {
                Object app = map.get("appInfo");
                if (app == null || !(app instanceof AppInfo)) {
                    continue;
                }
                AppInfo appInfo = (AppInfo) app;
                if (appInfo.isSelected()) {
                    nameList.add(appInfo.getAppName());
                    packages.add(appInfo.getPackageName());
                }
            }
            fromAction = StringUtil.isSameString(inputType, "appSelection_from_action");
            // The description depends on the count and on whether the request came from an action.
            // Three or more use the first two names plus the total, two use a two-name format, one
            // is the bare name, and none is empty. Example: [A, B, C, D] gives A, B and "4".
            if (nameList.size() >= 3) {
                if (fromAction) {
                    nameDes = getString(R.string.scene_new_condition_system_app_content, nameList.get(0),
                            nameList.get(1), nameList.size() + "");
                } else {
                    nameDes = getString(R.string.scene_new_condition_system_app_content_condition, nameList.get(0),
                            nameList.get(1), nameList.size() + "");
                }
            } else if (nameList.size() == 2) {
                if (fromAction) {
                    nameDes = getString(R.string.screen_reading_label_two_type, nameList.get(0),
                            nameList.get(1));
                } else {
                    nameDes = getString(R.string.screen_reading_label_two_type_condition, nameList.get(0),
                            nameList.get(1));
                }
            } else if (nameList.size() == 1) {
                nameDes = nameList.get(0);
            } else {
                nameDes = "";
            }
            output.setPackageList(packages.toArray(new String[packages.size()]));
            output.setNameList(nameList.toArray(new String[nameList.size()]));
        }
        LogUtil.debugMessage("mSelectCallBack==" + selectCallBack);
        // 回调给调用者
        if (selectCallBack != null) {
            selectCallBack.onAppsSelected(output);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bottom_panel_output_info", output);
            bundle.putString("APP_NAME_CONTENT", nameDes);
            FragmentManager fragmentManager = getParentFragmentManager();
            fragmentManager.setFragmentResult("result_callback", bundle);
        }
    }

    /**
     *
     * 获取此片段的新实例
     *
     * @param inputInfo   要发送的输入信息
     * @param requestType 转到App 选择界面的类型
     * @return 新的应用程序列表选择片段
     */
    public static AppListFragment newInstance(AppInputInfo inputInfo, String requestType) {
        Bundle bundle = new Bundle();
        // These keys must match the ones readArguments reads.
        bundle.putSerializable("extra_App_info", inputInfo);
        bundle.putSerializable("extra_App_input_type", requestType);
        AppListFragment fragment = new AppListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 创建视图
     *
     * @param inflater           用于实例化视图的布局加载器
     * @param container          父视图，可为空
     * @param savedInstanceState 片段保存的状态，可为空
     * @return 由布局资源id加载的视图
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        View v = inflater.inflate(getResId(), container, false);
        // initViews also reads the arguments and starts the async load, so loading begins when the
        // view is created.
        initViews(v);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return v;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        // The dialog and its sheet exist by onStart, so the sheet is configured here; later starts
        // return early.
        initBottomSheet();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    /**
     *
     * 设置APP选择回调
     *
     * @param callBack CallBack 回调
     */
    public void setSelectCallBack(SelectCallBack callBack) {
        // Without a callback, onConfirm posts its result through the parent fragment manager
        // instead.
        selectCallBack = callBack;
    }
}
