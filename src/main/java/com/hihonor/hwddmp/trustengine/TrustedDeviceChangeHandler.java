/*
 * Keeps one process-wide handler that registers a single callback object with HichainAuthManager
 * the first time any listener is added, then fans three kinds of trust events out to
 * caller-registered listeners: device no longer trusted, device unbound and last group deleted.
 * Each of the three listener lists has its own lock, which is held both while it is edited and
 * while its listeners are being notified. The other callbacks from the manager are only logged.
 * The class also exposes group lookups that reach HichainAuthManager through reflection and return
 * an empty list on any failure, plus a membership check that parses those results as JSON.
 */
package com.hihonor.hwddmp.trustengine;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.android.security.deviceauth.HichainAuthManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class for handling listeners of trusted device changes.
 *
 */
public class TrustedDeviceChangeHandler {

    private final static String TAG = "TrustedDeviceChangeHandler";

    /**
     * Guarded by DEVICE_NOT_TRUSTED_LISTENER_LOCK. Because it is an ArrayList, adding the same
     * listener twice makes it fire twice, and each remove call takes out only the first
     * occurrence.
     */
    private List<IDeviceNotTrustedListener> deviceNotTrustedListenerList = new ArrayList<>();

    private final Object DEVICE_NOT_TRUSTED_LISTENER_LOCK = new Object();

    private List<IDeviceUnboundListener> deviceUnboundListenerList = new ArrayList<>();

    private final Object DEVICE_UNBOUND_LISTENER_LOCK = new Object();

    private List<ILastGroupDeletedListener> lastGroupDeletedListenerList = new ArrayList<>();

    private final Object LAST_GROUP_DELETED_LISTENER_LOCK = new Object();

    /**
     * This one wrapper object is what gets handed to HichainAuthManager, so every event for every
     * list arrives through it.
     */
    private final TrustedDeviceChangeListenerWrapper mTrustedDeviceChangeListener = new TrustedDeviceChangeListenerWrapper();

    /**
     * Read and written only under INIT_FLAG_LOCK. Once true it stays true, because the remove
     * methods only edit the lists and never clear it.
     */
    private boolean initFlag = false;

    private final Object INIT_FLAG_LOCK = new Object();

    /**
     * Used both as a substring test on raw group info and as the JSON key that is read out of it.
     */
    private final String GROUP_ID = "groupId";

    private TrustedDeviceChangeHandler() {
    }

    /**
     * The JVM creates INSTANCE on first access to this holder class, and class initialization is
     * thread-safe, so getInstance needs no locking of its own.
     */
    public static class TrustedDeviceChangeHandlerInnerClass {
        private static final TrustedDeviceChangeHandler INSTANCE = new TrustedDeviceChangeHandler();

        private TrustedDeviceChangeHandlerInnerClass() {
        }
    }

    /**
     * A non-static inner class, so its callbacks read the outer instance's lists and locks
     * directly.
     */
    public class TrustedDeviceChangeListenerWrapper implements HichainAuthManager.TrustedDeviceChangeListener {

        private TrustedDeviceChangeListenerWrapper() {
        }

        @Override
        public void onDeviceNotTrusted(String peerUdid) {
            Log.i(TAG, "onDeviceNotTrusted");
            // A null or empty UDID is dropped before any listener is called.
            if (TextUtils.isEmpty(peerUdid)) {
                Log.e(TAG, "onDeviceNotTrusted: invalid parameters");
                return;
            }
            // The lock is held for the whole loop, and Java monitors are reentrant. A listener
            // that adds or removes a listener of this same type from inside its callback therefore
            // changes the list mid-iteration, which the ArrayList iterator rejects with
            // ConcurrentModificationException.
            synchronized (DEVICE_NOT_TRUSTED_LISTENER_LOCK) {
                for (IDeviceNotTrustedListener listener : deviceNotTrustedListenerList) {
                    listener.onDeviceNotTrusted(peerUdid);
                }
            }
        }

