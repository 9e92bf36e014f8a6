/*
 * Restricts annotated String values to the three capability categories event, condition and
 * action, checked by Android lint.
 */
package com.hihonor.magichome.scene.domain.entity;

import androidx.annotation.StringDef;

@StringDef({SceneCapabilityCategory.EVENT, SceneCapabilityCategory.CONDITION, SceneCapabilityCategory.ACTION})
public @interface SceneCapabilityCategory {
    String EVENT = "event";
    String CONDITION = "condition";
    String ACTION = "action";
}
