/*
 * Keeps one process-wide merged view of each family's devices, parent-helper devices and child
 * watches keyed by family id, and pushes it to local storage and to the outward service that feeds
 * the widgets. init wires RxJava subscriptions. Watch data and parent-helper responses are each
 * merged, on one single-thread scheduler, into a builder copied from the stored component, then
 * saved and sent out; family-list changes only refresh widgets. Each merge first strips its own
 * device kind from every family, so a response replaces the previous data rather than adding to
 * it. An account listener replays stored data on login and sends empty data on logout.
 */
package com.hihonor.magichome.familyspace.data;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.family.repo.FamilyRepository;
import com.hihonor.magichome.familyspace.FamilySpaceService;
import com.hihonor.magichome.familyspace.domain.FamilyMemberDomain;
import com.hihonor.magichome.familyspace.domain.bean.FamilyChildWatch;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberDevice;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberDeviceComponent;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberUsageTime;
import com.hihonor.magichome.familyspace.domain.bean.FamilyParentHelperDevice;
import com.hihonor.magichome.familyspace.domain.bean.ResponseException;
import com.hihonor.magichome.familyspace.ui.device.FDevice;
import com.hihonor.magichome.familyspace.ui.helper.FamilyDeviceUtils;
import com.hihonor.magichome.familyspace_api.IFamilySpaceOutService;
import com.hihonor.magichome.familyspace_api.bean.ParentHelperResponse;
import com.hihonor.magichome.familyspace_api.bean.WatchResponse;
import com.hihonor.magichome.home.family.ParentHelperManager;
import com.hihonor.magichome.home.family.bean.ParentHelperDeviceItemBean;
import com.hihonor.magichome.home.family.bean.ParentHelperItemBean;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.dorbebex.kidswatch.app.business.card.ForbidItem;
import com.dorbebex.kidswatch.app.business.card.WatchCardBean;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.schedulers.SingleScheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * 家庭空间 Repository
 */
public enum FamilyNewRepository {
    /**
     * The only instance; the enum form gives one shared repository per class loader.
     */
    INSTANCE;

    private static final String TAG = "FamilyNewRepository";

    /**
     * Told when each device kind (CHILD_WATCH, PARENT) has loaded; getFirstLoadFinishNotify hands
     * out its waitForFinish Single.
     */
    private final FamilyRepositoryFirstLoadHelper mFirstLoadHelper = new FamilyRepositoryFirstLoadHelper();

    /**
     * Both merge subscriptions observe on this one-thread scheduler, so their read, merge and save
     * of the stored component run one after another and never interleave.
     */
    private final SingleScheduler mSingleScheduler = new SingleScheduler();

    /**
     * Last component sent out by sendDataToOutRange, used to skip resending equal data; reset to
     * null on logout so the next send always goes out.
     */
    private volatile FamilyMemberDeviceComponent mLastFamilyMemberDeviceComponent;

    /**
     * When true, getFamilyBeanList ignores the cached family list and reloads it once, then clears
     * the flag; set by the foreground listener registered after login.
     */
    private boolean isAccountChange = false;

    FamilyNewRepository() {
    }

    /**
     * Removes family entries whose device record reports isEmptyDevice. The ids are collected
     * first and removed afterwards rather than altering the map while forEach is walking it.
     */
    private static void clearEmptyDeviceData(FamilyMemberDeviceComponent.Builder
        familyMemberDeviceComponentBuilder) {
        List<String> emptyList = new ArrayList<>();
        familyMemberDeviceComponentBuilder.getDeviceMapMap().forEach((familyid, familyMemberDevice) -> {
            if (familyMemberDevice.isEmptyDevice()) {
                // 没有任何设备，移除
                emptyList.add(familyid);
            }
        });

        emptyList.forEach(familyid -> familyMemberDeviceComponentBuilder.removeDeviceMap(familyid));
    }

