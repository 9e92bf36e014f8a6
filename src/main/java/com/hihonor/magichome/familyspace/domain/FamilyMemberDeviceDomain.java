/*
 * Turns family member device data into a stream of merged snapshots, built from up to three
 * sources: the locally cached component, parent helper data for the given families, and watch
 * data. Each cloud update starts from the local component's builder and is merged through the
 * family local data center before being emitted. All emissions run on one single-thread scheduler,
 * so updates from different sources never interleave. Disposing the subscription disposes both
 * cloud subscriptions and shuts that scheduler down. A separate path counts anti-fraud alerts per
 * bound user from the parent helper push records.
 */
package com.hihonor.magichome.familyspace.domain;

import android.text.TextUtils;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.familyspace.FamilySpaceService;
import com.hihonor.magichome.familyspace.data.FamilyNewRepository;
import com.hihonor.magichome.familyspace.domain.bean.AntiFraudComponent;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberDeviceComponent;
import com.hihonor.magichome.familyspace_api.bean.ParentHelperResponse;
import com.hihonor.magichome.familyspace_api.bean.WatchResponse;
import com.hihonor.magichome.home.family.ParentHelperManager;
import com.hihonor.magichome.home.family.bean.ParentHelperPushMsgItemBean;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.schedulers.SingleScheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class FamilyMemberDeviceDomain {
    private static final String TAG = "FamilyMemberDeviceDomai";

    public Flowable<FamilyMemberDeviceComponent> createDeviceFlowable(List<FamilyBean> familyBeans) {
        // The scheduler is created once here and captured by the lambda, so every subscription to
        // the returned Flowable shares this one thread.
        SingleScheduler singleScheduler = new SingleScheduler();
        // LATEST keeps only the newest snapshot when the subscriber falls behind; each emission
        // carries a full component rather than a delta.
        return Flowable.create(emitter -> subscribeDeviceData(singleScheduler, familyBeans, emitter), BackpressureStrategy.LATEST);
    }

    public final void subscribeDeviceData(SingleScheduler singleScheduler, List<FamilyBean> familyBeans, FlowableEmitter<FamilyMemberDeviceComponent> emitter) throws Throwable {
        FamilyMemberDeviceComponent localComponent = FamilySpaceService.inst().getLocalFamilyDeviceComponent();
        // This is a reference comparison, so the local emission is skipped only when the cache
        // holds the default instance itself, not merely an empty-looking component.
        if (localComponent != FamilyMemberDeviceComponent.getDefaultInstance()) {
            singleScheduler.scheduleDirect(() -> emitLocalComponent(localComponent, emitter));
        }
        // The id order follows familyBeans, and the same list is later handed to
        // setParentDataBuilder.
        List<String> familyIds = familyBeans.stream().map(FamilyBean::getFamilyId).collect(Collectors.toList());
        FamilyNewRepository repository = FamilyNewRepository.INSTANCE;
        Disposable parentHelperDisposable = repository.getParentHelperData(familyIds.toArray(new String[]{}))
                .observeOn(singleScheduler)
                .subscribe(data -> emitParentComponent(familyIds, emitter, data));
        Disposable watchDisposable = repository.getWatchData(true)
                .observeOn(singleScheduler)
                .subscribe(data -> emitWatchComponent(emitter, data));
        // Ties cancellation to cleanup: when the subscriber cancels or the stream terminates, both
        // subscriptions are disposed and the scheduler is shut down.
        emitter.setDisposable(Disposable.fromAction(() -> disposeAll(parentHelperDisposable, watchDisposable, singleScheduler)));
    }

    /**
     * Builds a device id to family id map from the cached families, then fills a copy of the local
     * component with the watch data and emits it after merging.
     */
    public final void emitWatchComponent(FlowableEmitter<FamilyMemberDeviceComponent> emitter, WatchResponse data) throws Throwable {
        Map<String, String> map = new HashMap<>();
        Iterable<FamilyBean> familyList = FamilySpaceService.inst().getFamilyMemberService().getCachedFamilies();
        if (familyList != null) {
            //先过滤出所有关联的设备
            familyList.forEach(familyBean -> addUseDevicesToMap(map, familyBean));
        }
        // Starting from the local component keeps every field that the watch data does not set at
        // its cached value.
        FamilyMemberDeviceComponent.Builder builder = FamilySpaceService.inst().getLocalFamilyDeviceComponent().toBuilder();
        //构造builder
        FamilyNewRepository.setWatchDataBuilder(builder, data, map);
        //转换为component并发送
        emitComponent(emitter, builder, "watch");
    }

    public final void emitParentComponent(List<String> familyIds, FlowableEmitter<FamilyMemberDeviceComponent> emitter, ParentHelperResponse data) throws Throwable {
        FamilyMemberDeviceComponent.Builder builder = FamilySpaceService.inst().getLocalFamilyDeviceComponent().toBuilder();
        //构造builder
        FamilyNewRepository.setParentDataBuilder(builder, data, familyIds, emitter::onError);
        //转换为component并发送
        emitComponent(emitter, builder, "parent");
    }

    public final void emitLocalComponent(FamilyMemberDeviceComponent localComponent, FlowableEmitter<FamilyMemberDeviceComponent> emitter) {
        emitComponent(emitter, localComponent.toBuilder(), "local");
    }

    /**
     * The from label both selects the branch and tags the log lines; only the exact string "local"
     * skips the merge.
     */
    public final void emitComponent(FlowableEmitter<FamilyMemberDeviceComponent> emitter, FamilyMemberDeviceComponent.Builder builder, String from) {
        FamilyMemberDeviceComponent component;
        if ("local".equals(from)) {
            //本地数据快速展示
            component = builder.build();
        } else {
            //获取新的数据和旧的合并
            FamilySpaceService inst = FamilySpaceService.inst();
            component = inst.getFamilyLocalDataCenter().updateDeviceComponent(builder);
        }
        // The debug log prints the whole component, while the info log records only its source.
        LogUtil.logDebug(TAG, "sendData: " + from + " " + component);
        LogUtil.logInfo(TAG, "sendData: " + from);
        emitter.onNext(component);
    }

    public static void disposeAll(Disposable parentHelperDisposable, Disposable watchDisposable, SingleScheduler singleScheduler) throws Throwable {
        LogUtil.logInfo(TAG, "sendData: dispose");
        // The subscriptions are disposed before the scheduler shuts down, so no further source
        // callbacks are queued onto it.
        parentHelperDisposable.dispose();
        watchDisposable.dispose();
        singleScheduler.shutdown();
    }

    /**
     * Returns per-user counters keyed by bind user id; a null ownerId or no stored records yields
     * an empty map, and every result here is built with false.
     */
    public AntiFraudComponent buildAntiFraudComponent(String ownerId) {
        Map<String, AntiFraudComponent.AntiFraud> map = new HashMap<>();
        if (ownerId == null) {
            return new AntiFraudComponent(map, false);
        }
        ParentHelperManager manager = ParentHelperManager.getInstance(Server.appInfo.get().getContext());
        ArrayList<ParentHelperPushMsgItemBean> data = manager.queryFraudInfo(ownerId);
        if (ListUtil.isEmpty(data)) {
            return new AntiFraudComponent(map, false);
        }
        for (ParentHelperPushMsgItemBean bean : data) {
            String wearId = bean.getBindUserId();
            if (TextUtils.isEmpty(wearId)) {
                continue;
            }
            // An entry is created for every non-empty bind user id before the command check, so a
            // user with no "1004" records still appears with all counts at zero.
            AntiFraudComponent.AntiFraud fraud = map.computeIfAbsent(wearId, FamilyMemberDeviceDomain::createAntiFraud);
            // Among "1004" records, type "1" adds to apps, "2" to messages and "3" to calls, and
            // other types add nothing; for example, records (1004, 2), (1004, 1) and (1005, 3) for
            // user u give u app 1, message 1 and call 0.
            if (!TextUtils.equals(bean.getMessageCommand(), "1004")) {
                continue;
            }
            if (TextUtils.equals(bean.getType(), "1")) {
                fraud.riskyAppNum++;
            } else if (TextUtils.equals(bean.getType(), "2")) {
                fraud.riskyMsgNum++;
            } else if (TextUtils.equals(bean.getType(), "3")) {
                fraud.riskyCallNum++;
            }
        }
        return new AntiFraudComponent(map, false);
    }

    public static AntiFraudComponent.AntiFraud createAntiFraud(String it) {
        return new AntiFraudComponent.AntiFraud();
    }

    /**
     * Families whose use-device list is null contribute no entries.
     */
    public static void addUseDevicesToMap(Map<String, String> map, FamilyBean familyBean) {
        Iterable<String> useDevList = familyBean.getUseDevList();
        if (useDevList == null) {
            return;
        }
        useDevList.forEach(it -> addFamilyIdToMap(map, familyBean, it));
    }

    public static void addFamilyIdToMap(Map<String, String> map, FamilyBean familyBean, String it) {
        map.put(it, familyBean.getFamilyId());
    }
}
