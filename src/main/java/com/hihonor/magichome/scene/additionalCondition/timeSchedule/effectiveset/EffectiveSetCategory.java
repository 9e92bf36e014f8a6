/*
 * Collects the string keys for the categories of a schedule's effectiveness rule as constants on
 * an annotation type. No annotation elements are declared, so only the constants are used.
 */
package com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset;

/**
 * 场景规则--生效规则类别
 */
public @interface EffectiveSetCategory {

    String START_TIME = "start_time";

    String END_TIME = "end_time";

    String DATE_REPEAT = "date_repeat";

    String EFFECTIVE_TIMES = "effective_times";

    String EFFECTIVE_SET = "effective_set";

    String REGULATION = "regulation";

    String CUSTOMIZATION = "customization";

    String ALL_DAY_EFFECTIVE = "all_day_effective";

    String PART_HOUR_EFFECTIVE = "part_hour_effective";
}
