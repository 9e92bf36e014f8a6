/*
 * Pairs a view with an enabled flag and reports whether that view is anything other than an
 * HnBlurTopContainer; the view has no setter here.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.view.View;

public class HnBlurFragmentInfo {
    public View mView;

    public boolean mEnabled;

    public View getView() {
        return this.mView;
    }

    public boolean isEnabled() {
        return this.mEnabled;
    }

    public void setEnabled(boolean enabled) {
        this.mEnabled = enabled;
    }

    public boolean isNotTopContainer() {
        return !(this.mView instanceof HnBlurTopContainer);
    }
}