    /**
     * Copies a watch card into the FamilyChildWatch message. Most string fields pass through a
     * null-to-empty mapping, so a missing value becomes an empty string instead of reaching the
     * generated setter, which does not take null.
     */
    public static FamilyChildWatch convertChildWatch(WatchCardBean watchCardBean) {
        FamilyChildWatch.Builder builder = FamilyChildWatch.newBuilder();

        // 全部防止null，手表数据不能为null
        Function<String, String> utilFunctionForSetString = src -> src == null ? "" : src;

        builder.setDeviceName(utilFunctionForSetString.apply(watchCardBean.deviceName))
            .setDeviceId(utilFunctionForSetString.apply(watchCardBean.deviceId))
            .setDeviceType(utilFunctionForSetString.apply(watchCardBean.deviceType))
            .setDeviceImageUrl(utilFunctionForSetString.apply(watchCardBean.deviceImageUrl))
            .setMissedCallNum(watchCardBean.missedCallNum)
            .setMissedVideoNum(watchCardBean.missedVideoNum)
            .setNodeId(utilFunctionForSetString.apply(watchCardBean.nodeId))
            .setNoOperatedTime(watchCardBean.noOperatedTime)
            .setOnlineState(watchCardBean.onlineState)
            .setPhone(utilFunctionForSetString.apply(watchCardBean.phone))
            .setProductId(utilFunctionForSetString.apply(watchCardBean.productId))
            .setTotalTime(watchCardBean.totalTime)
            .setUnReadNoticeNum(watchCardBean.unReadNoticeNum)
            .setUnReadGuardNum(watchCardBean.unReadGuardNum)
            .setUnReadMsgNum(watchCardBean.unReadMsgNum)
            .setUdid(watchCardBean.udid)
            .setLng(watchCardBean.lng)
            .setLat(watchCardBean.lat);

        // A null list adds no forbid items; each present item becomes a nested ForbidItem with its
        // section and repeat, null mapped to empty.
        Iterable<ForbidItem> classForbidItems = watchCardBean.classForbidItems;

        if (classForbidItems != null) {
            classForbidItems.forEach(forbidItem ->
                builder.addClassForbidItems(FamilyChildWatch.ForbidItem.newBuilder()
                    .setSection(utilFunctionForSetString.apply(forbidItem.section))
                    .setRepeat(utilFunctionForSetString.apply(forbidItem.repeat))));

        }

        return builder.build();
    }

    /**
     * Builds a FamilyParentHelperDevice from one parent-helper device bean. The family id falls
     * back to belongFamilyId, the id of the item the device was listed under, when the bean
     * carries none. The bind user id is the combination StringUtil builds from bind user id and IM
     * id, and the model id is normalised by getSafeModelId.
     */
    public static FamilyParentHelperDevice convertParentDevice(ParentHelperDeviceItemBean bean,
                                            String belongFamilyId) {
        // 全部防止null
        Function<String, String> utilFunctionForSetString = src -> src == null ? "" : src;
        FamilyParentHelperDevice.Builder builder = FamilyParentHelperDevice
                .newBuilder()
            .setAllowTime(bean.getAllowTime())
                .setFamilyId(utilFunctionForSetString.apply(bean.getFamilyId() != null
                        ? bean.getFamilyId() : belongFamilyId))
            .setDeviceName(utilFunctionForSetString.apply(bean.getDeviceName()))
            .setAppUsageSwitch(bean.isAppUsageSwitch())
                .setBindUserId(utilFunctionForSetString.apply(StringUtil
                        .buildUserIdWithImId(bean.getBindUserId(), bean.getImId())))
                .setBindStatus(bean.isBindStatus())
                .setDeviceType(utilFunctionForSetString.apply(bean.getDeviceType()))
            .setDeviceUrl(utilFunctionForSetString.apply(bean.getDeviceUrl()))
                .setLat(bean.getLat())
                .setLng(bean.getLng())
                .setInstallRating(bean.getInstallRating())
                .setMarketRating(bean.getMarketRating())
            .setNoOperation(bean.isNoOperation())
                .setNoOperationTime(bean.getNoOperationTime())
                .setNoticed(bean.isNoticed())
                .setChildState(bean.isChildState())
                .setFraudSwitch(bean.isFraudSwitch())
                .setRiskyAppNum(bean.getRiskyAppNum())
            .setRiskyCallNum(bean.getRiskyCallNum())
                .setRiskyMsgNum(bean.getRiskyMsgNum())
                .setTotalTime(bean.getTotalTime())
                .setAppVersion(bean.getApp_version())
                .setWeekUsageTime(utilFunctionForSetString.apply(bean.getWeekUsageTime()))
                .setModelId(getSafeModelId(bean.getDeviceModelId(), bean.getDeviceName(), bean.getDeviceType()));

        // Each app usage entry repeats the owning device's name next to its own fields; a null
        // usage list leaves app usage empty.
        if (bean.getAppUsage() != null) {
            bean.getAppUsage().forEach(appUsageItemBean ->
                builder.addAppUsage(FamilyParentHelperDevice.AppUsageItemBean.newBuilder()
                    .setDeviceName(utilFunctionForSetString.apply(bean.getDeviceName()))
                    .setAppName(utilFunctionForSetString.apply(appUsageItemBean.getAppName()))
                    .setElapsedTime(appUsageItemBean.getElapsedTime())
                    .setIcon(utilFunctionForSetString.apply(appUsageItemBean.getIcon()))
                .setLimit(appUsageItemBean.getLimit())
                .setPackageName(utilFunctionForSetString.apply(appUsageItemBean.getPackageName()))));
        }

        // Deactivation periods likewise carry the device name and URL with each section and repeat
        // pair; a null list adds none.
        if (bean.getDeactivationTime() != null) {
            bean.getDeactivationTime().forEach(deactivationTimeItemBean ->
                builder.addDeactivationTime(FamilyParentHelperDevice.DeactivationTimeItemBean.newBuilder()
                    .setDeviceName(utilFunctionForSetString.apply(bean.getDeviceName()))
                    .setDeviceUrl(utilFunctionForSetString.apply(bean.getDeviceUrl()))
                    .setSection(utilFunctionForSetString.apply(deactivationTimeItemBean.getSection()))
                .setRepeat(utilFunctionForSetString.apply(deactivationTimeItemBean.getRepeat()))));
        }

        return builder.build();
    }

