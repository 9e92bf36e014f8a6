/*
 * Keeps a cached flag for whether a disclaimer setting reads as agreed and passes changes to
 * listeners registered by module name. start stores the context, starts the handler, creates a
 * cached thread pool, seeds the flag and registers one ContentObserver on both setting URIs. When
 * a settings change flips the flag, the handler receives the notification and each listener
 * callback is submitted to the pool. stop shuts down the handler and pool and unregisters the
 * observer, so start must run before change notifications can reach anyone.
 */
package com.hihonor.devicemanager.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.framework.common.SystemPropUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Tracks whether the user has agreed to the iConnect or ST disclaimer and notifies registered listeners on changes.
 */
public final class Disclaimer {
    /**
     * Global setting key read by isIConnectDisclaimerAgreed. An int value of STATE_ON means
     * agreed, and a missing value reads as STATE_OFF.
     */
    private static final String ICONNECT_DISCLAIMER = "iconnect_enhance_service_state";
    /**
     * System setting key for the ST disclaimer, read and observed in the same way.
     */
    private static final String ST_DISCLAIMER = "super_device_agree_state";
    private static final String TAG = "DisClm";
    private static final int STATE_ON = 1;
    private static final int STATE_OFF = 0;

    /**
     * Created eagerly; getInstance returns this one object to every caller.
     */
    private static Disclaimer instance = new Disclaimer();

    /**
     * Receives each change notification from the observer before doNotification runs. It is
     * started in start and shut down in stop.
     */
    private final SafeHandler handler = new SafeHandler("Disclaimer");

    private Context context;

    private ContentObserver observer;

    /**
     * Last agreement state seen. The observer compares against it, so listeners hear only about
     * transitions and not about every settings write.
     */
    private AtomicBoolean disclaimerAgreed = new AtomicBoolean();

    /**
     * Keyed by module name, so adding a second listener under the same module replaces the first.
     */
    private Map<String, DisclaimerAgreedListener> listeners = new ConcurrentHashMap<>();

    /**
     * Created in start and set back to null in stop. While it is null, doNotification delivers
     * nothing.
     */
    private ExecutorService executorService;

    /**
     * Guards listeners and executorService against concurrent notify, add and remove calls.
     */
    private final Object lock = new Object();

    /**
     * Submits one task per registered listener, each wrapped in SafeRunnable, so callbacks run on
     * pool threads rather than on the handler's thread.
     */
    private void doNotification(boolean agreed) {
        synchronized (lock) {
            if (executorService != null) {
                for (DisclaimerAgreedListener listener : listeners.values()) {
                    if (agreed) {
                        executorService.submit(new SafeRunnable("DmDisclaimer", listener::onDisclaimerAgreed));
                    } else {
                        executorService.submit(new SafeRunnable("DmDisclaimer", listener::onDisclaimerDisagreed));
                    }
                }
            }
        }
    }

    public static Disclaimer getInstance() {
        return instance;
    }

    private boolean isIConnectDisclaimerAgreed() {
        // A device whose ro.build.characteristics property is "tv" counts as agreed without
        // reading the setting.
        if (TextUtils.equals(SystemPropUtils.getProperty("get","ro.build.characteristics","android.os.SystemProperties", "default"), "tv")) {
            DMLog.i(TAG, "tv device just ignore iconnect disclaimer");
            return true;
        }
        if (context == null) {
            DMLog.e(TAG, "isIConnectDisclaimerAgreed context is null");
            return false;
        }
        // Example: a stored value of 1 gives true. A value of 0, any other number, or no entry at
        // all gives false.
        boolean result = Settings.Global.getInt(context.getContentResolver(), ICONNECT_DISCLAIMER, STATE_OFF) == STATE_ON;
        DMLog.i(TAG, "isIConnDisclAgreed:" + result);
        return result;
    }

    public void addListener(String module, DisclaimerAgreedListener listener) {
        DMLog.i(TAG, "addDisclListener,module:" + module);
        // The callback fires synchronously on the caller's thread before the listener is stored.
        // After that, the listener hears only the transitions the observer reports.
        if (isAgreeAnyDisclaimer()) {
            listener.onDisclaimerAgreed();
        }
        synchronized (lock) {
            listeners.put(module, listener);
        }
    }

