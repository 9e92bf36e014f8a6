/*
 * Shows one scene template's detail page and lets the user add that scene to their own scenes.
 * After the extras fill the public fields, initData builds the view model from sceneId, mac and
 * devName and observes its detail and page-state LiveData. onDetailLoaded binds the header and the
 * scene cards and stores sceneDetail, which the add, share and condition paths read after checking
 * it for null. Adding passes network, awareness-switch, login and unedited-content checks before
 * AddSceneNewManager saves the scene, with loginPending and loadingDialog shared between click
 * handlers and login callbacks. Screen size sets padMode, which controls layout, blur backdrops
 * and app bar height, and lifecycle hooks report exposure and loading time.
 */
package com.hihonor.magichome.discover.detail;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.hihonor.hshop.basic.bean.Jump2HomeEvent;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.HomeRequestPermissionUtil;
import com.hihonor.magichome.appupdate.app.SceneDownloadManager;
import com.hihonor.magichome.blur.BlurParam;
import com.hihonor.magichome.blur.SimpleHnBlurSwitch;
import com.hihonor.magichome.databinding.ActivityDiscoverSceneDetailBinding;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.discover.model.bo.DiscoverDetailCardBo;
import com.hihonor.magichome.discover.model.bo.DiscoverDetailPartContentBo;
import com.hihonor.magichome.discover.model.vo.DiscoverDetailVo;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.HonorAccountListener;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.scene.AddSceneNewManager;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionBO;
import com.hihonor.magichome.scene.base.model.base.scene.SceneDetailDto;
import com.hihonor.magichome.scene.base.model.base.scene.SubSceneBO;
import com.hihonor.magichome.scene.base.view.multiSceneLayout.DetailSceneViewMapper;
import com.hihonor.magichome.scene.base.view.multiSceneLayout.MultiSceneDetailLayout;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.hihonor.magichome.scene.createScene.AwarenessServiceManager;
import com.hihonor.magichome.scene.createScene.ui.location.helper.SceneLocationHelper;
import com.hihonor.magichome.scenes.Utils.Utils;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.ConfirmListener;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NegativeListener;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.magichome.utils.source.SourceUtil;
import com.hihonor.magichome.webview.CommonWebViewActivity;
import com.hihonor.magichome.widget.AppBarStateChangeListener;
import com.hihonor.operation.report.ReportManager;
import com.hihonor.operation.template.activity.FloorTemplateMoreActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 场景模板详情页
 */
