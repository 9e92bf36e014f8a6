/*
 * Tracks the earn-coins floating views for each activity, plus a LiveData flag saying whether they
 * are shown. addViews builds one view per registered factory. The built EarnCoinsView attaches
 * itself to the activity's content layout through its DragView, so the manager only records it.
 * removeAllViews and clearViews detach recorded views from the content layouts and publish false.
 */
package com.hihonor.magichome.view;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.arch.core.util.Function;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ViewUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class EarnCoinsManager {

    private static final String TAG = "EarnCoinsManager";
    /**
     * Applied by addViews for each activity; the static block registers the EarnCoinsView
     * constructor, which takes the Activity as its Context.
     */
    public static final Set<Function<Activity, View>> viewFactories;
    /**
     * Keyed by the Activity objects themselves; removeAllViews and clearViews detach views but
     * leave the entries here.
     */
    public final HashMap<Activity, Set<View>> activityViews = new HashMap<>();
    /**
     * Updated with setValue, so callers must be on the main thread.
     */
    public MutableLiveData<Boolean> visibleLiveData = new MutableLiveData<>();

    /**
     * The holder class creates the single instance on first use, and class initialization makes
     * that creation happen once.
     */
    public static EarnCoinsManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Takes a raw Set whose elements are cast to View while iterating.
     */
    public static void removeViews(Set views, FrameLayout frameLayout) {
        Set<View> removeViews = views;
        for (View view : removeViews) {
            frameLayout.removeView(view);
        }
    }

    public static void removeEntryViews(Map.Entry entry, FrameLayout frameLayout) {
        Set<View> removeViews = (Set) entry.getValue();
        for (View view : removeViews) {
            frameLayout.removeView(view);
        }
    }

    static {
        viewFactories = new HashSet<>();
        viewFactories.add(EarnCoinsView::new);
    }

    /**
     * 添加赚金币相关view
     *
     * @param activity 展示在哪个activity上
     */
    public void addViews(@NonNull Activity activity) {
        LogUtil.logInfo(TAG, "addViews ---activity:" + activity);

        // When the activity has no entry, a new set is used, and it is stored only once a view is
        // added to it.
        Set<View> views = activityViews.getOrDefault(activity, new HashSet<>());
        FrameLayout frameLayout = getContentLayout(activity);
        // Without a content layout, nothing is created or recorded.
        if (frameLayout == null) {
            return;
        }
        // Each factory call builds a new view that differs by identity from those already
        // recorded, so calling addViews twice for one activity records and attaches two sets.
        for (Function<Activity, View> viewFactory : viewFactories) {
            if (views != null && views.add(viewFactory.apply(activity))) {
                activityViews.put(activity, views);
                visibleLiveData.setValue(Boolean.TRUE);
            }
        }
    }

    /**
     * 移除所有的view
     */
    public void removeAllViews() {
        // Skips activities whose content layout lookup returns null, then publishes false once for
        // all of them.
        for (Map.Entry<Activity, Set<View>> entry : activityViews.entrySet()) {
            Optional.ofNullable(getContentLayout(entry.getKey()))
                .ifPresent(
                    frameLayout -> {
                        removeEntryViews(entry, frameLayout);
                    });
        }

        visibleLiveData.setValue(Boolean.FALSE);
    }

    /**
     * 移除对应activity的views
     */
    public void clearViews(@NonNull Activity activity) {
        // Removes only this activity's views, yet the flag becomes false even if other activities
        // still show views.
        Set<View> views = activityViews.get(activity);
        if (views == null) {
            LogUtil.logWarn(TAG, "clearViews---views is null return");
            return;
        }
        Optional.ofNullable(getContentLayout(activity))
            .ifPresent(
                frameLayout -> {
                    removeViews(views, frameLayout);
                });
        visibleLiveData.setValue(Boolean.FALSE);
    }


    /**
     * Callers treat a null result as nothing to do.
     */
    public final FrameLayout getContentLayout(@NonNull Activity activity) {
        FrameLayout contentView = ViewUtils.findActivityView(activity, android.R.id.content);
        if (contentView == null) {
            LogUtil.logWarn("FloatViewManger", "activity not contentView: " + activity.getComponentName());
        }
        return contentView;
    }

    public MutableLiveData<Boolean> getVisibleLiveData() {
        return visibleLiveData;
    }

    public EarnCoinsManager() {

    }

    public static final class InstanceHolder {
        public static final EarnCoinsManager instance = new EarnCoinsManager();
    }

}
