/*
 * Generic interface whose only member is the nested PositionFlag annotation type.
 */
package com.hihonor.magichome.utils;

public interface GroupList<T> {
    @interface PositionFlag {
    }
}
