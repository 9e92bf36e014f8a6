/*
 * Loads scene capabilities for the event (1), condition (2) and action (4) category bits, marks
 * unusable items as disabled, and posts them grouped by category to sceneCapabilityList. querySync
 * moves the work to an RxJava io thread. There querySyncEmit calls queryCapabilities, which runs
 * addCapabilitiesForHeader once for each requested Header, in enum order. The per-item rules are
 * static helpers that change the SceneCapabilityInfo objects in place, so a later step sees the
 * flags an earlier one set. The same Header table also gives the page title, and a battery event
 * can be posted to systemCapabilityList.
 */
package com.hihonor.magichome.scene.createScene.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.ability.SceneAbilityProxy;
import com.hihonor.magichome.scene.ability.model.SceneCapabilities;
import com.hihonor.magichome.scene.ability.model.SceneCapabilityInfo;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityInfo;
import com.hihonor.magichome.scene.ability.repo.ISceneCapabilityRepository;
import com.hihonor.magichome.scene.createScene.ActivityResultHandler;
import com.hihonor.magichome.scene.ui.create.SceneCapabilityListVO;
import com.hihonor.magichome.scene.infrastructure.repo.SceneCapabilityRepository;
import com.hihonor.magichome.scene.infrastructure.repo.SceneCapabilityRepositoryProxy;
import com.hihonor.magichome.scene.infrastructure.repo.SystemCapabilityRepositoryProxy;
import com.hihonor.magichome.scene.infrastructure.repo.event.EventCapabilityType;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/** The type Scene capability view model. */
public class SceneCapabilityViewModel extends ViewModel {
    private static final String TAG = "SceneCapabilityViewMode";
    public final MutableLiveData<String> title = new MutableLiveData<>();
    /**
     * Every category is loaded through this one repository, by the name that toCategoryName gives
     * its Header bit.
     */
    public final ISceneCapabilityRepository repository = new SceneCapabilityRepositoryProxy(new SceneCapabilityRepository());
    /**
     * Posted from the io thread; holds null when no requested category returned capabilities, so
     * observers must handle that empty state.
     */
    public final MutableLiveData<SceneCapabilityListVO> sceneCapabilityList = new MutableLiveData<>();
    public final MutableLiveData<List<SystemCapabilityInfo>> systemCapabilityList = new MutableLiveData<>();
    public final MutableLiveData<Integer> categoryFlags = new MutableLiveData<>();
    public final MutableLiveData<Integer> executorFlags = new MutableLiveData<>();

    public ActivityResultHandler activityResultHandler;
    public SceneCapabilityInfo sceneCapabilityInfo;
    public SystemCapabilityInfo systemCapabilityInfo;

    /**
     * Starts at -1 and changes only through setSelectedIndex.
     */
    public int selectedIndex = -1;

    /**
     * Accepts only a single category bit; a combined mask such as 3, or any unknown value, returns
     * an empty string. Callers pass Header.categoryFlag, so each repository load uses exactly one
     * name.
     */
    public final String toCategoryName(int categoryFlag) {
        if (categoryFlag == 1) {
            return "event";
        }
        if (categoryFlag == 2) {
            return "condition";
        }
        if (categoryFlag == 4) {
            return "action";
        }
        return "";
    }

    /**
     * Runs on the io thread chosen by querySync. maxLimitCount and conditionListSize reach
     * addCapabilitiesForHeader as its businessCount and conditionCount thresholds. The emitter is
     * never signalled, so the result leaves only through sceneCapabilityList.
     */
    public final void querySyncEmit(int categoryFlags, List<String> disableTypeList, boolean isDisableCondition,
            int executorFlag, int scheduleExecutorFlag, int maxLimitCount, int conditionListSize,
            boolean isShowAllCapacityAtEffectiveTime, ObservableEmitter<SceneCapabilityListVO> emitter)
            throws Throwable {
        List<SceneCapabilityListVO.SceneCapabilitiesVO> list = queryCapabilities(categoryFlags, disableTypeList,
                isDisableCondition, executorFlag, scheduleExecutorFlag, maxLimitCount, conditionListSize);
        if (list.isEmpty()) {
            LogUtil.logWarn(TAG, "querySync: not found any capability return");
            // Posting null rather than keeping the old value lets observers clear a list left from
            // an earlier query.
            sceneCapabilityList.postValue(null);
            return;
        }
        // a single category is shown without its group header
        if (list.size() == 1) {
            list.forEach(SceneCapabilityViewModel::clearHeader);
        }
        if (!isShowAllCapacityAtEffectiveTime) {
            // Schedule items get the action-time label unless the caller asks to show all
            // capabilities at the effective time; this edits the same info objects the filters
            // already marked.
            list.forEach(SceneCapabilityViewModel::applyScheduleLabels);
        }
        SceneCapabilityListVO vo = new SceneCapabilityListVO();
        vo.setItems(list);
        // postValue is required here because LiveData.setValue throws when called off the main
        // thread.
        sceneCapabilityList.postValue(vo);
    }