    /**
     * A model id of 1 or 2 is kept as given; any other value becomes 2 if
     * FamilyDeviceUtils.isPadDevice(name, type) holds, else 1. For example modelId 0 for a device
     * that check counts as a pad gives 2, and modelId 7 for any other device gives 1. The result
     * is therefore always 1 or 2.
     */
    public static int getSafeModelId(int modelId, String name, String type) {
        if (modelId == 2 || modelId == 1) {
            return modelId;
        } else {
            return FamilyDeviceUtils.isPadDevice(name, type) ? 2 : 1;
        }
    }

    /**
     * 监听家庭信息变化更新到小组件
     */
    private void listenerFamilyInfoChangeToWidget() {
        // Each family-list emission is handled on the IO scheduler: the stored component is read
        // as is and passed with the new list to the widget update, without rebuilding device data.
        // An error is only logged, and in RxJava it also ends this subscription.
        FamilyRepository.getInstance().familySubject
            .observeOn(Schedulers.io())
            .subscribe(familyBeanList -> {
                    FamilyMemberDeviceComponent localData =
                        FamilySpaceService.inst().getLocalFamilyDeviceComponent();
                    IFamilySpaceOutService.get().updateWidgetByFamily(Server.appInfo.get().getContext(),
                        localData, familyBeanList);
                },
                throwable -> LogUtil.logErrorWithThrowable(TAG, "listenerFamilyInfoChangeToWidget throwable ",
                    throwable));
    }

    /**
     * 监听家长数据请求完成更新到本地
     */
    private void listenerParentDataUpdateToLocal() {
        // Each parent-helper response is merged on the single scheduler into a copy of the stored
        // component, limited to the current family ids. No error consumer is passed, so a non-zero
        // error code does not stop the merge here.
        ParentHelperManager.getInstance(Server.appInfo.get().getContext()).responseSubject
            .observeOn(mSingleScheduler)
            .subscribe(parentDataResponse -> {
                    LogUtil.logInfo(TAG, "listenerParentDataUpdateToLocal: ");

                    FamilyMemberDeviceComponent.Builder builder = FamilySpaceService.inst()
                        .getLocalFamilyDeviceComponent().toBuilder();
                    setParentDataBuilder(builder, parentDataResponse,
                        getFamilyBeanList("FamilyNewRepository_listenerParentDataUpdateToLocal")
                        .stream()
                        .map(FamilyBean::getFamilyId)
                        .collect(Collectors.toList()), null);
                    LogUtil.logDebug(TAG, "listenerParentDataUpdateToLocal: " + builder.build());

                    // 存到本地
                    updateDataToLocal(builder);
                    // 发射到外边去
                    sendDataToOutRange(builder);

                    // Parent data counts as loaded after every emission, even an empty one, so
                    // first-load waiting is not held up by it.
                    mFirstLoadHelper.onDeviceLoaded(FDevice.PARENT);
                },
                throwable -> LogUtil.logErrorWithThrowable(TAG, "listenerParentDataUpdateToLocal: throwable ", throwable));
    }

