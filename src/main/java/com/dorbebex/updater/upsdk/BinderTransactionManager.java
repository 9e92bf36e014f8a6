/*
 * Relays app status updates from an update service to per-package UpdateListener objects, and
 * sends requests back to that service. registerListener stores a listener under a package name and
 * puts one shared CallbackStub into the caller's Bundle. The service then calls setCallback with
 * its own UpdateCallback, which is kept in serviceBinder and watched for death. It sends status
 * JSON through onResult, which is parsed into an AppStatusInfo and passed by notifyListener to the
 * listener for that package. requestNotificationPermission does nothing until setCallback has
 * supplied serviceBinder.
 */
package com.dorbebex.updater.upsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorbebex.updater.upsdk.api.AppStatusInfo;
import com.dorbebex.updater.upsdk.api.UpdateListener;
import com.dorbebex.updater.upsdk.ipc.UpdateCallback;
import com.dorbebex.updater.upsdk.service.CallbackStub;
import com.dorbebex.updater.upsdk.util.LogUtil2;

import java.util.concurrent.ConcurrentHashMap;

/**
 * One process-wide instance, reached through getInstance, so the listener map and binder fields
 * are shared by every caller.
 */
public class BinderTransactionManager {
    private static final String TAG = "BinderTransactionManager";

    /**
     * map of listener, key is packageName
     */
    private final ConcurrentHashMap<String, UpdateListener> listenerMap =
        new ConcurrentHashMap<>();

    /**
     * Created on the first registerListener call and reused after that, so every Bundle carries
     * the same callback object; nothing resets it.
     */
    private CallbackStub binderCallback = null;

    /**
     * Set by the service through setCallback and set back to null when that binder dies; while it
     * is null, requestNotificationPermission only logs a warning.
     */
    private UpdateCallback serviceBinder;

    private BinderTransactionManager() {
    }

    public static BinderTransactionManager getInstance() {
        // Delegates to InstanceHolder, so the instance is created when the holder class is first
        // initialized.
        return InstanceHolder.getInstance();
    }

