/*
 * Binds one manual scene card in a list. The SceneBean carried by ItemViewData fills the data
 * binding, condition and action icons, dividers, the execute/stop button and the click handlers,
 * driven by the SceneCommonParam that comes in through getCommonParams(). A tap opens the scene
 * detail, starts or stops the scene, or, for a batch-set scene under the mask, opens the batch
 * dialog. A long press opens a menu with rename and delete. Running state is read from
 * SceneExecuteStateManager on each bind and on each execute tap, and scene execute, stop and
 * delete calls are posted to ThreadPoolManager. ItemViewData supplies the identity, change and
 * copy rules the adapter uses when comparing item lists.
 */
package com.hihonor.magichome.scene.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.hihonor.crowdtestsdk.feeling.utils.DoubleClickUtil;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.appupdate.app.SceneDownloadManager;
import com.hihonor.magichome.databinding.SLayoutItemManualSceneInnerBinding;
import com.hihonor.magichome.devicemanager.view.DevicePopMenu;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.scene.ability.SceneAbilityProxy;
import com.hihonor.magichome.scene.iotsdk.MagicHomeDorneRoManager;
import com.hihonor.magichome.scene.model.SceneCommonParam;
import com.hihonor.magichome.scene.sceneList.SceneBean;
import com.hihonor.magichome.scene.sceneList.scenestate.ManualExecuteHelper;
import com.hihonor.magichome.scene.sceneList.scenestate.SceneExecuteStateManager;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.ConfirmListener;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SceneUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.TouchFeedbackUtil;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.SimpleLItemData;

import java.util.LinkedHashMap;
import java.util.Objects;

/**
 * 手动场景卡片
 *
 */
@LVHImpl(layoutIdStr = "s_layout_item_manual_scene_inner")
public class ManualSceneCardVH extends LVH<ManualSceneCardVH.ItemViewData> {
    private static final String TAG = "ManualSceneCardVH";
    /**
     * Every view of the card is reached through this binding, which bind and bindSceneDetails
     * update each time the holder is reused.
     */
    public final SLayoutItemManualSceneInnerBinding binding;

    public ManualSceneCardVH(@NonNull View itemView) {
        super(itemView);
        // The view must come from the data-binding layout named in @LVHImpl, as the generated
        // creator inflates it.
        binding = DataBindingUtil.bind(itemView);
    }

    /**
     * Shows a confirm dialog with cancel and delete buttons. Confirming first tells the fragment
     * listener to delete the scene, then asks SceneAbilityProxy to delete it on a pool thread. If
     * there is no fragment listener, confirming does nothing, and the backend delete is skipped as
     * well.
     */
    private void showDeleteDialog(String sceneId, String subSceneId, boolean boutiqueScene) {
        DialogUtil.createConfirmDialogWithStyle(getContext(), new ConfirmListener() {
            @Override
            public void onConfirm() {
                if (getSceneCommonParam().getFragmentListener() != null) {
                    getSceneCommonParam().getFragmentListener().deleteScene(sceneId, boutiqueScene);
                    // The backend delete is posted only after the listener has been told, so the
                    // listener call never waits on it.
                    ThreadPoolManager.getInstance().execute(() -> deleteScene(sceneId, subSceneId));
                }
            }

            private void deleteScene(String sceneId, String subSceneId) {
                SceneAbilityProxy.getInstance(getContext()).deleteScene(sceneId, subSceneId, getContext());
            }
        }, null, getContext().getString(R.string.scene_delete_scene),
                getContext().getString(R.string.cancel),
                getContext().getString(R.string.delete), true);
    }

    /**
     * Returns the shared params only when they are a SceneCommonParam, otherwise null. When it
     * returns null, bind skips the data binding, dividers, mask and long-press setup.
     */
    private SceneCommonParam getSceneCommonParam() {
        Object commonParams = getCommonParams();
        if (commonParams instanceof SceneCommonParam) {
            return (SceneCommonParam) commonParams;
        }
        return null;
    }

    /**
     * Runs on a pool thread from the execute button. It passes the fixed value 1 as the third
     * argument and routes the outcome to the manual execute listener held in sceneCommonParam.
     */
    private void executeManually(String sceneId, String subSceneId, SceneCommonParam sceneCommonParam) {
        ManualExecuteHelper.getInstance(getContext())
                .manualExecute(sceneId, subSceneId, 1, sceneCommonParam.getManualExecuteListener());
    }