@NBSInstrumented
@Route(path = "/operation/scene_detail", name = "运营位场景内容详情页")
public class DiscoverSceneDetailActivity extends BaseActivity implements SceneLocationHelper.PermissionHelper,
        SceneLocationHelper.LocationHandler {
    /**
     * 场景id
     */
    @Autowired(name = "operation_scene_id")
    public String sceneId;
    /**
     * 场景名称
     */
    @Autowired(name = "operation_scene_name")
    public String sceneName;
    /**
     * 场景入口
     */
    @Autowired(name = "operation_scene_from")
    public String sceneFrom;
    /**
     * 运营位模板更多页面title
     */
    @Autowired(name = "floor_template_more_title")
    public String floorTemplateMoreTitle;
    /**
     * 楼层模板的类型
     */
    @Autowired(name = "floor_template_type")
    public String floorTemplateType;
    /**
     * 楼层id
     */
    @Autowired(name = "floor_id")
    public String floorId;
    /**
     * 运营位id
     */
    @Autowired(name = "operation_id")
    public String operationId;
    /**
     * 运营code
     */
    @Autowired(name = "code")
    public String code;
    /**
     * 点击运营卡片的行为标签wi
     */
    @Autowired(name = "wi")
    public String intentWi;
    /**
     * Set in onResume and read in onPause to work out how long the page was visible; it stays 0
     * until the first resume, and 0 suppresses the report.
     */
    public long exposeStartTime;
    /**
     * 运营位场景卡的数据
     */
    @Autowired(name = "operation_scene_vo")
    public String sceneVo;
    /**
     * 设备mac地址
     */
    @Autowired(name = "mac")
    public String mac;
    /**
     * 设备名称
     */
    @Autowired(name = "dev_name")
    public String devName;
    /**
     * Created in initData and set to null in onDestroy; the back-key and goBack paths call
     * isLoading on it, so they rely on running between those two points.
     */
    public DiscoverSceneDetailViewModel viewModel;
    /**
     * Wall-clock start for reportLoadingTime, stamped at the top of initData; a value of 0 or less
     * skips the report.
     */
    public long loadStartTime;

    public ActivityDiscoverSceneDetailBinding binding;

    public AddSceneNewManager addSceneManager;
    /**
     * Created the first time an add is attempted while a login is pending, then reused and shown
     * again on later attempts; onLoginFinished dismisses it.
     */
    public Dialog loadingDialog;
    /**
     * Read from SourceUtil in initData and used only by isSupportBackToMainPage.
     */
    public String source;
    public SimpleHnBlurSwitch backBlurSwitch;
    public SimpleHnBlurSwitch shareBlurSwitch;
    /**
     * True only on a tablet or folded-ratio screen outside multi-window mode;
     * updateLayoutForScreen recomputes it on every resume.
     */
    public boolean padMode;
    /**
     * Positive action of the dialog that back shows while loading: it retries adding the scene
     * through tryAddScene.
     */
    public ConfirmListener confirmListener = this::tryAddScene;
    /**
     * Negative action of that same dialog: it leaves without adding.
     */
    public NegativeListener negativeListener = this::exitWithoutSaving;

    /**
     * The scene currently on screen; it is null until bindContentParts finds a usable card, and
     * every add, share and condition path checks for that null first.
     */
    public SceneDetailDto sceneDetail;
    /**
     * Turned on after the first detail load so that onResume shows the awareness restart dialog
     * again only once data exists.
     */
    public boolean exposed = false;

    /**
     * Built with this activity as both permission helper and location handler, so its location
     * fixes arrive in onLocation.
     */
    public SceneLocationHelper locationHelper = new SceneLocationHelper(this, this);

    /**
     * True from the moment a login is started until any login callback arrives; while it is true,
     * add attempts show the loading dialog instead of starting a second login.
     */
    public boolean loginPending = false;
    /**
     * Main-thread handler used to dismiss the loading dialog from the login callbacks.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so Jump2HomeEvent reaches onEvent for the
        // whole life of the page.
        EventBus.getDefault().register(this);
        setImmersiveUi();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 根据按钮上报运营位内容未编辑点击埋点上报
     */
    public static void reportReturnEdit() {
        // Negative action of the unedited-content dialog in onAddSceneClick: it only reports the
        // return-to-edit choice and does not add the scene.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("scene_click_unedited_view", "return_edit");
        HAUtil.reportEventWithMap("030000312",
                "scene_click_unedited_dec",
                map);
    }

    /**
     * Called from both back buttons. While viewModel.isLoading() is true, which onSceneChanged
     * turns on after the scene layout changes, it asks whether to add the scene before leaving;
     * otherwise it leaves at once.
     */
    private void goBack() {
        // 上报返回点击事件
        HAUtil.reportClick("010001751", null, "titlebar_back");
        if (viewModel.isLoading()) {
            DialogUtil.showConfirmDialog(this, confirmListener, negativeListener,
                    getString(R.string.whether_to_add_scene),
                    getString(R.string.cancel), getString(R.string.add), false);
        } else {
            goBackMaybeToMainPage();
            // Only an exact match with battery reopens FloorTemplateMoreActivity, forwarding the
            // floor extras this page was given before this page finishes.
            if (!TextUtils.isEmpty(sceneFrom) && TextUtils.equals(sceneFrom, "battery")) {
                Intent intent = new Intent(mContext, FloorTemplateMoreActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("floor_template_more_title", floorTemplateMoreTitle);
                intent.putExtra("floor_template_type", floorTemplateType);
                intent.putExtra("floor_id", floorId);
                intent.putExtra("operation_id", operationId);
                intent.putExtra("wi", wi);
                intent.putExtra("code", code);
                // from carries sceneFrom, so the list page receives the value battery.
                intent.putExtra("from", sceneFrom);
                IntentHelper.startActivitySafe(mContext, intent, TAG);
            }
            // finish runs on every non-loading exit, after the relaunch when there is one.
            finish();
        }
    }

    /**
     * Negative path of the back dialog: it leaves with the scene unsaved and skips the battery
     * relaunch that goBack performs.
     */
    private void exitWithoutSaving() {
        goBackMaybeToMainPage();
        finish();
    }

    /**
     * Runs on every onResume, so rotation, folding or multi-window changes are applied again. A
     * large screen outside multi-window gets the pad layout: title bar hidden, pad share button, a
     * status-bar top margin, 24dp rounded header corners and column type 0. Every other case gets
     * the phone layout, with square corners, a 16:9 header sized from the screen width and column
     * type 3.
     */
    private void updateLayoutForScreen() {
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) binding.HwColumnFrameLayout.getLayoutParams();
        if (SysUtil.isTablet(this) || SysUtil.isFoldedRatio(this)) {
            if (!isInMultiWindowMode()) {
                padMode = true;
                binding.titleView.setVisibility(View.GONE);
                binding.shareDiscoverScenePad.setVisibility(View.VISIBLE);
                binding.shareDiscoverScene.setVisibility(View.GONE);
                binding.padView.setVisibility(View.VISIBLE);
                // Pad mode does not set the app bar height here; onWindowFocusChanged sets it from
                // the measured column width once the window has focus.
                layoutParams.topMargin = SysUtil.getStatusBarHeight(mContext);
                int dp24 = Utils.dp2px(this, 24f);
                binding.headImageView.setCornerRadii(dp24, dp24, dp24, dp24);
                binding.HwColumnFrameLayout.setColumnType(0);
            } else {
                padMode = false;
                binding.titleView.setVisibility(View.VISIBLE);
                binding.shareDiscoverScenePad.setVisibility(View.GONE);
                binding.shareDiscoverScene.setVisibility(View.VISIBLE);
                binding.padView.setVisibility(View.GONE);
                layoutParams.topMargin = 0;
                binding.headImageView.setCornerRadii(0f, 0f, 0f, 0f);
                // The phone layout sizes the header from the real screen width (isPadSizeChanged
                // is false).
                updateAppBarHeight(false);
                binding.HwColumnFrameLayout.setColumnType(3);
            }
        } else {
            padMode = false;
            binding.titleView.setVisibility(View.VISIBLE);
            binding.shareDiscoverScenePad.setVisibility(View.GONE);
            binding.shareDiscoverScene.setVisibility(View.VISIBLE);
            binding.padView.setVisibility(View.GONE);
            layoutParams.topMargin = 0;
            binding.headImageView.setCornerRadii(0f, 0f, 0f, 0f);
            updateAppBarHeight(false);
            binding.HwColumnFrameLayout.setColumnType(3);
        }
        // Mirrors both back arrows for right-to-left layouts; setting a rotation of 180 again on
        // each resume gives the same result.
        if (SysUtil.isRtl()) {
            binding.backPad.setRotation(180.0F);
            binding.back.setRotation(180.0F);
        }
        // The params are set again so the changed top margin takes effect.
        binding.HwColumnFrameLayout.setLayoutParams(layoutParams);
    }

    /**
     * Needs a detail with a non-empty deeplink and a loaded sceneDetail; each missing piece ends
     * the call, and only the last one shows a toast. With the share privacy preference on, the
     * deeplink opens in the in-app web view; otherwise the share dialog route opens with the
     * deeplink and sceneId.
     */
    private void shareScene(DiscoverDetailVo detailVo) {
        if (detailVo == null) {
            LogUtil.w(TAG, "shareClick  detailVo return");
            return;
        }
        String deepLink = detailVo.getDeeplink();
        if (StringUtil.isNullOrEmpty(deepLink)) {
            LogUtil.e(TAG, "deeplink is null");
            return;
        }
        boolean shareScene = PrefManager.getBooleanPrefDefault(this, PrefType.PRIVACY_SHARE_SCENE);
        if (sceneDetail == null) {
            ToastUtil.showToast(R.string.scene_data_error);
            return;
        }
        // The share report carries the template id but is sent only when the scene has a non-empty
        // name.
        String trackCode = sceneDetail.getName();
        if (StringUtil.isNotEmpty(trackCode)) {
            HAUtil.reportShareScene(sceneDetail.getTemplateId());
        }
        if (shareScene) {
            openShareWebView(deepLink);
        } else {
            ARouter.getInstance()
                    .build("/scene/share_scene_dialog")
                    .withString("deepLink", deepLink)
                    .withString("sceneId", sceneId)
                    .navigation();
        }
    }

    @Override
    public void onLocation(Location locInfo) {
        LogUtil.d(TAG, "DiscoverSceneDetailActivity setLocation");
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("gps_fragment");
        if (fragment instanceof SceneLocationHelper.LocationHandler) {
            ((SceneLocationHelper.LocationHandler) fragment).onLocation(locInfo);
        }
    }

    /**
     * Last step of adding. It first shows an update dialog when the scene service needs updating,
     * then requires sceneDetail, then a finished login, and only then hands the scene, the add
     * button and intentWi to AddSceneNewManager. onAddContinue, onAddSceneClick and the back
     * dialog's confirm action all call it.
     */
    public final void tryAddScene() {
        if (SceneDownloadManager.getInstance(this).needsSceneServiceUpdate()) {
            // 提示升级
            CustomDialog dialog = BusinessDialogUtil.showSceneNotSupportDialog(this,
                    getString(R.string.scene_service_force_update), true, true, null);
            if (dialog != null) {
                dialog.show();
            }
        } else {
            if (sceneDetail == null) {
                ToastUtil.showToastWithContext(mContext, R.string.scene_data_error);
                return;
            }
            // A login is already under way, so the loading dialog is shown or shown again and the
            // call stops; onLoginFinished does not resume the add, so the user must tap again.
            if (loginPending) {
                if (loadingDialog == null) {
                    loadingDialog = DialogUtil.createLoadingDialogBottomWithText(this,
                            R.string.partner_auth_loading);
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    }
                } else if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                return;
            }
            if (!LoginManager.getInstance().isLogin2()) {
                // Set before login starts so that repeated taps during login reach the branch
                // above instead of launching login twice.
                loginPending = true;
                LoginManager.loginWithListener(this, loginListener);
                return;
            }
            addSceneManager.addDetailToMyScene(mContext, null, binding.addSceneBtn, sceneDetail, intentWi);
        }
    }

    /**
     * Every outcome, including failure, cancel, logout and an unsupported region, ends the pending
     * state the same way, so any callback clears loginPending.
     */
    public HonorAccountListener loginListener = new HonorAccountListener() {
        @Override
        public void onLoginSuccess(HonorAccountInfo honorAccountInfo) {
            onLoginFinished();
        }

        @Override
        public void onLoginFailure(String s) {
            onLoginFinished();
        }

        @Override
        public void onLoginCancelled(String s) {
            onLoginFinished();
        }

        @Override
        public void onLogout(HonorAccountInfo honorAccountInfo) {
            onLoginFinished();
        }

        @Override
        public void onRegionNotSupport(String s) {
            onLoginFinished();
        }
    };

    public final void onLoginFinished() {
        // The dismissal is posted to the main-thread handler so the dialog is touched on the main
        // thread whatever thread delivers the callback; the flag itself is reset at once.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            handler.post(this::dismissLoadingDialog);
        }
        loginPending = false;
    }

    public final void reportLoadingTime() {
        // Reports the milliseconds since initData stamped loadStartTime, measured when
        // observeViewModel calls this method; a null or empty sceneId or sceneName is sent as an
        // empty string. Example: loadStartTime 1000 and a current time of 1350 give loadingTime
        // 350.
        if (loadStartTime <= 0) {
            return;
        }
        long loadTime = System.currentTimeMillis() - loadStartTime;
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("eventTag", "020000537");
        map.put("eventDesc", "RecommendSceneDetailLoadingTime");
        map.put("sceneId", StringUtil.isNullOrEmpty(sceneId) ? "" : sceneId);
        map.put("sceneName", StringUtil.isNullOrEmpty(sceneName) ? "" : sceneName);
        map.put("pageName", DiscoverSceneDetailActivity.class.getSimpleName());
        map.put("loadingTime", String.valueOf(loadTime));
        HAUtil.reportEventWithContext(this, map);
    }

    /**
     * Gathers the condition lists of every sub-scene into one new list. It returns an empty list,
     * not null, when no scene is loaded, and the result feeds the awareness restart dialog.
     */
    @Nullable
    public final List<AbstractConditionBO> getConditionList() {
        List<AbstractConditionBO> conditionBOList = new ArrayList<>();
        if (sceneDetail == null) {
            return conditionBOList;
        }

        for (SubSceneBO subSceneBO : sceneDetail.getSubSceneList()) {
            List<AbstractConditionBO> conditions = subSceneBO.getConditionList();
            conditionBOList.addAll(conditions);
        }
        return conditionBOList;
    }

    public final void initAddSceneButton() {
        // The add button always goes through onAddSceneClick, which runs every pre-check before
        // tryAddScene.
        binding.addSceneBtn.setOnClickListener(new SafeOnClickListener(this::onAddSceneClick));
    }

    /**
     * Attaches the detail observer, starts the load, then attaches the page-state observer, with
     * both observers bound to this activity's lifecycle. reportLoadingTime runs right after, so
     * its figure covers the time up to this call, not the arrival of data.
     */
    public final void observeViewModel() {
        viewModel.getSceneDetail().observe(this, this::onDetailLoaded);
        viewModel.loadSceneDetail(this);
        viewModel.getPageState().observe(this, this::onPageStateChanged);
        reportLoadingTime();
    }

    /**
     * Reached only through the post in onLoginFinished, which first checked that loadingDialog is
     * non-null and showing.
     */
    public final void dismissLoadingDialog() {
        loadingDialog.dismiss();
    }

    /**
     * Confirm action of the unedited-content dialog: it reports the continue choice, then
     * tryAddScene repeats the update, data and login checks.
     */
    public final void onAddContinue() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("scene_click_unedited_view", "add_continue");
        HAUtil.reportEventWithMap("030000312",
                "scene_click_unedited_dec",
                map);
        tryAddScene();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Checks run in this order: a loaded scene, the network, the awareness switch for every
     * condition, a pending or missing login, then unedited content. Each failed check shows its
     * own feedback and stops the call. Every exit calls onClickEventExit to pair with the enter
     * call at the top.
     */
    public final void onAddSceneClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (sceneDetail == null) {
            ToastUtil.showToastWithContext(mContext, R.string.data_error_update_app);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (!SysUtil.isNetworkAvailableNow()) {
            ToastUtil.showToastWithContext(this, R.string.network_error);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // 阻止继续往下执行
        boolean needReturn = false;
        // The inner break leaves only the current sub-scene's condition loop; the outer loop keeps
        // going but needReturn stays true, so one matching condition anywhere is enough to stop.
        for (SubSceneBO sceneVO : sceneDetail.getSubSceneList()) {
            List<AbstractConditionBO> conditions = sceneVO.getConditionList();
            if (!ListUtil.isNotEmpty(conditions)) {
                continue;
            }
            for (AbstractConditionBO conditionVO : conditions) {
                if (AwarenessServiceManager.shouldShowAwareDialog(this, conditionVO)) {
                    needReturn = true;
                    break;
                }
            }

        }
        if (needReturn) {
            // Aware开关未开启
            AwarenessServiceManager.showOpenAssistantDialog(mContext);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        if (loginPending) {
            if (loadingDialog == null) {
                loadingDialog = DialogUtil.createLoadingDialogBottomWithText(this,
                        R.string.partner_auth_loading);
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
            } else if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (!LoginManager.getInstance().isLogin2()) {
            loginPending = true;
            LoginManager.loginWithListener(this, loginListener);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Unedited content brings up a confirm dialog whose positive action is onAddContinue and
        // whose negative action is reportReturnEdit; otherwise the add starts directly.
        if (addSceneManager.hasUnEditedContent(sceneDetail)) {
            // 未编辑弹框
            DialogUtil.showConfirmDialog(this,
                    this::onAddContinue,
                    DiscoverSceneDetailActivity::reportReturnEdit,
                    getString(R.string.scene_unedited_dialog),
                    getString(R.string.scene_return_to_edit),
                    getString(R.string.scene_add_continue), false);
        } else {
            tryAddScene();
        }
        NBSActionInstrumentation.onClickEventExit();

    }

    /**
     * Observer for the view model's detail. It reports page exposure with the content id and wi,
     * then binds the scene cards, which sets sceneDetail, and the header. Because getConditionList
     * now has data, it shows the awareness restart dialog and marks the page exposed for later
     * resumes.
     */
    public final void onDetailLoaded(DiscoverDetailVo discoverDetailVo) {
        // 运营位运营内容卡片曝光信息上报
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("eventTag", "050000316");
        map.put("eventDesc", "SceneTemplatePageExpose");
        map.put("templateId", discoverDetailVo.getContentId());
        map.put("wi", discoverDetailVo.getWi());
        HAUtil.reportCommonEvent(map);
        bindContentParts(discoverDetailVo);
        bindHeader(discoverDetailVo);
        AwarenessServiceManager.showAwareRestartDialog(this, getConditionList());
        exposed = true;
    }

    @Override
    public int getResId() {
        return R.layout.activity_discover_scene_detail;
    }

    /**
     * State 1 shows the content and hides the exception stub. States 2 and 3 show the stub with
     * the load-fail or not-exist view from DiscoverBannerDetailNewActivity and hide the content.
     * Any state other than 0 hides the progress bar, so an unlisted state such as 4 hides the
     * spinner and leaves the other views as they are.
     */
    public final void onPageStateChanged(Integer state) {
        switch (state) {
            case 1:
                if (binding.viewstubException.getVisibility() != View.GONE) {
                    binding.viewstubException.setVisibility(View.GONE);
                }
                binding.rootContent.setVisibility(View.VISIBLE);
                break;
            case 2:
                if (binding.viewstubException.getVisibility() != View.VISIBLE) {
                    binding.viewstubException.setVisibility(View.VISIBLE);
                }
                DiscoverBannerDetailNewActivity.showLoadFail(
                        binding.viewstubException, this);
                binding.rootContent.setVisibility(View.GONE);
                break;
            case 3:
                if (binding.viewstubException.getVisibility() != View.VISIBLE) {
                    binding.viewstubException.setVisibility(View.VISIBLE);
                }
                DiscoverBannerDetailNewActivity.showContentNotExist(
                        binding.viewstubException, this);
                binding.rootContent.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        if (state != 0) {
            binding.progressBarContent.setVisibility(View.GONE);
        }
    }

    /**
     * Ignores shown and keeps the status bar transparent every time the toolbar scrim changes.
     */
    public final void onScrimChanged(boolean shown) {
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    public void initData() {
        // Stamped before the view model is created, so the reported loading time includes its
        // setup.
        loadStartTime = System.currentTimeMillis();
        viewModel = new ViewModelProvider(this).get(DiscoverSceneDetailViewModel.class);
        // initParams receives sceneId, mac and devName as they are at this moment.
        viewModel.initParams(sceneId, mac, devName);
        observeViewModel();
        addSceneManager = new AddSceneNewManager(this);
        source = SourceUtil.getSource();
    }

    public final void initToolbar() {
        binding.collapsingToolbarLayout.setOnScrimChangeListener(this::onScrimChanged);
        int expandedColor = getColor(R.color.textColorPrimaryInverse);
        binding.collapsingToolbarLayout.setExpandedTitleColor(expandedColor);
        // Away from the expanded state, the subtitle is hidden by turning its text transparent and
        // the title gets an end margin; in the expanded state the subtitle text turns white and
        // the margin goes back to 0. The status bar is set to transparent on every state change.
        binding.appBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
                if (state == State.EXPANDED) {
                    binding.subTitle.setTextColor(Color.WHITE);
                    binding.toolbar.setTitleMarginEnd(0);
                } else {
                    binding.subTitle.setTextColor(Color.TRANSPARENT);
                    float dimension = getResources().getDimension(R.dimen.maxPaddingEnd);
                    int toolbarSubTitleWidth = UxUtils.dpToPx(getResources(), 35);
                    // Example: a maxPaddingEnd of 48px and 35dp, which is 105px at 3x density,
                    // give an end margin of 153px.
                    int endMargin = toolbarSubTitleWidth + (int) dimension;
                    binding.toolbar.setTitleMarginEnd(endMargin);
                }
            }
        });
        binding.backPad.setOnClickListener(this::onBackPadClick);
        binding.back.setOnClickListener(this::onBackClick);
    }

    @Override
    public void initView() {
        // mContext is set to this activity here, and the blur switches below and the add paths
        // read it.
        mContext = this;
        setFullWidth(R.id.HwColumnFrameLayout);
        initToolbar();
        initAddSceneButton();
        if (SysUtil.isRtl()) {
            binding.back.setRotation(180.0F);
        }
        // While an item is dragged, its screen y is compared with the visible band below the app
        // bar and above the add area. At or past the bottom edge, the scroll view moves down one
        // item height, or the app bar collapses if the view is already at the bottom. Within one
        // item height of the top, it scrolls up one item, and it expands the app bar once the item
        // reaches the status bar.
        binding.rvScene.setMoveChangeListener(new MultiSceneDetailLayout.OnMoveChangeListener() {
            @Override
            public void onMove(RecyclerView.ViewHolder viewHolder) {
                int[] location = new int[2];
                viewHolder.itemView.getLocationOnScreen(location);
                final int itemHeight = viewHolder.itemView.getHeight();
                final float y = location[1];
                // Example: a 2400px screen with a 100px status bar, a 600px app bar and a 200px
                // add area gives a height of 1500, so an item whose top is at y 1500 or more takes
                // the downward branch.
                final int height = SysUtil.getScreenDimension(DiscoverSceneDetailActivity.this, false)
                        - SysUtil.getStatusBarHeight(DiscoverSceneDetailActivity.this)
                        - binding.appBar.getHeight()
                        - binding.addSceneArea.getHeight();
                final int scrollY = binding.nestedScrollView.getScrollY();
                // The largest scroll offset of the content; scrollY reaching it means the scroll
                // view is at its bottom.
                final int scrollHeight = binding.nestedScrollView.getChildAt(0).getHeight()
                        - binding.nestedScrollView.getHeight();
                LogUtil.i(TAG, "scrollY:" + scrollY
                        + "----y:" + y
                        + "----itemHeight:" + itemHeight
                        + "--height:" + height);
                if (y >= height) {
                    if (scrollY >= scrollHeight) {
                        LogUtil.i(TAG, "scrollview already scroll to bottom");
                        binding.appBar.setExpanded(false);
                    } else {
                        LogUtil.i(TAG, "scrollview need to scroll to bottom");
                        binding.nestedScrollView.smoothScrollBy(0, itemHeight);
                    }
                }
                if (y <= itemHeight) {
                    LogUtil.i(TAG, "scrollview scroll to up");
                    if (y <= SysUtil.getStatusBarHeight(DiscoverSceneDetailActivity.this)) {
                        binding.appBar.setExpanded(true);
                    }
                    binding.nestedScrollView.smoothScrollBy(0, -itemHeight);
                }
            }
        });
        // The blur backdrops behind the back and share buttons are built only if padMode is false
        // at this point; padMode is set by updateLayoutForScreen in onResume.
        if (!padMode) {
            backBlurSwitch =
                    new SimpleHnBlurSwitch(mContext, binding.backBackboard,
                            new BlurParam.Builder().setDarkMode(true).build());
            shareBlurSwitch =
                    new SimpleHnBlurSwitch(mContext, binding.shareDiscoverSceneBackboard,
                            new BlurParam.Builder().setDarkMode(true).build());
            backBlurSwitch.setBlurState(true);
            shareBlurSwitch.setBlurState(true);
        }
    }

    @Override
    public boolean isSupportBackToMainPage() {
        return TextUtils.isEmpty(source) || !source.startsWith("wdry");
    }

    /**
     * The pad and phone back buttons share goBack, with the instrumentation enter and exit calls
     * around it.
     */
    public final void onBackPadClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        goBack();
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void onBackClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        goBack();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Both share buttons carry the detail captured in bindHeader and go through shareScene.
     */
    public final void onShareClick(DiscoverDetailVo discoverDetailVo, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        shareScene(discoverDetailVo);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void handlePermission() {
        LogUtil.d(TAG, "DiscoverSceneDetailActivity requestLocationPermission");
        locationHelper.checkAndLocate();
    }

    public final void onSharePadClick(DiscoverDetailVo discoverDetailVo, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        shareScene(discoverDetailVo);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Change callback set in bindContentParts. It marks the view model as loading, which makes
     * back and goBack ask about adding before leaving, and redraws the card's scene with the same
     * mapper.
     */
    public final void onSceneChanged(DiscoverDetailCardBo discoverDetailCardBo,
                                     DetailSceneViewMapper detailSceneViewMapper) {
        viewModel.startLoading();
        binding.rvScene.setData(SceneLayoutContext.TYPE.TYPE_DETAIL, discoverDetailCardBo.getSceneDetailDto(),
                detailSceneViewMapper);
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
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
        // Exposure timing restarts on every resume and is reported in onPause.
        exposeStartTime = System.currentTimeMillis();
        updateLayoutForScreen();
        // The awareness dialog is shown again on resume only once a detail has loaded; before
        // that, getConditionList would return an empty list.
        if (exposed) {
            AwarenessServiceManager.showAwareRestartDialog(this, getConditionList());
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onPause() {
        // 场景详情页曝光时长
        if (exposeStartTime > 0) {
            // Example: a resume at 10000 ms and a pause at 16500 ms report an exposeTime of 6500.
            long exposeTime = System.currentTimeMillis() - exposeStartTime;
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("eventTag", "020000533");
            map.put("eventDesc", "RecommendSceneDetailExpose");
            map.put("sceneId", StringUtil.isNullOrEmpty(sceneId) ? "" : sceneId);
            map.put("sceneName", StringUtil.isNullOrEmpty(sceneName) ? "" : sceneName);
            map.put("pageName", DiscoverSceneDetailActivity.class.getSimpleName());
            map.put("exposeTime", String.valueOf(exposeTime));
            HAUtil.reportEventWithContext(this, map);
        }
        super.onPause();
        // The scene layout is paused after the activity's own onPause.
        binding.rvScene.onPause();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    public final void setImmersiveUi() {
        // Only phones have their content laid out under the status bar; tablets and folded-ratio
        // screens keep the default window layout.
        if (!(SysUtil.isTablet(this) || SysUtil.isFoldedRatio(this))) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @Override
    public void setContentView() {
        super.setContentView();
        binding = DataBindingUtil.setContentView(this, getResId());
        binding.setLifecycleOwner(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && padMode) {
            updateAppBarHeight(true);
        }
    }

    /**
     * 按16:9调整头图区域与AppBarLayout的高度
     *
     * @param isPadSizeChanged boolean
     */
    public final void updateAppBarHeight(boolean isPadSizeChanged) {
        // The header width is the column layout's measured width in pad mode, or the real screen
        // width otherwise.
        ViewGroup.LayoutParams appBarLp = binding.appBar.getLayoutParams();
        ViewGroup.LayoutParams headerLp = binding.imageContainer.getLayoutParams();
        if (isPadSizeChanged) {
            headerLp.width = binding.HwColumnFrameLayout.getMeasuredWidth();
        } else {
            headerLp.width = UxUtils.getRealScreenWidth(this);
        }
        // Example: a width of 1080px gives a header of 1080 * 9 / 16 = 607px (integer division),
        // and the app bar is 25dp shorter, 607 - 75 = 532px at 3x density.
        headerLp.height = headerLp.width * 9 / 16;
        appBarLp.height = headerLp.height - UxUtils.dpToPx(getResources(), 25);
        binding.imageContainer.setLayoutParams(headerLp);
        binding.appBar.setLayoutParams(appBarLp);
    }

    public final void openShareWebView(String url) {
        // Opens the deeplink in CommonWebViewActivity with a source JSON built from tw and
        // sceneId, plus flags for share events and a white back icon.
        Intent jumpIntent = new Intent(DiscoverSceneDetailActivity.this, CommonWebViewActivity.class);
        jumpIntent.putExtra("categoryContent", SourceUtil.buildSourceJson("tw", sceneId));
        jumpIntent.putExtra("url", url);
        jumpIntent.putExtra("isNeedWxShareEvent", true);
        jumpIntent.putExtra("isWhiteBackIcon", true);
        IntentHelper.startActivitySafe(DiscoverSceneDetailActivity.this, jumpIntent, TAG);
    }

    public final void bindHeader(DiscoverDetailVo detailVo) {
        // Loads the background picture centre-cropped, with the fail image as both placeholder and
        // error, then sets the title and subtitle. It binds both share buttons to this detail
        // again, so a later load replaces the one they captured.
        Glide.with(DiscoverSceneDetailActivity.this).load(detailVo.getBackgroundPic())
                .placeholder(R.drawable.ic_pic_load_fail_large)
                .centerCrop()
                .error(R.drawable.ic_pic_load_fail_large)
                .into(binding.headImageView);
        binding.collapsingToolbarLayout.setTitle(detailVo.getTitle());
        binding.subTitle.setText(detailVo.getDescription());
        binding.shareDiscoverScene.setOnClickListener(
                v -> onShareClick(detailVo, v));
        binding.shareDiscoverScenePad.setOnClickListener(
                v -> onSharePadClick(detailVo, v));
    }

    public final void bindContentParts(DiscoverDetailVo detailVo) {
        // For each content part, an empty card list switches the page to the load-fail view and
        // moves to the next part; otherwise only the first card is drawn. sceneDetail and the
        // change callback are replaced for each part, so the last part with a usable first card
        // decides what add and share act on.
        List<DiscoverDetailPartContentBo> partContentVOList =
                detailVo.getContentPartDtoList();
        if (!ListUtil.isNotEmpty(partContentVOList)) {
            return;
        }
        for (DiscoverDetailPartContentBo detailPartContentVO : partContentVOList) {
            if (!ListUtil.isNotEmpty(detailPartContentVO.getSceneCardDtoList())) {
                LogUtil.e(TAG, "discoverDetailCardBo.getSceneDetailVo() is null");
                if (binding.viewstubException.getVisibility() != View.VISIBLE) {
                    binding.viewstubException.setVisibility(View.VISIBLE);
                }
                DiscoverBannerDetailNewActivity.showLoadFail(
                        binding.viewstubException, this);
                binding.rootContent.setVisibility(View.GONE);
                continue;
            }
            DiscoverDetailCardBo discoverDetailCardBo = detailPartContentVO.getSceneCardDtoList().get(0);
            if (discoverDetailCardBo == null) {
                continue;
            }
            // 运营位运营内容卡片点击信息上报
            String clickWi = ReportManager.buildFuncKey(wi, "cjxq." + sceneId + ".0");
            LogUtil.d(TAG, "clickWi:" + clickWi);
            // One new mapper per part is shared by this draw and the change callback, so a redraw
            // after an edit uses the same mapping.
            DetailSceneViewMapper mapper = new DetailSceneViewMapper();
            binding.rvScene.setData(SceneLayoutContext.TYPE.TYPE_DETAIL, discoverDetailCardBo.getSceneDetailDto(),
                    mapper);
            // Assigned after the scene is drawn; from here on the add, share and condition paths
            // work on this scene.
            sceneDetail = discoverDetailCardBo.getSceneDetailDto();
            binding.rvScene.setOnChangeCallback(() -> onSceneChanged(discoverDetailCardBo, mapper));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Jump2HomeEvent event) {
        LogUtil.i(TAG, "onEvent, Jump2HomeEvent event:" + event.getFrom());
        ARouter.getInstance().build("/HomePage/main").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus to match onCreate, and releases the add manager only if
        // initData created it.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (addSceneManager != null) {
            addSceneManager.disposeScene();
        }
        // The share type preference is reset to false every time the page is destroyed.
        PrefManager.putBooleanPref(this, PrefType.PREF_SHARE_SCENE_TYPE, false);
        LoginManager.getInstance().loginLegacy(loginListener);
        // Later calls such as onKeyDown and goBack use viewModel without a null check, so nothing
        // may reach them after this point.
        viewModel = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (viewModel.isLoading()) {
                DialogUtil.showConfirmDialog(this, confirmListener, negativeListener,
                        getString(R.string.whether_to_add_scene),
                        getString(R.string.cancel), getString(R.string.add), false);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.d(TAG, "DiscoverSceneDetailActivity onRequestPermissionsResult");
        if (requestCode == 3000
                && !SysUtil.isAllGranted(grantResults)
                && (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.BLUETOOTH_CONNECT")
                || !ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.BLUETOOTH_SCAN"))) {
            // 附近设备权限弹框
            com.hihonor.magichome.scene.util.BusinessDialogUtil.showSettingOrPermissionDialog(
                    getResources().getString(
                            com.hihonor.magichome.scene.R.string.adddevice_request_nearby_devicepermission),
                    getResources().getString(com.hihonor.magichome.scene.R.string.app_permission_nearby_device_reason),
                    getResources().getString(com.hihonor.magichome.scene.R.string.adddevice_location_confirmtext),
                    getResources().getString(com.hihonor.magichome.scene.R.string.adddevice_cancel),
                    this);
            // 保存授权结果
            HomeRequestPermissionUtil.setPermissionPrefs(this, Arrays.asList(permissions), false);
        } else if (locationHelper != null) {
            locationHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
