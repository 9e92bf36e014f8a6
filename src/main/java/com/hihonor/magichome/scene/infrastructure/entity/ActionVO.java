/*
 * Holds one action of a scene: the capability that performs it, its title and ids, whether it is
 * enabled or playing, its execution order, an optional delay dialog and the extra conditions
 * attached to it. getDelayTime reads the delay as a long from that dialog's output JSON and falls
 * back to 0. getSupportStatus folds the action capability's status and its conditions' statuses
 * into one result. SceneVO keeps a list of these, and every field is filled after construction
 * through its setter.
 */
package com.hihonor.magichome.scene.infrastructure.entity;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.hihonor.magichome.scene.base.constant.SceneConstant;
import com.hihonor.magichome.scene.base.model.base.action.ActionCapability;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.ConditionCapability;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;
import java.util.Objects;

/**
 * 动作
 */
public final class ActionVO<T extends ActionCapability> {
    private static final String TAG = "ActionVO";

    private String title;

    private String actionId;

    /**
     * Starts as null and changes only through setFlag.
     */
    private String flag = null;

    /**
     * May be null, which getSupportStatus reports as SCENE_SERVICE_PROBLEM.
     */
    private T actionCapability;

    /**
     * Defaults to true, so a new action counts as enabled until setEnable(false) is called.
     */
    private boolean enable = true;

    // 执行顺序
    private int order = -1;

    private boolean isPlaying;

    // 延时模块数据
    private DialogBuilder delayDialogBuilder;

    /**
     * May be null or empty, in which case getSupportStatus finds no condition problem.
     */
    private List<ConditionVO<ConditionCapability>> conditionVoList;

    /**
     * Delegates to the static version with this action's own delay dialog, so an action without
     * one reports 0.
     */
    public long getDelayTime() {
        return getDelayTime(delayDialogBuilder);
    }

    /**
     * 获取延迟执行的时间
     */
    public static long getDelayTime(DialogBuilder dialogBuilder) {
        if (Objects.isNull(dialogBuilder)) {
            return 0;
        }
        DialogOutputInfo dialogOutputInfo = dialogBuilder.getOutputInfo();
        if (Objects.isNull(dialogOutputInfo)) {
            return 0;
        }
        JsonObject jsonObject = dialogOutputInfo.getOutput();
        long time = 0;
        // A missing "value" key makes get return null and the getAsLong call then throws, and a
        // non-numeric value also throws; both are caught and logged, leaving time at 0.
        try {
            if (jsonObject != null) {
                time = jsonObject.get("value").getAsLong();
            }
        } catch (Throwable e) {
            LogUtil.logError(TAG, "createFragment: throw throwable: " + e);
        }
        return time;
    }

    public T getActionCapability() {
        return actionCapability;
    }

    public String getActionId() {
        return actionId;
    }

    public List<ConditionVO<ConditionCapability>> getConditionVoList() {
        return conditionVoList;
    }

    public DialogBuilder getDelayDialogBuilder() {
        return delayDialogBuilder;
    }

    public String getFlag() {
        return flag;
    }

    public int getOrder() {
        return order;
    }

    /**
     * Reports SCENE_SERVICE_PROBLEM when the action capability is null or not Normal, or when any
     * attached condition has a non-null capability that is not Normal; conditions whose capability
     * is null are skipped. For example, a Normal action with one Normal and one non-Normal
     * condition gives SCENE_SERVICE_PROBLEM.
     */
    public SceneConstant.EcaSupportStatus getSupportStatus() {
        boolean conditionStatus = false;
        if (ListUtil.isNotEmpty(conditionVoList)) {
            conditionStatus = this.conditionVoList.stream()
                .anyMatch(conditionVO -> Objects.nonNull(conditionVO.getConditionCapability()) &&
                    conditionVO.getConditionCapability().getSupportStatus() != SceneConstant.EcaSupportStatus.Normal);
        }
        if (Objects.isNull(actionCapability) ||
            actionCapability.getSupportStatus() != SceneConstant.EcaSupportStatus.Normal ||
            conditionStatus) {
            return SceneConstant.EcaSupportStatus.SCENE_SERVICE_PROBLEM;
        }
        return SceneConstant.EcaSupportStatus.Normal;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setActionCapability(T actionCapability) {
        this.actionCapability = actionCapability;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setConditionVoList(List<ConditionVO<ConditionCapability>> conditionVoList) {
        this.conditionVoList = conditionVoList;
    }

    public void setDelayDialogBuilder(DialogBuilder delayDialogBuilder) {
        this.delayDialogBuilder = delayDialogBuilder;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Prints only the capability and the enable flag; ids, title, order and conditions are left
     * out.
     */
    @NonNull
    @Override
    public String toString() {
        return "ActionVO{" + "actionCapability=" + actionCapability + ", enable=" + enable + '}';
    }


}
