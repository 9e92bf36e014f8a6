/*
 * Holds one action of a scene: its capability, its id, display order, enable flag, the conditions
 * attached to this action and the dialog that holds its delay. getSupportStatus merges the
 * capability's status with the statuses of those conditions into Normal or SCENE_SERVICE_PROBLEM.
 * getDelayTime reads the delay from the dialog's JSON output; every missing or unreadable step
 * gives 0.
 */
package com.hihonor.magichome.scene.ui.entity;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.hihonor.magichome.scene.domain.SceneConstant;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;

/**
 * 动作的实体类
 *
 */
public final class ActionVO<T extends ActionCapability> {
    public static final String TAG = "ActionVO";

    /**
     * actionId
     */
    public String actionId;

    /**
     * 条件集合
     */
    public List<ConditionVO<ConditionCapability>> conditionVoList;

    /**
     * flag
     */
    public String flag;

    /**
     * title
     */
    public String title;

    /**
     * 动作排序
     */
    public int order = -1;

    /**
     * 动作是否生效
     */
    public boolean enable = true;

    /**
     * 动作能力实体
     */
    public T actionCapability;

    /**
     * 延迟时间弹窗
     */
    public DialogBuilder delayDialogBuilder;

    /**
     * 构造方法
     */
    public ActionVO() {

    }

    /**
     * 获取 actionCapability
     *
     * @return actionCapability
     */
    public T getActionCapability() {
        return actionCapability;
    }

    /**
     * 获取 actionId
     *
     * @return get actionId
     */
    public String getActionId() {
        return actionId;
    }

    /**
     * 获取 其他条件的集合
     *
     * @return 条件信息
     */
    public List<ConditionVO<ConditionCapability>> getConditionVoList() {
        return conditionVoList;
    }

    /**
     * 获取延迟时间弹窗信息
     *
     * @return DialogBuilder
     */
    public DialogBuilder getDelayDialogBuilder() {
        return delayDialogBuilder;
    }

    /**
     * 从delayDialogBuilder该时间构造器中获取时间
     *
     * @return 延迟时间
     */
    public long getDelayTime() {
        // Delegates to the static form so code that has only a DialogBuilder parses the delay the
        // same way.
        return getDelayTime(delayDialogBuilder);
    }

    /**
     * getDelayTime
     *
     * @param delayDialogBuilder DialogBuilder
     * @return long
     */
    public static long getDelayTime(DialogBuilder delayDialogBuilder) {
        // A missing builder, output info or output object all lead to 0, meaning no delay.
        if (delayDialogBuilder == null) {
            return 0;
        }
        DialogOutputInfo delayDialogOutputInfo = delayDialogBuilder.getOutputInfo();
        if (delayDialogOutputInfo == null) {
            return 0;
        }
        JsonObject output = delayDialogOutputInfo.getOutput();
        long delayTime = 0;
        if (output != null) {
            try {
                // Example: output {"value": 30} gives 30. A missing "value" key or a value that is
                // not a number makes the read throw, which the catch below absorbs.
                delayTime = output.get("value").getAsLong();
            } catch (Throwable throwable) {
                // After logging, delayTime keeps its starting value of 0.
                LogUtil.error(TAG, "createFragment: throw throwable: " + throwable);
            }
        }
        return delayTime;
    }

    /**
     * 获取 flag
     *
     * @return get flag
     */
    public String getFlag() {
        return flag;
    }

    /**
     * 获得动作排序
     *
     * @return 动作排序
     */
    public int getOrder() {
        return order;
    }

    /**
     * 获取状态
     *
     * @return 枚举信息
     */
    public SceneConstant.EcaSupportStatus getSupportStatus() {
        // True when at least one condition with a non-null capability reports anything other than
        // Normal; conditions whose capability is null are skipped.
        boolean conditionStatus = false;
        if (ListUtil.isNotEmpty(conditionVoList)) {
            // 都为Normal才为Normal
            conditionStatus = conditionVoList.stream().anyMatch(
                    conditionVO -> conditionVO.getConditionCapability() != null
                            && conditionVO.getConditionCapability()
                            .getSupportStatus() != SceneConstant.EcaSupportStatus.Normal);
        }

        // A missing capability counts as a problem before any capability status is read.
        if (null == actionCapability) {
            return SceneConstant.EcaSupportStatus.SCENE_SERVICE_PROBLEM;
        }

        // The capability's getSupportStatus is the interface default Normal unless the subclass
        // overrides it. Any non-Normal value, from the capability or from a condition, is reported
        // as SCENE_SERVICE_PROBLEM rather than passed through.
        if (actionCapability.getSupportStatus() != SceneConstant.EcaSupportStatus.Normal
                || conditionStatus) {
            return SceneConstant.EcaSupportStatus.SCENE_SERVICE_PROBLEM;
        }

        return SceneConstant.EcaSupportStatus.Normal;
    }

    /**
     * 获取 title
     *
     * @return title
     */
    public String getTitle() {
        return title;
    }

    /**
     * 获取 enable
     *
     * @return enable
     */
    public boolean isEnable() {
        return enable;
    }

    /**
     * 设置 actionCapability
     *
     * @param actionCapability ActionCapability
     */
    public void setActionCapability(T actionCapability) {
        this.actionCapability = actionCapability;
    }

    /**
     * 设置actionId
     *
     * @param actionId action 的id
     */
    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    /**
     * 设置 条件的集合
     *
     * @param conditionVoList 条件的集合
     */
    public void setConditionVoList(List<ConditionVO<ConditionCapability>> conditionVoList) {
        this.conditionVoList = conditionVoList;
    }

    /**
     * 设置 延迟时间弹窗
     *
     * @param delayDialogBuilder DialogBuilder
     */
    public void setDelayDialogBuilder(DialogBuilder delayDialogBuilder) {
        this.delayDialogBuilder = delayDialogBuilder;
    }

    /**
     * 设置 flag
     *
     * @param flag flag
     */
    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * 设置 enable
     *
     * @param enable 布尔变量enable
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * 设置动作排序
     *
     * @param order 动作排序
     */
    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * 设置 title
     *
     * @param title title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    @NonNull
    @Override
    public String toString() {
        // Only the capability and the enable flag are printed; ids, order and conditions are left
        // out.
        return "ActionVO{" +
                "actionCapability=" + actionCapability +
                ", enable=" + enable +
                "}";
    }
}