    /**
     * Stops the scene in the home returned by WallpaperConfig.getCurrentHomeId(). The execute
     * button calls it on a pool thread, passing the execution log id from SceneExecuteStateManager
     * as subSceneId, and the outcome goes to the stop listener.
     */
    public final void stopScene(String sceneId, String subSceneId, SceneCommonParam sceneCommonParam) {
        SceneAbilityProxy.getInstance(getContext()).stopExecuteScene(WallpaperConfig.getCurrentHomeId(),
                sceneId, subSceneId, getContext(), sceneCommonParam.getStopAbilityListener());
    }

    /**
     * Only forwards the id, the current name and the boutique flag to the fragment listener. The
     * holder changes no view itself.
     */
    public final void renameScene(String sceneId, String sceneName, boolean isBoutqueScene) {
        if (getSceneCommonParam().getFragmentListener() != null) {
            getSceneCommonParam().getFragmentListener().onSceneRename(sceneId, sceneName, isBoutqueScene);
        }
    }

    /**
     * Switches the execute button to the stop icon and its accessibility text. It is used while
     * the scene is running, or right after a start tap when the network is up.
     */
    private void showStopState() {
        binding.sceneExecuteIcon.setImageResource(R.drawable.scene_stop_icon);
        binding.sceneExecuteLayout.setContentDescription(getContext().getString(R.string.scene_stop_run));
    }

    /**
     * Switches the execute button back to the execute icon and its accessibility text, for scenes
     * not currently running.
     */
    private void showExecuteState() {
        binding.sceneExecuteIcon.setImageResource(R.drawable.scene_execute_icon);
        binding.sceneExecuteLayout.setContentDescription(getContext().getString(R.string.execute_scene_content_description));
    }

    private void showItemMenu(View v, String sceneName, String sceneId, String subSceneId,
        boolean boutiqueScene, boolean isBatchSet) {
        // The menu is anchored to the long-pressed view. Its last argument is 16 for batch-set
        // scenes and 24 otherwise, and the listener reacts only to action types 8 and 16.
        DevicePopMenu devicePopMenu = new DevicePopMenu(getContext(), 0);
        devicePopMenu.setFromTag("fromTagScene");
        devicePopMenu.show(v, new DevicePopMenu.OptionListener() {
            @Override
            public void onOptionSelected(int actionType, Object extObj) {
                switch (actionType) {
                    // rename
                    case 8:
                        // The rename event is reported with the scene id before the rename request
                        // is forwarded. Rename has no version checks.
                        LinkedHashMap<String, String> reNameSceneReportMap = new LinkedHashMap<>();
                        reNameSceneReportMap.put("eventTag", "020000509");
                        reNameSceneReportMap.put("eventDesc", "reNameScene");
                        reNameSceneReportMap.put("operName", "reName");
                        reNameSceneReportMap.put("sceneId", sceneId);
                        HAUtil.reportEvent880012103(reNameSceneReportMap);

                        renameScene(sceneId, sceneName, boutiqueScene);
                        break;
                    // delete
                    case 16:
                        // Delete stops early in two cases. A boutique scene on an unsupported IoT
                        // version gets the force-update dialog. A non-boutique scene whose scene
                        // service needs an update gets the not-supported dialog. Neither case
                        // reaches the confirm dialog or the report.
                        if (boutiqueScene && !MagicHomeDorneRoManager.getInstance()
                                .isIotVersionSupported(getContext())) {
                            BusinessDialogUtil.showDorneRoForceUpdateDialog(getContext());
                            return;
                        }
                        // 检测场景服务版本
                        if (!boutiqueScene && SceneDownloadManager.getInstance(getContext())
                                .needsSceneServiceUpdate()) {
                            String message = getContext().getString(R.string.scene_service_force_update);
                            CustomDialog mStateErrorDialog = BusinessDialogUtil.showSceneNotSupportDialog(
                                    getContext(), message, true, true, null);
                            if (mStateErrorDialog != null) {
                                mStateErrorDialog.show();
                            }
                            return;
                        }
                        // The delete event is reported only after both checks pass, with the user
                        // id added when account info is available, and then the confirm dialog is
                        // shown.
                        LinkedHashMap<String, String> sceneDeleteReportMap = new LinkedHashMap<>();
                        sceneDeleteReportMap.put("eventTag", "020000510");
                        sceneDeleteReportMap.put("eventDesc", "deleteScene");
                        sceneDeleteReportMap.put("operName", "delete");
                        sceneDeleteReportMap.put("sceneId", sceneId);
                        sceneDeleteReportMap.put("sceneName", sceneName);
                        HonorAccountInfo accountInfo = LoginManager.getInstance().getAccountInfo6();
                        if (accountInfo != null) {
                            sceneDeleteReportMap.put("userId", accountInfo.getUserId());
                        }
                        HAUtil.reportEvent880012103(sceneDeleteReportMap);
                        showDeleteDialog(sceneId, subSceneId, boutiqueScene);
                        break;
                    default:
                        break;
                }
            }
        }, null, isBatchSet ? 16 : 24);
    }

