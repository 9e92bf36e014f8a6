/*
 * Keeps sets of float views per activity class, built by a shared set of factories. addFloatViews
 * runs each factory for an activity that has a content layout and records the views under its
 * canonical class name. removeFloatViews detaches recorded views whose parent is that content
 * layout. refreshQuickReportViews reaches every recorded QuickReportView. All three share
 * viewsByActivity, which has no locking.
 */
package com.hihonor.magichome.publictest;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.arch.core.util.Function;

import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ViewUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class FloatViewManger {
    private static final String TAG = "FloatViewManger";
    /**
     * A HashSet, so factories run in no fixed order, not the order they are added below.
     */
    public static final Set<Function<Activity, View>> viewFactories = new HashSet<>();
    /**
     * Keyed by canonical class name, so live instances of one activity class share a set; entries
     * stay after their views are removed.
     */
    public final HashMap<String, Set<View>> viewsByActivity = new HashMap<>();

    // Factories creating the float views shown on top of each activity
    static {
        viewFactories.add(PublicBetaMarkView::new);
        viewFactories.add(QuickReportView::new);
    }

    public FloatViewManger() {}

    public static FloatViewManger getInstance() {
        return InstanceHolder.instance;
    }

    public void addFloatViews(@NonNull Activity activity) {
        String canonicalName = activity.getClass().getCanonicalName();
        Set<View> orDefault = viewsByActivity.getOrDefault(canonicalName, new HashSet<>());
        ViewGroup contentLayout = getContentLayout(activity);

        if (contentLayout == null) {
            return;
        }
        for (Function<Activity, View> function : viewFactories) {
            // Each call builds fresh views, so repeated calls for one activity class grow its set.
            if (orDefault != null && orDefault.add(function.apply(activity))) {
                viewsByActivity.put(canonicalName, orDefault);
            }
        }
    }

    public void removeFloatViews(@NonNull Activity activity) {
        Set<View> orDefault = viewsByActivity.get(activity.getClass().getCanonicalName());
        if (orDefault == null) {
            return;
        }
        ViewGroup contentLayout = getContentLayout(activity);
        if (contentLayout != null) {
            // Iterates a copy because views leave orDefault inside the loop; views attached
            // elsewhere stay recorded.
            for (View view : new HashSet<>(orDefault)) {
                if (view.getParent() == contentLayout) {
                    contentLayout.removeView(view);
                    orDefault.remove(view);
                }
            }
        }
    }

    public final FrameLayout getContentLayout(@NonNull Activity activity) {
        // A null result is logged here and makes both add and remove return without changes.
        FrameLayout frameLayout = (FrameLayout) ViewUtils.d(activity, android.R.id.content);
        if (frameLayout == null) {
            LogUtil.logWarn(TAG, "activity not contentView: " + activity.getComponentName());
        }
        return frameLayout;
    }

    public void refreshQuickReportViews() {
        Iterator<Set<View>> it = viewsByActivity.values().iterator();
        while (it.hasNext()) {
            for (View view : it.next()) {
                if (view instanceof QuickReportView) {
                    ((QuickReportView) view).hideDragView();
                }
            }
        }
    }

    public static final class InstanceHolder {
        /**
         * Built on the first getInstance call through holder-class initialisation; the public
         * constructor still allows other instances.
         */
        public static final FloatViewManger instance = new FloatViewManger();
    }
}
