package com.hihonor.print.util;

/**
 * Argument checks of the print SDK
 */
public final class Preconditions {
    private Preconditions() {
    }

    /**
     * Throws IllegalArgumentException when the expression is false
     *
     * @param expression the checked condition
     */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Throws NullPointerException when the reference is null
     *
     * @param reference the checked reference
     * @param <T> its type
     * @return the reference
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * Throws NullPointerException with the message when the reference is null
     *
     * @param reference the checked reference
     * @param message the message
     * @param <T> its type
     * @return the reference
     */
    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
