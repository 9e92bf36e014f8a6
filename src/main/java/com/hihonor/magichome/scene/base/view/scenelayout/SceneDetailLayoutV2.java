/*
 * A ConstraintLayout that shows one scene as three vertical lists: global (additional) conditions,
 * trigger conditions and actions. Both public setters take the first sub-scene of a SceneDetailDto
 * and read the IoT capability cache on an io thread. Back on the main thread they pass every
 * action, condition and additional condition through the handle* filters, which swap unsupported
 * items for their default objects. The setters then report through a Consumer whether the whole
 * scene is supported, fill the adapters and hide empty sections. One SceneLayoutContext is shared
 * as the tag of all three adapters. setOnChangeCallBack must be called before a set*Data call,
 * because the callback is read and registered into that context only at set time.
 */
package com.hihonor.magichome.scene.base.view.scenelayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.devicemulti.DeviceMultiActionBo;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionBO;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionBO;
import com.hihonor.magichome.scene.base.model.base.scene.SceneDetailDto;
import com.hihonor.magichome.scene.base.model.base.scene.SubSceneBO;
import com.hihonor.magichome.scene.databinding.SceneDetailLayoutV2Binding;
import com.hihonor.magichome.scene.event.hand.HandConditionBO;
import com.hihonor.magichome.scene.iotsdk.MagicHomeDorneRoManager;
import com.hihonor.magichome.scene.iotsdk.bean.IotCapability;
import com.hihonor.magichome.scene.iotsdk.constant.SupportAbility;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.melmerix.lrvadapter.LAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class SceneDetailLayoutV2 extends ConstraintLayout {
    private static final String TAG = "SceneDetailLayoutV2";
    /**
     * Created once for the view's lifetime, so each data load overwrites its dto and wi, refills
     * its condition list and adds further change callbacks to it.
     */
    private final SceneLayoutContext sceneLayoutContext = new SceneLayoutContext();
    private LAdapter actionAdapter;
    private LAdapter eventAdapter;
    private Disposable notifyDevicesNodeDisposable;
    /**
     * Read by each set*Data call and registered into sceneLayoutContext there; a callback set
     * afterwards reaches the context only on the next data call.
     */
    private OnChangeCallBack onChangeCallBack;
    private SceneDetailLayoutV2Binding rootView;
    /**
     * Holds the capability load in flight; it is disposed before a new load starts, so an older
     * result cannot overwrite the lists after a newer call.
     */
    private Disposable setDataDisposable;
    private LAdapter globalConditionAdapter;

    /**
     * Every constructor ends in init(), so the binding is inflated and the lists are configured
     * whichever constructor the framework uses.
     */
    public SceneDetailLayoutV2(@NonNull Context context) {
        super(context);
        init();
    }

    public SceneDetailLayoutV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SceneDetailLayoutV2(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * handleActionList
     *
     * @param abilityVersionMap 能力版本表
     * @param actionList 动作列表
     * @param outActionList 输出的动作列表
     * @return true有不支持项
     */
    private boolean handleActionList(
            Map<IotCapability.Ability, Integer> abilityVersionMap,
            List<AbstractActionBO> actionList,
            @NonNull List<AbstractActionBO> outActionList
    ) {
        // Output keeps one entry per input action, in order; a null actionList leaves
        // outActionList empty and returns false.
        LogUtil.logInfo(TAG, "handleActionList...start");

        // Set once any action, or any additional condition of a supported action, is unsupported,
        // and never cleared again in the loop.
        boolean hasNotSupportSceneProtocol = false;
        if (actionList != null) {
            for (AbstractActionBO actionBO : actionList) {
                IotCapability.Ability ability = actionBO.getAbility();

                boolean isSupport;
                if (actionBO instanceof DeviceMultiActionBo) {
                    // 全屋组动作只做本地能力判断
                    isSupport =
                            SupportAbility.isActionSupport(ability);
                } else {
                    // Other actions need both the version check against abilityVersionMap and
                    // local support; && skips the local check when the version check already
                    // fails.
                    isSupport =
                            MagicHomeDorneRoManager.getInstance().isAbilitySupported(abilityVersionMap, ability)
                                    && SupportAbility.isActionSupport(ability);
                }

                if (!isSupport) {
                    LogUtil.logInfo(TAG, "handleActionList...support = false, ability type = " + ability);
                    hasNotSupportSceneProtocol = true;
                    // The unsupported action is replaced by its default object at the same
                    // position, so the list keeps its length and order.
                    AbstractActionBO defaultBo = actionBO.getDefaultBo();
                    outActionList.add(defaultBo);
                    // 不支持的动作
                    List<AbstractAdditionalConditionBO> additionalConditionList =
                            defaultBo.getAdditionalConditionList();
                    List<AbstractAdditionalConditionBO> adList = new ArrayList<>();
                    // The return value is not needed here because the flag is already true; the
                    // call still filters the default object's own additional conditions.
                    handleAdditionalConditionList(abilityVersionMap, additionalConditionList, adList);
                    defaultBo.setAdditionalConditionList(adList);
                } else {
                    LogUtil.logInfo(TAG, "handleActionList...support = true, ability type = " + ability);
                    // 支持的动作
                    outActionList.add(actionBO);

                    List<AbstractAdditionalConditionBO> additionalConditionList =
                            actionBO.getAdditionalConditionList();
                    List<AbstractAdditionalConditionBO> adList = new ArrayList<>();
                    // Using |= lets a supported action still mark the scene unsupported: a
                    // supported action with two additional conditions, one unsupported, adds the
                    // action with [condition, defaultCondition] and makes the method return true.
                    hasNotSupportSceneProtocol |= handleAdditionalConditionList(
                            abilityVersionMap, additionalConditionList, adList);
                    // The filtered list is handed back to the same action object through its
                    // setter, which is how the adapter later sees the filtered conditions.
                    actionBO.setAdditionalConditionList(adList);
                }
            }
        }
        LogUtil.logInfo(TAG, "handleActionList... hasNotSupportItem = " + hasNotSupportSceneProtocol);
        return hasNotSupportSceneProtocol;
    }

    /**
     * Applies the same replace-with-default scheme as for actions, with no type that is exempt;
     * output order matches input, and a null input yields an empty output and false.
     */
    private boolean handleAdditionalConditionList(
            Map<IotCapability.Ability, Integer> abilityVersionMap,
            List<AbstractAdditionalConditionBO> additionalConditionList,
            @NonNull List<AbstractAdditionalConditionBO> outConditionList
    ) {
        LogUtil.logInfo(TAG, "handleAdditionalConditionList...start");
        boolean hasNotSupportSceneProtocol = false;
        if (additionalConditionList != null) {
            for (AbstractAdditionalConditionBO additionalConditionBO : additionalConditionList) {
                IotCapability.Ability ability = additionalConditionBO.getAbility();
                // Either failing check marks the item unsupported; || skips the local
                // SupportAbility check once the version check has already failed.
                if (!MagicHomeDorneRoManager.getInstance().isAbilitySupported(abilityVersionMap, ability)
                        || !SupportAbility.isAdditionalConditionSupport(ability)) {
                    //不支持的附加条件
                    outConditionList.add(additionalConditionBO.getDefaultBO());
                    LogUtil.logInfo(TAG, "handleAdditionalConditionList... support = false, ability type = " + ability);
                    hasNotSupportSceneProtocol = true;
                } else {
                    //支持的附加条件
                    outConditionList.add(additionalConditionBO);
                    LogUtil.logInfo(TAG, "handleAdditionalConditionList... support = true, ability type = " + ability);
                }
            }
        }
        LogUtil.logInfo(TAG, "handleAdditionalConditionList... hasNotSupportItem = " + hasNotSupportSceneProtocol);
        return hasNotSupportSceneProtocol;
    }

    /**
     * Filters trigger conditions like handleActionList, with one difference: a HandConditionBO is
     * kept as supported whatever its ability.
     */
    private boolean handleConditionList(Map<IotCapability.Ability,
            Integer> abilityVersionMap, List<AbstractConditionBO> conditionList,
            @NonNull List<AbstractConditionBO> outConditionList
    ) {
        LogUtil.logInfo(TAG, "handleConditionList...start");
        boolean hasNotSupportSceneProtocol = false;
        if (conditionList != null) {
            for (AbstractConditionBO conditionBO : conditionList) {
                IotCapability.Ability ability = conditionBO.getAbility();


                // 手动触发条件始终视为支持
                boolean isSupport = conditionBO instanceof HandConditionBO
                        || MagicHomeDorneRoManager.getInstance().isAbilitySupported(abilityVersionMap, ability)
                        && SupportAbility.isConditionSupport(ability);
                // Since && binds tighter than ||, the expression above reads Hand || (versionCheck
                // && localCheck), so neither check runs for a HandConditionBO.
                if (!isSupport) {
                    LogUtil.logInfo(TAG, "handleConditionList... support = false, ability type = " + ability);
                    AbstractConditionBO defaultBo = conditionBO.getDefaultBo();
                    outConditionList.add(defaultBo);
                    //不支持的条件
                    hasNotSupportSceneProtocol = true;
                    List<AbstractAdditionalConditionBO> additionalConditionList =
                            defaultBo.getAdditionalConditionList();
                    List<AbstractAdditionalConditionBO> adList = new ArrayList<>();
                    // The result is ignored because the flag was already set on the line above;
                    // only the default object's conditions need filtering.
                    handleAdditionalConditionList(abilityVersionMap, additionalConditionList, adList);
                    defaultBo.setAdditionalConditionList(adList);
                } else {
                    LogUtil.logInfo(TAG, "handleConditionList... support = true, ability type = " + ability);
                    //支持的条件
                    outConditionList.add(conditionBO);
                    List<AbstractAdditionalConditionBO> additionalConditionList = conditionBO.getAdditionalConditionList();
                    List<AbstractAdditionalConditionBO> adList = new ArrayList<>();
                    // Like actions, a supported condition with an unsupported additional condition
                    // still makes the method return true.
                    hasNotSupportSceneProtocol |= handleAdditionalConditionList(abilityVersionMap,
                            additionalConditionList,
                            adList);
                    conditionBO.setAdditionalConditionList(adList);
                }
            }
        }
        LogUtil.logInfo(TAG, "handleConditionList... hasNotSupportItem = " + hasNotSupportSceneProtocol);
        return hasNotSupportSceneProtocol;
    }

    private void init() {
        // Inflating with this as the parent attaches the bound views to this layout; initView must
        // run afterwards because it reads the recycler views from rootView.
        this.rootView = SceneDetailLayoutV2Binding.inflate(LayoutInflater.from(getContext()), this);
        initView();
    }

    @SuppressLint({})
    private void initView() {
        final HwRecyclerView globalConditionRecyclerView = rootView.globalConditionRecyclerView;
        final HwRecyclerView eventRecyclerView = rootView.eventRecyclerView;
        // The action list's recycler view type comes from a different package than the other two
        // lists.
        final com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView actionRecyclerView =
                rootView.actionRecyclerView;

        final Context context = getContext();

        //全局条件
        globalConditionRecyclerView.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false));
        // margin2 holds a dimension resource id, not pixels; SpaceItemDecoration resolves it to a
        // pixel size.
        int margin2 = R.dimen.magic_dimens_element_vertical_middle_2;
        globalConditionRecyclerView.addItemDecoration(new SpaceItemDecoration(context, margin2));
        globalConditionAdapter = new LAdapter();
        globalConditionRecyclerView.setAdapter(globalConditionAdapter);
        globalConditionRecyclerView.enableOverScroll(false);
        // With nested scrolling disabled, the list dispatches no nested scroll events to a
        // scrolling parent; the same is done for the other two lists.
        globalConditionRecyclerView.setNestedScrollingEnabled(false);
        //条件
        eventRecyclerView.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false));
        eventRecyclerView.enableOverScroll(false);
        eventRecyclerView.addItemDecoration(new SpaceItemDecoration(context, margin2));
        eventAdapter = new LAdapter();
        eventRecyclerView.setAdapter(eventAdapter);
        eventRecyclerView.setNestedScrollingEnabled(false);
        //动作
        actionRecyclerView.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false));
        // Unlike the two condition lists, the action list gets no SpaceItemDecoration, so its
        // items have no added gap.
        actionRecyclerView.enableOverScroll(false);
        actionAdapter = new LAdapter();
        actionRecyclerView.setAdapter(actionAdapter);
        actionRecyclerView.setNestedScrollingEnabled(false);
    }

    public OnChangeCallBack getOnChangeCallBack() {
        return onChangeCallBack;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dispose is only attempted on a subscription that exists and is still live.
        if (notifyDevicesNodeDisposable != null && !notifyDevicesNodeDisposable.isDisposed()) {
            notifyDevicesNodeDisposable.dispose();
        }
    }

    // 设置发现页场景数据
    public void setDiscoverDetailData(SceneDetailDto bean, String wi,
            String showConditionCard, Consumer<Boolean> onSupportSceneProtocol) {
        // Discovery-page variant: showConditionCard equal to "1" blanks the condition list, and
        // otherwise a manual-trigger condition is shown only when it is the sole trigger. bean
        // must be non-null; with no sub-scene, only the context is updated and the lists keep
        // their previous contents.
        LogUtil.logInfo(TAG, "setDiscoverDetailData...");
        // Registers the current change callback in the shared context, which ignores a callback it
        // already holds.
        sceneLayoutContext.setSceneDetailDto(bean, getOnChangeCallBack());
        sceneLayoutContext.setWi(wi);
        sceneLayoutContext.setBoutiqueScene(true);
        List<SubSceneBO> subSceneList = bean.getSubSceneList();
        // Only the first sub-scene is shown; any further sub-scenes are ignored.
        if (subSceneList != null && subSceneList.size() > 0) {
            SubSceneBO subSceneBO = subSceneList.get(0);
            // Dropping the earlier load first stops its result from reaching the adapters after
            // this call's result.
            if (setDataDisposable != null && !setDataDisposable.isDisposed()) {
                setDataDisposable.dispose();
                setDataDisposable = null;
            }
            // The cache read runs on the io thread; a null cache becomes an empty IotCapability,
            // because RxJava 3 rejects null in onNext, so exactly one value is emitted and the
            // chain completes.
            setDataDisposable = Flowable.<IotCapability>create(emitter -> {
                IotCapability iotCapability = MagicHomeDorneRoManager
                        .getInstance().getCapabilityCacheSync();
                if (iotCapability == null) {
                    emitter.onNext(new IotCapability());
                } else {
                    emitter.onNext(iotCapability);
                }
                emitter.onComplete();
            }, BackpressureStrategy.LATEST)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(capability -> {
                                // This runs on the main thread because of observeOn, so it can
                                // touch the adapters and views directly.
                                Map<IotCapability.Ability, Integer> abilityVersionMap =
                                        MagicHomeDorneRoManager.getInstance()
                                                .buildAbilityVersionMap(capability);
                                List<AbstractActionBO> actionList = subSceneBO.getActionList();
                                List<AbstractActionBO> actionBOList = new ArrayList<>();
                                // Each filter writes into a fresh list; the sub-scene's own lists
                                // are only read, though their items may receive filtered
                                // additional-condition lists.
                                boolean isHasNotSupportAction = handleActionList(abilityVersionMap,
                                        actionList, actionBOList);
                                List<AbstractConditionBO> conditionList =
                                        subSceneBO.getConditionList();
                                List<AbstractConditionBO> conditionBOList = new ArrayList<>();
                                boolean isHasNotSupportCondition =
                                        handleConditionList(abilityVersionMap,
                                                conditionList, conditionBOList);
                                List<AbstractAdditionalConditionBO> additionalConditionList =
                                        subSceneBO.getAdditionalConditionList();
                                List<AbstractAdditionalConditionBO> additionalBOList =
                                        new ArrayList<>();
                                boolean isHasNotSupportAdditionalCondition =
                                        handleAdditionalConditionList(
                                                abilityVersionMap, additionalConditionList,
                                                additionalBOList);

                                // Apart from the item checks, the scene's sub business code must
                                // appear among the scene codes derived from the capability.
                                boolean isIotSupport =
                                        MagicHomeDorneRoManager.getInstance()
                                                .collectSupportSceneCodes(capability)
                                                .contains(bean.getSubBusinessCode());
                                LogUtil.logInfo(TAG, "setDiscoverDetailData... isIotSupportScene = "
                                        + isIotSupport);
                                // For example, if every item is supported but the sub business
                                // code is missing, the consumer receives false.
                                if (onSupportSceneProtocol != null) {
                                    // 如果有任何不支持的部分，整个场景视为不支持
                                    boolean finalSupport = !isHasNotSupportAction
                                            && !isHasNotSupportCondition
                                            && !isHasNotSupportAdditionalCondition && isIotSupport;
                                    onSupportSceneProtocol.accept(finalSupport);
                                }

                                // Splits the manual-trigger condition off from the others; if
                                // there are several, the last one wins because each one overwrites
                                // handConditionBo.
                                List<AbstractConditionBO> eventConditionList = new ArrayList<>();
                                HandConditionBO handConditionBo = null;
                                for (AbstractConditionBO abstractConditionBO : conditionBOList) {
                                    if (abstractConditionBO instanceof HandConditionBO) {
                                        handConditionBo =
                                                (HandConditionBO) abstractConditionBO;
                                        continue;
                                    }
                                    eventConditionList.add(abstractConditionBO);
                                }
                                globalConditionAdapter.setDataPartial(additionalBOList);
                                globalConditionAdapter.setTag(sceneLayoutContext);
                                // When showConditionCard is "1" the adapter gets null instead of
                                // conditions, but the context below still receives
                                // eventConditionList.
                                if ("1".equals(showConditionCard)) {
                                    eventAdapter.setDataPartial(null);
                                } else {
                                    // The manual trigger is shown only when nothing else is left:
                                    // [Hand, Time] shows [Time], while [Hand] alone shows [Hand].
                                    if (eventConditionList.size() == 0 && handConditionBo != null) {
                                        eventConditionList.add(handConditionBo);
                                    }

                                    eventAdapter.setDataPartial(eventConditionList);
                                }
                                // getConditionList returns the context's own list, so clearing and
                                // refilling it makes the context mirror the conditions loaded
                                // here.
                                sceneLayoutContext.getConditionList().clear();
                                sceneLayoutContext.getConditionList().addAll(eventConditionList);
                                eventAdapter.setTag(sceneLayoutContext);
                                actionAdapter.setDataPartial(actionBOList);
                                actionAdapter.setTag(sceneLayoutContext);

                                // An empty global list hides both the list and its tips header;
                                // otherwise the header is shown.
                                if (globalConditionAdapter.getItemCount() == 0) {
                                    rootView.globalConditionRecyclerView.setVisibility(View.GONE);
                                    rootView.globalConditionTipsLayout.setVisibility(View.GONE);
                                } else {
                                    rootView.globalConditionTipsLayout.setVisibility(View.VISIBLE);
                                }
                                if (eventAdapter.getItemCount() == 0) {
                                    rootView.eventRecyclerView.setVisibility(View.GONE);
                                    rootView.conditionTipsLayout.setVisibility(View.GONE);
                                } else {
                                    rootView.conditionTipsLayout.setVisibility(View.VISIBLE);
                                }
                                if (actionAdapter.getItemCount() == 0) {
                                    rootView.actionRecyclerView.setVisibility(View.GONE);
                                }
                                // The action header depends on both lists: two actions and no
                                // conditions still hide it.
                                if (actionAdapter.getItemCount() == 0
                                        || eventAdapter.getItemCount() == 0) {
                                    rootView.actionTipsLayout.setVisibility(View.GONE);
                                } else {
                                    rootView.actionTipsLayout.setVisibility(View.VISIBLE);
                                }
                            },
                            throwable -> LogUtil.logErrorWithThrowable(TAG,
                                    "setDiscoverDetailData error", throwable));
        }
    }

    public void setOnChangeCallBack(OnChangeCallBack onChangeCallBack) {
        this.onChangeCallBack = onChangeCallBack;
    }

    /**
     * Detail-page variant of setDiscoverDetailData, with the same capability load, filtering and
     * support report; it differs in which conditions are shown and in how the action header is
     * decided.
     */
    public void setSceneDetailData(SceneDetailDto bean, String wi,
            Consumer<Boolean> onSupportSceneProtocol) {
        LogUtil.logInfo(TAG, "setSceneDetailData...");
        sceneLayoutContext.setSceneDetailDto(bean, getOnChangeCallBack());
        sceneLayoutContext.setWi(wi);
        sceneLayoutContext.setBoutiqueScene(true);
        List<SubSceneBO> subSceneList = bean.getSubSceneList();
        if (subSceneList != null && subSceneList.size() > 0) {
            SubSceneBO subSceneBO = subSceneList.get(0);
            if (setDataDisposable != null && !setDataDisposable.isDisposed()) {
                setDataDisposable.dispose();
                setDataDisposable = null;
            }
            setDataDisposable = Flowable.<IotCapability>create(emitter -> {
                IotCapability iotCapability = MagicHomeDorneRoManager
                        .getInstance().getCapabilityCacheSync();
                if (iotCapability == null) {
                    emitter.onNext(new IotCapability());
                } else {
                    emitter.onNext(iotCapability);
                }
                emitter.onComplete();
            }, BackpressureStrategy.LATEST)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(capability -> {
                                Map<IotCapability.Ability, Integer> abilityVersionMap =
                                        MagicHomeDorneRoManager.getInstance()
                                                .buildAbilityVersionMap(capability);
                                List<AbstractActionBO> actionList = subSceneBO.getActionList();
                                List<AbstractActionBO> actionBOList = new ArrayList<>();
                                boolean isHasNotSupportAction = handleActionList(abilityVersionMap,
                                        actionList, actionBOList);
                                List<AbstractConditionBO> conditionList =
                                        subSceneBO.getConditionList();
                                List<AbstractConditionBO> conditionBOList = new ArrayList<>();
                                boolean isHasNotSupportCondition =
                                        handleConditionList(abilityVersionMap,
                                                conditionList, conditionBOList);
                                List<AbstractAdditionalConditionBO> additionalConditionList =
                                        subSceneBO.getAdditionalConditionList();
                                List<AbstractAdditionalConditionBO> additionalBOList =
                                        new ArrayList<>();
                                boolean isHasNotSupportAdditionalCondition =
                                        handleAdditionalConditionList(
                                                abilityVersionMap, additionalConditionList,
                                                additionalBOList);

                                boolean isIotSupport =
                                        MagicHomeDorneRoManager.getInstance()
                                                .collectSupportSceneCodes(capability)
                                                .contains(bean.getSubBusinessCode());
                                LogUtil.logInfo(TAG, "setSceneDetailData... isIotSupportScene = "
                                        + isIotSupport);
                                if (onSupportSceneProtocol != null) {
                                    // 如果有任何不支持的部分，整个场景视为不支持
                                    boolean finalSupport = !isHasNotSupportAction
                                            && !isHasNotSupportCondition
                                            && !isHasNotSupportAdditionalCondition && isIotSupport;
                                    onSupportSceneProtocol.accept(finalSupport);
                                }

                                // Collects every HandConditionBO, which is the opposite of the
                                // discovery variant, where the manual trigger is dropped when
                                // other triggers exist.
                                List<AbstractConditionBO> eventConditionList = new ArrayList<>();
                                for (AbstractConditionBO abstractConditionBO : conditionBOList) {
                                    if (abstractConditionBO instanceof HandConditionBO) {
                                        eventConditionList.add(abstractConditionBO);
                                    }
                                }

                                globalConditionAdapter.setDataPartial(additionalBOList);
                                globalConditionAdapter.setTag(sceneLayoutContext);
                                sceneLayoutContext.getConditionList().clear();
                                // If any manual trigger exists, only manual triggers are shown:
                                // [Hand, Time] shows [Hand], while [Time, Device] shows both.
                                if (eventConditionList.size() > 0) {
                                    eventAdapter.setDataPartial(eventConditionList);
                                    sceneLayoutContext.getConditionList().addAll(eventConditionList);
                                } else {
                                    eventAdapter.setDataPartial(conditionBOList);
                                    sceneLayoutContext.getConditionList().addAll(conditionBOList);
                                }
                                eventAdapter.setTag(sceneLayoutContext);
                                actionAdapter.setDataPartial(actionBOList);
                                actionAdapter.setTag(sceneLayoutContext);

                                if (globalConditionAdapter.getItemCount() == 0) {
                                    rootView.globalConditionRecyclerView.setVisibility(View.GONE);
                                    rootView.globalConditionTipsLayout.setVisibility(View.GONE);
                                } else {
                                    rootView.globalConditionTipsLayout.setVisibility(View.VISIBLE);
                                }
                                if (eventAdapter.getItemCount() == 0) {
                                    rootView.eventRecyclerView.setVisibility(View.GONE);
                                    rootView.conditionTipsLayout.setVisibility(View.GONE);
                                } else {
                                    rootView.conditionTipsLayout.setVisibility(View.VISIBLE);
                                }
                                // Here the action list alone decides the action header; the
                                // condition list has no effect on it.
                                if (actionAdapter.getItemCount() == 0) {
                                    rootView.actionRecyclerView.setVisibility(View.GONE);
                                    rootView.actionTipsLayout.setVisibility(View.GONE);
                                } else {
                                    rootView.actionTipsLayout.setVisibility(View.VISIBLE);
                                }
                            },
                            throwable -> LogUtil.logErrorWithThrowable(TAG,
                                    "setSceneDetailData error", throwable));
        }
    }
}
