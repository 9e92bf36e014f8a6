/*
 * Fans account changes out to the registered listeners and remembers the last login status, so
 * that listeners registered later get it replayed. A login change goes through notifyLoginStatus:
 * it runs the optional pre-action from AccountService, then under the lock takes a priority-sorted
 * copy of the listener list and records the status, and then hands the copy to dispatchLoginStatus
 * on the main thread. registerListener reads the recorded status under the same lock, so a
 * listener added around a notification still gets the new status, either from the sorted copy or
 * from the replay. Account events and user info changes are delivered on the caller's thread while
 * the lock is held.
 */
package com.hihonor.magichome.account.service;

import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.account.state.AContext;
import com.hihonor.magichome.account.util.AccountUtil;
import com.hihonor.magichome.login.HonorAccountChangeListener;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.UserInfoChangeListener;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;

public class HonorAccountChangeService implements HonorAccountChangeListener {

    private static final String TAG = "HonorAccountChangeServi";

    /**
     * One snapshot of a login status. notifyLoginStatus makes a new instance for each status
     * instead of changing the old one, so a replay already posted keeps the values it read.
     */
    public static class LoginStatusRecorder {

        public HonorAccountInfo accountInfo;
        public boolean loggedIn;
    }

    /**
     * Null until the first notifyLoginStatus. It is written and read under lock.
     */
    public volatile LoginStatusRecorder lastRecorder;

    /**
     * A copy-on-write list, so the notify loops iterate a snapshot even if a listener callback
     * registers or unregisters during them.
     */
    public final List<HonorAccountChangeListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Guards listeners together with lastRecorder. It is reentrant, so a callback made under the
     * lock can call registerListener or unregisterListener on the same thread without deadlock.
     */
    public final ReentrantLock lock = new ReentrantLock();

    @Override
    public void onAccountChanged(HonorAccountInfo accountInfo, boolean loggedIn) {
        // Takes the same path as other status changes, with no state context to notify.
        notifyLoginStatus(accountInfo, loggedIn, null);
    }

