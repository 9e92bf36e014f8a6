/*
 * Groups string keys for effective-set settings, such as start and end time, date repeat and
 * effective times, as constants on an annotation type that declares no elements.
 */
package com.hihonor.magichome.scene.domain.entity.effectiveset;

public @interface EffectiveSetCategory {

    String CUSTOMIZATION = "customization";

    String REGULATION = "regulation";

    String EFFECTIVE_SET = "effective_set";

    String START_TIME = "start_time";

    String END_TIME = "end_time";

    String DATE_REPEAT = "date_repeat";

    String ALL_DAY_EFFECTIVE = "all_day_effective";

    String PART_HOUR_EFFECTIVE = "part_hour_effective";

    String EFFECTIVE_TIMES = "effective_times";
}