    public boolean isAgreeAnyDisclaimer() {
        if (TextUtils.equals("outDevice", "outDevice")) {
            // for out device just return true always, which means we consider all disclaimers are agreed
            DMLog.i(TAG, "outDevice just ignore all disclaimers");
            return true;
        }
        return isIConnectDisclaimerAgreed() || isSTDisclaimerAgreed();
    }

    public boolean isSTDisclaimerAgreed() {
        if (context == null) {
            DMLog.e(TAG, "isSTDisClmAgreed context is null");
            return false;
        }
        // Read from Settings.System rather than Settings.Global. A value of 1 means agreed;
        // anything else, or a missing entry, means not agreed.
        boolean result = Settings.System.getInt(context.getContentResolver(), ST_DISCLAIMER, STATE_OFF) == STATE_ON;
        DMLog.i(TAG, "isSTDisClmAgreed: " + result);
        return result;
    }

    public void removeListener(String module) {
        synchronized (lock) {
            listeners.remove(module);
        }
    }

    /**
     * Supplies the context that every settings read needs and creates the pool that doNotification
     * submits to. Calling it again reuses an existing pool but builds and registers a new
     * observer.
     */
    public void start(Context context) {
        this.context = context;
        handler.start();
        if (executorService == null) {
            executorService = Executors.newCachedThreadPool();
        }
        boolean isDisclaimerAgreed = isAgreeAnyDisclaimer();
        // Seeds the cached state so the first observer callback compares against the value at
        // start rather than the default false.
        disclaimerAgreed.set(isDisclaimerAgreed);
        // Runs on the main looper. One instance is registered on both setting URIs below, so a
        // change to either one re-evaluates the combined state.
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                boolean currentState = isAgreeAnyDisclaimer();
                // Only a flip of the cached state notifies; repeated writes of the same value are
                // ignored.
                if (disclaimerAgreed.get() != currentState) {
                    disclaimerAgreed.set(currentState);
                    DMLog.i(TAG, "receive disclaimer " + (currentState ? "agreed." : "disagreed."));
                    // currentState is captured by the lambda, so the handler delivers the value
                    // seen in this callback even if the setting changes again before it runs.
                    handler.run(() -> doNotification(currentState));
                }
            }
        };
        if (this.context == null) {
            DMLog.e(TAG, "start  context is null");
            return;
        }
        this.context.getContentResolver().registerContentObserver(Settings.Global.getUriFor(ICONNECT_DISCLAIMER), false, observer);
        this.context.getContentResolver().registerContentObserver(Settings.System.getUriFor(ST_DISCLAIMER), false, observer);
    }

    /**
     * 确保ST协议，已同意后，再去做相应处理
     * 注意：如果协议已经同意，调用此处后不会再去监听了
     * 注意：如果协议尚未同意，调用此处后会去注册监听，后续的处理结果请看 {@link DisclaimerAgreedListener}
     *
     * @param listener 协议同意监听
     */
    public void startWhenSTDisclaimerAgreed(DisclaimerAgreedListener listener) {
        // Already agreed: the listener is called once, synchronously, and no observer is
        // registered.
        if (isSTDisclaimerAgreed()) {
            listener.onDisclaimerAgreed();
        } else {
            // Each onChange re-reads the ST setting and calls the listener whenever it reads as
            // agreed, so repeated writes while agreed call it again. onDisclaimerDisagreed is
            // never called from this path.
            observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange) {
                    if (isSTDisclaimerAgreed()) {
                        listener.onDisclaimerAgreed();
                    }
                }
            };
            if (this.context == null) {
                DMLog.e(TAG, "startWhenSTDisclaimerAgreed context is null");
                    return;
            }
            context.getContentResolver().registerContentObserver(Settings.System.getUriFor(ST_DISCLAIMER), false, observer);
        }
    }

    /**
     * Sets executorService to null so a later start builds a fresh pool. The observer is
     * unregistered only when a context has been stored.
     */
    public void stop() {
        handler.shutdown();
        if (executorService != null) {
            executorService.shutdown();
            executorService = null;
        }
        if (observer != null) {
            if (this.context != null) {
                context.getContentResolver().unregisterContentObserver(observer);
            }
        }
    }

    /**
     * Callbacks dispatched by doNotification run on pool threads. addListener and the
     * already-agreed path of startWhenSTDisclaimerAgreed call onDisclaimerAgreed on the caller's
     * thread, and that method's observer calls it on the main thread.
     */
    public interface DisclaimerAgreedListener {
        void onDisclaimerAgreed();

        void onDisclaimerDisagreed();
    }
}