    private void listenerWatchDataUpdateToLocal() {
        // Subscribes to watch data without forcing a refresh and merges every emission into a copy
        // of the stored component on the single scheduler.
        getWatchData(false)
            .observeOn(mSingleScheduler)
            .subscribe(data -> {
                    LogUtil.logInfo(TAG, "listenerWatchDataUpdateToLocal: ");

                    FamilyMemberDeviceComponent.Builder builder = FamilySpaceService.inst()
                        .getLocalFamilyDeviceComponent().toBuilder();

                    // Maps each device id to the family whose use-device list contains it; if two
                    // families list the same id, the one visited later overwrites the earlier.
                    // Families with a null list contribute nothing.
                    Map<String, String> deviceId2FamilyIdMap = new HashMap<>();
                    getFamilyBeanList("FamilyNewRepository_listenerWatchDataUpdateToLocal").forEach(familyBean -> {
                        Iterable<String> useDevList = familyBean.getUseDevList();
                        if (useDevList == null) {
                            return;
                        }
                        useDevList.forEach(deviceId -> deviceId2FamilyIdMap.put(deviceId, familyBean.getFamilyId()));
                    });
                    setWatchDataBuilder(builder, data, deviceId2FamilyIdMap);
                    LogUtil.logDebug(TAG, "listenerWatchDataUpdateToLocal: " + builder.build());

                    // Sending and updateChildWidget come before updateDataToLocal so that
                    // updateChildWidget still reads the previous stored component as its old side;
                    // saving first would make old and new equal and no counter increase would be
                    // seen.
                    sendDataToOutRange(builder);

                    // 更新小组件
                    updateChildWidget(builder);

                    updateDataToLocal(builder);

                    // Marked after every watch emission, whether or not any watch matched a
                    // family.
                    mFirstLoadHelper.onDeviceLoaded(FDevice.CHILD_WATCH);
                },
                throwable -> LogUtil.logErrorWithThrowable(TAG, "listenerWatchDataUpdateToLocal: throwable ", throwable));
    }

    /**
     * Records each family's watch total time under today's yyyy-MM-dd key, overwriting an earlier
     * value for the same day. For example a family with total 3600 stores that key mapped to 3600.
     * The fixed English locale keeps the key's digits and format independent of the device locale.
     */
    private void saveTodayUsageTime(FamilyMemberDeviceComponent.Builder builder) {
        Calendar instance = Calendar.getInstance();
        FamilyLocalDataCenter dataCenter = FamilySpaceService.inst().getFamilyLocalDataCenter();
        String todayKey = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(instance.getTime());

        FamilyMemberUsageTime.Builder usageTimeBuilder = dataCenter.getUsageTime().toBuilder();
        builder.getDeviceMapMap().forEach((familyId, familyMemberDevice) -> {
            // Starts from the family's existing table or an empty default, so entries for earlier
            // days are kept; families not in the component keep their tables untouched.
            FamilyMemberUsageTime.UsageTimeTable.Builder builder1 = usageTimeBuilder
                .getUsageTimeTableOrDefault(familyId, FamilyMemberUsageTime.UsageTimeTable.getDefaultInstance())
                .toBuilder();
            builder1.putUsageTime(todayKey, familyMemberDevice.getChildWatchTotalTime());
            usageTimeBuilder.putUsageTimeTable(familyId, builder1.build());
        });
        dataCenter.updateUsageTime(usageTimeBuilder);
    }

