/*
 * Shows the detail page of a boutique scene and lets the user add, update or delete it. When the
 * "operation_boutique_scene_detail" extra is "1", it shows an operation template instead, loaded
 * through a discover view model. Both view models feed bindSceneDetail, which fills the collapsing
 * header, the card list, the background and the bottom button. Saving runs local checks, then an
 * asynchronous switch status query, then a create or update on the boutique view model. Results
 * come back as LiveData into handleSaveResult, which may ask for a rename and retry. The
 * hasChanged, pendingAdd and supported flags are shared by these callbacks and by back handling.
 */
package com.hihonor.magichome.scene.ui.boutique.detail;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.hihonor.magichome.R;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.blur.BlurParam;
import com.hihonor.magichome.blur.SimpleHnBlurSwitch;
import com.hihonor.magichome.databinding.ActivityBoutiqueSceneDetailBinding;
import com.hihonor.magichome.discover.detail.DiscoverSceneDetailViewModel;
import com.hihonor.magichome.discover.model.bo.DiscoverDetailPartContentBo;
import com.hihonor.magichome.discover.model.vo.DiscoverDetailVo;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.base.model.base.scene.SceneDetailDto;
import com.hihonor.magichome.scene.base.view.scenelayout.OnChangeCallBack;
import com.hihonor.magichome.scene.createScene.ui.location.helper.SceneLocationHelper;
import com.hihonor.magichome.scene.data.scene.ErrorInfo;
import com.hihonor.magichome.scene.infrastructure.entity.create.SceneCreateDto;
import com.hihonor.magichome.scene.iotsdk.MagicHomeDorneRoManager;
import com.hihonor.magichome.scene.iotsdk.bean.YoYoSwitch;
import com.hihonor.magichome.scene.iotsdk.events.IotCapabilityChangedEvent;
import com.hihonor.magichome.scene.simpleEventBus.CreateSceneEvent;
import com.hihonor.magichome.scene.ui.detail.BoutiqueSceneDetailViewModel;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.ConfirmListener;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NegativeListener;
import com.hihonor.magichome.utils.SceneUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.magichome.widget.AppBarStateChangeListener;
import com.hihonor.magichome.widget.HiPopupWindow;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.LinkedHashMap;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

/**
 * Registered under this path so ARouter can open the page and inject the four annotated extras
 * below.
 */
