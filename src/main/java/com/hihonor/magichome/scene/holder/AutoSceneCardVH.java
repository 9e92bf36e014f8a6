/*
 * Binds one automation scene card in a recycled list. bind reads the SceneBean from the item data
 * and the list-wide SceneCommonParam, then sets icons, dividers, the mask, the execution state and
 * the listeners according to the param's enabled and cancelable flags. Clicks go to the param's
 * item listener in enabled mode and to its fragment listener otherwise. A long press opens a pop
 * menu whose rename and delete options run through renameScene and deleteScene. The auto switch
 * treats the bean status as the source of truth: a tap is first reverted, then checked against
 * version, network and, for some scenes, a remote switch, and only then applied by
 * toggleAutoStatus. ItemViewData gives the adapter the identity check, the content comparison and
 * the copy for each card.
 */
package com.hihonor.magichome.scene.holder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.hihonor.crowdtestsdk.feeling.utils.DoubleClickUtil;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.appupdate.app.SceneDownloadManager;
import com.hihonor.magichome.databinding.SLayoutItemAutoSceneInnerBinding;
import com.hihonor.magichome.devicemanager.view.DevicePopMenu;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.ability.SceneAbilityProxy;
import com.hihonor.magichome.scene.base.util.ContextUtil;
import com.hihonor.magichome.scene.iotsdk.MagicHomeDorneRoManager;
import com.hihonor.magichome.scene.iotsdk.bean.YoYoSwitch;
import com.hihonor.magichome.scene.model.SceneCommonParam;
import com.hihonor.magichome.scene.sceneList.SceneBean;
import com.hihonor.magichome.scene.sceneList.scenestate.SceneExecuteStateManager;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.ConfirmListener;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NegativeListener;
import com.hihonor.magichome.utils.SceneUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.TouchFeedbackUtil;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.SimpleLItemData;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * The layout name here must match the string the creator class passes to getIdentifier. Renaming
 * the layout resource means changing both.
 */
@LVHImpl(layoutIdStr = "s_layout_item_auto_scene_inner")
public class AutoSceneCardVH extends LVH<AutoSceneCardVH.ItemViewData> {
    private static final String TAG = "AutoSceneCardVH";
    /**
     * Set once from getContext() in the constructor. Dialogs, toasts and scene proxies here use
     * it, mostly through getCardContext.
     */
    public Context context;
    /**
     * Bound once per holder and reused on every recycle. For that reason bind sets each visibility
     * and listener in both branches for each item.
     */
    public SLayoutItemAutoSceneInnerBinding binding;

    /**
     * Replaced by a new menu on every showItemMenu call, so only the latest menu is referenced.
     */
    public DevicePopMenu popMenu;

    public AutoSceneCardVH(@NonNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
        context = getContext();
    }

