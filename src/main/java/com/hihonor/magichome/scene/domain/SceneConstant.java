/*
 * Groups scene constants: empty annotation types that tag fields and methods as dialog input,
 * output or flag values, executor flags, event, condition or action types, plus an enum stating
 * whether scene capability is supported.
 */
package com.hihonor.magichome.scene.domain;

import com.hihonor.magichome.R;

/**
 * 定义智能场景基本工具
 */
public final class SceneConstant {

    public @interface DialogInputType {
    }

    public @interface DialogOutputType {
    }

    /**
     * DialogOutInfo的标记位
     */
    public @interface DialogOutputFlag {
    }

    /**
     * 执行场景方式标记位
     */
    public @interface ExecutorFlag {
    }

    public @interface EventType {
    }

    public @interface ConditionType {
    }

    public @interface ActionType {
    }

    /**
     * Each status pairs a support flag with an int used as description resource id; Normal is the
     * only one marked supported.
     */
    public enum EcaSupportStatus {
        Normal(true, 1),
        SCENE_SERVICE_PROBLEM(false, R.string.scene_capability_not_support),
        ;

        public final boolean isSupport;
        public final int descriptionResId;

        EcaSupportStatus(boolean isSupport, int descriptionResId) {
            this.isSupport = isSupport;
            this.descriptionResId = descriptionResId;
        }
    }
}