    /**
     * 发射动到外边去
     */
    private void sendDataToOutRange(FamilyMemberDeviceComponent.Builder builder) {
        // Builds the component and returns early when it equals the last one sent (generated
        // messages compare by content), so repeated identical merges cause no outward update.
        FamilyMemberDeviceComponent localData = builder.build();
        if (Objects.equals(localData, mLastFamilyMemberDeviceComponent)) {
            LogUtil.logInfo(TAG, "sendDataToOutRange: is same");
            return;
        }

        LogUtil.logInfo(TAG, "sendDataToOutRange: success");

        // Recorded before the outward calls, so the next call compares against this data.
        mLastFamilyMemberDeviceComponent = localData;

        // 发射到外边去
        List<FamilyParentHelperDevice> parents = new ArrayList<>();
        // Only parents of families the account currently belongs to are sent; entries for other
        // family ids stay stored but are filtered out here. The family list is fetched again for
        // the widget call.
        List<String> familyBeans = getFamilyBeanList("FamilyNewRepository_sendDataToOutRange").stream()
            .map(FamilyBean::getFamilyId)
            .collect(Collectors.toList());

        localData.getDeviceMapMap().forEach((familyid, familyMemberDevice) -> {
            if (!familyBeans.contains(familyid)) {
                return;
            }
            parents.addAll(familyMemberDevice.getParentList());
        });

        IFamilySpaceOutService.get().updateFamilyDevice(parents);
        IFamilySpaceOutService.get().updateWidgetByFamily(Server
            .appInfo.get().getContext(), localData, getFamilyBeanList("FamilyNewRepository_sendDataToOutRange"));
    }

    /**
     * Used on logout: clears the dedupe field, then sends a null device list and the default empty
     * component with a null family list.
     */
    private void sendEmptyDataToOutRange() {
        LogUtil.logInfo(TAG, "sendEmptyDataToOutRange: ");

        mLastFamilyMemberDeviceComponent = null;

        IFamilySpaceOutService.get().updateFamilyDevice(null);
        IFamilySpaceOutService.get().updateWidgetByFamily(Server.appInfo.get().getContext(),
            FamilyMemberDeviceComponent.getDefaultInstance(),
            null);
    }

    /**
     * Replaces all parent devices in the builder with those from the response. Every family's
     * parents are cleared first and families left with no devices are dropped, so a null bean, an
     * empty response or a null list all end with no parent data. A non-zero error code is passed
     * to errorConsumer and ends the merge only when a consumer is given. Items with an empty
     * family id, a family outside parentFamliyIds, or null devices are skipped.
     */
    public static void setParentDataBuilder(FamilyMemberDeviceComponent.Builder familyMemberDeviceComponentBuilder,
        ParentHelperResponse parentDataResponse,
        List<String> parentFamliyIds, @Nullable Consumer<Throwable> errorConsumer) {
        familyMemberDeviceComponentBuilder.getDeviceMapMap()
            .forEach((familyId, device) ->
                familyMemberDeviceComponentBuilder.putDeviceMap(familyId,
                device.toBuilder()
                .clearParent().build()));

        clearEmptyDeviceData(familyMemberDeviceComponentBuilder);

        if (parentDataResponse.bean == null) {
            return;
        }

        // TextUtils.equals treats a null code as different from "0", so with a consumer present a
        // null code is reported too, as "1001:" followed by the code.
        String errorCode = parentDataResponse.bean.getErrorCode();
        if (!TextUtils.equals(errorCode, "0") && errorConsumer != null) {
            errorConsumer.accept(ResponseException.createAppErrorCode("1001:" + errorCode));
            return;
        }

        if (parentDataResponse.isEmpty) {
            return;
        }

        ArrayList<ParentHelperItemBean> list = parentDataResponse.bean.getList();
        if (list == null) {
            return;
        }

        list.forEach(parentHelperItemBean -> {
            if (TextUtils.isEmpty(parentHelperItemBean.getFamilyId())) {
                // 防止FamilyId为{@code null}
                return;
            }

            if (!parentFamliyIds.contains(parentHelperItemBean.getFamilyId())) {
                return;
            }

            if (parentHelperItemBean.getDevices() == null) {
                return;
            }

            // Appends to the family's existing entry, which may still hold watches, or starts a
            // new entry with the family id. If one family appears in two items, the second appends
            // to the devices the first already added.
            FamilyMemberDevice item = familyMemberDeviceComponentBuilder.getDeviceMapOrDefault(
                parentHelperItemBean.getFamilyId(), null);
                    FamilyMemberDevice.Builder builder = item == null ? FamilyMemberDevice.newBuilder()
                        .setFamilyId(parentHelperItemBean.getFamilyId()) :
                        item.toBuilder();
            parentHelperItemBean.getDevices().forEach(bean -> {
                    builder.addParent(convertParentDevice(bean, parentHelperItemBean.getFamilyId())
                    );
                });

            familyMemberDeviceComponentBuilder.putDeviceMap(parentHelperItemBean.getFamilyId(), builder.build());
        });
    }

