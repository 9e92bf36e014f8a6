/*
 * Shows one discovery scene's detail and lets a logged-in user add it to their own scenes.
 * initView reads the intent extras and wires the views. initData loads the current home's devices
 * on a worker thread, observes two view models and requests the detail by sceneId. The loaded
 * detail fills the collapsing header and SceneDetailLayout, whose change callback sets
 * hasUnsavedChanges, so back presses offer a save dialog. Saving builds a template scene, and the
 * status codes and ErrorInfo it produces select a snackbar, toast, rename dialog or navigation,
 * with load and exposure times reported as analytics events.
 */
package com.hihonor.magichome.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.ArraySet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.hihonor.magichome.R;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.discover.DetailContent;
import com.hihonor.magichome.discover.DiscoverDetail;
import com.hihonor.magichome.discover.DiscoverDetailViewModel;
import com.hihonor.magichome.homemanager.HomeDataRepository;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.scene.AddTemplateSceneManager;
import com.hihonor.magichome.scene.SceneDataViewModel;
import com.hihonor.magichome.scene.data.scene.ErrorInfo;
import com.hihonor.magichome.utils.ConfirmListener;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NegativeListener;
import com.hihonor.magichome.utils.SceneUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.magichome.widget.AppBarStateChangeListener;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.hihonor.magichome.widget.CustomCollapsingToolbarLayout;
import com.hihonor.magichome.widget.SceneDetailLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 废弃类
 * 发现页场景详情界面
 *
 */
@NBSInstrumented
@Deprecated
@Route(path = "/discover/scene_detail", name = "发现场景详情页", extras = 1)
public class DiscoverySceneDetailActivity extends BaseActivity implements CustomCollapsingToolbarLayout.ScrimsCallback {
    public static String LOG_TAG = "DiscoverySceneDetailActivity";

    /**
     * Callback handed to SceneDetailLayout in bindDetail; the activity's implementation ignores
     * hasChange and marks the scene dirty on every call.
     */
    public interface DataChangeListener {
        void onDataChanged(boolean hasChange);
    }

    /**
     * Filled by the generated injector from scene_id, then overwritten in initView from the same
     * extra through IntentHelper; requestDetail passes it to the view model.
     */
    @Autowired(name = "scene_id")
    public String sceneId;

    public String sceneName;

    /**
     * Read from scene_type with default 0; a value of 1 makes initData set RESULT_OK for the
     * caller before the detail has even loaded.
     */
    public int sceneType;

    /**
     * Read from the origin extra with default 0 and used only in the add-to-mine analytics event.
     */
    public int sceneOrigin;

    /**
     * Set by dataChangeListener and cleared after each save request; while true, both the back
     * button and the back key show the save dialog instead of finishing.
     */
    public boolean hasUnsavedChanges = false;

    public SceneDataViewModel sceneDataViewModel;

    public CustomCollapsingToolbarLayout collapsingToolbar;

    public HwTextView subTitleView;

    public AppBarLayout appBarLayout;

    public SceneDetailLayout sceneDetailLayout;

    public HwButton addSceneButton;

    public AddTemplateSceneManager addTemplateSceneManager;

    /**
     * The same set instance is given to sceneDetailLayout.bindDetail and later to buildScene when
     * saving.
     */
    public ArraySet<String> selectedDeviceIds = new ArraySet<>();

    /**
     * Latest non-null device list delivered to onRoomListLoaded.
     */
    public List<DeviceInfo> roomList;

    /**
     * Created only when a save returns status "0"; while it is showing, further add-button clicks
     * are ignored.
     */
    public Snackbar snackbar;

    public HomeRepository homeRepository;

    public HomeDataRepository homeDataRepository;

    // 保存设备的信息，用来对比上一次的设备列表信息，如果上一次设备列表信息和这次的信息一样，则不刷新设备卡片
    public List<DeviceInfo> deviceListCopy = new ArrayList<>();

    /**
     * Holds the device-list subscription; fetchDevices clears it before subscribing again and
     * onDestroy disposes it so no result is delivered afterwards.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Duration in milliseconds passed to Snackbar.make for the success message.
     */
    public static int snackbarDuration = 4000;

