/*
 * String constants allowed as an item's uiType; the annotation marks the String fields and
 * parameters that hold one of them.
 */
package com.hihonor.magichome.scene.ability.model;

public @interface SystemCapabilityItemUiType {
    String SUB_TITLE = "subTitle";
    String MORE = "more";
    String GROUP = "group";
    String RADIO = "radio";
    String MULTI_STEP = "multiStep";
    String TITLE_SUB_MORE = "titleSubMore";
    /**
     * 新的多步骤界面
     */
    String MULTI_STEP_NEW = "multiStepNew";
}