    /**
     * A null info or a null listener is logged, and no listener method is called.
     */
    private void notifyListener(AppStatusInfo appStatusInfo, UpdateListener listener) {
        if (appStatusInfo == null) {
            LogUtil2.logWarn(TAG, "info is null");
            return;
        }
        if (listener == null) {
            LogUtil2.logWarn(TAG, "listener is null");
            return;
        }
        int status = appStatusInfo.getStatus();
        try {
            // Maps the status code to one listener method, for example 2005 calls
            // onDownloadSuccess; 2010 and any other unlisted code fall to default and are ignored.
            switch (status) {
                case 2003:
                    listener.onDownloadStart(appStatusInfo);
                    break;
                case 2004:
                    listener.onDownloadProgress(appStatusInfo);
                    break;
                case 2005:
                    listener.onDownloadSuccess(appStatusInfo);
                    break;
                case 2006:
                    listener.onDownloadFail(appStatusInfo);
                    break;
                case 2007:
                    listener.onDownloadPause(appStatusInfo);
                    break;
                case 2008:
                    listener.onDownloadInstallCancel(appStatusInfo);
                    break;
                case 2009:
                    listener.onDownloadWaiting(appStatusInfo);
                    break;
                case 2011:
                    listener.onInstallStart(appStatusInfo);
                    break;
                case 2012:
                    // Has its own try/finally so the listener is removed even when
                    // onInstallSuccess throws. Only this status unregisters, so listeners for
                    // other final states stay in the map until replaced.
                    try {
                        listener.onInstallSuccess(appStatusInfo);
                    } catch (Exception e) {
                        LogUtil2.logWarn(TAG, "onListenerCall error " + e);
                    } finally {
                        // installation finished, the listener is no longer needed
                        unregisterListener(appStatusInfo.getPackageName());
                    }
                    break;
                case 2013:
                    listener.onInstallFail(appStatusInfo);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Exceptions thrown by a listener are logged and swallowed here, so they never reach
            // the binder callback.
            LogUtil2.logWarn(TAG, "onListenerCall error " + e);
        }
    }

    /**
     * registerListener
     *
     * @param packageName packageName
     * @param listener    listener
     * @param data        data
     */
    public void registerListener(String packageName, UpdateListener listener, Bundle data) {
        // A null listener leaves any existing entry in place, but the callback is still put into
        // data. Registering again for the same package replaces the earlier listener.
        if (listener != null) {
            listenerMap.remove(packageName);
            listenerMap.put(packageName, listener);
        }
        LogUtil2.logInfo(TAG, "listenerMap=" + listenerMap.size());

        // Built only when absent; later registrations reuse this object for every package.
        if (binderCallback == null) {
            binderCallback = new CallbackStub() {
                @Override
                public void onResult(int command, String bindStr) {
                    LogUtil2.logDebug(TAG, "receive command=" + command);

                    // 6100: app status update sent by the service
                    if (6100 == command) {
                        // Empty payloads are dropped before any parsing.
                        if (TextUtils.isEmpty(bindStr)) {
                            LogUtil2.logWarn(TAG, "data is empty");
                            return;
                        }
                        // A parse or lookup failure is caught as a Throwable and logged, so a
                        // malformed string loses only that one update.
                        try {
                            AppStatusInfo appStatusInfo = new AppStatusInfo();
                            appStatusInfo.readFromJSON(bindStr);

                            String pkgName = appStatusInfo.getPackageName();
                            if (TextUtils.isEmpty(pkgName)) {
                                LogUtil2.logWarn(TAG, "appStatusInfo package name is empty");
                                return;
                            }
                            // Statuses for packages with no listener, including ones unregistered
                            // after install success, are ignored.
                            UpdateListener updateListener = listenerMap.get(pkgName);
                            if (null == updateListener) {
                                LogUtil2.logDebug(TAG, "listener is null");
                                return;
                            }
                            notifyListener(appStatusInfo, updateListener);
                        } catch (Throwable throwable) {
                            LogUtil2.logWarn(TAG, "receive command error," + throwable);
                        }
                    }
                }

                @Override
                public void setCallback(UpdateCallback binder) {
                    LogUtil2.logInfo(TAG, "registerCallback callback=" + binder);
                    serviceBinder = binder;
                    if (binder != null) {
                        try {
                            // Runs handleBinderDied if the service's process dies. If linking
                            // fails, the error is logged and serviceBinder stays set.
                            binder.asBinder().linkToDeath(this::handleBinderDied, 0);
                        } catch (Throwable t) {
                            LogUtil2.logError(TAG, "linkToDeath error " + t);
                        }
                    }
                }

                private void handleBinderDied() {
                    LogUtil2.logWarn(TAG, "binderDied");
                    try {
                        // Iterating a ConcurrentHashMap allows concurrent removals, and the null
                        // check covers a key removed between keySet and get. A Throwable from any
                        // listener ends the loop and is logged.
                        for (String key : listenerMap.keySet()) {
                            UpdateListener listener = listenerMap.get(key);
                            if (listener != null) {
                                listener.onServiceShutdown();
                            }
                        }
                    } catch (Throwable t) {
                        LogUtil2.logWarn(TAG, "on Service Shutdown error," + t);
                    }
                    // Cleared after the listeners are told, so no request is sent until
                    // setCallback runs again; listeners stay registered.
                    serviceBinder = null;
                }
            };
        }
        // The same binder object is put under "updateListener" on every call, whether or not a
        // listener was given.
        data.putBinder("updateListener", binderCallback);
    }

    /**
     * requestNotificationPermission
     *
     * @param context context
     */
    public void requestNotificationPermission(Context context) {
        try {
            boolean hasNotificationPermission = CallApiImpl.getInstance().isMarketInstalled(context);
            LogUtil2.logInfo(TAG, "has notification permissions: " + hasNotificationPermission);
            if (hasNotificationPermission) {
                return;
            }
            // Without a live service binder, neither the request nor the transfer page happens.
            if (serviceBinder != null) {
                LogUtil2.logInfo(TAG, "send request permissions message");
                // 6101: ask the service to request the notification permission
                serviceBinder.onResult(6101, null);
                startTransferPage(context);
            } else {
                LogUtil2.logWarn(TAG, "serviceBinder is null");
            }
        } catch (Throwable throwable) {
            LogUtil2.logError(TAG, "send request permissions message, catch error, " + throwable);
        }
    }

    /**
     * Called from notifyListener after install success; removing a key that is absent changes
     * nothing.
     */
    private void unregisterListener(String packageName) {
        listenerMap.remove(packageName);
        LogUtil2.logInfo(TAG, "unRegisterListener end, size=" + listenerMap.size());
    }

    public void startTransferPage(Context context) {
        try {
            // The URI is read from a string resource through the application context.
            Uri uri = Uri.parse(context.getApplicationContext().getString(R.string.sys_updater_transfer_page_uri_string));
            final Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Clearing the component and the selector leaves resolution to the action, the
            // category, the data URI and the package set below.
            intent.setComponent(null);
            intent.setSelector(null);
            intent.putExtra(TransferConstants.EXTRA_EVENT, TransferConstants.EVENT_TRANSFER_PAGE);
            intent.setPackage("com.hihonor.systemappsupdater");

            // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK
            // throws, so the flag is added only in that case.
            boolean isActivity = context instanceof Activity;
            LogUtil2.logInfo(TAG, "start transfer page, isActivity=" + isActivity);
            if (!isActivity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            LogUtil2.logInfo(TAG, "start transfer page end");
        } catch (Throwable throwable) {
            // Failures such as no matching activity are logged, not rethrown.
            LogUtil2.logError(TAG, "start transfer page error " + throwable);
        }
    }

    /**
     * 静态内部类单例模式
     */
    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized, which the JVM does once and
         * thread-safely on the first getInstance call.
         */
        private static final BinderTransactionManager INSTANCE = new BinderTransactionManager();

        private InstanceHolder() {
        }

        public static BinderTransactionManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 跳转过渡页Intent构建常量。
     */
    public interface TransferConstants {
        /**
         * 具体事件，启动过渡页
         */
        int EVENT_TRANSFER_PAGE = 1100;

        /**
         * 具体事件类型
         */
        String EXTRA_EVENT = "event";
    }
}
