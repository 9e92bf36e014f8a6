/*
 * Wraps an Android Bundle that is never null: a missing bundle is replaced by a new empty one, and
 * toString delegates to the wrapped bundle.
 */
package com.hihonor.cloudservice.ui;

import android.os.Bundle;

/**
 * Safe bundle将包装的bundle采用内聚的方式输出。
 */
public class SafeBundle {
    public final Bundle bundle;

    public SafeBundle() {
        this(null);
    }

    public SafeBundle(final Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    @Override
    public String toString() {
        return this.bundle.toString();
    }
}
