/*
 * Offers one static call that returns a new WindowInsets.Builder with no insets set.
 */
package com.hihonor.kitassistant;

import android.view.WindowInsets;

/**
 * Creates an empty {@link WindowInsets.Builder}.
 */
public final class EmptyInsetsBuilders {

    /**
     * Each call constructs a separate builder instance.
     */
    public static WindowInsets.Builder newInsetsBuilder() {
        return new WindowInsets.Builder();
    }
}
