package com.hihonor.magichome.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.hihonor.framework.common.Logger;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.activity.ScenePermissionActivity;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.adapter.DeniedPermissionsAdapter;
import com.hihonor.magichome.appupdate.app.SceneDownloadManager;
import com.hihonor.magichome.blur.BlurParam;
import com.hihonor.magichome.blur.HnBlurTopAndBottomBarHelper;
import com.hihonor.magichome.blur.SimpleHnBlurSwitch;
import com.hihonor.magichome.bottomtab.BottomTabManager;
import com.hihonor.magichome.databinding.SFragmentSceneBinding;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.home.helper.NewUserGuideHelper;
import com.hihonor.magichome.home.homepage.homenotice.base.HABean;
import com.hihonor.magichome.home.homepage.homenotice.base.NotifyMsgCard;
import com.hihonor.magichome.home.processor.HomeViewProcessor;
import com.hihonor.magichome.home.processor.notify.TipsNotifyMsgCard;
import com.hihonor.magichome.homemanager.HomeDataManager;
import com.hihonor.magichome.homemanager.HomeInfoChangeListener;
import com.hihonor.magichome.homemanager.HomeManager;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.HonorAccountListener;
import com.hihonor.magichome.login.HonorAccountListenerAdaptee;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.msgcenter_api.IMsgCenterService;
import com.hihonor.magichome.msgcenter_api.bean.MessageEntity;
import com.hihonor.magichome.mvvm.MainViewModel;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.scene.AddSceneNewManager;
import com.hihonor.magichome.scene.SceneDataViewModel;
import com.hihonor.magichome.scene.ability.SceneAbilityProxy;
import com.hihonor.magichome.scene.ability.SceneStopAbilityListener;
import com.hihonor.magichome.scene.bean.BatchSetExecutorBean;
import com.hihonor.magichome.scene.bean.MySceneListInfo;
import com.hihonor.magichome.scene.data.scene.ErrorInfo;
import com.hihonor.magichome.scene.infrastructure.entity.simple.Action;
import com.hihonor.magichome.scene.iotsdk.MagicHomeDorneRoManager;
import com.hihonor.magichome.scene.model.SceneCommonParam;
import com.hihonor.magichome.scene.rnScene.manager.PushMessageManager;
import com.hihonor.magichome.scene.rnScene.manager.SceneManager;
import com.hihonor.magichome.scene.sceneList.SceneBean;
import com.hihonor.magichome.scene.sceneList.model.PushMessage;
import com.hihonor.magichome.scene.sceneList.model.SceneExecuteStateInfo;
import com.hihonor.magichome.scene.sceneList.scenestate.ManualExecuteHelper;
import com.hihonor.magichome.scene.simpleEventBus.CreateSceneEvent;
import com.hihonor.magichome.scene.ui.boutique.detail.BoutiqueSceneDetailActivity;
import com.hihonor.magichome.scene.ui.detail.SceneDetailActivity;
import com.hihonor.magichome.scene.ui.template.TemplateSceneDetailActivity;
import com.hihonor.magichome.scene.view.CreateSceneActivity;
import com.hihonor.magichome.scene.viewmodel.MySceneViewModel;
import com.hihonor.magichome.scenes.api.ScenesManager;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAOpsUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NoNetworkSpUtil;
import com.hihonor.magichome.utils.SceneUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UniquePushDeviceIdUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.magichome.widget.HiPopupWindow;
import com.hihonor.magichome.widget.refresh.HiOnRefreshListener;
import com.hihonor.operation.api.OperationApi;
import com.hihonor.operation.manager.OperationManager;
import com.hihonor.operation.template.operation.OperationLinearView;
import com.hihonor.operation.template.operation.ResultObserver;
import com.hihonor.sceneservice.client.ability.SceneAbility;
import com.hihonor.sceneservice.client.entity.IPermissionCallBack;
import com.hihonor.sceneservice.client.entity.SceneResponse;
import com.hihonor.uikit.hnbubble.widget.HnBubbleStyle;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的场景页面
 */