    /**
     * Queries the capabilities of the given categories in the background and posts them to the scene capability list.
     *
     * @param categoryFlags                    the queried category by flags
     * @param disableTypeList                  the disable type list
     * @param isDisableCondition               true to disable the condition capabilities
     * @param executorFlag                     the executor flag filter in
     * @param scheduleExecutorFlag             the executor flag a capability has to share
     * @param maxLimitCount                    the max limit count
     * @param conditionListSize                the condition list size
     * @param isShowAllCapacityAtEffectiveTime true to keep the labels of the schedule capabilities
     */
    public void querySync(
            int categoryFlags,
            List<String> disableTypeList,
            boolean isDisableCondition,
            int executorFlag,
            int scheduleExecutorFlag,
            int maxLimitCount,
            int conditionListSize,
            boolean isShowAllCapacityAtEffectiveTime) {
        LogUtil.logDebug(TAG, "querySync() called with: categoryFlags = ["
                + categoryFlags + "], disableTypeList = ["
                + disableTypeList + "], isDisableCondition = ["
                + isDisableCondition + "], executorFlag = ["
                + executorFlag + "]], conditionListSize = ["
                + conditionListSize + "], isShowAllCapacityAtEffectiveTime = ["
                + isShowAllCapacityAtEffectiveTime + "]");
        // Nothing observes this Observable, so the only output of the background work is the post
        // to sceneCapabilityList.
        Observable.create((ObservableEmitter<SceneCapabilityListVO> emitter) -> {
                querySyncEmit(categoryFlags, disableTypeList, isDisableCondition, executorFlag, scheduleExecutorFlag, maxLimitCount, conditionListSize, isShowAllCapacityAtEffectiveTime, emitter);
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    public void setActivityResultHandler(ActivityResultHandler activityResultHandler) {
        this.activityResultHandler = activityResultHandler;
    }

    public void setSceneCapabilityInfo(SceneCapabilityInfo sceneCapabilityInfo) {
        this.sceneCapabilityInfo = sceneCapabilityInfo;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setSystemCapabilityInfo(SystemCapabilityInfo systemCapabilityInfo) {
        this.systemCapabilityInfo = systemCapabilityInfo;
    }

    /**
     * Walks Header in declaration order and takes the label of the first header whose bit is fully
     * set in categoryFlags. For 6 (condition and action) Condition matches first, giving
     * scene_new_condition_title. For 4 only Action matches, giving scene_add_action_item_title.
     * With 0 or unknown bits no header matches and the default stays. Uses setValue, so it must be
     * called on the main thread.
     */
    public void updateTitle(int categoryFlags, Context context) {
        int titleResId = R.string.scene_new_condition_title;
        for (Header header : Header.values()) {
            if ((header.categoryFlag & categoryFlags) == header.categoryFlag) {
                titleResId = header.labelResId;
                break;
            }
        }
        this.title.setValue(context.getResources().getString(titleResId));
    }

    /**
     * Loads the battery event capability and posts it to the system capability list.
     */
    public void loadBatteryEvent() {
        // Builds a one-item list and passes it through the event-category filter; if the filter
        // removes it, nothing is posted and systemCapabilityList keeps its previous value.
        SystemCapabilityInfo systemCapabilityInfo = EventCapabilityType.Battery.mapping();
        List<SystemCapabilityInfo> list = new ArrayList<>();
        list.add(systemCapabilityInfo);
        List<SystemCapabilityInfo> systemCapabilityInfos = SystemCapabilityRepositoryProxy.filterCapabilityInfos("event", list);
        if (ArrayUtils.isNotEmptyList(systemCapabilityInfos)) {
            systemCapabilityList.postValue(systemCapabilityInfos);
        }
    }
    /**
     * Gets activity result handler.
     *
     * @return the activity result handler
     */
    public ActivityResultHandler getActivityResultHandler() {
        return activityResultHandler;
    }

    /**
     * Gets scene capability list.
     *
     * @return the scene capability list
     */
    public LiveData<SceneCapabilityListVO> getSceneCapabilityList() {
        return sceneCapabilityList;
    }
    /**
     * Gets scene capability info.
     *
     * @return the scene capability info
     */
    public SceneCapabilityInfo getSceneCapabilityInfo() {
        return sceneCapabilityInfo;
    }
    /**
     * Gets system capability list.
     *
     * @return the system capability list
     */
    public MutableLiveData<List<SystemCapabilityInfo>> getSystemCapabilityList() {
        return systemCapabilityList;
    }
    /**
     * Gets executor flags.
     *
     * @return the executor flags
     */
    public MutableLiveData<Integer> getExecutorFlags() {
        return executorFlags;
    }
    /**
     * Gets title.
     *
     * @return the title
     */
    public LiveData<String> getTitle() {
        return title;
    }
    /**
     * Gets category flags.
     *
     * @return the category flags
     */
    public MutableLiveData<Integer> getCategoryFlags() {
        return categoryFlags;
    }
    /**
     * Query capabilities
     * <pre>
     * 根据categoryFlags查询不同类型能力，并将其转化为 {@link SceneCapabilityListVO.SceneCapabilitiesVO} 数据集合。
     * </pre>
     *
     * @param categoryFlags        the queried category by flags
     * @param disableTypeList      the disable type list
     * @param isDisableCondition   true to disable the condition capabilities
     * @param executorFlag         the executor flag filter in
     * @param scheduleExecutorFlag the executor flag a capability has to share
     * @param maxLimitCount        the max list limit
     * @param conditionListSize    the condition list size
     * @return the list
     */
    @NotNull
    public final List<SceneCapabilityListVO.SceneCapabilitiesVO> queryCapabilities(int categoryFlags, List<String> disableTypeList, boolean isDisableCondition, int executorFlag, int scheduleExecutorFlag, int maxLimitCount, int conditionListSize) {
        // Read once per query and handed to isHeaderQueried for every header; when false, the
        // condition category is skipped even if its bit is requested.
        boolean newSceneAbilityEnabled = SceneAbilityProxy.isNewSceneAbilityEnabled(LibContext.getInstance().getAppInfo().getContext());
        List<SceneCapabilityListVO.SceneCapabilitiesVO> sceneCapabilitiesList = new ArrayList<>();
        // Only the exact mask 3 (event plus condition) requires a condition to support every
        // requested executor bit; any other mask accepts a single shared bit, as
        // applyExecutorFlagMatch shows.
        boolean executorMatchAllRequired = categoryFlags == 3;
        // The stream keeps enum order, so results come out as event, condition, action. Each
        // header adds at most one entry, and none if its repository load returned null.
        Arrays.stream(Header.values())
                .filter(header -> isHeaderQueried(categoryFlags, newSceneAbilityEnabled, header))
                .forEach(header -> addCapabilitiesForHeader(disableTypeList, executorFlag, executorMatchAllRequired,
                        scheduleExecutorFlag, isDisableCondition, conditionListSize, maxLimitCount,
                        sceneCapabilitiesList, header));

        LogUtil.logInfo(TAG, "getSceneCapabilities sceneCapabilitiesList.size():" + sceneCapabilitiesList.size());
        return sceneCapabilitiesList;
    }

    /**
     * Gets selected index.
     *
     * @return the selected index
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Gets system capability info.
     *
     * @return the system capability info
     */
    public SystemCapabilityInfo getSystemCapabilityInfo() {
        return systemCapabilityInfo;
    }

    /**
     * Add capabilities for the given header (categoryFlag).
     */
    public final void addCapabilitiesForHeader(List<String> disableTypeList, int executorFlag,
            boolean executorMatchAllRequired, int scheduleExecutorFlag,
            boolean disableConditionFlag, int conditionCount, int businessCount,
            @NotNull List<SceneCapabilityListVO.SceneCapabilitiesVO> out, @NotNull Header header) {
        // Applies the disable rules in a fixed sequence. Each rule only sets flags to true, so an
        // item disabled by one rule stays disabled whatever the later rules decide.
        int categoryFlag = header.categoryFlag;
        SceneCapabilities sceneCapabilities = repository.loadSceneCapabilities(toCategoryName(categoryFlag));
        if (sceneCapabilities == null) {
            LogUtil.logWarn(TAG, "querySync: scene capabilities is null");
            return;
        }

        if (ListUtil.isNotEmpty(disableTypeList)) {
            sceneCapabilities.getSceneCapabilityInfoList().forEach(info -> disableIfTypeListed(disableTypeList, info));
        }
        // A zero or negative executorFlag skips executor matching entirely; when it runs, only
        // condition items can be disabled by it.
        if (executorFlag > 0) {
            sceneCapabilities.getSceneCapabilityInfoList().forEach(info ->
                    applyExecutorFlagMatch(executorMatchAllRequired, executorFlag, categoryFlag, info));
        }
        // Unlike the executorFlag match, this rule disables items of every category that share no
        // bit with scheduleExecutorFlag.
        if (scheduleExecutorFlag > 0) {
            sceneCapabilities.getSceneCapabilityInfoList().forEach(info -> disableIfExecutorMismatch(scheduleExecutorFlag, info));
        }
        // conditions are disabled when requested or when their count reaches 10
        if (categoryFlag == 2
                && (disableConditionFlag || conditionCount >= 10)) {
            // When only disableConditionFlag applies and there are fewer than 10 conditions,
            // enableClicked keeps its loaded value; at 10 or more it is also set.
            sceneCapabilities.getSceneCapabilityInfoList().forEach(info -> disableWithClickThreshold(conditionCount, info));
        }
        // Event items are disabled but stay clickable once businessCount, the caller's
        // maxLimitCount, reaches 10; for example 10 disables every event, while 9 leaves them as
        // they are.
        if (businessCount >= 10 && categoryFlag == 1) {
            sceneCapabilities.getSceneCapabilityInfoList().forEach(SceneCapabilityViewModel::disableAndEnableClicked);
        }

        // The entry keeps the same SceneCapabilities instance, so the schedule relabelling in
        // querySyncEmit acts on these very items.
        SceneCapabilityListVO.SceneCapabilitiesVO vo = new SceneCapabilityListVO.SceneCapabilitiesVO();
        vo.setHeader(header.convert());
        vo.setCapabilities(sceneCapabilities);
        out.add(vo);
    }

    /**
     * Maps each category bit to its strings: labelResId feeds updateTitle, while titleResId and
     * subTitleResId feed the group header through convert. Action has no header texts and carries
     * -1 for both. The declaration order sets the title priority and the order of query results.
     */
    public enum Header {
        // 事件
        Event(1, R.string.scene_new_condition_title,
                R.string.scene_new_condition_trigger_remark_title,
                R.string.scene_new_condition_trigger_remark_title_sub),
        // 条件
        Condition(2, R.string.scene_new_condition_title,
                R.string.scene_new_condition_action_remark_title,
                R.string.scene_new_condition_action_remark_title_sub),
        // 执行
        Action(4, R.string.scene_add_action_item_title, -1, -1);

        private final int categoryFlag;
        private final int labelResId;
        private final int titleResId;
        private final int subTitleResId;

        /**
         * Instantiates a new Capability inner tab header.
         *
         * @param categoryFlag  the category flag
         * @param labelResId    the render name res id
         * @param titleResId    the title res id
         * @param subTitleResId the sub title res id
         */
        Header(int categoryFlag, int labelResId, int titleResId, int subTitleResId) {
            this.categoryFlag = categoryFlag;
            this.labelResId = labelResId;
            this.titleResId = titleResId;
            this.subTitleResId = subTitleResId;
        }

        /**
         * Converts to header info.
         *
         * @return the header info
         */
        public SceneCapabilityListVO.HeaderInfo convert() {
            // Creates a new HeaderInfo on each call; for Action it passes -1 for both ids
            // unchanged.
            return new SceneCapabilityListVO.HeaderInfo(titleResId, subTitleResId);
        }
    }

    /**
     * In all-match mode an item must have every bit of executorFlag; otherwise one shared bit is
     * enough. With executorFlag 6 and an item flag of 2, 2 & 6 = 2, which is not 6, so all-match
     * disables the item, while any-match keeps it because 2 is non-zero. Every item is logged, but
     * only condition items (category 2) are actually disabled.
     */
    public static void applyExecutorFlagMatch(boolean executorMatchAllRequired, int executorFlag, int categoryFlag, SceneCapabilityInfo info) {
        boolean disable = executorMatchAllRequired
                ? (executorFlag != (info.getExecutorFlag() & executorFlag))
                : (0 == (info.getExecutorFlag() & executorFlag));
        LogUtil.logInfo(TAG, "querySync: executorFlag = " + executorFlag + " --- type:" + info.getType() + " --- disable:" + disable);
        if (disable && categoryFlag == 2) {
            LogUtil.logDebug(TAG, "querySync: different executor, " + info.getExecutorFlag());
            info.setDisable(true);
        }
    }

    /**
     * Disables an item that shares no bit with scheduleExecutorFlag: 1 against an item flag of 6
     * gives 0 and disables it, while 2 against 6 gives 2 and keeps it.
     */
    public static void disableIfExecutorMismatch(int scheduleExecutorFlag, SceneCapabilityInfo info) {
        if (0 == (scheduleExecutorFlag & info.getExecutorFlag())) {
            LogUtil.logDebug(TAG, "querySync: different executor, " + info.getExecutorFlag());
            info.setDisable(true);
        }
    }

    /**
     * Always disables; the click flag is set only once conditionCount reaches 10, so 9 leaves it
     * untouched.
     */
    public static void disableWithClickThreshold(int conditionCount, SceneCapabilityInfo info) {
        info.setDisable(true);
        if (conditionCount >= 10) {
            info.setEnableClicked(true);
        }
    }

    public static void disableAndEnableClicked(SceneCapabilityInfo sceneCapabilityInfo) {
        sceneCapabilityInfo.setDisable(true);
        sceneCapabilityInfo.setEnableClicked(true);
    }

    public static void clearHeader(SceneCapabilityListVO.SceneCapabilitiesVO vo) {
        vo.setHeader(null);
    }

    public static void applyScheduleLabel(SceneCapabilityInfo info) {
        // TextUtils.equals tolerates a null type, which simply does not match.
        if (TextUtils.equals(info.getType(), "schedule")) {
            info.setLabelResId(R.string.scene_new_condition_action_time);
        }
    }

    public static void applyScheduleLabels(SceneCapabilityListVO.SceneCapabilitiesVO vo) {
        // Skips categories whose list has no items, leaving them unchanged.
        if (ListUtil.isNotEmpty(vo.getCapabilities().getSceneCapabilityInfoList())) {
            vo.getCapabilities().getSceneCapabilityInfoList().forEach(SceneCapabilityViewModel::applyScheduleLabel);
        }
    }

    /**
     * A header is queried only when all of its bits are set in categoryFlags. With categoryFlags 3
     * and the new scene ability off, Event passes, Condition is dropped by the ability check, and
     * Action fails because 4 & 3 is 0.
     */
    public static boolean isHeaderQueried(int categoryFlags, boolean newSceneAbilityEnabled, Header header) {
        int categoryFlag = header.categoryFlag;
        if ((categoryFlags & categoryFlag) != categoryFlag) {
            return false;
        }
        // the condition category is only offered with the new scene ability
        return newSceneAbilityEnabled || categoryFlag != 2;
    }

    public static void disableIfTypeListed(List<String> disableTypeList, SceneCapabilityInfo info) {
        // Matching uses List.contains, so type strings must be exactly equal; an item that is
        // already disabled stays disabled either way.
        if (disableTypeList.contains(info.getType())) {
            LogUtil.logDebug(TAG, "querySync: is disable, " + info.getType());
            info.setDisable(true);
        }
    }

}