    @Override
    public void bind(@NonNull ItemViewData itemViewData) {
        super.bind(itemViewData);
        // The layout position at bind time. The divider logic below compares it with values from
        // the common param.
        int position = getLayoutPosition();
        SceneBean sceneBean = itemViewData.mSceneBean;
        // Null when the adapter's common params are not a SceneCommonParam. In that case bind only
        // clears the switch listener and binds nothing else.
        SceneCommonParam commonParam = obtainSceneParam();
        // The old listener is removed before setChecked runs below. Otherwise, restoring the
        // checked state of a recycled view would run the previous item's toggle logic.
        binding.switchAutoButton.setOnCheckedChangeListener(null);
        if (sceneBean != null && commonParam != null) {
            binding.setAutoBean(sceneBean);
            // Applies the bean to the layout now rather than on the next frame, so the views
            // changed below already hold this item's values and are not overwritten later.
            binding.executePendingBindings();
            bindSceneDetails(sceneBean, commonParam);
            // 设置分割线
            if (commonParam.isEnabled()) {
                binding.viewDividedBottom.setVisibility(View.GONE);
                binding.viewDivided.setVisibility(View.VISIBLE);
                binding.flSceneDetailIv.setVisibility(View.VISIBLE);
            } else {
                binding.flSceneDetailIv.setVisibility(View.GONE);
                // In non-enabled mode only the card at position layoutType + spanCount - 1 trades
                // the inline divider for the bottom one, which shows only if isVisible. For
                // example, layoutType 1 and spanCount 3 select position 3.
                if (position == commonParam.getLayoutType() + commonParam.getSpanCount() - 1) {
                    binding.viewDividedBottom.setVisibility(commonParam.isVisible() ? View.VISIBLE : View.GONE);
                    binding.viewDivided.setVisibility(View.GONE);
                } else {
                    binding.viewDividedBottom.setVisibility(View.GONE);
                    binding.viewDivided.setVisibility(View.VISIBLE);
                }
            }
            // Mirrors the execute icon for right-to-left layouts.
            if (SysUtil.isRtl()) {
                binding.sceneExecuteIcon.setRotation(180);
            }
            binding.cardItem.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    binding.cardItem.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            if (commonParam.isEnabled()) {
                binding.maskViewVh.setVisibility(View.GONE);
            } else {
                // The mask covers the card only in non-enabled mode, when the scene supports batch
                // set and the list is not cancelable. Its click and long-press listeners are
                // attached in non-enabled mode even when it is hidden.
                if (sceneBean.isSupportBatchSet() && !commonParam.isCancelable()) {
                    binding.maskViewVh.setVisibility(View.VISIBLE);
                } else {
                    binding.maskViewVh.setVisibility(View.GONE);
                }
                binding.maskViewVh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignores a click that DoubleClickUtil reports as following the previous
                        // one too quickly.
                        if (DoubleClickUtil.isFastDoubleClick()) {
                            LogUtil.logInfo(TAG, "maskView fast click return");
                            return;
                        }
                        // With no fragment listener, the tap does nothing and no click is
                        // reported.
                        if (commonParam.getFragmentListener() != null) {
                            commonParam.getFragmentListener().onShowBatchDialog(sceneBean);
                            HAUtil.reportViewClick("050000201", null, "itemClick");
                        }
                    }
                });