        @Override
        public void onDeviceUnbound(String peerUdid, String groupInfo) {
            Log.i(TAG, "onDeviceUnbound");
            if (TextUtils.isEmpty(peerUdid) || TextUtils.isEmpty(groupInfo)) {
                Log.e(TAG, "onDeviceUnbound: invalid parameters");
                return;
            }

            // groupInfo arrives either as a bare id or as a JSON object. For example,
            // {"groupId":"g7"} contains the key, so it is parsed and listeners receive g7, while a
            // plain g7 is passed on unchanged.
            String groupId = groupInfo;
            if (groupId.contains(GROUP_ID)) {
                try {
                    JSONObject jsonObj = new JSONObject(groupInfo);
                    groupId = jsonObj.getString(GROUP_ID);
                } catch (JSONException e) {
                    Log.e(TAG, "onDeviceUnbound: create json fail: " + e.getMessage());
                    return;
                }
            }

            synchronized (DEVICE_UNBOUND_LISTENER_LOCK) {
                for (IDeviceUnboundListener listener : deviceUnboundListenerList) {
                    listener.onDeviceUnbound(peerUdid, groupId);
                }
            }
        }

        /**
         * Bound, count-changed, group-created and group-deleted events are received but not
         * forwarded anywhere.
         */
        @Override
        public void onDeviceBound(String peerUdid, String groupInfo) {
            Log.d(TAG, "onDeviceBound do nothing");
        }

        @Override
        public void onTrustedDeviceNumChanged(int curTrustedDeviceNum) {
            Log.i(TAG, "onTrustedDeviceNumChanged");
            Log.d(TAG, "onTrustedDeviceNumChanged do nothing");
        }

        @Override
        public void onLastGroupDeleted(String peerUdid, int groupType) {
            Log.i(TAG, "onLastGroupDeleted");
            if (TextUtils.isEmpty(peerUdid)) {
                Log.e(TAG, "onLastGroupDeleted: invalid parameters");
                return;
            }
            synchronized (LAST_GROUP_DELETED_LISTENER_LOCK) {
                for (ILastGroupDeletedListener listener : lastGroupDeletedListenerList) {
                    listener.onLastGroupDeleted(peerUdid, groupType);
                }
            }
        }

        @Override
        public void onGroupCreated(String groupInfo) {
            Log.d(TAG, "onGroupCreated do nothing");
        }

        @Override
        public void onGroupDeleted(String groupInfo) {
            Log.d(TAG, "onGroupDeleted do nothing");
        }
    }

    /**
     * Registers the shared wrapper lazily and at most once. Only the context from the first
     * successful call is used for that registration, and contexts passed in later are ignored
     * here.
     */
    private void initListener(Context context) {
        synchronized (INIT_FLAG_LOCK) {
            if (!initFlag) {
                Log.i(TAG, "initListener: listener has not been initialized");
                HichainAuthManager authManager = HichainAuthManager.getInstance(context);
                authManager.addDeviceChangeListener(mTrustedDeviceChangeListener);
                // The flag is set only after addDeviceChangeListener returns. If that call throws,
                // the flag stays false and the next add attempts the registration again.
                initFlag = true;
            }
        }
    }

    /**
     * Obtain an instance for trusted device changed handler
     *
     * @return A TrustedDeviceChangeHandler
     */
    public static TrustedDeviceChangeHandler getInstance() {
        return TrustedDeviceChangeHandlerInnerClass.INSTANCE;
    }

