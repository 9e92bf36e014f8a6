/*
 * Drives the home page toolbar: the current home's name with a drop-down for switching homes, an
 * add button with a five-item popup, a public-beta exit entry, an operation slot in the app bar,
 * and first-run guide bubbles. onCreate builds both popups, wires the click listeners and
 * subscribes to the view model's home list, request status, current home id and login state. It
 * also starts an Rx stream that shows the guides once the page is resumed and logged in. Home list
 * changes, current id changes and menu clicks all go through switchHomeByPosition2, which updates
 * currentHomeInfo, the name label, the add button's alpha and the stored home type. onResume
 * reloads the home list, records a visit and requests the operation slot with today's visit count.
 */
package com.hihonor.magichome.home.processor;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.beta.common.util.UiHandler;
import com.hihonor.hm.skin.gray.SkinGrayManager;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.QRCodeScanActivity;
import com.hihonor.magichome.activity.SecondaryActivity;
import com.hihonor.magichome.activity.home.HomeManageActivity;
import com.hihonor.magichome.activity.home.HomePopMenu;
import com.hihonor.magichome.activity.mine.deviceshare.ChooseDevicesActivity;
import com.hihonor.magichome.adddevice.AddDeviceActivity;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.appupdate.app.SceneDownloadManager;
import com.hihonor.magichome.blur.BlurParam;
import com.hihonor.magichome.blur.SimpleHnBlurSwitch;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.extrance.CoinEntranceManager;
import com.hihonor.magichome.home.helper.NewUserGuideHelper;
import com.hihonor.magichome.home.homepage.visits.HomeVisitsUtil;
import com.hihonor.magichome.homemanager.HomeBriefInfo;
import com.hihonor.magichome.homemanager.HomeListInfo;
import com.hihonor.magichome.homemanager.HomeManager;
import com.hihonor.magichome.login.AccountDataRepository;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.scene.view.CreateSceneActivity;
import com.hihonor.magichome.thirdplatforms.fragment.TripartitePlatformsFragment;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.CollectionUtils;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PublicTestUtils;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.hihonor.magichome.widget.BubbleHintPopWindowNew;
import com.hihonor.magichome.widget.HiPopupWindow;
import com.hihonor.operation.api.OperationApi;
import com.hihonor.operation.template.operation.OperationLinearView;
import com.hihonor.operation.template.operation.ResultObserver;
import com.hihonor.operation.template.templateTabEntry.TabEntryManager;
import com.hihonor.uikit.hnbubble.widget.HnBubbleStyle;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ToolBarProcessor extends HomeViewProcessor {
    private static final String TAG = "ToolBarProcessor";

    /**
     * Home-switching popup; its row and manage clicks go to onToolBarClick, showHomeMenu fills and
     * shows it, and updateLayout dismisses it.
     */
    public HomePopMenu popMenu;

    public SimpleHnBlurSwitch primaryBlurSwitch; // 模糊

    /**
     * Only created when the public test flag is on, so it stays null otherwise.
     */
    public SimpleHnBlurSwitch secondaryBlurSwitch; // 模糊

    /**
     * Add menu whose item positions 0 to 4 follow the items array built in onCreate and map to the
     * branches of onPopItemClick.
     */
    public HiPopupWindow addPopupWindow;

    /**
     * Set only by switchHomeByPosition2 and cleared on logout; while null, isShareHome returns
     * false, so the add menu is not blocked.
     */
    @Nullable
    public HomeBriefInfo currentHomeInfo;

    /**
     * Kept from the guide callback so that showLabHintDelayed can dismiss the bubble and show it
     * again.
     */
    public BubbleHintPopWindowNew hintPopWindow = null;

    /**
     * Created in initAppBarOperation and added to the container only when a result reports at
     * least one floor.
     */
    public OperationLinearView mAppBarOperationView;

    /**
     * Assigned only when the activity is a FragmentActivity, which is why onDestroy null-checks
     * it.
     */
    public MutableLiveData<ResultObserver> mLiveData;

    /**
     * When true, showHomeMenu grays the popup's content view after showing it.
     */
    public boolean mNeedSkinGray = false;

    /**
     * Set to true when the add-device popup item is chosen; this class never resets it.
     */
    public boolean showLabHintDelayedFlag;

    public static void onTestClick(View view) {
        PublicTestUtils.gotoEndBetaOperationPage();
    }

    /**
     * A home type of 1 marks a shared home; a null home counts as not shared.
     */
    public static boolean isShareHome(HomeBriefInfo homeBriefInfo) {
        if (homeBriefInfo == null) {
            return false;
        }
        return homeBriefInfo.getHomeType() == 1;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Both popups are built before initListeners, because that method attaches listeners to
        // them. observeLiveData runs afterwards, because its callbacks read the bindings and
        // popups.
        popMenu = new HomePopMenu(activity);

        String[] items = {
                activity.getString(R.string.adddevice_addDevice),
                activity.getString(R.string.adddevice_addScene),
                activity.getString(R.string.adddevice_shareDevice),
                activity.getString(R.string.mine_connect_third_platforms),
                activity.getString(R.string.setting_scan),
        };
        addPopupWindow = new HiPopupWindow(items, activity, false);
        initListeners();
        observeLiveData();
        initGuideView();
    }

    private void initListeners() {
        popMenu.setOnClickListener(new SafeOnClickListener(this::onToolBarClick));
        SafeOnClickListener onMenuClick = new SafeOnClickListener(this::onMenuClick);
        // Blur on the add button's backboard; the flag check below gives the beta exit backboard
        // the same treatment only in public test builds.
        primaryBlurSwitch = new SimpleHnBlurSwitch(context, binding.getAddBackboard(),
                new BlurParam.Builder().setDarkMode(true).build());
        primaryBlurSwitch.setBlurState(true);
        if (BuildConfigUtil.getInstance().refreshPublicTestFlag()) {
            secondaryBlurSwitch = new SimpleHnBlurSwitch(context, binding.getExitPublicBetaBackboard(),
                    new BlurParam.Builder().setDarkMode(true).build());
            secondaryBlurSwitch.setBlurState(true);
        }
        binding.getHomeNameView().setOnClickListener(onMenuClick);
        binding.getArrowView().setOnClickListener(onMenuClick);
        // The end-beta entry uses the same public test flag, so it is hidden in normal builds.
        ViewUtils.setVisible(binding.getEndBetaLayout(),
                BuildConfigUtil.getInstance().refreshPublicTestFlag());
        binding.getEndBetaLayout().setOnClickListener(new SafeOnClickListener(ToolBarProcessor::onTestClick, 800L));
        binding.getAddView().setOnClickListener(new SafeOnClickListener(this::onAddDeviceClick));
        addPopupWindow.setItemClickListener(this::onPopItemClick);
        initAppBarOperation();
    }

    private void observeLiveData() {
        // wallpaperName carries the current home id, and the trailing reloadHomeList starts the
        // first fetch that feeds onHomeListChanged.
        viewModel.getHomeListStatus().observe(lifecycleOwner, this::onHomeListStatus);
        viewModel.getHomeList().observe(lifecycleOwner, this::onHomeListChanged);
        viewModel.wallpaperName.observe(lifecycleOwner, this::onCurrentHomeIdChanged);
        viewModel.getLoginState().observe(lifecycleOwner, this::onLoginStatusChanged);
        viewModel.reloadHomeList();
    }

    /**
     * 设置Operation位的显示
     *
     * @param pair widthString
     */
    public final void onOperationWidth(final Pair<String, Integer> pair) {
        // Only the entry keyed "40025" applies, the same slot id that requestAppOperation loads;
        // its width is reserved in the toolbar layout.
        if (pair != null && TextUtils.equals(pair.first, "40025")) {
            LogUtil.info(TAG, "createAppbarOperation getOperationWidth Width: " + pair.second);
            binding.getAppbarOperationReserve().setWidth(pair.second);
        }
    }

    /**
     * A null result is ignored. Otherwise the container is cleared first, so re-adding
     * mAppBarOperationView never leaves it attached twice.
     */
    public final void onOperationResult(@Nullable ResultObserver result) {
        if (result != null) {
            LogUtil.info(TAG, "createAppbarOperation createViewModel observe");
            int adFloorCount = result.getFloorCount();
            binding.getAppbarOperationContainer().removeAllViews();
            // A positive floor count enables the coin switch even when the stored preference hides
            // the slot; visibility alone follows isAppBarOperationCanShow. Zero floors disable the
            // switch and hide both views.
            if (adFloorCount > 0) {
                binding.getAppbarOperationContainer().addView(mAppBarOperationView);
                CoinEntranceManager.setCoinSwitchEnable(true);
                if (isAppBarOperationCanShow()) {
                    binding.getAppbarOperation().setVisibility(View.VISIBLE);
                    binding.getAppbarOperationContainer().setVisibility(View.VISIBLE);
                } else {
                    LogUtil.info(TAG, "createAppbarOperation switch is close.");
                    binding.getAppbarOperation().setVisibility(View.GONE);
                    binding.getAppbarOperationContainer().setVisibility(View.GONE);
                }
            } else {
                CoinEntranceManager.setCoinSwitchEnable(false);
                binding.getAppbarOperation().setVisibility(View.GONE);
                binding.getAppbarOperationContainer().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Source for initGuideView. Each login change emits true only if the page is at least RESUMED,
     * while each resume emits the current login value. On destroy the observer removes itself and
     * completes the stream, which ends the subscription.
     */
    public final void subscribeAccountStatus(final FlowableEmitter<Boolean> emitter) throws Throwable {
        viewModel.getLoginState().observe(lifecycleOwner,
                isLoginNow -> emitResumeState(emitter, isLoginNow));
        lifecycleOwner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                owner.getLifecycle().removeObserver(this);
                emitter.onComplete();
            }

            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                boolean isLoginNow = KExt.unboxOrFalse(viewModel.getLoginState().getValue());
                emitter.onNext(isLoginNow);
            }
        });
    }

    public final void showBubbleHint(BubbleHintPopWindowNew bubbleHintPopWindowNew, String hint) {
        // Anchors the beta guide bubble below the exit-beta icon, with the arrow pointing up.
        bubbleHintPopWindowNew.show(binding.getExitPublicBetaIcon(), hint, true, HnBubbleStyle.ArrowDirection.TOP);
    }

    /**
     * False values are skipped, so guides are only attempted while resumed and logged in. The
     * add-device guide anchors on the add icon and keeps its window in hintPopWindow; the beta
     * guide is tried only in public test builds.
     */
    public final void showGuide(Boolean aBoolean) throws Throwable {
        if (aBoolean) {
            LogUtil.info(TAG, "try show popWindow");
            NewUserGuideHelper.getInstance().tryShowGuide(PrefType.PREF_DEVICEGUIDE_FIRST_ADD_DEVICES_RUN, context,
                    lifecycleOwner,
                    (popWindow, guideTitle) -> {
                        hintPopWindow = popWindow;
                        LogUtil.info(TAG, "showLabHint popWindow = " + popWindow);
                        popWindow.show(binding.getAddImageView(), guideTitle, true,
                                HnBubbleStyle.ArrowDirection.TOP);
                    });

            if (BuildConfigUtil.getInstance().refreshPublicTestFlag()) {
                NewUserGuideHelper.getInstance().tryShowGuide(PrefType.PREF_DEVICEGUIDE_FIRST_OPEN_BETA_RUN,
                        context,
                        lifecycleOwner,
                        this::showBubbleHint);
            }
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Both LiveData sources were observed with the activity as owner in initAppBarOperation,
        // so their observers are removed here by that same owner.
        TabEntryManager.getSelectionLiveData().removeObservers(activity);
        if (mLiveData != null) {
            mLiveData.removeObservers(activity);
        }
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        viewModel.reloadHomeList();
        // Only hides the slot when the preference is off; showing it again is left to
        // onOperationResult.
        if (!isAppBarOperationCanShow()) {
            LogUtil.info(TAG, "onResume isAppBarOperationCanShow switch is close.");
            binding.getAppbarOperation().setVisibility(View.GONE);
            binding.getAppbarOperationContainer().setVisibility(View.GONE);
        }
        // The visit is recorded before reading today's count, so the requested operation sees a
        // count that includes this resume.
        HomeVisitsUtil.recordVisit();
        requestAppOperation(HomeVisitsUtil.getTodayVisitCount());
    }

    public final void emitResumeState(final FlowableEmitter<Boolean> emitter, Boolean isLogin) {
        // True only when the lifecycle is at least RESUMED and the user is logged in, so a login
        // while paused does not trigger guides until onResume.
        emitter.onNext(lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED) && isLogin);
    }

    @SuppressWarnings("PMD")
    public final void onToolBarClick(View view) {
        // Home rows store their list position in the view tag; switching passes needUpdateHomeId
        // true, so a chosen home is applied through applyWallpaper and reported.
        int id = view.getId();
        if (id == R.id.home_item_ll) {
            Integer position2 = (Integer) view.getTag();
            switchHomeByPosition2(position2, true);
        } else if (id == R.id.btn_family_manage) {
            Intent intent = new Intent(activity, HomeManageActivity.class);
            IntentHelper.startActivitySafe(activity, intent, TAG);
        }
    }

    public final void onMenuClick(View v) {
        // Without a network the menu is not opened and a toast explains why.
        if (!SysUtil.isNetworkAvailableNow()) {
            ToastUtil.showToast(activity, R.string.msg_no_network_connection);
            return;
        }
        showHomeMenu();
    }

    public final void onAddDeviceClick(View v) {
        // The click is reported before the shared-home check, so rejected taps are counted too.
        HAUtil.reportViewClickWithName("010001001", null, "addDeviceId");
        if (isShareHome(currentHomeInfo)) {
            ToastUtil.showToast(activity, R.string.share_home_not_support_add);
            return;
        }

        List<Integer> disabledList = new ArrayList<>();
        // The disabled list is rebuilt on every tap, so "share device" (index 2) is disabled while
        // the home has no devices and enabled again once it has one.
        if (HomeRepository.getInstance(activity).getHomeDeviceNum() == 0) {
            disabledList.add(2);
        }
        addPopupWindow.setDisabledItems(disabledList);

        // Showing the popup is skipped while the activity is finishing.
        if (!activity.isFinishing()) {
            addPopupWindow.showAboveOrBelow(v);
        }
    }

    @SuppressWarnings("PMD")
    public final void onPopItemClick(View v, int pos) {
        // Branches follow the menu order: 0 add device, 1 add scene, 2 share device, 3 third-party
        // platforms, 4 scan code.
        if (pos == 0) {
            reportScanAddDevice();
            showLabHintDelayedFlag = true;
            HAUtil.reportViewClickWithName("010001003", null, "addDevice");
            HAUtil.setViewName("main_page_right_top_add_icon");
            Intent intent = new Intent();
            intent.setClass(activity, AddDeviceActivity.class);
            IntentHelper.startActivitySafe(activity, intent, TAG);
        } else if (pos == 1) {
            HAUtil.reportViewClickWithName("010001004", null, "createScene");
            // 检查是否需要更新场景服务
            if (SceneDownloadManager.getInstance(context).needsSceneServiceUpdate()) {
                String message = context.getString(R.string.scene_service_force_update);
                CustomDialog dialog = BusinessDialogUtil.showSceneNotSupportDialog(context,
                        message, true, true, null);
                if (dialog != null) {
                    dialog.show();
                }
                return;
            }
            if (!SysUtil.isNetworkAvailableNow()) {
                ToastUtil.showToast(activity, R.string.msg_no_network_connection);
                return;
            }
            Intent intent = CreateSceneActivity.createIntent(activity);
            intent.putExtra("type", 0);
            // start_from records the hosting fragment's simple class name for the scene screen.
            intent.putExtra("start_from", fragment.getClass().getSimpleName());
            IntentHelper.startActivitySafe(activity, intent, TAG);
        } else if (pos == 2) {
            HAUtil.reportViewClickWithName("010001005", null, "shareDevice");
            // 检查网络可用性
            if (!SysUtil.isNetworkAvailableNow()) {
                ToastUtil.showToast(activity, R.string.msg_no_network_connection);
                return;
            }

            Intent intent1 = new Intent();
            intent1.setClass(activity, ChooseDevicesActivity.class);
            intent1.putExtra("dev_choose_share_mode", 1);
            IntentHelper.startActivitySafe(activity, intent1, TAG);
        } else if (pos == 3) {

            // This branch checks the network with isNetworkConnected(activity), unlike the other
            // branches, which use isNetworkAvailableNow.
            if (!SysUtil.isNetworkConnected(activity)) {
                ToastUtil.showToast(activity, R.string.msg_no_network_connection);
                return;
            }
            Intent intent1 = new Intent();
            intent1.setClass(activity, SecondaryActivity.class);
            intent1.putExtra("fragment_name", TripartitePlatformsFragment.class.getName());
            intent1.putExtra("activity_title_name",
                    activity.getString(R.string.mine_connect_third_platforms));
            IntentHelper.startActivitySafe(activity, intent1, TAG);
        } else if (pos == 4) {
            HAUtil.reportViewClickWithName("031000019", null, "scanDeviceQr");

            // Opens the scanner with manual input hidden, then starts it for a result with request
            // code 4099.
            Intent intent1 = new Intent(activity, QRCodeScanActivity.class);
            intent1.putExtra("showInputManual", false);
            intent1.putExtra("magicLinkQr", true);
            intent1.putExtra("source", "source_main_scan");
            IntentHelper.startActivityForResultSafe(activity, intent1, QRCodeScanActivity.class.getName(),
                    4099);
        }
    }

    /**
     * Reads the smart-coins switch from the preference file, defaulting to true when the key has
     * never been written.
     */
    public final boolean isAppBarOperationCanShow() {
        return HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE)
                .getBoolean(PrefType.PREF_SMART_COINS_SHOW_SWITCH.getPrefKey(), true);
    }

    /**
     * "0" means success. Any other code is logged, and only 170025 and 171804 also show a toast
     * with the mapped error text.
     */
    public final void onHomeListStatus(String status) {
        if (status == null) {
            LogUtil.warn(TAG, "null request status");
            return;
        }

        if (!"0".equals(status)) {
            LogUtil.error(TAG, "getHomeList error, code:" + status + ";des:" + ErrorUtil.getErrorResId(status));

            if (status.equals("170025")
                    || status.equals("171804")) {
                ToastUtil.showToast(activity, ErrorUtil.getErrorResId(status));
            }
        }
    }

    /**
     * Falls back to index 0 when the id is null, no list is loaded, or no home matches, so the
     * first home is selected. Example: for homes [A, B, C], "B" gives 1 and an unknown id gives 0.
     */
    public final int findHomeIndex(String homeId) {
        List<HomeBriefInfo> homeList = getHomeList();
        if (homeId == null || homeList == null) {
            return 0;
        }
        for (int i = 0; i < homeList.size(); i++) {
            if (homeList.get(i).getHomeId().equals(homeId)) {
                return i;
            }
        }

        return 0;
    }

    public HomeBriefInfo getCurrentHomeInfo() {
        return currentHomeInfo;
    }

    /**
     * A missing or empty home list both return null, so callers handle "no homes" with a single
     * null check.
     */
    @Nullable
    public final List<HomeBriefInfo> getHomeList() {
        HomeListInfo data = viewModel.getHomeList().getValue();
        List<HomeBriefInfo> list = null;
        if (data == null || CollectionUtils.isEmpty(data.getHomeList())) {
            LogUtil.warn(TAG, "getHomeListInfo: null home list");
        } else {
            list = data.getHomeList();
        }
        return list;
    }

    public final void onHomeListChanged(HomeListInfo info) {
        LogUtil.info(TAG, "getHomeListInfoLd list info=" + info.getHomeList());
        // Re-selects the current home after every list refresh; needUpdateHomeId is false, so the
        // id is not applied or reported again.
        switchHomeByPosition2(findHomeIndex(viewModel.getWallpaperName()), false);
    }

    public final void onCurrentHomeIdChanged(String currentId) {
        LogUtil.info(TAG, "getCurrentHomeId: " + SecurityUtil.maskEdges(currentId));
        // A null id resets the label to the default home name without touching currentHomeInfo.
        if (currentId == null) {
            binding.getHomeNameView().setText(activity.getString(R.string.home_name_default));
            return;
        }

        List<HomeBriefInfo> homeList = getHomeList();
        // When the list is not loaded yet, a reload is requested; onHomeListChanged then selects
        // the home once the list arrives.
        if (homeList != null) {
            switchHomeByPosition2(findHomeIndex(currentId), false);
        } else {
            LogUtil.error(TAG, "getCurrentHomeId mHomeList is null, will reload");
            viewModel.reloadHomeList();
        }
    }

    public final void onLoginStatusChanged(Boolean isLoginNow) {
        LogUtil.info(TAG, "getAccountStatusLd: isLogin:" + isLoginNow);
        // Logging in enables the name and shows the arrow and add button, reloads the home list
        // and requests the operation slot.
        if (isLoginNow) {
            binding.getHomeNameView().setEnabled(true);
            ViewUtils.setVisible(binding.getArrowView(), true);
            ViewUtils.setVisible(binding.getAddView(), true);
            // 更新homelist
            viewModel.reloadHomeList();

            requestAppOperation(HomeVisitsUtil.getTodayVisitCount());
        } else {
            // 回到登录前全生态中名字显示状态,即未登录状态
            binding.getHomeNameView().setText(activity.getString(R.string.home_name_default));
            binding.getHomeNameView().setEnabled(false);
            ViewUtils.setVisible(binding.getArrowView(), false);
            ViewUtils.setVisible(binding.getAddView(), false);

            // Clearing the selection makes isShareHome false until a home is switched to again
            // after login.
            this.currentHomeInfo = null;
        }
    }

    /**
     * The width observer and result LiveData are both owned by the activity and removed in
     * onDestroy. The named view model "home_appbar" is bound only when the activity is a
     * FragmentActivity.
     */
    public final void initAppBarOperation() {
        LogUtil.info(TAG, "createAppbarOperation");
        mAppBarOperationView = OperationApi.createOperationLinearView(context);
        TabEntryManager.getSelectionLiveData().observe(activity, this::onOperationWidth);

        // 显示banner,可在此修改业务
        FragmentActivity fragmentActivity = null;
        if (activity instanceof FragmentActivity) {
            fragmentActivity = (FragmentActivity) activity;
        }
        if (fragmentActivity != null) {
            mLiveData = mAppBarOperationView.bindNamedViewModel("home_appbar",
                    fragmentActivity);
            mLiveData.observe(activity, this::onOperationResult);
        }
    }

    /**
     * Acts only while the add-device bubble is showing. It dismisses it, then after 1000 ms writes
     * the guide preference, registers the guide again and tries to show it, storing the new window
     * in hintPopWindow.
     */
    public void showLabHintDelayed() {
        if (hintPopWindow != null && hintPopWindow.isShowing()) {
            hintPopWindow.dismissBubble();
            UiHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 重新注册并展示添加设备引导
                    PrefManager.putBooleanPref(context, PrefType.PREF_DEVICEGUIDE_FIRST_ADD_DEVICES_RUN, true);
                    NewUserGuideHelper.getInstance().registerGuide(
                            new NewUserGuideHelper.GuideInfo("home_usual_login_page",
                                    R.string.guide_hint_click_add_devices,
                                    PrefType.PREF_DEVICEGUIDE_FIRST_ADD_DEVICES_RUN, 1));
                    NewUserGuideHelper.getInstance().tryShowGuide(PrefType.PREF_DEVICEGUIDE_FIRST_ADD_DEVICES_RUN,
                            context, lifecycleOwner,
                            (popWindow, guideTitle) -> {
                                hintPopWindow = popWindow;
                                LogUtil.info(TAG, "showLabHint popWindow = " + popWindow);
                                popWindow.show(binding.getAddImageView(), guideTitle, true,
                                        HnBubbleStyle.ArrowDirection.TOP);
                            });
                }
            }, 1000);
        }
    }

    /**
     * A no-op before initAppBarOperation has created the view; otherwise it loads slot "40025"
     * with today's visit count.
     */
    public final void requestAppOperation(int dailyHomepageVisits) {
        if (mAppBarOperationView != null) {
            LogUtil.info(TAG, "requestAppOperation dailyHomepageVisits: " + dailyHomepageVisits);
            mAppBarOperationView.loadOperationPage("40025", "", dailyHomepageVisits);
        }
    }

    public final void reportHomeId(@NonNull String homeId) {
        AccountDataRepository.getInstance().reportHomeId(homeId);
    }

    public final void reportScanAddDevice() {
        // Stores "SCAN" as the add-device type before reporting. LinkedHashMap keeps insertion
        // order, and putAll lets device data overwrite any key already placed in the map.
        PrefManager.putSecureStringPref(context, PrefType.PREF_HA_ADD_DEV_TYPE, "SCAN");
        LinkedHashMap<String, String> mapData = new LinkedHashMap<>();
        mapData.put("eventTag", "020000132");
        mapData.put("eventDesc", "scanAddDev");
        mapData.put("operName", "scanAddDev");
        mapData.put("operResult", "start");
        mapData.put("timeStamp", String.valueOf(System.currentTimeMillis()));
        mapData.putAll(DeviceUtil.getDevDataMap(null));
        HAUtil.reportEvent880012100(mapData);
    }

    public void setNeedSkinGray(boolean showSkinGray) {
        mNeedSkinGray = showSkinGray;
    }

    /**
     * 配置变化后，按旧尺寸定位的家庭菜单关闭，下次打开时重新计算宽度和位置
     */
    public void updateLayout() {
        // Null-safe: nothing happens when the menu was never built or is not showing.
        PopupWindow window = popMenu == null ? null : HomePopMenu.getPopupWindow(popMenu);
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    public final void showHomeMenu() {
        // Without a loaded list the menu is not shown. Otherwise the current home, located through
        // wallpaperName, is marked as selected.
        List<HomeBriefInfo> homeList = getHomeList();
        if (homeList == null) {
            LogUtil.info(TAG, "null home list");
            return;
        }
        popMenu.setData(homeList, findHomeIndex(viewModel.getWallpaperName()));
        popMenu.show(binding.getHomeNameView(), activity);
        // Gray is applied after show, once the popup's content view exists.
        if (mNeedSkinGray && popMenu.getContentView() != null) {
            SkinGrayManager.getInstance().setViewGray(popMenu.getContentView(), true);
        }
    }

    public final void switchHomeByPosition2(int index, boolean needUpdateHomeId) {
        LogUtil.info(TAG, "switchHomeByPosition() called with: " + "position = [" + index
                + "], needUpdateHomeId = [" + needUpdateHomeId + "]");
        // A null login state counts as logged out, so no home is switched until login is known to
        // be true.
        if (!Boolean.TRUE.equals(viewModel.getLoginState().getValue())) {
            LogUtil.info(TAG, "switchHomeByPosition: no login");
            return;
        }

        List<HomeBriefInfo> homeList = getHomeList();
        // Out-of-range indexes are rejected; with three homes, index 3 or -1 leaves the current
        // selection unchanged.
        if (homeList == null || index >= homeList.size() || index < 0) {
            LogUtil.info(TAG, "switchHomeByPosition: no success");
            return;
        }

        // The field is assigned before the null check, so a null list entry leaves currentHomeInfo
        // null.
        this.currentHomeInfo = homeList.get(index);
        if (currentHomeInfo == null) {
            LogUtil.debug(TAG, "switchHomeByPosition null home info");
            return;
        }

        int homeType = currentHomeInfo.getHomeType();
        boolean isShareHome = isShareHome(currentHomeInfo);

        PrefManager.putIntPref(activity, PrefType.PREF_CURRENT_HOME_TYPE, homeType);

        // Shared homes get the add button dimmed to 0.38 alpha as a hint, while onAddDeviceClick
        // actually blocks them.
        if (addPopupWindow != null) {
            if (isShareHome) {
                binding.getAddView().setAlpha(0.38f);
            } else {
                binding.getAddView().setAlpha(1f);
            }
        }
        // 设置UI 名称
        binding.getHomeNameView().setText(currentHomeInfo.getHomeName());
        String contentDescription = activity.getResources()
                .getString(R.string.toobar_homename_read,
                        currentHomeInfo.getHomeName(),
                        activity.getString(R.string.s_txt_btn_description),
                        activity.getString(R.string.s_txt_btn_family_description));
        binding.getHomeNameView().setContentDescription(contentDescription);

        // Only user-driven switches pass true; list and id refreshes pass false, so the selection
        // is applied and reported once.
        if (needUpdateHomeId) {
            LogUtil.info(TAG, "switchHomeByPosition: update home id");
            // 更新当前home id
            String currentHomeId = currentHomeInfo.getHomeId();
            viewModel.applyWallpaper(currentHomeId);
            reportHomeId(currentHomeId);
        }
        // Called on every successful switch, including refreshes that keep the same home.
        HomeManager.getInstance().notifyHomeInfoCheckout();
    }

    public final void initGuideView() {
        LogUtil.info(TAG, "start initGuideView");
        // LATEST backpressure keeps only the newest state. Subscribing on the main thread lets
        // subscribeAccountStatus call LiveData.observe, which must run there, and the stream ends
        // when onDestroy completes the emitter.
        Flowable.create(this::subscribeAccountStatus, BackpressureStrategy.LATEST)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showGuide);
    }
}