    /**
     * Only this value makes onRequestStatus show the content; any other value, including null,
     * shows the exception view.
     */
    public static String successStatus = "1";

    public HwImageView backButton;

    public HwImageView themeImageView;

    /**
     * Set just before loadDetail; bindDetail reports the load time only when this is positive.
     */
    public long loadStartTime;

    public DetailContent detailContent;

    public DiscoverDetail discoverDetail;

    public DiscoverDetailViewModel discoverDetailViewModel;

    /**
     * Keeps the status bar transparent and shows the subtitle in white only while the app bar is
     * fully expanded, otherwise coloring it transparent.
     */
    public AppBarStateChangeListener appBarStateListener = new AppBarStateChangeListener() {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            if (subTitleView == null) {
                return;
            } else {
                if (state == State.EXPANDED) {
                    // 展开状态
                    subTitleView.setTextColor(Color.WHITE);
                } else {
                    // 折叠状态
                    subTitleView.setTextColor(Color.TRANSPARENT);
                }
            }
        }
    };

    // 按钮点击监听
    public View.OnClickListener clickListener = v -> {
        // Only the add and back buttons are handled; clicks from any other view do nothing.
        int id = v.getId();
        if (id == R.id.add_scene_btn) {
            // 重复点击
            if (UxUtils.isRapidClick(id)) {
                return;
            }
            // A logged-out user is sent to login and this click is dropped, so the user must tap
            // again after signing in.
            if (!LoginManager.getInstance().isLogin()) {
                LoginManager.login(DiscoverySceneDetailActivity.this);
                return;
            }
            // A snackbar exists only after a successful save, so taps are ignored until it
            // disappears.
            if (snackbar != null && snackbar.isShown()) {
                return;
            }
            // LinkedHashMap keeps the event fields in insertion order; scene id and name fall back
            // to empty strings if the detail has not loaded.
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("eventTag", "020000505");
            map.put("eventDesc", "addToMineScene");
            map.put("operName", "addToMineScene");
            map.put("sceneOrigin", sceneOrigin);
            map.put("sceneId", discoverDetail != null ? discoverDetail.getSceneId() : "");
            map.put("sceneName", discoverDetail != null ? discoverDetail.getTitle() : "");
            HonorAccountInfo honorAccountInfo = LoginManager.getInstance().getAccountInfo();
            if (honorAccountInfo != null) {
                map.put("userId", honorAccountInfo.getUserId());
            }
            HAUtil.reportEvent(map);
            // The flag is cleared as soon as the save request is issued, before any result
            // arrives; without network only a failure toast is shown and the flag stays set.
            if (SysUtil.isNetworkAvailable()) {
                saveScene(sceneDataViewModel);
                hasUnsavedChanges = false;
            } else {
                ToastUtil.showToast(DiscoverySceneDetailActivity.this, R.string.scene_add_fail);
            }
        } else if (id == R.id.back) {  // 返回
            HAUtil.reportClickEvent("010001751", null, "titlebar_back");
            // The dialog's save choice runs confirmListener and its discard choice runs
            // negativeListener; with no unsaved edits the page closes at once.
            if (hasUnsavedChanges) {
                DialogUtil.showSaveTipsDialog(DiscoverySceneDetailActivity.this, this.confirmListener, this.negativeListener,
                    getString(R.string.save_scene_tips), getString(R.string.scene_add_discard), getString(R.string.scene_add_save), false);
            } else {
                finish();
            }
        }
    };

    /**
     * Save choice of the save-tips dialog; it saves and clears the flag but does not finish the
     * activity.
     */
    public ConfirmListener confirmListener = new ConfirmListener() {
        @Override
        public void onConfirm() {
            saveScene(sceneDataViewModel);
            hasUnsavedChanges = false;
        }
    };

    /**
     * Discard choice of the dialog: closes the page without saving.
     */
    public NegativeListener negativeListener = new NegativeListener() {
        @Override
        public void onNegative() {
            finish();
        }
    };

    public DataChangeListener dataChangeListener = new DataChangeListener() {
        @Override
        public void onDataChanged(boolean hasChange) {
            hasUnsavedChanges = true;
        }
    };

    public long exposeStartTime;

    @Override
    public int getResId() {
        return R.layout.activity_discovery_scene_detail;
    }

    /**
     * Without a stored current home id, the device list is never loaded and SceneDetailLayout
     * receives no devices; otherwise the load runs on a ThreadPoolManager thread.
     */
    private void initRepositories() {
        homeRepository = HomeRepository.getInstance(this);
        homeDataRepository = HomeDataRepository.getInstance();

        String curHomeId = PrefManager.getString(this, PrefType.PREF_CURRENT_HOMEID);
        if (TextUtils.isEmpty(curHomeId)) {
            LogUtil.warn(LOG_TAG, "create appwidget get current homeId error,home id is null");
            return;
        }
        ThreadPoolManager.getInstance().execute(() -> fetchDevices(curHomeId));
    }

    /**
     * loadHomeDetailLocal runs on the calling pool thread; only the device query is subscribed on
     * the io scheduler, and results are delivered to onRoomListLoaded on the main thread.
     */
    private void fetchDevices(String homeId) {
        disposables.clear();
        Disposable disposable = homeRepository.getDeviceListByHomeId(homeDataRepository.loadHomeDetailLocal(homeId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onRoomListLoaded);
        disposables.add(disposable);
    }

    /**
     * Hides both the exception view and the content until onRequestStatus picks one; the observers
     * are tied to this activity's lifecycle.
     */
    private void observeViewModels() {
        findViewById(R.id.viewstub_exception).setVisibility(View.GONE);
        findViewById(R.id.rootContent).setVisibility(View.GONE);

        discoverDetailViewModel = new ViewModelProvider(this).get(DiscoverDetailViewModel.class);
        discoverDetailViewModel.getErrorLiveData().observe(this, this::onRequestStatus);

        discoverDetailViewModel.getResultLiveData().observe(this, this::onDetailLoaded);

        sceneDataViewModel = new ViewModelProvider(this).get(SceneDataViewModel.class);
        sceneDataViewModel.getTemplateSceneMessage().observe(this, this::onAddSceneStatus);
        // getTemplateSceneMessage delivers status strings to onAddSceneStatus, while
        // getTemplateSceneResult delivers ErrorInfo objects to onErrorInfo.
        sceneDataViewModel.getTemplateSceneResult().observe(this, this::onErrorInfo);
    }

    /**
     * Refreshes SceneDetailLayout only when SceneUtil.isNeedRefreshDeviceList reports a change
     * against deviceListCopy, then rebuilds that snapshot from clones of each entry so it holds
     * objects separate from the delivered list.
     */
    private void onRoomListLoaded(List<DeviceInfo> roomList) {
        if (roomList == null) {
            LogUtil.warn(LOG_TAG, "roomList is null");
            return;
        }
        this.roomList = roomList;
        LogUtil.info(LOG_TAG, "roomList size = " + roomList.size());
        // 房间列表内keyword是否变化，没有变化就不需要刷新房间信息
        if (!SceneUtil.isNeedRefreshDeviceList(deviceListCopy, this.roomList)) {
            LogUtil.info(LOG_TAG, "deviceList's keyWords not change, no need refresh");
            return;
        }
        sceneDetailLayout.setDeviceList(this.roomList);
        deviceListCopy.clear();
        for (DeviceInfo deviceInfo : roomList) {
            try {
                deviceListCopy.add((DeviceInfo) deviceInfo.clone());
            } catch (CloneNotSupportedException e) {
                LogUtil.info(LOG_TAG, "CloneNotSupportedException");
            }
        }
    }

    private void onRequestStatus(String requestStatus) {
        LogUtil.info(LOG_TAG, "getRequestStatus : " + requestStatus);
        if (!successStatus.equals(requestStatus)) {
            // 展示异常页面
            findViewById(R.id.viewstub_exception).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rootContent).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载详情
     */
    public final void onDetailLoaded(Object data) {
        // The result LiveData carries Object; anything other than a DiscoverDetail is logged and
        // ignored, leaving the page unchanged.
        if (data instanceof DiscoverDetail) {
            DiscoverDetail discoverDetail = (DiscoverDetail) data;
            // Both fields must be set before bindDetail runs, and saveScene refuses to save while
            // either one is null.
            this.discoverDetail = discoverDetail;
            DetailContent content = discoverDetail.getContent();
            this.detailContent = content;
            bindDetail();
        } else {
            LogUtil.error(LOG_TAG, "DiscoverDetail type error");
        }
    }

    @Override
    public void initData() {
        initRepositories();

        observeViewModels();

        requestDetail();
        // sceneType is filled in initView; if initData ran first it would still be 0 and no result
        // would be set.
        if (sceneType == 1) {
            setResult(Activity.RESULT_OK);
        }
    }

    /**
     * 加载详情
     */
    public final void requestDetail() {
        // Does nothing until observeViewModels has created the view model; sceneId is passed as
        // is, even when null.
        if (discoverDetailViewModel != null) {
            loadStartTime = System.currentTimeMillis();
            discoverDetailViewModel.loadDetail(sceneId);
        }
    }

    /**
     * Looks up and wires the header, detail layout and buttons; bindDetail and the listeners use
     * these fields, so this must run before any detail arrives.
     */
    private void init() {
        collapsingToolbar = findViewById(R.id.collapsing_toolbar_layout);
        collapsingToolbar.setOnScrimChangeListener(this);
        int expandedTitleColor = getColor(R.color.textColorPrimaryInverse);
        collapsingToolbar.setExpandedTitleColor(expandedTitleColor);
        collapsingToolbar.setExpandedTitleColor(expandedTitleColor);

        subTitleView = findViewById(R.id.subTitle);
        themeImageView = findViewById(R.id.detail_theme_image_backupground);

        appBarLayout = findViewById(R.id.app_bar);
        appBarLayout.addOnOffsetChangedListener(appBarStateListener);
        sceneDetailLayout = findViewById(R.id.scene_detail_view);
        // 创建场景的按钮
        addSceneButton = findViewById(R.id.add_scene_btn);
        addSceneButton.setOnClickListener(clickListener);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(clickListener);

        // In right-to-left layouts the back arrow is rotated 180 degrees so it points the other
        // way.
        if (SysUtil.isRtl()) {
            backButton.setRotation(180);
        }

        CommonBottomMarginUtil.setBottomMargin(this, addSceneButton);

    }

    /**
     * Fills the header from discoverDetail, keeping the subtitle's existing text when the
     * description is empty, and loads the header image with Glide, showing the fail drawable while
     * loading and on error.
     */
    private void bindDetail() {
        collapsingToolbar.setTitle(discoverDetail.getTitle());

        if (!TextUtils.isEmpty(discoverDetail.getDesc())) {
            subTitleView.setText(discoverDetail.getDesc());
        }

        Glide.with(this).load(discoverDetail.getImageUrl())
            .placeholder(R.drawable.ic_pic_load_fail_large).error(R.drawable.ic_pic_load_fail_large).into(themeImageView);

        sceneDetailLayout.setFragmentManager(getSupportFragmentManager());
        sceneDetailLayout.setDataChangeListener(dataChangeListener);

        sceneDetailLayout.bindDetail(discoverDetail, this.selectedDeviceIds);
        // Example: loadStartTime 1000 and now 1850 give a loadingTime of 850 ms; sceneName comes
        // from the intent, not from the loaded detail.
        if (loadStartTime > 0) {
            long costTime = System.currentTimeMillis() - loadStartTime;
            Map<String, Object> md = new LinkedHashMap<>();
            md.put("eventTag", "020000535");
            md.put("eventDesc", "ExclusiveSceneDetailLoadingTime");
            md.put("sceneId", StringUtil.isEmpty(sceneId) ? "" : sceneId);
            md.put("sceneName", StringUtil.isEmpty(sceneName) ? "" : sceneName);
            md.put("pageName", DiscoverySceneDetailActivity.class.getSimpleName());
            md.put("loadingTime", costTime);
            HAUtil.reportMap(md);
        }
    }

    /**
     * Keeps the status bar transparent whenever the toolbar scrim appears or disappears, in the
     * same way as appBarStateListener.
     */
    @Override
    public void onScrimsStateChanged(boolean shown) {
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 获取场景传参
     */
    @Override
    public void initView() {
        // Replaces the injected sceneId with the value read through IntentHelper; missing int
        // extras default to 0, and init() then binds the views.
        Intent intent = getIntent();
        sceneId = IntentHelper.getStringExtra(intent, "scene_id");
        sceneName = IntentHelper.getStringExtra(intent, "scene_name");
        sceneType = IntentHelper.getIntExtra(intent, "scene_type", 0);
        sceneOrigin = IntentHelper.getIntExtra(intent, "origin", 0);
        addTemplateSceneManager = new AddTemplateSceneManager(this);
        setFullWidth(R.id.HwColumnFrameLayout);
        getWindow().setNavigationBarColor(getColor(R.color.colorSubtabBg));
        init();
    }

    /**
     * 保存场景
     */
    private void saveScene(SceneDataViewModel sceneDataViewModel) {
        try {
            if (discoverDetail != null && detailContent != null) {
                sceneDataViewModel.createTemplateScene(
                    addTemplateSceneManager.buildScene(discoverDetail, detailContent, selectedDeviceIds));
            } else {
                ToastUtil.showToastText(this, getString(R.string.scene_add_fail));
            }
        } catch (JSONException e) {
            LogUtil.error(LOG_TAG, "saveScene:", e.getMessage());
        }
    }

    /**
     * 设置状态值
     */
    public final void onAddSceneStatus(String status) {
        // The analytics event is sent before the null check, so a null status is still reported as
        // a failure.
        LogUtil.info(LOG_TAG, "AddSceneViewModel getRequestStatus status = " + status);

        // 上报创建场景结果
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("eventTag", "020000005");
        map.put("eventDesc", "addScene");
        map.put("operName", "sceneAdd");
        map.put("operResult", "0".equals(status) ? "success" : "failure");
        map.put("timeStamp", System.currentTimeMillis());
        HonorAccountInfo honorAccountInfo = LoginManager.getInstance().getAccountInfo();
        if (honorAccountInfo != null) {
            map.put("userId", honorAccountInfo.getUserId());
        }
        HAUtil.reportEvent(map);

        if (status == null) {
            LogUtil.debug(LOG_TAG, "null request status");
            return;
        }

        // Checks run in this order: 500005 only logs, since onErrorInfo handles that code; 500021
        // and 500023 show the mapped message and call navigateToHomeTab with index 0; numbers
        // above 510000 only log; "0" shows the success snackbar; anything else shows the mapped
        // message.
        if (status.equals("500005")) {
            // 出现重名
            LogUtil.debug(LOG_TAG, "deal with duplicate scene below");
        } else if (status.equals("500021") || status.equals("500023")) {
            ToastUtil.showToast(this, ErrorUtil.getErrorMessage(status, "scene"));
            SceneUtil.navigateToHomeTab(DiscoverySceneDetailActivity.this, 0, "discovery_scene_detail");
        } else if (SysUtil.parseInt(status, 0) > 510000) {
            LogUtil.debug(LOG_TAG, "deal with over auto code below");
        } else if (status.equals("0")) {
            // 提示添加场景成功
            snackbar = Snackbar.make(addSceneButton, "", snackbarDuration);
            snackbar.getView().setBackgroundColor((Color.TRANSPARENT));
            View customLayoutSnackBar = LayoutInflater.from(DiscoverySceneDetailActivity.this).inflate(R.layout.custom_snackbar, null);
            ((ViewGroup) snackbar.getView()).removeAllViews();
            ((ViewGroup) snackbar.getView()).addView(customLayoutSnackBar, 0);
            HwTextView snackbar_msg = customLayoutSnackBar.findViewById(R.id.snackbar_msg);
            HwTextView snackbar_btn = customLayoutSnackBar.findViewById(R.id.snackbar_btn);
            int margin = getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_middle_2);
            int bottomMargin = getResources().getDimensionPixelSize(R.dimen.margin_76dp);
            snackbar.getView().setPadding(margin, 0, margin, bottomMargin);
            // Its button calls navigateToHomeTab with index 1 and dismisses the snackbar.
            snackbar_btn.setOnClickListener(v -> {
                SceneUtil.navigateToHomeTab(DiscoverySceneDetailActivity.this, 1, "discovery_scene_detail");
                snackbar.dismiss();
            });
            snackbar.show();
        } else {
            ToastUtil.showToast(this, ErrorUtil.getErrorMessage(status, "scene"));
        }
    }

    /**
     * Only an ErrorInfo is handled: code 500005 with a non-empty recommended name opens a
     * name-edit dialog prefilled with that name, and codes above 510000 show the server message.
     */
    public final void onErrorInfo(Object data) {
        if (data instanceof ErrorInfo) {
            ErrorInfo errorInfo = (ErrorInfo) data;
            String code = errorInfo.getCode();
            if ("500005".equals(errorInfo.getCode()) && !TextUtils.isEmpty(errorInfo.getRecommendName())) {
                LogUtil.debug(LOG_TAG, "RecommendName = " + errorInfo.getRecommendName());
                String initialContent = errorInfo.getRecommendName();

                // The pattern accepts ASCII letters and digits, CJK ideographs, whitespace and the
                // listed punctuation.
                DialogUtil.showEditTextDialog(this, R.string.scene_edit_name,
                        R.string.confirm, R.string.cancel,
                        getString(R.string.scene_enter_name), initialContent, (dialog, input) -> {
                            // Empty input keeps the dialog open and shows a prompt.
                            if (TextUtils.isEmpty(input)) {
                                ToastUtil.showToast(DiscoverySceneDetailActivity.this, R.string.scene_enter_name);
                            } else {
                                dialog.dismiss();
                                // The new name is set on discoverDetail only while saveScene runs,
                                // and the original title is then restored, so the header and later
                                // saves keep the loaded title.
                                String oldTitle = discoverDetail.getTitle();
                                discoverDetail.setTitle(input);
                                saveScene(sceneDataViewModel);
                                discoverDetail.setTitle(oldTitle);
                                hasUnsavedChanges = false;
                            }
                        }, false, 1, 36, R.string.over_longest_length,
                        "^[\"，%。+,.！!_（）()^&\\x2D0-9A-Za-z\\u4e00-\\u9fa5\\s*]+$",
                        R.string.scene_add_msg_character);
            } else {
                if (SysUtil.parseInt(code, 0) > 510000) {
                    ToastUtil.showToastText(this, errorInfo.getMessage());
                }
            }

        } else {
            LogUtil.error(LOG_TAG, "ErrorInfo type error");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is intercepted only when there are unsaved edits: it shows the same dialog
        // as the back button and consumes the event; all other cases use the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && hasUnsavedChanges) {
            DialogUtil.showSaveTipsDialog(DiscoverySceneDetailActivity.this, confirmListener, negativeListener,
                    getString(R.string.save_scene_tips), getString(R.string.scene_add_discard), getString(R.string.scene_add_save), false);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onDestroy() {
        // Disposing stops any pending device-list delivery; the snackbar is dismissed and the
        // field cleared.
        super.onDestroy();
        disposables.dispose();
        if (snackbar != null) {
            snackbar.dismiss();
        }
        snackbar = null;

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the start of the visible period that onPause reports. Example: resumed at 5000 and
        // paused at 12000 gives an exposeTime of 7000.
        exposeStartTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timestamp is refreshed on every resume, so each visible period is reported as its
        // own event.
        if (exposeStartTime > 0) {
            long costTime = System.currentTimeMillis() - exposeStartTime;
            Map<String, Object> md = new LinkedHashMap<>();
            md.put("eventTag", "020000532");
            md.put("eventDesc", "ExclusiveSceneDetailExpose");
            md.put("sceneId", StringUtil.isEmpty(sceneId) ? "" : sceneId);
            md.put("sceneName", StringUtil.isEmpty(sceneName) ? "" : sceneName);
            md.put("pageName", DiscoverySceneDetailActivity.class.getSimpleName());
            md.put("exposeTime", costTime);
            HAUtil.reportMap(md);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