    /**
     * Same replace pattern as setParentDataBuilder, for watches: clear every family's watches,
     * drop families left empty, then group data.list by family through deviceId2FamilyIdMap.
     * Watches whose device id maps to no family are discarded. For example watches A and B mapped
     * to f1 and C unmapped give f1 holding A and B in list order, and C is dropped.
     */
    public static void setWatchDataBuilder(FamilyMemberDeviceComponent.Builder familyMemberDeviceComponentBuilder,
        WatchResponse data, Map<String, String> deviceId2FamilyIdMap) {

        // 先清除一下手表数据
        FamilyMemberDeviceComponent.Builder family = familyMemberDeviceComponentBuilder;
        family.getDeviceMapMap().forEach((familyId, deviceMap) ->
            family.putDeviceMap(familyId, deviceMap.toBuilder().clearWatch().build()));

        clearEmptyDeviceData(familyMemberDeviceComponentBuilder);

        // An empty response stops after the clearing, leaving no watch data at all.
        if (data.isEmpty) {
            return;
        }

        // data.list is read without a null check, so it has to be set whenever isEmpty is false.
        Map<String, List<WatchCardBean>> watchMap = data.list.stream()
            .filter(watchCardBean -> deviceId2FamilyIdMap.get(watchCardBean.deviceId) != null)
            .collect(Collectors
                .groupingBy(watchCardBean -> deviceId2FamilyIdMap.get(watchCardBean.deviceId)));

        watchMap.forEach((familyId, watchList) -> {
            FamilyMemberDevice item = family.getDeviceMapOrDefault(familyId, null);
            FamilyMemberDevice.Builder builder = item == null ? FamilyMemberDevice.newBuilder().setFamilyId(familyId)
                : item.toBuilder();
            watchList.forEach(watch -> builder.addWatch(convertChildWatch(watch)));

            family.putDeviceMap(familyId, builder.build());
        });
    }

    /**
     * Compares each family's new watch counters with the stored component and sends at most one
     * unusual-state widget update per family, for the first counter that grew in this order:
     * missed calls (0), missed video (1), unread guard (2), unread messages (3). For example
     * missed calls rising from 1 to 2 while unread messages also rise sends only type 0.
     */
    private void updateChildWidget(FamilyMemberDeviceComponent.Builder builder) {
        FamilyMemberDeviceComponent oldData = FamilySpaceService.inst().getLocalFamilyDeviceComponent();
        FamilyMemberDeviceComponent newData = builder.build();

        // 旧数据或新数据为空，不更新小组件
        if (oldData.getDeviceMapMap().isEmpty() || newData.getDeviceMapMap().isEmpty()) {
            return;
        }

        List<FamilyBean> familyBeans = getFamilyBeanList("FamilyNewRepository_updateChildWidget");
        Context context = Server.appInfo.get().getContext();
        newData.getDeviceMapMap().forEach((familyId, familyChildDevice) -> {
            FamilyMemberDevice oldChildDevice = oldData.getDeviceMapOrDefault(familyId, null);
            // A family missing from the stored data is skipped, so its first appearance never
            // raises a widget alert.
            if (oldChildDevice == null) {
                return;
            }

            // 根据手表设备不同未读数量更新对应小组件
            if (familyChildDevice.getWatchMissedCallNum() > oldChildDevice.getWatchMissedCallNum()) {
                IFamilySpaceOutService.get().updateWidgetWatchUnusualByFamilyId(context, familyChildDevice, familyBeans, 0);
                return;
            }
            if (familyChildDevice.getWatchMissedVideoNum() > oldChildDevice.getWatchMissedVideoNum()) {
                IFamilySpaceOutService.get().updateWidgetWatchUnusualByFamilyId(context, familyChildDevice, familyBeans, 1);
                return;
            }
            if (familyChildDevice.getWatchUnReadGuardNum() > oldChildDevice.getWatchUnReadGuardNum()) {
                IFamilySpaceOutService.get().updateWidgetWatchUnusualByFamilyId(context, familyChildDevice, familyBeans, 2);
                return;
            }
            if (familyChildDevice.getWatchUnReadMsgNum() > oldChildDevice.getWatchUnReadMsgNum()) {
                IFamilySpaceOutService.get().updateWidgetWatchUnusualByFamilyId(context, familyChildDevice, familyBeans, 3);
                return;
            }
        });
    }

