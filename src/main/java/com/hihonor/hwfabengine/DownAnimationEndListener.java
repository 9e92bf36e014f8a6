/*
 * When the down animation ends, records it as finished on the drawable and, if another animation
 * is pending, starts that one; per-frame updates are ignored.
 */
package com.hihonor.hwfabengine;

import android.util.Log;

class DownAnimationEndListener implements FloatingActionButtonAnimationListener {
    public FloatingActionButtonDrawable drawable;

    @Override
    public void onAnimationUpdate(float percent) {
    }

    @Override
    public void onAnimationEnd() {
        FloatingActionButtonDrawable.setDownAnimationFinished(drawable, true);
        if (FloatingActionButtonDrawable.isPendingNextAnimation(drawable)) {
            Log.i("FloatingActionButtonDrawable", "The down animation finished!");
            FloatingActionButtonDrawable.startNextAnimation(drawable);
        }
    }
}
