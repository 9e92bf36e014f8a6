package com.hihonor.kitassistant;

import android.view.WindowInsets;

/**
 * Creates a {@link WindowInsets.Builder} from existing insets.
 */
public final class WindowInsetsBuilders {

    public static WindowInsets.Builder fromInsets(WindowInsets insets) {
        // The builder starts from the given insets' values, so callers only override changes.
        return new WindowInsets.Builder(insets);
    }
}