@Route(path = "/scene/boutique_detail", name = "精品场景详情页面", extras = 1)
@NBSInstrumented
public class BoutiqueSceneDetailActivity extends BaseActivity
        implements View.OnClickListener, SceneLocationHelper.PermissionHelper, SceneLocationHelper.LocationHandler,
        IObserver<CreateSceneEvent> {
    private static final String TAG = BoutiqueSceneDetailActivity.class.getSimpleName();

    /**
     * Drives updateBottomButton. INIT is used after a load with no edits, SUBMITTED after a
     * successful save, and CHANGED once the card list reports an edit.
     */
    public enum BottomButtonStatus {
        INIT, SUBMITTED, CHANGED
    }

    /**
     * Filled by injection, then overwritten in initData, which reads "scene_Id" and falls back to
     * "scene_id".
     */
    @Autowired(name = "scene_Id")
    public String sceneId;

    @Autowired(name = "operation_scene_id")
    public String templateId;

    /**
     * Only the exact value "1" switches the page into operation mode; any other value, or none,
     * keeps boutique mode.
     */
    @Autowired(name = "operation_boutique_scene_detail")
    public String operationFlag;

    /**
     * Sent with templateId in the create-from-source analytics event.
     */
    @Autowired(name = "wi")
    public String wiCode;

    public ActivityBoutiqueSceneDetailBinding binding = null;
    public BoutiqueSceneDetailViewModel boutiqueViewModel = null;
    public DiscoverSceneDetailViewModel mDiscoverViewModel;
    public HiPopupWindow popupWindow;
    public SceneDetailDto sceneDetail;
    public SceneLocationHelper locationHelper;
    /**
     * Set by the card list callback in bindSceneDetail. When false, saveScene stops with a
     * not-supported toast.
     */
    public boolean supported = true;
    /**
     * Becomes true when the card list reports an edit and is reset by a successful save. While it
     * is true, both back paths ask whether to save or discard.
     */
    public boolean hasChanged = false;
    /**
     * Holds the isPendingAdd argument of the last saveScene call. A rename retry reuses it, and a
     * successful save uses it to decide whether to close the page with a result. Every failure
     * branch of handleSaveResult clears it.
     */
    public boolean pendingAdd = false;
    public boolean operationMode;
    /**
     * Limits checkIotOnce to one version check, although bindSceneDetail runs again on every
     * reload.
     */
    public boolean iotChecked = false;
    public Snackbar snackbar;
    public SimpleHnBlurSwitch backboardBlur;
    public SimpleHnBlurSwitch shareBlur;
    public SimpleHnBlurSwitch moreBlur;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Registered in initData and removed in onDestroy. On an IoT capability change it reloads
     * through the view model matching the current mode, and the resulting LiveData update rebinds
     * the page.
     */
    public final IObserver<IotCapabilityChangedEvent> iotCapabilityObserver = new IObserver<IotCapabilityChangedEvent>() {
        @Override
        public void watchedEventOccur(IotCapabilityChangedEvent event) {
            if (operationMode) {
                if (mDiscoverViewModel != null) {
                    mDiscoverViewModel.reloadSceneDetail();
                }
            }else {
                if (boutiqueViewModel != null) {
                    boutiqueViewModel.reloadSceneDetail();
                }
            }
        }
    };


    @Override
    public int getResId() {
        return R.layout.activity_boutique_scene_detail;
    }

    @Override
    public void setContentView() {
        super.setContentView();
        binding = DataBindingUtil.setContentView(this, getResId());
        binding.setLifecycleOwner(this);
    }

    /**
     * Save choice in the unsaved-changes dialog. Operation mode saves with pendingAdd false and
     * stays open. Boutique mode saves with pendingAdd true, so a successful save closes the page
     * with RESULT_OK.
     */
    public final ConfirmListener saveListener = () -> {
        if (operationMode) {
            saveScene(false);
        }else {
            saveScene(true);
        }
    };

    /**
     * Discarding closes the page with RESULT_OK and type 1 rather than a plain back, so the caller
     * still receives a result.
     */
    public final NegativeListener discardListener = this::finishWithResult;

    public final ConfirmListener deleteListener = this::confirmDelete;

    @Override
    public void onBackPressed() {
        // Uses the same dialog as goBack. Only an unchanged page falls through to the default back
        // behaviour.
        if (hasChanged) {
            DialogUtil.createConfirmDialogWithStyle(this, saveListener, discardListener,
                    getString(com.hihonor.magichome.R.string.save_scene_tips),
                    getString(R.string.scene_add_discard),
                    getString(R.string.scene_add_save), false);
        } else {
            super.onBackPressed();
        }
    }

    private void goBack() {
        if (hasChanged) {
            DialogUtil.createConfirmDialogWithStyle(this, saveListener, discardListener,
                    getString(R.string.save_scene_tips),
                    getString(R.string.scene_add_discard),
                    getString(R.string.scene_add_save), false);
        } else {
            finish();
        }
    }

    /**
     * Result extras here are an empty error code and type 1. The offline delete path in
     * confirmDelete uses type 2 and "-1" instead.
     */
    public final void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("error_code", "");
        intent.putExtra("type", 1);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void initData() {
        // Replaces whatever injection wrote, so the lowercase "scene_id" key also works as a
        // fallback.
        sceneId = IntentHelper.getStringSafe(getIntent(), "scene_Id");
        if (StringUtil.isNullOrEmpty(sceneId)) {
            sceneId = IntentHelper.getStringSafe(getIntent(), "scene_id");
        }
        LogUtil.logInfo(TAG, "sceneId = " + SecurityUtil.maskLeadingSixtyPercent(sceneId));
        // Both view models are created and observed in every mode; the branch below picks which
        // one loads.
        boutiqueViewModel = new ViewModelProvider(this).get(BoutiqueSceneDetailViewModel.class);
        mDiscoverViewModel = new ViewModelProvider(this).get(DiscoverSceneDetailViewModel.class);
        observeViewModels();
        // operationMode holds whatever initView derived from operationFlag. If initView has not
        // run yet, the field is still false and the boutique path is taken.
        if (operationMode) {
            String lastHomeId = WallpaperConfig.getCurrentHomeId();
            mDiscoverViewModel.setSceneAndHome(templateId, lastHomeId);
            mDiscoverViewModel.loadSceneDetail(this);
        } else {
            // Without an id there is nothing to fetch, so the exception view is shown and no
            // request starts.
            if (StringUtil.isNullOrEmpty(sceneId)) {
                LogUtil.logWarn(TAG, "initData: scene id is null or empty");
                showExceptionView();
            } else {
                boutiqueViewModel.loadSceneDetailAsync(sceneId);
            }
        }
        // The tag must match the one in onDestroy for the observer to be removed.
        SimpleEventBus.registerAll(iotCapabilityObserver, "iot_capability_changed");
    }

    @Override
    public void initView() {
        // Besides choosing the mode, this hides the more button, and with it the delete menu, in
        // operation mode.
        this.operationMode = "1".equals(operationFlag);
        initToolbar();
        binding.more.setVisibility(operationMode ? View.GONE : View.VISIBLE);
        binding.more.setOnClickListener(this);
        binding.saveSceneBtn.setOnClickListener(this);
        // Each of the three header controls gets its own dark-mode blur switch, and all three are
        // turned on right away.
        backboardBlur = new SimpleHnBlurSwitch(mContext, binding.backBackboard,
                new BlurParam.Builder().setDarkMode(true).build());
        shareBlur = new SimpleHnBlurSwitch(mContext, binding.shareScene,
                new BlurParam.Builder().setDarkMode(true).build());
        moreBlur = new SimpleHnBlurSwitch(mContext, binding.more,
                new BlurParam.Builder().setDarkMode(true).build());
        backboardBlur.setBlurState(true);
        shareBlur.setBlurState(true);
        moreBlur.setBlurState(true);
    }

    private void initToolbar() {
        binding.collapsingToolbarLayout.setOnScrimChangeListener(this::onScrimChanged);
        int txtColor = getColor(R.color.textColorPrimaryInverse);
        binding.collapsingToolbarLayout.setExpandedTitleColor(txtColor);
        binding.appBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Colour 0 is fully transparent, and it is reapplied on every state change. The
                // subtitle is white only while the bar is fully expanded and transparent in every
                // other state.
                getWindow().setStatusBarColor(0);
                if (state == State.EXPANDED) {
                    binding.subTitle.setTextColor(Color.WHITE);
                } else {
                    binding.subTitle.setTextColor(Color.TRANSPARENT);
                }
            }
        });
        binding.back.setOnClickListener(this::onBackClick);
    }

    public final void onScrimChanged(boolean ignored) {
        getWindow().setStatusBarColor(0);
    }

    public final void onBackClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        goBack();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Each LiveData is bound to this activity's lifecycle. Create and update results go to
     * separate handlers, so only an update shows the coverage toast.
     */
    private void observeViewModels() {
        boutiqueViewModel.getSceneDetail().observe(this, this::onSceneDetailChanged);
        mDiscoverViewModel.getSceneDetail().observe(this, this::onDiscoverDetailChanged);
        boutiqueViewModel.getDeleteState().observe(this, this::onErrorChanged);
        boutiqueViewModel.getDeleteResult().observe(this, this::onRequestStatusChanged);
        boutiqueViewModel.getSaveResult().observe(this, this::onSaveResult);
        boutiqueViewModel.getUpdateResult().observe(this, this::onSaveCoverageResult);
    }

    /**
     * Create result: a rename retry goes through retrySave, and a success shows the snackbar.
     */
    public final void onSaveResult(ResponseEntity<String> newVal) {
        handleSaveResult(false, newVal, this::retrySave);
    }

    /**
     * showRenameDialog has already written the new name into the shared sceneDetail, which
     * saveScene submits again, so the argument is not needed. The last pendingAdd value is kept.
     */
    public final void retrySave(SceneDetailDto detail) {
        saveScene(pendingAdd);
    }

    /**
     * Update result: handled the same way, but with coverageSave true, so a success shows the
     * coverage toast instead of the snackbar.
     */
    public final void onSaveCoverageResult(ResponseEntity<String> newVal) {
        handleSaveResult(true, newVal, this::retrySaveAfterCoverage);
    }

    public final void retrySaveAfterCoverage(SceneDetailDto detail) {
        saveScene(pendingAdd);
    }

    public final void onSceneDetailChanged(SceneDetailDto detail) {
        LogUtil.logInfo(TAG, "Scene Detail change...");
        bindSceneDetail(detail);
    }

    /**
     * First reports a template page exposure event with the content id and wi. It then binds the
     * scene info of the first content part that has one. If no part has one, null is bound and the
     * exception view appears.
     */
    public final void onDiscoverDetailChanged(DiscoverDetailVo detail) {
        LogUtil.logInfo(TAG, "Scene Detail change...");
        LinkedHashMap<String,String> strMap = new LinkedHashMap<>();
        strMap.put("eventTag", "050000316");
        strMap.put("eventDesc", "SceneTemplatePageExpose");
        strMap.put("templateId", detail.getContentId());
        strMap.put("wi", detail.getWi());
        HAUtil.reportEvent880010100(strMap);
        SceneDetailDto sceneInfo = null;
        for (DiscoverDetailPartContentBo part : detail.getContentPartDtoList()) {
            if (part.getSceneInfo() != null) {
                sceneInfo = part.getSceneInfo();
                break;
            }
        }
        bindSceneDetail(sceneInfo);
    }

    /**
     * Delete outcome codes are handled as follows. Null is only logged. "0" reports a success
     * event. "500021" and "500023" show a toast but keep the page open. Codes parsing above 510000
     * are only logged, for example "510002". Any other code shows a toast and finishes, for
     * example "400".
     */
    public final void onRequestStatusChanged(String requestStatus) {
        if (requestStatus == null) {
            LogUtil.logDebug(TAG, "null request status");
        } else if (!"0".equals(requestStatus)) {
            if (requestStatus.equals("500021") || requestStatus.equals("500023")) {
                ToastUtil.showGlobalToast(ErrorUtil.getSceneErrorResId(requestStatus, "scene"));
            } else if (SysUtil.parseIntOrDefault(requestStatus, 0) > 510000) {
                // For these codes, onErrorChanged shows the server message when the delete state
                // delivers an ErrorInfo.
                LogUtil.logDebug(TAG, "deal with over auto code below");
            } else {
                ToastUtil.showGlobalToast(ErrorUtil.getSceneErrorResId(requestStatus, "scene"));
                finish();
            }
        } else {
            LinkedHashMap<String,String> strMap = new LinkedHashMap<>();
            strMap.put("eventTag", "020000527");
            strMap.put("eventDesc", "deleteScene");
            strMap.put("operName", "deleteScene");
            strMap.put("operResult", "success");
            HAUtil.reportEvent880012103(strMap);
        }
    }

    /**
     * Delete state: an ErrorInfo with a code above 510000 shows its own message. A String of any
     * value closes the page. Other types are ignored.
     */
    private void onErrorChanged(Object result) {
        if (result instanceof ErrorInfo) {
            ErrorInfo errorInfo = (ErrorInfo) result;
            if (SysUtil.parseIntOrDefault(errorInfo.getCode(), 0) > 510000) {
                ToastUtil.showToastMessage(this, errorInfo.getMessage());
            }
        } else if (result instanceof String) {
            finish();
        }
    }

    /**
     * Shared binding for both modes. A null detail shows the exception view and leaves the
     * previous sceneDetail untouched. Otherwise this detail becomes the one that saveScene
     * submits.
     */
    public final void bindSceneDetail(SceneDetailDto detail) {
        if (detail == null) {
            showExceptionView();
            return;
        }
        sceneDetail = detail;
        hideExceptionView();
        binding.collapsingToolbarLayout.setTitle(detail.getName());
        binding.subTitle.setText(detail.getConditionTitle());
        // A reload after edits keeps the button in CHANGED instead of resetting it to INIT.
        if (hasChanged) {
            updateBottomButton(BottomButtonStatus.CHANGED, detail.isHasAdd());
        } else {
            updateBottomButton(BottomButtonStatus.INIT, detail.isHasAdd());
        }
        // The listener captures this detail, so after a reload the newest binding's hasAdd drives
        // the button.
        binding.rlCardList.setOnChangeCallBack(new OnChangeCallBack() {
            @Override
            public void onChange() {
                hasChanged = true;
                updateBottomButton(BottomButtonStatus.CHANGED, detail.isHasAdd());
            }
        });
        binding.rlCardList.setSceneDetailData(detail, wi, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean result) {
                // Both null and FALSE mark the scene unsupported; only TRUE allows saving again.
                if (result == null || Boolean.FALSE.equals(result)) {
                    supported = false;
                } else {
                    supported = true;
                }
            }
        });
        applyBackground(detail);
        // Posted to the card list rather than called directly, so the version check runs after
        // this binding pass. It is skipped once the check is done or while the page is closing.
        if (!iotChecked && !isFinishing() && !isDestroyed()) {
            binding.rlCardList.post(this::checkIotOnce);
        }
    }

    /**
     * Sizes the header as 203dp minus the status bar height. With density 3 and an 80px status
     * bar, 203dp is 609px. That gives 529px for the background and app bar, and 379px (529 minus
     * 150) for the image, which sits below the status bar through its top margin.
     */
    public final void applyBackground(SceneDetailDto detail) {
        int statusBarHeight = SysUtil.getStatusBarHeight(this);
        int themeBgHeight = dpToPx(203) - statusBarHeight;
        binding.bgView.getLayoutParams().height = themeBgHeight;
        binding.detailThemeImageBackupground.getLayoutParams().height = themeBgHeight - dpToPx(50);
        ((RelativeLayout.LayoutParams) binding.detailThemeImageBackupground.getLayoutParams()).topMargin =
                statusBarHeight;
        binding.appBar.getLayoutParams().height = themeBgHeight;
        // Only four sub-business codes map to a background drawable. Every other code gets -1,
        // which is passed to Glide with the load-fail image as both placeholder and error
        // drawable.
        int backGroundId;
        String coreCode = detail.getSubBusinessCode();
        switch (coreCode) {
            case "coolAtHome":
                backGroundId = R.drawable.bg_scene_home_cool;
                break;
            case "warmAtHome":
                backGroundId = R.drawable.bg_scene_home_warm;
                break;
            case "coolSleep":
                backGroundId = R.drawable.bg_scene_sleep_cool;
                break;
            case "warmSleep":
                backGroundId = R.drawable.bg_scene_sleep_warm;
                break;
            default:
                backGroundId = -1;
                break;
        }
        RequestBuilder<?> errorResourceOptions = Glide.with(this)
                .load(backGroundId)
                .placeholder(R.drawable.ic_pic_load_fail_large)
                .error(R.drawable.ic_pic_load_fail_large);
        errorResourceOptions.into(binding.detailThemeImageBackupground);
    }

    /**
     * Checks run in order: IoT version, card support, network, then a loaded detail. Any failure
     * shows a dialog or toast and returns before pendingAdd is touched.
     */
    public final void saveScene(boolean isPendingAdd) {
        if (!MagicHomeDorneRoManager.getInstance().isIotVersionSupported(this.mContext)) {
            BusinessDialogUtil.showDorneRoForceUpdateDialog(mContext);
            return;
        }
        if (!supported) {
            ToastUtil.showToast(this, R.string.phone_not_support);
            return;
        }
        if (!SysUtil.isNetworkAvailable()) {
            LogUtil.logDebug(TAG, "onClick: network is not available");
            ToastUtil.showToast(this, R.string.network_error);
            return;
        }
        if (sceneDetail == null) {
            ToastUtil.showToast(this, R.string.scene_load_fail_try_later);
            return;
        }
        // Stored before the asynchronous call, so handleSaveResult and a rename retry see the same
        // value.
        this.pendingAdd = isPendingAdd;
        String subBusinessCode = sceneDetail.getSubBusinessCode();
        // The switch status result is delivered on the main thread. Both success and error
        // continue to addScene with the current sceneDetail.
        MagicHomeDorneRoManager.getInstance().getYoYoSwitchStatus(subBusinessCode)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onSwitchStatusLoaded,
                        this::onSwitchStatusError);
    }

    public final void onSwitchStatusLoaded(ResponseEntity<YoYoSwitch> newVal) throws Throwable {
        // A missing response or missing data counts as switch off, so addScene shows the assistant
        // dialog instead of saving.
        boolean isRefusable = false;
        if (newVal != null) {
            YoYoSwitch yoStatus = newVal.getData();
            if (yoStatus != null) {
                isRefusable = yoStatus.isSwitchValue();
            }
        }
        addScene(sceneDetail, isRefusable);
    }

    public final void onSwitchStatusError(Throwable throwable) throws Throwable {
        // A failed status query is treated as switch on, so the save still goes ahead.
        addScene(sceneDetail, true);
    }

    /**
     * With the switch off, nothing is saved. A dialog offers to open the assistant's smart home
     * settings, and its cancel does nothing. With the switch on, the button shows its waiting
     * state. An already added scene is then updated; otherwise a new one is created, and only
     * creation reports the create-from-source event.
     */
    public final void addScene(@NotNull SceneDetailDto sceneDto, boolean isSwitchOpen) {
        if (!MagicHomeDorneRoManager.getInstance().isIotVersionSupported(this.mContext)) {
            BusinessDialogUtil.showDorneRoForceUpdateDialog(mContext);
            return;
        }
        if (!isSwitchOpen) {
            com.hihonor.magichome.utils.DialogUtil.showDeviceYoyoDialog(this,
                    new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent();
                            ComponentName componentName = new ComponentName("com.hihonor.assistant",
                                    "com.hihonor.assistant.smarthome.activity.SmartHomeSettingActivity");
                            intent.setComponent(componentName);
                            IntentHelper.startActivitySafe(BoutiqueSceneDetailActivity.this,
                                    intent, "com.hihonor.assistant.smarthome.activity.SmartHomeSettingActivity");
                        }
                    }, new NegativeListener() {
                        @Override
                        public void onNegative() {

                        }
                    });
            return;
        }
        // handleSaveResult clears this waiting state when the create or update result arrives.
        showLoading();
        if (sceneDto.isHasAdd()) {
            boutiqueViewModel.updateScene(sceneDto);
        } else {
            reportCreateFromSource();
            boutiqueViewModel.createScene(sceneDto);
        }
    }

    private void showLoading() {
        binding.saveSceneBtn.setWaitingEnable(true, getResources().getString(R.string.custom_loading));
    }

    public final void hideLoading() {
        binding.saveSceneBtn.setWaitingEnable(false, getResources().getString(R.string.custom_loading));
    }

    public final void reportCreateFromSource() {
        LinkedHashMap<String,String> strMap = new LinkedHashMap<>();
        strMap.put("eventTag", "050000315");
        strMap.put("eventDesc", "create_scene_from_source");
        strMap.put("templateId", templateId);
        strMap.put("wi", wiCode);
        HAUtil.reportEvent880010100(strMap);
    }

    /**
     * INIT enables the button only when the scene is not yet added, SUBMITTED always disables it,
     * and CHANGED always enables it. In boutique mode the label is always save. In operation mode
     * it reads add until the scene is added, then added or added-changed. For example, operation
     * mode with INIT and hasAdd true gives a disabled added button.
     */
    public final void updateBottomButton(BottomButtonStatus status, boolean hasAdd) {
        if (status == BottomButtonStatus.INIT) {
            binding.saveSceneBtn.setEnabled(!hasAdd);
            if (operationMode) {
                if (hasAdd) {
                    binding.saveSceneBtn.setText(getText(R.string.boutique_add_scene_hasAdd));
                } else {
                    binding.saveSceneBtn.setText(getText(R.string.add_scene));
                }
            } else {
                binding.saveSceneBtn.setText(getText(R.string.scene_add_save));
            }
        } else if (status == BottomButtonStatus.SUBMITTED) {
            binding.saveSceneBtn.setEnabled(false);
            if (operationMode) {
                binding.saveSceneBtn.setText(getText(R.string.boutique_add_scene_hasAdd));
            } else {
                binding.saveSceneBtn.setText(getText(R.string.scene_add_save));
            }
        } else if (status == BottomButtonStatus.CHANGED) {
            binding.saveSceneBtn.setEnabled(true);
            if (operationMode) {
                if (hasAdd) {
                    binding.saveSceneBtn.setText(getText(R.string.boutique_add_scene_hasAdd_changed));
                } else {
                    binding.saveSceneBtn.setText(getText(R.string.add_scene));
                }
            } else {
                binding.saveSceneBtn.setText(getText(R.string.scene_add_save));
            }
        }
        // The button frame is made visible on every call, whatever the status.
        binding.addButtonFrame.setVisibility(View.VISIBLE);
    }

    /**
     * Outcomes by error code are as follows. A null response clears pendingAdd and shows a server
     * error. "500005" with a recommended name opens the rename dialog and keeps pendingAdd for the
     * retry. Codes above 510000 show the server description. "500021" and "500023" show a toast
     * and go to the home tab. "0" marks the scene added and then closes or stays. Anything else
     * shows a mapped error toast.
     */
    public final void handleSaveResult(boolean coverageSave, ResponseEntity<String> newVal,
            Consumer<SceneDetailDto> retrySaveAction) {
        hideLoading();
        if (newVal == null) {
            pendingAdd = false;
            ToastUtil.showToast(this, R.string.scene_clound_fail_code_server_error);
            return;
        }
        String errorCode = newVal.getErrorCode();
        // The data string is parsed as JSON. It supplies the recommended name after a name clash
        // and the new scene id after a success.
        SceneCreateDto sceneCreateDto = GsonUtil.fromJson5(newVal.getData(), SceneCreateDto.class);
        if ("500005".equals(errorCode) && sceneCreateDto != null
                && !TextUtils.isEmpty(sceneCreateDto.getRecommendName())) {
            // A "500005" result without a recommended name is not numeric-special, so it ends in
            // the generic error toast below.
            showRenameDialog(sceneCreateDto.getRecommendName(), sceneDetail, retrySaveAction);
        } else if (SysUtil.parseIntOrDefault(errorCode, 0) > 510000) {
            pendingAdd = false;
            ToastUtil.showToastMessage(this, newVal.getErrorDesc());
        } else if (errorCode.equals("500021") || errorCode.equals("500023")) {
            pendingAdd = false;
            ToastUtil.showToast(this, ErrorUtil.getSceneErrorResId(errorCode, "scene"));
            SceneUtil.navigateToHomeTab(this, 0, "discovery_scene_detail");
        } else if (errorCode.equals("0")) {
            hasChanged = false;
            sceneDetail.setHasAdd(true);
            updateBottomButton(BottomButtonStatus.SUBMITTED, true);
            // setHasAdd(true) makes later saves from this page go through updateScene. The
            // returned id is copied only when the detail had no id yet.
            if (sceneCreateDto != null
                    && StringUtil.isNotEmpty(sceneCreateDto.getSceneId())
                    && StringUtil.isNullOrEmpty(sceneDetail.getSceneId())) {
                sceneDetail.setSceneId(sceneCreateDto.getSceneId());
            }
            // A pending add, as from the boutique back dialog, closes the page with type 1 and
            // error code "0". A plain button save stays open and only confirms.
            if (pendingAdd) {
                pendingAdd = false;
                Intent intent = new Intent();
                intent.putExtra("error_code", errorCode);
                intent.putExtra("type", 1);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                if (coverageSave) {
                    showCoverageToast();
                } else {
                    showSuccessSnackbar(binding.saveSceneBtn, sceneCreateDto.getSceneId());
                }
            }
        } else {
            pendingAdd = false;
            ToastUtil.showToast(this, ErrorUtil.getSceneErrorResId(errorCode, "scene"));
        }
    }

    private void showExceptionView() {
        binding.viewstubException.setVisibility(View.VISIBLE);
    }

    public final void hideExceptionView() {
        binding.viewstubException.setVisibility(View.GONE);
    }

    public final int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 203dp at density 2.75 is 558.25, plus 0.5 gives 558.75,
        // truncated to 558px.
        return (int) (dp * density + 0.5f);
    }

    public final void showPopupMenu(View v) {
        // Built once with a single delete item, then reused for later taps.
        if (popupWindow == null) {
            String[] items = new String[] {getResources().getString(R.string.delete_scene)};
            popupWindow = new HiPopupWindow(items, v.getContext());
            popupWindow.setItemClickListener(this::onPopupItemSelected);
        }
        popupWindow.showAboveOrBelow(v);
    }

    public final void onPopupItemSelected(View v, int index) {
        // Index 0 is the only item. After the IoT version check, a confirmation dialog appears,
        // and its confirm runs confirmDelete through deleteListener.
        if (index == 0) {
            if (!MagicHomeDorneRoManager.getInstance().isIotVersionSupported(this)) {
                BusinessDialogUtil.showDorneRoForceUpdateDialog(this);
                return;
            }
            new LinkedHashMap<>();
            DialogUtil.showAlertDialog(this, deleteListener, null,
                    getString(R.string.delete_scene_title), getString(R.string.cancel),
                    getString(R.string.delete));
        } else {
            LogUtil.logWarn(TAG, "showPopUpWindow: default index#" + index);
        }
    }

    /**
     * When online, deletion goes through the view model, and onRequestStatusChanged and
     * onErrorChanged observe the outcome. When offline, the page closes at once with RESULT_OK,
     * type 2 and error code "-1".
     */
    public final void confirmDelete() {
        LogUtil.logDebug(TAG, "onConfirm: delete");
        if (SysUtil.isNetworkAvailable()) {
            boutiqueViewModel.deleteScene(sceneId);
        } else {
            LogUtil.logWarn(TAG, "onConfirm: network is not available");
            Intent intent = new Intent();
            intent.putExtra("error_code", "-1");
            intent.putExtra("type", 2);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    public final void showCoverageToast() {
        ToastUtil.showLongToast(this, R.string.original_scene_coverage);
    }

    public final void showSuccessSnackbar(HwButton view, String sceneId) {
        LogUtil.logInfo(TAG, "handleCreateSuc() sceneId:" + SecurityUtil.maskContact(sceneId));
        // The snackbar content is replaced with a custom layout on a transparent background, with
        // side padding and bottom padding from dimension resources.
        snackbar = Snackbar.make(view, "", Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(Color.TRANSPARENT);
        View snackbarView = LayoutInflater.from(this)
                .inflate(R.layout.custom_snackbar, (ViewGroup) snackbar.getView(), false);
        ((ViewGroup) snackbar.getView()).removeAllViews();
        ((ViewGroup) snackbar.getView()).addView(snackbarView, 0);
        HwTextView hwTextView = snackbarView.findViewById(R.id.snackbar_btn);
        int padding = getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_middle_2);
        int bottom = getResources().getDimensionPixelSize(R.dimen.margin_76dp);
        snackbar.getView().setPadding(padding, 0, padding, bottom);
        // The button publishes the new scene id on the event bus, opens the home tab's list at
        // that scene, records it as the current scene and then dismisses the snackbar.
        hwTextView.setOnClickListener(view1 -> {
            NBSActionInstrumentation.onClickEventEnter(view1);
            CreateSceneEvent event = new CreateSceneEvent();
            event.setSceneId(sceneId);
            SimpleEventBus.notifyObservers(event);
            SceneUtil.navigateToHomeTabWithList(this, 1, "discovery_scene_detail", sceneId);
            SceneUtil.setCurrentSceneId(sceneId);
            snackbar.dismiss();
            NBSActionInstrumentation.onClickEventExit();
        });
        snackbar.show();
    }

    /**
     * The recommended name is prefilled. An empty entry keeps the dialog open with a hint. Any
     * other entry is written into the detail, and the retry runs. The remaining arguments give the
     * dialog a length range of 1 to 36, an allowed-character pattern and the messages for breaking
     * either rule.
     */
    public final void showRenameDialog(String recommendName, SceneDetailDto detail,
            Consumer<SceneDetailDto> retrySaveAction) {
        DialogUtil.showEditErrorTipsDialog(this, R.string.scene_edit_name, R.string.confirm, R.string.cancel,
                getString(R.string.scene_enter_name), recommendName, (dialog, name) -> {
                    if (TextUtils.isEmpty(name)) {
                        ToastUtil.showToast(BoutiqueSceneDetailActivity.this, R.string.scene_enter_name);
                        return;
                    }
                    dialog.dismiss();
                    detail.setName(name);
                    if (retrySaveAction != null) {
                        retrySaveAction.accept(detail);
                    }
                }, false, 1,
                36,
                R.string.over_longest_length,
                "^[\"\uff0c%\u3002+,.\uff01!_\uff08\uff09()^&\\x2D0-9A-Za-z\\u4e00-\\u9fa5\\s*]+$",
                R.string.scene_add_msg_character);
    }

    public void setLocationHelper(SceneLocationHelper locationHelper) {
        this.locationHelper = locationHelper;
    }

    /**
     * Forwards location fixes to the fragment tagged "gps_fragment" when it handles locations;
     * otherwise the fix is dropped.
     */
    @Override
    public void onLocation(Location location) {
        Fragment fragment =
                getSupportFragmentManager().findFragmentByTag("gps_fragment");
        if (fragment instanceof SceneLocationHelper.LocationHandler) {
            ((SceneLocationHelper.LocationHandler) fragment).onLocation(location);
        }
    }

    /**
     * Starts locating only after a helper has been set through setLocationHelper.
     */
    @Override
    public void handlePermission() {
        if (locationHelper != null) {
            this.locationHelper.startLocation();
        }
    }

    public SceneLocationHelper getLocationHelper() {
        return this.locationHelper;
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void watchedEventOccur(CreateSceneEvent event) {

    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the IoT observer registered in initData, using the same tag.
        SimpleEventBus.unregisterAll(iotCapabilityObserver, "iot_capability_changed");
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int id = v.getId();
        // A tap is handled only if UxUtils does not flag it as a rapid repeat for this view id.
        // The save button passes pendingAdd false, so the page stays open after a successful save.
        if (!UxUtils.isRapidClickOther(id)) {
            if (id == R.id.more) {
                showPopupMenu(v);
            } else if (id == R.id.save_scene_btn) {
                saveScene(false);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Runs its check at most once per activity. It shows the force-update dialog when the IoT
     * version is unsupported, and marks the check done either way.
     */
    public final void checkIotOnce() {
        if (iotChecked || isFinishing() || isDestroyed()) {
            return;
        }
        if (!MagicHomeDorneRoManager.getInstance()
                .isIotVersionSupported(mContext)) {
            BusinessDialogUtil.showDorneRoForceUpdateDialog(mContext);
        }
        iotChecked = true;
    }
}
