/*
 * Keeps one queue of first-run hint bubbles per page key and shows them one at a time, smallest
 * priority value first, but only after notifyPermissionGranted. The default guides are registered
 * on the first tryShowGuide call, each only if its preference flag still reads true; tryShowGuide
 * then attaches a context, lifecycle owner and show callback to the guide and enqueues it.
 * consumeQueue shows the queue head and ties the bubble to the owner's lifecycle. On dismissal it
 * polls the queue and moves on, clearing the guide's flag unless the bubble is flagged
 * dismiss-requested, which the observer sets on pause and clears on resume. getInstance returns
 * one shared instance held by a nested holder class.
 */
package com.hihonor.magichome.home.helper;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.widget.BubbleHintPopWindowNew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.PriorityQueue;
import java.util.Queue;

/**
 * NewUserGuideHelper-新手引导帮助类
 */
public class NewUserGuideHelper {
    private static final String TAG = "NewUserGuideHelper";
    /**
     * At most one guide per preference flag; a later guide with the same flag replaces the earlier
     * one.
     */
    public final HashMap<PrefType, GuideInfo> guideByType = new HashMap<>();
    /**
     * Per page key, the registered guides sorted by ascending priority; index 0 is the only one
     * allowed to start the page's queue.
     */
    public final HashMap<String, List<GuideInfo>> guidesByPage = new HashMap<>();
    /**
     * Per page key, the guides waiting to show, with the smallest priority value at the head;
     * guides join only through tryShowGuide.
     */
    public final HashMap<String, Queue<GuideInfo>> queuesByPage = new HashMap<>();
    /**
     * Until notifyPermissionGranted sets this, consumeQueue shows nothing and guides just wait in
     * their queues.
     */
    public boolean permissionGranted = false;
    /**
     * Run once by the first tryShowGuide and then set to null, so the default guides are
     * registered lazily.
     */
    public Runnable pendingTask = this::addDefaultGuides;

    public static class NewUserGuideRepoCreator {
        /**
         * Created when the holder class is first used, giving a single shared helper.
         */
        public static final NewUserGuideHelper INSTANCE = new NewUserGuideHelper();

        public static NewUserGuideHelper getInstance() {
            return NewUserGuideRepoCreator.INSTANCE;
        }
    }

    public NewUserGuideHelper() {
    }

    /**
     * getInstance-获取单例对象
     *
     * @return NewUserGuideHelper
     */
    public static NewUserGuideHelper getInstance() {
        return NewUserGuideRepoCreator.getInstance();
    }

    public final void consumeQueue(Queue<GuideInfo> queue) {
        LogUtil.logInfo(TAG,
                "consumer: queue:" + queue + " queue size:" + queue.size() + " mIsPermissionGranted:"
                        + permissionGranted);
        if (!permissionGranted) {
            return;
        }
        GuideInfo info = queue.peek();
        if (info == null) {
            return;
        }
        LogUtil.logInfo(TAG, "consumer: peek:" + info.prefType);
        OnShowListener showListener = info.showListener;
        Context context = info.context;
        LifecycleOwner owner = info.owner;
        // Entries missing a listener, context or owner, as after resetShowState, are dropped and
        // the next entry is tried recursively.
        if (showListener == null || context == null || owner == null) {
            queue.poll();
            consumeQueue(queue);
            return;
        }
        // The head is already showing; returning here stops repeated calls, such as from
        // notifyPermissionGranted, from opening a second bubble.
        if (info.ongoing) {
            LogUtil.logInfo(TAG, "consumer: peek ongoing show");
            return;
        }
        BubbleHintPopWindowNew bubble = new BubbleHintPopWindowNew(context);
        showListener.show(bubble, context.getString(info.titleRes));
        // Marked at once so later consumeQueue calls for this page wait until dismissal polls the
        // entry.
        info.ongoing = true;
        DefaultLifecycleObserver observer = new DefaultLifecycleObserver() {
            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onResume(owner);
                bubble.setDismissRequested(false);
            }

            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onPause(owner);
                // A bubble dismissed while the owner is paused keeps its dismiss-requested flag,
                // so onGuideDismissed leaves the guide's preference flag untouched.
                bubble.setDismissRequested(true);
            }