    @Override
    public void bind(@NonNull ItemViewData itemViewData) {
        super.bind(itemViewData);
        // The layout position is read once and used for the divider choice and the log line.
        final int position = getLayoutPosition();
        SceneBean manualSceneKeyEntity = itemViewData.mSceneBean;
        final SceneCommonParam commonParam = getSceneCommonParam();
        if (manualSceneKeyEntity != null && commonParam != null) {
            binding.setManualBean(manualSceneKeyEntity);
            // Applies the bound bean to the views right away rather than on the next frame, before
            // the icons and listeners below are set.
            binding.executePendingBindings();
            bindSceneDetails(manualSceneKeyEntity, commonParam);
            // Example: with span count 3, the item at position 2 hides the inner divider and shows
            // the bottom one unless isVisible() is true. Every other position shows only the inner
            // divider.
            if (position == commonParam.getSpanCount() - 1) {
                binding.viewDividedBottom.setVisibility(commonParam.isVisible() ? View.GONE : View.VISIBLE);
                binding.viewDivided.setVisibility(View.GONE);
            } else {
                binding.viewDividedBottom.setVisibility(View.GONE);
                binding.viewDivided.setVisibility(View.VISIBLE);
            }

            if (SysUtil.isRtl()) {
                // Mirrors the execute icon in right-to-left layouts by rotating it 180 degrees.
                binding.sceneExecuteIcon.setRotation(180);
            }

            binding.cardItem.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            binding.cardItem.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
            // A batch-set scene outside cancelable mode is covered by the mask view, which takes
            // taps and long presses while the ripple is hidden. In every other case the mask is
            // gone and the ripple shows.
            if (manualSceneKeyEntity.isSupportBatchSet() && !commonParam.isCancelable()) {
                binding.maskViewVh.setVisibility(View.VISIBLE);
                binding.rippleView.setVisibility(View.GONE);
            } else {
                binding.maskViewVh.setVisibility(View.GONE);
                binding.rippleView.setVisibility(View.VISIBLE);
            }
            binding.rippleView.setCenterFromBottomRight(true);
            binding.maskViewVh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Fast repeat taps are dropped here, as in the card and execute handlers,
                    // through DoubleClickUtil.
                    if (DoubleClickUtil.isFastDoubleClick()) {
                        LogUtil.logInfo(TAG, "maskView fast click return");
                        return;
                    }
                    // A mask tap opens the batch dialog for this bean. The click is reported only
                    // when a fragment listener exists to handle it.
                    if (commonParam.getFragmentListener() != null) {
                        commonParam.getFragmentListener().onShowBatchDialog(manualSceneKeyEntity);
                        HAUtil.reportViewClick("050000201", null, "itemClick");
                    }
                }
            });
            // A long press on the mask opens the same menu as a long press on the card, but
            // reports a different click id.
            binding.maskViewVh.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    LogUtil.logInfo(TAG, "onLongClick item manual");
                    TouchFeedbackUtil.performLongPressFeedback(getContext(), itemView);
                    String sceneName = manualSceneKeyEntity.getSceneName();
                    String sceneId = manualSceneKeyEntity.getSceneId();
                    String subSceneId = manualSceneKeyEntity.getSubSceneId();
                    boolean isBoutiqueScene = manualSceneKeyEntity.isBoutiqueScene();
                    boolean isBatchSet = manualSceneKeyEntity.isSupportBatchSet();
                    HAUtil.reportViewClick("050000202", null, "itemLongClick");
                    showItemMenu(v, sceneName, sceneId, subSceneId, isBoutiqueScene, isBatchSet);
                    return true;
                }
            });
        }
        // Execute state is checked on every bind, so a reused holder shows stop or execute for the
        // scene it now holds, not the previous one.
        String sceneId = manualSceneKeyEntity.getSceneId();
        LogUtil.logInfo(TAG, "manualSceneHolder position " + " = " + position);
        LogUtil.logInfo(TAG, "manualSceneHolder sceneId = " + sceneId);
        if (SceneExecuteStateManager.getInstance(getContext()).isExecutingBySceneId(sceneId)) {
            LogUtil.logInfo(TAG, "manualSceneHolder id in executing set Executing");
            showStopState();
        } else {
            showExecuteState();
        }
        // Interactive setup applies only outside cancelable mode. In cancelable mode the else
        // branch disables the auto switch and hides the execute button.
        if (!commonParam.isCancelable()) {
            // The card is disabled for batch-set scenes, so its own tap and long-press handlers do
            // not fire, and the mask view takes those gestures.
            binding.cardItem.setEnabled(!manualSceneKeyEntity.isSupportBatchSet());
            binding.cardItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DoubleClickUtil.isFastDoubleClick()) {
                        LogUtil.logInfo(TAG, "itemView click fast return");
                        return;
                    }
                    // Values are read from the bean at tap time. The detail event is reported
                    // first, then the fragment listener opens the detail with the id, a true flag,
                    // the boutique and template flags and the sub business code.
                    String sceneId = manualSceneKeyEntity.getSceneId();
                    boolean isBoutiqueScene = manualSceneKeyEntity.isBoutiqueScene();
                    boolean isTemplateScene = manualSceneKeyEntity.isTemplateScene();
                    String subBusinessCode = manualSceneKeyEntity.getSubBusinessCode();
                    HAUtil.reportViewClickAlt("050000211", null, "fl_scene_detail");

                    LinkedHashMap<String, String> sceneToMineDetailReportMap = new LinkedHashMap<>();
                    sceneToMineDetailReportMap.put("eventTag", "020000529");
                    sceneToMineDetailReportMap.put("eventDesc", "gotoMineSceneDetail");
                    sceneToMineDetailReportMap.put("operName", "gotoMineSceneDetail");
                    sceneToMineDetailReportMap.put("sceneId", sceneId);
                    sceneToMineDetailReportMap.put("sceneName", manualSceneKeyEntity.getSceneName());
                    HonorAccountInfo detailAccountInfo = LoginManager.getInstance().getAccountInfo6();
                    if (detailAccountInfo != null) {
                        sceneToMineDetailReportMap.put("userId", detailAccountInfo.getUserId());
                    }
                    HAUtil.reportEvent880012103(sceneToMineDetailReportMap);
                    if (commonParam.getFragmentListener() != null && manualSceneKeyEntity != null) {
                        commonParam.getFragmentListener().onSceneDetailClick(sceneId, true, isBoutiqueScene, isTemplateScene, subBusinessCode);
                    }
                }
            });
            binding.cardItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    LogUtil.logInfo(TAG, "onLongClick item manual");
                    TouchFeedbackUtil.performLongPressFeedback(getContext(), itemView);
                    String sceneName = manualSceneKeyEntity.getSceneName();
                    String sceneId = manualSceneKeyEntity.getSceneId();
                    String subSceneId = manualSceneKeyEntity.getSubSceneId();
                    boolean isBoutiqueScene = manualSceneKeyEntity.isBoutiqueScene();
                    boolean isBatchSet = manualSceneKeyEntity.isSupportBatchSet();
                    // Same menu as the mask's long press, reported under a separate event id.
                    HAUtil.reportViewClickWithName("010001902", null, "itemLongClick");
                    showItemMenu(v, sceneName, sceneId, subSceneId, isBoutiqueScene, isBatchSet);
                    return true;
                }
            });
            binding.sceneExecuteLayout.setOnClickListener((view) -> {
                // The execute button both starts and stops the scene, depending on the running
                // state at tap time.
                LogUtil.logInfo(TAG, "sceneExecuteLayout onClick  sceneId:" + manualSceneKeyEntity.getSceneId());
                if (DoubleClickUtil.isFastDoubleClick()) {
                    LogUtil.logInfo(TAG, "sceneExecuteLayout fastClick ,return");
                    return;
                }
                boolean isBoutiqueScene = manualSceneKeyEntity.isBoutiqueScene();
                String sceneIdLocal = manualSceneKeyEntity.getSceneId();
                // If SceneUtil reports that a terminal device update is needed for this scene, the
                // tap ends before any ripple, feedback or state change.
                if (SceneUtil.checkTerminalDeviceUpdate(getContext(), sceneIdLocal)) {
                    return;
                }
                binding.rippleView.startRipple();
                TouchFeedbackUtil.performClickFeedback(getContext(), itemView);
                // Running state decides the action: a scene that is not running is started, a
                // running one is stopped. The id checked was captured at bind time from the same
                // bean.
                boolean isExecuting = SceneExecuteStateManager.getInstance(getContext()).isExecutingBySceneId(sceneId);
                if (!isExecuting) {
                    // Boutique scenes start through the fragment listener once the IoT version
                    // check passes. Other scenes need an up-to-date scene service and then run
                    // through executeManually on a pool thread.
                    if (isBoutiqueScene) {
                        boolean isSupport = MagicHomeDorneRoManager.getInstance().isIotVersionSupported(getContext());
                        if (!isSupport) {
                            BusinessDialogUtil.showDorneRoForceUpdateDialog(getContext());
                            return;
                        }
                        commonParam.getFragmentListener().onSceneExecute(sceneIdLocal,
                                manualSceneKeyEntity.getSubSceneId(), isBoutiqueScene);
                    } else {
                        // 检测场景服务版本
                        if (SceneDownloadManager.getInstance(getContext()).needsSceneServiceUpdate()) {
                            String message = getContext().getString(R.string.scene_service_force_update);
                            CustomDialog mStateErrorDialog = BusinessDialogUtil.showSceneNotSupportDialog(
                                    getContext(), message, true, true, null);
                            if (mStateErrorDialog != null) {
                                mStateErrorDialog.show();
                            }
                            return;
                        }
                        String subSceneId = manualSceneKeyEntity.getSubSceneId();
                        ThreadPoolManager.getInstance().execute(
                                () -> executeManually(sceneIdLocal, subSceneId, commonParam));
                    }
                    // The execute event is reported after either start path. A failed version
                    // check returns earlier, so nothing is reported in that case.
                    LinkedHashMap<String, String> sceneExecutetReportMap = new LinkedHashMap<>();
                    sceneExecutetReportMap.put("eventTag", "050000213");
                    sceneExecutetReportMap.put("eventDesc", "exectue");
                    sceneExecutetReportMap.put("operName", "itemClick");
                    sceneExecutetReportMap.put("sceneId", manualSceneKeyEntity.getSceneId());
                    sceneExecutetReportMap.put("sceneName", manualSceneKeyEntity.getSceneName());
                    HonorAccountInfo accountInfo = LoginManager.getInstance().getAccountInfo6();
                    if (accountInfo != null) {
                        sceneExecutetReportMap.put("userId", accountInfo.getUserId());
                    }
                    HAUtil.reportEvent880010100(sceneExecutetReportMap);
                    // The button switches to stop at once only when the network is available.
                    // Otherwise this tap leaves the execute icon as it is.
                    if (SysUtil.isNetworkAvailableNow()) {
                        showStopState();
                    }
                } else {
                    // Only non-boutique scenes are stopped here. Tapping a running boutique scene
                    // produces only the ripple and the touch feedback.
                    if (isExecuting && !isBoutiqueScene) {
                        // The stop call gets the execution log id from SceneExecuteStateManager in
                        // place of the bean's sub scene id.
                        String subSceneId = SceneExecuteStateManager.getInstance(getContext()).getSceneLogIdBySceneId(sceneId);
                        ThreadPoolManager.getInstance().execute(() -> stopScene(sceneIdLocal, subSceneId, commonParam));
                        LinkedHashMap<String, String> sceneStopReportMap = new LinkedHashMap<>();
                        sceneStopReportMap.put("eventTag", "050000214");
                        sceneStopReportMap.put("eventDesc", "stop");
                        sceneStopReportMap.put("operName", "itemClick");
                        sceneStopReportMap.put("sceneId", manualSceneKeyEntity.getSceneId());
                        sceneStopReportMap.put("sceneName", manualSceneKeyEntity.getSceneName());
                        HonorAccountInfo accountInfo = LoginManager.getInstance().getAccountInfo6();
                        if (accountInfo != null) {
                            sceneStopReportMap.put("userId", accountInfo.getUserId());
                        }
                        HAUtil.reportEvent880010100(sceneStopReportMap);
                    }
                }
            });
            // Status 1 picks the open switch background and any other status the closed one, each
            // with an RTL variant when the layout is right-to-left.
            if (binding.getManualBean().getStatus() == 1) {
                binding.switchAutoButton.setBackground(SysUtil.isRtl()
                        ? getContext().getDrawable(R.drawable.rtl_scene_auto_switch_open)
                        : getContext().getDrawable(R.drawable.scene_auto_switch_open));
            } else {
                binding.switchAutoButton.setBackground(SysUtil.isRtl()
                        ? getContext().getDrawable(R.drawable.rtl_scene_auto_switch_close)
                        : getContext().getDrawable(R.drawable.scene_auto_switch_close));
            }

        } else {
            // With a cancelable list the auto switch can't be clicked and the execute button is
            // removed from the layout.
            binding.switchAutoButton.setClickable(false);
            binding.switchAutoButton.setEnabled(false);
            binding.sceneExecuteLayout.setVisibility(View.GONE);
        }

    }


    /**
     * Fills the condition icon, up to two action icons and the auto switch visibility. Example:
     * three actions show only the first two icons, one action shows the first and hides the second
     * slot, and null or empty actions hide both slots.
     */
    public void bindSceneDetails(SceneBean bean, final SceneCommonParam sceneCommonParam) {
        SceneUtil.bindConditionIcon(getContext(), bean.getConditions(), binding.ivBigOne, binding.flOne, binding.ivOne);

        if (bean.getActions() != null && bean.getActions().size() > 0) {
            if (bean.getActions().size() == 1) {
                binding.flActionsRootFirst.setVisibility(View.VISIBLE);
                binding.flActionsRootSecond.setVisibility(View.GONE);
                SceneUtil.bindSceneIcon(getContext(), bean.getActions().get(0).getActionType(),
                        bean.getActions().get(0).getDevId(), bean.getActions().get(0).getPrdId(),
                        binding.ivFirst, binding.flFirstInner, binding.ivFirstInner);
            } else {
                binding.flActionsRootFirst.setVisibility(View.VISIBLE);
                binding.flActionsRootSecond.setVisibility(View.VISIBLE);
                SceneUtil.bindSceneIcon(getContext(), bean.getActions().get(0).getActionType(),
                        bean.getActions().get(0).getDevId(), bean.getActions().get(0).getPrdId(),
                        binding.ivFirst, binding.flFirstInner, binding.ivFirstInner);
                SceneUtil.bindSceneIcon(getContext(), bean.getActions().get(1).getActionType(),
                        bean.getActions().get(1).getDevId(), bean.getActions().get(1).getPrdId(),
                        binding.ivSecond, binding.flSecondInner, binding.ivSecondInner);
            }
        } else {
            binding.flActionsRootFirst.setVisibility(View.GONE);
            binding.flActionsRootSecond.setVisibility(View.GONE);
        }
        // The main view's tap reads the bean from the binding at tap time. It passes
        // sceneCommonParam.getPosition(), not this holder's position, to refreshTheSceneAction.
        binding.main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sceneCommonParam.getAdapterClickListener() != null) {
                    SceneBean mangualSceneBean = binding.getManualBean();
                    String sceneId = mangualSceneBean.getSceneId();
                    String sceneName = mangualSceneBean.getSceneName();
                    int status = mangualSceneBean.getStatus();
                    sceneCommonParam.getAdapterClickListener().refreshTheSceneAction(sceneId, sceneName, sceneCommonParam.getPosition(), status);
                }
            }
        });
        // The switch starts hidden. It is shown only when the conditions mix a no_detected type
        // with any other type and the list is neither cancelable nor showing a boutique scene.
        // Example: types [no_detected, device] show it, [no_detected] alone does not, and null
        // conditions leave it hidden.
        binding.switchAutoButton.setVisibility(View.GONE);

        if (bean.getConditions() != null) {
            boolean hasNoDetectedCondition = bean.getConditions().stream().anyMatch(condition -> isNoDetectedCondition(condition));
            boolean hasDetectedCondition = bean.getConditions().stream().anyMatch(condition -> isDetectedCondition(condition));

            if (hasNoDetectedCondition && hasDetectedCondition) {
                if (sceneCommonParam.isCancelable() || bean.isBoutiqueScene()) {
                    binding.switchAutoButton.setVisibility(View.GONE);
                } else {
                    binding.switchAutoButton.setVisibility(View.VISIBLE);
                }
            } else {
                binding.switchAutoButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A condition is no_detected purely by its type string. A null type is therefore not
     * no_detected.
     */
    public static boolean isNoDetectedCondition(SceneBean.Condition condition) {
        return TextUtils.equals(condition.getType(), "no_detected");
    }

    /**
     * The exact complement of isNoDetectedCondition, so a null or any other type counts as
     * detected.
     */
    public static boolean isDetectedCondition(SceneBean.Condition condition) {
        return !TextUtils.equals(condition.getType(), "no_detected");
    }

    /**
     * List item wrapper for one SceneBean. The diff methods cast the other item to ItemViewData
     * and call into both beans, so both must be ItemViewData with a non-null bean and scene id.
     */
    public static class ItemViewData extends SimpleLItemData {
        public SceneBean mSceneBean;

        @Override
        public boolean areItemsTheSame(@NonNull LItemData newItem) {
            final SceneBean newItemBean = ((ItemViewData) newItem).mSceneBean;
            // Identity is the scene id alone, so an edited or renamed scene keeps the same row and
            // goes on to the content check.
            return mSceneBean.getSceneId().equals(newItemBean.getSceneId());
        }

        /**
         * 旧的只保留自己关注的字段
         */
        @Override
        public boolean contentSameWith(@NonNull LItemData newItem) {
            // Only these fields are compared: name, status, the batch-set flag, condition types
            // with device product ids, and action ids with product ids for action types 4 and 8.
            // Any other change to the bean is ignored by this check.
            final SceneBean newItemBean = ((ItemViewData) newItem).mSceneBean;
            if (!Objects.equals(newItemBean.getSceneName(), mSceneBean.getSceneName())) {
                return false;
            }

            if (!Objects.equals(newItemBean.getStatus(), mSceneBean.getStatus())) {
                return false;
            }
            if (newItemBean.isSupportBatchSet() != mSceneBean.isSupportBatchSet()) {
                return false;
            }

            // Empty or null conditions on either side always count as changed, so such items are
            // rebound on every comparison.
            if (ListUtil.isEmpty(newItemBean.getConditions()) || ListUtil.isEmpty(mSceneBean.getConditions())) {
                return false;
            }

            if (ListUtil.size(newItemBean.getConditions()) != ListUtil.size(mSceneBean.getConditions())) {
                return false;
            }

            // Conditions are compared by index, so order matters. Example: old [device with prdId
            // P1, type X] and new [device with prdId P2, type X] differ at index 0 on the product
            // id.
            for (int index = 0; index < newItemBean.getConditions().size(); index++) {
                if (!Objects.equals(newItemBean.getConditions().get(index).getType(),
                        mSceneBean.getConditions().get(index).getType())) {
                    return false;
                }

                if (Objects.equals(newItemBean.getConditions().get(index).getType(), "device")
                        && !Objects.equals(newItemBean.getConditions().get(index).getPrdId(),
                        mSceneBean.getConditions().get(index).getPrdId())) {
                    return false;
                }
            }

            // Empty or null actions on either side also count as changed, the same rule as for
            // conditions.
            if (ListUtil.isEmpty(newItemBean.getActions()) || ListUtil.isEmpty(mSceneBean.getActions())) {
                return false;
            }

            if (ListUtil.size(newItemBean.getActions()) != ListUtil.size(mSceneBean.getActions())) {
                return false;
            }

            for (int index = 0; index < newItemBean.getActions().size(); index++) {
                if (!Objects.equals(newItemBean.getActions().get(index).getActionId(),
                        mSceneBean.getActions().get(index).getActionId())) {
                    return false;
                }

                // Product id matters only for action types 4 and 8. For other types, a product id
                // change with the same action id is not a content change.
                if ((
                        newItemBean.getActions().get(index).getActionType() == 4
                                || newItemBean.getActions().get(index).getActionType() == 8
                )
                        && !Objects.equals(newItemBean.getActions().get(index).getPrdId(),
                        mSceneBean.getActions().get(index).getPrdId())) {
                    return false;
                }
            }

            return true;
        }

        @NonNull
        @Override
        public LItemData copy() {
            // The copy wraps the bean returned by copyForLAdapter in a new ItemViewData rather
            // than returning this instance.
            ItemViewData iv = new ItemViewData();
            iv.mSceneBean = mSceneBean.copyForLAdapter();
            return iv;
        }
    }
}
