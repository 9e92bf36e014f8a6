/*
 * Turns bus messages into user notifications. One is a connectivity notification under id 1003,
 * posted once when the network is down and cancelled when it returns; the other is a
 * location-result notification built from a message bundle. onInitialize subscribes
 * AlertMessageHandler to messages 105 and 108 and registers a NetworkListenerReceiver built with
 * 108, and onUninitialize undoes both. Message 108 re-reads live connectivity, while 105 carries
 * an extra_type that selects a network status update (0) or a location result (1). Location
 * results go to AlertNotifier, which resolves a display name, clears the connectivity notification
 * and posts a tagged notification with a deep-link intent.
 */
package com.hihonor.parentcontrol.parentaar.logic.policy;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.eventmanager.MessageManager2;
import com.hihonor.parentcontrol.parentaar.helper.NotificationFactory;
import com.hihonor.parentcontrol.parentaar.logic.AbsLogic;
import com.hihonor.parentcontrol.parentaar.receiver.NetworkListenerReceiver;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;
import com.hihonor.parentcontrol.parentaar.tools.net.NetworkUtil2;

import java.util.Locale;

public class AlertLogic extends AbsLogic {
    private static final String LOG_TAG = "AlertLogic";

    private AlertMessageHandler messageHandler = new AlertMessageHandler();

    /**
     * Message ids subscribed under LOG_TAG; 105 is also subscribed by LocationDataLogic, so both
     * classes react to the same alert-launch message.
     */
    private static final Integer[] HANDLED_MESSAGES = {105, 108};

    /**
     * Process-wide counter shared by every AlertNotifier: the first id handed out is 1002, then
     * 1003, 1004 and so on.
     */
    private static int nextNotificationId = 1002;

    private NetworkListenerReceiver networkReceiver;

    public AlertLogic() {
    }

    /**
     * Set when the connectivity notification is posted and cleared on restore, so repeated
     * disconnect reports post it only once until the network comes back.
     */
    private boolean networkAlertShown = false;

    public class AlertMessageHandler implements MessageManager2.MessageHandler2 {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg == null) {
                Logger2.error(LOG_TAG, "handleMessage ->> get null message.");
                return false;
            }