    @Override
    public void onAccountEvent(String nspId, String eventId) {
        // Runs the interface's default handling first, then forwards the event to each registered
        // listener.
        HonorAccountChangeListener.super.onAccountEvent(nspId, eventId);
        lock.lock();
        try {
            LogUtil.logInfo(TAG, "notifyUserInfoChanged: ");
            for (HonorAccountChangeListener listener : listeners) {
                listener.onAccountEvent(nspId, eventId);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * add listener.
     *
     * @param listener listener
     */
    /**
     * Passes a changed nickname and avatar on to the listeners that follow user info.
     */
    public void onUserInfoChanged(String nickName, String avatarUrl) {
        lock.lock();
        try {
            LogUtil.logInfo(TAG, "notifyUserInfoChanged: ");
            for (HonorAccountChangeListener listener : listeners) {
                // Only listeners that also implement UserInfoChangeListener receive the nickname
                // and avatar; all others are skipped.
                if (listener instanceof UserInfoChangeListener) {
                    ((UserInfoChangeListener) listener).onUserInfoChanged(nickName, avatarUrl);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    public void registerListener(HonorAccountChangeListener listener) {
        LogUtil.logInfo(TAG, "registerListener: " + listener);
        LoginStatusRecorder recorder;
        lock.lock();
        try {
            // Read in the same lock section as the add, so the status replayed to this listener
            // matches the listener set it joined.
            recorder = lastRecorder;
            listeners.add(listener);
        } finally {
            lock.unlock();
        }
        // Nothing is replayed before the first status has been recorded.
        if (recorder != null) {
            // replay the last login status to the new listener
            AccountUtil.runOnMainThread(() -> notifyRegisteredListener(listener, recorder));
        }
    }

    public static void notifyRegisteredListener(HonorAccountChangeListener listener,
        LoginStatusRecorder recorder) {
        LogUtil.logInfo(TAG, "registerListener notifyLoginStatus: start " + listener);
        // Runs on the main thread, posted by registerListener. The recorder is the snapshot read
        // at registration, not any later one.
        listener.onAccountChanged(recorder.accountInfo, recorder.loggedIn);
        LogUtil.logInfo(TAG, "registerListener notifyLoginStatus: end " + listener);
    }

    /**
     * remove listener if contains it.
     *
     * @param listener listener
     */
    public void unregisterListener(HonorAccountChangeListener listener) {
        lock.lock();
        try {
            LogUtil.logInfo(TAG, "unregisterListener: " + listener);
            // Removing a listener that was never added leaves the list unchanged. A listener
            // already copied by a notifyLoginStatus in progress still receives that dispatch.
            listeners.remove(listener);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Notifies the registered listeners of the login status.
     *
     * @param accountInfo   user account info
     * @param loggedIn      whether the user is logged in
     * @param aContext      state context whose listener is also notified, may be null
     */
    public void notifyLoginStatus(HonorAccountInfo accountInfo,
        boolean loggedIn, AContext aContext) {
        // The user id goes through maskEdges before it is logged, rather than being logged in
        // full.
        LogUtil.logInfo(TAG, "notifyLoginStatus() called with: info = ["
            + SecurityUtil.maskEdges(accountInfo.getUserId()) + "], isLogin = [" + loggedIn + "]");
        final String[] msg = new String[1];
        // The pre-action runs on the caller's thread, before any listener is copied or notified.
        if (AccountService.inst().mOnNotifyAccountChangePreAction != null) {
            AccountService.inst().mOnNotifyAccountChangePreAction.accept(accountInfo, loggedIn);
        }
        LogUtil.logInfo(TAG, "notifyLoginStatus: mOnNotifyAccountChangePreAction end");
        List<HonorAccountChangeListener> cloneList;
        lock.lock();
        try {
            // Listeners are dispatched in ascending getPriority order. The sort is stable, so
            // listeners with equal priority keep their registration order.
            msg[0] = "notifyLoginStatus mListenerList start: " + ListUtil.size(listeners);
            LogUtil.logInfo(TAG, msg);
            //sort listener
            cloneList = listeners
                .stream()
                .sorted(Comparator.comparingInt(HonorAccountChangeListener::getPriority))
                .collect(Collectors.toList());
            // The status is recorded in the same lock section as the copy, so a listener
            // registered after this point gets this status by replay instead of from the copy.
            lastRecorder = new LoginStatusRecorder();
            lastRecorder.accountInfo = accountInfo;
            lastRecorder.loggedIn = loggedIn;
            msg[0] = "notifyLoginStatus cloneList end: " + ListUtil.size(cloneList);
            LogUtil.logInfo(TAG, msg);
        } finally {
            lock.unlock();
        }
        // Dispatch runs outside the lock, on the main thread, so listener callbacks do not hold up
        // registration.
        AccountUtil.runOnMainThread(() -> dispatchLoginStatus(cloneList, accountInfo, loggedIn, aContext));
    }

    public static void dispatchLoginStatus(List<HonorAccountChangeListener> listenerList,
        HonorAccountInfo accountInfo, boolean loggedIn, AContext aContext) {
        final String[] msg = new String[1];
        for (HonorAccountChangeListener listener : listenerList) {
            msg[0] = "notifyLoginStatus: start " + listener;
            LogUtil.logInfo(TAG, msg);
            listener.onAccountChanged(accountInfo, loggedIn);
            msg[0] = "notifyLoginStatus: end " + listener;
            LogUtil.logInfo(TAG, msg);
        }
        // The state context is handled only after every listener in the list has run.
        if (aContext == null) {
            return;
        }
        if (aContext.listener != null) {
            if (loggedIn) {
                aContext.listener.onLoginSuccess(accountInfo);
            } else {
                // A null isLogout counts as a logout, so only an explicit false suppresses
                // onLogout.
                if (aContext.isLogout == null || aContext.isLogout) {
                    aContext.listener.onLogout(accountInfo);
                }
            }
        }
    }
}