    /**
     * Add a listener to listen whether the device is not trusted
     *
     * @param context the application context
     * @param listener the object of the IDeviceNotTrustedListener
     * @return true if successfully added, otherwise false
     */
    public boolean addDeviceNotTrustedListener(Context context, IDeviceNotTrustedListener listener) {
        Log.i(TAG, "addDeviceNotTrustedListener");
        if (context == null || listener == null) {
            Log.e(TAG, "addDeviceNotTrustedListener: invalid parameters");
            return false;
        }

        // Registration happens before the listener is stored, so the manager callback is already
        // live by the time the listener joins the list.
        initListener(context);
        synchronized (DEVICE_NOT_TRUSTED_LISTENER_LOCK) {
            if (!deviceNotTrustedListenerList.add(listener)) {
                Log.e(TAG, "addDeviceNotTrustedListener: add listener failed!");
                return false;
            }
        }

        // Runs on every successful add, not just the first one, so the stored context is replaced
        // each time and registerHwIdReceiver is called again.
        TrustUtils.setMyContext(context);
        HwIdHandler.registerHwIdReceiver();
        return true;
    }

    /**
     * Add a listener to listen the device that unbound
     *
     * @param context the application context
     * @param listener the object of the IDeviceUnboundListener
     * @return true if successfully added, otherwise false
     */
    public boolean addDeviceUnboundListener(Context context, IDeviceUnboundListener listener) {
        Log.i(TAG, "addDeviceUnboundListener");
        if (context == null || listener == null) {
            Log.e(TAG, "addDeviceUnboundListener: invalid parameters");
            return false;
        }

        // Follows the same order as addDeviceNotTrustedListener: register the callback once, store
        // the listener under its own lock, then update TrustUtils and HwIdHandler.
        initListener(context);
        synchronized (DEVICE_UNBOUND_LISTENER_LOCK) {
            if (!deviceUnboundListenerList.add(listener)) {
                Log.e(TAG, "addDeviceUnboundListener: add listener failed!");
                return false;
            }
        }

        TrustUtils.setMyContext(context);
        HwIdHandler.registerHwIdReceiver();
        return true;
    }

    /**
     * Add a listener to listen the group that deleted.
     *
     * @param context the application context
     * @param listener the object of the ILastGroupDeletedListener
     * @return true if successfully added, otherwise false
     */
    public boolean addLastGroupDeletedListener(Context context, ILastGroupDeletedListener listener) {
        Log.i(TAG, "addLastGroupDeletedListener");
        if (context == null || listener == null) {
            Log.e(TAG, "addLastGroupDeletedListener: invalid parameters");
            return false;
        }

        // Same sequence as the other add methods, using the last-group-deleted list and its own
        // lock.
        initListener(context);
        synchronized (LAST_GROUP_DELETED_LISTENER_LOCK) {
            if (!lastGroupDeletedListenerList.add(listener)) {
                Log.e(TAG, "addLastGroupDeletedListener: add listener failed!");
                return false;
            }
        }

        TrustUtils.setMyContext(context);
        HwIdHandler.registerHwIdReceiver();
        return true;
    }

    /**
     * Get the info of group
     *
     * @param context the application context
     * @param groupId the id of a device group
     * @return group info
     */
    public List<String> getGroupInfo(Context context, String groupId) {
        // Returns an empty list rather than null on bad input. The hook below also never returns
        // null, so callers can iterate the result without a null check.
        if (context == null || TextUtils.isEmpty(groupId)) {
            Log.e(TAG, "getRelatedGroupInfo: invalid parameters");
            return new ArrayList<>();
        }

        // The group id is passed through as the hook's only string argument.
        return getGroupInfoHook(context, groupId);
    }

    /**
     * Inform HiChain that the device has been disconnected.
     *
     * @param context  the application context
     * @param peerDevId the id of a device
     */
    public void informDeviceOffline(Context context, String peerDevId) {
        Log.i(TAG, "informDeviceOffline");
        if (context == null || TextUtils.isEmpty(peerDevId)) {
            Log.e(TAG, "informDeviceOffline: parameter is invalid");
            return;
        }

        // Works without any listener having been added, because it does not depend on
        // initListener.
        HichainAuthManager authManager = HichainAuthManager.getInstance(context);
        authManager.informDeviceDisconnection(peerDevId);
    }

