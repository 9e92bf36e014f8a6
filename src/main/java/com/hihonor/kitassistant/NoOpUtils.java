/*
 * Offers a static method whose body is empty, so calling it does nothing.
 */
package com.hihonor.kitassistant;

public final class NoOpUtils {

    public static void noOp() {
    }
}
