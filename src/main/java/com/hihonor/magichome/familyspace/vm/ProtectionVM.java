/*
 * Loads three kinds of protection-page data on an IO thread and publishes each on the main thread
 * through its own DataViewModel: anti-fraud reminders, the stored card order and the features a
 * device supports. Card and feature loads post LOAD_SUCCESS on success; on failure they show a
 * load error whose retry repeats the same call with the same arguments. updateCardSort writes the
 * edited order back and copies the default-watch and default-parent flags from the last card data
 * loaded, so loadCardSort must have produced a value first. It also builds the usage statistics
 * card: it merges parent and watch devices, ranks them by time, gives them colours and shares, and
 * compares today's total with yesterday's stored usage. onCleared disposes the subscriptions held
 * in the DataViewModels.
 */
package com.hihonor.magichome.familyspace.vm;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.parent.ParentHelperSdkCompatibleService;
import com.hihonor.magichome.app_api.parent.bean.FunctionItemBean;
import com.hihonor.magichome.familyspace.FamilySpaceService;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.data.FamilyLocalDataCenter;
import com.hihonor.magichome.familyspace.domain.FamilyMemberDeviceDomain;
import com.hihonor.magichome.familyspace.domain.PtEditCardDomain;
import com.hihonor.magichome.familyspace.domain.PtFunctionDomain;
import com.hihonor.magichome.familyspace.domain.bean.AntiFraudComponent;
import com.hihonor.magichome.familyspace.domain.bean.FamilyChildWatch;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberDevice;
import com.hihonor.magichome.familyspace.domain.bean.FamilyMemberUsageTime;
import com.hihonor.magichome.familyspace.domain.bean.FamilyParentHelperDevice;
import com.hihonor.magichome.familyspace.domain.bean.FunctionComponentNew;
import com.hihonor.magichome.familyspace.domain.bean.LocationComponent;
import com.hihonor.magichome.familyspace.domain.bean.PtCardComponent;
import com.hihonor.magichome.familyspace.domain.bean.PtCardRemoteBean;
import com.hihonor.magichome.familyspace.ui.card.Card;
import com.hihonor.magichome.familyspace.ui.card.PtConfigParams;
import com.hihonor.magichome.familyspace.ui.card.PtDeviceClickParam;
import com.hihonor.magichome.familyspace.ui.device.context.DeviceContextUtils;
import com.hihonor.magichome.familyspace.ui.vh.PtUsageDeviceInfoVH;
import com.hihonor.magichome.familyspace.ui.vh.PtUsageStatisticsCardVH;
import com.hihonor.magichome.familyspace.ui.widget.MultiDeviceWidgetContext;
import com.hihonor.magichome.familyspace.ui.widget.extra.UsageStatisticsExtra;
import com.hihonor.magichome.library.base.state.Event;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.TimeUtil;
import com.hihonor.magichome.utils.ToastUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public class ProtectionVM extends ViewModel {

    private static final String TAG = "ProtectionVM";
    public final PtFunctionDomain functionDomain = new PtFunctionDomain();
    public final FamilyMemberDeviceDomain memberDeviceDomain = new FamilyMemberDeviceDomain();
    public final PtEditCardDomain editCardDomain = new PtEditCardDomain();
    /**
     * Shared family-level store; buildDiffText reads yesterday's recorded usage time from it.
     */
    public final FamilyLocalDataCenter localDataCenter =
            FamilySpaceService.inst().getFamilyLocalDataCenter();
    /**
     * Each DataViewModel pairs a LiveData with the disposable of its running load, and onCleared
     * disposes all four.
     */
    public DataViewModel<FunctionComponentNew> functionData = new DataViewModel<>();
    public DataViewModel<AntiFraudComponent> antiFraudData = new DataViewModel<>();
    public DataViewModel<PtCardComponent> cardData = new DataViewModel<>();

    public DataViewModel<LocationComponent> locationData = new DataViewModel<>();
    public final PageEventViewModel pageEvent = new PageEventViewModel();

    public void loadAntiFraudReminder(String familyId, FamilyMemberDevice device) {
        LogUtil.logInfo(TAG, "loadAntiFraudReminder: familyId " + familyId
                + " isOpen:" + device.isOpenFraudSwitch());
        // With the switch off, post a closed component without loading anything
        if (!device.isOpenFraudSwitch()) {
            AntiFraudComponent component = new AntiFraudComponent(new HashMap<>(), false);
            antiFraudData.liveData.postValue(component);
            return;
        }
        // The subscription is kept in antiFraudData.disposable so onCleared can dispose it; errors
        // are only logged, and no retry is offered.
        antiFraudData.disposable = Single.<AntiFraudComponent>create(
                        emitter -> emitter.onSuccess(fetchAntiFraud(familyId)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAntiFraudLoaded, ProtectionVM::logAntiFraudError);
    }

    private AntiFraudComponent fetchAntiFraud(String familyId) throws Throwable {
        // Only reached when the fraud switch is on, so the built component is marked open before
        // it is returned.
        AntiFraudComponent data = memberDeviceDomain.buildAntiFraudComponent(familyId);
        data.isOpen = true;
        return data;
    }

    private void onAntiFraudLoaded(AntiFraudComponent data) throws Throwable {
        LogUtil.logInfo(TAG, "loadAntiFraudReminder: success");
        antiFraudData.liveData.postValue(data);
    }

    private static void logAntiFraudError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "loadAntiFraudReminder: throwable", throwable);
    }

    /**
     * Sums yesterday's usage across the member's parent-helper devices. Each device's
     * weekUsageTime is a JSON number list, and index 5 is taken as yesterday; devices with an
     * empty string or fewer than 7 values add nothing. For example, "[1,2,3,4,5,6,7]" contributes
     * 6, and a member with no usable parents gives 0.
     */
    public final double sumParentYesterdayUsage(FamilyMemberDevice member) {
        double yesterdayTime = 0;
        for (FamilyParentHelperDevice parent : member.getParentList()) {
            final String weekUsageTime = parent.getWeekUsageTime();
            if (TextUtils.isEmpty(weekUsageTime)) {
                continue;
            }
            final List<Double> value =
                    GsonUtil.gsonToList(weekUsageTime, Double.class);
            if (value.size() < 7) {
                continue;
            }
            final double yesterday = value.get(5);
            yesterdayTime += yesterday;
        }
        return yesterdayTime;
    }

    public void loadCardSort(String familyId, PtConfigParams param) {
        LogUtil.logInfo(TAG, "loadCardSort: start");
        // A second call while a load is in progress is ignored rather than queued.
        if (cardData.isLoading()) {
            LogUtil.logInfo(TAG, "loadCardSort: isOngoing");
            return;
        }
        cardData.disposable = Single.<PtCardComponent>create(
                        emitter -> emitter.onSuccess(fetchCardSort(familyId, param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCardSortLoaded, e -> onCardSortError(familyId, param, e));
    }

    /**
     * Builds the card order from the stored remote bean and keeps only names still valid for these
     * params. The stored order is kept, so stored [B, X, A] with X no longer offered gives [B, A].
     * An empty stored list gives an empty list, not the full card set.
     */
    private PtCardComponent fetchCardSort(String familyId, PtConfigParams param)
            throws Throwable {
        PtCardComponent data = new PtCardComponent();
        final PtCardRemoteBean bean = editCardDomain.getCardBean(familyId, param);
        // The default flags are copied before the empty-list return so they survive on both paths;
        // saveCardSort later sends them back unchanged.
        data.hasSetDefaultParent = bean.hasSetDefaultParent;
        data.hasSetDefaultWatch = bean.hasSetDefaultWatch;
        if (ListUtil.isEmpty(bean.list)) {
            data.list = new ArrayList<>();
            return data;
        }
        List<String> allCardList = Card.getPtList(param)
                .stream().map(Enum::name).collect(Collectors.toList());
        data.list = bean.list.stream()
                // Keep only stored cards that are still in the card list for these params
                .filter(allCardList::contains)
                .map(Card::valueOf)
                .collect(Collectors.toList());
        return data;
    }

    private void onCardSortLoaded(PtCardComponent cardComponent) throws Throwable {
        LogUtil.logInfo(TAG, "loadCardSort: onSuccess ");
        cardData.liveData.postValue(cardComponent);
        // The card list is posted before the page event, so observers of the event can expect the
        // data to be queued.
        pageEvent.postEvent(Event.LOAD_SUCCESS);
    }

    public void loadFunction(Context context, PtDeviceClickParam ptDeviceClickParam) {
        LogUtil.logInfo(TAG, "loadFunction: start");
        if (functionData.isLoading()) {
            LogUtil.logInfo(TAG, "loadFunction: isOngoing");
            return;
        }
        // Unlike loadCardSort, the emitter goes to fetchFunctions so it can report a missing
        // service through onError without throwing.
        functionData.disposable = Single.<FunctionComponentNew>create(
                        emitter -> fetchFunctions(context, ptDeviceClickParam, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFunctionSuccess,
                        throwable -> onFunctionError(context, ptDeviceClickParam, throwable));
    }

    private static void fetchFunctions(Context context, PtDeviceClickParam ptDeviceClickParam,
                                       SingleEmitter<FunctionComponentNew> emitter) throws Throwable {
        FunctionComponentNew functionComponent = new FunctionComponentNew();
        final ParentHelperSdkCompatibleService service =
                Server.parentHelperService.get();
        if (service == null) {
            // A missing parent-helper service becomes an error, which routes to onFunctionError
            // and its retry prompt.
            emitter.onError(new IllegalStateException("service is null"));
            return;
        }
        // The chained assignment stores the list in the component and also keeps it in result for
        // the logging loop.
        List<FunctionItemBean> result = functionComponent.list=service.getSupportFeatureTypeNew(context,ptDeviceClickParam.bindUserId,ptDeviceClickParam.deviceId);
        functionComponent.ptDeviceClickParam = ptDeviceClickParam;

        for (FunctionItemBean ptFunction : result) {
            LogUtil.logInfo(TAG, "loadFunction: item: "
                    + " appName=" + ptFunction.getName() + " ImageResourceId "
                    + ptFunction.getOrder() + " appId " + ptFunction.getType());
        }
        emitter.onSuccess(functionComponent);

    }

    private void onFunctionSuccess(FunctionComponentNew component) throws Throwable {
        LogUtil.logInfo(TAG, "loadFunction: onSuccess ");
        // isFirst is true when the LiveData currently holds null, meaning no earlier result exists
        // or clearFunctionValue has run.
        component.isFirst = functionData.liveData.getValue() == null;
        functionData.liveData.postValue(component);
        pageEvent.postEvent(Event.LOAD_SUCCESS);
    }


    private void onFunctionError(Context context, PtDeviceClickParam ptDeviceClickParam,
                                 Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "loadFunction: throwable", throwable);
        // The retry re-enters loadFunction with the same context and click params, so the loading
        // guard applies again.
        pageEvent.showLoadError(throwable, () -> retryLoadFunction(context, ptDeviceClickParam));
    }

    private void retryLoadFunction(Context context, PtDeviceClickParam ptDeviceClickParam) {
        loadFunction(context, ptDeviceClickParam);
    }


    private void retryCardSort(String familyId, PtConfigParams param) {
        loadCardSort(familyId, param);
    }

    private void onCardSortError(String familyId, PtConfigParams param, Throwable throwable)
            throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "loadCardSort: throwable", throwable);
        // As with functions, the retry repeats loadCardSort with the original family and params.
        pageEvent.showLoadError(throwable, () -> retryCardSort(familyId, param));
    }

    public void updateCardSort(String familyId, List<Card> data) {
        // The save runs on an IO thread. A thrown exception, including the NullPointerException
        // from saveCardSort, ends in onCardSortUpdateError.
        Completable.create(emitter -> {
                    saveCardSort(data, familyId);
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProtectionVM::onCardSortUpdated, ProtectionVM::onCardSortUpdateError);
    }

    private void saveCardSort(List<Card> data, String familyId) {
        PtCardRemoteBean bean = new PtCardRemoteBean();
        // Cards are stored by enum name in the order given, which fetchCardSort later maps back
        // with Card.valueOf.
        bean.list = data.stream().map(Enum::name).collect(Collectors.toList());
        // Requires a card component already loaded; otherwise requireNonNull throws and the user
        // sees the network-error toast.
        bean.hasSetDefaultWatch = Objects.requireNonNull(cardData.liveData.getValue()).hasSetDefaultWatch;
        bean.hasSetDefaultParent = cardData.liveData.getValue().hasSetDefaultParent;
        editCardDomain.uploadCardBean(familyId, bean);
    }

    /**
     * Success needs no follow-up here; cardData is not reposted after a save.
     */
    private static void onCardSortUpdated() throws Throwable {
    }

    private static void onCardSortUpdateError(Throwable throwable) throws Throwable {
        String updateCardRemote = "updateCardSort: throwable ";
        LogUtil.logErrorWithThrowable(TAG, updateCardRemote, throwable);
        // Every save failure, whatever its cause, is reported to the user as a network error.
        ToastUtil.showToast(R.string.network_error);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        functionData.dispose();
        antiFraudData.dispose();
        cardData.dispose();
        locationData.dispose();
    }

    public void clearFunctionValue() {
        // setValue, unlike postValue, must run on the main thread; clearing makes the next
        // onFunctionSuccess report isFirst = true.
        functionData.liveData.setValue(null);
    }

    public static void addParentDevices(PtUsageStatisticsCardVH.ItemViewData data,
                                        List<FamilyParentHelperDevice> parentList) {
        parentList.forEach(parentDevice -> addParentDevice(data, parentDevice));
    }

    public static void addWatchDevices(PtUsageStatisticsCardVH.ItemViewData data,
                                       List<FamilyChildWatch> watchList) {
        watchList.forEach(watchDevice -> addWatchDevice(data, watchDevice));
    }

    public static void addParentDevice(PtUsageStatisticsCardVH.ItemViewData data,
                                       FamilyParentHelperDevice parentDevice) {
        // The row id joins bind user id and family id, so user "u1" in family "f1" gets "u1f1" and
        // stays distinct across families.
        data.devInfoList.add(
                PtUsageDeviceInfoVH.ItemViewData.newBuilder()
                        .setDevId(parentDevice.getBindUserId() + parentDevice.getFamilyId())
                        .setName(parentDevice.getDeviceName())
                        .setTime(parentDevice.getTotalTime())
                        .build()
        );
    }

    public static void addWatchDevice(PtUsageStatisticsCardVH.ItemViewData data,
                                      FamilyChildWatch watchDevice) {
        data.devInfoList.add(PtUsageDeviceInfoVH.ItemViewData.newBuilder()
                .setDevId(watchDevice.getDeviceId())
                .setName(watchDevice.getDeviceName())
                .setTime(watchDevice.getTotalTime())
                .build());
    }

    /**
     * Returns the text comparing today's total with yesterday's: the stored family usage for
     * yesterday's date plus parent-helper usage, minus todayTimeSum. Example: stored 3,600,000 ms,
     * parents 600,000.7 (truncated to 600,000), today 3,000,000 gives a diff of 1,200,000 ms,
     * shown as a decrease.
     */
    public final String buildDiffText(String familyId, long todayTimeSum,
                                      FamilyMemberDevice member) {
        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        // String for yesterday's date
        final String yesterdayDate =
                new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(calendar.getTime());
        final FamilyMemberUsageTime usageTimeData = this.localDataCenter.getUsageTime();
        if (!usageTimeData.containsUsageTimeTable(familyId)) {
            // With no usage table for the family, a zero difference is formatted, which selects
            // the increased wording with zero duration.
            return formatDiffText(0);
        }
        long yesterdayTime = usageTimeData.getUsageTimeTableOrThrow(familyId)
                .getUsageTimeOrDefault(yesterdayDate, 0L);
        final double parentYesterdayTime = sumParentYesterdayUsage(member);
        yesterdayTime += (long) parentYesterdayTime;
        long diffTime = yesterdayTime - todayTimeSum;
        return formatDiffText(diffTime);
    }

    /**
     * A positive diff means today is below yesterday and uses the decreased string. Zero or a
     * negative diff uses the increased string with the sign flipped, so -5,000 ms is shown as
     * 5,000 ms increased.
     */
    public final String formatDiffText(long diffTime) {
        final Context context = Server.appInfo.get().getContext();
        if (diffTime > 0) {
            return StringUtil.getLocalizedFormattedString(context, R.string
                            .sp_study_duration_today_yesterday_decreased2,
                    TimeUtil.formatDurationMillis(diffTime, context));
        }
        return StringUtil.getLocalizedFormattedString(context, R.string
                        .sp_study_duration_today_yesterday_increased2,
                TimeUtil.formatDurationMillis(-diffTime, context));
    }

    /**
     * Builds the usage card: it collects parent and watch rows, sorts them by time in descending
     * order and folds everything past the third row into one "other" row. It then assigns colours
     * and the shares of the first three rows, and the comparison text uses the overall total.
     */
    public PtUsageStatisticsCardVH.ItemViewData buildUsageStatisticsData(boolean allowParent,
                                                                         Context context,
                                                                         Supplier<FamilyMemberDevice> memberSupplier) {
        final FamilyMemberDevice member = memberSupplier.get();
        PtUsageStatisticsCardVH.ItemViewData data = new PtUsageStatisticsCardVH.ItemViewData();
        final ArrayList<PtUsageDeviceInfoVH.ItemViewData> list = new ArrayList<>();
        data.devInfoList = list;
        KExt.ifPresent(member.getParentList(), arr -> addParentDevices(data, arr));
        KExt.ifPresent(member.getWatchList(), arr -> addWatchDevices(data, arr));
        // Longest usage time first
        data.devInfoList.sort((o1, o2) -> {
            if (o1.time < o2.time) {
                return 1;
            } else if (o1.time > o2.time) {
                return -1;
            } else {
                return 0;
            }
        });

        data.disable = allowParent;
        // Rows beyond this limit are merged. For times 50, 40, 30, 20 and 10 the result is 50, 40,
        // 30 and other = 30.
        int limit = 3;
        if (data.devInfoList.size() > limit
        ) {
            PtUsageDeviceInfoVH.ItemViewData.Builder builder =
                    PtUsageDeviceInfoVH.ItemViewData.newBuilder()
                            .setName(StringUtil.getLocalizedString(context,
                                    R.string.family_role_other))
                            .setDevId("f_other_device_id");
            long timeSum = 0;
            for (int i = limit; i < data.devInfoList.size(); i++) {
                PtUsageDeviceInfoVH.ItemViewData d = data.devInfoList.get(i);
                timeSum += d.time;
            }
            builder.setTime(timeSum);
            // subList is a view over the backing ArrayList, so the add below appends through it
            // and leaves at most four rows.
            data.devInfoList = data.devInfoList.subList(0, limit);
            data.devInfoList.add(builder.build());
        }
        // Four colours, one per row position. The row cap of three plus "other" keeps
        // colors.get(i) in range.
        List<Integer> colors = Arrays.asList(
                R.color.magic_color_1_600,
                R.color.magic_color_10_500,
                R.color.magic_color_4_500,
                R.color.magic_control_normal_2
        );
        long totalTime = 0L;
        for (int i = 0; i < data.devInfoList.size(); i++) {
            PtUsageDeviceInfoVH.ItemViewData item = data.devInfoList.get(i);
            item.color = ContextCompat.getColor(context, colors.get(i));
            totalTime += item.time;
        }
        // Shares are skipped when the total is zero to avoid dividing by zero. Only the first
        // three rows get one, so the "other" row has no share: for 50, 40, 30 and other 30 the
        // total is 150 and the shares are about 33.3, 26.7 and 20.
        if (totalTime != 0L) {
            data.progressPercent = new float[Math.min(data.devInfoList.size(), 3)];
            for (int i = 0; i < data.progressPercent.length; i++) {
                PtUsageDeviceInfoVH.ItemViewData item = data.devInfoList.get(i);
                data.progressPercent[i] = 1f * item.time / totalTime * 100;
            }
        }
        // totalTime includes the "other" row, so today's sum covers every device.
        data.lowTime = buildDiffText(member.getFamilyId(), totalTime, member);
        data.allTime = totalTime;
        // The click handler calls the supplier again, so navigation uses the member as it is at
        // click time, not at build time.
        data.onClick = () -> openUsageStatistics(context, memberSupplier);
        return data;
    }

    /**
     * Gives each parent device the total usage time it carries into the usage-statistics widget
     * context.
     */
    private static Object parentUsageExtra(FamilyParentHelperDevice parent) {
        return new UsageStatisticsExtra(parent.getTotalTime());
    }

    private static Object watchUsageExtra(FamilyChildWatch watch) {
        return new UsageStatisticsExtra(watch.getTotalTime());
    }

    /**
     * Builds a multi-device widget context for the member with per-device usage extras, then opens
     * the usage-statistics card with it.
     */
    private static void openUsageStatistics(Context context, Supplier<FamilyMemberDevice> memberSupplier) {
        final FamilyMemberDevice member = memberSupplier.get();
        MultiDeviceWidgetContext c =
                DeviceContextUtils.createDeviceWidgetContextWithFlag(context, member,
                        true,
                        ProtectionVM::parentUsageExtra,
                        ProtectionVM::watchUsageExtra);
        Card.USAGE_STATISTICS.navigate(c);
    }
}
