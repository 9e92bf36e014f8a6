/*
 * Shows one scene's conditions and actions, for either the user's own scene or a shared one, and
 * lets the user edit, save, run or stop, delete, share it, or add a shared copy. setContentView
 * builds the binding, the view models and the event-bus registration that initData and the
 * observers rely on afterwards. initData resolves the scene id from intent extras or preferences,
 * picks which detail stream to observe, and holds the query back until application init and the
 * login check finish. LiveData emissions rebind the list and banner, while edits and settings
 * results set the view model's modified flag and the dataChanged field, which drive
 * updateSaveButton and the leave-page dialog. Save and delete outcomes come back through
 * view-model streams, and the page exits with a result Intent carrying error_code and type extras.
 */
package com.hihonor.magichome.scene.ui.detail;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.util.Pair;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.HomeRequestPermissionUtil;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.activity.scene.SettingSceneTopActivity;
import com.hihonor.magichome.adapter.DeniedPermissionsAdapter;
import com.hihonor.magichome.appupdate.app.AppDownloadManager;
import com.hihonor.magichome.appupdate.app.SceneDownloadManager;
import com.hihonor.magichome.blur.BlurParam;
import com.hihonor.magichome.blur.SimpleHnBlurSwitch;
import com.hihonor.magichome.databinding.ActivitySceneDetailBinding;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.AddSceneNewManager;
import com.hihonor.magichome.scene.SceneDataViewModel;
import com.hihonor.magichome.scene.ability.SceneAbilityProxy;
import com.hihonor.magichome.scene.action.phone.base.DefaultPhoneAction;
import com.hihonor.magichome.scene.action.push.PushActionBO;
import com.hihonor.magichome.scene.additionalCondition.phone.DefaultPhoneAdditionalConditionBo;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.base.model.base.action.DefaultActionBo;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionBO;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.DefaultAdditionalConditionBo;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionBO;
import com.hihonor.magichome.scene.base.model.base.event.DefaultConditionBo;
import com.hihonor.magichome.scene.base.model.base.scene.SceneDetailDto;
import com.hihonor.magichome.scene.base.model.base.scene.SubSceneBO;
import com.hihonor.magichome.scene.base.view.multiSceneLayout.DetailSceneViewMapper;
import com.hihonor.magichome.scene.base.view.multiSceneLayout.MultiSceneDetailLayout;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneLayoutContext;
import com.hihonor.magichome.scene.createScene.AwarenessServiceManager;
import com.hihonor.magichome.scene.createScene.ui.location.helper.SceneLocationHelper;
import com.hihonor.magichome.scene.data.scene.ErrorInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.event.iot.base.DefaultIotEvent;
import com.hihonor.magichome.scene.event.phone.base.DefaultPhoneCondition;
import com.hihonor.magichome.scene.event.phone.base.DefaultPhoneEvent;
import com.hihonor.magichome.scene.infrastructure.entity.detail.ShareSceneDetailDto;
import com.hihonor.magichome.scene.infrastructure.entity.simple.CloseAutoExeInfo;
import com.hihonor.magichome.scene.rnScene.manager.SceneBatchSetManager;
import com.hihonor.magichome.scene.sceneList.model.SceneExecuteStateInfo;
import com.hihonor.magichome.scene.sceneList.scenestate.ManualExecuteHelper;
import com.hihonor.magichome.scene.sceneList.scenestate.SceneExecuteStateManager;
import com.hihonor.magichome.scene.simpleEventBus.CreateSceneEvent;
import com.hihonor.magichome.scene.simpleEventBus.SceneUpdateEvent;
import com.hihonor.magichome.scene.ui.util.CapabilityIconUtil;
import com.hihonor.magichome.scene.util.DoubleClickUtil;
import com.hihonor.magichome.scene.view.CreateSceneActivity;
import com.hihonor.magichome.scenes.Utils.Utils;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.ConfirmListener;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NegativeListener;
import com.hihonor.magichome.utils.RiskNameUtil;
import com.hihonor.magichome.utils.SceneUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.magichome.utils.source.SourceUtil;
import com.hihonor.magichome.widget.AppBarStateChangeListener;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.hihonor.magichome.widget.HiPopupWindow;
import com.hihonor.magichome.widget.RoundedImageView;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

/**
 * 场景详情页
 */
