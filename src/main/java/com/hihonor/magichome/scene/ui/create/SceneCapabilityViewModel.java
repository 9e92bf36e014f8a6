/*
 * Builds the list of scene capabilities a user can pick when adding an event, condition or action,
 * and publishes that list and the screen title through LiveData. querySync2 runs
 * filterCapabilities on a ThreadPoolManager thread. filterCapabilities walks the Header values
 * whose category bit is set in the flags and fetches each category from the repository, using the
 * key that getCategoryName gives. It marks entries disabled by the type, executor, exclusion and
 * count rules, then wraps each loaded category with its header. The result is posted to
 * capabilityListLiveData, or null when nothing loaded. updateTitle picks a label resource from the
 * same Header table.
 */
package com.hihonor.magichome.scene.ui.create;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.domain.entity.ActivityResultHandler;
import com.hihonor.magichome.scene.ability.model.SceneCapabilities;
import com.hihonor.magichome.scene.ability.model.SceneCapabilityInfo;
import com.hihonor.magichome.scene.ability.repo.ISceneCapabilityRepository;
import com.hihonor.magichome.scene.infrastructure.repo.SceneCapabilityRepository;
import com.hihonor.magichome.scene.infrastructure.repo.SceneCapabilityRepositoryProxy;
import com.hihonor.magichome.scene.infrastructure.sdk.SceneAbilityProxy;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SceneCapabilityViewModel extends ViewModel {
    public static final String TAG = "SceneCapabilityViewMode";

    public final MutableLiveData<String> titleLiveData = new MutableLiveData<>();

    public final MutableLiveData<SceneCapabilityListVO> capabilityListLiveData = new MutableLiveData<>();

    /**
     * Every category lookup in filterCapabilities goes through this
     * SceneCapabilityRepositoryProxy, which wraps a SceneCapabilityRepository, with one
     * getCapabilities call per selected category.
     */
    public final ISceneCapabilityRepository repository = new SceneCapabilityRepositoryProxy(
        new SceneCapabilityRepository());
    /**
     * Only setCapabilityInfo and getCapabilityInfo touch this field; nothing else in this class
     * reads it.
     */
    public SceneCapabilityInfo capabilityInfo;

    public LiveData<SceneCapabilityListVO> getCapabilityListLiveData() {
        return capabilityListLiveData;
    }

    /**
     * 在后台线程查询能力列表，结果通过LiveData返回
     * 
     * @param flags 需要查询的类型标记
     * @param disableTypeList 需要禁用的条件/动作类型
     * @param isDisableCondition 是否禁用条件
     * @param executorFlag 需要限定的执行者，为0时，不限定执行者
     */
    public void querySync2(int flags, List<String> disableTypeList,
        boolean isDisableCondition, int executorFlag, int excluSFlat, int eventSize,
        int conditionSize) {

        // The log records only the first four arguments. excluSFlat, eventSize and conditionSize
        // go to filterCapabilities unchanged, where a count of 10 or more fills the event or
        // condition category.
        LogUtil.info(TAG, new String[] {"querySync() called with: categoryFlags = [" + flags
            + "], disableTypeList = [" + disableTypeList + "], isDisableCondition = [" + isDisableCondition
            + "], executorFlag = [" + executorFlag + "]"});
        // The filtering runs off the calling thread, so results are delivered with postValue
        // rather than setValue.
        ThreadPoolManager.getInstance().execute(() -> {

            List<SceneCapabilityListVO.SceneCapabilitiesVO> list = filterCapabilities(flags, disableTypeList,
                isDisableCondition, executorFlag, excluSFlat, eventSize, conditionSize);
            if (list.isEmpty()) {
                LogUtil.d(TAG, "querySync: not found any capability");
                // Posting null rather than an empty list object lets observers tell "nothing
                // found" apart from a real result.
                capabilityListLiveData.postValue(null);
                return;
            }
            // A lone category loses its header. For example, flags 4 (actions only) yields one
            // untitled section.
            if (list.size() == 1) {
                list.forEach(sceneCapabilitiesVO -> sceneCapabilitiesVO.setHeader(null));
            }
            SceneCapabilityListVO listVO = new SceneCapabilityListVO();
            listVO.setItems(list);

            capabilityListLiveData.postValue(listVO);
        });
    }

    /**
     * getTitle
     * 
     * @return LiveData<String>
     */
    public LiveData<String> getTitle() {
        return titleLiveData;
    }

    /**
     * Returns one entry per Header whose bit is fully set in flags and whose repository lookup is
     * not null, in Header declaration order: event, condition, action. Disabling is done in place
     * on the SceneCapabilityInfo objects that the repository returned.
     */
    @NotNull
    public final List<SceneCapabilityListVO.SceneCapabilitiesVO> filterCapabilities(int flags,
        List<String> disableTypeList, boolean isDisableCondition, int executorFlag, int excluSFlat, int eventSize,
        int conditionSize) {

        List<SceneCapabilityListVO.SceneCapabilitiesVO> items = new ArrayList<>();
        // 3 = 触发器 | 条件
        final boolean onlyEventAndCondition = flags == 3;

        // When the scene service is not enabled, the condition category (flag 2) is dropped in the
        // filter below, whatever flags asks for.
        boolean isSupportCondition = SceneAbilityProxy.isSceneServiceEnabled(HonorApplication.getContext());
        LogUtil.info(TAG, new String[] {"querySync: is support condition = " + isSupportCondition});
        Arrays.stream(SceneCapabilityViewModel.Header.values()).filter(header -> {
            //根据分类过滤
            final int flag = SceneCapabilityViewModel.Header.getCategoryFlag(header);
            // A header passes only when all of its bits are in flags. With flags 5 (1|4), Event
            // and Action pass and Condition does not.
            if ((flags & flag) != flag) {
                return false;
            }
            return isSupportCondition || flag != 2;
        }).forEach(header -> {
            final int flag = SceneCapabilityViewModel.Header.getCategoryFlag(header);
            final SceneCapabilities sceneCapabilities = repository.getCapabilities(
                getCategoryName(flag));

            // A category the repository cannot supply is skipped, so fewer sections than requested
            // can come back, and an empty list if none load.
            if (sceneCapabilities == null) {
                LogUtil.d(TAG, "querySync: scene capabilities is null");
                return;
            }

            // 标记不可用，之前已创建的情境，不可再次使用
            if (ListUtil.isNotEmpty(disableTypeList)) {
                // Matching is by exact type string and applies to every category, not just one.
                sceneCapabilities.getSceneCapabilityInfoList().forEach(capability -> {
                    if (disableTypeList.contains(capability.getType())) {
                        LogUtil.info(TAG, new String[] {"querySync: is disable, " + capability.getType()});
                        capability.setDisable(true);
                    }
                });
            }

            // 条件只允许一种执行对象
            if (executorFlag > 0) {
                sceneCapabilities.getSceneCapabilityInfoList().forEach(capability -> {
                    // With flags 3, a condition must carry every executorFlag bit; otherwise
                    // sharing any one bit is enough. Take executorFlag 6 and a capability flag of
                    // 2. Under flags 3, 2&6=2, which is not 6, so the entry is disabled. Under
                    // flags 7, 2&6=2, which is not 0, so it stays enabled.
                    boolean isDifferentExecutor = onlyEventAndCondition ? (capability.getExecutorFlag()
                            & executorFlag) != executorFlag : (capability.getExecutorFlag() & executorFlag) == 0;
                    // The difference is computed in every category, but it only disables entries
                    // of the condition category (flag 2).
                    if (isDifferentExecutor && flag == 2) {
                        LogUtil.info(TAG,
                            new String[] {"querySync: different executor, " + capability.getExecutorFlag()});
                        capability.setDisable(true);
                    }
                });
            }

            // 排除特定对象
            if (excluSFlat > 0) {
                sceneCapabilities.getSceneCapabilityInfoList().forEach(capability -> {

                    // Unlike the executor rule, this applies to every category. An entry sharing
                    // no bit with excluSFlat is disabled: excluSFlat 1 disables an entry with
                    // executor flag 2 (1&2=0) and keeps one with flag 3.
                    if ((excluSFlat & capability.getExecutorFlag()) == 0) {
                        LogUtil.info(TAG,
                            new String[] {"querySync: different executor, " + capability.getExecutorFlag()});
                        capability.setDisable(true);
                    }
                });
            }

            // Either isDisableCondition or a count of 10 or more disables the whole condition
            // category. Only the count case also sets enableClicked, so the two cases stay
            // distinguishable on each entry.
            if (flag == 2 && (isDisableCondition || conditionSize >= 10)) {
                sceneCapabilities.getSceneCapabilityInfoList()
                    .forEach(capabilityInfo -> {
                        capabilityInfo.setDisable(true);
                        // 条件满的情况下，置灰不可点击
                        if (conditionSize >= 10) {
                            capabilityInfo.setEnableClicked(true);
                        }
                    });
            }

            // 触发器数量已满
            if (eventSize >= 10 && flag == 1) {
                sceneCapabilities.getSceneCapabilityInfoList()
                    .forEach(capabilityInfo -> {
                        capabilityInfo.setDisable(true);
                        capabilityInfo.setEnableClicked(true);

                    });
            }

            SceneCapabilityListVO.SceneCapabilitiesVO capabilitiesVO = new SceneCapabilityListVO.SceneCapabilitiesVO();
            // The header comes from the enum's title and subtitle resources; querySync2 clears it
            // again when this is the only section.
            capabilitiesVO.setHeader(header.toHeaderInfo());
            capabilitiesVO.setCapabilities(sceneCapabilities);
            items.add(capabilitiesVO);
        });
        return items;
    }

    /**
     * 获取场景能力
     *
     * @return SceneCapabilityInfo
     */
    public SceneCapabilityInfo getCapabilityInfo() {
        return capabilityInfo;
    }

    /**
     * Maps a single category bit to its repository key. A combined or unknown flag, such as 3,
     * yields an empty string.
     */
    public final String getCategoryName(int flag) {
        String name = "";
        switch (flag) {
            case 1:
                name = "event";
                break;
            case 2:
                name = "condition";
                break;
            case 4:
                name = "action";
                break;
            default:
        }
        return name;
    }

    /**
     * Takes the label of the first Header, in declaration order, whose bit is fully contained in
     * flag; with no match it keeps the condition title. For example, flag 6 skips Event (1&6=0)
     * and picks Condition's label, while flag 4 picks Action's. The title is set with setValue, so
     * this must run on the main thread.
     */
    public void updateTitle(int flag, Context context) {
        int titleResId = R.string.scene_new_condition_title;
        // 遍历策略枚举，根据类型匹配，获取对应标题资源
        for (SceneCapabilityViewModel.Header strategy : SceneCapabilityViewModel.Header.values()) {
            // 如果约束类型包括当前策略类型，则返回当前策略的标题
            if ((SceneCapabilityViewModel.Header.getCategoryFlag(strategy) & flag) == SceneCapabilityViewModel.Header.getCategoryFlag(
                strategy)) {
                titleResId = SceneCapabilityViewModel.Header.getLabelResId(strategy);
                break;
            }
        }

        // 更新标题内容
        titleLiveData.setValue(context.getResources().getString(titleResId));
    }

    /**
     * 定义一个分类能力策略枚举，用于表示不同的分类能力及其对应的标题资源ID。
     */
    @SuppressWarnings("ImmutableEnumChecker")
    public enum Header {
        /**
         * 触发器
         */
        Event(1, R.string.scene_new_condition_title,
            R.string.scene_new_condition_trigger_remark_title, R.string.scene_new_condition_trigger_remark_title_sub),

        /**
         * 条件
         */
        Condition(2, R.string.scene_new_condition_title,
            R.string.scene_new_condition_action_remark_title, R.string.scene_new_condition_action_remark_title_sub),
        /**
         * Action passes -1 for both header resources, and toHeaderInfo forwards them to HeaderInfo
         * as they are.
         */
        Action(4, R.string.scene_add_action_item_title, -1, -1);
        /**
         * labelResId feeds the screen title through updateTitle, while titleResId and
         * subTitleResId feed the section header through toHeaderInfo.
         */
        public final int labelResId;
        /**
         * The values 1, 2 and 4 are distinct bits, so callers can OR them into one flags mask, and
         * getCategoryName maps each single bit back to a repository key.
         */
        public final int categoryFlag;

        public final int titleResId;
        public final int subTitleResId;

        Header(int categoryFlag, int labelResId, int titleResId, int subTitleResId) {
            this.labelResId = labelResId;
            this.categoryFlag = categoryFlag;
            this.titleResId = titleResId;
            this.subTitleResId = subTitleResId;
        }

        public static int getLabelResId(SceneCapabilityViewModel.Header type) {
            return type.labelResId;
        }

        public static int getCategoryFlag(SceneCapabilityViewModel.Header type) {
            return type.categoryFlag;
        }

        public SceneCapabilityListVO.HeaderInfo toHeaderInfo() {
            return new SceneCapabilityListVO.HeaderInfo(titleResId, subTitleResId);
        }
    }
    /**
     * Only the setter and getter touch this field; this class never calls the handler.
     */
    public ActivityResultHandler activityResultHandler;

    public ActivityResultHandler getActivityResultHandler() {
        return activityResultHandler;
    }

    public void setActivityResultHandler(ActivityResultHandler activityResultHandler) {
        this.activityResultHandler = activityResultHandler;
    }

    public void setCapabilityInfo(SceneCapabilityInfo capabilityInfo) {
        this.capabilityInfo = capabilityInfo;
    }
}