@NBSInstrumented
public class ScenarioFragment extends BaseFragment
    implements View.OnClickListener, IObserver<CreateSceneEvent> {
    private static final String TAG = "ScenarioFragment";
    /**
     * Values of the "type" extra returned by the detail pages, compared in onBoutiqueResult and
     * onSceneDetailResult; any other value, including the default 0 used when the extra is
     * missing, produces no toast.
     */
    private static final int TYPE_DELETE = 2;
    private static final int TYPE_UPDATE = 1;
    /**
     * Cleared whenever a scene list result or a list error is handled; while true,
     * requestSceneList2 shows the loading overlay even when requesting is set. Being static, it is
     * shared by every instance of this fragment.
     */
    public static volatile boolean needLoading;
    public MySceneViewModel mySceneViewModel;
    /**
     * Holds the originStatus of the last status change request, -1 until one is made;
     * onSetSceneResponse reports 0 as an open and 1 as a close, and ignores any other value.
     */
    public int sceneStatus = -1;
    /**
     * Item count from the last non-null operation floor result; onResume shows the loading overlay
     * only when this is 0 or less and the scene list is empty.
     */
    public int operationCount;
    public LoginManager loginManager = null;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Wall-clock time of the last accepted retry tap on the network exception page, used by
     * onClick to allow at most one reload every 3000 ms.
     */
    public long lastRetryTime;
    /**
     * Manual scenes from the last successful load; with autoSceneList it decides whether
     * handleNetworkState shows the top "no network" banner and whether requestSceneList2 hides the
     * loading overlay straight away.
     */
    public List<SceneBean> manualSceneList = new ArrayList<>();
    /**
     * Auto scenes from the last successful load; onMySceneListLoaded copies it as the previous
     * snapshot to find scenes whose status changed before replacing it.
     */
    public List<SceneBean> autoSceneList = new ArrayList<>();
    /**
     * Manual plus auto scene count from the last load; at 200 or more the create button and the
     * popup's create entry refuse to create a scene.
     */
    public int sceneCount = 0;
    /**
     * Wall-clock time of the last onResume; onPause subtracts it to report how long the page was
     * shown.
     */
    public long resumeTime;
    /**
     * elapsedRealtime taken in onCreate; reportVisibleTime subtracts it from the first post-layout
     * time to give the render duration.
     */
    public long createTime4;
    /**
     * Result launchers registered in registerActivityResults; boutique details report to
     * onBoutiqueResult, template and custom details share sceneDetailLauncher and
     * onSceneDetailResult, and the execution log reports to onExecutionLogResult.
     */
    public ActivityResultLauncher<Intent> boutiqueLauncher;
    public ActivityResultLauncher<Intent> sceneDetailLauncher;
    public ActivityResultLauncher<Intent> executionLogLauncher;
    /**
     * Receives elapsedRealtime once the root view has run its first posted task; onResume observes
     * it once to report the render time.
     */
    public final MutableLiveData<Long> visibleTimeLiveData = new MutableLiveData<>();
    /**
     * Set to View.GONE when the normal list is shown and to View.VISIBLE when the scene exception
     * page is shown, so observers can follow which of the two is on screen.
     */
    public final MutableLiveData<Integer> exceptionTypeLiveData = new MutableLiveData<>();
    /**
     * Guards against observing visibleTimeLiveData more than once across resumes; reset in
     * onDestroy.
     */
    public int observeCount = 0;
    /**
     * True while the position-2 notification tips card sits in noticeCardContainer; onResume
     * removes the card once notifications have been enabled.
     */
    public boolean noticeCardShown = false;
    public NotificationManager notificationManager;
    public OperationLinearView operationView;
    /**
     * Last operation floor result; refreshData reloads the floor when this is null or its count is
     * 0, and pull-to-refresh sets it to null to force a reload.
     */
    public ResultObserver operationObserver;
    public SimpleHnBlurSwitch blurSwitch;
    /**
     * True between onResume and onPause; push messages only raise the scene-changed dialog while
     * the page is active.
     */
    public boolean isPageActive = false;
    /**
     * Tracks the current blur state so the scroll listener only switches blur on the transition
     * between top and scrolled, not on every scroll event.
     */
    public boolean blurActive = false;
    public SceneDataViewModel sceneDataViewModel;
    public SFragmentSceneBinding mBinding;
    public MainViewModel mainViewModel;
    /**
     * Progress dialog shown while a batch executor request runs; while it is showing, onResume
     * skips its refresh and push messages do not raise the scene-changed dialog.
     */
    public CustomDialog batchSettingDialog;
    /**
     * Scene-changed dialog, kept so a later push reshows the same dialog instead of building a new
     * one; set to null when the user confirms it.
     */
    public CustomDialog sceneChangedDialog;
    // 用于存储多个场景子页列表的数据
    public MySceneListInfo mySceneListInfo;
    /**
     * Scene being moved in a single-scene batch; null marks an all-scenes batch, which is how
     * onBatchSetExecutorStatus chooses the permission check path.
     */
    public SceneBean pendingSceneBean = null;
    /**
     * Popup menu from the "more" button; it is set back to null right after being shown, so every
     * tap rebuilds it with the current disabled items.
     */
    public HiPopupWindow popupWindow;
    public String[] popupItems;
    /**
     * Rename dialog saved on submit so onSetSceneStatusResult can close it on success, or on
     * errors after which the user should not simply retry.
     */
    public DialogInterface renameDialog;
    /**
     * Readable descriptions of permissions denied during batch checks, without duplicates; filled
     * on pool threads, read by the denied-permission dialog, and cleared only when the user
     * answers that dialog.
     */
    public List<String> deniedPermissions = new ArrayList<>();

    /**
     * 推送消息监听
     */
    public PushMessageManager.PushMessageArriveListener pushMessageListener =
        new PushMessageManager.PushMessageArriveListener() {

            // Only type 5 messages are handled; a refresh needs the current device's scene mark
            // among the executor ids, every pushed home id equal to the current home, an active
            // page and a new enough scene service.
            @Override
            public void onMessageArrive(PushMessage pushMessage) {
                if (getContext() == null) {
                    LogUtil.error(TAG, "push context is null");
                    return;
                }
                LogUtil.info(TAG, "scene list fragment get pushMessage");
                if (pushMessage.getType() == 5) {
                    List<String> executorListForSet = pushMessage.getExecutorIdList();
                    List<String> homeListForPush = pushMessage.getHomeIdList();
                    // A message with no executor ids or no home ids cannot match this page, so it
                    // is dropped before any matching.
                    if (ListUtil.isEmpty(executorListForSet) || ListUtil.isEmpty(homeListForPush)) {
                        return;
                    }
                    // anyMatch: one matching executor is enough. For executors [X, M] with M the
                    // current scene mark this is true.
                    boolean batchSetExecutorId = executorListForSet.stream()
                        .anyMatch(executor -> isExecutorMatch(executor));
                    // allMatch: every listed home must be the current one. For homes [A, B] with A
                    // current this is false and the push is ignored.
                    boolean batchSetHomeIsCurrentHome =
                        homeListForPush.stream().allMatch(home -> isHomeMatch(home));
                    LogUtil.info(TAG, "onPushMessageArrive() batchSetExecutorId :" + batchSetExecutorId);
                    if (batchSetHomeIsCurrentHome && batchSetExecutorId && isPageActive
                        && SceneUtil.isSceneServiceNewerThan80006100()) {
                        // The dialog work is posted to the main looper so it runs on the UI thread
                        // whatever thread delivered the push.
                        mainHandler.post(() -> {
                            refreshSceneWhenPushed();
                        });
                    }

                }
            }

            // A running batch migration refreshes the list when its dialog is dismissed, so no
            // scene-changed dialog is shown on top of it.
            public final void refreshSceneWhenPushed() {
                if (batchSettingDialog != null && batchSettingDialog.isShowing()) {
                    LogUtil.warn(TAG, "onPushMessageArrive mBatchSetDialog.isShowing return");
                    return;
                }
                // An existing dialog that is hidden is shown again, one already showing is left
                // alone, and a new dialog is built only when none exists.
                if (sceneChangedDialog != null && !sceneChangedDialog.isShowing()) {
                    sceneChangedDialog.show();
                } else if (sceneChangedDialog == null) {
                    showSceneChangedDialog();
                }
            }

            public final boolean isExecutorMatch(String executor) {
                return TextUtils.equals(mySceneViewModel.getSceneMark(), executor);
            }

            public final boolean isHomeMatch(String home) {
                return TextUtils.equals(WallpaperConfig.getCurrentHomeId(), home);
            }
        };

    /**
     * Home changes are posted to the main thread and reload the list only when the new home id is
     * not blank and the fragment is both resumed and visible; otherwise onResume loads the new
     * home later.
     */
    public HomeInfoChangeListener homeInfoListener = new HomeInfoChangeListener() {
        @Override
        public void onHomeInfoChanged(String homeId, boolean isQuickControlChange) {
            LogUtil.info(TAG, "current homeId = " + SecurityUtil.anonymize(homeId));
            mainHandler.post(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    // The pre/suf calls bracket the work for runtime instrumentation and must stay
                    // paired around the body.
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (!StringUtil.isBlank(homeId) && isResumed() && isVisible()) {
                        refreshData();
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    };

    /**
     * Clears the list feeds; used whenever an exception page replaces the list so stale scenes
     * from another account or home do not remain.
     */
    private void resetRecyclerView() {
        mBinding.hwRecyclerView.resetFeeds();
    }

    /**
     * onResume disables pull-to-refresh while logged out, so a successful login turns it back on
     * and reloads the list for the new account.
     */
    public final HonorAccountListener accountListener = new HonorAccountListenerAdaptee() {
        @Override
        public void onLoginSuccess(HonorAccountInfo energyAccountInfo) {
            super.onLoginSuccess(energyAccountInfo);
            mBinding.hiRefreshLayoutView.setEnableRefresh(true);
            refreshData();
        }

        @Override
        public void onRegionNotSupport(String accountName) {
            // Passes this listener on so the region dialog can report back to the same account
            // callbacks.
            BusinessDialogUtil.showAccountRegionDialog(getActivity(), this);
        }
    };

    /**
     * Passed into the list's common parameters and to ManualExecuteHelper; a finished execution
     * scrolls the list to that scene, and an execution with nothing to run shows the snackbar.
     */
    public ManualExecuteHelper.ManualExecuteListener manualExecuteListener =
        new ManualExecuteHelper.ManualExecuteListener() {

            @Override
            public void onComplete(String sceneId, String jsonObject) {
                mBinding.hwRecyclerView.scrollToScene(sceneId);
            }

            @Override
            public void onCompleteWithNoAction(ErrorInfo errorInfo) {
                showNoExecuteSnackbar(errorInfo.getSceneId(), errorInfo.getMessage());
            }
        };

    /**
     * Only onSceneStop acts, forwarding the scene id, location type and action to
     * SceneDataViewModel to stop the execution.
     */
    public SceneStopAbilityListener sceneStopListener = new SceneStopAbilityListener() {
        @Override public void onStopExecuteResponse(SceneResponse sceneResponse, String sceneId) {
        }
        @Override public void onSceneStop(String sceneId, String locationType, String action) {
            sceneDataViewModel.stopExecuteScene(sceneId, locationType, action);
        }
    };

    /**
     * Handed to the scene list through SceneCommonParam in initView; every item interaction that
     * needs the fragment's dialogs, launchers or view models comes through here.
     */
    public FragmentListener fragmentListener = new FragmentListener() {
        /**
         * 点击执行方式发生变化，弹出弹窗
         */
        @Override
        public void onShowBatchDialog(SceneBean sceneBean) {
            // The batch count comes from ScenesManager and grows by one for each single-scene
            // batch. When it equals 2 and at least 2 scenes still need a batch, the dialog offers
            // to move all scenes: count 2 with 3 waiting scenes gives the all-scenes text, while
            // count 1 gives the single-scene text.
            int batchCount = ScenesManager.getInstance().getBatchCount();
            boolean beyondCount = false;
            if (mySceneListInfo != null) {
                LogUtil.info(TAG, "showBatchDialog() notSameExecutorSceneCount:" + mySceneListInfo
                    .getNeedBatchSetSceneList()
                    .size() + ",batchCount:" + batchCount);
                if (batchCount == 2 && mySceneListInfo.getNeedBatchSetSceneList().size() >= 2) {
                    beyondCount = true;
                }
            }
            showBatchSetDialog(beyondCount, sceneBean);
        }

        /**
         * 点击进入自定义和精选场景详情页
         */
        @Override
        public void onSceneDetailClick(String sceneId, Boolean isManual, boolean isBoutique,
            boolean isTemplate, String menu) {
            // Every detail page needs the network, so offline taps only show a toast and launch
            // nothing.
            if (!SysUtil.hasNetwork()) {
                ToastUtil.showToast(getContext(), R.string.network_error);
                return;
            }
            // The chosen launcher decides which result handler runs: boutique scenes report to
            // onBoutiqueResult, template and custom scenes to onSceneDetailResult. All three pass
            // the scene id, the manual flag and intentWi.
            Intent intent;
            if (isBoutique) {
                intent = new Intent(getContext(), BoutiqueSceneDetailActivity.class);
                intent.putExtra("scene_id", sceneId);
                intent.putExtra("scene_is_manualscene", isManual);
                intent.putExtra("wi", intentWi);
                boutiqueLauncher.launch(intent);
            } else if (isTemplate) {
                intent = new Intent(getContext(), TemplateSceneDetailActivity.class);
                intent.putExtra("scene_id", sceneId);
                intent.putExtra("scene_is_manualscene", isManual);
                intent.putExtra("wi", intentWi);
                sceneDetailLauncher.launch(intent);
            } else {
                intent = new Intent(getContext(), SceneDetailActivity.class);
                intent.putExtra("scene_id", sceneId);
                intent.putExtra("scene_is_manualscene", isManual);
                intent.putExtra("wi", intentWi);
                sceneDetailLauncher.launch(intent);
            }
        }

        /**
         * 场景开关变化回调
         */
        @Override
        public void onSceneEnableChanged(String sceneId, boolean isEnableStatus) {
            if (!SysUtil.hasNetwork()) {
                ToastUtil.showToast(getContext(), R.string.network_error);
                return;
            }
            // The loading overlay is shown here and is cleared by stopLoading when a later list or
            // operation result arrives.
            showLoading();
            // The switch state maps to status code 1 when enabled and 0 when disabled.
            if (isEnableStatus) {
                sceneDataViewModel.setBoutiqueSceneStatusCode(sceneId, 1);
            } else {
                sceneDataViewModel.setBoutiqueSceneStatusCode(sceneId, 0);
            }
        }

        /**
         * 场景状态变化回调
         */
        @Override
        public void onSceneStatusChanged(String sceneId, int originStatus, boolean isManualScene) {
            if (!SysUtil.hasNetwork()) {
                ToastUtil.showToast(getContext(), R.string.network_error);
                return;
            }
            // The status is stored first because onSetSceneResponse reads it to decide which event
            // to report when the result comes back.
            sceneStatus = originStatus;
            // Manual scenes are updated by status code; other scenes go through setScene with a
            // JSON body holding sceneId and status.
            if (isManualScene) {
                sceneDataViewModel.setBoutiqueSceneStatusCode(sceneId, originStatus);
            } else {
                try {
                    JSONObject sceneJson = new JSONObject();
                    sceneJson.put("sceneId", sceneId);
                    sceneJson.put("status", originStatus);
                    sceneDataViewModel.setScene(sceneJson);
                } catch (JSONException e) {
                    LogUtil.error(TAG, "onSetSceneStatus setScene error:", e.getMessage());
                }
            }
        }

        /**
         * 场景重命名对话框回调
         */
        @Override
        public void onSceneRename(String sceneId, String name, boolean isBoutiqueScene) {
            // Boutique scene renames require the installation check on DorneRoManager to pass;
            // otherwise the force-update dialog is shown and no edit dialog opens.
            if (isBoutiqueScene && !com.hihonor.dornero.api.DorneRoManager.getInstance().isDorneRoInstalled(
                getContext())) {
                BusinessDialogUtil.showDorneRoForceUpdateDialog(getContext());
                return;
            }

            //场景服务强升不能修改场景
            if (!isBoutiqueScene && SceneDownloadManager.getInstance(getContext()).needsSceneServiceUpdate()) {
                String errorTips = getContext().getString(R.string.scene_service_force_update);
                CustomDialog forceUpdateDialog =
                    BusinessDialogUtil.showSceneNotSupportDialog(getContext(), errorTips, true, true, null);
                if (forceUpdateDialog != null) {
                    forceUpdateDialog.show();
                }
                return;
            }

            // Opens the edit dialog prefilled with the current name, taking 1 to 36 characters
            // that match the given pattern, and showing the over-length or invalid-character
            // message otherwise.
            DialogUtil.showEditTextDialog(getContext(), R.string.scene_edit_name, R.string.confirm,
                R.string.cancel,
                // 添加提示语
                getString(R.string.scene_enter_name), name, new DialogUtil.EditTextCommitListener() {
                    @Override
                    public void onSubmit(DialogInterface dialog, String newName) {
                        // An empty name only shows a toast and keeps the dialog open; a valid name
                        // stores the dialog so onSetSceneStatusResult can close it once the server
                        // answers.
                        if (TextUtils.isEmpty(newName)) {
                            ToastUtil.showToast(getContext(), R.string.scene_enter_name);
                        } else {
                            renameDialog = dialog;
                            renameSceneFor(sceneId, newName, isBoutiqueScene);
                        }
                    }
                }, false,
                // 输入长度范围
                1, 36, R.string.over_longest_length,
                "^[\"\uff0c%\u3002+,.\uff01!_\uff08\uff09()^&\\x2D0-9A-Za-z\\u4e00-\\u9fa5\\s*]+$",
                R.string.scene_add_msg_character);
        }

        /**
         * 场景执行回调
         */
        @Override
        public void onSceneExecute(String sceneId, String action, boolean isBoutiqueScene) {
            // Boutique and custom scenes run through different ManualExecuteHelper entry points;
            // both report back through manualExecuteListener.
            if (isBoutiqueScene) {
                executeBoutiqueScene(sceneId, action);
            } else {
                executeScene(sceneId, action);
            }
        }

        /**
         * 场景删除回调
         */
        @Override
        public void deleteScene(String sceneId, boolean isBoutiqueScene) {
            // Shows the loading overlay before the request; the outcome comes back through the
            // delete message and delete result observers.
            showLoading();
            if (isBoutiqueScene) {
                sceneDataViewModel.deleteBoutiqueScene(sceneId);
            } else {
                sceneDataViewModel.deleteScene(sceneId);
            }
        }
    };

    /**
     * Merge function for Collectors.toMap: when two earlier auto scenes share an id, the later one
     * in the list wins, so ids A(status 0) then A(status 1) keep status 1.
     */
    public static SceneBean keepLatestBean(SceneBean bean1, SceneBean bean2) {
        return bean2;
    }

    /**
     * Scenes missing from the previous snapshot count as unchanged, so a newly added scene never
     * triggers a change notification.
     */
    public static boolean isStatusChanged(Map<String, SceneBean> stringSceneBeanMap,
        SceneBean bean) {
        SceneBean oldBean = stringSceneBeanMap.get(bean.getSceneId());
        if (oldBean == null) {
            return false;
        }
        return !bean.getStatus().equals(oldBean.getStatus());
    }

    /**
     * Forwards each title value from MainViewModel to the list as its scene list id.
     */
    private void applySceneListId(String sceneListId) {
        mBinding.hwRecyclerView.setSceneListId(sceneListId);
    }

    /**
     * Bottom tab callback for this tab: scrolls to the top and starts a pull refresh, which runs
     * the refresh listener and reloads the data.
     */
    private void scrollToTop(int index) {
        LogUtil.info(TAG, "scrollToTop.");
        mBinding.scrollView.smoothScrollTo(0, 0);
        mBinding.hiRefreshLayoutView.refresh();
    }

    /**
     * State 0 means no network, 1 normal content and 2 load failure. Before the switch, a
     * disconnected device with scenes already loaded always gets the top banner so cached scenes
     * stay visible.
     */
    private void handleNetworkState(int state) {
        LogUtil.info(TAG, "-sceneMark-, handleNetworkState(), state = " + state);
        if (!SysUtil.isNetworkConnected(getContext())
            && (ListUtil.isNotEmpty(manualSceneList) || ListUtil.isNotEmpty(autoSceneList))) {
            setNetworkTopVisible(true);
        }
        String errorTips;
        // The null-context check comes after the banner step because only the switch below reads
        // strings from the context.
        if (getContext() == null) {
            LogUtil.error(TAG, "push context is null");
            return;
        }
        switch (state) {
            case 0:
                // Without network, a non-empty list keeps showing with the top banner; an empty
                // list is replaced by the full exception page with both the network settings and
                // reload entries.
                if (!isSceneListEmpty()) {
                    setNetworkTopVisible(true);
                } else {
                    mBinding.hiRefreshLayoutView.setVisibility(View.GONE);
                    mBinding.hiRefreshLayoutView.setVisibility(View.GONE);
                    mBinding.includeNetworkException.getRoot().setVisibility(View.VISIBLE);
                    mBinding.includeNetworkException.llSetNetwork.setVisibility(View.VISIBLE);
                    mBinding.includeNetworkException.llReload.setVisibility(View.VISIBLE);
                    errorTips = getContext().getString(R.string.scene_load_fail_try_later);
                    mBinding.includeNetworkException.tvTipNoSignal.setText(errorTips);
                }
                // A pull refresh still in progress is ended here so the spinner does not stay when
                // the request cannot be sent.
                if (mBinding.hiRefreshLayoutView.getState() == 1) {
                    mBinding.hiRefreshLayoutView.setRefreshing(false);
                }
                break;
            // Load failure: the banner is hidden and the full page offers only reload, since the
            // device is connected but the request failed.
            case 2:
                setNetworkTopVisible(false);
                mBinding.hiRefreshLayoutView.setVisibility(View.GONE);
                mBinding.includeNetworkException.getRoot().setVisibility(View.VISIBLE);
                mBinding.hiRefreshLayoutView.setVisibility(View.GONE);
                mBinding.includeNetworkException.llSetNetwork.setVisibility(View.GONE);
                mBinding.includeNetworkException.llReload.setVisibility(View.VISIBLE);
                errorTips = getContext().getString(R.string.scene_load_fail_touch_to_retry);
                mBinding.includeNetworkException.tvTipNoSignal.setText(errorTips);
                break;

            // Normal content: both exception pages are hidden and the list is shown again;
            // exceptionTypeLiveData records that no exception page is visible.
            case 1:
                setNetworkTopVisible(false);
                mBinding.includeNetworkException.getRoot().setVisibility(View.GONE);
                mBinding.includeSceneException.getRoot().setVisibility(View.GONE);
                mBinding.hiRefreshLayoutView.setVisibility(View.VISIBLE);
                mBinding.hiRefreshLayoutView.setVisibility(View.VISIBLE);
                exceptionTypeLiveData.setValue(View.GONE);
                break;

            default:
                LogUtil.debug(TAG, "state = " + state + "is not case to execute");
        }
    }

    /**
     * Pull-to-refresh clears operationObserver so refreshData reloads the operation floor together
     * with the scene list.
     */
    private void initRefreshListener() {
        mBinding.hiRefreshLayoutView.setOnRefreshListener(new HiOnRefreshListener() {
            @Override
            public void onRefresh() {
                operationObserver = null;
                refreshData();
            }
        });
    }

    /**
     * Launchers are registered on the activity's result registry under fixed keys rather than on
     * the fragment; requireActivity throws if the fragment is not attached at this point.
     */
    private void registerActivityResults() {
        boutiqueLauncher = requireActivity().getActivityResultRegistry()
            .register("Boutique", new ActivityResultContracts.StartActivityForResult(),
                result -> onBoutiqueResult(result));
        sceneDetailLauncher = requireActivity().getActivityResultRegistry()
            .register("SceneDetail", new ActivityResultContracts.StartActivityForResult(),
                result -> onSceneDetailResult(result));
        executionLogLauncher = requireActivity().getActivityResultRegistry()
            .register("centerService", new ActivityResultContracts.StartActivityForResult(),
                result -> onExecutionLogResult(result));
    }

    /**
     * Only RESULT_OK (-1) is handled. An update with code "0" shows the saved toast; a delete with
     * "-1" shows the delete failure toast, "0" does nothing, and any other code is mapped to a
     * scene error message.
     */
    public final void onBoutiqueResult(ActivityResult result) {
        if (result.getResultCode() == -1) {
            Intent data = result.getData();
            int type = IntentHelper.getIntExtra(data, "type", 0);
            String errorCode = IntentHelper.getStringExtra(data, "error_code");
            if (type == TYPE_UPDATE) {
                if ("0".equals(errorCode)) {
                    ToastUtil.showToast(getContext(), R.string.saved_modify);
                }
            } else if (type == TYPE_DELETE) {
                if ("-1".equals(errorCode)) {
                    ToastUtil.showToast(getContext(), R.string.delete_scene_fail);
                } else if ("0".equals(errorCode)) {
                    LogUtil.debug(TAG, "do nothing");
                } else {
                    ToastUtil.showToast(getContext(), ErrorUtil.getErrorMsgRes(errorCode, "scene"));
                }
            }
        }
    }

    /**
     * Same structure as the boutique handler, but a successful update may show the notification
     * tips card, "-1" on update means a network error, and an empty code does nothing.
     */
    public final void onSceneDetailResult(ActivityResult result) {
        if (result.getResultCode() == -1) {
            Intent data = result.getData();
            int type = IntentHelper.getIntExtra(data, "type", 0);
            String errorCode = IntentHelper.getStringExtra(data, "error_code");
            if (type == TYPE_UPDATE) {
                if ("-1".equals(errorCode)) {
                    ToastUtil.showToast(getContext(), R.string.network_error);
                } else if ("0".equals(errorCode)) {
                    // The tips card at position 2 appears only when app notifications are off and
                    // the detail page reports that a push action was enabled, because such a scene
                    // could not reach the user.
                    Context context = getContext();
                    if (context != null
                        && !context.getSystemService(NotificationManager.class).areNotificationsEnabled()
                        && IntentHelper.getBooleanExtra(data, "have_enabled_push_action", false)) {
                        showNoticeCard(2);
                    }
                } else if ("".equals(errorCode)) {
                    LogUtil.debug(TAG, "do nothing");
                } else {
                    ToastUtil.showToast(getContext(), ErrorUtil.getErrorMsgRes(errorCode, "scene"));
                }
            } else if (type == TYPE_DELETE) {
                if ("-1".equals(errorCode)) {
                    ToastUtil.showToast(getContext(), R.string.delete_scene_fail);
                } else if ("0".equals(errorCode)) {
                    LogUtil.debug(TAG, "do nothing");
                } else {
                    ToastUtil.showToast(getContext(), ErrorUtil.getErrorMsgRes(errorCode, "scene"));
                }
            }
        }
    }

    /**
     * The execution log page triggers the same notification tips card under the same condition as
     * a successful scene update.
     */
    public final void onExecutionLogResult(ActivityResult result) {
        if (result.getResultCode() == -1) {
            Context context = getContext();
            if (context != null && !context.getSystemService(NotificationManager.class).areNotificationsEnabled()
                && IntentHelper.getBooleanExtra(result.getData(), "have_enabled_push_action", false)) {
                showNoticeCard(2);
            }
        }
    }

    /**
     * Position 10 uses the service notice container and any other value uses the default
     * container. The container is emptied before the card is added, so each container holds at
     * most one card, and the card's close callback empties it again.
     */
    public final void showNoticeCard(final int cardPositionType) {
        FrameLayout container = mBinding.noticeCardContainer;
        if (10 == cardPositionType) {
            container = mBinding.noticeCardContainerService;
        }
        HomeViewProcessor.Params param = new HomeViewProcessor.Params();
        param.fragment = this;
        param.activity = requireActivity();
        param.lifecycleOwner = getViewLifecycleOwner();
        param.viewModelStoreOwner = this;

        FrameLayout cardContainer = container;
        NotifyMsgCard<MessageEntity> homeTipCard =
            new TipsNotifyMsgCard(param, () -> clearNoticeCard(cardContainer, cardPositionType),
                (b, msgEntity) -> onNoticeBeanCallback(b, msgEntity));

        container.removeAllViews();
        ViewGroup.MarginLayoutParams params =
            new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        KExt.ifPresent(getResources(), resources -> setDialogMargins(params, resources));
        container.addView(homeTipCard.createView(), params);
        // The card is fed one MessageEntity whose message type is the position value, which is how
        // the card knows which tip to render.
        List<MessageEntity> list = new ArrayList<>();
        MessageEntity item = new MessageEntity();
        item.setMessageType(cardPositionType);
        list.add(item);

        homeTipCard.bindMessages(list);
        // Only the position-2 card is tracked, because onResume and clearNoticeCard manage only
        // that one.
        if (2 == cardPositionType) {
            noticeCardShown = true;
        }
    }

    /**
     * Sets start and end margins from the dialog margin dimensions, no top margin, and a bottom
     * margin from the middle vertical element dimension.
     */
    public static void setDialogMargins(ViewGroup.MarginLayoutParams params, Resources it) {
        params.setMargins(it.getDimensionPixelSize(R.dimen.dialogMarginStart),
            0, it.getDimensionPixelSize(R.dimen.dialogMarginEnd),
            it.getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_middle));
    }

    public static void onNoticeBeanCallback(String cardType, HABean habean) {
    }

    /**
     * Empties the given container; noticeCardShown is cleared only when the position-2 card is
     * closed, matching how it was set.
     */
    public final void clearNoticeCard(FrameLayout container, int cardPositionType) {
        container.removeAllViews();
        if (2 == cardPositionType) {
            noticeCardShown = false;
        }
    }

    /**
     * The list counts as empty when no adapter is set yet or the adapter has no items.
     */
    public final boolean isSceneListEmpty() {
        return mBinding.hwRecyclerView.getAdapter() == null
            || mBinding.hwRecyclerView.getAdapter().getItemCount() == 0;
    }

    /**
     * The network layer is first reset to normal so only one exception page is visible, then every
     * scene sub-view is hidden and exactly one is shown: 1 for not logged in, 2 for no scenes, 3
     * for the shared-family page. Any other value leaves the page with no sub-view.
     */
    public final void handleMySceneListException(int showType) {
        LogUtil.info(TAG, "-sceneMark-, handleMySceneListException(), showType = " + showType);
        handleNetworkState(1);
        mBinding.includeSceneException.getRoot().setVisibility(View.VISIBLE);
        mBinding.includeSceneException.llNoLogin.setVisibility(View.GONE);
        mBinding.includeSceneException.llNoScene.setVisibility(View.GONE);
        mBinding.includeSceneException.llShareFamily.setVisibility(View.GONE);
        // This must follow handleNetworkState(1), which sets GONE; the final value VISIBLE marks
        // the scene exception page as shown.
        exceptionTypeLiveData.setValue(View.VISIBLE);

        switch (showType) {
            case 1:
                mBinding.includeSceneException.llNoLogin.setVisibility(View.VISIBLE);
                break;
            case 2:
                mBinding.includeSceneException.llNoScene.setVisibility(View.VISIBLE);
                break;
            case 3:
                mBinding.includeSceneException.llShareFamily.setVisibility(View.VISIBLE);
                break;
            default:
                LogUtil.debug(TAG, "showType = " + showType + "is not case to execute");
        }
    }

    /**
     * The banner changes the height of the top container, so the blur padding is recomputed 10 ms
     * later on the main thread, giving layout a chance to remeasure before getMeasuredHeight is
     * read.
     */
    public final void setNetworkTopVisible(boolean isVisible) {
        mBinding.rlSetNetworkTop.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        AndroidSchedulers.mainThread().scheduleDirect(() -> adaptBlurContent(), 10L, TimeUnit.MILLISECONDS);
    }

    @Override
    public int getResId() {
        return R.layout.s_fragment_scene;
    }

    /**
     * View models and their observers are set up here. The list is only refreshed immediately when
     * the SCENE_IS_GET preference, written in onResume, is already set. requesting is set to false
     * first, so this early load neither shows exception pages nor hides the overlay.
     */
    @Override
    public void initData() {
        loginManager = LoginManager.getInstance();
        mainViewModel = (MainViewModel) getViewModel();
        observeHomeData();
        mySceneViewModel = new ViewModelProvider(this).get(MySceneViewModel.class);
        // Binds only when operationView exists; it is created in initView, and
        // onConfigurationChanged calls this again.
        observeOperationView();
        observeMySceneResponse();
        observeMySceneList();
        // The SceneDataViewModel observers below must be registered after this line because they
        // read sceneDataViewModel.
        sceneDataViewModel = new ViewModelProvider(this).get(SceneDataViewModel.class);

        boolean isGet = PrefManager.getBooleanWithDefault(getContext(), PrefType.SCENE_IS_GET, false);
        LogUtil.info(TAG, "isGet:" + isGet);
        mySceneViewModel.requesting.set(false);
        if (isGet) {
            refreshData();
        }
        observeDeleteSceneStatus();
        observeSceneUpdate();
        observeSceneSetStatus();
        observeSceneResponse();
        observeSceneRename();
        observeExecutorRequest();
        observeSceneExecuteResult();
        // The home listener is removed in onDestroyView, pairing it with the view lifecycle.
        HomeManager.getInstance().addHomeInfoChangeListener(homeInfoListener);
        notificationManager =
            requireContext().getSystemService(NotificationManager.class);
        // Receives CreateSceneEvent through watchedEventOccur; unregistered in onDestroyView.
        SimpleEventBus.registerAll(this, "EVENT_CREATE_SCENE");
        // Scene execution state events are posted to the list view so the scroll happens on its
        // thread; events that are not SceneExecuteStateInfo are ignored.
        SimpleEventBus.registerAll(new IObserver<BaseEvent>() {

            /**
             * 刷新执行中的场景状态
             */
            public final void onSceneExecuteEvent(@NonNull BaseEvent baseEvent) {
                if (baseEvent instanceof SceneExecuteStateInfo) {
                    SceneExecuteStateInfo sceneExecuteStateInfo =
                        (SceneExecuteStateInfo) baseEvent;
                    mBinding.hwRecyclerView.scrollToScene(sceneExecuteStateInfo.getSceneId());
                }
            }

            @Override
            public void watchedEventOccur(@NonNull BaseEvent baseEvent) {
                mBinding.hwRecyclerView.post(() -> onSceneExecuteEvent(baseEvent));
            }
        }, "SCENE_EXECUTE_STATE");
        mainViewModel.titleLiveData.observe(this, this::applySceneListId);
        registerActivityResults();
        // Runs the daily full scene sync if the last one is over a day old.
        syncAllScenesIfExpired();
        // Registers scrollToTop as this page's refresh callback for bottom tab 1.
        BottomTabManager.getInstance().setRefreshCallback(1, this::scrollToTop);
    }

    /**
     * Returns early without a context or root view. Otherwise it lifts the title bar below the
     * status bar, wires the header buttons, exception pages, list callbacks, blur and scroll
     * handling.
     */
    @Override
    public void initView() {
        if (getContext() == null) {
            return;
        }
        NoNetworkSpUtil.applyNoNetworkSpan(getContext(), mBinding.discoverNonetwork);
        NoNetworkSpUtil.applyNoNetworkSpan(getContext(), mBinding.includeNetworkException.tvNoNetwork);
        View rootView = getView();
        if (rootView == null) {
            LogUtil.info(TAG, "rootView is null");
            return;
        }
        // The post runs after the first layout pass, which is when the page is treated as visible
        // for the render time report.
        rootView.post(() -> onViewLaidOut(rootView));
        LinearLayout.LayoutParams toolbarViewParams =
            (LinearLayout.LayoutParams) mBinding.flTitlebar.getLayoutParams();
        // The top margin equals the status bar height so the title bar starts below the status
        // bar.
        toolbarViewParams.topMargin = SysUtil.getStatusBarHeight(getContext());
        mBinding.flTitlebar.setLayoutParams(toolbarViewParams);
        mBinding.ivRightMore.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            HAUtil.reportClickEvent("010001905", null, "titlebar_ok");
            showAddPopupMenu(v);
            NBSActionInstrumentation.onClickEventExit();
        });
        updateCreateButton();
        // Checks run in a fixed order: the 200-scene limit, then a forced scene service update,
        // then the network. Only when all pass is CreateSceneActivity started, tagged with this
        // class as its source.
        mBinding.ivRightCreate.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            HAUtil.reportEvent("050000200", null, "itemClick");
            if (sceneCount >= 200) {
                ToastUtil.showToast(getContext(), R.string.scene_max);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            if (SceneDownloadManager.getInstance(getContext()).needsSceneServiceUpdate()) {
                String errorTips = getString(R.string.scene_service_force_update);
                CustomDialog forceUpdateDialog =
                    BusinessDialogUtil.showSceneNotSupportDialog(getContext(), errorTips, true, true, null);
                if (forceUpdateDialog != null) {
                    forceUpdateDialog.show();
                }
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (!SysUtil.hasNetwork()) {
                ToastUtil.showToast(getContext(), R.string.msg_no_network_connection);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            Intent intent = CreateSceneActivity.createIntent(getContext());
            // The start_from value lets watchedEventOccur recognize scenes created from this page
            // and offer the notification card.
            intent.putExtra("start_from", ScenarioFragment.class.getSimpleName());
            IntentHelper.safeStartActivity(getActivity(), intent, TAG);
            NBSActionInstrumentation.onClickEventExit();
        });
        // Both exception entries are routed to onClick, which tells them apart by view id.
        mBinding.includeSceneException.tvGotoDiscover.setOnClickListener(this);
        mBinding.includeNetworkException.getRoot().setOnClickListener(this);

        // Listeners and intentWi are put into the list's shared parameters so every item can call
        // back into this fragment.
        SceneCommonParam sceneCommonParam = mBinding.hwRecyclerView.getSceneCommonParam();
        sceneCommonParam.setWi(intentWi);
        sceneCommonParam.setAccountListener(accountListener);
        sceneCommonParam.setFragmentListener(fragmentListener);
        sceneCommonParam.setManualExecuteListener(manualExecuteListener);
        sceneCommonParam.setStopAbilityListener(sceneStopListener);

        mBinding.hwRecyclerView.setCommonParam(mBinding.scrollView);
        // The loading overlay consumes taps so items under it cannot be clicked while data is
        // loading.
        mBinding.flLoading.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            // 拦截加载层的点击
            NBSActionInstrumentation.onClickEventExit();
        });
        initRefreshListener();
        // Registered for type 5 messages, the only type onMessageArrive handles; removed in
        // onDestroy.
        PushMessageManager.getInstance().addListener(pushMessageListener, 5);
        LinearLayout.LayoutParams exceptionLayParams =
            (LinearLayout.LayoutParams) mBinding.includeSceneException.exceptionLay.getLayoutParams();
        // Fixes the scene exception area at 250 dp, converted to pixels for this device.
        exceptionLayParams.height = SysUtil.dpToPx(getContext(), 250.0F);
        mBinding.includeSceneException.exceptionLay.setLayoutParams(exceptionLayParams);
        operationView = OperationApi.createOperationLinearView(getContext());

        blurSwitch = new SimpleHnBlurSwitch(requireContext(),
            mBinding.scTopConainer,
            new BlurParam.Builder().build());

        // Blur turns on when the page leaves the top and off when it returns, restoring the card
        // background color. The bottom tab is told whether the scroll has reached at least one
        // full screen height.
        mBinding.scrollView.setOnScrollChangeListener(
            (View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                if (scrollY > 0) {
                    if (!blurActive) {
                        blurActive = true;
                        blurSwitch.setBlurState(true);
                    }
                } else if (blurActive) {
                    blurActive = false;
                    blurSwitch.updateBlurState(false, new ColorDrawable(getContext().getColor(R.color.magic_color_bg_cardview)));
                }
                updateTopBarBlur();
                BottomTabManager.getInstance().handleScrollStatus(1,
                    scrollY >= UxUtils.getRealScreenHeight(getActivity()),
                    true);
            });
        // Applies the blur padding once for the initial layout; setNetworkTopVisible repeats it
        // whenever the banner changes.
        adaptBlurContent();
        initWindowModeChanged();
    }

    /**
     * Publishes the elapsed time at first layout. For example, creation at 1,000 ms and first
     * layout at 1,450 ms report a 450 ms render.
     */
    public final void onViewLaidOut(View view) {
        if (view.getRootView().findViewById(R.id.nav_tab_ll) == null) {
            LogUtil.info(TAG, "bottomView is null");
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        visibleTimeLiveData.setValue(SystemClock.elapsedRealtime());
    }

    /**
     * The top container's measured height becomes the list's top padding and the bottom tab height
     * its bottom padding, so content can scroll under both blurred bars. The refresh header is
     * moved up by the same top height, e.g. a 120 px top gives an offset of -120.
     */
    private void adaptBlurContent() {
        int setNetworkTopHeight = mBinding.scTopConainer.getMeasuredHeight();
        // 获取tab栏的高度
        int bottomTabBarHeight = AutoDiscoverFragment.getBottomBarHeight(getViewModel());
        LogUtil.info(TAG, "adapterBlurContentView: bottomBarHeight " + bottomTabBarHeight);
        HnBlurTopAndBottomBarHelper.setVerticalPadding(
            mBinding.scrollView,
            setNetworkTopHeight,
            bottomTabBarHeight);
        mBinding.hiRefreshLayoutView.setHeaderViewOffsetY(-setNetworkTopHeight);
        updateTopBarBlur();
    }

    /**
     * Window mode changes are observed only where the system supports them, bound to the view
     * lifecycle so the observer ends with the view.
     */
    public void initWindowModeChanged() {
        if (SysUtil.isWindowModeSupported()) {
            LogUtil.info(TAG, "initWindowModeChanged.");
            SysUtil.getWindowModeLiveData()
                .observe(getViewLifecycleOwner(), this::onWindowModeChanged);
        }
    }

    public final void onWindowModeChanged(Boolean windowMode) {
        mBinding.hwRecyclerView.getManager();
    }

    /**
     * Only the visible tab updates the shared MainViewModel, so a hidden page cannot overwrite the
     * blur state of the shown one.
     */
    private void updateTopBarBlur() {
        if (!isHidden() && isMenuVisible()) {
            KExt.ifPresent((MainViewModel) getViewModel(), this::updateBlurState);
        }
    }

    /**
     * canOverlay is whether the scroll view can still scroll down, measured against its bottom
     * padding minus the add-card edit button size. The LiveData is written only when the value
     * changes, avoiding needless observer callbacks.
     */
    public final void updateBlurState(MainViewModel viewModel) {
        if (getContext() == null) {
            LogUtil.warn(TAG, "not attached to a context.");
            return;
        }
        int paddingBottom = getResources().getDimensionPixelSize(R.dimen.scene_add_card_edit_button);

        boolean canOverlay = HnBlurTopAndBottomBarHelper.canNestedScrollVertically(
            mBinding.scrollView,
            1,
            mBinding.scrollView.getPaddingBottom() - paddingBottom);

        Boolean value = viewModel.toastLiveData.getValue();
        if (value == null || value != canOverlay) {
            viewModel.toastLiveData.setValue(canOverlay);
        }
    }

    /**
     * Observed with the fragment as owner, so network state changes arrive for its whole lifetime,
     * not only while its view exists.
     */
    public final void observeHomeData() {
        HomeDataManager.getInstance()
            .getNetworkState()
            .observe(this, this::onNetworkStateChanged);
    }

    /**
     * Changes are ignored unless the page is resumed; onResume reloads anyway. State 1 restores
     * the content and reloads with the overlay shown, and any other state is handled as no
     * network.
     */
    public final void onNetworkStateChanged(Integer state) {
        LogUtil.info(TAG, "-sceneMark-, network state = " + state + ", isResumed() = " + isResumed());
        if (!isResumed()) {
            LogUtil.debug(TAG, "fragment not visible");
            return;
        }
        if (state == 1) {
            handleNetworkState(1);
            if (isResumed()) {
                showLoading();
                refreshData();
            }
        } else {
            handleNetworkState(0);
        }
    }

    /**
     * bindFragmentViewModel returns the LiveData carrying floor results; without an operation view
     * there is nothing to bind.
     */
    public final void observeOperationView() {
        if (operationView != null) {
            operationView.bindFragmentViewModel(this).observe(this, this::onOperationResult);
        }
    }

    /**
     * Every result ends a pull refresh and the loading overlay. A non-null result replaces the
     * floor content, and the view is re-added only when it has items; a null result leaves the
     * container as it was.
     */
    public final void onOperationResult(ResultObserver resultObserver) {
        if (mBinding.hiRefreshLayoutView.getState() == 1) {
            mBinding.hiRefreshLayoutView.setRefreshing(false);
        }
        stopLoading();

        if (resultObserver != null) {
            operationObserver = resultObserver;
            operationCount = resultObserver.getCount();
            mBinding.operationContainer.removeAllViews();
            LogUtil.info(TAG, "-sceneMark-, operationContainer removeAllViews");
            if (operationCount > 0) {
                mBinding.operationContainer.addView(operationView);
            }
        }
    }

    public final void observeMySceneResponse() {
        mySceneViewModel.errorData.observe(this, this::onMySceneListStatus);
    }

    /**
     * Errors are applied only while requesting is set. Code "500014" shows the shared-family page;
     * any other non-"0" code shows the load failure page, but only when the fragment is not
     * resumed.
     */
    public final void onMySceneListStatus(String errorStatus) {
        LogUtil.info(TAG, "-sceneMark-1-, mySceneList response status = " + errorStatus);
        boolean isLastGet = mySceneViewModel.requesting.get();
        if ("500014".equals(errorStatus) && isLastGet) {
            stopLoading();
            needLoading = false;
            resetRecyclerView();
            handleMySceneListException(3);
        } else if (!"0".equals(errorStatus) && !isResumed() && isLastGet) {
            stopLoading();
            needLoading = false;
            resetRecyclerView();
            handleNetworkState(2);
        }
    }

    public final void observeMySceneList() {
        mySceneViewModel.sceneListData.observe(this, this::onMySceneListLoaded);
    }

    /**
     * Every list result ends loading and restores the normal layer. A payload that is not
     * MySceneListInfo shows the no-scene page. Otherwise the info is shared with SceneManager and
     * the list, the scene count is rebuilt, changed auto scenes are notified, and the result is
     * cached per home on the application object.
     */
    public final void onMySceneListLoaded(Object o) {
        if (getContext() == null) {
            LogUtil.error(TAG, "context is null");
            return;
        }
        stopLoading();
        needLoading = false;
        handleNetworkState(1);

        LogUtil.info(TAG, "-sceneMark-1-, scene data handle, start");
        if (!(o instanceof MySceneListInfo)) {
            handleMySceneListException(2);
            resetRecyclerView();
            return;
        }
        sceneCount = 0;
        mySceneListInfo = (MySceneListInfo) o;
        SceneManager.getInstance().setSceneListInfo(mySceneListInfo);
        List<SceneBean> manualList = mySceneListInfo.getManualList();
        List<SceneBean> autoList = mySceneListInfo.getAutoList();
        LogUtil.info(TAG,
            "batchSetList size():" + ListUtil.size(mySceneListInfo.getNeedBatchSetSceneList()));
        // With both lists empty, a result that arrives while requesting is false leaves the
        // current page untouched; during an active request the no-scene page is shown.
        if ((manualList == null || manualList.size() == 0) && (autoList == null
            || autoList.size() == 0)) {
            if (!mySceneViewModel.requesting.get()) {
                LogUtil.info(TAG, "mySceneViewModelGetResponseEntity() isLastGet=false return");
                return;
            }
            resetRecyclerView();
            handleMySceneListException(2);
            return;
        }

        handleNetworkState(1);
        mBinding.hwRecyclerView.setMySceneListInfo(mySceneListInfo);
        // The count is rebuilt from zero on each load, e.g. 3 manual and 2 auto scenes give 5.
        if (ArrayUtils.isNotEmptyList(manualList)) {
            sceneCount += manualList.size();
        }
        if (ArrayUtils.isNotEmptyList(autoList)) {
            sceneCount += autoList.size();
        }
        // A copy of the previous auto list is passed because mergeAutoSceneList clears the list it
        // receives.
        List<SceneBean> oriSceneList = new ArrayList<>();
        if (ListUtil.isNotEmpty(autoSceneList)) {
            oriSceneList.addAll(autoSceneList);
        }
        mergeAutoSceneList(autoList, oriSceneList);
        LogUtil.info(TAG, "-sceneMark-1-, manual list = " + manualList + "\n auto list " + autoList);
        manualSceneList = manualList;
        autoSceneList = autoList;
        HonorApplication.getInstance().putHomeScene(WallpaperConfig.getCurrentHomeId(), mySceneListInfo);
        LogUtil.info(TAG, "-sceneMark-1-, scene data handle, end");
    }

    /**
     * Runs only when both lists have items. Previous scenes are indexed by id, and every new scene
     * whose status differs from its old entry is notified. With previous {A:0, B:1} and new {A:1,
     * B:1, C:0}, only A is notified; C is new and skipped.
     */
    public final void mergeAutoSceneList(List<SceneBean> newAutoList, List<SceneBean> previousAutoList) {
        if (previousAutoList.size() > 0 && ListUtil.isNotEmpty(newAutoList)) {
            Map<String, SceneBean> stringSceneBeanMap =
                previousAutoList.stream().collect(Collectors.toMap(SceneBean::getSceneId,
                    Function.identity(),
                    (bean1, bean2) -> keepLatestBean(bean1, bean2)));
            newAutoList.stream()
                .filter(bean -> isStatusChanged(stringSceneBeanMap, bean))
                .forEach(this::executeSceneBean);
            // The temporary map and the previous-list copy are cleared once the comparison is
            // done.
            stringSceneBeanMap.clear();
            previousAutoList.clear();
        }
    }

    public final void executeSceneBean(SceneBean bean) {
        notifySceneChange(bean.getSceneId(), bean.getSubSceneId());
    }

    /**
     * Scenes without an id are skipped; the rest are notified on the thread pool so the scene
     * service call stays off the main thread.
     */
    public final void notifySceneChange(String sceneId, String subSceneId) {
        LogUtil.info(TAG, "SceneAbilityListener notifyScene call ");
        if (TextUtils.isEmpty(sceneId)) {
            LogUtil.info(TAG, "SceneAbilityListener notifyScene call but sceneId is null");
            return;
        }
        ThreadPoolManager.getInstance().execute(() -> notifySceneChangeAsync(sceneId, subSceneId));
    }

    public final void notifySceneChangeAsync(String sceneId, String subSceneId) {
        SceneAbilityProxy.getInstance(getContext()).notifySceneChange(sceneId, subSceneId, getContext());
    }

    /**
     * Syncs all scenes when more than 86,400,000 ms, one day, have passed since the stored time.
     * The time is written as soon as the sync is queued, not when it finishes, so a failed sync is
     * not retried until the next day.
     */
    public final void syncAllScenesIfExpired() {
        Context context = getContext();
        PrefType type = PrefType.PREF_LAST_SYNC_ALL_SCENE_TIME;
        long lastSyncTime = PrefManager.getLong(context, type);
        if (System.currentTimeMillis() - lastSyncTime > 86400000L) {
            ThreadPoolManager.getInstance().execute(() -> syncAllScenes());
            PrefManager.putLong(getContext(), type, System.currentTimeMillis());
        }
    }

    public final void syncAllScenes() {
        SceneAbilityProxy.getInstance(getContext()).syncAllSceneOncePerDay(getContext());
    }

    public final void observeSceneResponse() {
        sceneDataViewModel.getSetSceneResult().observe(this, this::onSetSceneResponse);
    }

    /**
     * For success code "0", the scene name field equal to "1" marks a finished rename; otherwise
     * sceneStatus picks the open or close report. Failure codes above 510000 show the server's
     * message, e.g. "520001", while lower or non-numeric codes, which parse to 0, do nothing here.
     */
    public final void onSetSceneResponse(Object o) {
        if (o instanceof ErrorInfo) {
            ErrorInfo errorInfo = (ErrorInfo) o;
            String errorCode = errorInfo.getCode();
            String sceneName = errorInfo.getSceneName();
            if ("0".equals(errorCode)) {
                if ("1".equals(sceneName)) {
                    onSceneRenamed();
                } else {
                    if (sceneStatus == 0) {
                        onAutoExecuteOpened();
                    } else if (sceneStatus == 1) {
                        onAutoExecuteClosed();
                    } else {
                        LogUtil.debug(TAG, "mSceneStatus is other " + sceneStatus + " do nothing");
                    }
                }
            } else if (SysUtil.parseInt(errorCode, 0) > 510000) {
                String message = errorInfo.getMessage();
                ToastUtil.showTextToast(getContext(), message);
            } else {
                LogUtil.debug(TAG, "do nothing");
            }
        } else {
            LogUtil.error(TAG, "getSetSceneResponseEntity ErrorInfo type error or info is null");
        }
    }

    /**
     * Reports a successful rename and reloads so the list shows the new name.
     */
    public final void onSceneRenamed() {
        Map<String, String> sceneDataMap = new LinkedHashMap<String, String>();
        sceneDataMap.put("eventTag", "020000519");
        sceneDataMap.put("eventDesc", "renameScene");
        sceneDataMap.put("operName", "result");
        sceneDataMap.put("operResult", "success");
        HAUtil.reportEventMap(sceneDataMap);
        refreshData();
    }

    /**
     * Reports a successful change for a scene whose previous status was 0, then shows the toast.
     */
    public final void onAutoExecuteOpened() {
        Map<String, String> sceneDataMap = new LinkedHashMap<String, String>();
        sceneDataMap.put("eventTag", "020000523");
        sceneDataMap.put("eventDesc", "AutoExecuteScene open");
        sceneDataMap.put("operName", "switchButton");
        sceneDataMap.put("operResult", "success");

        HAUtil.reportEventMap(sceneDataMap);
        ToastUtil.showToast(getContext(), R.string.auto_execute_close);
    }

    /**
     * Reports a successful change for a scene whose previous status was 1, then shows the toast.
     */
    public final void onAutoExecuteClosed() {
        Map<String, String> sceneDataMap = new LinkedHashMap<String, String>();
        sceneDataMap.put("eventTag", "020000524");
        sceneDataMap.put("eventDesc", "AutoExecuteScene close");
        sceneDataMap.put("operName", "switchButton");
        sceneDataMap.put("operResult", "success");
        HAUtil.reportEventMap(sceneDataMap);
        ToastUtil.showToast(getContext(), R.string.auto_execute_open);
    }

    /**
     * Results arriving on the delete result LiveData end the loading overlay; they carry either an
     * ErrorInfo or the affected scene id.
     */
    public final void observeSceneUpdate() {
        sceneDataViewModel.getDeleteResult().observe(this, this::onSceneUpdateStatus);
    }

    public final void onSceneUpdateStatus(Object o) {
        stopLoading();
        // Only ErrorInfo codes above 510000 show the server message; a String payload means the
        // change went through, so the list reloads itself.
        if (o instanceof ErrorInfo) {
            ErrorInfo errorInfo = (ErrorInfo) o;
            if (SysUtil.parseInt(errorInfo.getCode(), 0) > 510000) {
                String message = errorInfo.getMessage();
                ToastUtil.showTextToast(getContext(), message);
            }
        } else if (o instanceof String) {
            String sceneId = (String) o;
            if (mBinding.hwRecyclerView != null) {
                mBinding.hwRecyclerView.refreshData();
            }
        }
    }

    public final void observeSceneRename() {
        sceneDataViewModel.getSceneMessage().observe(this, code -> onExecuteSceneStatus(code));
    }

    /**
     * Scene messages are only logged; a null value is logged as an error.
     */
    public static void onExecuteSceneStatus(String code) {
        if (code == null) {
            LogUtil.error(TAG, "getExecuteSceneRequestStatus null request status");
            return;
        }
        LogUtil.info(TAG, "getExecuteSceneRequestStatus status = " + code);
    }

    public final void observeExecutorRequest() {
        sceneDataViewModel.getBatchSetMessage().observe(this, this::onBatchSetExecutorStatus);
    }

    /**
     * On "0" the executor change has been accepted and the permission check follows: newer scene
     * services check all ids in one call, with isAll true when no pending scene exists; older ones
     * check the single pending scene or each queued scene. Any other status closes the progress
     * dialog, which also reloads, and shows a failure toast.
     */
    public final void onBatchSetExecutorStatus(String executorStatus) {
        if (executorStatus == null) {
            LogUtil.error(TAG, "batchSetExecutorRequestStatus null request status");
            return;
        }

        LogUtil.info(TAG, "batchSetExecutorRequestStatus status = " + executorStatus);
        if ("0".equals(executorStatus)) {
            if (SceneUtil.isSceneServiceAtLeast80007130()) {
                checkBatchScenesPermission(pendingSceneBean == null, pendingSceneBean);
            } else if (pendingSceneBean != null) {
                checkSingleBatchScenePermission();
            } else {
                startBatchPermissionCheck();
            }
        } else {
            dismissBatchSettingDialog();
            ToastUtil.showLongToast(R.string.scene_batch_failed);
        }
    }

    /**
     * Resets the batch count, copies the waiting scenes before clearing the shared list, marks
     * each one's executor as updated in the list, then checks permissions scene by scene on the
     * thread pool.
     */
    public final void startBatchPermissionCheck() {
        ScenesManager.getInstance().setBatchCount(0);
        List<SceneBean> batchScenes = new ArrayList<>();
        batchScenes.addAll(mySceneListInfo.getNeedBatchSetSceneList());
        for (SceneBean needBatchBean : mySceneListInfo.getNeedBatchSetSceneList()) {
            mBinding.hwRecyclerView.updateExecutor(needBatchBean.getSceneId());
        }
        mySceneListInfo.getNeedBatchSetSceneList().clear();
        ThreadPoolManager.getInstance().execute(() -> checkAllBatchScenesPermission(batchScenes));
    }

    /**
     * Runs on a pool thread with one blocking scene service call per scene. Denials from all
     * scenes are merged into deniedPermissions before one result is posted to the main handler.
     */
    public final void checkAllBatchScenesPermission(List<SceneBean> batchScenes) {
        LogUtil.info(TAG, "checkAllBatchScenesPermission start");
        for (SceneBean sceneBean : batchScenes) {
            SceneResponse response = SceneAbilityProxy.getInstance(getContext())
                .notifySceneChangeWaitPermissionRequest(sceneBean.getSceneId(), sceneBean.getSubSceneId(), getContext());
            if (response != null && !TextUtils.isEmpty(response.getData())) {
                addDeniedPermissions(response);
            }
        }
        LogUtil.info(TAG,
            "checkAllBatchScenesPermission end mDeniedPermissions.size():"
                + deniedPermissions.size());
        if (deniedPermissions.isEmpty()) {
            mainHandler.post(this::onAllScenesBatchSuccess);
        } else {
            mainHandler.post(this::onBatchPermissionDeniedAll);
        }
    }

    /**
     * For all scenes, every waiting scene id is collected, the batch count reset and the waiting
     * list cleared. For one scene, its id is used, the batch count goes up by one, its executor is
     * marked as updated and it is removed from the waiting list. The check then runs on the thread
     * pool.
     */
    public final void checkBatchScenesPermission(boolean isAll, SceneBean sceneBean) {
        LogUtil.info("checkBatchScenesPermission() isAll:" + isAll);
        List<String> sceneIds = new ArrayList<>();
        if (isAll) {
            ScenesManager.getInstance().setBatchCount(0);
            for (SceneBean bean : mySceneListInfo.getNeedBatchSetSceneList()) {
                sceneIds.add(bean.getSceneId());
            }
            mySceneListInfo.getNeedBatchSetSceneList().clear();
        } else {
            sceneIds.add(sceneBean.getSceneId());
            int batchCount = ScenesManager.getInstance().getBatchCount() + 1;
            ScenesManager.getInstance().setBatchCount(batchCount);
            mBinding.hwRecyclerView.updateExecutor(pendingSceneBean.getSceneId());
            if (mySceneListInfo != null && ListUtil.isNotEmpty(mySceneListInfo.getNeedBatchSetSceneList())
                && mySceneListInfo.getNeedBatchSetSceneList().contains(pendingSceneBean)) {
                LogUtil.info(TAG, "mySceneListInfo remove:" + mySceneListInfo.getNeedBatchSetSceneList()
                    .remove(pendingSceneBean));
            }
        }
        ThreadPoolManager.getInstance().execute(() -> checkScenesPermission(sceneIds, isAll));
    }

    /**
     * Sends all ids in one scene service call and records any denied permissions it returns before
     * posting the result.
     */
    public final void checkScenesPermission(List<String> sceneIds, boolean isAll) {
        SceneResponse response = SceneAbilityProxy.getInstance(getContext())
            .notifySceneListChange(sceneIds.toArray(new String[sceneIds.size()]), getContext(), true);
        if (response != null && !TextUtils.isEmpty(response.getData())) {
            addDeniedPermissions(response);
        }
        postPermissionResult(isAll);
    }

    /**
     * Chooses the main-thread follow-up by whether any denial has been gathered.
     */
    public final void postPermissionResult(boolean isAll) {
        if (deniedPermissions.isEmpty()) {
            mainHandler.post(() -> onBatchSetSuccess(isAll));
        } else {
            mainHandler.post(() -> onBatchPermissionDenied(isAll));
        }
    }

    /**
     * The response data is a JSON list of permission keys. Each key is mapped through
     * SceneUtil.permissionDescMap; keys without a description are skipped and a description is
     * added only once, so two keys with the same description produce one entry.
     */
    public final void addDeniedPermissions(SceneResponse response) {
        List<String> deniedPermissionsSceneIds = GsonUtil.parseList(response.getData(), String.class);
        LogUtil.info(TAG,
            "setDeniedPermissions() jsonSize:" + ListUtil.size(deniedPermissionsSceneIds)
                + "----response.getData:"
                + response.getData());
        if (ListUtil.isEmpty(deniedPermissionsSceneIds)) {
            LogUtil.info(TAG, "setDeniedPermissions json is null or empty");
            return;
        }
        for (String permission : deniedPermissionsSceneIds) {
            if (!deniedPermissions.contains(SceneUtil.permissionDescMap.get(permission))
                && !TextUtils.isEmpty(SceneUtil.permissionDescMap.get(permission))) {
                deniedPermissions.add(SceneUtil.permissionDescMap.get(permission));
            }
        }
    }

    /**
     * Older-service single-scene path: increments the batch count, marks the pending scene's
     * executor as updated, removes it from the waiting list, then checks its permission on the
     * thread pool.
     */
    public final void checkSingleBatchScenePermission() {
        LogUtil.info(TAG, "checkSingleBatchScenePermission()");
        int batchCount = ScenesManager.getInstance().getBatchCount();
        batchCount++;
        ScenesManager.getInstance().setBatchCount(batchCount);
        mBinding.hwRecyclerView.updateExecutor(pendingSceneBean.getSceneId());
        if (mySceneListInfo != null && ListUtil.isNotEmpty(mySceneListInfo.getNeedBatchSetSceneList())
            && mySceneListInfo.getNeedBatchSetSceneList().contains(pendingSceneBean)) {
            LogUtil.info(TAG, "mySceneListInfo remove:" + mySceneListInfo.getNeedBatchSetSceneList()
                .remove(pendingSceneBean));
        }
        ThreadPoolManager.getInstance().execute(this::checkSceneChangePermission);
    }

    /**
     * Runs on a pool thread and reads pendingSceneBean, which must still be set;
     * onSingleBatchSuccess clears it only after this result is posted.
     */
    public final void checkSceneChangePermission() {
        LogUtil.info(TAG, "notifySceneChangeWaitPermissionRequest");
        SceneResponse response = SceneAbilityProxy.getInstance(getContext())
            .notifySceneChangeWaitPermissionRequest(pendingSceneBean.getSceneId(), pendingSceneBean.getSubSceneId(),
                getContext());
        if (response != null && !TextUtils.isEmpty(response.getData())) {
            addDeniedPermissions(response);
        }
        LogUtil.info(TAG, "mDeniedPermissions.size():" + deniedPermissions.size());
        if (deniedPermissions.isEmpty()) {
            mainHandler.post(this::onSingleBatchSuccess);
        } else {
            mainHandler.post(this::onSingleBatchPermissionDenied);
        }
    }

    /**
     * Closing the dialog reloads the list; the pending scene is cleared so the next status result
     * is not taken as a single-scene batch.
     */
    public final void onSingleBatchSuccess() {
        dismissBatchSettingDialog();
        ToastUtil.showAppToast(R.string.scene_batch_success);
        pendingSceneBean = null;
    }

    public final void onAllScenesBatchSuccess() {
        dismissBatchSettingDialog();
        ToastUtil.showAppToast(R.string.all_scenes_batch_success);
    }

    //多设备批量设置完成
    public final void onBatchSetSuccess(boolean isAllScenes) {
        // Closes the progress dialog, which reloads the list, and shows the all-scenes or
        // single-scene success toast; only a single-scene batch has a pending scene to clear.
        dismissBatchSettingDialog();
        ToastUtil.showAppToast(isAllScenes ? R.string.all_scenes_batch_success : R.string.scene_batch_success);
        if (!isAllScenes) {
            pendingSceneBean = null;
        }
    }

    /**
     * The dialog is dismissed first, which also reloads the list, then the gathered denials are
     * shown for the single-scene case.
     */
    public final void onSingleBatchPermissionDenied() {
        dismissBatchSettingDialog();
        showDeniedPermissionDialog(deniedPermissions, false);
    }

    public final void onBatchPermissionDeniedAll() {
        dismissBatchSettingDialog();
        showDeniedPermissionDialog(deniedPermissions, true);
    }

    /**
     * Same as the other denied handlers, with isAll choosing the toast shown after the user
     * answers.
     */
    public final void onBatchPermissionDenied(boolean isAll) {
        dismissBatchSettingDialog();
        showDeniedPermissionDialog(deniedPermissions, isAll);
    }

    /**
     * Results on the batch set result LiveData are received but need no action on this page.
     */
    public final void observeSceneExecuteResult() {
        sceneDataViewModel.getBatchSetResult().observe(this, o -> onSceneExecuteResult(o));
    }

    public static void onSceneExecuteResult(Object object) {
    }

    public final void observeDeleteSceneStatus() {
        sceneDataViewModel.getDeleteMessage().observe(this, this::onDeleteSceneStatus);
    }

    /**
     * A non-"0" code reports a failed delete. "500021" and "500023" always toast their mapped
     * message, codes above 510000 are left to onSceneUpdateStatus, which shows the server message,
     * and other codes toast their mapped message. "0" reports success and reloads the list.
     */
    public final void onDeleteSceneStatus(String code) {
        if (code == null) {
            LogUtil.debug(TAG, "null request status");
            return;
        }
        LogUtil.info(TAG, "delete scene status = " + code);
        if (!"0".equals(code)) {
            Map<String, String> sceneDataMap = new LinkedHashMap<String, String>();
            sceneDataMap.put("eventTag", "020000527");
            sceneDataMap.put("eventDesc", "deleteScene");
            sceneDataMap.put("operName", "deleteScene");
            sceneDataMap.put("operResult", "failure");
            HAUtil.reportEventMap(sceneDataMap);
            if (code.equals("500021") || code.equals("500023")) {
                ToastUtil.showAppToast(ErrorUtil.getErrorMsgRes(code, "scene"));
            } else if (SysUtil.parseInt(code, 0) > 510000) {
                LogUtil.debug(TAG, "deal with over auto code below");
            } else {
                ToastUtil.showAppToast(ErrorUtil.getErrorMsgRes(code, "scene"));
            }
        } else {
            Map<String, String> sceneDataMap = new LinkedHashMap<String, String>();
            sceneDataMap.put("eventTag", "020000527");
            sceneDataMap.put("eventDesc", "deleteScene");
            sceneDataMap.put("operName", "deleteScene");
            sceneDataMap.put("operResult", "success");
            HAUtil.reportEventMap(sceneDataMap);
            refreshData();
        }
    }

    public final void observeSceneSetStatus() {
        sceneDataViewModel.getSetSceneMessage().observe(this, this::onSetSceneStatusResult);
    }

    /**
     * A null status is only logged. A failure is reported, then: "500021" or "500023" toast their
     * mapped message; "510005" shows the invalid-character toast and leaves the rename dialog
     * open; codes above 510000 are left to onSetSceneResponse; other codes toast and close the
     * rename dialog, except "500005" and "100025", which keep it open. "0" closes the dialog.
     */
    public final void onSetSceneStatusResult(String requestStatus) {
        LogUtil.info(TAG, "getSetSceneRequestStatus status = " + requestStatus);
        if (requestStatus == null) {
            LogUtil.error(TAG, "null request status");
            return;
        }

        if (!"0".equals(requestStatus)) {
            Map<String, String> sceneDataMap = new LinkedHashMap<String, String>();
            sceneDataMap.put("eventTag", "020000520");
            sceneDataMap.put("eventDesc", "rename,auto, one of them is failure");
            sceneDataMap.put("operName", "result");
            sceneDataMap.put("operResult", "failure");
            HAUtil.reportEventMap(sceneDataMap);

            if (!requestStatus.equals("500021") && !requestStatus.equals("500023")) {
                if (requestStatus.equals("510005")) {
                    ToastUtil.showToast(getContext(), R.string.scene_add_msg_character);
                } else if (SysUtil.parseInt(requestStatus, 0) > 510000) {
                    LogUtil.debug(TAG, "deal with over auto code below");
                } else {
                    if (renameDialog != null && !"500005".equals(requestStatus)
                        && !"100025".equals(requestStatus)) {
                        renameDialog.dismiss();
                        renameDialog = null;
                    }
                    ToastUtil.showToast(getContext(), ErrorUtil.getErrorMsgRes(requestStatus, "scene"));
                }
            } else {
                ToastUtil.showToast(getContext(), ErrorUtil.getErrorMsgRes(requestStatus, "scene"));
            }
        } else {
            if (renameDialog != null) {
                renameDialog.dismiss();
                renameDialog = null;
            }
        }
    }

    /**
     * Boutique scenes are renamed through setBoutiqueSceneStatus; others send a JSON body with
     * sceneId and sceneName through setScene.
     */
    public final void renameSceneFor(String sceneId, String newName, boolean isManualScene) {
        if (!SysUtil.hasNetwork()) {
            ToastUtil.showToast(getContext(), R.string.network_error);
            return;
        }
        if (isManualScene) {
            sceneDataViewModel.setBoutiqueSceneStatus(sceneId, newName);
        } else {
            try {
                JSONObject sceneJson = new JSONObject();
                sceneJson.put("sceneId", sceneId);
                sceneJson.put("sceneName", newName);
                sceneDataViewModel.setScene(sceneJson);
            } catch (JSONException e) {
                LogUtil.error(TAG, "sceneReName onRename error:", e.getMessage());
            }
        }
    }

    /**
     * Boutique execution requires the network; the helper reports back through
     * manualExecuteListener.
     */
    public final void executeBoutiqueScene(String sceneId, String action) {
        if (!SysUtil.hasNetwork()) {
            ToastUtil.showToast(getContext(), R.string.network_error);
            return;
        }
        LogUtil.info(TAG, "executeBoutiqueScene by item click");
        ManualExecuteHelper.getInstance(getContext()).manualExecuteBoutiqueScene(sceneId, action,
            manualExecuteListener);
    }

    /**
     * Custom scene execution requires the network and reports back through the same listener.
     */
    public final void executeScene(String sceneId, String action) {
        if (!SysUtil.hasNetwork()) {
            ToastUtil.showToast(getContext(), R.string.network_error);
            return;
        }
        LogUtil.info(TAG, "executeScene by item click");
        ManualExecuteHelper.getInstance(getContext()).manualExecute(sceneId, action, 1, manualExecuteListener);
    }

    /**
     * Without a scene id only the message is toasted. Otherwise a 4000 ms snackbar anchored on the
     * title bar gets a transparent background and a custom layout, and is padded at the bottom so
     * it sits above the bottom area. If the snackbar view is not a ViewGroup, nothing is shown.
     */
    public final void showNoExecuteSnackbar(String sceneId, String message) {
        if (getContext() == null) {
            LogUtil.error(TAG, "dealWithNoExeActionCode context is null");
            return;
        }
        if (TextUtils.isEmpty(sceneId)) {
            ToastUtil.showTextToast(getContext(), message);
            return;
        }
        Snackbar snackbar = Snackbar.make(mBinding.flTitlebar, "", 4000);
        snackbar.getView().setBackgroundColor(0);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_snackbar, null);
        if (!(snackbar.getView() instanceof ViewGroup)) {
            return;
        }
        ((ViewGroup) snackbar.getView()).removeAllViews();
        ((ViewGroup) snackbar.getView()).addView(view, 0);
        ((HwTextView) view.findViewById(R.id.snackbar_msg)).setText(R.string.no_execute_action);
        HwTextView actionButton = (HwTextView) view.findViewById(R.id.snackbar_btn);
        int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_middle_2);
        int bottomPadding = getResources().getDimensionPixelSize(R.dimen.margin_76dp);
        snackbar.getView().setPadding(horizontalPadding, 0, horizontalPadding, bottomPadding);
        // The action opens the scene's detail page through sceneDetailLauncher, so its result goes
        // to onSceneDetailResult, and then closes the snackbar.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                Intent intent = new Intent(getContext(), SceneDetailActivity.class);
                intent.putExtra("scene_id", sceneId);
                sceneDetailLauncher.launch(intent);
                snackbar.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        snackbar.show();
    }

    /**
     * "Go to discover" reports the click and, when online, fetches MainViewModel lazily if it is
     * missing and sets its badge count. The retry entry reloads only while connected and at most
     * once every 3000 ms.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int viewId = v.getId();
        if (viewId == R.id.tv_goto_discover) {
            HAUtil.reportClickEvent("010001909", null, "goToDiscover");
            if (!SysUtil.isNetworkConnected(getContext())) {
                ToastUtil.showTextToast(getContext(), getContext().getText(R.string.s_txt_no_network_and_check_settings));
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (mainViewModel == null) {
                mainViewModel = (MainViewModel) getViewModel();
            }
            mainViewModel.setBadgeCount(2);
        } else if (viewId == R.id.include_network_exception) {
            if (SysUtil.isNetworkConnected(getContext())) {
                long curr = System.currentTimeMillis();
                // Accepts a retry when more than 3000 ms have passed or the clock went backwards.
                // With the last retry at 10,000 ms, a tap at 12,000 is ignored and one at 13,500
                // is accepted.
                if (curr - lastRetryTime > 3000 || curr - lastRetryTime <= 0) {
                    lastRetryTime = curr;
                } else {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                showLoading();
                refreshData();
            }
        } else {
            LogUtil.debug(TAG, "v.getId is not view in page");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Rebinds the operation view observer after a configuration change, which also covers the case
     * where the view did not exist at initData.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.info(TAG, "-sceneMark-, onConfigurationChanged");
        observeOperationView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createTime4 = SystemClock.elapsedRealtime();
    }

    /**
     * mBinding is created here from getResId without attaching to the container; every other
     * method relies on it, so none of them may run before this.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);

        mBinding = DataBindingUtil.inflate(inflater, getResId(), container, false);
        View view = mBinding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    /**
     * Removing all callbacks stops posted permission results and push dialogs from running after
     * destruction; the push listener and the observe guard are reset with the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mainHandler.removeCallbacksAndMessages(null);
        PushMessageManager.getInstance().removeListener(pushMessageListener, 5);
        observeCount = 0;
    }

    /**
     * Undoes the home, account and create-event registrations tied to the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HomeManager.getInstance().removeHomeInfoChangeListener(homeInfoListener);
        loginManager.removeAccountListener(accountListener);
        SimpleEventBus.unregisterAll(this, "EVENT_CREATE_SCENE");
    }

    /**
     * Marks the page inactive so pushes stop raising dialogs, and reports the exposure time
     * measured from resumeTime.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.info(TAG, "onPause()");
        isPageActive = false;
        HAUtil.reportExposeTime(getContext(), "ScenarioFragment", resumeTime, "020001004", "ScenarioFragmentExpose");

        HAUtil.reportExitPage("scene_detail", intentWi, System.currentTimeMillis() - resumeTime);
    }

    /**
     * While logged out, pull refresh is disabled and the list cleared. The overlay is shown only
     * when online with no scenes and no operation items. requesting is set before refreshing so
     * the results update the page. The refresh is skipped while a batch migration dialog shows,
     * since dismissing it reloads.
     */
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        isPageActive = true;
        LogUtil.info(TAG, "onResume()");
        OperationManager.getInstance().setActivity(getActivity());
        resumeTime = System.currentTimeMillis();
        if (!LoginManager.getInstance().isLoggedIn()) {
            LogUtil.debug(TAG, "onResume(),not login");
            mBinding.hiRefreshLayoutView.setEnableRefresh(false);
            resetRecyclerView();
        }
        mBinding.hiRefreshLayoutView.setEnableLoadMore(false);
        if (SysUtil.isNetworkConnected(getContext()) && isSceneListEmpty() && operationCount <= 0) {
            showLoading();
        }
        mySceneViewModel.requesting.set(true);
        if (batchSettingDialog == null || !batchSettingDialog.isShowing()) {
            refreshData();
        }
        // Marks that the page has been opened so initData loads the list immediately the next
        // time.
        PrefManager.putBoolean(getContext(), PrefType.SCENE_IS_GET, true);
        notifyMainActivity();

        NewUserGuideHelper.getInstance()
                .tryShowGuide(PrefType.PREF_DEVICEGUIDE_FIRST_SCENE_PAGE_RUN, requireContext(),
                    getViewLifecycleOwner(), (b, text) -> {
                    b.show(mBinding.ivRightMoreImg, text, true, HnBubbleStyle.ArrowDirection.TOP);
                });

        HAUtil.reportEnterPage("scene_detail", intentWi);
        // visibleTimeLiveData is observed only once per fragment instance, guarded by
        // observeCount.
        if (observeCount == 0) {
            visibleTimeLiveData.observe(getViewLifecycleOwner(), this::reportVisibleTime);
            observeCount++;
        }
        // Once the user has turned notifications on, the position-2 tips card is removed.
        if (noticeCardShown && notificationManager != null && notificationManager.areNotificationsEnabled()) {
            mBinding.noticeCardContainer.removeAllViews();
            noticeCardShown = false;
        }
        checkNoticeCard();
        updateTopBarBlur();
        updateCreateButton();
        operationView.refreshOnResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    /**
     * Reports the time from onCreate to the first post-layout moment in milliseconds.
     */
    public final void reportVisibleTime(Long visibleTime) {
        HAOpsUtil.reportPageRender("scene_main", visibleTime - createTime4);
    }

    /**
     * A stored home type other than 0 marks another member's home: scene creation is disabled and
     * the icon dimmed to 0.38 alpha.
     */
    public final void updateCreateButton() {
        int storeCurrentType = PrefManager.getInt(getContext(), PrefType.PREF_CURRENT_HOME_TYPE);
        boolean isOtherHome = storeCurrentType != 0;
        mBinding.ivRightCreate.setEnabled(!isOtherHome);
        if (isOtherHome) {
            mBinding.ivRightCreateImg.setAlpha(0.38F);
        } else {
            mBinding.ivRightCreateImg.setAlpha(1.0F);
        }
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    /**
     * Queries notification permission only when more than 7 whole days have passed since the
     * stored show time. toDays truncates, so 7 days and 23 hours counts as 7 and is skipped, while
     * 8 days triggers the query.
     */
    public final void checkNoticeCard() {
        // 校验服务通知开关
        long lastShow = PrefManager.getLong(requireContext(),
            PrefType.PREF_SERVICE_NOTIFICATION_TIPS_CARD_SHOW_TIME);
        long now = System.currentTimeMillis();
        long day = TimeUnit.MILLISECONDS.toDays(now - lastShow);
        if (day > 7) {
            LogUtil.info(TAG, "show open notification card");
            queryNoticePermission();
        }
    }

    /**
     * 查询场景通知权限
     */
    public final void queryNoticePermission() {
        // The callback clears the service card when permission is granted; otherwise, when denied
        // permissions are listed, it posts showNoticeCard(10) to the main thread. A response code
        // of 405 is only logged as an old scene service.
        SceneResponse sceneResponse = SceneAbility.queryNoticePermission(this.getContext(),
            new IPermissionCallBack.Stub() {
                @Override
                public void onResult(boolean isGranted, String[] permissions)
                    throws RemoteException {
                    Logger.i(TAG,
                        "queryNoticePermission." + isGranted
                            + ".."
                            + permissions.length);
                    if (isGranted) {
                        if (mBinding != null) {
                            mBinding.noticeCardContainerService.removeAllViews();
                        }
                    } else {
                        if (permissions.length > 0) {
                            new Handler(Looper.getMainLooper()).post(() -> {
                                showNoticeCard(10);
                            });
                        }
                    }

                }
            });
        if (sceneResponse != null
            && 405 == sceneResponse.getCode()) {
            Logger.i(TAG,
                "queryNoticePermission.sceneService version is old");
        } else {
            Logger.i(TAG,
                "queryNoticePermission.response.."
                    + sceneResponse);

        }
    }

    /**
     * The text depends on whether all scenes are to be moved. The dialog cannot be cancelled by
     * back or an outside tap, so the user must pick cancel or confirm.
     */
    public final void showBatchSetDialog(boolean isBatchAllScenes, SceneBean item) {
        Context context = getContext();
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(com.hihonor.magichome.library.widget.R.layout.custom_dialog_one_text, null);
        HwTextView tvTitle =
            (HwTextView) view.findViewById(com.hihonor.magichome.library.widget.R.id.main_tv);
        tvTitle.setText(getString(isBatchAllScenes ? R.string.all_scenes_batch_tips :
            R.string.scene_batch_set_tips));
        builder.setStyle(CustomDialog.STYLE.NORMAL)
            .setCustomView(view)
            .setNegativeButton(R.string.cancel, (di, i) -> onBatchSetCancel(isBatchAllScenes, di, i))
            .setPositiveButton(R.string.confirm, (di, i) -> onBatchSetConfirm(isBatchAllScenes, item, di, i));
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setOnCancelListener(null);
        builder.setUseDefaultClickListener(false);
        builder.createDialog().show();
    }

    /**
     * Cancelling reports the event and resets the batch count, so the all-scenes prompt threshold
     * starts again from zero.
     */
    public static void onBatchSetCancel(boolean isBatchAllScenes, DialogInterface di, int i) {
        if (isBatchAllScenes) {
            HAUtil.reportEvent("050000209", null, "allScenesBatchSetCancel");
        } else {
            HAUtil.reportEvent("050000203", null, "batchSetCancel");
        }
        ScenesManager.getInstance().setBatchCount(0);

        di.dismiss();
    }

    /**
     * Reports the confirmation, then stops with the dialog still open when offline. Each scene
     * gets a BatchSetExecutorBean carrying the current scene mark as new executor, plus an entry
     * for every type-3 action bound to another device. With device D and actions [type 3 on X,
     * type 3 on D, type 1], only the action on X is moved to D.
     */
    public final void onBatchSetConfirm(boolean isBatchAllScenes, SceneBean item, DialogInterface di, int i) {
        if (isBatchAllScenes) {
            HAUtil.reportEvent("050000210", null, "allScenesBatchSetConfirm");
        } else {
            HAUtil.reportEvent("050000204", null, "batchSetConfirm");
        }
        if (!SysUtil.hasNetwork()) {
            ToastUtil.showToast(getContext(), R.string.network_error);
            return;
        }

        List<BatchSetExecutorBean> batchList = new ArrayList<>();

        String deviceId = UniquePushDeviceIdUtil.getDeviceId();
        LogUtil.info(TAG, "getClientIdentify():" + SecurityUtil.anonymize(deviceId));
        if (isBatchAllScenes) {
            for (SceneBean sceneBean : mySceneListInfo.getNeedBatchSetSceneList()) {
                BatchSetExecutorBean bean = new BatchSetExecutorBean();
                bean.setSceneId(sceneBean.getSceneId());
                List<Action> actions = new ArrayList<>();
                for (SceneBean.Action onlyAction : sceneBean.getActions()) {
                    if (onlyAction.getActionType() == 3 && !TextUtils.isEmpty(
                        onlyAction.getClientIdentity()) && !TextUtils.equals(
                        deviceId,
                        onlyAction.getClientIdentity())) {
                        Action action = new Action();
                        action.setActionId(onlyAction.getActionId());
                        action.setClientIdentity(deviceId);
                        actions.add(action);
                    }
                }
                bean.setActionList(actions);
                bean.setNewExecutorId(mySceneViewModel.getSceneMark());
                batchList.add(bean);
            }
            // An all-scenes batch leaves no pending scene, which later sends
            // onBatchSetExecutorStatus down the all-scenes path.
            pendingSceneBean = null;
        } else {
            List<Action> actions = new ArrayList<>();
            for (SceneBean.Action onlyAction : item.getActions()) {
                if (onlyAction.getActionType() == 3 && !TextUtils.isEmpty(
                    onlyAction.getClientIdentity()) && !TextUtils.equals(
                    deviceId,
                    onlyAction.getClientIdentity())) {
                    Action action = new Action();
                    action.setActionId(onlyAction.getActionId());
                    action.setClientIdentity(deviceId);
                    actions.add(action);
                }
            }
            BatchSetExecutorBean bean = new BatchSetExecutorBean();
            bean.setSceneId(item.getSceneId());
            bean.setActionList(actions);
            bean.setNewExecutorId(mySceneViewModel.getSceneMark());
            batchList.add(bean);
            // A single-scene batch remembers the scene so the permission check and the success
            // handler know which one was moved.
            pendingSceneBean = item;
        }

        // The request body is the JSON array of beans; the progress dialog opens before the
        // confirm dialog is dismissed.
        String postStr = new Gson().toJson(batchList);
        sceneDataViewModel.batchSetScene(postStr);
        showMigratingDialog();
        di.dismiss();
    }

    /**
     * The dialog is stored in batchSettingDialog, which other code checks to detect a migration in
     * progress.
     */
    private void showMigratingDialog() {
        // 构造 Dialog
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());

        // 设置样式
        builder.setStyle(CustomDialog.STYLE.PROGRESS_BAR)
            .setMessage(getString(R.string.migrating))
            .setCancelable(true)
            .setCanceledOnTouchOutside(false)
            .createDialog();

        CustomDialog dialog = builder.createDialog();
        batchSettingDialog = dialog;
        if (batchSettingDialog != null) {
            batchSettingDialog.show();
        }
    }

    /**
     * The list is always reloaded, even when no dialog was stored, so the executor changes appear.
     */
    private void dismissBatchSettingDialog() {
        LogUtil.info(TAG, "dismissBatchSettingDialog()");
        if (batchSettingDialog != null) {
            batchSettingDialog.dismiss();
            batchSettingDialog = null;
        } else {
            LogUtil.error(TAG, "dismissBatchSettingDialog mBatchSettingDialog=null");
        }
        refreshData();
    }

    /**
     * 创建场景成功后，如通知未开启则显示通知提示卡片
     */
    @Override
    public void watchedEventOccur(@NonNull CreateSceneEvent createSceneEvent) {
        // Only scenes created from this page or AddSceneNewManager that include a push action are
        // considered, and the card appears only when app notifications are off.
        if (createSceneEvent.isSceneHavePush()
            && (ScenarioFragment.class.getSimpleName().equals(createSceneEvent.getFrom())
            || AddSceneNewManager.class.getSimpleName().equals(createSceneEvent.getFrom()))) {
            Context context = getContext();
            if (context == null) {
                return;
            }
            if (!context.getSystemService(NotificationManager.class).areNotificationsEnabled()) {
                showNoticeCard(2);
            }
        }
    }

    /**
     * Login needs the network and a login manager, and reports to accountListener, which reloads
     * the list after success.
     */
    private void startLogin() {
        if (!SysUtil.isNetworkConnected(getContext())) {
            ToastUtil.showToast(getContext(), R.string.msg_no_network_connection);
            return;
        }
        if (loginManager == null) {
            LogUtil.warn(TAG, "login manager is null, return");
            return;
        }
        loginManager.login(getActivity(), accountListener);
    }

    /**
     * Offline taps only show a toast. The menu is rebuilt every time because popupWindow is reset
     * after showing. For another member's home, creation and execution log are disabled; otherwise
     * creation is disabled only at the scene limit. The permission entry is never disabled.
     */
    private void showAddPopupMenu(View view) {
        if (!SysUtil.isNetworkConnected(getContext())) {
            ToastUtil.showTextToast(getContext(), getString(R.string.msg_no_network_connection));
            return;
        }
        if (popupWindow == null) {
            popupItems = new String[] {getResources().getString(R.string.adddevice_addScene),
                getResources().getString(R.string.scenes_execution_log),
                getResources().getString(R.string.scene_permission_title)};
            int type = PrefManager.getInt(getContext(), PrefType.PREF_CURRENT_HOME_TYPE);
            boolean isOtherHome = type != 0;
            boolean sceneOutOfRange = sceneCount >= 200;
            List<Integer> disableList = new ArrayList<>();
            boolean shouldRawEnd = true;
            //其他家庭
            if (isOtherHome) {
                //创建场景置灰
                disableList.add(0);
                //执行日志置灰
                disableList.add(1);
                shouldRawEnd = false;
            } else {
                if (sceneOutOfRange) {
                    disableList.add(0);
                }
            }
            //应用权限不置灰
            popupWindow = new HiPopupWindow(popupItems, view.getContext(), disableList, shouldRawEnd);
            popupWindow.setItemClickListener((itemView, position) -> onPopupItemClick(sceneOutOfRange, itemView, position));
        }
        // Shows the menu 35 dp to the right of the anchor.
        int offsetX = UxUtils.dpToPx(getResources(), 35);
        popupWindow.showAtOffset(view, offsetX, 0);
        popupWindow = null;
    }

    /**
     * Entry 0 repeats the create button's checks, entry 1 opens the execution log and entry 2 the
     * scene permission page; both need login first and start it instead.
     */
    public final void onPopupItemClick(boolean sceneOutOfRange, View view, int position) {
        switch (position) {
            case 0:
                HAUtil.reportClickEvent("010001906", null, "itemClick");

                if (sceneOutOfRange) {
                    ToastUtil.showToast(getContext(), R.string.scene_max);
                    return;
                }

                if (SceneDownloadManager.getInstance(getContext()).needsSceneServiceUpdate()) {
                    String errorTips = getString(R.string.scene_service_force_update);
                    CustomDialog forceUpdateDialog =
                        BusinessDialogUtil.showSceneNotSupportDialog(getContext(),
                            errorTips,
                            true,
                            true,
                            null);
                    if (forceUpdateDialog != null) {
                        forceUpdateDialog.show();
                    }
                    return;
                }
                if (!SysUtil.hasNetwork()) {
                    ToastUtil.showToast(getContext(), R.string.msg_no_network_connection);
                    return;
                }

                Intent intentAdd = CreateSceneActivity.createIntent(getContext());
                intentAdd.putExtra("start_from", ScenarioFragment.class.getSimpleName());
                IntentHelper.safeStartActivity(getActivity(), intentAdd, TAG);
                break;
            case 1:
                // 执行日志
                if (!LoginManager.getInstance().isLoggedIn()) {
                    startLogin();
                    return;
                }
                HAUtil.reportClickEvent("010001907", null, "itemClick");
                if (!SysUtil.hasNetwork()) {
                    ToastUtil.showToast(getContext(), R.string.msg_no_network_connection);
                    return;
                }
                // The execution log intent comes from the message center service looked up by
                // route; if no service is found, nothing opens.
                String homeId = WallpaperConfig.getCurrentHomeId();
                final IMsgCenterService service = (IMsgCenterService) ServiceImplManager.inst()
                    .getService("/service/msg/center");
                if (service != null) {
                    Intent intent1 = service.getExecutionLogIntent(getActivity(), homeId);
                    executionLogLauncher.launch(intent1);
                }
                break;
            case 2:
                // 应用权限
                if (!LoginManager.getInstance().isLoggedIn()) {
                    startLogin();
                    return;
                }
                HAUtil.reportClickEvent("010001908", null, "itemClick");
                IntentHelper.safeStartActivity(getActivity(),
                    new Intent(getActivity(), ScenePermissionActivity.class),
                    TAG);
                break;
            default:
                LogUtil.debug(TAG, "showPopupWindow: default index = " + position);
                break;
        }
    }

    /**
     * 显示场景执行变更弹窗
     */
    public final void showSceneChangedDialog() {
        // A single-button dialog that cannot be cancelled, so the user must confirm it; it is kept
        // in sceneChangedDialog so later pushes reuse it.
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(com.hihonor.magichome.library.widget.R.layout.custom_dialog_one_text, null);
        HwTextView tvTitle =
            (HwTextView) view.findViewById(com.hihonor.magichome.library.widget.R.id.main_tv);
        tvTitle.setText(getString(R.string.scene_changed_tips));
        builder.setStyle(CustomDialog.STYLE.ONE_BUTTON)
            .setCustomView(view)
            .setCancelable(false)
            .setUseDefaultClickListener(true)
            .setPositiveButton(getString(R.string.known),
                (di, i) -> onSceneChangedConfirm(di, i));
        sceneChangedDialog = builder.createDialog();
        sceneChangedDialog.show();
    }

    /**
     * Reports the confirmation, drops the stored dialog so the next push builds a new one, and
     * reloads the changed list.
     */
    public final void onSceneChangedConfirm(DialogInterface di, int i) {
        LogUtil.info(TAG, "showPictureDialog PositiveButton");
        // HA
        HAUtil.reportEvent("050000208", null, "scenesChange");

        if (sceneChangedDialog != null) {
            sceneChangedDialog.dismiss();
            sceneChangedDialog = null;
        }
        refreshData();
    }

    /**
     * Without a context nothing happens. Online, the operation floor is loaded when it has not
     * loaded any items yet, and the scene list is requested. Offline, the no-network state is
     * shown only during an active request.
     */
    private void refreshData() {
        if (getContext() == null) {
            LogUtil.debug(TAG, "refreshData mExecuteScene true");
            return;
        }
        if (SysUtil.isNetworkConnected(getContext())) {
            boolean isOpenPush =
                PrefManager.getBoolean(getContext(), PrefType.PREF_MSG_PUSH_CONTENT_ACCEPTED);
            LogUtil.info(TAG,
                "-sceneMark-0-, , RecommendSceneList params , "
                    +
                    ", homeId = " + SecurityUtil.anonymize(WallpaperConfig.getCurrentHomeId())
                    + ", hasCreated =false, isOpenPush = " + isOpenPush);
            // 运营楼层尚未加载时请求楼层数据
            if (operationObserver == null || (operationObserver.getCount() == 0)) {
                LogUtil.info(TAG, "-sceneMark-, queryFloorList");
                operationView.loadOperation("19000", "");
            }
            requestSceneList2();
        } else {
            if (mySceneViewModel.requesting.get()) {
                handleNetworkState(0);
            }
        }
    }

    /**
     * Shows the overlay that blocks taps; only stopLoading hides it again.
     */
    private void showLoading() {
        mBinding.flLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the overlay only when requesting is set, so loads started while it is false do not
     * remove it.
     */
    private void stopLoading() {
        boolean isLastGet = mySceneViewModel.requesting.get();
        LogUtil.info(TAG, "stopLoading() isLastGet:" + isLastGet);
        if (!isLastGet) {
            return;
        }
        mBinding.flLoading.setVisibility(View.GONE);
    }

    /**
     * Checked in order: a missing account shows the not-logged-in page, a non-zero home type the
     * shared-family page, and a blank home id the no-scene page, each only while requesting is
     * set. With a home id the list is requested and the method returns before stopLoading runs.
     */
    public final void requestSceneList2() {
        LogUtil.info(TAG, "requestSceneList()");
        boolean isLastGet = mySceneViewModel.requesting.get();
        int type = PrefManager.getInt(getContext(), PrefType.PREF_CURRENT_HOME_TYPE);
        if (LoginManager.getInstance().getAccountInfo() == null && isLastGet) {
            resetRecyclerView();
            handleMySceneListException(1);
        } else if (type != 0 && isLastGet) {
            resetRecyclerView();
            handleMySceneListException(3);
        } else {
            String mDefaultSceneHomeId = WallpaperConfig.getCurrentHomeId();
            if (!TextUtils.isEmpty(mDefaultSceneHomeId)) {
                // The overlay is shown when needLoading is set or requesting is off, and hidden
                // again when scenes from an earlier load are already there to display.
                if (needLoading || !isLastGet) {
                    showLoading();
                }
                if (ListUtil.isNotEmpty(manualSceneList) || ListUtil.isNotEmpty(autoSceneList)) {
                    stopLoading();
                }
                mySceneViewModel.loadSceneList(mDefaultSceneHomeId);
                return;
            } else if (isLastGet) {
                resetRecyclerView();
                handleMySceneListException(2);
            }
        }
        stopLoading();
    }

    /**
     * Lists the denied permission descriptions in an alert that cannot be cancelled. If the dialog
     * cannot be created, nothing is shown or reported.
     */
    public final void showDeniedPermissionDialog(List<String> permissionsSceneIds, boolean isBatchAllScenes) {
        LogUtil.info(TAG, "showSettingOrPermissionDialog");
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(com.hihonor.magichome.library.widget.R.layout.scene_setting_denied_permission, null);
        HwTextView tvTitle =
            (HwTextView) view.findViewById(R.id.title);
        tvTitle.setText(getString(R.string.denied_permissions_tips));
        HwColumnLinearLayout columnLayout =
            (HwColumnLinearLayout) view.findViewById(
            R.id.linearLayout);
        HwRecyclerView recyclerView =
            (HwRecyclerView) view.findViewById(R.id.recyclerview);
        DeniedPermissionsAdapter mAdapter = new DeniedPermissionsAdapter();
        //创建LinearLayoutManager 对象. 这里使用 LinearLayoutManager 是线性布局的意思
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        //设置RecyclerView 布局
        recyclerView.setLayoutManager(layoutManager);
        //设置Adapter
        recyclerView.setAdapter(mAdapter);
        mAdapter.setList(permissionsSceneIds);
        columnLayout.setColumnType(12);
        builder.setStyle(CustomDialog.STYLE.SECURITY_ALERT)
            .setCancelable(false)
            .setCustomView(view)
            .setNegativeButton(R.string.cancel, (di, i) -> onPermissionCancel(isBatchAllScenes, di, i))
            .setPositiveButton(R.string.permission_go_setting, (di, i) -> onPermissionGoSetting(isBatchAllScenes, di, i));
        CustomDialog dialog = builder.createDialog();
        if (dialog == null) {
            return;
        }
        HAUtil.reportEvent("050000207", "showDialog", "showDeniedPermissionDialog");
        dialog.show();
    }

    /**
     * Clears the denials for the next check, opens the system app details page for the scene
     * service package, and shows the batch success toast, since the executor change itself has
     * already succeeded.
     */
    public final void onPermissionGoSetting(boolean isBatchAllScenes, DialogInterface di, int i) {
        deniedPermissions.clear();
        HAUtil.reportEvent("050000206", null, "permissionGoSetting");
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:com.hihonor.sceneservice");
        intent.setData(uri);
        IntentHelper.safeStartActivity(getContext(), intent, TAG);
        ToastUtil.showAppToast(isBatchAllScenes ? R.string.all_scenes_batch_success : R.string.scene_batch_success);
    }

    /**
     * Dismisses the dialog and clears the denials, still showing the success toast because the
     * executor change went through.
     */
    public final void onPermissionCancel(boolean isBatchAllScenes, DialogInterface di, int i) {
        HAUtil.reportEvent("050000205", null, "permissionCancel");
        di.dismiss();
        // 清除被拒绝的权限记录
        deniedPermissions.clear();
        ToastUtil.showAppToast(isBatchAllScenes ? R.string.all_scenes_batch_success : R.string.scene_batch_success);
    }

    /**
     * Callbacks from scene list items to the fragment, implemented by fragmentListener and passed
     * to the list in initView.
     */
    public interface FragmentListener {
        void onShowBatchDialog(SceneBean sceneBean);

        void onSceneDetailClick(String sceneId, Boolean isManual, boolean isBoutique, boolean isTemplate,
            String menu);

        void onSceneEnableChanged(String sceneId, boolean isEnableStatus);

        void onSceneStatusChanged(String sceneId, int originStatus, boolean isManualScene);

        void onSceneRename(String sceneId, String name, boolean isBoutiqueScene);

        void onSceneExecute(String sceneId, String action, boolean isBoutiqueScene);

        void deleteScene(String sceneId, boolean isBoutiqueScene);
    }
}
