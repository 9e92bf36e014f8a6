/*
 * Contract shared by action, condition and event capabilities: each must give its dialog list and
 * type. Support status, executor flag and format text have defaults: Normal, 2 and an empty
 * string.
 */
package com.hihonor.magichome.scene.ui.entity;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.domain.SceneConstant;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;

import java.util.List;

/**
 * 抽象接口类
 */
public interface ISceneCapability {
    /**
     * 获取状态
     *
     * @return 状态
     */
    default SceneConstant.EcaSupportStatus getSupportStatus() {
        // Overriding this decides what ActionVO and TriggerVO see.
        return SceneConstant.EcaSupportStatus.Normal;
    }

    /**
     * 获取弹窗
     *
     * @return DialogBuilderList
     */
    @NonNull
    List<DialogBuilder> getDialogBuilderList();

    /**
     * 类型标识
     *
     * @return 类型标识
     */
    default int getExecutorFlag() {
        // HandEventCapability returns 1 instead.
        return 2;
    }

    /**
     * 获取格式化后的文字描述
     *
     * @return 获取格式化后的文字描述
     */
    default String getFormat() {
        return "";
    }

    /**
     * 获取实体类的类型
     *
     * @return 实体类的类型
     */
    String getType();
}