            @Override
            public void onDestroy(@NonNull LifecycleOwner source) {
                // Destroy closes the bubble, detaches this observer, and clears the guide's flag
                // and its references, including the context.
                bubble.dismissBubble();
                owner.getLifecycle().removeObserver(this);
                info.resetShowState();
            }
        };
        owner.getLifecycle().addObserver(observer);
        bubble.setOnDismissListener(() -> onGuideDismissed(owner, observer, bubble, info, queue));
    }

    public final void onGuideDismissed(LifecycleOwner owner,
            DefaultLifecycleObserver observer,
            BubbleHintPopWindowNew bubble,
            GuideInfo info,
            Queue<GuideInfo> queue) {
        // Detaching the observer first stops later lifecycle events from reaching a closed bubble.
        owner.getLifecycle().removeObserver(observer);
        if (!bubble.isDismissRequested()) {
            info.resetShowState();
        }
        // Dismissal always polls the queue and recurses to show the next waiting guide.
        queue.poll();
        consumeQueue(queue);
    }

    public final void addDefaultGuides() {
        // Two guides share the page key home_usual_login_page with priorities 1 and 2, so on that
        // page the priority-1 guide shows first and the other waits behind it.
        addGuide(new GuideInfo(
                "home_usual_login_page",
                R.string.guide_hint_click_add_devices,
                PrefType.PREF_DEVICEGUIDE_FIRST_ADD_DEVICES_RUN,
                1));
        addGuide(new GuideInfo(
                "home_mine_page",
                R.string.guide_hint_manger_share,
                PrefType.PREF_DEVICEGUIDE_FIRST_MANGER_SHARE_RUN,
                1));
        addGuide(new GuideInfo(
                "home_scene_page",
                R.string.guide_hint_create_scene,
                PrefType.PREF_DEVICEGUIDE_FIRST_SCENE_PAGE_RUN,
                1));
        addGuide(new GuideInfo(
                "home_usual_login_page",
                R.string.guide_hint_exit_open_beta,
                PrefType.PREF_DEVICEGUIDE_FIRST_OPEN_BETA_RUN,
                2));
    }

    public final void consumeQueueEntry(String key, Queue<GuideInfo> value) {
        consumeQueue(value);
        LogUtil.logInfo(TAG, "consumer mGuideShowQueue forEach");
    }

    /**
     * notifyPermissionGranted-允许使用时。
     * 新手引导POP
     *
     */
    public void notifyPermissionGranted() {
        // Set before draining, so each page queue then gets a consumeQueue call and shows its head
        // if that guide is ready.
        permissionGranted = true;
        queuesByPage.forEach(this::consumeQueueEntry);
        LogUtil.logInfo(TAG, "consumer notifyPermissionGranted");
    }

    /**
     * singlePageGuide-单页面引导
     *
     * @param info GuideInfo
     */
    public void registerGuide(GuideInfo info) {
        if (!PrefManager.getBooleanPrefDefault(HonorApplication.getAppContext(), info.prefType)) {
            return;
        }

        // Removing the page's list first means it always ends up holding only this guide, while
        // addGuide appends to the existing list.
        guidesByPage.remove(info.pageKey);
        List<GuideInfo> list = guidesByPage.get(info.pageKey);
        if (list == null) {
            list = new ArrayList<>();
            guidesByPage.put(info.pageKey, list);
        }
        list.add(info);
        list.sort((x, y) -> x.priority - y.priority);

        guideByType.put(info.prefType, info);
        // Only an empty queue is created here; guides enter it later through tryShowGuide.
        Queue<GuideInfo> queue = queuesByPage.get(info.pageKey);
        if (queue == null) {
            queue = new PriorityQueue<>((o1, o2) -> o1.priority - o2.priority);
            queuesByPage.put(info.pageKey, queue);
        }
    }

    public final void addGuide(GuideInfo info) {
        if (!PrefManager.getBooleanPrefDefault(HonorApplication.getAppContext(), info.prefType)) {
            return;
        }

        List<GuideInfo> list = guidesByPage.get(info.pageKey);
        if (list == null) {
            list = new ArrayList<>();
            guidesByPage.put(info.pageKey, list);
        }
        list.add(info);
        // List.sort is stable, so guides with equal priority keep their insertion order and index
        // 0 holds the smallest value.
        list.sort((x, y) -> x.priority - y.priority);

        guideByType.put(info.prefType, info);
        Queue<GuideInfo> queue = queuesByPage.get(info.pageKey);
        if (queue == null) {
            queue = new PriorityQueue<>((o1, o2) -> o1.priority - o2.priority);
            queuesByPage.put(info.pageKey, queue);
        }
    }

    /**
     * tryShow-尝试变更新手引导状态
     *
     * @param type     type
     * @param context  context
     * @param owner    owner
     * @param register register
     */
    public void tryShowGuide(
            PrefType type,
            Context context,
            LifecycleOwner owner,
            OnShowListener register) {
        if (pendingTask != null) {
            pendingTask.run();
            pendingTask = null;
        }
        // A guide whose flag already reads false is ignored even if it is still registered.
        if (!PrefManager.getBooleanPrefDefault(context, type)) {
            return;
        }
        GuideInfo guide = guideByType.get(type);
        if (guide == null) {
            return;
        }
        String pageKey = guide.pageKey;
        Queue<GuideInfo> queue = queuesByPage.get(pageKey);
        if (queue == null) {
            return;
        }
        // A guide already waiting in the queue is not added twice.
        for (GuideInfo info : queue) {
            if (info.prefType == type) {
                return;
            }
        }
        LogUtil.logInfo(TAG, "tryShow: keyType:" + type);
        // The context, owner and listener are kept on the shared GuideInfo until resetShowState
        // clears them.
        guide.showListener = register;
        guide.context = context;
        guide.owner = owner;
        List<GuideInfo> infos = guidesByPage.get(pageKey);

        // Only the page's first guide by priority starts the queue; if the priority-1 login-page
        // guide was skipped at registration, the priority-2 one is at index 0 and starts it
        // itself.
        if (Objects.requireNonNull(infos).get(0) == guide) {
            queue.add(guide);
            consumeQueue(queue);
            LogUtil.logInfo(TAG, "consumer...");
        } else {
            LogUtil.logInfo(TAG, "consumer else");
            // Waiting entries are shown when consumeQueue reaches them after the guide ahead is
            // dismissed.
            queue.add(guide);
        }
    }

    /**
     * GuideInfo
     */
    public static class GuideInfo {
        public final int titleRes;
        public final PrefType prefType;
        public final String pageKey;
        public final int priority;
        /**
         * Set by tryShowGuide and cleared by resetShowState; consumeQueue drops an entry when any
         * of these three is null.
         */
        public OnShowListener showListener;
        public Context context;
        public LifecycleOwner owner;
        /**
         * Set when the bubble is shown; nothing here sets it back to false.
         */
        public boolean ongoing;

        /**
         * GuideInfo
         *
         * @param pageKey    页面key
         * @param titleRes   文本
         * @param prefType   标识
         * @param priority   优先级
         */
        public GuideInfo(
                String pageKey,
                int titleRes,
                PrefType prefType,
                int priority) {
            this.pageKey = pageKey;
            this.titleRes = titleRes;
            this.prefType = prefType;
            this.priority = priority;
        }

        public void resetShowState() {
            // The flag is written while context is still set, because context is nulled just
            // after; once false, registration and tryShowGuide skip this guide.
            PrefManager.putBooleanPref(context, prefType, false);
            showListener = null;
            context = null;
            owner = null;
        }
    }


    /**
     * OnShowListener
     */
    public interface OnShowListener {
        /**
         * 显示回调函数。
         *
         * @param popWindow BubbleHintPopWindowNew
         * @param hint      提示文本
         */
        void show(BubbleHintPopWindowNew popWindow, String hint);
    }
}
