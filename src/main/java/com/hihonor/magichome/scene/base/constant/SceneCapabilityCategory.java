/*
 * Lint uses this @StringDef to restrict annotated String values to "event", "action" or
 * "condition"; the compiler itself does not check them.
 */
package com.hihonor.magichome.scene.base.constant;

import androidx.annotation.StringDef;

/**
 * 场景能力类别
 */
@StringDef({
    SceneCapabilityCategory.EVENT,
    SceneCapabilityCategory.ACTION,
    SceneCapabilityCategory.CONDITION
})
public @interface SceneCapabilityCategory {
    String EVENT = "event";
    String ACTION = "action";
    String CONDITION = "condition";
}