@NBSInstrumented
@Route(path = "/scene/detail", name = "场景详情页面", extras = 1)
public class SceneDetailActivity extends BaseActivity implements View.OnClickListener,
        SceneLocationHelper.PermissionHelper, SceneLocationHelper.LocationHandler, IObserver<SceneExecuteStateInfo> {

  /**
   * Log tag, also passed as the caller tag to IntentHelper.safeStartActivity when opening system
   * settings.
   */
  private static final String TAG = SceneDetailActivity.class.getSimpleName();

  /**
   * Created in setContentView, and every view access in this class goes through it, so no other
   * method may run before setContentView has assigned it.
   */
  public ActivitySceneDetailBinding binding = null;
  /**
   * Activity-scoped view model; within this class it is read only as an argument to
   * sceneOperateManager.stopScene when a running manual scene is stopped.
   */
  public SceneDataViewModel sceneDataViewModel = null;
  /**
   * Holds the scene detail LiveData, the modified flag, the current scene id and name, and the
   * save and delete result streams; attachPanel binds it to this activity in setContentView.
   */
  public SceneDetailViewModel sceneDetailViewModel = null;
  /**
   * Supplies the shared-scene detail stream and the share deeplink read by openShareDeepLink.
   */
  public ShareSceneDetailViewModel shareSceneDetailViewModel = null;
  /**
   * Created in initData; checks a shared scene for unedited content, adds it to the user's scenes,
   * and is disposed in onDestroy.
   */
  public AddSceneNewManager addSceneManager;
  /**
   * Resolved in initData from the shareSceneDetailVo extra, then the scene_id extra, then the
   * stored share-scene preference, in that order.
   */
  public String sceneId;
  /**
   * Set just before the first detail query; observeScene reports the load time only while this is
   * positive, measuring from this start.
   */
  public long loadStartTime;

  /**
   * Built lazily on the first More click; the item listener is attached once, at construction, and
   * the same window is reused afterwards.
   */
  public HiPopupWindow morePopupWindow;
  /**
   * 标识场景数据是否有未保存的修改
   */
  public boolean dataChanged;
  /**
   * Set by saveConfirmListener so that a successful save reported to onEditStatusResult finishes
   * the page with a result instead of only showing a toast; it is cleared there before finishing.
   */
  public boolean pendingFinish = false;
  /**
   * Cached result of hasPushActionEnabled. When true and nothing is unsaved, leaving the page
   * returns have_enabled_push_action and broadcasts a CreateSceneEvent.
   */
  public boolean hasPushAction = false;
  /**
   * True from initData until the edit launcher returns a saved result; while true, observeScene
   * and observeShareScene skip recomputing hasPushAction.
   */
  public boolean isFirstLoad = false;
  /**
   * Becomes true after observeScene accepts a valid scene; onResume shows the awareness restart
   * dialog only after that, so it is never built from an empty condition list.
   */
  public boolean dataLoaded = false;
  /**
   * Blur switches for the back, share and more buttons; they are created in initView only when
   * isPad is false at that point, so they stay null otherwise.
   */
  public SimpleHnBlurSwitch backBlurSwitch;
  public SimpleHnBlurSwitch shareBlurSwitch;
  public SimpleHnBlurSwitch moreBlurSwitch;
  /**
   * Built at field initialisation with this activity as both the permission helper and the
   * location handler; handlePermission and onRequestPermissionsResult delegate to it.
   */
  public SceneLocationHelper locationHelper = new SceneLocationHelper(this, this);
  /**
   * Performs the stop request when the save button acts as a Stop button for a running manual
   * scene.
   */
  public SceneOperateManager sceneOperateManager;
  /**
   * Home id captured once in setContentView and passed to stopScene.
   */
  public String wallpaperStyle;
  /**
   * Banner theme colour; white is the starting value and setRoundBackground leaves the drawable
   * unfilled for white. setBannerByType replaces it, and updateLayoutForScreen reapplies it on
   * every resume.
   */
  @ColorInt
  public int themeColor = Color.WHITE;
  /**
   * Last scene emitted by the own-scene observer; null until the first emission. The edit guards,
   * the settings intent, getAutoExecStatus and the batch set all read it.
   */
  public SceneDetailDto sceneDetail;
  /**
   * Last shared scene emitted by the share observer; the Add button refuses to proceed while it or
   * its scene info is null.
   */
  public ShareSceneDetailDto shareSceneDetail;

  /**
   * Progress dialog shown during a batch set; held here so dismissBatchSettingDialog can close it
   * and clear the reference.
   */
  public CustomDialog batchSettingDialog;
  /**
   * Recomputed by updateLayoutForScreen on each resume; selects the rounded tablet layout, the
   * 24dp banner corners and the measured-width image height.
   */
  public boolean isPad;

  /**
   * Set in onCreate from whether a saved state exists; a recreated page skips the "saved" toast in
   * onEditStatusResult.
   */
  public boolean isNewInstance = true;

  /**
   * Both launchers are registered in the constructor because AndroidX requires
   * registerForActivityResult before the activity reaches STARTED, and the fields are final.
   */
  public SceneDetailActivity() {
    editSceneLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
      LogUtil.debug(TAG, "onActivityResult: result = " + result);
      // A cancelled or missing result leaves every flag unchanged, so edits made elsewhere are
      // simply not reflected.
      if (result == null || result.getResultCode() != Activity.RESULT_OK) {
        LogUtil.info(TAG, "onActivityResult: result is null or not ok, ");
        return;
      }
      // 处理编辑结果
      Intent data = result.getData();
      // error_code "0" is handled as a completed edit: the modified flag and dataChanged are
      // cleared, isFirstLoad is dropped, and the detail is queried again so the observer rebinds
      // the list from the server. "-1" shows the network toast; any other code is mapped by
      // ErrorUtil.
      String statusCode = IntentHelper.getStringExtra(data, "error_code");
      if (StringUtil.isEqual(statusCode, "0")) {
        sceneDetailViewModel.setModifiedFlag(false);
        updateSaveButton();
        ToastUtil.show(this, R.string.saved_modify);
        isFirstLoad = false;
        dataChanged = false;
        // Re-query by the view model's current id, not the sceneId field, so the refreshed data
        // matches what the editor saved.
        sceneDetailViewModel.querySceneDetail(sceneDetailViewModel.getCurrentSceneId());
      } else if ("-1".equals(statusCode)) {
        ToastUtil.show(this, R.string.network_error);
      } else {
        ToastUtil.show(this, ErrorUtil.getErrorMessage(statusCode, "scene"));
      }
    });
    // Settings results are handled separately by onSettingResult.
    settingLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            this::onSettingResult);
  }

  @Override
  public int getResId() {
    return R.layout.activity_scene_detail;
  }

  /**
   * Chooses the tablet layout when the device is a tablet, or has a folded aspect ratio and is not
   * in multi-window mode; otherwise it uses the phone layout. Called from onResume, so fold,
   * rotation and multi-window changes take effect whenever the page returns to the foreground.
   */
  private void updateLayoutForScreen() {
    ViewGroup.LayoutParams params = binding.HwColumnRelativeLayout.getLayoutParams();
    if (SysUtil.isTablet(this) || (SysUtil.isFoldedRatio(this) && !isInMultiWindowMode())) {
      isPad = true;
      binding.titleView.setVisibility(View.GONE);
      binding.padView.setVisibility(View.VISIBLE);
      ((FrameLayout.LayoutParams) params).topMargin = SysUtil.getStatusBarHeight(mContext);

      // The 24dp radius matches the one setRoundBackground uses for the tablet layout, so the
      // image and its backing drawable share corners.
      int radius = Utils.dpToPx(this, 24);
      binding.detailThemeImageBackupground.setCornerRadii(radius, radius, radius, radius);
      binding.HwColumnRelativeLayout.setColumnType(0);
    } else {
      isPad = false;
      binding.titleView.setVisibility(View.VISIBLE);
      binding.padView.setVisibility(View.GONE);
      ((FrameLayout.LayoutParams) params).topMargin = 0;

      binding.detailThemeImageBackupground.setCornerRadii(0, 0, 0, 0);
      // On phones the 16:9 height uses the real screen width right away; the tablet height waits
      // for onWindowFocusChanged because it needs a measured width.
      adjustImageHeight(false);
      binding.HwColumnRelativeLayout.setColumnType(3);
    }

    // Mirrors both back arrows for right-to-left locales.
    if (SysUtil.isRtl()) {
      binding.backPad.setRotation(180);
      binding.back.setRotation(180);
    }
    // Reapplies the theme background because isPad may have changed since the last resume, which
    // changes the corner radius.
    setRoundBackground(binding.imageBackground, themeColor, isPad);
    // Writes the params back so the topMargin change above is applied.
    binding.HwColumnRelativeLayout.setLayoutParams(params);
  }

  private void hideExceptionView() {
    binding.viewstubException.setVisibility(View.GONE);
  }

  private void showExceptionView() {
    binding.viewstubException.setVisibility(View.VISIBLE);
  }

  /**
   * Reports the click, then shows a two-item menu: index 0 opens scene settings through
   * settingLauncher, and index 1 deletes after a confirm dialog. Any other index only logs.
   */
  private void showMoreMenu(View anchor) {
    HAUtil.reportClick("010001802", null, "more");
    if (morePopupWindow == null) {
      String[] listStringArray = new String[]{
              getResources().getString(R.string.setting),
              getResources().getString(R.string.delete_scene)
      };
      morePopupWindow = new HiPopupWindow(listStringArray, anchor.getContext());
      morePopupWindow.setItemClickListener((v, index) -> {
        switch (index) {
          case 0:
            HAUtil.reportClick("010001803", null, "menuSetting");
            // 跳转场景设置页面
            Intent intent = createSettingIntent();
            settingLauncher.launch(intent);
            break;
          case 1:
            // Delete is blocked while the scene service needs an update; the return leaves only
            // this item listener, and the menu stays usable.
            if (SceneDownloadManager.getInstance(this).needsSceneServiceUpdate()) {
              CustomDialog dialog = BusinessDialogUtil.showSceneNotSupportDialog(this,
                      getString(R.string.scene_service_force_update), true, true, null);
              if (dialog != null) {
                dialog.show();
              }
              return;
            }
            HAUtil.reportClick("010001804", null, "menuDelete");
            LinkedHashMap<String, String> eventParams = new LinkedHashMap<>();
            eventParams.put("eventTag", "020000514");
            eventParams.put("eventDesc", "deleteScene");
            eventParams.put("operName", "delete");
            // The scene id reported is the view model's current id, the same one that
            // deleteCurrentScene acts on.
            eventParams.put("sceneId", sceneDetailViewModel.getCurrentSceneId());
            HAUtil.reportOperation(eventParams);
            // Cancel has no listener; confirming runs deleteConfirmListener.
            DialogUtil.showTitleDialog(this, deleteConfirmListener, null, getString(R.string.delete_scene_title),
                    getString(R.string.cancel), getString(R.string.delete));
            break;
          default:
            LogUtil.warn(TAG, "showPopUpWindow: default index#" + index);
        }
      });
    }
    morePopupWindow.showAboveOrBelow(anchor);
  }

  /**
   * Sizes the banner image to 16:9 and the app bar 25dp shorter than it. Example: a 1080 px width
   * gives 1080 * 9 / 16 = 607 px with integer division, and if 25dp is 75 px the app bar becomes
   * 532 px.
   */
  private void adjustImageHeight(boolean isPad) {
    ViewGroup.LayoutParams layoutParams = binding.appBar.getLayoutParams();
    ViewGroup.LayoutParams imageParams = binding.imageBackground.getLayoutParams();
    //重新设置图片高度，宽高= 16: 9
    if (isPad) {
      // On tablets the width comes from the column layout's measured width, which is zero until
      // layout has happened.
      imageParams.width = binding.HwColumnRelativeLayout.getMeasuredWidth();
    } else {
      imageParams.width = UxUtils.getRealScreenWidth(this);
    }
    imageParams.height = imageParams.width * 9 / 16;
    layoutParams.height = imageParams.height - UxUtils.dpToPx(getResources(), 25);
    binding.imageBackground.setLayoutParams(imageParams);
    binding.appBar.setLayoutParams(layoutParams);
  }

  /**
   * Order matters: the binding and view models must exist before initData and initView touch them.
   * View models come from ViewModelProvider on this activity, so they outlive configuration
   * recreation. The event-bus registration here is undone in onDestroy.
   */
  @Override
  public void setContentView() {
    super.setContentView();
    binding = DataBindingUtil.setContentView(this, getResId());
    binding.setLifecycleOwner(this);
    sceneDataViewModel = new ViewModelProvider(this).get(SceneDataViewModel.class);
    sceneDetailViewModel = new ViewModelProvider(this).get(SceneDetailViewModel.class);
    shareSceneDetailViewModel = new ViewModelProvider(this).get(ShareSceneDetailViewModel.class);
    sceneDetailViewModel.attachPanel(this);
    sceneOperateManager = new SceneOperateManager(this);
    wallpaperStyle = WallpaperConfig.getCurrentHomeId();
    // Subscribes to execution-state events so watchedEventOccur can switch the Run and Stop label
    // and react to execution errors.
    SimpleEventBus.registerObserver(this, "SCENE_EXECUTE_STATE");
    // Sets the initial button state from the view model's flags before any data arrives.
    updateSaveButton();
  }

  /**
   * Returns early with no query when the intent is null. A non-empty sceneId triggers the load
   * after application init; an empty one shows the exception view.
   */
  @Override
  public void initData() {
    Intent intent = getIntent();
    if (intent == null) {
      LogUtil.warn(TAG, "intent is null");
      return;
    }

    // Example: an intent with only scene_id extra "abc" makes getSharedSceneDetail return empty
    // and write PREF_SHARE_SCENE_TYPE false, so setupObservers reads false and observes the own
    // scene. sceneId then becomes "abc" and the own-scene button area is shown.
    sceneId = getSharedSceneDetail(intent);
    PrefType shareSceneType = PrefType.PREF_SHARE_SCENE_TYPE;
    // The preferences are read before the fallback branch below writes PREF_SHARE_SCENE_TYPE, so
    // the observer choice reflects the values at this moment.
    setupObservers(PrefManager.getBoolean(this, shareSceneType),
            PrefManager.getBoolean(this, PrefType.PREF_SHARE_SCENE_CLEAN));
    if (StringUtil.isNotEmpty(sceneId)) {
      // Stores the shared id so a later launch without extras can fall back to it in the last
      // branch.
      PrefManager.putString(this, PrefType.PREF_SHARE_SCENE_ID_PREF, sceneId);
    } else {
      sceneId = IntentHelper.getStringExtra(getIntent(), "scene_id");
      if (StringUtil.isNotEmpty(sceneId)) {
        binding.addSceneArea.setVisibility(View.VISIBLE);
        binding.addSceneAreaLayout.setVisibility(View.GONE);
        PrefManager.putBoolean(this, shareSceneType, false);
      } else {
        // With neither extra present, the id stored by an earlier shared launch is reused and the
        // page is marked as a share page; observers were already chosen above.
        sceneId = PrefManager.getString(this, PrefType.PREF_SHARE_SCENE_ID_PREF);
        PrefManager.putBoolean(this, shareSceneType, true);
      }
    }
    addSceneManager = new AddSceneNewManager(this);

    if (StringUtil.isEmpty(sceneId)) {
      LogUtil.warn(TAG, "initData: scene id is null or empty");
      showExceptionView();
    } else {
      // Records the load start and sets isFirstLoad before the deferred query so observeScene can
      // measure the time and skip the push-action refresh on this first load.
      sceneDetailViewModel.initDevice2(this);
      loadStartTime = System.currentTimeMillis();
      isFirstLoad = true;
      // waitForInit runs only once the application reports that it has finished initialising.
      HonorApplication.getInstance().runWhenApplicationInited(this::waitForInit);
    }

    IntentHelper.getStringExtra(getIntent(), "scene_id");
  }

  /**
   * Both share buttons open the share deeplink. The shared-scene stream is observed only when both
   * the share-type and share-clean preferences are true; otherwise the own-scene stream is
   * observed, and the two button areas are swapped to match. getErrorCode feeds
   * onEditStatusResult, getSaveResult feeds onEditError, and the two delete streams feed their
   * delete handlers.
   */
  public final void setupObservers(boolean isShareScene, boolean isShareClean) {
    sceneDetailViewModel.getModifiedFlagData().observe(this, this::onEditStateChanged);
    binding.shareScene.setOnClickListener(this::onShareClick);
    binding.shareDiscoverScenePad.setOnClickListener(this::onShareDiscoverClick);
    if (isShareScene && isShareClean) {
      binding.addSceneArea.setVisibility(View.GONE);
      binding.addSceneAreaLayout.setVisibility(View.VISIBLE);
      observeShareSceneDetail();
    } else {
      binding.addSceneArea.setVisibility(View.VISIBLE);
      binding.addSceneAreaLayout.setVisibility(View.GONE);
      observeSceneDetail();
    }
    sceneDetailViewModel.getErrorCode().observe(this, this::onEditStatusResult);
    sceneDetailViewModel.getSaveResult().observe(this, this::onEditError);
    sceneDetailViewModel.getDeleteErrorCode().observe(this, this::onDeleteStatusResult);
    sceneDetailViewModel.getDeleteResult().observe(this, this::onDeleteError);
  }

  /**
   * Wrapped in click instrumentation enter and exit calls; the phone share button and the tablet
   * share button do the same thing.
   */
  public final void onShareClick(View view) {
    NBSActionInstrumentation.onClickEventEnter(view);
    openShareDeepLink();
    NBSActionInstrumentation.onClickEventExit();
  }

  public final void onShareDiscoverClick(View view) {
    NBSActionInstrumentation.onClickEventEnter(view);
    openShareDeepLink();
    NBSActionInstrumentation.onClickEventExit();
  }

  @Override
  public void onConfigurationChanged(@NonNull Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  /**
   * Every button here routes to onClick. The app bar listener below runs in addition to the one
   * from initToolbar, and both set the subtitle colour.
   */
  @Override
  public void initView() {
    setFullWidth(R.id.HwColumnRelativeLayout);
    initToolbar();
    binding.saveSceneBtn.setOnClickListener(this);
    binding.editSceneBtn.setOnClickListener(this);
    binding.addSceneBtn.setOnClickListener(this);
    binding.more.setOnClickListener(this);
    binding.morePad.setOnClickListener(this);
    binding.back.setOnClickListener(this);
    binding.backPad.setOnClickListener(this);
    // 兼容RTL：从右向左布局
    if (SysUtil.isRtl()) {
      binding.back.setRotation(180);
    }
    int expandedTitleColor = getColor(R.color.textColorPrimaryInverse);
    binding.collapsingToolbarLayout.setExpandedTitleColor(expandedTitleColor);
    // Expanded: white subtitle and no title end margin. Any other state: transparent subtitle, and
    // the collapsed title ends 2 * 35dp plus two dimension resources short of the edge. Example:
    // with 35dp at 105 px, the margin is 210 px plus those dimensions.
    binding.appBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
      @Override
      public void onStateChanged(AppBarLayout appBarLayout, State state) {
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        if (state == State.EXPANDED) {
          //展开状态
          binding.subTitle.setTextColor(0xFFFFFFFF);
          binding.toolbar.setTitleMarginEnd(0);
        } else {
          //中间状态
          binding.subTitle.setTextColor(0x00000000);
          float magicDimensElementVerticalLarge = getResources()
                  .getDimension(R.dimen.magic_dimens_element_vertical_large);
          float maxPaddingEnd = getResources()
                  .getDimension(R.dimen.maxPaddingEnd);
          int spaceSidePercent = UxUtils.dpToPx(getResources(), 35);
          binding.toolbar.setTitleMarginEnd(spaceSidePercent * 2 + (int) magicDimensElementVerticalLarge + (int) maxPaddingEnd);
        }
      }
    });
    // Adjusts the Add button's bottom margin through CommonBottomMarginUtil.
    CommonBottomMarginUtil.adjustBottomMargin(this, binding.addSceneBtn);
    // Blur backdrops are created only for the phone layout, and each switch is turned on right
    // after creation.
    if (!isPad) {
      backBlurSwitch = new SimpleHnBlurSwitch(mContext, binding.backBackboard,
              new BlurParam.Builder()
                      .setBlurEnabled(true)
                      .build());
      shareBlurSwitch = new SimpleHnBlurSwitch(mContext, binding.shareScene,
              new BlurParam.Builder()
                      .setBlurEnabled(true)
                      .build());
      moreBlurSwitch = new SimpleHnBlurSwitch(mContext, binding.more,
              new BlurParam.Builder()
                      .setBlurEnabled(true)
                      .build());
      backBlurSwitch.setBlurState(true);
      shareBlurSwitch.setBlurState(true);
      moreBlurSwitch.setBlurState(true);
    }
    // During a drag, auto-scrolls so the held item can reach hidden rows. height is the visible
    // list area: screen height minus the status bar, app bar and bottom buttons. Past that bottom
    // edge, the scroll view moves down one item height, or the app bar collapses if the view is
    // already at its maximum scroll. Within two item heights of the top it scrolls up one item
    // height, and above the status bar it also expands the app bar.
    binding.rvSceneDetail.setMoveChangeListener(new MultiSceneDetailLayout.OnMoveChangeListener() {
      @Override
      public void onMove(RecyclerView.ViewHolder holder) {
        int[] location = new int[2];
        holder.itemView.getLocationOnScreen(location);
        int itemHeight = holder.itemView.getHeight();
        float y = (float) location[1];
        int height = SysUtil.getScreenDimension(SceneDetailActivity.this, false)
                - SysUtil.getStatusBarHeight(SceneDetailActivity.this) - binding.appBar.getHeight()
                 - binding.bottomBtnContainer.getHeight();
        int scrollY = binding.scrollViewTop.getScrollY();
        LogUtil.info(TAG,"scrollY:" + scrollY + "----y:" + y + "----itemHeight:"  + itemHeight + "--height:" + height);
        // Maximum scroll offset: child content height minus viewport height; reaching it means
        // there is nothing left to scroll down.
        int allowScroll = binding.scrollViewTop.getChildAt(0).getHeight() -  binding.scrollViewTop.getHeight();
        if (y >= height) {
          //滑动到底部，开启scrollview滑动
          if (scrollY >= allowScroll) {
            LogUtil.info(TAG,"scrollview already scroll to bottom");
            binding.appBar.setExpanded(false);
          } else {
            LogUtil.info(TAG,"scrollview need to scroll to bottom");
            binding.scrollViewTop.smoothScrollBy(0, itemHeight);
          }

        }
        // Example: itemHeight 200 and y 350 give 350 <= 400, so the view scrolls up 200 px; the
        // app bar expands only once y is at or above the status bar height.
        if (y <= itemHeight * 2) {
          //滑动到顶部
          LogUtil.info(TAG,"scrollview scroll to up");
          if (y <= (float) SysUtil.getStatusBarHeight(SceneDetailActivity.this)) {
            binding.appBar.setExpanded(true);
          }
          binding.scrollViewTop.smoothScrollBy(0, -itemHeight);
        }
      }
    });
  }

  /**
   * Keeps the status bar transparent on scrim changes and on every app-bar state change, and
   * toggles the subtitle between white when expanded and transparent otherwise.
   */
  private void initToolbar() {
    binding.collapsingToolbarLayout.setOnScrimChangeListener(this::onScrimChanged);
    int expandedTitleColor = getColor(R.color.textColorPrimaryInverse);
    binding.collapsingToolbarLayout.setExpandedTitleColor(expandedTitleColor);
    binding.appBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
      @Override
      public void onStateChanged(AppBarLayout appBarLayout, State state) {
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        if (state == State.EXPANDED) {
          binding.subTitle.setTextColor(0xFFFFFFFF);
        } else {
          binding.subTitle.setTextColor(0x00000000);
        }
      }
    });
  }

  /**
   * Backing drawable for the banner image; its corner radius is 24dp on tablets and square on
   * phones, so it lines up with the image corners set in updateLayoutForScreen.
   */
  public final void setRoundBackground(View view, @ColorInt int color, boolean isPad) {
    GradientDrawable drawable = new GradientDrawable();
    //顶部背景色与默认图片颜色相同，不填充底层背景
    if (color != Color.WHITE) {
      drawable.setColor(color);
    }
    if (isPad) {
      drawable.setCornerRadius(Utils.dpToPx(this, 24));
    } else {
      drawable.setCornerRadius(0);
    }
    view.setBackground(drawable);
  }

  public final void onScrimChanged(boolean shown) {
    // 折叠状态变化时保持状态栏透明
    getWindow().setStatusBarColor(Color.TRANSPARENT);
  }

  public final ActivityResultLauncher<Intent> editSceneLauncher;
  public final ActivityResultLauncher<Intent> settingLauncher;
  /**
   * Online, deletion is requested and its outcome arrives through onDeleteStatusResult. Offline,
   * the page finishes at once with error_code "-1" and type 2, the type used on every delete exit
   * here, while save and leave exits use type 1.
   */
  public final ConfirmListener deleteConfirmListener = () -> {
    LogUtil.info(TAG, "onConfirm: delete");
    if (SysUtil.isNetworkAvailable()) {
      sceneDetailViewModel.deleteCurrentScene();
    } else {
      LogUtil.warn(TAG, "onConfirm: network is not available");
      Intent intent = new Intent();
      intent.putExtra("error_code", "-1");
      intent.putExtra("type", 2);
      setResult(Activity.RESULT_OK, intent);
      finish();
    }
  };
  /**
   * Runs when the user chooses Save in the leave-page dialog. It applies the same awareness,
   * unsupported-action and service-update guards as the Edit button, each of which keeps the page
   * open. pendingFinish makes a successful result close the page. dataChanged is cleared as soon
   * as the request is sent, before the result arrives.
   */
  public final ConfirmListener saveConfirmListener = () -> {
    if (SysUtil.isNetworkAvailable()) {
      if (isAwarenessDialog()) {
        AwarenessServiceManager.showAwarenessServiceDialog(mContext);
        return;
      }

      if (hasUnsupportedAction()) {
        checkVersionAndRemind(this);
        return;
      }

      if (SceneDownloadManager.getInstance(this).needsSceneServiceUpdate()) {
        CustomDialog dialog = BusinessDialogUtil.showSceneNotSupportDialog(this,
                getString(R.string.scene_service_force_update), true, true, null);
        if (dialog != null) {
          dialog.show();
        }
        return;
      }
      pendingFinish = true;
      sceneDetailViewModel.saveScene();
      dataChanged = false;
    } else {
      // Offline, the dialog's choice is dropped and the page stays with its unsaved changes.
      ToastUtil.show(SceneDetailActivity.this, R.string.network_error);
    }
  };
  /**
   * Leaves without saving. error_code is empty when online and "-1" when offline, so the caller
   * can tell the two apart; type is 1.
   */
  public final NegativeListener discardListener = () -> {
    String errorCode = SysUtil.isNetworkAvailable() ? "" : "-1";
    Intent intent = new Intent();
    intent.putExtra("error_code", errorCode);
    intent.putExtra("type", 1);
    setResult(Activity.RESULT_OK, intent);
    finish(); // 返回上一级
  };

  /**
   * onActivityResult逻辑
   */
  private void onSettingResult(ActivityResult result) {
    LogUtil.info(TAG, "onActivityResult: scene settings");
    if (result == null || result.getResultCode() != Activity.RESULT_OK) {
      LogUtil.info(TAG, "onActivityResult: result is null or not ok, ");
      return;
    }
    Intent data = result.getData();
    boolean shortcut = IntentHelper.getBooleanExtra(data, "shortcut", false);
    boolean execStatusSwitch = IntentHelper.getBooleanExtra(data, "execStatusSwitch", false);
    boolean autoStatusSwitch = IntentHelper.getBooleanExtra(data, "autoStatusSwitch", false);
    // 把数据变化标志位置为true
    boolean isSetOk = IntentHelper.getBooleanExtra(data, "isDataChanged", false);
    if (isSetOk) {
      binding.saveSceneBtn.setEnabled(true);
      dataChanged = true;
      if (sceneDetailViewModel.getSceneDetailData().getValue() != null) {
        // Booleans are stored as "1"/"0" for shortcut and exec status, and as "on"/"off" for
        // automatic status, the encodings createSettingIntent reads back.
        sceneDetailViewModel.getSceneDetailData().getValue().setShortcut(shortcut ? "1" : "0");
        sceneDetailViewModel.getSceneDetailData().getValue().setExecStatusSwitch(execStatusSwitch ? "1" : "0");
        sceneDetailViewModel.getSceneDetailData().getValue().setStatus(autoStatusSwitch ? "on" : "off");
        if (autoStatusSwitch) {
          // Turning automatic execution on replaces the stored pause info with a freshly
          // constructed CloseAutoExeInfo serialised by GsonUtil.
          sceneDetailViewModel.getSceneDetailData().getValue().setCloseAutoExeInfo(GsonUtil.toJson5(new CloseAutoExeInfo()));
        }
      }
      // Setting the flag also triggers onEditStateChanged through the observer registered in
      // setupObservers.
      sceneDetailViewModel.setModifiedFlag(true);
    }
  }


  /**
   * Builds the settings Intent from the loaded scene. Without one, the defaults are shortcut "0",
   * isSupportAuto false and execStatusSwitch "1", and autoStatusSwitch comes out "off", because
   * getAutoExecStatus falls back to "off" with no scene and type 0.
   */
  @NonNull
  public final Intent createSettingIntent() {
    Intent intent = new Intent(this, SettingSceneTopActivity.class);
    intent.putExtra("sceneId", sceneDetailViewModel.getCurrentSceneId());
    intent.putExtra("shortcut", sceneDetail != null ? sceneDetail.getShortcut() : "0");
    intent.putExtra("isSupportAuto", sceneDetail != null ? sceneDetail.isSupportAuto() : false);
    intent.putExtra("execStatusSwitch", sceneDetail != null ? sceneDetail.getExecStatusSwitch() : "1");
    int closeAutoExeType = sceneDetail != null ? sceneDetail.getCloseAutoExeType() : 0;
    String closeAutoExeInfo = sceneDetail != null ? sceneDetail.getCloseAutoExeInfo() : "";
    intent.putExtra("autoStatusSwitch", getAutoExecStatus(closeAutoExeType, closeAutoExeInfo));
    // The settings page is told whether the scene is manual, using the same check that decides
    // between Run and Save on the button.
    intent.putExtra("isManualScene", sceneDetailViewModel.hasSingleHandCondition());
    return intent;
  }

  /**
   * Dispatches clicks by view id. Every early return calls onClickEventExit first, so the
   * instrumentation enter and exit calls stay paired on all paths.
   */
  @Override
  public void onClick(View view) {
    NBSActionInstrumentation.onClickEventEnter(view);
    final int id = view.getId();
    // Edit is guarded in order: the scene service needs an update, no scene is loaded yet, an
    // awareness condition needs its dialog, or an item cannot be edited. Only then is the editor
    // launched with the view model's current scene.
    if (id == R.id.edit_scene_btn) {
      if (SceneDownloadManager.getInstance(this).needsSceneServiceUpdate()) {
        CustomDialog dialog = BusinessDialogUtil.showSceneNotSupportDialog(this,
                getString(R.string.scene_service_force_update), true, true, null);
        if (dialog != null) {
          dialog.show();
        }
        NBSActionInstrumentation.onClickEventExit();
        return;
      }
      HAUtil.reportClick("010001805", null, "edit_scene_btn");
      if (sceneDetail == null) {
        LogUtil.warn(TAG, "sceneDetail=null return");
        NBSActionInstrumentation.onClickEventExit();
        return;
      }

      if (isAwarenessDialog()) {
        AwarenessServiceManager.showAwarenessServiceDialog(mContext);
        NBSActionInstrumentation.onClickEventExit();
        return;
      }
      // 弹框告知版本更新
      if (sceneDetail != null && hasUnsupportedAction()) {
        checkVersionAndRemind(this);
        NBSActionInstrumentation.onClickEventExit();
        return;
      }
      SceneDetailDto sceneDetailDto = sceneDetailViewModel.getSceneDetailData().getValue();
      // Throws if the LiveData holds no scene, even though the sceneDetail field was checked
      // above; both are set by the same observer.
      Objects.requireNonNull(sceneDetailDto);
      Intent intent = CreateSceneActivity.createIntentWithDetail(this, sceneDetailDto);
      editSceneLauncher.launch(intent);
    } else if (id == R.id.save_scene_btn) {
      // Presses within 1200 ms of the previous one are ignored, so one tap cannot send two save or
      // run requests.
      if (DoubleClickUtil.isDoubleClickWithin(1200L)) {
        NBSActionInstrumentation.onClickEventExit();
        return;
      }
      if (SceneDownloadManager.getInstance(this).needsSceneServiceUpdate()) {
        CustomDialog dialog = BusinessDialogUtil.showSceneNotSupportDialog(this,
                getString(R.string.scene_service_force_update), true, true, null);
        if (dialog != null) {
          dialog.show();
        }
        NBSActionInstrumentation.onClickEventExit();
        return;
      }
      HAUtil.reportClick("010001806", null, "save_scene_btn");

      // saveScene decides between saving, running and stopping from the current flags.
      saveScene();
    } else if (id == R.id.add_scene_btn) {
      if (!SysUtil.isNetworkAvailable()) {
        ToastUtil.show(this, R.string.network_error);
        NBSActionInstrumentation.onClickEventExit();
        return;
      }

      if (SceneDownloadManager.getInstance(this).needsSceneServiceUpdate()) {
        CustomDialog dialog = BusinessDialogUtil.showSceneNotSupportDialog(this,
                getString(R.string.scene_service_force_update), true, true, null);
        if (dialog != null) {
          dialog.show();
        }
        NBSActionInstrumentation.onClickEventExit();
        return;
      }

      if (shareSceneDetail == null || shareSceneDetail.getSceneInfo() == null) {
        ToastUtil.show(this, R.string.data_error_update_app);
        NBSActionInstrumentation.onClickEventExit();
        return;
      }

      if (addSceneManager.hasUnEditedContent(shareSceneDetail.getSceneInfo())) {
        DialogUtil.showConfirmDialog(this, this::onAddContinue, SceneDetailActivity::reportReturnEdit,
                getString(R.string.scene_unedited_dialog), getString(R.string.scene_return_to_edit),
                getString(R.string.scene_add_continue), false);
      } else {
        addSharedScene();
      }
    } else if (id == R.id.back || id == R.id.back_pad) {
      // goBack shares the leave-page logic with the hardware back key.
      goBack();
    } else if (id == R.id.more || id == R.id.more_pad) {
      showMoreMenu(view);
    }
    NBSActionInstrumentation.onClickEventExit();
  }

  /**
   * Used as the dialog's return-to-edit callback; it only reports the choice and leaves the dialog
   * to close itself.
   */
  public static void reportReturnEdit() {
    LinkedHashMap<String, String> eventParams = new LinkedHashMap<>();
    eventParams.put("scene_click_unedited_view", "return_edit");
    HAUtil.reportExposure("030000312", "scene_click_unedited_dec", eventParams);
  }

  /**
   * Reports the continue choice, then adds the shared scene despite its unedited items.
   */
  public final void onAddContinue() {
    LinkedHashMap<String, String> eventParams = new LinkedHashMap<>();
    eventParams.put("scene_click_unedited_view", "add_continue");
    HAUtil.reportExposure("030000312", "scene_click_unedited_dec", eventParams);
    addSharedScene();
  }

  /**
   * Stamps the current executor id onto the shared scene before handing it to the add manager;
   * callers have already checked that the scene info exists.
   */
  private void addSharedScene() {
    if (shareSceneDetail != null) {
      shareSceneDetail.getSceneInfo().setExecutorId(SceneUtil.getExecutorId());
    }
    addSceneManager.addShareToMyScene(mContext, null, binding.addSceneBtn, shareSceneDetail);
  }

  /**
   * Opens the common web view route with the deeplink URL and a source JSON built from "tw" and
   * the scene id.
   */
  private void openShareWebView(String h5DeepLink) {
    ARouter.getInstance().build("/webview/commonWebView")
            .withString("categoryContent", SourceUtil.buildSourceJson("tw", sceneId))
            .withString("url", h5DeepLink)
            .withBoolean("isNeedWxShareEvent", true)
            .withBoolean("isWhiteBackIcon", true)
            .navigation();
  }

  /**
   * Reports the share, then opens the deeplink held by the share view model. With no deeplink yet,
   * for example before the share detail has loaded, it only logs. Without prior consent under
   * PRIVACY_SHARE_SCENE, the share dialog route opens first, carrying the deeplink and scene id.
   */
  public final void openShareDeepLink() {
    HAUtil.reportShareScene(sceneId);
    String h5deepLink = shareSceneDetailViewModel.getDeeplink().getValue();
    if (StringUtil.isEmpty(h5deepLink)) {
      LogUtil.warn(TAG, "deeplink is empty.");
      return;
    }
    boolean isAgreed = PrefManager.getBoolean(this, PrefType.PRIVACY_SHARE_SCENE);
    if (isAgreed) {
      openShareWebView(h5deepLink);
    } else {
      ARouter.getInstance()
              .build("/scene/share_scene_dialog")
              .withString("deepLink", h5deepLink)
              .withString("sceneId", sceneId)
              .navigation();
    }
  }

  /**
   * Both the success and the error callback of the login check run the same two queries, so the
   * detail loads whatever the login outcome.
   */
  public final void waitForInit() {
    LogUtil.info(TAG, "waitInitTaskFinished");
    LoginManager.getInstance().getSafeLoginStatus(b -> {
      this.refreshSceneDetail(b);
    }, this::onLoginError);
  }

  /**
   * The login flag is not used; both the own-scene and the share-scene detail are queried for the
   * same id.
   */
  private void refreshSceneDetail(Boolean b) {
    sceneDetailViewModel.querySceneDetail(sceneId);
    shareSceneDetailViewModel.loadSceneDetailAsync(sceneId);
  }

  public final void onLoginError(Throwable e) {
    LogUtil.info(TAG, "querySceneDetailSync: login error");
    sceneDetailViewModel.querySceneDetail(sceneId);
    shareSceneDetailViewModel.loadSceneDetailAsync(sceneId);
  }

  /**
   * Feeds touch events to gesture instrumentation before normal dispatch.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    NBSGestureInstrument.dispatchTouchEvent(event);
    return super.dispatchTouchEvent(event);
  }

  /**
   * Ignores events for other scenes. Error code "700011" opens the batch-set prompt on the UI
   * thread. Every matching event posts updateSaveButton through the list view, so the Run and Stop
   * label follows the execution state on the UI thread.
   */
  @Override
  public void watchedEventOccur(SceneExecuteStateInfo event) {
    if (TextUtils.equals(event.getSceneId(), sceneId)) {
      if (TextUtils.equals("700011", event.getErrorCode())) {
        UiUtil.runOnUiThread(() -> {
          showSceneErrorDialog();
        });
      }
      LogUtil.info(TAG, "SceneExecuteBroadcastReceiver event=" + event);
      binding.rvSceneDetail.post(() -> {
        updateSaveButton();
      });

    }
  }

  /**
   * Execution errors for this scene are answered with the batch-set prompt.
   */
  public final void showSceneErrorDialog() {
    showBatchSetDialog();
  }

  /**
   * Unregisters the execution-state observer added in setContentView, so this destroyed activity
   * no longer receives events.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    addSceneManager.disposeScene();
    SimpleEventBus.unregisterObserver(this, "SCENE_EXECUTE_STATE");
  }

  /**
   * Forwards the pause to the scene list view.
   */
  @Override
  public void onPause() {
    super.onPause();
    binding.rvSceneDetail.onPause();
  }

  /**
   * Re-evaluates the tablet or phone layout on every resume. Once a scene has loaded, the
   * awareness restart dialog is checked again against the current conditions.
   */
  @Override
  public void onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(this);
    super.onResume();
    updateLayoutForScreen();
    if (dataLoaded) {
      AwarenessServiceManager.showAwareRestartDialog(this, getConditionList());
    }
    NBSAppInstrumentation.activityResumeEndIns();
  }

  /**
   * The tablet image height depends on a measured width, so it is recomputed when the window gains
   * focus and layout is done.
   */
  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus && isPad) {
      adjustImageHeight(true);
    }
  }

  /**
   * With unsaved changes on a share page the check fails and the key falls through to the default
   * back handling. With no changes but an enabled push action, the page finishes with error_code
   * "0", type 1 and the push flag. Every other case uses the default handling.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    NBSActionInstrumentation.onKeyDownAction(keyCode);
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      //编辑后且非分享场景，点击返回时弹出保存提示对话框
      if (dataChanged) {
        if (!PrefManager.getBoolean(this, PrefType.PREF_SHARE_SCENE_TYPE)) {
          DialogUtil.showConfirmDialog(this, saveConfirmListener, discardListener,
                  getString(R.string.save_scene_tips),
                  getString(R.string.scene_add_discard),
                  getString(R.string.scene_add_save),
                  false);
          return true;
        }
      } else if (hasPushAction) {
        Intent intent = new Intent();
        intent.putExtra("error_code", "0");
        intent.putExtra("type", 1);
        intent.putExtra("have_enabled_push_action", hasPushAction);
        setResult(Activity.RESULT_OK, intent);
        sendCreateSceneEvent();
        finish();
        return true;
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * 当前场景是否有推送动作并且开启状态
   */
  public final boolean hasPushActionEnabled() {
    // Scans every sub-scene's actions. An empty or missing scene or sub-scene list gives false.
    SceneDetailDto sceneDetailDto = sceneDetailViewModel.getSceneDetailData().getValue();
    if (sceneDetailDto == null) {
      return false;
    }
    List<SubSceneBO> subSceneList = sceneDetailDto.getSubSceneList();
    if (ListUtil.isEmpty(subSceneList)) {
      return false;
    }
    boolean hasPushAction = false;
    for (int i = 0; i < subSceneList.size(); i++) {
      SubSceneBO subSceneBO = subSceneList.get(i);
      if (!ListUtil.isEmpty(subSceneBO.getActionList())) {
        for (int k = 0; k < subSceneBO.getActionList().size(); k++) {
          AbstractActionBO abstractActionBO = subSceneBO.getActionList().get(k);
          // 是否有推送动作并且开启状态
          if (abstractActionBO instanceof PushActionBO 
              && abstractActionBO.getSelected()) {
            hasPushAction = true;
            // The break leaves only the inner loop; the outer loop keeps going, but the result
            // stays true.
            break;
          }
        }
      }
    }
    return hasPushAction;
  }

  /**
   * 发送创建场景结果通知事件
   */
  public static void sendCreateSceneEvent() {
    CreateSceneEvent createSceneEvent = new CreateSceneEvent();
    createSceneEvent.setRefresh(true);
    SimpleEventBus.notifyObservers(createSceneEvent);
  }

  /**
   * Progress dialog for the batch set. It can be cancelled by back but not by touching outside,
   * and is stored in batchSettingDialog so onBatchSetResult can dismiss it.
   */
  public final void showMigratingDialog() {
    CustomDialog.Builder builder = new CustomDialog.Builder(this);
    builder
            .setStyle(CustomDialog.STYLE.PROGRESS_BAR)
            .setMessage(getString(R.string.migrating))
            .setCancelable(true)
            .setCanceledOnTouchOutside(false)
            .createDialog();
    batchSettingDialog = builder.createDialog();
    if (batchSettingDialog != null) {
      batchSettingDialog.show();
    }
  }

  /**
   * Non-cancellable prompt for the batch set; its two button callbacks, onBatchSetCancel and
   * onBatchSetConfirm, dismiss it themselves.
   */
  public final void showBatchSetDialog() {
    CustomDialog.Builder builder = new CustomDialog.Builder(this);
    View view = LayoutInflater.from(this)
            .inflate(com.hihonor.magichome.library.widget.R.layout.custom_dialog_one_text, null);
    HwTextView mainTv = view.findViewById(com.hihonor.magichome.library.widget.R.id.main_tv);
    mainTv.setText(getString(R.string.scene_batch_set_tips));
    builder.setStyle(CustomDialog.STYLE.NORMAL)
            .setCustomView(view)
            .setNegativeButton(R.string.cancel, SceneDetailActivity::onBatchSetCancel)
            .setPositiveButton(R.string.confirm, this::onBatchSetConfirm);
    builder.setCancelable(false);
    builder.setCanceledOnTouchOutside(false);
    builder.setOnDismissListener(null);
    builder.setUseDefaultClickListener(false);
    CustomDialog customDialog = builder.createDialog();
    customDialog.show();
  }

  /**
   * Reports the cancel and closes the prompt.
   */
  public static void onBatchSetCancel(DialogInterface dialog, int which) {
    HAUtil.reportDialog("050000209", null, "allScenesBatchSetCancel");
    dialog.dismiss();
  }

  /**
   * Offline, the toast appears and the method returns before dismissing, so the prompt stays open.
   * Otherwise the progress dialog is shown, the batch set runs on the loaded scene with
   * onBatchSetDone as its callback, and the prompt closes.
   */
  public final void onBatchSetConfirm(DialogInterface dialog, int which) {
    HAUtil.reportDialog("050000210", null, "allScenesBatchSetConfirm");
    if (!SysUtil.isNetworkAvailable()) {
      ToastUtil.show(this, R.string.network_error);
      return;
    }
    showMigratingDialog();

    SceneBatchSetManager.getInstance(this).batchSingleSet(sceneDetail,
            this::onBatchSetDone);
    dialog.dismiss();
  }

  /**
   * Moves the batch-set callback onto the UI thread before any dialog is touched.
   */
  public final void onBatchSetDone(ResponseEntity res) {
    UiUtil.runOnUiThread(() -> onBatchSetResult(res));
  }

  /**
   * Closes the progress dialog first. Error code "0" notifies the scene service in the background
   * and then waits for its permission result; any other code shows a failure toast.
   */
  public final void onBatchSetResult(ResponseEntity res) {
    dismissBatchSettingDialog();
    if (TextUtils.equals(res.getErrorCode(), "0")) {
      ThreadPoolManager.getInstance().execute(this::runBatchSetAbility);

      SceneBatchSetManager.getInstance(this).notifySceneChangeWaitPermission(sceneId,
              this::onBatchPermissionResult);
    } else {
      ToastUtil.showFailure(R.string.scene_batch_failed);
    }
  }

  /**
   * Runs on the thread pool because notifySceneChange is called off the UI thread here.
   */
  public final void runBatchSetAbility() {
    SceneAbilityProxy.getInstance(this).notifySceneChange(sceneId, "", this);
  }

  /**
   * Only a non-empty denied list shows the permission dialog; an empty list shows nothing.
   */
  public final void onBatchPermissionResult(List deniedPermission) {
    UiUtil.runOnUiThread(() -> {
      if (ListUtil.isNotEmpty(deniedPermission)) {
        showPermissionDeniedDialog(deniedPermission);
      }
    });
  }

  /**
   * Lists the denied permissions in a non-cancellable dialog whose buttons are Cancel and Go to
   * settings. If createDialog returns null nothing is reported or shown.
   */
  public final void showPermissionDeniedDialog(List<String> deniedPermission) {
    LogUtil.info(TAG, "showSettingOrPermissionDialog");
    CustomDialog.Builder builder = new CustomDialog.Builder(this);
    View view = LayoutInflater.from(this).inflate(
            com.hihonor.magichome.library.widget.R.layout.scene_setting_denied_permission, null);
    HwTextView title = view.findViewById(R.id.title);
    title.setText(getString(R.string.denied_permissions_tips));
    HwColumnLinearLayout linearLayout = view.findViewById(R.id.linearLayout);
    HwRecyclerView recyclerView = view.findViewById(R.id.recyclerview);

    DeniedPermissionsAdapter titleAdapter = new DeniedPermissionsAdapter();
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(titleAdapter);
    titleAdapter.setList(deniedPermission);

    linearLayout.setColumnType(12);
    builder.setStyle(CustomDialog.STYLE.SECURITY_ALERT)
            .setCancelable(false)
            .setCustomView(view)
            .setNegativeButton(R.string.cancel, SceneDetailActivity::onPermissionCancel)
            .setPositiveButton(R.string.permission_go_setting, this::onPermissionGoSettings);
    CustomDialog customDialog = builder.createDialog();
    if (customDialog == null) {
      return;
    }
    HAUtil.reportDialog("050000207",
            "showDialog", "showDeniedPermissionDialog");
    customDialog.show();
  }

  /**
   * Shows the batch-set success toast, since this dialog appears only on the path that follows a
   * batch-set result of "0".
   */
  public static void onPermissionCancel(DialogInterface dialog, int which) {
    HAUtil.reportDialog("050000205", null, "permissionCancel");
    dialog.dismiss();
    ToastUtil.showSuccess(R.string.scene_batch_success);
  }

  /**
   * Opens the system app-details settings for the package named in the URI through
   * IntentHelper.safeStartActivity, then shows the success toast.
   */
  public final void onPermissionGoSettings(DialogInterface dialog, int which) {
    HAUtil.reportDialog("050000206", null, "permissionGoSetting");
    Intent intent = new Intent();
    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
    intent.setData(Uri.parse("package:com.hihonor.sceneservice"));
    IntentHelper.safeStartActivity(this, intent, TAG);
    ToastUtil.showSuccess(R.string.scene_batch_success);
  }


  /**
   * Clears the reference after dismissing, so a second call logs an error instead of dismissing
   * again.
   */
  public final void dismissBatchSettingDialog() {
    LogUtil.info(TAG, "dismissBatchSettingDialog()");
    if (batchSettingDialog != null) {
      batchSettingDialog.dismiss();
      batchSettingDialog = null;
    } else {
      LogUtil.error(TAG, "dismissBatchSettingDialog mBatchSettingDialog=null");
    }
  }

  /**
   * 请求定位权限
   */
  @Override
  public void handlePermission() {
    LogUtil.info(TAG, "SceneDetailActivity requestLocationPermission");
    // Location permission requests go through the shared helper, which reports its result through
    // onLocation.
    locationHelper.requestLocationPermission();
  }

  /**
   * For request code 3000 with at least one denial, if either Bluetooth permission will not show a
   * rationale again, the nearby-device settings dialog is shown and the denial is saved in
   * preferences. Every other result goes to the location helper.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
    LogUtil.info(TAG, "SceneDetailActivity requestLocationPermission");
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == 3000
            && !SysUtil.isAllGranted(grantResults)
            && (!ActivityCompat.shouldShowRequestPermissionRationale(
            this, Manifest.permission.BLUETOOTH_CONNECT)
            || !ActivityCompat.shouldShowRequestPermissionRationale(
            this, Manifest.permission.BLUETOOTH_SCAN))) {
      com.hihonor.magichome.scene.util.BusinessDialogUtil.showSettingOrPermissionDialog(getResources().getString(
                      com.hihonor.magichome.scene.R.string.adddevice_request_nearby_devicepermission),
              getResources().getString(com.hihonor.magichome.scene.R.string.app_permission_nearby_device_reason),
              getResources().getString(com.hihonor.magichome.scene.R.string.adddevice_location_confirmtext),
              getResources().getString(com.hihonor.magichome.scene.R.string.adddevice_cancel), this);
      HomeRequestPermissionUtil.setPermissionPrefs(this, Arrays.asList(permissions), false);
    } else {
      if (locationHelper != null) {
        locationHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
    }
  }

  /**
   * 将定位结果转发给定位页面
   */
  @Override
  public void onLocation(Location location) {
    LogUtil.info(TAG, "SceneDetailActivity setLocation");
    // The location goes to the fragment tagged gps_fragment if it implements LocationHandler;
    // otherwise it is dropped.
    Fragment fragment = getSupportFragmentManager().findFragmentByTag("gps_fragment");
    if (fragment instanceof SceneLocationHelper.LocationHandler) {
      ((SceneLocationHelper.LocationHandler) fragment).onLocation(location);
    }
  }

  /**
   * Unlike onKeyDown, the unsaved-changes dialog here does not check PREF_SHARE_SCENE_TYPE. With
   * no changes the page finishes, after setting the push-action result and broadcasting only when
   * hasPushAction is true.
   */
  private void goBack() {
    HAUtil.reportClick("010001801", null, "titlebar_back");
    if (dataChanged) {
      DialogUtil.showConfirmDialog(this, saveConfirmListener, discardListener,
              getString(R.string.save_scene_tips),
              getString(R.string.scene_add_discard),
              getString(R.string.scene_add_save),
              false);
    } else {
      LogUtil.info(TAG, "onClick: data not change---->" + hasPushAction);
      if (hasPushAction) {
        Intent intent = new Intent();
        intent.putExtra("error_code", "0");
        intent.putExtra("type", 1);
        intent.putExtra("have_enabled_push_action", hasPushAction);
        setResult(Activity.RESULT_OK, intent);
        sendCreateSceneEvent();
      }
      finish();
    }
  }

  /**
   * Positive-button callback of the version reminder; it only logs and reports.
   */
  public static void onScenesChangeConfirm(DialogInterface dialog, int which) {
    LogUtil.info(TAG, "showPictureDialog PositiveButton");
    HAUtil.reportDialog("050000208", null, "scenesChange");
  }

  /**
   * True when any action, condition or sub-scene additional condition cannot be edited: its
   * support flags are false, it is one of the Default placeholder types, or it carries an
   * unsupported additional condition. Conditions and sub-scene additional conditions are checked
   * only inside sub-scenes with a non-empty action list.
   */
  public final boolean hasUnsupportedAction() {
    if (sceneDetail == null) {
      return false;
    }
    boolean result = false;
    List<SubSceneBO> subSceneList = sceneDetail.getSubSceneList();
    if (ListUtil.isNotEmpty(subSceneList)) {
      // 判断场景是否有无法编辑的条件或者动作，如果有，弹出更新弹框，无法进入编辑
      for (int i = 0; i < subSceneList.size(); i++) {
        SubSceneBO subSceneBO = subSceneList.get(i);
        if (!ListUtil.isEmpty(subSceneBO.getActionList())) {
          //判断 action 是否支持编辑
          for (int j = 0; j < subSceneBO.getActionList().size(); j++) {
            AbstractActionBO abstractActionBO = subSceneBO.getActionList().get(j);
            if (!abstractActionBO.isSupport() || !abstractActionBO.isSceneServiceSupport()
                || abstractActionBO instanceof DefaultActionBo
                || abstractActionBO instanceof DefaultPhoneAction
                || hasUnsupportedAdditionalCondition(abstractActionBO.getAdditionalConditionList())
            ) {
              result = true;
              // The break leaves only the action loop; the condition and additional-condition
              // loops still run, but result cannot return to false.
              break;
            }
          }

          //判断 condition
          for (int j = 0; j < subSceneBO.getConditionList().size(); j++) {
            AbstractConditionBO abstractConditionBO = subSceneBO.getConditionList().get(j);
            if (!abstractConditionBO.isSupport() || !abstractConditionBO.isSceneServiceSupport()
                || abstractConditionBO instanceof DefaultConditionBo
                || abstractConditionBO instanceof DefaultPhoneCondition
                || abstractConditionBO instanceof DefaultPhoneEvent
                || abstractConditionBO instanceof DefaultIotEvent
                || hasUnsupportedAdditionalCondition(abstractConditionBO.getAdditionalConditionList())) {
              result = true;
              break;
            }
          }
          //判断 subScene additionalConditionList
          if (ListUtil.isNotEmpty(subSceneBO.getAdditionalConditionList())) {
            for (int j = 0; j < subSceneBO.getAdditionalConditionList().size(); j++) {
              AbstractAdditionalConditionBO abstractAdditionalConditionBO = subSceneBO.getAdditionalConditionList().get(j);
              if (!abstractAdditionalConditionBO.isSupport() || !abstractAdditionalConditionBO.isSceneServiceSupport()
                  || abstractAdditionalConditionBO instanceof DefaultAdditionalConditionBo
                  || abstractAdditionalConditionBO instanceof DefaultPhoneAdditionalConditionBo
              ) {
                result = true;
                break;
              }
            }
          }
        }
      }
    }
    return result;
  }

  /**
   * Null or empty lists count as supported; otherwise the same support-flag and placeholder-type
   * test as the sub-scene additional conditions applies.
   */
  public final boolean hasUnsupportedAdditionalCondition(List<AbstractAdditionalConditionBO> abstractAdditionalConditionBOList) {
    boolean result = false;
    if (ListUtil.isNotEmpty(abstractAdditionalConditionBOList)) {
      for (AbstractAdditionalConditionBO abstractAdditionalConditionBO : abstractAdditionalConditionBOList) {
        if (!abstractAdditionalConditionBO.isSupport() || !abstractAdditionalConditionBO.isSceneServiceSupport()
            || abstractAdditionalConditionBO instanceof DefaultAdditionalConditionBo
            || abstractAdditionalConditionBO instanceof DefaultPhoneAdditionalConditionBo
        ) {
          result = true;
          break;
        }
      }
    }
    return result;
  }

  /**
   * Delegates to AwarenessServiceManager, which decides whether the condition needs the awareness
   * dialog.
   */
  public final boolean isAwarenessCondition(AbstractConditionBO condition) {
    return AwarenessServiceManager.shouldShowAwareDialog(this, condition);
  }

  /**
   * The parameter shadows the mContext field; the builder and inflater use the passed activity. It
   * shows a single-button, non-cancellable reminder.
   */
  public final void showVersionUpdateDialog(SceneDetailActivity mContext) {
    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
    View view = LayoutInflater.from(mContext)
            .inflate(com.hihonor.magichome.library.widget.R.layout.custom_dialog_one_text, null);
    HwTextView mainTv = view.findViewById(com.hihonor.magichome.library.widget.R.id.main_tv);
    mainTv.setText(getString(R.string.version_update_remind_tips));
    builder.setStyle(CustomDialog.STYLE.ONE_BUTTON)
            .setCustomView(view)
            .setCancelable(false)
            .setUseDefaultClickListener(true)
            .setPositiveButton(getString(R.string.known), SceneDetailActivity::onScenesChangeConfirm);
    CustomDialog customDialog = builder.createDialog();
    customDialog.show();
  }

  public final void checkVersionAndRemind(SceneDetailActivity activity) {
    // 场景服务与应用都没有新版本时只做提醒，否则弹出升级弹框
    if (!SceneService.getCommonService().checkSceneServiceNewVersion()
            && !SceneService.getCommonService().checkNewVersion(activity)) {
      showVersionUpdateDialog(activity);
    } else {
      BusinessDialogUtil.showAppNotSupportDialog(activity);
    }
    // The update-dialog report sends "1" or "0" as its last argument depending on whether the app
    // download manager says an update is needed.
    if (AppDownloadManager.getInstance(mContext).isUpdateNeeded()) {
      HAUtil.reportUpdateDialog("030000102", "update_dlg_show", "1", "1");
    } else {
      HAUtil.reportUpdateDialog("030000102", "update_dlg_show", "1", "0");
    }
  }

  /**
   * Starts from the scene's status, or "off" with no scene. Only for type 1 with non-empty info is
   * the deadline parsed; unparsable info or a deadline of 0 or less keeps that status. Otherwise
   * the status is "on" once the current time reaches the deadline. Example: a deadline an hour
   * ahead gives "off", and one already passed gives "on".
   */
  public final String getAutoExecStatus(int closeAutoExeType, String closeAutoExeInfo) {
    String status = sceneDetail != null ? sceneDetail.getStatus() : "off";
    if (closeAutoExeType == 1 && !TextUtils.isEmpty(closeAutoExeInfo)) {
      CloseAutoExeInfo closeAutoExeInfoBo =
              GsonUtil.fromJson5(closeAutoExeInfo, CloseAutoExeInfo.class);
      if (closeAutoExeInfoBo == null) {
        return status;
      }
      long closeAutoExeDeadLine = closeAutoExeInfoBo.getCloseAutoExeDeadLine();
      if (closeAutoExeDeadLine <= 0) {
        return status;
      }
      long currentTime = System.currentTimeMillis();
      status = currentTime >= closeAutoExeDeadLine ? "on" :
              "off";
    }
    return status;
  }

  /**
   * Three states. Modified: an enabled Save button, emphasised unless the scene is manual.
   * Unmodified manual scene: an enabled Run or Stop button chosen by execution state. Otherwise: a
   * disabled Save button. executeSceneAction follows the same split.
   */
  public final void updateSaveButton() {
    if (sceneDetailViewModel.isModifiedFlag()) {
      binding.saveSceneBtn.setText(getString(R.string.scene_add_save));
      binding.saveSceneBtn.setBackgroundResource(R.drawable.hwbutton_default_magic);
      binding.saveSceneBtn.setTextColor(getColor(R.color.textColorPrimaryActivated));
      binding.saveSceneBtn.setEnabled(true);
      if (!sceneDetailViewModel.hasSingleHandCondition()) {
        binding.saveSceneBtn.setTextColor(getColor(R.color.textColorPrimaryInverse));
        binding.saveSceneBtn.setBackgroundResource(R.drawable.hwbutton_emphasize_magic);
      }
    } else if (sceneDetailViewModel.hasSingleHandCondition()) {
      binding.saveSceneBtn.setBackgroundResource(R.drawable.hwbutton_default_magic);
      binding.saveSceneBtn.setTextColor(getColor(R.color.textColorPrimaryActivated));
      binding.saveSceneBtn.setEnabled(true);
      if (SceneExecuteStateManager.getInstance(this).isExecutingBySceneId(sceneId)) {
        binding.saveSceneBtn.setText(getString(R.string.scene_stop_run));
      } else {
        binding.saveSceneBtn.setText(getString(R.string.scene_add_run));
      }
    } else {
      binding.saveSceneBtn.setBackgroundResource(R.drawable.hwbutton_emphasize_magic);
      TypedValue value = new TypedValue();
      getResources().getValue(com.hihonor.uikit.hwresources.R.dimen.magic_disabled_alpha, value, true);
      binding.saveSceneBtn.setTextColor(getColor(R.color.textColorPrimaryInverse));
      binding.saveSceneBtn.setText(R.string.scene_add_save);
      binding.saveSceneBtn.setEnabled(false);
    }
  }

  /**
   * Dims the banner icon to 10% alpha on a transparent background and picks the theme colour and
   * icon for the trigger type. A type for which findEventBackground2 returns null falls back to a
   * fixed colour and icon. Glide then loads the chosen drawable again, with the fallback icon as
   * its error image.
   */
  public final void setBannerByType(String eventType) {
    LogUtil.info(TAG, "setBanner() called with: " + "eventType = [" + eventType + "]");
    //根据类型设置默认图片和主题色
    RoundedImageView backgroundImage = binding.detailThemeImageBackupground;
    ViewGroup.LayoutParams layoutParams = backgroundImage.getLayoutParams();
    layoutParams.width = this.getResources().getDimensionPixelSize(R.dimen.image_height);
    backgroundImage.setLayoutParams(layoutParams);
    backgroundImage.setBackgroundColor(Color.TRANSPARENT);
    backgroundImage.setAlpha(0.1f);
    int color;
    int image;
    Pair<Integer, Integer> iconInfo = CapabilityIconUtil.findEventBackground2(eventType);
    if (iconInfo != null) {
      color = getColor(iconInfo.first);
      image = iconInfo.second;
      backgroundImage.setImageResource(image);
    } else {
      color = getColor(R.color.itemColor10);
      image = R.drawable.icsvg_hnlife_click_local;
      backgroundImage.setImageResource(image);
    }
    // Stored so updateLayoutForScreen can reapply the same colour on later resumes.
    themeColor = color;
    setRoundBackground(binding.imageBackground, color, isPad);
    // 使用Glide加载图片
    Glide.with(this)
            .load(image)
            .error(R.drawable.icsvg_hnlife_click_local)
            .centerInside()
            .into(backgroundImage);
  }

  /**
   * Each emission replaces sceneDetail, binds the list with a new mapper, and ties the list's
   * change callback to that same mapper, so edits rebuild with the mapper that drew the current
   * rows.
   */
  public final void observeSceneDetail() {
    sceneDetailViewModel.getSceneDetailData().observe(this, sceneDetailDto -> {
      sceneDetail = sceneDetailDto;
      DetailSceneViewMapper mapper = new DetailSceneViewMapper();
      binding.rvSceneDetail.setData(SceneLayoutContext.TYPE.TYPE_DETAIL, sceneDetailDto, mapper, true);
      binding.rvSceneDetail.setOnChangeCallback(() -> onSceneDataEdited(mapper));
      LogUtil.info(TAG, "onChanged: scene data change");
      observeScene(sceneDetailDto);
    });
  }

  /**
   * Stores each shared-scene emission and hands it to observeShareScene.
   */
  public final void observeShareSceneDetail() {
    shareSceneDetailViewModel.getSceneDetail().observe(this, shareSceneDetailDto -> {
      shareSceneDetail = shareSceneDetailDto;
      LogUtil.info(TAG, "onChanged: scene data change");
      observeShareScene(shareSceneDetailDto);
    });
  }

  /**
   * The emitted value is not read; updateSaveButton reads the flag from the view model itself.
   */
  public final void onEditStateChanged(Boolean isEdit) {
    updateSaveButton();
  }

  /**
   * Marks the scene modified, then rebinds the merged layout from the view model's scene, which
   * the list edits in place.
   */
  public final void onSceneDataEdited(DetailSceneViewMapper mapper) {
    sceneDetailViewModel.setModifiedFlag(true);
    updateSaveButton();
    dataChanged = true;
    binding.saveSceneBtn.setEnabled(true);
    // 更新合并布局
    binding.rvSceneDetail.setData(SceneLayoutContext.TYPE.TYPE_DETAIL, sceneDetailViewModel.getSceneDetailData().getValue(), mapper);
  }

  /**
   * Same as onSceneDataEdited but rebinds from the shared scene; requireNonNull throws if the
   * shared detail has been cleared.
   */
  public final void onShareSceneDataEdited(DetailSceneViewMapper mapper) {
    sceneDetailViewModel.setModifiedFlag(true);
    updateSaveButton();
    dataChanged = true;
    binding.saveSceneBtn.setEnabled(true);
    // 更新合并布局
    ShareSceneDetailDto shareSceneDetailDto = shareSceneDetailViewModel.getSceneDetail().getValue();
    Objects.requireNonNull(shareSceneDetailDto);
    binding.rvSceneDetail.setData(SceneLayoutContext.TYPE.TYPE_DETAIL, shareSceneDetailDto.getSceneInfo(), mapper);
  }

  /**
   * Returns the shared-scene id extra, possibly null or empty; when empty it also writes
   * PREF_SHARE_SCENE_TYPE false before setupObservers reads it.
   */
  private String getSharedSceneDetail(Intent intent) {
    String sceneId = IntentHelper.getStringExtra(intent, "shareSceneDetailVo");
    if (TextUtils.isEmpty(sceneId)) {
      PrefManager.putBoolean(this, PrefType.PREF_SHARE_SCENE_TYPE, false);
    }
    return sceneId;
  }

  /**
   * Hides the progress bar. A null scene or one without sub-scenes shows the exception view.
   * Otherwise the buttons are enabled and the risk check runs; the banner is bound only when that
   * check calls onComplete.
   */
  public final void observeScene(SceneDetailDto sceneDetailDto) {
    binding.progressBar.setVisibility(View.GONE);
    if (sceneDetailDto == null) {
      LogUtil.info(TAG, "initData: scene is null or not valid");
      showExceptionView();
      return;
    } else if (ListUtil.isEmpty(sceneDetailDto.getSubSceneList())) {
      LogUtil.info(TAG, "");
      showExceptionView();
      return;
    } else {
      updateSaveButton();
      binding.editSceneBtn.setEnabled(true);
      hideExceptionView();
      List<DeviceCaPropertyInfo> deviceCaPropertyInfos = RiskNameUtil.buildPropertyInfos(sceneDetailDto);
      RiskNameUtil riskNameUtil = new RiskNameUtil();
      riskNameUtil.setActivity(this);
      riskNameUtil.setPropertyInfos(deviceCaPropertyInfos);
      riskNameUtil.setListener(
              new RiskNameUtil.RiskCompleteListener() {
                @Override
                public void onComplete() {
                  bindSceneDetail(sceneDetailDto);
                }
              }
      );
      riskNameUtil.checkRisk();

      // Reports the time elapsed since loadStartTime was set in initData, with an empty scene
      // name.
      if (loadStartTime > 0) {
        long loadEndTime = System.currentTimeMillis();
        long loadDiff = loadEndTime - loadStartTime;
        LinkedHashMap<String, Object> eventParams = new LinkedHashMap<>();
        eventParams.put("eventTag", "020000536");
        eventParams.put("eventDesc", "SceneDetailLoadingTime");
        eventParams.put("sceneId", StringUtil.isEmpty(sceneId) ? "" : sceneId);
        eventParams.put("sceneName", "");
        eventParams.put("pageName", SceneDetailActivity.class.getSimpleName());
        eventParams.put("loadingTime", loadDiff);
        HAUtil.reportLoadingTime(this, eventParams);
      }
      // 非首次加载才执行
      if (!isFirstLoad) {
        hasPushAction = hasPushActionEnabled();
      }
      // Checks whether the awareness service needs restarting for this scene's conditions;
      // dataLoaded then lets onResume repeat the check.
      AwarenessServiceManager.showAwareRestartDialog(this, getConditionList());
      dataLoaded = true;
    }
  }

  /**
   * Binds the list before validating, so a shared scene with no sub-scenes is drawn and then
   * covered by the exception view. Unlike observeScene, it neither reports load time nor sets
   * dataLoaded.
   */
  public final void observeShareScene(ShareSceneDetailDto shareSceneDetailDto) {
    binding.progressBar.setVisibility(View.GONE);
    if (shareSceneDetailDto == null) {
      LogUtil.info(TAG, "initData: handleWhenShare scene is null or not valid");
      showExceptionView();
      return;
    }
    SceneDetailDto sceneDetailDto = shareSceneDetailDto.getSceneInfo();
    DetailSceneViewMapper mapper = new DetailSceneViewMapper();
    binding.rvSceneDetail.setData(SceneLayoutContext.TYPE.TYPE_DETAIL, sceneDetailDto, mapper);
    binding.rvSceneDetail.setOnChangeCallback(() -> onShareSceneDataEdited(mapper));
    if (sceneDetailDto == null) {
      LogUtil.info(TAG, "initData: handleWhenShare scene is null or not valid");
      showExceptionView();
      return;
    } else if (ListUtil.isEmpty(sceneDetailDto.getSubSceneList())) {
      LogUtil.info(TAG, "initData: handleWhenShare scene is null or not valid");
      showExceptionView();
      return;
    } else {
      updateSaveButton();
      binding.editSceneBtn.setEnabled(true);
      hideExceptionView();
      List<DeviceCaPropertyInfo> deviceCaPropertyInfos = RiskNameUtil.buildPropertyInfos(sceneDetailDto);
      RiskNameUtil riskNameUtil = new RiskNameUtil();
      riskNameUtil.setActivity(this);
      riskNameUtil.setPropertyInfos(deviceCaPropertyInfos);
      riskNameUtil.setListener(
              new RiskNameUtil.RiskCompleteListener() {
                @Override
                public void onComplete() {
                  bindSceneDetail(sceneDetailDto);
                }
              }
      );
      riskNameUtil.checkRisk();

      // 非首次加载才执行
      if (!isFirstLoad) {
        hasPushAction = hasPushActionEnabled();
      }
    }
  }

  /**
   * Called from the risk check's completion listener once the scene is accepted.
   */
  private void bindSceneDetail(SceneDetailDto sceneDetail) {
    updateBanner(sceneDetail);
  }

  /**
   * Titles the toolbar with the scene name and picks the banner from the type of the first
   * condition of the first sub-scene; each missing level falls back to an empty type.
   */
  public final void updateBanner(SceneDetailDto sceneDetailDto) {
    String name = sceneDetailDto.getName();
    binding.collapsingToolbarLayout.setTitle(name);
    LogUtil.info(TAG, "setBanner: scene image url is null or empty");
    // 使用默认背景
    List<SubSceneBO> subSceneBOList = sceneDetailDto.getSubSceneList();
    if (ListUtil.isEmpty(subSceneBOList)) {
      setBannerByType("");
      LogUtil.warn(TAG, "setBanner: subScene list is null or empty.");
      return;
    }
    SubSceneBO subSceneBO = subSceneBOList.get(0);
    if (subSceneBO == null) {
      setBannerByType("");
      LogUtil.warn(TAG, "setBanner: subScene is null.");
      return;
    }

    List<AbstractConditionBO> triggerDeviceDTOList = subSceneBO.getConditionList();
    if (ListUtil.isEmpty(triggerDeviceDTOList)) {
      setBannerByType("");
      LogUtil.warn(TAG, "setBanner: trigger list is null or empty.");
      return;
    }

    AbstractConditionBO triggerDeviceBO = triggerDeviceDTOList.get(0);
    String eventCapType = triggerDeviceBO.getType();
    setBannerByType(eventCapType);
  }

  /**
   * Gathers the conditions of every sub-scene and returns true if any of them needs the awareness
   * dialog; with no scene or no sub-scenes it returns false.
   */
  public final boolean isAwarenessDialog() {
    LogUtil.info(TAG, "isOnlyShowAwarenessDialog");
    if (sceneDetail == null) {
      LogUtil.warn(TAG, "isOnlyShowAwarenessDialog sceneDetail=null return");
      return false;
    }
    List<SubSceneBO> subSceneList = sceneDetail.getSubSceneList();
    if (ListUtil.isEmpty(subSceneList)) {
      LogUtil.warn(TAG, "isOnlyShowAwarenessDialog subSceneBOList=null return");
      return false;
    }
    List<AbstractConditionBO> conditionDtoList = new ArrayList<>();
    for (SubSceneBO subSceneBO : subSceneList) {
      conditionDtoList.addAll(subSceneBO.getConditionList());
    }
    return conditionDtoList.stream().anyMatch(this::isAwarenessCondition);
  }

  /**
   * Flattens all sub-scene conditions; an empty list is returned when no scene has been loaded.
   */
  public final List<AbstractConditionBO> getConditionList() {
    List<AbstractConditionBO> conditionDTOList = new ArrayList<>();
    if (sceneDetail == null) {
      return conditionDTOList;
    }
    List<SubSceneBO> subScenes = sceneDetail.getSubSceneList();
    for (SubSceneBO subSceneBO : subScenes) {
      conditionDTOList.addAll(subSceneBO.getConditionList());
    }
    return conditionDTOList;
  }

  /**
   * The three flags are read on the calling thread before the work moves to the thread pool. A
   * pending terminal device update stops everything here.
   */
  public final void saveScene() {
    boolean isCreated = sceneDetailViewModel.isModifiedFlag();
    boolean isManualScene = sceneDetailViewModel.hasSingleHandCondition();
    boolean isExecuted = SceneExecuteStateManager.getInstance(this).isExecutingBySceneId(sceneId);
    if (SceneUtil.checkTerminalDeviceUpdate(this, sceneId)) {
      return;
    }
    ThreadPoolManager.getInstance().execute(() -> {
      executeSceneAction(isCreated, isManualScene, isExecuted);
    });
  }

  /**
   * Not modified, manual and idle: manual execution with source 2. Not modified, manual and
   * running: stop using the stored log id. Modified: the same guards as the save dialog, then a
   * save without pendingFinish, so success shows a toast instead of finishing. Not modified and
   * not manual does nothing, matching the disabled button.
   */
  public final void executeSceneAction(boolean isCreated, boolean isManualScene, boolean isExecuted) {
    if (!isCreated && isManualScene && !isExecuted) {
      ManualExecuteHelper.getInstance(mContext).manualExecute(sceneId, sceneDetailViewModel.getSceneName(),
              2, new ManualExecuteHelper.ManualExecuteListener() {
                @Override
                public void onCompleteWithNoAction(ErrorInfo item) {
                  ToastUtil.showTip(mContext.getString(R.string.scene_unable_execute_tip));
                }

                @Override
                public void onComplete(String sceneLogId, String tipMsg) {

                }
              });
    } else if (!isCreated && isManualScene && isExecuted) {
      String sceneLogId = SceneExecuteStateManager.getInstance(mContext).getSceneLogIdBySceneId(sceneId);
      sceneOperateManager.stopScene(wallpaperStyle, sceneId, sceneLogId, sceneDataViewModel);
    } else if (isCreated) {
      if (SysUtil.isNetworkAvailable()) {
        if (isAwarenessDialog()) {
          // This runs on a worker thread, so dialogs are posted to the UI thread.
          UiUtil.runOnUiThread(this::showAwarenessServiceDialog);
          return;
        }

        if (sceneDetail != null && hasUnsupportedAction()) {
          UiUtil.runOnUiThread(this::remindVersionUpdate);
          return;
        }

        sceneDetailViewModel.saveScene();
        dataChanged = false;
      } else {
        LogUtil.info(TAG, "onClick: network is not available");
        // Toasts directly when already on the main looper and posts otherwise.
        if (Looper.getMainLooper() == Looper.myLooper()) {
          ToastUtil.show(SceneDetailActivity.this, R.string.network_error);
        } else {
          runOnUiThread(this::showNetworkError);
        }
      }
    }
  }

  /**
   * Method reference target for the UI-thread hop in executeSceneAction.
   */
  public final void showAwarenessServiceDialog() {
    AwarenessServiceManager.showAwarenessServiceDialog(mContext);
  }

  /**
   * Method reference target for the UI-thread version reminder.
   */
  public final void remindVersionUpdate() {
    checkVersionAndRemind(this);
  }

  public final void showNetworkError() {
    ToastUtil.show(SceneDetailActivity.this, R.string.network_error);
  }

  /**
   * Notifies the scene service after a successful save; called on the thread pool.
   */
  public final void runSceneAbility() {
    SceneAbilityProxy.getInstance(mContext).notifySceneChange(sceneDetailViewModel.getCurrentSceneId(), "", mContext);
  }

  /**
   * null is ignored. "600099" shows the unedited-items toast, and "500021" or "500023" show their
   * message and return to the home tab. Codes above 510000 are only logged here because
   * onEditError shows their description. Any other non-"0" code shows its mapped message. "0" is
   * success.
   */
  public final void onEditStatusResult(String status) {
    if (status == null) {
      LogUtil.info(TAG, "null request status");
      return;
    }

    LogUtil.info(TAG, "edit scene status = " + status);
    if (status.equals("600099")) {
      ToastUtil.show(this, R.string.create_scene_contains_unedited_items_tips);
    } else if (status.equals("500021")
            || status.equals("500023")) {
      ToastUtil.show(this, ErrorUtil.getErrorMessage(status, "scene"));
      SceneUtil.navigateToHomeTab(this, 0, "");
    } else {
      // Example: "510001" parses to 510001, which is above 510000, so only the log line runs.
      if (SysUtil.parseInt(status, 0) > 510000) {
        LogUtil.info(TAG, "deal with over auto code below");
      } else if (!status.equals("0")) {
        ToastUtil.show(this, ErrorUtil.getErrorMessage(status, "scene"));
      } else {
        // On success, scene observers are notified, the scene service is told in the background,
        // and the modified flag is cleared before the button refreshes.
        SimpleEventBus.notifyObservers(new SceneUpdateEvent());
        ThreadPoolManager.getInstance().execute(this::runSceneAbility);
        sceneDetailViewModel.setModifiedFlag(false);
        updateSaveButton();
        // A save started from the leave-page dialog finishes here with the status, type 1 and a
        // freshly computed push flag.
        if (pendingFinish) {
          pendingFinish = false;
          Intent intent = new Intent();
          intent.putExtra("error_code", status);
          intent.putExtra("type", 1);
          intent.putExtra("have_enabled_push_action", hasPushActionEnabled());
          setResult(Activity.RESULT_OK, intent);
          sendCreateSceneEvent();
          finish();
        } else {
          // 页面重建时不重复提示保存成功
          if (isNewInstance) {
            ToastUtil.show(mContext, R.string.saved_modify);
          }
          hasPushAction = hasPushActionEnabled();
        }
      }
    }
  }

  /**
   * Shows the server description only for codes above 510000; lower codes are handled by
   * onEditStatusResult.
   */
  public final void onEditError(ResponseEntity responseEntity) {
    if (SysUtil.parseInt(responseEntity.getErrorCode(), 0) > 510000) {
      ToastUtil.showText(this, responseEntity.getErrorDesc());
    }
  }

  /**
   * "500021" and "500023" return to the home tab. Codes above 510000 only log, since onDeleteError
   * shows them. Every other code notifies observers, deletes the scene in the background, and
   * finishes with that code and type 2.
   */
  public final void onDeleteStatusResult(String status) {
    LogUtil.info(TAG, "deleteScene status = " + status);
    if (status.equals("500021") || status.equals("500023")) {
      ToastUtil.show(this, ErrorUtil.getErrorMessage(status, "scene"));
      SceneUtil.navigateToHomeTab(this, 0, "discovery_scene_detail");
    } else {
      if (SysUtil.parseInt(status, 0) > 510000) {
        LogUtil.info(TAG, "deal with over auto code below");
      } else {
        SimpleEventBus.notifyObservers(new SceneUpdateEvent());
        ThreadPoolManager.getInstance().execute(this::deleteSceneAbility);
        Intent intent = new Intent();
        intent.putExtra("error_code", status);
        intent.putExtra("type", 2);
        setResult(Activity.RESULT_OK, intent);
        finish();
      }
    }
  }

  /**
   * Runs on the thread pool after a delete result.
   */
  public final void deleteSceneAbility() {
    SceneAbilityProxy.getInstance(mContext).deleteScene(sceneDetailViewModel.getCurrentSceneId(),
            sceneDetailViewModel.getSceneName(), mContext);
  }

  /**
   * Shows the server description only for codes above 510000, matching the threshold in
   * onDeleteStatusResult.
   */
  public final void onDeleteError(ResponseEntity responseEntity) {
    if (SysUtil.parseInt(responseEntity.getErrorCode(), 0) > 510000) {
      ToastUtil.showText(this, responseEntity.getErrorDesc());
    }
  }

  /**
   * The lifecycle overrides below wrap the superclass call with app instrumentation begin and end
   * calls.
   */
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

  @Override
  public void onRestart() {
    NBSAppInstrumentation.activityRestartBeginIns(this);
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  @Override
  public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
    NBSAppInstrumentation.activityCreateBeginIns(this);
    super.onCreate(savedInstanceState);
    // A null saved state means a fresh launch; a recreated activity suppresses the repeated
    // "saved" toast.
    isNewInstance = savedInstanceState == null;
    NBSAppInstrumentation.activityCreateEndIns();
  }
}