            int msgID = msg.what;
            Logger2.debug(LOG_TAG, "handleMessage ->> get message : " + msgID);
            switch (msgID) {
                // 108 is the id the network receiver is built with; the message payload is ignored
                // and live connectivity is checked instead.
                case 108:
                    checkNetworkAlert();
                    break;

                case 105:
                    handleAlertLaunchMsg(msg);
                    break;
                default:
                    Logger2.info(LOG_TAG, "handleMessage ->> message : " + msgID + " unhandled.");
                    return false;
            }
            return true;
        }
    }

    @Override
    public void onInitialize(Context context, Handler parentHandler) {
        Logger2.debug(LOG_TAG, "init ->> begin.");
        registerEvents();
    }

    public static int nextNotificationId() {
        return nextNotificationId++;
    }

    private void checkNetworkAlert() {
        Logger2.error(LOG_TAG, "checkNetworkAlert ->> begin.");
        boolean isNetConnected = NetworkUtil2.isNetworkConnected(getContext());
        handleNetworkMsg(isNetConnected);
    }

    private void handleNetworkMsg(boolean isNetConnected) {
        Logger2.debug(LOG_TAG, "handleNetworkMsg ->> is net connected: " + isNetConnected);
        if (isNetConnected) {
            handleNetworkRestore();
        } else {
            handleNetworkError();
        }
    }

    /**
     * Live connectivity is checked for every alert message that has a bundle, whatever its type; a
     * bundle without extra_type yields -1 and only logs a warning.
     */
    private void handleAlertLaunchMsg(Message msg) {
        Logger2.debug(LOG_TAG, "handleAlertLaunchMsg ->> begin.");
        Bundle data = msg.getData();
        if (data == null) {
            Logger2.error(LOG_TAG, "handleAlertLaunchMsg ->> get null bundle data.");
            return;
        }

        int alertType = data.getInt("extra_type", -1);
        Logger2.debug(LOG_TAG, "handleAlertLaunchMsg ->> get alert type: " + alertType);
        checkNetworkAlert();
        switch (alertType) {
            case 0: {
                // extra_status 0 means connected, and any other value, including -1 when the key
                // is absent, means disconnected; because checkNetworkAlert ran just before, this
                // value decides the final state for type 0.
                int netState = data.getInt("extra_status", -1);
                boolean isNetConnected = (netState == 0);
                handleNetworkMsg(isNetConnected);
                break;
            }

            case 1: {
                handleLocationResultMsg(data);
                break;
            }
            default:
                Logger2.warn(LOG_TAG, "handleAlertLaunchMsg ->> get unknow alert message type: " + alertType);
        }
    }

    private void handleLocationResultMsg(Bundle data) {
        Logger2.debug(LOG_TAG, "handleLocationResultMsg ->> begin.");
        if (data == null) {
            return;
        }

        String userId = data.getString("userId", "");
        String imId = data.getString("imId", "");
        String userName = data.getString("userName", "");
        String placeName = data.getString("userPlaceName", "");
        // A missing extra_result defaults to 0, which showNotification treats as the ok case.
        int result = data.getInt("extra_result", 0);
        AlertNotifier notifier;
        notifier = new AlertNotifier(getContext().getApplicationContext(), userId, imId, userName, result, placeName);
        notifier.send();
    }

    public static class AlertNotifier {

        private Context context;

        private String userId;

        private String imId;

        private String userName;

        private int result;

        private String placeName;

        /**
         * Nickname from BindAccountDbHelper; it stays empty when the lookup is skipped or returns
         * null, and getDisplayName passes it with userName to StringUtils2.maskOrFallback.
         */
        private String displayName = "";

        /**
         * The no-argument constructor binds this handler to the Looper of the thread that builds
         * the notifier, so that thread needs a Looper or construction throws.
         */
        private Handler handler = new Handler();

        /**
         * The request code is the hash of imId when present, otherwise of userId; with
         * FLAG_UPDATE_CURRENT, results for the same person reuse one PendingIntent while different
         * people get separate ones, unless their hashes collide.
         */
        private PendingIntent buildPendingIntent(String userId, String imId) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("app://smarthome.example/deep_link?page_type=native&route_path=/home/family/space"));
            if (!TextUtils.isEmpty(imId)) {
                return PendingIntent.getActivity(context, imId.hashCode(), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE, null);
            } else {
                return PendingIntent.getActivity(context, userId.hashCode(), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE, null);
            }
        }

        /**
         * Posts a 10 second delayed showNotification first; when both ids are empty the method
         * returns early and that delayed post still shows the notification with an empty
         * displayName. Otherwise the nickname is looked up, every pending callback on this handler
         * is removed and the notification is shown at once.
         */
        public void send() {
            // Fallback: the notification is still shown after a delay if the name lookup below is skipped.
            handler.postDelayed(() -> showNotification(), 10000L);

            if ((userId == null || "".equals(userId)) && (imId == null || "".equals(imId))) {
                Logger2.error(LOG_TAG, "send ->> fail for userId:" + StringUtils2.maskAccount(userId));
                return;
            }

            String name = BindAccountDbHelper.getInstance().getBindNickName(userId, imId);
            if (name != null) {
                displayName = name;
            }
            // Drops the 10 second fallback posted above so the notification is not shown twice.
            handler.removeCallbacksAndMessages(null);
            showNotification();
        }

        public AlertNotifier(Context context, String userId, String imId, String userName, int result, String placeName) {
            this.context = context;
            this.userId = userId;
            this.imId = imId;
            this.userName = userName;
            this.result = result;
            this.placeName = placeName;
        }

        /**
         * Picks the body text by result: 0 uses the ok string with name and place, 2 the first
         * failure string with the name twice, and 1 the second failure string with name and place.
         */
        private void showNotification() {
            String tips = "";
            Resources resources = context.getResources();
            String title = resources.getString(R.string.alert_location_alert);
            int locationResultOkId = R.string.alert_location_result_ok;
            int locationResultFailed1Id = R.string.alert_location_result_failed_1;
            int locationResultFailed2Id = R.string.alert_location_result_failed_2;

            if (result == 0) {
                tips = String.format(Locale.ROOT, resources.getString(locationResultOkId), getDisplayName(), placeName);
            } else if (result == 2) {
                tips = String.format(Locale.ROOT, resources.getString(locationResultFailed1Id), getDisplayName(),
                        getDisplayName());
            } else if (result == 1) {
                tips = String.format(Locale.ROOT, resources.getString(locationResultFailed2Id), getDisplayName(),
                        placeName);
            } else {
                Logger2.debug(LOG_TAG, "sendNotification -> unknown result : " + result);
            }
            PendingIntent pendingIntent = buildPendingIntent(userId, imId);
            // Clear the network alert notification first.
            NotificationFactory.cancelNotification2(context, null, 1003);
            // Each location notification gets a fresh id from the shared counter, so successive
            // results stack instead of replacing each other, even under the same tag.
            int notificationId = nextNotificationId();
            String notificationTag = !TextUtils.isEmpty(imId) ? imId : userId;
            NotificationFactory.sendTaggedNotificationWithIntent(context, notificationTag, notificationId, title, tips,
                    pendingIntent);
        }

        private String getDisplayName() {
            return StringUtils2.maskOrFallback(displayName, userName);
        }
    }

    /**
     * Posts under id 1003, the id that showNotification and handleNetworkRestore cancel; the flag
     * blocks duplicates until a restore resets it.
     */
    private void handleNetworkError() {
        Logger2.debug(LOG_TAG, "handleNetworkErrorMsg -> begin. Already has notify: " + networkAlertShown);
        if (!networkAlertShown) {
            networkAlertShown = true;
            Resources resources = getContext().getResources();
            String title = resources.getString(R.string.alert_network_not_available);
            String tips = resources.getString(R.string.alert_check_network);
            NotificationFactory.sendNotification2(getContext(), 1003, title, tips);
        }
    }

    /**
     * Cancels whether or not a notification was posted, and re-arms the error notification.
     */
    private void handleNetworkRestore() {
        Logger2.debug(LOG_TAG, "handleNetworkRestoreMsg -> begin.");
        NotificationFactory.cancelNotification2(getContext(), null, 1003);
        networkAlertShown = false;
    }

    private void initNetworkListener() {
        Logger2.debug(LOG_TAG, "initNetworkListener ->> begin.");
        if (networkReceiver == null) {
            networkReceiver = new NetworkListenerReceiver(108);
        }
        networkReceiver.register(getContext(), getHandler());
    }

    private void registerEvents() {
        MessageManager2.getInstance().subscribeMessages(LOG_TAG, messageHandler, HANDLED_MESSAGES);
        initNetworkListener();
    }

    private void unregisterEvents() {
        MessageManager2.getInstance().unsubscribeMessages(LOG_TAG);
        releaseNetworkListener();
    }

    private void releaseNetworkListener() {
        Logger2.debug(LOG_TAG, "unInitNetworkListener ->> begin.");
        if (networkReceiver != null) {
            networkReceiver.unregister();
        }
    }

    /**
     * Unsubscribes everything under LOG_TAG and unregisters the network receiver;
     * networkAlertShown keeps its current value.
     */
    @Override
    public void onUninitialize() {
        Logger2.debug(LOG_TAG, "uninit ->> begin.");
        unregisterEvents();
    }

}
