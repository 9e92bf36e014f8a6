/*
 * Marks its drawable's whole animation sequence finished when notified of the end, ignoring
 * per-frame updates; the public drawable field names the target.
 */
package com.hihonor.hwfabengine;

import android.util.Log;

class AllAnimationEndListener implements FloatingActionButtonAnimationListener {
     public FloatingActionButtonDrawable drawable;

     @Override
     public void onAnimationUpdate(float percent) {
     }

     @Override
     public void onAnimationEnd() {
         Log.i("FloatingActionButtonDrawable", "The all of the animation finished!");
         FloatingActionButtonDrawable.setAllAnimationFinished(drawable, true);
     }
}
