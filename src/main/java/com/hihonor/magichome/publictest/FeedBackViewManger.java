/*
 * Manages floating feedback views for each activity. addViews runs every registered factory for an
 * activity and records the resulting views under the activity's class name. removeViews fades
 * those views out and detaches them from the activity's content layout. Both methods do nothing
 * when the activity has no FrameLayout content view. One shared instance comes from getInstance
 * through a holder class, and nothing here synchronizes access to the map.
 */
package com.hihonor.magichome.publictest;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.arch.core.util.Function;

import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

/**
 * FeedBackViewManger
 *
 */
public class FeedBackViewManger {
    private static final String TAG = "FeedBackViewManger";
    /**
     * Factories that build a floating view from an activity; the static block registers
     * ScreenshotFeedbackView as the only one.
     */
    public static final Set<Function<Activity, View>> viewFactories = new HashSet<>();
    // 在此配置要添加的悬浮窗
    static {
        viewFactories.add(ScreenshotFeedbackView::new);
    }

    /**
     * Keyed by canonical class name, so two live instances of the same activity class share one
     * set.
     */
    public final HashMap<String, Set<View>> viewsByActivity = new HashMap<>();

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static FeedBackViewManger getInstance() {
        return FeedBackViewManger.InstanceHolder.instance;
    }

    /**
     * 添加view
     *
     * @param activity 需要添加view的activity
     */
    public void addViews(@NonNull Activity activity) {
        String activityKey = activity.getClass().getCanonicalName();
        // getOrDefault does not store the new set; it is put into the map only once a created view
        // is actually added to it.
        Set<View> views = viewsByActivity.getOrDefault(activityKey, new HashSet<>());

        // 根据布局 Activity 添加悬浮窗
        Optional.ofNullable(getContentLayout(activity)).ifPresent(contentLayout -> {
            for (Function<Activity, View> factory : viewFactories) {
                // Each call runs every factory again; whether a repeated call adds another view
                // depends on the created view's equals.
                if (views != null && views.add(factory.apply(activity))) {
                    viewsByActivity.put(activityKey, views);
                }
            }
        });
    }

    /**
     * 销毁view
     *
     * @param activity 需要销毁view的activity
     */
    public void removeViews(@NonNull Activity activity) {
        String activityKey = activity.getClass().getCanonicalName();
        // Only activities that addViews recorded have views to remove; the set and its map entry
        // are kept after the fade.
        Set<View> views = viewsByActivity.get(activityKey);
        if (views == null) {
            return;
        }
        // 退出 Activity 时的处理
        Optional.ofNullable(getContentLayout(activity))
                .ifPresent(contentLayout -> FeedBackViewManger.this.fadeOutViews(views, contentLayout));
    }

    public final FrameLayout getContentLayout(@NonNull Activity activity) {
        // 获取当前活动的根布局
        FrameLayout contentFrameLayout = (FrameLayout) ViewUtils.findViewById(activity, android.R.id.content);
        if (contentFrameLayout == null) {
            LogUtil.logWarn(TAG, "activity not contentView: " + activity.getComponentName());
        }
        return contentFrameLayout;
    }

    public final void fadeOutViews(Set views, FrameLayout layout) {
        // Each view fades to alpha 0 over 200 ms and is removed from the layout in the end action,
        // so it stays attached during the fade.
        for (View view : (Set<View>) views) {
            // 设置渐隐动画
            view.animate()
                    .alpha(0f)
                    // 过渡时长
                    .setDuration(200)
                    .withEndAction(new Runnable() {
                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                        @Override
                        public void run() {
                            // Instrumentation hooks bracket the removal.
                            NBSRunnableInstrumentation.preRunMethod(this);
                            layout.removeView(view);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
        }
    }

    public static final class InstanceHolder {
        /**
         * Created the first time InstanceHolder is used, which class-loading rules make happen
         * once.
         */
        public static final FeedBackViewManger instance = new FeedBackViewManger();
    }
}
