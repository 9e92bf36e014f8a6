/*
 * Applies a grayscale filter to activity windows across the app. registerLifecycle hooks into the
 * Application so that each created activity is tracked in a list of weak references. When grayMode
 * is not zero, that activity's decor view is also drawn through a hardware layer whose paint
 * carries a saturation color filter. Destroyed activities are dropped from the list, and cleared
 * references are pruned as removeActivity walks past them.
 */
package com.hihonor.hm.skin.gray;

import android.app.Activity;
import android.app.Application;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.ListIterator;

public class SkinGrayManager {
    /**
     * Lazily created singleton. volatile makes the double-checked locking in getInstance publish a
     * fully constructed object to other threads.
     */
    public static volatile SkinGrayManager instance;
    private static final int GRAY_MODE_NONE = 0;

    /**
     * 0 leaves new activities untouched and 1 grays them. Any other nonzero value installs a
     * full-saturation filter, which keeps colors as they are.
     */
    public volatile int grayMode = GRAY_MODE_NONE;
    /**
     * Weak references let tracked activities still be garbage collected. Entries whose activity is
     * gone stay in the list until removeActivity passes over them.
     */
    public final LinkedList<WeakReference<Activity>> activityRefs = new LinkedList<>();

    public static SkinGrayManager getInstance() {
        if (instance == null) {
            synchronized (SkinGrayManager.class) {
                if (instance == null) {
                    instance = new SkinGrayManager();
                }
            }
        }
        return instance;
    }

    public final void addActivity(Activity activity) {
        ListIterator<WeakReference<Activity>> iterator = activityRefs.listIterator();
        // Cleared entries are skipped here, not removed. A live match returns early, so an
        // activity is tracked at most once.
        while (iterator.hasNext()) {
            WeakReference<Activity> ref = iterator.next();
            Activity current = ref.get();
            if (current == null) {
                continue;
            }
            if (current == activity) {
                return;
            }
        }
        // offer appends the new reference at the tail of the list.
        activityRefs.offer(new WeakReference<>(activity));
    }

    public void registerLifecycle(Application application) {
        // Android calls these on the main thread as activities are created and destroyed. Only
        // those two events are overridden.
        application.registerActivityLifecycleCallbacks(new AbsActivityLifecycle() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                super.onActivityCreated(activity, savedInstanceState);
                addActivity(activity);
                // The mode is read when each activity is created, so this callback does not
                // recolor activities that are already open when the mode changes.
                if (grayMode != GRAY_MODE_NONE) {
                    // Only mode 1 turns the page gray
                    SkinGrayManager.this.setActivityGray(activity, 1 == grayMode);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                super.onActivityDestroyed(activity);
                removeActivity(activity);
            }
        });
    }

    public final void removeActivity(Activity activity) {
        ListIterator<WeakReference<Activity>> iterator = activityRefs.listIterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> ref = iterator.next();
            Activity current = ref.get();
            // Every cleared entry met before the match is removed, so each call also prunes dead
            // references.
            if (current == null) {
                iterator.remove();
                continue;
            }
            if (current == activity) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * No-op base implementation of every lifecycle callback, so subclasses override only the
     * events they need.
     */
    public static class AbsActivityLifecycle implements Application.ActivityLifecycleCallbacks{

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    public void setActivityGray(Activity activity, boolean gray) {
        if (activity != null) {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            setViewGray(decorView, gray);
        }
    }

    public void setViewGray(View view, boolean gray) {
        if (view == null) {
            return;
        }
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 maps each pixel to its luminance, giving grayscale. Saturation 1 is the
        // identity matrix, so gray=false still installs a layer, but its filter leaves colors
        // unchanged.
        colorMatrix.setSaturation(gray ? 0 : 1);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        // The color filter only takes effect while the view renders into its own hardware layer,
        // which is why the layer type is set with this paint.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }
}