                // 对外暴露长按事件
                binding.maskViewVh.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        LogUtil.logInfo(TAG, "onLongClick item auto");
                        TouchFeedbackUtil.performLongPressFeedback(getCardContext(AutoSceneCardVH.this), itemView);
                        // These values are read from the bean captured by this bind at the moment
                        // of the long press, not at bind time.
                        String sceneName = sceneBean.getSceneName();
                        String sceneId = sceneBean.getSceneId();
                        String subSceneId = sceneBean.getSubSceneId();
                        boolean boutiqueScene = sceneBean.isBoutiqueScene();
                        boolean isSupportBatchSet = sceneBean.isSupportBatchSet();
                        HAUtil.reportViewClick("050000202", null, "itemLongClick");
                        showItemMenuOf(AutoSceneCardVH.this, v, sceneName, sceneId, subSceneId, boutiqueScene, isSupportBatchSet);
                        return true;
                    }
                });
                LogUtil.logInfo(TAG, "autoSceneHolder position  = " + position);
            }
            String sceneId = sceneBean.getSceneId();
            LogUtil.logInfo(TAG, "autoSceneHolder sceneId = " + sceneId);
            // In enabled mode the switch is shown only when isAuto is 2. In other modes, whether
            // the scene id is currently executing decides between the execute layout and the
            // switch.
            if (commonParam.isEnabled()) {
                if (itemViewData.mSceneBean.getIsAuto() == 2) {
                    binding.switchAutoButton.setVisibility(View.VISIBLE);
                } else {
                    binding.switchAutoButton.setVisibility(View.GONE);
                }
            } else {
                if (SceneExecuteStateManager.getInstance(getContext()).isExecutingBySceneId(sceneId)) {
                    LogUtil.logInfo(TAG, "autoSceneHolder id in executing set executing");
                    showExecutingState();
                } else {
                    showIdleState();
                }
            }
            // A cancelable list gets no click handlers here. Its switch is disabled and its
            // execute layout hidden in the else branch at the end.
            if (!commonParam.isCancelable()) {
                // 在列表中点击自动化卡片，跳转自动化详情
                binding.cardItem.setEnabled(!sceneBean.isSupportBatchSet());
                binding.cardItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DoubleClickUtil.isFastDoubleClick()) {
                            LogUtil.logInfo(TAG, "itemView click fast return");
                            return;
                        }
                        HAUtil.reportViewClickAlt("050000212", null, "fl_scene_detail");
                        LinkedHashMap<String, String> dataMap = new LinkedHashMap<>();
                        dataMap.put("eventTag", "020000530");
                        dataMap.put("eventDesc", "gotoAutoSceneDetail");
                        dataMap.put("operName", "gotoAutoSceneDetail");
                        dataMap.put("sceneId", sceneBean.getSceneId());
                        dataMap.put("sceneName", sceneBean.getSceneName());
                        HonorAccountInfo honorAccountInfo = LoginManager.getInstance().getAccountInfo();
                        if (honorAccountInfo != null) {
                            dataMap.put("userId", honorAccountInfo.getUserId());
                        }
                        HAUtil.reportEvent880012103(dataMap);
                        // Enabled mode opens details through the item listener, passing true as
                        // the second argument whenever isAuto is not 1. Otherwise the fragment
                        // listener is called with false.
                        if (commonParam.isEnabled() && commonParam.getItemListener() != null) {
                            commonParam.getItemListener().openSceneDetail(sceneBean.getSceneId(), sceneBean.getIsAuto() != 1, sceneBean.isBoutiqueScene(), "");
                        } else {
                            if (commonParam.getFragmentListener() != null) {
                                commonParam.getFragmentListener().onSceneDetailClick(sceneBean.getSceneId(), false, sceneBean.isBoutiqueScene(), sceneBean.isTemplateScene(), sceneBean.getSubBusinessCode());
                            }
                        }
                    }
                });
                // Only non-enabled mode gets a long-press menu on the card. It matches the mask's
                // menu but reports a different click event.
                if (!commonParam.isEnabled()) {
                    binding.cardItem.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            LogUtil.logInfo(TAG, "onLongClick item auto");
                            TouchFeedbackUtil.performLongPressFeedback(getCardContext(AutoSceneCardVH.this), itemView);
                            String sceneName = sceneBean.getSceneName();
                            String sceneId = sceneBean.getSceneId();
                            String subSceneId = sceneBean.getSubSceneId();
                            boolean boutiqueScene = sceneBean.isBoutiqueScene();
                            boolean isSupportBatchSet = sceneBean.isSupportBatchSet();
                            HAUtil.reportViewClickWithName("010001904", null, "itemLongClick");
                            showItemMenuOf(AutoSceneCardVH.this, v, sceneName, sceneId, subSceneId, boutiqueScene, isSupportBatchSet);
                            return true;
                        }
                    });
                }
                // Seeds the switch from the bean, checked when status is 1. No listener is
                // attached at this point, so this does not start a toggle.
                binding.switchAutoButton.setChecked(binding.getAutoBean().getStatus() == 1);
                binding.switchAutoButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    // Raised around setChecked calls made by the code, so the nested
                    // onCheckedChanged they cause returns at once. It is cleared both by that
                    // nested call and after setChecked returns, which covers the case where the
                    // state did not change and no callback fired.
                    private boolean ignoreCheckChange = false;

                    // Runs on the main thread after the remote switch query. A null response or
                    // null data counts as switched off. When off, a dialog is shown whose confirm
                    // button starts an external settings activity by explicit component. When on,
                    // the scene is toggled.
                    private void onSwitchStatusResponse(ResponseEntity<YoYoSwitch> response) throws Throwable {
                        boolean isYoYoSwitchOpen = false;
                        if (response != null) {
                            YoYoSwitch data = response.getData();
                            if (data != null) {
                                isYoYoSwitchOpen = data.isSwitchValue();
                            }
                        }
                        if (!isYoYoSwitchOpen) {
                            // The dialog needs the card context to resolve to a FragmentActivity
                            // through ContextUtil.
                            DialogUtil.showDeviceYoyoDialog(ContextUtil.getFragmentActivity(getCardContext(AutoSceneCardVH.this)), new ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    Intent intent = new Intent();
                                    intent.setComponent(new ComponentName("com.hihonor.assistant", "com.hihonor.assistant.smarthome.activity.SmartHomeSettingActivity"));
                                    IntentHelper.startActivitySafe(ContextUtil.getFragmentActivity(getCardContext(AutoSceneCardVH.this)), intent, "com.hihonor.assistant.smarthome.activity.SmartHomeSettingActivity");
                                }
                            }, new NegativeListener() {
                                @Override
                                public void onNegative() {
                                }
                            });
                        } else {
                            toggleAutoStatus(true);
                        }
                    }

                    // A failed switch query does not stop the user: the scene is toggled as if the
                    // switch were on.
                    private void onSwitchStatusError(Throwable t) throws Throwable {
                        toggleAutoStatus(true);
                    }

                    // Flips the bean status between 1 and 0 and mirrors it on the switch without
                    // re-entering the listener. It then passes the new status to the item listener
                    // in enabled mode, or to the fragment listener otherwise. For example, status
                    // 1 becomes 0, the switch is unchecked, and the listener receives 0.
                    private void toggleAutoStatus(boolean updateUserMyScene) {
                        String sceneId = sceneBean.getSceneId();
                        boolean isInAutoStatus = binding.getAutoBean().getStatus() == 1;
                        int newStatus = isInAutoStatus ? 0 : 1;
                        binding.getAutoBean().setStatus(newStatus);
                        ignoreCheckChange = true;
                        binding.switchAutoButton.setChecked(newStatus == 1);
                        ignoreCheckChange = false;
                        if (commonParam.isEnabled() && commonParam.getItemListener() != null) {
                            commonParam.getItemListener().setSceneStatus(sceneId, newStatus, updateUserMyScene);
                        } else {
                            if (commonParam.getFragmentListener() != null) {
                                commonParam.getFragmentListener().onSceneStatusChanged(sceneId, newStatus, updateUserMyScene);
                            }
                        }
                        LinkedHashMap<String, String> dataMap = new LinkedHashMap<>();
                        // The event pair is chosen from the status before the flip, not the new
                        // one.
                        if (isInAutoStatus) {
                            dataMap.put("eventTag", "020000511");
                            dataMap.put("eventDesc", "AutoExecuteScene open");
                        } else {
                            dataMap.put("eventTag", "020000517");
                            dataMap.put("eventDesc", "AutoExecuteScene close");
                        }
                        dataMap.put("operName", "switchButton");
                        dataMap.put("operResult", "");
                        dataMap.put("sceneId", sceneId);
                        HAUtil.reportEvent880012103(dataMap);
                    }

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (ignoreCheckChange) {
                            ignoreCheckChange = false;
                            return;
                        }
                        // 先恢复为当前状态，校验通过后再切换
                        boolean isAutoStatus = binding.getAutoBean().getStatus() == 1;
                        ignoreCheckChange = true;
                        binding.switchAutoButton.setChecked(isAutoStatus);
                        ignoreCheckChange = false;

                        boolean isBoutiqueScene = sceneBean.isBoutiqueScene();
                        // Version checks run only in non-enabled mode. Boutique scenes need a
                        // supported IoT version; other scenes must not need a scene-service
                        // update. Either failure shows a dialog and leaves the status unchanged.
                        if (!commonParam.isEnabled()) {
                            if (isBoutiqueScene && !MagicHomeDorneRoManager.getInstance().isIotVersionSupported(getCardContext(AutoSceneCardVH.this))) {
                                BusinessDialogUtil.showDorneRoForceUpdateDialog(getCardContext(AutoSceneCardVH.this));
                                return;
                            }
                            if (!isBoutiqueScene && SceneDownloadManager.getInstance(getCardContext(AutoSceneCardVH.this)).needsSceneServiceUpdate()) {
                                String text = getCardContext(AutoSceneCardVH.this).getString(R.string.scene_service_force_update);
                                CustomDialog dialog = BusinessDialogUtil.showSceneNotSupportDialog(getCardContext(AutoSceneCardVH.this),
                                        text, true, true, null);
                                if (dialog != null) {
                                    dialog.show();
                                }
                                return;
                            }
                        }
                        // Without a network, only a toast is shown and the status stays as it is.
                        if (!SysUtil.isNetworkConnected(getCardContext(AutoSceneCardVH.this))) {
                            ToastUtil.showToast(getCardContext(AutoSceneCardVH.this), R.string.network_error);
                            return;
                        }
                        // Turning a boutique scene on (status 0) first queries the remote switch
                        // asynchronously. Turning it off toggles at once, as does any change to a
                        // non-boutique scene. The flag passed on is true for boutique scenes and
                        // false otherwise.
                        if (isBoutiqueScene) {
                            // 精品自动化打开前需要先判断YoYo开关是否开启，如果未开启需要提示用户开启
                            if (binding.getAutoBean().getStatus() == 0) {
                                // Results are observed on the main thread because both handlers
                                // change views and show dialogs.
                                MagicHomeDorneRoManager.getInstance().getYoYoSwitchStatus(sceneBean.getSubBusinessCode())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(response -> onSwitchStatusResponse(response), error -> onSwitchStatusError(error));
                            } else {
                                toggleAutoStatus(true);
                            }
                        } else {
                            toggleAutoStatus(false);
                        }
                    }
                });
                if (!commonParam.isEnabled()) {
                    // bind passes the scene id as both sceneId and executeId. The execute layout
                    // is disabled for batch-settable scenes.
                    binding.sceneExecuteLayout.setOnClickListener(view -> onExecuteLayoutClick(sceneId, sceneId, commonParam, view));
                    binding.sceneExecuteLayout.setEnabled(!sceneBean.isSupportBatchSet());
                }
            } else {
                // Cancelable mode leaves the switch visible but unusable and hides the execute
                // layout.
                binding.switchAutoButton.setClickable(false);
                binding.switchAutoButton.setEnabled(false);
                binding.sceneExecuteLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing when no fragment listener is set. Expects obtainSceneParam to return a non-null
     * param, because the result is dereferenced without a check.
     */
    public final void renameScene(String sceneId, String sceneName, boolean isBoutiqueScene) {
        if (obtainSceneParam().getFragmentListener() != null) {
            obtainSceneParam().getFragmentListener().onSceneRename(sceneId, sceneName, isBoutiqueScene);
        }
    }

    /**
     * Asks for confirmation first. On confirm, the fragment listener removes the scene, and then
     * the ability proxy deletion runs on the thread pool, off the main thread. Without a fragment
     * listener, confirming does nothing.
     */
    public final void deleteScene(String sceneId, String subSceneId, boolean isBoutiqueScene) {
        DialogUtil.createConfirmDialogWithStyle(context, new ConfirmListener() {
            @Override
            public void onConfirm() {
                if (obtainSceneParam().getFragmentListener() != null) {
                    obtainSceneParam().getFragmentListener().deleteScene(sceneId, isBoutiqueScene);
                    ThreadPoolManager.getInstance().execute(() -> SceneAbilityProxy.getInstance(getCardContext(AutoSceneCardVH.this)).deleteScene(sceneId, subSceneId, getCardContext(AutoSceneCardVH.this)));
                }
            }
        }, null, context.getString(R.string.scene_delete_scene), context.getString(R.string.cancel), context.getString(R.string.delete), true);
    }

    public final SceneCommonParam obtainSceneParam() {
        if (getCommonParams() instanceof SceneCommonParam) {
            return (SceneCommonParam) getCommonParams();
        }
        return null;
    }

    /**
     * Asks the scene ability proxy to stop the given execution in the current home and reports
     * through the param's stop listener. It is called on a pool thread from onExecuteLayoutClick.
     */
    public final void executeScene(String sceneId, String executeId, SceneCommonParam commonParam) {
        SceneAbilityProxy.getInstance(context).stopExecuteScene(WallpaperConfig.getCurrentHomeId(), sceneId, executeId, context, commonParam.getStopAbilityListener());
    }

    /**
     * Plays the ripple and click feedback on every accepted tap, then looks up the running log id
     * for sceneId. Because bind passes the scene id for both ids, executeScene receives the scene
     * id and the log id found here.
     */
    public final void onExecuteLayoutClick(String sceneId, String executeId, SceneCommonParam commonParam, View v) {
        if (DoubleClickUtil.isFastDoubleClick()) {
            LogUtil.logInfo(TAG, "sceneExecuteLayout fastClick ,return");
            return;
        }
        binding.rippleView.startRipple();
        TouchFeedbackUtil.performClickFeedback(context, itemView);
        String executingSceneId = SceneExecuteStateManager.getInstance(getContext()).getSceneLogIdBySceneId(sceneId);
        // When this cached version check fails, the tap only shows feedback and no stop request is
        // sent.
        if (SceneUtil.isSceneServiceNewerThan70010301Cached()) {
            ThreadPoolManager.getInstance().execute(() -> executeScene(executeId, executingSceneId, commonParam));
        }
    }

    /**
     * bind card details
     *
     * @param sceneBean scene shown on the card
     * @param sceneCommonParam common params of the list
     */
    public void bindSceneDetails(SceneBean sceneBean, SceneCommonParam sceneCommonParam) {
        // 绑定trigger
        SceneUtil.bindConditionIcon(context, sceneBean.getConditions(),
                binding.ivBigOne, binding.flOne, binding.ivOne);
        // Shows at most two action icons. With no actions both slots are hidden; one action fills
        // the first slot; two or more fill both slots from the first two actions, and any further
        // actions are not shown.
        if (sceneBean.getActions() == null || sceneBean.getActions().size() <= 0) {
            binding.flActionsRootFirst.setVisibility(View.GONE);
            binding.flActionsRootSecond.setVisibility(View.GONE);
        } else {
            if (sceneBean.getActions().size() == 1) {
                binding.flActionsRootFirst.setVisibility(View.VISIBLE);
                binding.flActionsRootSecond.setVisibility(View.GONE);
                SceneUtil.bindSceneIcon(context, sceneBean.getActions().get(0).getActionType(), sceneBean.getActions().get(0).getDevId(), sceneBean.getActions().get(0).getPrdId(),
                        binding.ivFirst, binding.flFirstInner, binding.ivFirstInner);
            } else {
                binding.flActionsRootFirst.setVisibility(View.VISIBLE);
                binding.flActionsRootSecond.setVisibility(View.VISIBLE);
                SceneUtil.bindSceneIcon(context, sceneBean.getActions().get(0).getActionType(), sceneBean.getActions().get(0).getDevId(), sceneBean.getActions().get(0).getPrdId(),
                        binding.ivFirst, binding.flFirstInner, binding.ivFirstInner);
                SceneUtil.bindSceneIcon(context, sceneBean.getActions().get(1).getActionType(), sceneBean.getActions().get(1).getDevId(), sceneBean.getActions().get(1).getPrdId(), binding.ivSecond, binding.flSecondInner, binding.ivSecondInner);
            }
        }

        // Reads the bean from the binding when clicked, not from the parameter, so it reports the
        // bean the holder shows at that moment. The position comes from the list-wide param, not
        // from this holder.
        binding.main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sceneCommonParam.getAdapterClickListener() != null) {
                    SceneBean autoSceneBean = binding.getAutoBean();
                    String sceneId =autoSceneBean.getSceneId();
                    String sceneName =autoSceneBean.getSceneName();
                    int status = autoSceneBean.getStatus();
                    sceneCommonParam.getAdapterClickListener().refreshTheSceneAction(sceneId, sceneName, sceneCommonParam.getPosition(), status);
                }
            }
        });
    }

    /**
     * Used while the scene runs: the execute layout and ripple replace the switch.
     */
    public final void showExecutingState() {
        binding.sceneExecuteLayout.setVisibility(View.VISIBLE);
        binding.rippleView.setVisibility(View.VISIBLE);
        binding.switchAutoButton.setVisibility(View.GONE);
    }

    /**
     * The exact inverse of showExecutingState.
     */
    public final void showIdleState() {
        binding.sceneExecuteLayout.setVisibility(View.GONE);
        binding.rippleView.setVisibility(View.GONE);
        binding.switchAutoButton.setVisibility(View.VISIBLE);
    }

    /**
     * These static accessors let the anonymous listeners reach holder members through an explicit
     * instance.
     */
    public static Context getCardContext(AutoSceneCardVH cardVH) {
        return cardVH.context;
    }

    public static void invokeRename(AutoSceneCardVH cardVH, String sceneId, String sceneName, boolean isBoutiqueScene) {
        cardVH.renameScene(sceneId, sceneName, isBoutiqueScene);
    }

    public static void invokeDelete(AutoSceneCardVH cardVH, String sceneId, String subSceneId, boolean isBoutiqueScene) {
        cardVH.deleteScene(sceneId, subSceneId, isBoutiqueScene);
    }

    public static SceneCommonParam obtainSceneParamOf(AutoSceneCardVH cardVH) {
        return cardVH.obtainSceneParam();
    }

    public static SLayoutItemAutoSceneInnerBinding getBinding(AutoSceneCardVH cardVH) {
        return cardVH.binding;
    }

    public static void showItemMenuOf(AutoSceneCardVH cardVH, View view, String sceneName, String sceneId, String subSceneId, boolean isBoutiqueScene, boolean isSupportBatchSet) {
        cardVH.showItemMenu(view, sceneName, sceneId, subSceneId, isBoutiqueScene, isSupportBatchSet);
    }

    /**
     * Delete repeats the switch's version checks in every mode, while rename has no checks. Each
     * call creates a new menu and stores it in popMenu.
     */
    public final void showItemMenu(View anchor, String sceneName, String sceneId, String subSceneId, boolean isBoutiqueScene, boolean isSupportBatchSet) {
        popMenu = new DevicePopMenu(context, 0);
        popMenu.setFromTag("fromTagScene");
        // The last argument is 16 when the scene supports batch set and 24 otherwise. The listener
        // acts only on option ids 8 and 16.
        popMenu.showMenu(anchor, new DevicePopMenu.OptionListener() {
            @Override
            public void onOptionSelected(int optionId, Object object) {
                // 8: 重命名，16: 删除
                if (optionId == 8) {
                    LinkedHashMap<String, String> dataMap = new LinkedHashMap<>();
                    dataMap.put("eventTag", "020000512");
                    dataMap.put("eventDesc", "reNameScene");
                    dataMap.put("operName", "reName");
                    dataMap.put("sceneId", sceneId);
                    HAUtil.reportEvent880012103(dataMap);
                    invokeRename(AutoSceneCardVH.this, sceneId, sceneName, isBoutiqueScene);
                } else if (optionId == 16) {
                    if (isBoutiqueScene && !MagicHomeDorneRoManager.getInstance().isIotVersionSupported(getCardContext(AutoSceneCardVH.this))) {
                        BusinessDialogUtil.showDorneRoForceUpdateDialog(getCardContext(AutoSceneCardVH.this));
                        return;
                    }
                    if (!isBoutiqueScene && SceneDownloadManager.getInstance(getCardContext(AutoSceneCardVH.this)).needsSceneServiceUpdate()) {
                        String text = getCardContext(AutoSceneCardVH.this).getString(R.string.scene_service_force_update);
                        CustomDialog dialog = BusinessDialogUtil.showSceneNotSupportDialog(getCardContext(AutoSceneCardVH.this),
                                text, true, true, null);
                        if (dialog != null) {
                            dialog.show();
                        }
                        return;
                    }
                    LinkedHashMap<String, String> dataMap = new LinkedHashMap<>();
                    dataMap.put("eventTag", "020000513");
                    dataMap.put("eventDesc", "deleteScene");
                    dataMap.put("operName", "delete");
                    dataMap.put("sceneId", sceneId);
                    HAUtil.reportEvent880012103(dataMap);
                    invokeDelete(AutoSceneCardVH.this, sceneId, subSceneId, isBoutiqueScene);
                }
            }
        }, null, isSupportBatchSet ? 16 : 24);
    }

    /**
     * An adapter item that wraps one SceneBean. areItemsTheSame matches items by scene id, and
     * contentSameWith decides whether a matched card needs rebinding.
     */
    public static class ItemViewData extends SimpleLItemData {
        public SceneBean mSceneBean;

        @Override
        public boolean areItemsTheSame(@NonNull LItemData otherData) {
            ItemViewData other = (ItemViewData) otherData;
            return mSceneBean.getSceneId().equals(other.mSceneBean.getSceneId());
        }

        @Override
        public boolean contentSameWith(@NonNull LItemData otherData) {
            ItemViewData other = (ItemViewData) otherData;
            // 判断场景名是否相同
            if (!Objects.equals(other.mSceneBean.getSceneName(), mSceneBean.getSceneName())) {
                return false;
            }
            // 判断开关是否相同
            if (!Objects.equals(other.mSceneBean.getStatus(), mSceneBean.getStatus())) {
                return false;
            }
            if (other.mSceneBean.isSupportBatchSet() != this.mSceneBean.isSupportBatchSet()) {
                return false;
            }
            // 判断触发器是否相同
            if (ListUtil.isEmpty(other.mSceneBean.getConditions()) || ListUtil.isEmpty(mSceneBean.getConditions())) {
                // If either side has no conditions, the content counts as changed. Such cards are
                // rebound on every update even when nothing differs.
                return false;
            }
            if (ListUtil.size(other.mSceneBean.getConditions()) != ListUtil.size(mSceneBean.getConditions())) {
                return false;
            }
            // Conditions are compared in order: each index must have the same type, and device
            // conditions must also share a product id. For example, [time, device A] and [device
            // A, time] differ.
            for (int i = 0; i < other.mSceneBean.getConditions().size(); i++) {
                if (!Objects.equals(other.mSceneBean.getConditions().get(i).getType(), mSceneBean.getConditions().get(i).getType())) {
                    return false;
                }
                if (Objects.equals(other.mSceneBean.getConditions().get(i).getType(), "device")) {
                    if (!Objects.equals(other.mSceneBean.getConditions().get(i).getPrdId(), mSceneBean.getConditions().get(i).getPrdId())) {
                        return false;
                    }
                }
            }
            // 判断执行方法是否相同
            if (ListUtil.isEmpty(other.mSceneBean.getActions()) || ListUtil.isEmpty(mSceneBean.getActions())) {
                return false;
            }
            if (ListUtil.size(other.mSceneBean.getActions()) != ListUtil.size(mSceneBean.getActions())) {
                return false;
            }
            // Actions follow the same pattern: an empty list on either side or a length mismatch
            // means changed. After that, action ids must match by index, and product ids are
            // compared only for action types 4 and 8.
            for (int i = 0; i < other.mSceneBean.getActions().size(); i++) {
                if (!Objects.equals(other.mSceneBean.getActions().get(i).getActionId(), mSceneBean.getActions().get(i).getActionId())) {
                    return false;
                }
                if (other.mSceneBean.getActions().get(i).getActionType() == 4
                        || other.mSceneBean.getActions().get(i).getActionType() == 8) {
                    if (!Objects.equals(other.mSceneBean.getActions().get(i).getPrdId(), mSceneBean.getActions().get(i).getPrdId())) {
                        return false;
                    }
                }
            }
            return true;
        }

        @NonNull
        @Override
        public LItemData copy() {
            // Builds a new item around the result of copyForLAdapter, so the adapter stores a
            // separate ItemViewData from this one.
            ItemViewData itemViewData = new ItemViewData();
            itemViewData.mSceneBean = this.mSceneBean.copyForLAdapter();
            return itemViewData;
        }
    }

}