    /**
     * Remove the specified listener
     *
     * @param listener the object of the IDeviceNotTrustedListener
     */
    public boolean removeDeviceNotTrustedListener(IDeviceNotTrustedListener listener) {
        Log.i(TAG, "removeDeviceNotTrustedListener");
        if (listener == null) {
            Log.e(TAG, "removeDeviceNotTrustedListener: invalid parameters");
            return false;
        }

        synchronized (DEVICE_NOT_TRUSTED_LISTENER_LOCK) {
            // Returns true only when a matching listener was found and removed. It returns false
            // for null or when the listener was never added, and only one occurrence is removed
            // per call.
            if (deviceNotTrustedListenerList.contains(listener)) {
                if (!deviceNotTrustedListenerList.remove(listener)) {
                    Log.e(TAG, "removeDeviceNotTrustedListener: remove listener failed!");
                    return false;
                }
                return true;
            }
            Log.e(TAG, "removeDeviceNotTrustedListener: listener not exist!");
        }
        return false;
    }

    /**
     * Remove the specified listener
     *
     * @param listener the object of the IDeviceUnboundListener
     */
    public boolean removeDeviceUnboundListener(IDeviceUnboundListener listener) {
        Log.i(TAG, "removeDeviceUnboundListener");
        if (listener == null) {
            Log.e(TAG, "removeDeviceUnboundListener: invalid parameters");
            return false;
        }

        synchronized (DEVICE_UNBOUND_LISTENER_LOCK) {
            if (deviceUnboundListenerList.contains(listener)) {
                if (!deviceUnboundListenerList.remove(listener)) {
                    Log.e(TAG, "removeDeviceUnboundListener: remove listener failed!");
                    return false;
                }
                return true;
            }
            Log.e(TAG, "removeDeviceUnboundListener: listener not exist!");
        }
        return false;
    }

    /**
     * Remove the specified listener
     *
     * @param listener the object of the ILastGroupDeletedListener
     */
    public boolean removeLastGroupDeletedListener(ILastGroupDeletedListener listener) {
        Log.i(TAG, "removeLastGroupDeletedListener");
        if (listener == null) {
            Log.e(TAG, "removeLastGroupDeletedListener: invalid parameters");
            return false;
        }

        synchronized (LAST_GROUP_DELETED_LISTENER_LOCK) {
            if (lastGroupDeletedListenerList.contains(listener)) {
                if (!lastGroupDeletedListenerList.remove(listener)) {
                    Log.e(TAG, "removeLastGroupDeletedListener: remove listener failed!");
                    return false;
                }
                return true;
            }
            Log.e(TAG, "removeLastGroupDeletedListener: listener not exist!");
        }
        return false;
    }


    /**
     * Is device is within group.
     * @param context the application context
     * @param groupId group id of devices group
     * @param devId device id
     * @return true if in group, otherwise false
     */
    public boolean checkDeviceInGroup(Context context, String groupId, String devId) {
        Log.i(TAG, "checkDeviceInGroup");
        if (context == null || TextUtils.isEmpty(groupId) || TextUtils.isEmpty(devId)) {
            Log.e(TAG, "checkDeviceInGroup: parameter is invalid");
            return false;
        }

        // Fetches the info of every group related to devId, then looks for one whose groupId
        // equals the requested id. An empty result is treated as "not in group".
        List<String> relatedInfo = getRelatedGroupInfoHook(context, devId);
        if (relatedInfo == null || relatedInfo.isEmpty()) {
            Log.e(TAG, "checkDeviceInGroup: getRelatedGroupInfoHook failed");
            return false;
        }

        // Example: with entries "", {"groupId":"g1"} and {"groupId":"g2"}, checking for g2 skips
        // the empty entry, finds no match in g1 and returns true on the third entry.
        for (String info : relatedInfo) {
            if (TextUtils.isEmpty(info)) {
                continue;
            }
            try {
                JSONObject jsonObj = new JSONObject(info);
                String objGroupId = jsonObj.getString(GROUP_ID);
                if (!TextUtils.isEmpty(objGroupId) && objGroupId.equals(groupId)) {
                    Log.d(TAG, "checkDeviceInGroup: check success");
                    return true;
                }
            } catch (JSONException e) {
                // The first entry that fails to parse, or that has no groupId string, ends the
                // scan with false, even when a later entry would have matched.
                Log.e(TAG, "checkDeviceInGroup: json fail: " + e.getMessage());
                return false;
            }
        }

        Log.d(TAG, "checkDeviceInGroup: check fail");
        return false;
    }

