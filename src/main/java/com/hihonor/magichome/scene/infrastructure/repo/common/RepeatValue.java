/*
 * Converts between the repeat codes 1 to 7 and the constant names by scanning values() in order.
 * Both lookups fall back to workingDay when nothing matches.
 */
package com.hihonor.magichome.scene.infrastructure.repo.common;

import java.util.Objects;

public enum RepeatValue {
    workingDay(1),
    holidays(2),
    everyDay(3),
    weekly(4),
    perMonth(5),
    perYear(6),
    specifiedDate(7),
    ;
    private final int type;

    RepeatValue(int type) {
        this.type = type;
    }

    public static String findName(int value) {
        for (RepeatValue repeatValue : values()) {
            if (repeatValue.getType() == value) {
                return repeatValue.name();
            }
        }
        // An unknown code, for example 0 or 8, gives "workingDay".
        return workingDay.name();
    }

    public static int findType(String name) {
        for (RepeatValue repeatValue : values()) {
            if (Objects.equals(repeatValue.name(), name)) {
                return repeatValue.type;
            }
        }
        // A null name, or one that differs even in case (Objects.equals is exact), returns 1.
        return workingDay.type;
    }

    public int getType() {
        return type;
    }
}
