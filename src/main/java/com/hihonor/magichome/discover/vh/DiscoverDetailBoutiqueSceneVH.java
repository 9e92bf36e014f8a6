package com.hihonor.magichome.discover.vh;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.google.android.material.snackbar.Snackbar;
import com.hihonor.magichome.R;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.databinding.VhDiscoverDetailBoutiqueSceneCardListBinding;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.base.model.base.scene.SceneDetailDto;
import com.hihonor.magichome.scene.infrastructure.entity.create.SceneCreateDto;
import com.hihonor.magichome.scene.iotsdk.MagicHomeDorneRoManager;
import com.hihonor.magichome.scene.iotsdk.bean.YoYoSwitch;
import com.hihonor.magichome.scene.simpleEventBus.CreateSceneEvent;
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
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
@LVHImpl(layoutIdStr = "vh_discover_detail_boutique_scene_card_list")
public class DiscoverDetailBoutiqueSceneVH extends LVH<DiscoverDetailBoutiqueSceneVH.ItemViewData> {

    private static final String TAG = "DiscoverDetailBoutiqueSceneVH";


    public final VhDiscoverDetailBoutiqueSceneCardListBinding binding;
    public Disposable disposable;
    public Snackbar snackbar;
    /**
     * Updated only by the card list callback in bind. It stays true until that callback reports
     * false or null, and checkSwitchThenAdd refuses to add while it is false.
     */
    public boolean canAddScene = true;

    public DiscoverDetailBoutiqueSceneVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);

    }

    @Override
    public void bind(@NotNull ItemViewData itemData) {
        super.bind(itemData);
        binding.sceneTitle.setText(itemData.sceneDetailDto.getName());
        // Re-enables the button with the "changed" text when an already added scene is edited in
        // the card list, so the update can be pushed. Cards with source "iOT" keep their button as
        // it is.
        binding.rlCardList.setOnChangeCallBack(() -> {
            SceneDetailDto sceneDetailDtoOld = itemData.sceneDetailDto;
            if (sceneDetailDtoOld != null && sceneDetailDtoOld.isHasAdd() && !"iOT".equals(itemData.source)) {
                binding.addSceneBtn.setEnabled(true);
                binding.addSceneBtn.setText(getContext().getText(R.string.boutique_add_scene_hasAdd_changed));
            }
        });
        // A null or empty action is passed to the card list as "2", the same default bind writes
        // back below.
        binding.rlCardList.setDiscoverDetailData(itemData.sceneDetailDto, "", StringUtil.isNullOrEmpty(itemData.action) ? "2" : itemData.action, b -> {
            // Null counts as false, so a missing answer blocks adding.
            if (b == null || Boolean.FALSE.equals(b)) {
                canAddScene = false;
            } else {
                canAddScene = true;
            }
        });
        if ("1".equals(itemData.action)) {
            binding.addSceneBtn.setText(getContext().getText(R.string.execute_immediately));
        } else if ("0".equals(itemData.action)) {
            binding.addSceneBtn.setText(getContext().getText(R.string.execute_later));
        } else if ("2".equals(itemData.action)) {
            binding.addSceneBtn.setText(getContext().getText(R.string.execute_auto));
        } else {
            // Any other action, including null or empty, is written back as "2", so later create
            // or update calls send "2". The button text here reflects only whether the scene was
            // already added. On a later bind of the same item the "2" branch applies instead.
            itemData.action = "2";
            SceneDetailDto sceneDetailDto = itemData.sceneDetailDto;
            if (sceneDetailDto != null && sceneDetailDto.isHasAdd()) {
                binding.addSceneBtn.setText(getContext().getText(R.string.boutique_add_scene_hasAdd));
                binding.addSceneBtn.setEnabled(false);
            } else {
                binding.addSceneBtn.setText(getContext().getText(R.string.add_scene));
                binding.addSceneBtn.setEnabled(true);
            }
        }
        // A null or empty condition title hides the subtitle instead of leaving an empty line.
        if (StringUtil.isNullOrEmpty(itemData.sceneDetailDto.getConditionTitle())) {
            binding.sceneSubtitle.setVisibility(View.GONE);
        } else {
            binding.sceneSubtitle.setVisibility(View.VISIBLE);
            binding.sceneSubtitle.setText(itemData.sceneDetailDto.getConditionTitle());
        }
        binding.addSceneBtn.setOnClickListener(view -> onAddSceneClick(itemData, view));
    }

    /**
     * Checks stop the click one by one, each with its own message: host version, device support,
     * network, then a null scene. Only after all pass is the switch status queried.
     */
    public final void checkSwitchThenAdd(@NotNull ItemViewData itemData) {
        if (!MagicHomeDorneRoManager.getInstance().isIotVersionSupported(getContext())) {
            BusinessDialogUtil.showDorneRoForceUpdateDialog(getContext());
            return;
        }
        SceneDetailDto sceneDetailDto = itemData.sceneDetailDto;
        // 再次确认可见的设备状态
        if (!canAddScene) {
            ToastUtil.showToast(getContext(), R.string.phone_not_support);
            return;
        }
        if (!SysUtil.isNetworkAvailableNow()) {
            ToastUtil.showToast(getContext(), R.string.network_error);
            return;
        }
        if (sceneDetailDto == null) {
            LogUtil.info(TAG, "sceneDetailDto null");
            return;
        }

        //判断账号下是否开启了一碰开关
        MagicHomeDorneRoManager.getInstance().getYoYoSwitchStatus(sceneDetailDto.getSubBusinessCode())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(resp -> {
                // A null response or null data counts as switch off and leads to the setup guide.
                // A failed query passes true and goes on to add.
                boolean hasSwitchOn = false;
                if (resp != null) {
                    YoYoSwitch yoYoSwitch = resp.getData();
                    if (yoYoSwitch != null) {
                        hasSwitchOn = yoYoSwitch.isSwitchValue();
                    }
                }
                addOrGuideSetup(itemData, sceneDetailDto, hasSwitchOn);
            }, throwable -> addOrGuideSetup(itemData, sceneDetailDto, true));


    }

    /**
     * While the switch is off and the context is an Activity, only the setup guide is shown and
     * nothing is added. With any other context the add goes ahead. Scenes not yet added are
     * reported and created; added ones are updated.
     */
    public final void addOrGuideSetup(@NotNull ItemViewData itemData, @NotNull SceneDetailDto sceneDetailDto,
        boolean hasSwitchOn) {
        Context context = getContext();
        // 没有开关，引导设置一碰设备
        if (!hasSwitchOn && context instanceof Activity) {
            DialogUtil.showDeviceYoyoDialog((Activity) context, new ConfirmListener() {
                @Override
                public void onConfirm() {
                    // Explicit component for another app's settings activity; startActivitySafe is
                    // given the same class name.
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.hihonor.assistant",
                        "com.hihonor.assistant.smarthome.activity.SmartHomeSettingActivity"
                    ));
                    IntentHelper.startActivitySafe(getContext(), intent,
                        "com.hihonor.assistant.smarthome.activity.SmartHomeSettingActivity"
                    );
                }
            }, new NegativeListener() {
                @Override
                public void onNegative() {
                }
            });
            return;
        }
        boolean hasAdd = sceneDetailDto.isHasAdd();
        LogUtil.info(TAG, "scene has add " + hasAdd);
        if (!hasAdd) {
            reportSceneCreateFromSource(itemData.mWi, itemData.sceneDetailDto.getSceneId());
            createScene(sceneDetailDto, itemData.action, itemData.source);
        } else {
            addSceneFromDiscover(sceneDetailDto, itemData.action, itemData.source);
        }
    }

    /**
     * A LinkedHashMap keeps the event fields in insertion order.
     */
    public final void reportSceneCreateFromSource(String wi, String sceneId) {
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("eventTag", "050000315");
        hashMap.put("eventDesc", "create_scene_from_source");
        hashMap.put("templateId", sceneId);
        hashMap.put("wi", wi);
        HAUtil.reportEvent880010100(hashMap);
    }

    /**
     * The button stays waiting until the request succeeds or fails. On a duplicate name, the
     * rename dialog calls this again with the renamed scene, which repeats the version check.
     */
    public final void createScene(SceneDetailDto dto, String action, String source) {
        if (!MagicHomeDorneRoManager.getInstance().isIotVersionSupported(getContext())) {
            BusinessDialogUtil.showDorneRoForceUpdateDialog(getContext());
            return;
        }

        setWaitingAddButton();
        MagicHomeDorneRoManager.getInstance()
            .createSceneAction(action, dto)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(res -> {
                resetAddButton();
                // 处理结果
                handleCreateResult(false, source, dto, action, res, sceneDetailDtoTemp -> {
                    // 命名弹窗的确定按钮
                    createScene(sceneDetailDtoTemp, action, source);
                });
                                      },
                throwable -> {
                    resetAddButton();
                    ToastUtil.showToast(getContext(), R.string.scene_clound_fail_code_server_error);
                }
            );
    }

    public final void executeScene(String sceneId) {
        MagicHomeDorneRoManager.getInstance().executeScene3(sceneId)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                logExecuteResult(response);
            }, e -> {
                logExecuteError(e);
            });
    }


    /**
     * Declared to throw Throwable so they fit inside RxJava 3 consumer lambdas, whose accept may
     * throw it.
     */
    public static void logExecuteError(Throwable e) throws Throwable {
        LogUtil.error(TAG, "executeScene error ", e);
    }

    public static void logExecuteResult(ResponseEntity response) throws Throwable {
        LogUtil.info(TAG, "executeScene result " + response);
    }

    /**
     * Runs two seconds later on the main thread. The handle is kept in disposable so the snackbar
     * action can cancel it. Only a resumed BaseActivity is moved to the back, but any live
     * Activity is finished.
     */
    public final void goToHomeWhenSourceIot() {
        LogUtil.info(TAG, "goToHomeWhenSourceIot ...");
        disposable = AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                try {
                    Context context = getContext();
                    LogUtil.info(TAG, "goToHomeWhenSourceIot context = " + context);
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            if (activity instanceof BaseActivity) {
                                BaseActivity baseActivity = (BaseActivity) activity;
                                if (baseActivity.isActivityResumed()) {
                                    boolean b = activity.moveTaskToBack(true);
                                    LogUtil.info(TAG, "goToHomeWhenSourceIot moveTaskToBack result = " + b);
                                }
                            }
                            activity.finish();
                        }
                    }
                } catch (Exception e) {
                    LogUtil.error(TAG, "goToHomeWhenSourceIot error", e);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, 2, TimeUnit.SECONDS);
    }

    /**
     * Error codes are checked in this order. "500005" with a recommended name opens the rename
     * dialog. Any code parsing above 510000 shows the server's own description. "500021" or
     * "500023" shows a toast and opens the scene list. "0" is success, and anything else gets a
     * mapped toast. A non-numeric code parses as 0. For example, "510001" shows server text, while
     * "500005" without a recommended name falls through to the mapped toast.
     */
    public final void handleCreateResult(boolean isAddScene, String source, SceneDetailDto sceneDetailDto,
        String action, ResponseEntity<String> res, Consumer<SceneDetailDto> confirmConsumer) {
        String errorCode = res.getErrorCode();
        String dataJson = res.getData();
        SceneCreateDto sceneCreateDto = GsonUtil.fromJson5(dataJson, SceneCreateDto.class);
        // -1. 是否有重名
        if ("500005".equals(errorCode) && sceneCreateDto != null && !TextUtils.isEmpty(
            sceneCreateDto.getRecommendName())) {
            // 5. 弹窗修改场景名
            showRenameDialog(sceneCreateDto.getRecommendName(), sceneDetailDto, confirmConsumer);
        } else if (SysUtil.parseIntOrDefault(errorCode, 0) > 510000) {
            String errorDesc = res.getErrorDesc();
            ToastUtil.showTextToast(getContext(), errorDesc);
        } else if (errorCode.equals("500021") || errorCode.equals("500023")) {
            ToastUtil.showToast(getContext(), ErrorUtil.getSceneErrorResId(errorCode, "scene"));
            SceneUtil.startSceneList(getContext(), 0, "discovery_scene_detail");
        } else if (errorCode.equals("0")) {
            // Marks the scene added so a later bind shows the disabled "added" button.
            sceneDetailDto.setHasAdd(true);
            binding.addSceneBtn.setText(getContext().getText(R.string.boutique_add_scene_hasAdd));
            binding.addSceneBtn.setEnabled(false);
            // 创建场景成功
            if (sceneCreateDto != null && StringUtil.isNotEmpty(sceneCreateDto.getSceneId())
                && StringUtil.isNullOrEmpty(sceneDetailDto.getSceneId())) {
                // The returned id is taken only when the scene has none, so an existing id is
                // kept.
                sceneDetailDto.setSceneId(sceneCreateDto.getSceneId());
            }
            // 立即执行的场景创建后直接执行
            if ("1".equals(action)) {
                // Uses the id set just above, so a newly created scene with action "1" runs right
                // away.
                executeScene(sceneDetailDto.getSceneId());
            }
            // Updates show the coverage toast; new scenes show the snackbar with the returned id.
            if (isAddScene) {
                showCoverageToast(source);
            } else {
                showCreateSuccessSnackbar(binding.addSceneBtn, source, sceneCreateDto.getSceneId());
            }
        } else {
            // 其他错误
            ToastUtil.showToast(getContext(), ErrorUtil.getSceneErrorResId(errorCode, "scene"));
        }
    }

    /**
     * 刷新云端自动化失败后弹窗修改名字
     */
    public final void showRenameDialog(
        String recommendName, SceneDetailDto sceneDetailDto, Consumer<SceneDetailDto> confirmConsumer) {
        // 5. 弹窗修改场景名
        DialogUtil.showEditErrorTipsDialog(getContext(), R.string.scene_edit_name, R.string.confirm, R.string.cancel,
            getContext().getString(R.string.scene_enter_name), recommendName,
            (dialog, inputEditText) -> {
                // Empty input keeps the dialog open with a prompt. Otherwise the name is
                // overwritten on the same object before the retry.
                if (TextUtils.isEmpty(inputEditText)) {
                    ToastUtil.showToast(getContext(), R.string.scene_enter_name);
                } else {
                    dialog.dismiss();
                    sceneDetailDto.setName(inputEditText);
                    if (confirmConsumer != null) {
                        confirmConsumer.accept(sceneDetailDto);
                    }
                }
            }, false, 1, 36, R.string.over_longest_length,
            "^[\"\uff0c%\u3002+,.\uff01!_\uff08\uff09()^&\\x2D0-9A-Za-z\\u4e00-\\u9fa5\\s*]+$",
            R.string.scene_add_msg_character
        );
    }

    /**
     * 触发更新原来场景
     */
    public final void showCoverageToast(String source) {
        // For source "iOT" the activity is also sent back and finished after the delay.
        ToastUtil.showInfoToast(getContext(), R.string.original_scene_coverage);
        if ("iOT".equals(source)) {
            goToHomeWhenSourceIot();
        }
    }

    /**
     * 新增自动化成功后提示
     */
    public final void showCreateSuccessSnackbar(HwButton view, String source, String sceneId) {
        LogUtil.info(TAG, "handleCreateSuc() sceneId:" + SecurityUtil.maskContact(sceneId));
        // Text is empty because the default children are replaced by the custom layout below, and
        // the background is made transparent.
        snackbar = Snackbar.make(view, "", Snackbar.LENGTH_LONG);
        // HwSnackbar设置background透明色
        snackbar.getView().setBackgroundColor(Color.TRANSPARENT);
        View view1 = LayoutInflater.from(getContext()).inflate(R.layout.custom_snackbar, (ViewGroup)
            snackbar.getView(), false);
        // 清除默认子控件并添加自定义view
        ((ViewGroup) snackbar.getView()).removeAllViews();
        ((ViewGroup) snackbar.getView()).addView(view1, 0);
        final HwTextView tvShowIn = view1.findViewById(R.id.snackbar_btn);

        // 设置Snackbar内边距
        int horizontalMargin = getContext().getResources()
            .getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_middle_2);
        int verticalMargin = getContext().getResources()
            .getDimensionPixelSize(R.dimen.margin_76dp);
        // Horizontal padding on both sides; the bottom padding lifts the content above the screen
        // edge.
        snackbar.getView().setPadding(horizontalMargin, 0, horizontalMargin, verticalMargin);
        tvShowIn.setOnClickListener(view2 -> {
            NBSActionInstrumentation.onClickEventEnter(view2);
            // Cancels the pending delayed finish so the activity is not closed while the scene
            // detail is being opened.
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            CreateSceneEvent createSceneEvent = new CreateSceneEvent();
            createSceneEvent.setSceneId(sceneId);
            SimpleEventBus.notifyObservers(createSceneEvent);
            SceneUtil.startSceneDetail(getContext(), 1, "discovery_scene_detail", sceneId);
            SceneUtil.recordCreatedScene(sceneId);
            snackbar.dismiss();
            NBSActionInstrumentation.onClickEventExit();
        });
        // 展示自定义view
        snackbar.show();
        if ("iOT".equals(source)) {
            goToHomeWhenSourceIot();
        }
    }

    public final void onAddSceneClick(ItemViewData itemData, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        checkSwitchThenAdd(itemData);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 重置添加自动化按钮
     */
    public final void resetAddButton() {
        // Leaves the waiting state entered by setWaitingAddButton.
        binding.addSceneBtn.setWaitingEnable(false, getContext().getString(R.string.custom_loading));
    }

    /**
     * Update path for a scene already added, mirroring createScene. A rename from the dialog
     * retries through this method, not createScene.
     */
    public final void addSceneFromDiscover(SceneDetailDto dto, String action, String source) {
        if (!MagicHomeDorneRoManager.getInstance().isIotVersionSupported(getContext())) {
            BusinessDialogUtil.showDorneRoForceUpdateDialog(getContext());
            return;
        }

        setWaitingAddButton();
        MagicHomeDorneRoManager.getInstance()
            .updateSceneAction(action, dto)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(res -> {
                resetAddButton();
                //处理结果
                handleCreateResult(true, source, dto, action, res, sceneDetailDto -> {
                    //命名弹窗的确定按钮
                    addSceneFromDiscover(sceneDetailDto, action, source);
                });
            },
                throwable -> {
                    resetAddButton();
                    ToastUtil.showToast(getContext(), R.string.scene_clound_fail_code_server_error);
                }
            );

    }

    public final void setWaitingAddButton() {
        binding.addSceneBtn.setWaitingEnable(true, getContext().getString(R.string.custom_loading));
    }

    /**
     * Card data. bind may rewrite action to "2".
     */
    public static class ItemViewData extends LItemData {

        public SceneDetailDto sceneDetailDto;
        public String mWi;
        public String action;
        public String source;

        public ItemViewData(SceneDetailDto sceneDetailDto, String mWi, String action, String source) {
            this.sceneDetailDto = sceneDetailDto;
            this.mWi = mWi;
            this.action = action;
            this.source = source;
        }

    }


}
