package com.hihonor.yoyo;

/**
 * The voice SDK's error types, held as plain values: a type's value is its ordinal plus one. The
 * last of the 27 types is the fallback for codes no other type carries.
 */
public final class ActionCodes {
    private ActionCodes() {
    }

    /**
     * The values of the first count types, in ordinal order.
     */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static int ordinalOf(int value) {
        return value - 1;
    }
}