    /**
     * Saves the merged component, then records today's usage time from the same builder.
     */
    private void updateDataToLocal(FamilyMemberDeviceComponent.Builder builder) {
        FamilyLocalDataCenter familyLocalDataCenter = FamilySpaceService.inst().getFamilyLocalDataCenter();
        familyLocalDataCenter.updateDeviceComponent(builder);
        // 保存今日监护时间数据
        saveTodayUsageTime(builder);
    }

    /**
     * Returns the account's families with empty-id entries removed, or a new empty list when
     * logged out or nothing is available. The cached families value is used unless it is null or
     * isAccountChange is set; then the list is loaded through FamilyMemberDomain, any Throwable
     * falls back to the locally saved member list, and the flag is cleared. Annotated for worker
     * threads; debugInfo only goes to the loader.
     */
    @WorkerThread
    @NonNull
    public List<FamilyBean> getFamilyBeanList(String debugInfo) {
        if (!Server.accountService.get().isLogin()) {
            return new ArrayList<>();
        }
        LogUtil.logInfo(TAG, "isAccountChange:" + isAccountChange);
        List<FamilyBean> targetFamilyBeans = FamilyRepository.getInstance().families.getValue();
        if (targetFamilyBeans == null || isAccountChange) {
            LogUtil.logInfo(TAG, "targetFamilyBeans cache null");
            // 加载失败时回退到本地保存的家庭列表
            try {
                targetFamilyBeans = new FamilyMemberDomain().loadFamilyList(debugInfo);
            } catch (Throwable throwable) {
                LogUtil.logErrorWithThrowable(TAG, "getFamilyBeanList: Throwable ", throwable);
                targetFamilyBeans = FamilySpaceService.inst().getFamilyLocalDataCenter().getPrefMemberList();
            }
            // Cleared even after the fallback, so one failed reload does not force a reload on
            // every later call.
            isAccountChange = false;
        } else {
            LogUtil.logInfo(TAG, "targetFamilyBeans cache not null");
        }
        if (targetFamilyBeans == null) {
            LogUtil.logInfo(TAG, "targetFamilyBeans return new ArrayList");
            return new ArrayList<>();
        } else {
            return targetFamilyBeans.stream()
                .filter(familyBean -> !TextUtils.isEmpty(familyBean.getFamilyId()))
                .collect(Collectors.toList());
        }
    }

    public Single<Boolean> getFirstLoadFinishNotify() {
        // Per init, both device kinds are marked loaded on login with stored data, on logout, and
        // after each merge of their kind.
        return mFirstLoadHelper.waitForFinish();
    }

    /**
     * 获取家长数据
     *
     * @param familyIds -- 家庭Id列表
     */
    public Flowable<ParentHelperResponse> getParentHelperData(String[] familyIds) {
        ParentHelperManager parentHelperManager = ParentHelperManager.getInstance(Server.appInfo.get().getContext());
        // The subject is wrapped, keeping only the latest item under backpressure, before the
        // query is triggered. The returned stream is not limited to this query: any later response
        // published on the shared subject is delivered too.
        Flowable<ParentHelperResponse> responseSubjectOnce =
            parentHelperManager.responseSubject.toFlowable(BackpressureStrategy.LATEST);
        parentHelperManager.queryNormalDataByFamilyIds(familyIds);
        return responseSubjectOnce;
    }

