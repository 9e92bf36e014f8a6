/*
 * Shows a template scene's detail page and lets the user edit its custom card items. It then
 * either adds the template as a new scene (fromDiscover true) or saves edits to an existing scene
 * named by the "scene_id" extra. initData picks the mode, creates three view models, starts
 * loading and calls observeViewModels, which routes each LiveData to a handler.
 * onDiscoverDetailChanged stores customSceneInfos, sceneDetailDto and customSceneType, and
 * submitScene later maps them into actions, triggers and conditions. hasChanges is set by card
 * edits or the settings result, and while it is true the back button or key opens a
 * save-or-discard dialog. Login, delete, settings and share paths end by finishing with a result
 * intent or by navigating elsewhere.
 */
package com.hihonor.magichome.scene.ui.template;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.activity.scene.SettingSceneTopActivity;
import com.hihonor.magichome.appupdate.AppCheckUpdateActivity;
import com.hihonor.magichome.appupdate.app.SceneDownloadManager;
import com.hihonor.magichome.databinding.ActivityTemplateSceneDetailBinding;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.discover.detail.DiscoverBannerDetailNewActivity;
import com.hihonor.magichome.discover.detail.DiscoverSceneDetailViewModel;
import com.hihonor.magichome.discover.model.bo.DiscoverDetailPartContentBo;
import com.hihonor.magichome.discover.model.mapper.DiscoverSceneDetailMapper;
import com.hihonor.magichome.discover.model.vo.DiscoverDetailVo;
import com.hihonor.magichome.discover.model.vo.DiscoverSceneDetailVo;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.HonorAccountListener;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.operation.magichome.util.OperationServerUtils;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.AddSceneNewManager;
import com.hihonor.magichome.scene.ability.SceneAbilityProxy;
import com.hihonor.magichome.scene.base.model.base.action.ActionCapability;
import com.hihonor.magichome.scene.base.model.base.scene.SceneDetailDto;
import com.hihonor.magichome.scene.base.model.base.scene.SubSceneBO;
import com.hihonor.magichome.scene.infrastructure.entity.ActionVO;
import com.hihonor.magichome.scene.infrastructure.entity.simple.CloseAutoExeInfo;
import com.hihonor.magichome.scene.template.base.CustomSceneInfoDto;
import com.hihonor.magichome.scene.template.noticeaction.NoticeActionDto;
import com.hihonor.magichome.scene.template.playaudio.PlayLocalAudioActionDto;
import com.hihonor.magichome.scene.ui.detail.SceneDetailVO;
import com.hihonor.magichome.scene_api.SceneServer;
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
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.utils.SceneUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.source.SourceUtil;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.hihonor.magichome.widget.HiPopupWindow;
import com.hihonor.operation.report.OperationReportData;
import com.hihonor.operation.template.activity.FloorTemplateMoreActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.LinkedHashMap;
import java.util.List;

