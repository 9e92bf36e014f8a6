/*
 * Holds the category string shared by all action capability records.
 */
package com.hihonor.magichome.scene.infrastructure.repo.action;

public final class ActionConstant {
    /**
     * 系统能力来源
     */
    public static final String KEY_CAPABILITY_CATEGORY = "action";
}