    /**
     * 获取家长数据响应
     */
    public PublishSubject<ParentHelperResponse> getParentHelperResponse() {
        // Exposes the shared subject itself; subscribers see every later response, including those
        // requested by triggerRequestParentData.
        ParentHelperManager parentHelperManager = ParentHelperManager.getInstance(Server.appInfo.get().getContext());
        return parentHelperManager.responseSubject;
    }

    public Flowable<WatchResponse> getWatchData(boolean refresh) {
        // Delegates to the outward service; init subscribes with refresh false.
        return IFamilySpaceOutService.get().getWatchData(refresh);
    }

    /**
     * Subscribes the three listeners and registers the account listener; each call adds another
     * set of subscriptions and another listener.
     */
    public void init() {
        // 统筹所有数据来源
        listenerWatchDataUpdateToLocal();
        listenerParentDataUpdateToLocal();
        // 监听家庭信息变化，用于刷新小组件
        listenerFamilyInfoChangeToWidget();

        Server.accountService.get().registerListener((info, isLogin) -> {
            // On login the work moves to the IO scheduler: stored data is replayed outward unless
            // it is the default instance, then a one-time foreground listener is set.
            if (isLogin) {
                Schedulers.io().scheduleDirect(() -> {
                    FamilyLocalDataCenter dataCenter = FamilySpaceService.inst().getFamilyLocalDataCenter();
                    FamilyMemberDeviceComponent component = dataCenter.getDeviceComponent();
                    // Reference comparison with the shared default instance: stored data counts as
                    // present unless the data center returns that very object.
                    boolean isSend = (component != FamilyMemberDeviceComponent.getDefaultInstance());
                    LogUtil.logInfo(TAG, "sendDataToOutRange: isSend " + isSend);
                    if (isSend) {
                        // Replaying marks both kinds loaded right away, so waiters do not depend
                        // on fresh network data after login.
                        sendDataToOutRange(component.toBuilder());
                        mFirstLoadHelper.onDeviceLoaded(FDevice.CHILD_WATCH);
                        mFirstLoadHelper.onDeviceLoaded(FDevice.PARENT);
                    }

                    // 应用回到前台时重新拉取家长数据
                    Server.appInfo.get().setAppOnOnceFrontListener(() -> {
                        LogUtil.logInfo(TAG, "setAppOnOnceFrontListener: ");
                        // Set before the request so getFamilyBeanList reloads the family list for
                        // the current account instead of using the cached value.
                        isAccountChange = true;
                        triggerRequestParentData();
                    });
                });
            } else {
                // The empty send runs on the IO scheduler, while both kinds are marked loaded at
                // once on the listener's thread, so waiters are released without waiting for the
                // send.
                Schedulers.io().scheduleDirect(() -> {
                    sendEmptyDataToOutRange();
                });
                mFirstLoadHelper.onDeviceLoaded(FDevice.CHILD_WATCH);
                mFirstLoadHelper.onDeviceLoaded(FDevice.PARENT);
            }
        });

    }

    /**
     * Requests parent-helper data for all current family ids; the result arrives through the
     * responseSubject subscription made in init.
     */
    public void triggerRequestParentData() {
        LogUtil.logInfo(TAG, "triggerRequestParentData: ");
        Context context = Server.appInfo.get().getContext();
        List<String> familyIds = getFamilyBeanList("FamilyNewRepository_triggerRequestParentData").stream()
            .map(FamilyBean::getFamilyId).collect(Collectors.toList());
        ParentHelperManager.getInstance(context).queryNormalDataByFamilyIds(familyIds.toArray(new String[0]));
        // Watch info is requested only when the child-watch function is enabled, and only from the
        // device service's profile-ready callback; the callback requests it whatever isReady value
        // it logs.
        if (IFamilySpaceOutService.get().enableChildWatchFunc()) {
            Server.deviceService.get().setDeviceProfileReadyCallBack((isReady) -> {
                LogUtil.logInfo(TAG, "triggerRequestParentData: requestWatchInfo " + isReady);
                IFamilySpaceOutService.get().requestWatchInfo(context);
            });
        }
    }
}