    /**
     * Looks up getRelatedGroupInfo(String) on the manager's runtime class. getDeclaredMethod only
     * finds methods declared on that exact class, and no setAccessible call is made, so an
     * inherited or inaccessible method ends up in the catch and produces an empty list.
     */
    private List<String> getRelatedGroupInfoHook(Context context, String deviceId) {
        Log.i(TAG, "getRelatedGroupInfoHook");
        Object obj;
        if (context == null || TextUtils.isEmpty(deviceId)) {
            Log.e(TAG, "getRelatedGroupInfoHook: parameter is invalid");
            return new ArrayList<>();
        }
        try {
            HichainAuthManager authManager = HichainAuthManager.getInstance(context);
            Method method = authManager.getClass().getDeclaredMethod("getRelatedGroupInfo", String.class);
            obj = method.invoke(authManager, deviceId);
        } catch (InvocationTargetException | IllegalAccessException | NoSuchMethodException e) {
            Log.e(TAG, "getRelatedGroupInfoHook: reflect fail " + e.getMessage());
            return new ArrayList<>();
        }
        // The instanceof test also rejects null. Only the container type is checked, and the
        // elements are taken to be strings by the caller.
        if (obj instanceof List<?>) {
            return (List) obj;
        }
        Log.e(TAG, "getRelatedGroupInfoHook: obj not instanceof List");
        return new ArrayList<>();
    }

    /**
     * Same reflective pattern as getRelatedGroupInfoHook, but it calls getGroupInfo(String). The
     * value passed in from getGroupInfo is a group id, despite this parameter's name.
     */
    private List<String> getGroupInfoHook(Context context, String deviceId) {
        Log.i(TAG, "getGroupInfoHook");
        Object obj;
        if (context == null || TextUtils.isEmpty(deviceId)) {
            Log.e(TAG, "getGroupInfoHook: invalid parameters");
            return new ArrayList<>();
        }
        try {
            HichainAuthManager authManager = HichainAuthManager.getInstance(context);
            Method method = authManager.getClass().getDeclaredMethod("getGroupInfo", String.class);
            obj = method.invoke(authManager, deviceId);
        } catch (InvocationTargetException | IllegalAccessException | NoSuchMethodException e) {
            Log.e(TAG, "getGroupInfoHook: reflect fail " + e.getMessage());
            return new ArrayList<>();
        }
        // Any non-list or null result is replaced by an empty list, so getGroupInfo callers always
        // receive a list they can iterate.
        if (obj instanceof List<?>) {
            return (List) obj;
        }
        Log.e(TAG, "getGroupInfoHook: obj not instanceof List");
        return new ArrayList<>();
    }

    /**
     * The listener for monitor device not trusted
     *
     */
    public interface IDeviceNotTrustedListener {

        /**
         * Method to deal with the device not trusted
         *
         * @param peerUdid UDID of the device
         */
        void onDeviceNotTrusted(String peerUdid);
    }

    /**
     * The listener for monitor device is unbound.
     *
     */
    public interface IDeviceUnboundListener {
        /**
         * Method to deal with the device unbound.
         *
         * @param peerUdid the id of a device
         * @param groupId  the id of a device group
         */
        void onDeviceUnbound(String peerUdid, String groupId);
    }

    /**
     * The listener for monitor group is deleted.
     *
     */
    public interface ILastGroupDeletedListener {
        /**
         * Method to deal with the last group deleted.
         *
         * @param peerUdid the udid of a device
         * @param groupType the type of the device group
         */
        void onLastGroupDeleted(String peerUdid, int groupType);
    }
}