@Route(name = "充电场景详情页", path = "/scene/template_detail")
@NBSInstrumented
public class TemplateSceneDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag; also passed to IntentHelper when starting activities.
     */
    private static final String TAG = TemplateSceneDetailActivity.class.getSimpleName();

    /**
     * Filled by the generated injector. True selects discover mode (add the template as a new
     * scene); false selects edit mode for an existing scene.
     */
    @Autowired(name = "operation_from_discover")
    public boolean fromDiscover;

    /**
     * In discover mode this is the content id handed to the view model for loading. In edit mode
     * it is only the fallback when the intent has no "scene_id". Sharing also falls back to it
     * when sceneId is empty.
     */
    @Autowired(name = "operation_scene_id")
    public String operationSceneId;

    /**
     * 运营数据
     */
    @Autowired(name = "wi")
    public String operationWi;

    /**
     * 运营数据
     */
    @Autowired(name = "operation_scene_from")
    public String operationSceneFrom;
    /**
     * 运营数据
     */
    @Autowired(name = "floor_template_more_title")
    public String floorTemplateMoreTitle;
    /**
     * 运营数据
     */
    @Autowired(name = "floor_template_type")
    public String floorTemplateType;
    /**
     * 运营数据
     */
    @Autowired(name = "floor_id")
    public String floorId;
    /**
     * 运营数据
     */
    @Autowired(name = "operation_id")
    public String operationId;
    /**
     * 运营数据
     */
    @Autowired(name = "code")
    public String code;


    /**
     * 场景id
     */
    public String sceneId;

    /**
     * Built lazily on the first tap of a more button and reused afterwards. Its two items, in this
     * order, are the indexes that onMoreMenuItemClick switches on.
     */
    public HiPopupWindow morePopupWindow;

    /**
     * Stays null until setContentView assigns it; every view access in this class depends on that
     * having happened first.
     */
    public ActivityTemplateSceneDetailBinding binding = null;

    public DiscoverSceneDetailViewModel discoverViewModel;

    /**
     * Holds the existing scene being edited. submitScene and onSettingsResult change the
     * LiveData's current value in place before saving, rather than posting a new value.
     */
    public SceneDetailViewModel sceneDetailViewModel = null;

    /**
     * Used only in discover mode to add the filled sceneDetailVo as a new scene.
     */
    public AddSceneNewManager addSceneManager;

    /**
     * Created on first use by fillDiscoverSceneVo and then reused, so each later add overwrites
     * the same object.
     */
    public DiscoverSceneDetailVo sceneDetailVo;

    /**
     * Shown when the add button is tapped again while a login is in progress; onLoginFinished
     * dismisses it.
     */
    public Dialog loadingDialog;

    /**
     * True from the start of a login until any loginListener callback. While it is true, add taps
     * only show the loading dialog.
     */
    public boolean isLoggingIn = false;
    /**
     * The dismissal is posted here so it runs on the main thread whatever thread delivers the
     * login callback.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Scene info from the first content part that has custom items. It is passed to the mapper
     * when building actions and conditions, and its first sub-scene id is used after a delete.
     */
    public SceneDetailDto sceneDetailDto;

    /**
     * Card items taken from that same content part and handed to the card layout. hasUneditedItems
     * and the mapper read them back at submit time.
     */
    public List<CustomSceneInfoDto> customSceneInfos;

    public String customSceneType;

    /**
     * The last detail received. fillDiscoverSceneVo reads its fields, and onPause reads its title
     * for the exposure report.
     */
    public DiscoverDetailVo discoverDetailVo;
    /**
     * In edit mode this supplies the share deeplink; in discover mode the deeplink comes from the
     * detail itself.
     */
    public ShareSceneDetailViewModel shareViewModel = null;

    /**
     * Zero until the first onResume; onPause only reports exposure once it is positive.
     */
    public long lastResumeTime;

    /**
     * Set by submitScene. On a successful save, onEditSceneStatus consumes it and resets it: if
     * true, the page finishes with a result instead of showing a toast.
     */
    public boolean returnAfterSave;

    /**
     * Read once in initData. A value starting with "wdry" turns off back-to-main-page support.
     */
    public String sourceChannel;

    /**
     * 数据是否被编辑过
     */
    public boolean hasChanges;

    /**
     * Every login outcome ends the same way: the flag is cleared and the dialog is closed. No
     * outcome submits the scene, so after logging in the user must tap add again.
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

    /**
     * The showing check comes first, but the dismiss is posted, so isLoggingIn is cleared before
     * the dialog actually disappears.
     */
    private void onLoginFinished() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            mainHandler.post(() -> dismissLoadingDialog());
        }
        isLoggingIn = false;
    }

    /**
     * Registered in a field initialiser because AndroidX requires result launchers to be
     * registered before the activity reaches STARTED. Results go to onSettingsResult.
     */
    public final ActivityResultLauncher<Intent> activityResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> onSettingsResult(result));

    /**
     * Passed to the delete confirmation dialog built in onMoreMenuItemClick.
     */
    public final ConfirmListener deleteConfirmListener =
            () -> onDeleteConfirmed();

    /**
     * goBack passes this save listener and discardListener to its dialog in both modes; only the
     * dialog texts differ.
     */
    public final ConfirmListener saveConfirmListener =
            () -> onSaveConfirmed();

    public final NegativeListener discardListener =
            () -> onDiscardConfirmed();

    private void setupAddSceneButton() {
        // Every tap of the add or save button is routed through onAddSceneClick.
        binding.addSceneBtn.setOnClickListener(new SafeOnClickListener(v -> onAddSceneClick(v)));
    }

    /**
     * Needs both view models to be non-null, so initData calls it only after creating them. The
     * delete and save response streams are handled by onDiscoverError and onSceneError, which
     * toast only codes above 510000. The matching status handlers just log those codes, so each
     * failure gets one message.
     */
    private void observeViewModels() {
        discoverViewModel.getSceneDetail().observe(this, state -> onDiscoverDetailChanged(state));

        discoverViewModel.getNoData().observe(this, noData -> onRequestFinished(noData));
        sceneDetailViewModel.getDeleteErrorCodeLiveData().observe(this, result -> onDeleteSceneStatus(result));
        sceneDetailViewModel.getDeleteResponseLiveData().observe(this, response -> onDiscoverError(response));
        sceneDetailViewModel.getSceneDetailLiveData().observe(this, result -> onSceneDetailChanged(result));
        sceneDetailViewModel.getSaveErrorCodeLiveData().observe(this, result -> onEditSceneStatus(result));
        sceneDetailViewModel.getSaveResponseLiveData().observe(this, response -> onSceneError(response));
        discoverViewModel.getPageState().observe(this, state -> onPageStateChanged(state));

    }

    /**
     * Used when the required id is missing; nothing is loaded and no observers are registered.
     */
    private void showErrorView3() {
        binding.viewstubException.setVisibility(View.VISIBLE);
    }

    /**
     * The share event is reported even when the deeplink turns out empty. With a deeplink, a true
     * PRIVACY_SHARE_SCENE preference opens the share web view directly; otherwise the share dialog
     * route gets the deeplink and the id (sceneId, or operationSceneId when sceneId is empty).
     */
    private void shareScene(DiscoverDetailVo sceneDetailVo) {
        if (sceneDetailVo == null) {
            return;
        }
        String deepLink = fromDiscover ? sceneDetailVo.getDeeplink() : shareViewModel.getDeeplinkLiveData().getValue();
        reportShareEvent(sceneDetailVo.getTitle(), sceneDetailVo.getContentId());
        if (StringUtil.isNullOrEmpty(deepLink)) {
            LogUtil.logError(TAG, "deeplink is null");
        } else {
            if (PrefManager.getBooleanPrefDefault(TemplateSceneDetailActivity.this,
                    PrefType.PRIVACY_SHARE_SCENE)) {
                openShareWebView(deepLink);
            } else {
                ARouter.getInstance().build("/scene/share_scene_dialog")
                        .withString("deepLink", deepLink)
                        .withString("sceneId", TextUtils.isEmpty(sceneId) ? operationSceneId : sceneId)
                        .navigation();
            }
        }
    }

    /**
     * sceneId is only assigned in edit mode, so in discover mode the source JSON is built with
     * whatever sceneId holds there.
     */
    private void openShareWebView(String deepLink) {
        ARouter.getInstance().build("/webview/commonWebView")
                .withString("categoryContent",
                        SourceUtil.buildSourceJson("tw", sceneId))
                .withString("url", deepLink)
                .withBoolean("isNeedWxShareEvent", true)
                .withBoolean("isWhiteBackIcon", false)
                .navigation();
    }

    /**
     * Empty names or ids are replaced with fixed placeholder texts, so both keys are always
     * present in the reported map.
     */
    public static void reportShareEvent(String sceneName, String sceneTemplateId) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("eventTag", "050000302");
        map.put("eventDesc", "share_template_scene");
        if (StringUtil.isNotEmpty(sceneName)) {
            map.put("share_template_scene_name", sceneName);
        } else {
            map.put("share_template_scene_name", "sceneName is null");
        }
        if (StringUtil.isNotEmpty(sceneTemplateId)) {
            map.put("share_template_scene_template_id", sceneTemplateId);
        } else {
            map.put("share_template_scene_template_id", "sceneTemplateId is null");
        }
        HAUtil.reportEvent880010100(map);
    }

    /**
     * Only reached when hasChanges is true. Discover mode asks whether to add the scene; edit mode
     * asks whether to save or discard the edits.
     */
    private void goBack() {
        if (fromDiscover) {
            DialogUtil.createConfirmDialogWithStyle(this,
                    saveConfirmListener, discardListener,
                    getString(R.string.whether_to_add_scene),
                    getString(R.string.cancel),
                    getString(R.string.add), false);
        } else {
            DialogUtil.createConfirmDialogWithStyle(this,
                    saveConfirmListener, discardListener,
                    getString(R.string.save_scene_tips),
                    getString(R.string.scene_add_discard),
                    getString(R.string.scene_add_save), false);
        }
    }

    /**
     * The click is reported each time the menu opens, even when the popup already exists.
     */
    private void showMoreMenu(View anchorView) {
        HAUtil.reportViewClickWithName("010001802", null, "more");
        if (morePopupWindow == null) {
            String[] items = {getResources().getString(R.string.setting)
                    , getResources().getString(R.string.delete_scene)};
            morePopupWindow = new HiPopupWindow(items, anchorView.getContext());
            morePopupWindow.setItemClickListener((view, pos) -> {
                onMoreMenuItemClick(view, pos);
            });
        }
        morePopupWindow.showAboveOrBelow(anchorView);
    }

    private void showLoading() {
        binding.addSceneBtn.setWaitingEnable(true, getResources().getString(R.string.custom_loading));
    }

    private void hideLoading() {
        binding.addSceneBtn.setWaitingEnable(false, getResources().getString(R.string.custom_loading));
    }

    /**
     * Maps vertical scroll onto the title bar's alpha, clamped to 0..1 over 350 pixels. For
     * example, scrollY 175 gives 175/350 = 0.5, and 400 gives 1. The initial header views stay
     * visible only at alpha 0, so any positive scroll, even 1 pixel (about 0.003), hides them.
     */
    private void onScrollChanged(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int height = 350;
        float transparency = 0f;
        if (scrollY < 0) {
            transparency = 0f;
        } else if (scrollY > height) {
            transparency = 1f;
        } else {
            transparency = scrollY / (float) height;
        }
        binding.titleView.setAlpha(transparency);
        binding.titleViewInit.setVisibility(transparency <= 0 ? View.VISIBLE : View.GONE);
        binding.headerSubtitle.setVisibility(transparency <= 0 ? View.VISIBLE : View.GONE);
        binding.headerTitle.setVisibility(transparency <= 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The same drawable serves as placeholder and error image. The title set here can be replaced
     * later by the scene name in onDiscoverDetailChanged or onSceneDetailChanged.
     */
    private void bindHeader(DiscoverDetailVo sceneDetailVo) {
        Glide.with(TemplateSceneDetailActivity.this).load(sceneDetailVo.getBackgroundPic())
                .placeholder(R.drawable.ic_pic_load_fail_large).error(R.drawable.ic_pic_load_fail_large)
                .into(binding.headerView);
        binding.headerTitle.setText(sceneDetailVo.getTitle());
        binding.headerSubtitle.setText(sceneDetailVo.getDescription());
        binding.tvTitle.setText(sceneDetailVo.getTitle());
    }

    /**
     * 判断是否存在未编辑的子卡片项
     */
    public final boolean hasUneditedItems() {
        boolean ret = false;
        for (CustomSceneInfoDto infoDto : customSceneInfos) {
            if (infoDto instanceof NoticeActionDto) {
                NoticeActionDto expect = (NoticeActionDto) infoDto;
                if (expect == null || expect.getSelectActionIndex() != 0
                        || !TextUtils.isEmpty(expect.getDefaultMessage())) {
                    continue;
                }
            } else if (infoDto instanceof PlayLocalAudioActionDto) {
                PlayLocalAudioActionDto expect = (PlayLocalAudioActionDto) infoDto;
                if (expect == null || expect.getSelectActionIndex() != 1
                        || expect.getMusicInputInfo() != null) {
                    continue;
                }
            } else {
                continue;
            }
            ret = true;
        }
        return ret;
    }

    /**
     * Starts from the loaded scene's status, or "off" when nothing is loaded. If closeAutoExeType
     * is 1 and the info JSON parses with a positive deadline, the result becomes "on" once the
     * current time has reached the deadline and "off" before that. For example, a deadline one
     * hour in the past yields "on" whatever the stored status says.
     */
    public final String getAutoExeStatus() {
        int closeAutoExeType = sceneDetailViewModel.getSceneDetailLiveData().getValue() != null
                ? sceneDetailViewModel.getSceneDetailLiveData().getValue().getCloseAutoExeType() : 0;
        String closeAutoExeInfo = sceneDetailViewModel.getSceneDetailLiveData().getValue() != null
                ? sceneDetailViewModel.getSceneDetailLiveData().getValue().getCloseAutoExeInfo() : "";
        String status = sceneDetailViewModel.getSceneDetailLiveData().getValue() != null
                ? sceneDetailViewModel.getSceneDetailLiveData().getValue().getStatus() : "off";
        if (closeAutoExeType == 1 && !TextUtils.isEmpty(closeAutoExeInfo)) {
            CloseAutoExeInfo closeAutoExeInfo2 = GsonUtil.fromJson5(closeAutoExeInfo,
                    CloseAutoExeInfo.class);
            if (closeAutoExeInfo2 != null) {
                long deadLine = closeAutoExeInfo2.getCloseAutoExeDeadLine();
                if (deadLine > 0) {
                    status = System.currentTimeMillis() >= deadLine ? "on" : "off";
                }
            }
        }
        return status;
    }

    /**
     * Disabled actions are skipped; the first enabled action whose capability type is "push"
     * returns true. With no loaded scene the answer is false.
     */
    private boolean hasPushAction() {
        SceneDetailVO sceneDetailVO = sceneDetailViewModel.getSceneDetailLiveData().getValue();
        if (sceneDetailVO != null) {
            List<ActionVO<ActionCapability>> actionList = sceneDetailVO.getActionList();
            for (int i = 0; i < actionList.size(); i++) {
                ActionVO actionVO = actionList.get(i);
                if (!actionVO.isEnable()) {
                    continue;
                }
                String capabilityType = actionVO.getActionCapability().getCapabilityType();
                if ("push".equals(capabilityType)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 将充电场景卡片的数据都设置到vo上并保存场景
     *
     * @param fromContinue true表示保存成功后返回上一页
     */
    private void submitScene(boolean fromContinue) {
        // Without a network it only shows a toast. returnAfterSave is recorded before the
        // unedited-item check, so a blocked attempt still leaves the flag set for the next save.
        if (SysUtil.isNetworkAvailableNow()) {
            returnAfterSave = fromContinue;
            // Unfinished items block submission with an information dialog. The loading state is
            // never shown on this path, so nothing has to be reset.
            if (hasUneditedItems()) {
                DialogUtil.createTextDialog(mContext, null,
                        mContext.getString(R.string.scene_contains_un_edit_item_tips),
                        mContext.getString(R.string.known));
            } else {
                showLoading();
                // Discover mode builds a new vo and hands it, together with the button, to
                // addSceneManager. Edit mode rewrites the loaded scene and saves it through the
                // view model; its status comes back via onEditSceneStatus.
                if (fromDiscover) {
                    fillDiscoverSceneVo();
                    addSceneManager.addVoToMyScene(
                            TemplateSceneDetailActivity.this, null, binding.addSceneBtn, sceneDetailVo, operationWi);
                } else {
                    // All three lists are cleared before being refilled, so the saved scene holds
                    // only what the mapper builds from the current cards and no earlier entries.
                    // If no scene detail is loaded, the save is still requested without that
                    // rewrite.
                    if (sceneDetailViewModel.getSceneDetailLiveData().getValue() != null) {
                        sceneDetailViewModel.getSceneDetailLiveData().getValue()
                                .getActionList().clear();
                        sceneDetailViewModel.getSceneDetailLiveData().getValue()
                                .getTriggerList().clear();
                        sceneDetailViewModel.getSceneDetailLiveData().getValue()
                                .getGlobalConditionList().clear();
                        sceneDetailViewModel.getSceneDetailLiveData().getValue()
                                .getActionList().addAll(DiscoverSceneDetailMapper.buildVolumeActions(
                                        customSceneInfos, sceneDetailDto));
                        sceneDetailViewModel.getSceneDetailLiveData().getValue()
                                .getTriggerList().addAll(DiscoverSceneDetailMapper.buildTimeTriggers(
                                        customSceneInfos));
                        sceneDetailViewModel.getSceneDetailLiveData().getValue()
                                .getGlobalConditionList()
                                .addAll(DiscoverSceneDetailMapper.buildRingModeConditions(
                                        customSceneInfos, sceneDetailDto));
                    }
                    sceneDetailViewModel.saveSceneAsync();
                }
            }

        } else {
            ToastUtil.showToast(R.string.msg_no_network_connection);
        }
    }

    /**
     * Copies the title, description and image from discoverDetailVo, plus the executor id, into
     * sceneDetailVo. The template id is the first content part's contentId when that is non-empty;
     * otherwise the detail's own contentId. For example, a first part with contentId "t1" gives
     * templateId "t1", and a first part with an empty id falls back to the detail's id.
     */
    public final void fillDiscoverSceneVo() {
        if (sceneDetailVo == null) {
            sceneDetailVo = new DiscoverSceneDetailVo();
        }
        sceneDetailVo.setDesc(discoverDetailVo.getDescription());
        sceneDetailVo.setExecutorId(SceneUtil.getExecutorId());
        sceneDetailVo.setSceneId(discoverDetailVo.getContentId());
        sceneDetailVo.setTitle(discoverDetailVo.getTitle());
        sceneDetailVo.setImageUrl(discoverDetailVo.getBackgroundPic());
        DiscoverDetailPartContentBo contentBo = null;
        if (discoverDetailVo != null && ListUtil.isNotEmpty(
                discoverDetailVo.getContentPartDtoList())) {
            contentBo = discoverDetailVo.getContentPartDtoList().get(0);
        }
        String templateId = contentBo != null && !TextUtils.isEmpty(contentBo.getContentId())
                ? contentBo.getContentId() : discoverDetailVo.getContentId();
        sceneDetailVo.setTemplateId(templateId);
        sceneDetailVo.setCustomSceneType(customSceneType);
        sceneDetailVo.setActionList(
                DiscoverSceneDetailMapper.buildVolumeActions(customSceneInfos, sceneDetailDto));
        sceneDetailVo.setTriggerList(
                DiscoverSceneDetailMapper.buildTimeTriggers(customSceneInfos));
        sceneDetailVo.setGlobalConditionList(
                DiscoverSceneDetailMapper.buildRingModeConditions(customSceneInfos, sceneDetailDto));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Only called via onLoginFinished, which has already checked that the dialog exists and is
     * showing.
     */
    public final void dismissLoadingDialog() {
        loadingDialog.dismiss();
    }

    /**
     * Checks run in order: network, then a login already in progress, then the login state, then
     * submission. Every return path calls onClickEventExit to pair with the enter call above.
     */
    public final void onAddSceneClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (!SysUtil.isNetworkAvailableNow()) {
            ToastUtil.showToast(this, R.string.network_error);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // A tap during login creates the loading dialog on first need, or reshows it, and submits
        // nothing.
        if (isLoggingIn) {
            if (loadingDialog == null) {
                loadingDialog = DialogUtil.createLoadingDialogBottomWithText(TemplateSceneDetailActivity.this,
                        R.string.partner_auth_loading);
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
            } else {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (!LoginManager.getInstance().isLogin2()) {
            isLoggingIn = true;
            // The login outcome arrives through loginListener, which only clears state, so this
            // tap ends here.
            LoginManager.loginWithListener(this, loginListener);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (fromDiscover) {
            submitScene(false);
        } else {
            submitScene(false);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Uses the first content part with non-empty custom items and stops at it; its scene name
     * replaces the header title set by bindHeader. If no part qualifies, customSceneInfos keeps
     * its previous value. An unsupported custom scene type, judged from the detail's own type,
     * hides the content, shows the update prompt and skips the card setup.
     */
    public final void onDiscoverDetailChanged(DiscoverDetailVo vo) {
        bindHeader(vo);
        if (fromDiscover) {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("eventTag", "050000316");
            map.put("eventDesc", "SceneTemplatePageExpose");
            map.put("templateId", vo.getContentId());
            map.put("wi", vo.getWi());
            HAUtil.reportEvent880010100(map);
        }
        LogUtil.logInfo(TAG, "Scene Detail change...");
        for (DiscoverDetailPartContentBo partContentBo : vo.getContentPartDtoList()) {
            if (!ListUtil.isNotEmpty(partContentBo.getCustomSceneInfo())) {
                continue;
            }
            sceneDetailDto = partContentBo.getSceneInfo();
            if (sceneDetailDto != null) {
                binding.headerTitle.setText(sceneDetailDto.getName());
                binding.tvTitle.setText(sceneDetailDto.getName());
            }
            customSceneInfos = partContentBo.getCustomSceneInfo();
            customSceneType = partContentBo.getCustomSceneType();
            break;
        }
        discoverDetailVo = vo;
        if (!SceneServer.sceneAbilityService.isSupportedCustomTemplateScene(vo.getCustomSceneType())) {
            binding.HwColumnFrameLayout.setVisibility(View.GONE);
            binding.titleViewInit.setVisibility(View.GONE);
            binding.unSupported.setVisibility(View.VISIBLE);
            binding.unSupported.findViewById(R.id.check_update_btn).setOnClickListener(this);
            return;
        }
        binding.rvBannerDetail.setSceneData(customSceneInfos, customSceneType);
        // Any card edit marks the page as changed. In edit mode it also re-enables the save button
        // that was disabled below.
        binding.rvBannerDetail.setDataChangeListener(
                new TemplateSceneDetailLayout.onDataChangeListener() {
                    @Override
                    public void onDataChanged() {
                        hasChanges = true;
                        if (!fromDiscover) {
                            binding.addSceneBtn.setEnabled(true);
                        }
                    }
                });

        binding.addSceneBtn.setVisibility(View.VISIBLE);
        // In edit mode the button starts disabled and is enabled only by a card edit or a changed
        // settings result.
        binding.addSceneBtn.setText(getString(fromDiscover ? R.string.add_scene : R.string.save));
        if (!fromDiscover) {
            binding.addSceneBtn.setEnabled(false);
        }
    }

    @Override
    public int getResId() {
        return R.layout.activity_template_scene_detail;
    }

    /**
     * State 1 shows the content; 2 and 3 show the load-failure and content-not-exist views over
     * hidden content. Any state other than 0 hides the progress bar, so an unknown value such as 4
     * hides it without changing any other view.
     */
    public final void onPageStateChanged(Integer pageState) {
        switch (pageState) {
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
                DiscoverBannerDetailNewActivity.showLoadFail(binding.viewstubException, this);
                binding.rootContent.setVisibility(View.GONE);
                break;
            case 3:
                if (binding.viewstubException.getVisibility() != View.VISIBLE) {
                    binding.viewstubException.setVisibility(View.VISIBLE);
                }
                DiscoverBannerDetailNewActivity.showContentNotExist(binding.viewstubException, this);
                binding.rootContent.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        if (pageState != 0) {
            binding.progressBarContent.setVisibility(View.GONE);
        }
    }

    /**
     * The noData value is ignored: each finished request clears hasChanges and restores the
     * button.
     */
    public final void onRequestFinished(Boolean noData) {
        hasChanges = false;
        hideLoading();
    }

    /**
     * Only edit mode reads "scene_id", falling back to operationSceneId. A missing required id
     * shows the error view and returns before any view model is created. Discover mode loads by
     * content id and home; edit mode starts three loads keyed by sceneId.
     */
    @Override
    public void initData() {
        if (!fromDiscover) {
            sceneId = IntentHelper.getStringSafe(getIntent(), "scene_id");
            if (TextUtils.isEmpty(sceneId)) {
                sceneId = operationSceneId;
            }
        }
        if (fromDiscover && TextUtils.isEmpty(operationSceneId)) {
            showErrorView3();
            return;
        }
        if (!fromDiscover && TextUtils.isEmpty(sceneId)) {
            showErrorView3();
            return;
        }
        sourceChannel = SourceUtil.getSource();
        discoverViewModel = new ViewModelProvider(TemplateSceneDetailActivity.this).get(
                DiscoverSceneDetailViewModel.class);
        sceneDetailViewModel = new ViewModelProvider(TemplateSceneDetailActivity.this).get(
                SceneDetailViewModel.class);
        addSceneManager = new AddSceneNewManager(this);
        shareViewModel = new ViewModelProvider(this)
                .get(ShareSceneDetailViewModel.class);
        String homeId = WallpaperConfig.getCurrentHomeId();
        if (fromDiscover) {
            discoverViewModel.setSceneAndHome(operationSceneId, homeId);
            discoverViewModel.loadSceneDetail(TemplateSceneDetailActivity.this);
        } else { //入口页面跳转
            discoverViewModel.loadSceneDetailByIds(TemplateSceneDetailActivity.this, sceneId, homeId);
            sceneDetailViewModel.querySceneDetailAsync(sceneId);
            shareViewModel.querySceneDetailAsync(sceneId);
        }
        observeViewModels();
    }

    /**
     * In discover mode the more buttons are hidden, so both share buttons align to the parent's
     * end; otherwise they sit just before their more button. Both header variants, collapsed and
     * initial, are handled the same way.
     */
    @Override
    public void initView() {
        RelativeLayout.LayoutParams shareDiscoverParams = (RelativeLayout.LayoutParams) binding.shareDiscoverScene.getLayoutParams();
        if (fromDiscover) {
            shareDiscoverParams.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
        } else {
            shareDiscoverParams.addRule(RelativeLayout.START_OF, R.id.more);
        }
        binding.shareDiscoverScene.setLayoutParams(shareDiscoverParams);

        RelativeLayout.LayoutParams shareDiscoverParamsInit = (RelativeLayout.LayoutParams) binding.shareDiscoverSceneInit.getLayoutParams();
        if (fromDiscover) {
            shareDiscoverParamsInit.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
        } else {
            shareDiscoverParamsInit.addRule(RelativeLayout.START_OF, R.id.more_init);
        }
        binding.shareDiscoverSceneInit.setLayoutParams(shareDiscoverParamsInit);

        binding.more.setVisibility(fromDiscover ? View.GONE : View.VISIBLE);
        binding.moreInit.setVisibility(fromDiscover ? View.GONE : View.VISIBLE);

        setFullWidth(R.id.HwColumnFrameLayout);
        // Back arrows are turned 180 degrees in right-to-left layouts.
        if (SysUtil.isRtl()) {
            binding.back.setRotation(180);
            binding.backInit.setRotation(180);
        }
        binding.back.setOnClickListener(this);
        binding.backInit.setOnClickListener(this);
        binding.shareDiscoverScene.setOnClickListener(this);
        binding.shareDiscoverSceneInit.setOnClickListener(this);
        binding.more.setOnClickListener(this);
        binding.moreInit.setOnClickListener(this);
        binding.scrollView.setOnScrollChangeListener(
                (View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));

        setupAddSceneButton();
        binding.unSupported.findViewById(R.id.check_update_btn);
        CommonBottomMarginUtil.applyBottomMargin(TemplateSceneDetailActivity.this, binding.unSupported);
    }

    /**
     * Returns true when no source channel is set; only a channel starting with "wdry" returns
     * false.
     */
    @Override
    public boolean isSupportBackToMainPage() {
        return TextUtils.isEmpty(sourceChannel) || !sourceChannel.startsWith("wdry");
    }

    /**
     * Run on the thread pool after a delete; subSceneId may be null when no sub-scene was known.
     */
    public final void executeSceneAction(String subSceneId) {
        SceneAbilityProxy.getInstance(mContext).notifySceneChange(sceneId, subSceneId, mContext);
    }

    /**
     * Codes "500021" and "500023" show a toast and leave for the home tab. A numeric code above
     * 510000 is only logged, because onDiscoverError shows it. Anything else, including "0" and
     * non-numeric text (parsed as 0), notifies a change with the first sub-scene id and finishes
     * with type 2. For example, "510001" is only logged, while "abc" takes the finishing path.
     */
    public final void onDeleteSceneStatus(String status) {
        LogUtil.logInfo(TAG, "deleteScene status = " + status);
        if (status.equals("500021")
                || status.equals("500023")) {
            ToastUtil.showToast(this, ErrorUtil.getSceneErrorResId(status, "scene"));
            SceneUtil.navigateToHomeTab(this, 0, "discovery_scene_detail");
        } else if (SysUtil.parseIntOrDefault(status, 0) > 510000) {
            LogUtil.logInfo(TAG, "deal with over auto code below");
        } else {
            //以第一个子场景的ID为准
            String subSceneId = null;
            if (sceneDetailDto != null) {
                List<SubSceneBO> subSceneBOList = sceneDetailDto.getSubSceneList();
                if (subSceneBOList != null && !subSceneBOList.isEmpty()) {
                    SubSceneBO subSceneBO = subSceneBOList.get(0);
                    if (subSceneBO != null) {
                        subSceneId = subSceneBO.getSubSceneId();
                    }
                }
            }
            String finalSubSceneId = subSceneId;
            ThreadPoolManager.getInstance().execute(() -> executeSceneAction(finalSubSceneId));
            Intent intent = new Intent();
            intent.putExtra("error_code", status);
            intent.putExtra("type", 2);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Observed on the delete response; only codes above 510000 produce a toast.
     */
    public final void onDiscoverError(ResponseEntity response) {
        if (SysUtil.parseIntOrDefault(response.getErrorCode(), 0) > 510000) {
            ToastUtil.showToast(TemplateSceneDetailActivity.this, response.getErrorDesc());
        }
    }

    /**
     * Once the edited scene loads, its own name replaces the template title in both headers.
     */
    public final void onSceneDetailChanged(SceneDetailVO scene) {
        if (scene != null) {
            binding.headerTitle.setText(scene.getSceneName());
            binding.tvTitle.setText(scene.getSceneName());
        }
    }

    /**
     * Run on the thread pool after a successful save. It uses the view model's scene id and the
     * loaded detail's sub-scene id, not the sceneId field.
     */
    public final void updateSceneAsync() {
        String sceneId = sceneDetailViewModel.getSceneId();
        String subSceneId = sceneDetailViewModel.getSceneDetailLiveData().getValue().getSubSceneId();
        SceneAbilityProxy.getInstance(mContext).notifySceneChange(sceneId, subSceneId, mContext);
    }

    /**
     * Loading is hidden first, so the button comes back on every outcome, including a null status.
     * Only "0" counts as success: changes are cleared, the button is disabled and listeners are
     * notified. The page then either finishes with type 1 and the push-action flag, or stays open
     * with a toast.
     */
    public final void onEditSceneStatus(String status) {
        hideLoading();
        if (status == null) {
            LogUtil.logInfo(TAG, "null request status");
            return;
        }
        LogUtil.logInfo(TAG, "edit scene status =" + " " + status);
        if (status.equals("500021")
                || status.equals("500023")) {
            ToastUtil.showToast(this, ErrorUtil.getSceneErrorResId(status, "scene"));
            SceneUtil.navigateToHomeTab(this, 0, "");
        } else if (SysUtil.parseIntOrDefault(status, 0) > 510000) {
            LogUtil.logInfo(TAG, "deal with over auto code below");
        } else if (!status.equals("0")) {
            ToastUtil.showToast(this, ErrorUtil.getSceneErrorResId(status, "scene"));
        } else {
            hasChanges = false;
            ThreadPoolManager.getInstance().execute(() -> updateSceneAsync());
            binding.addSceneBtn.setEnabled(false);
            if (returnAfterSave) {
                returnAfterSave = false;
                Intent intent = new Intent();
                intent.putExtra("error_code", status);
                intent.putExtra("type", 1);
                intent.putExtra("have_enabled_push_action", hasPushAction());
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                ToastUtil.showToast(mContext, R.string.saved_modify);
            }
        }
    }

    /**
     * Observed on the save response; only codes above 510000 produce a toast.
     */
    public final void onSceneError(ResponseEntity response) {
        if (SysUtil.parseIntOrDefault(response.getErrorCode(), 0) > 510000) {
            ToastUtil.showToast(TemplateSceneDetailActivity.this, response.getErrorDesc());
        }
    }

    /**
     * Position 0 opens scene settings. When no detail is loaded, the defaults sent are shortcut
     * "0" and execStatusSwitch "1". The result returns via activityResultLauncher.
     */
    public final void onMoreMenuItemClick(View view, int pos) {
        switch (pos) {
            case 0: {
                HAUtil.reportViewClickWithName("010001803", null, "menuSetting");
                Intent settingsIntent = new Intent(TemplateSceneDetailActivity.this,
                        SettingSceneTopActivity.class);
                settingsIntent.putExtra("sceneId", sceneId);
                settingsIntent.putExtra("shortcut", sceneDetailViewModel.getSceneDetailLiveData().getValue() != null
                        ? sceneDetailViewModel.getSceneDetailLiveData().getValue().getShortcut() : "0");
                settingsIntent.putExtra("isSupportAuto", true);
                settingsIntent.putExtra("execStatusSwitch", sceneDetailViewModel.getSceneDetailLiveData().getValue() != null
                        ? sceneDetailViewModel.getSceneDetailLiveData().getValue().getExecStatusSwitch() : "1");
                settingsIntent.putExtra("autoStatusSwitch", getAutoExeStatus());
                settingsIntent.putExtra("isManualScene", false);
                activityResultLauncher.launch(settingsIntent);
                break;
            }
            case 1: {
                // If the scene service needs an update, a forced-update dialog is shown and
                // neither the click report nor the delete confirmation happens.
                if (SceneDownloadManager.getInstance(this).needsSceneServiceUpdate()) {
                    CustomDialog dialog = BusinessDialogUtil.showSceneNotSupportDialog(TemplateSceneDetailActivity.this,
                            getString(R.string.scene_service_force_update), true, true, null);
                    if (dialog != null) {
                        dialog.show();
                    }
                    return;
                }
                HAUtil.reportViewClickWithName("010001804", null, "menuDelete");
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("eventTag", "020000514");
                map.put("eventDesc", "deleteScene");
                map.put("operName", "delete");
                map.put("sceneId", sceneId);
                HAUtil.reportEvent880012103(map);
                DialogUtil.createConfirmDialog(TemplateSceneDetailActivity.this,
                        deleteConfirmListener, null, getString(R.string.delete_scene_title),
                        getString(R.string.cancel), getString(R.string.delete));
                break;
            }
            default: {
                LogUtil.logWarn(TAG, "showPopUpWindow: default index#" + pos);
                break;
            }
        }
    }

    /**
     * Offline, nothing is deleted: the page finishes with error_code "-1" and type 2.
     */
    public final void onDeleteConfirmed() {
        LogUtil.logInfo(TAG, "onConfirm: delete");
        if (SysUtil.isNetworkAvailableNow()) {
            sceneDetailViewModel.deleteSceneAsync();
        } else {
            LogUtil.logWarn(TAG, "onConfirm: network is not available");
            Intent intent = new Intent();
            intent.putExtra("error_code", "-1");
            intent.putExtra("type", 2);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Only edit mode passes true, so a successful save finishes the page; in discover mode the
     * page stays open after the add.
     */
    public final void onSaveConfirmed() {
        if (fromDiscover) {
            submitScene(false);
        } else {
            submitScene(true);
        }
    }

    /**
     * Discover mode leaves through goBackMaybeToMainPage; edit mode returns type 1 with an empty
     * error code.
     */
    public final void onDiscardConfirmed() {
        if (fromDiscover) {
            goBackMaybeToMainPage();
            finish();
        } else {
            Intent goback = new Intent();
            goback.putExtra("error_code", "");
            goback.putExtra("type", 1);
            setResult(Activity.RESULT_OK, goback);
            finish();
        }
    }

    /**
     * Ignores cancelled or null results. It applies the flags only when isDataChanged is true and
     * a scene detail is loaded; missing extras read as false. Flags are stored as "1"/"0" and
     * "on"/"off". Turning auto status on also replaces closeAutoExeInfo with the JSON of a fresh
     * CloseAutoExeInfo. Marking hasChanges makes back prompt for saving.
     */
    public final void onSettingsResult(ActivityResult result) {
        LogUtil.logInfo(TAG, "onActivityResult: scene settings");
        if (result == null || result.getResultCode() != Activity.RESULT_OK) {
            LogUtil.logInfo(TAG, "onActivityResult: result is null or not ok, ");
            return;
        }
        Intent data = result.getData();
        boolean addShortcutFlag = IntentHelper.getBooleanSafe(data, "shortcut", false);
        boolean sceneEn = IntentHelper.getBooleanSafe(data, "execStatusSwitch", false);
        boolean isAutoStatusSwitch = IntentHelper.getBooleanSafe(data, "autoStatusSwitch", false);
        boolean isDataChanged = IntentHelper.getBooleanSafe(data, "isDataChanged", false);
        if (isDataChanged && sceneDetailViewModel.getSceneDetailLiveData().getValue() != null) {
            hasChanges = true;
            binding.addSceneBtn.setEnabled(true);
            sceneDetailViewModel.getSceneDetailLiveData().getValue().setShortcut(addShortcutFlag ? "1" : "0");
            sceneDetailViewModel.getSceneDetailLiveData().getValue().setExecStatusSwitch(sceneEn ? "1" : "0");
            sceneDetailViewModel.getSceneDetailLiveData().getValue().setStatus(isAutoStatusSwitch ? "on" : "off");
            if (isAutoStatusSwitch) {
                sceneDetailViewModel.getSceneDetailLiveData().getValue().setCloseAutoExeInfo(
                        GsonUtil.toJson5(new CloseAutoExeInfo()));
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v.getId() == R.id.more || v.getId() == R.id.more_init) {
            showMoreMenu(v);
        } else if (v.getId() == R.id.share_discover_scene
                || v.getId() == R.id.share_discover_scene_init) {
            shareScene(discoverViewModel.getSceneDetail().getValue());
        } else if (v.getId() == R.id.back || v.getId() == R.id.back_init) {
            // With unsaved changes the save-or-discard dialog takes over; otherwise the page
            // leaves at once.
            if (hasChanges) {
                goBack();
            } else {
                goBackMaybeToMainPage();
                // When opened from "battery", the template list page is started again in a new
                // task with the operation extras passed along, and then this page finishes.
                if (!TextUtils.isEmpty(operationSceneFrom)
                        && TextUtils.equals(operationSceneFrom, "battery")) {
                    Intent intent = new Intent(TemplateSceneDetailActivity.this,
                            FloorTemplateMoreActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("floor_template_more_title", floorTemplateMoreTitle);
                    intent.putExtra("floor_template_type", floorTemplateType);
                    intent.putExtra("floor_id", floorId);
                    intent.putExtra("operation_id", operationId);
                    intent.putExtra("wi", wi);
                    intent.putExtra("code", code);
                    intent.putExtra("from", operationSceneFrom);
                    IntentHelper.startActivitySafe(mContext, intent, TAG);
                }
                finish();
            }
        } else if (v.getId() == R.id.check_update_btn) {
            Intent intent = new Intent(this, AppCheckUpdateActivity.class);
            IntentHelper.startActivitySafe(this, intent, TAG);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }


    /**
     * A back key with unsaved edits is consumed (returns true) and opens the save dialog; every
     * other key takes the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK && hasChanges) {
            //如果已有编辑，则弹窗提醒用户保存
            goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Reports the time since the latest resume. lastResumeTime is never reset, so each pause
     * measures from the most recent resume. For example, resuming at 10,000 ms and pausing at
     * 13,500 ms reports 3,500.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (lastResumeTime > 0) {
            long time = System.currentTimeMillis() - lastResumeTime;
            LinkedHashMap map = new LinkedHashMap<>();
            map.put("eventTag", "050000306");
            map.put("eventDesc", "TemplateSceneDetailExpose");
            map.put("sceneId", StringUtil.isNullOrEmpty(sceneId) ? "" : sceneId);
            map.put("sceneName", discoverDetailVo != null ? discoverDetailVo.getTitle() : "");
            map.put("pageName", TemplateSceneDetailActivity.class.getSimpleName());
            map.put("exposeTime", time);
            HAUtil.reportEvent880010100(map);
            OperationReportData operationReportData = new OperationReportData();
            operationReportData.stayTime = time;
            operationReportData.wi = wi;
            LogUtil.logDebug(TAG, "reportCardExposure currentWi:" + wi);
            OperationServerUtils.reportExposure(operationReportData);
        }
        // The card layout is paused on every pause, whether or not an exposure was reported.
        binding.rvBannerDetail.onPause();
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
        // Recomputed on every resume so fold and multi-window changes made while paused take
        // effect.
        updateColumnLayout();
        lastResumeTime = System.currentTimeMillis();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Tablets, and folded-ratio screens outside multi-window, get column type 0; every other case
     * gets 3.
     */
    public final void updateColumnLayout() {
        if (SysUtil.isTablet(this) || (SysUtil.isFoldedRatio(this)
                && !isInMultiWindowMode())) {
            binding.HwColumnFrameLayout.setColumnType(0);
        } else {
            binding.HwColumnFrameLayout.setColumnType(3);
        }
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

    @Override
    public void setContentView() {
        super.setContentView();
        // The binding's content view replaces the one set by super. Setting the lifecycle owner
        // lets LiveData bound in the layout update while the page is active.
        binding = DataBindingUtil.setContentView(this, getResId());
        binding.setLifecycleOwner(this);
    }
}
