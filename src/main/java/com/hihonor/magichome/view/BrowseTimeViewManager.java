/*
 * Keeps a process-wide registry of BrowseTimeView instances keyed by their Activity. addViews
 * builds one view per registered factory for an activity, records the views and sets
 * hasViewsLiveData to true; setTimeText and isViewCompleted later find them again by activity. The
 * clear methods detach views from the activity's android.R.id.content layout. Only clearViews and
 * clearAllViews drop map entries, so entries and the Activity references they hold persist until
 * one of those runs.
 */
package com.hihonor.magichome.view;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.arch.core.util.Function;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ViewUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class BrowseTimeViewManager {
    private static final String TAG = "BrowseTimeViewManager";

    /**
     * Factories applied to an activity in addViews; the static block registers the BrowseTimeView
     * constructor, so each activity gets one view.
     */
    public static final Set<Function<Activity, BrowseTimeView>> viewFactories = new HashSet<>();


    /**
     * A plain HashMap without synchronization; an activity's view set is stored only after at
     * least one view has been added to it.
     */
    public final HashMap<Activity, Set<BrowseTimeView>> viewsByActivity = new HashMap<>();
    /**
     * Set with setValue, which LiveData requires on the main thread; it is true after addViews
     * stores a view and false after clearViews or clearAllViews.
     */
    public MutableLiveData<Boolean> hasViewsLiveData = new MutableLiveData<>();


    static {
        viewFactories.add(BrowseTimeView::new);

    }

    /**
     * The holder class loads on the first getInstance call, which gives lazy, thread-safe creation
     * of the single instance.
     */
    public static final class InstanceHolder {
        public static final BrowseTimeViewManager INSTANCE = new BrowseTimeViewManager();
    }

    /**
     * 单例模式
     *
     * @return BrowseTimeViewManager
     */
    public static BrowseTimeViewManager getInstance() {
        return InstanceHolder.INSTANCE;
    }


    public BrowseTimeViewManager() {

    }

    public void addViews(@NonNull Activity activity, String taskDeeplink) {
        String activityName = activity.getClass().getSimpleName();
        LogUtil.logInfo(TAG, "showTimeView addViews activityName:" + activity);

        // Each activity has at most one set; repeated calls for the same activity return here
        // without touching the existing views.
        if (viewsByActivity.containsKey(activity)) {
            LogUtil.logInfo(TAG, "Views already exist for activity: " + activityName);
            return;
        }

        // Because of the check above, this always yields a fresh set.
        Set<BrowseTimeView> views = viewsByActivity.getOrDefault(activity, new HashSet<>());
        FrameLayout contentLayout = getContentLayout(activity);
        // With no content layout nothing is recorded, so later lookups for this activity find no
        // views.
        if (contentLayout == null) {
            return;
        }
        for (Function<Activity, BrowseTimeView> factory : viewFactories) {
            BrowseTimeView view = factory.apply(activity);
            view.setTaskDeeplink(taskDeeplink);
            // HashSet.add returns false for duplicates, so only new views update the map and the
            // LiveData.
            if (views != null && views.add(view)) {
                LogUtil.logInfo(TAG, "showTimeView put:" + activity.getClass().getSimpleName());
                viewsByActivity.put(activity, views);
                hasViewsLiveData.setValue(true);
            }
        }
    }

    public void clearAllViews() {
        // Removes views from each activity's content layout, skipping activities whose layout
        // cannot be found, then empties the map.
        for (Map.Entry<Activity, Set<BrowseTimeView>> entry : viewsByActivity.entrySet()) {
            Optional.ofNullable(getContentLayout(entry.getKey()))
                    .ifPresent(contentView -> {
                        Set<BrowseTimeView> v = entry.getValue();
                        for (BrowseTimeView view : v) {
                            contentView.removeView(view);
                            LogUtil.logInfo(TAG, "showTimeView clearAllViews:" + entry.getKey().getClass().getSimpleName());
                        }
                    });
        }
        viewsByActivity.clear();
        hasViewsLiveData.setValue(false);
    }

    public void clearOtherViews(@NonNull Activity currentActivity) {
        // Detaches views belonging to every other activity but keeps their map entries, so
        // setTimeText and getBrowseTimeView still find them.
        for (Map.Entry<Activity, Set<BrowseTimeView>> entry : viewsByActivity.entrySet()) {
            if (entry.getKey() == currentActivity) {
                LogUtil.logInfo(TAG, "showTimeView clearOtherViews return:" + entry.getKey().getClass().getSimpleName());
                continue;
            }
            Optional.ofNullable(getContentLayout(entry.getKey()))
                    .ifPresent(contentView -> {
                        Set<BrowseTimeView> v = entry.getValue();
                        for (BrowseTimeView view : v) {
                            contentView.removeView(view);
                            LogUtil.logDebug(TAG, "showTimeView clearOtherViews removeView:" + entry.getKey().getClass().getSimpleName());
                        }
                    });
        }
    }

    /**
     * Detaches this activity's views, removes its entry, then sets hasViewsLiveData to false.
     */
    public void clearViews(@NonNull Activity activity) {
        LogUtil.logInfo(TAG, "showTimeView clearViews:" + activity.getClass().getSimpleName());
        Set<BrowseTimeView> viewSet = viewsByActivity.get(activity);
        if (viewSet == null) {
            LogUtil.logWarn(TAG, "showTimeView clearViews is null:" + activity.getClass().getSimpleName());
            return;
        }
        Optional.ofNullable(getContentLayout(activity))
                .ifPresent(contentView -> {
                    for (BrowseTimeView view : viewSet) {
                        contentView.removeView(view);
                    }

                });
        viewsByActivity.remove(activity);
        hasViewsLiveData.setValue(false);
    }

    @Nullable
    public BrowseTimeView getBrowseTimeView(@NonNull Activity activity) {
        LogUtil.logInfo(TAG, "getBrowseTimeView:" + activity.getClass().getSimpleName());
        Set<BrowseTimeView> browseTimeViewSet = viewsByActivity.get(activity);
        if (browseTimeViewSet == null) {
            LogUtil.logWarn(TAG, "getBrowseTimeView is null");
            return null;
        }
        // Returns the first element in HashSet iteration order; with the single registered factory
        // there is exactly one view.
        return (BrowseTimeView) browseTimeViewSet.toArray()[0];
    }

    public final FrameLayout getContentLayout(@NonNull Activity activity) {
        // Resolves the activity's android.R.id.content container; when it is missing, the method
        // logs a warning and returns null.
        FrameLayout contentView = ViewUtils.findViewInActivity(activity, android.R.id.content);
        if (contentView == null) {
            LogUtil.logWarn(TAG, "activity not contentView: " + activity.getComponentName());
            return null;
        }
        return contentView;
    }

    public MutableLiveData<Boolean> getHasViewsLiveData() {
        return hasViewsLiveData;
    }


    /**
     * Returns false when no view is registered for the activity.
     */
    public boolean isViewCompleted(@NonNull Activity activity) {
        BrowseTimeView view = getBrowseTimeView(activity);
        if (view == null) {
            return false;
        }
        return view.isCompleted();
    }

    public void setTimeText(@NonNull Activity activity, String timeText, boolean needAnima) {
        LogUtil.logDebug(TAG, "showTimeView activityViews keySet:" + viewsByActivity.keySet() + " ,activity: " + activity);
        Set<BrowseTimeView> views = viewsByActivity.get(activity);
        if (views == null) {
            LogUtil.logError(TAG, "showTimeView views is null");
            return;
        }
        // Updates are forwarded only while the activity still has a content layout.
        Optional.ofNullable(getContentLayout(activity))
                .ifPresent(contentView -> {
                    for (BrowseTimeView view : views) {
                        view.setTimeText(timeText, needAnima);
                    }

                });
    }
}
