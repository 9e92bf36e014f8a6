/*
 * Keeps the remote IIMWatcher callbacks, keyed by client id, and fans notifications out to them.
 * watchIm stores a watcher and links a death recipient to its binder. unwatchIm, stop or a binder
 * death each remove it, and a death also drops the client's push and account listeners. start must
 * run first: it fills the message-type table and registers with MessageCenter, after which a
 * ServiceReadyMessage becomes a ServiceReady notification sent to each watcher. binderDied can run
 * on a binder thread while the other methods run elsewhere, hence the two concurrent maps.
 */
package com.hihonor.immanager.manager;

import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.immanager.im.IIMWatcher;
import com.hihonor.immanager.message.Message;
import com.hihonor.immanager.message.MessageCenter;
import com.hihonor.immanager.message.MessageHandler;
import com.hihonor.immanager.message.ServiceReadyMessage;
import com.hihonor.immanager.notification.IMChangeNotification;
import com.hihonor.immanager.push.PushProxy;
import com.hihonor.immanager.utils.IMLog;
import com.hihonor.immanager.utils.PrivacyPrintUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public class IMObserverManager {
    private static final String TAG = "IMObsMgr";
    private final Map<String, IIMWatcher> watcherMap = new ConcurrentHashMap<>();
    /**
     * Plain HashMap, written only in start before registration. After that it is only read, from
     * onNewMessage.
     */
    private final Map<Class, Consumer<Message>> messageClassToHandlers = new HashMap<>();
    /**
     * One recipient per client id, needed later to unlink the binder. It is present only when
     * linkToDeath succeeded.
     */
    private final Map<String, ObserverDeathRecipient> deathRecipientMap = new ConcurrentHashMap<>();
    private final ObserverMessageHandler messageHandler = new ObserverMessageHandler();
    private final PushProxy pushProxy;
    private AccountListener accountListener;

    public IMObserverManager(PushProxy pushProxy) {
        this.pushProxy = pushProxy;
    }

    /**
     * Links before storing. If linkToDeath throws because the binder is already dead, the watcher
     * is still stored but no recipient is recorded. A repeated clientId replaces both the watcher
     * and the recorded recipient.
     */
    public void watchIm(String clientId, android.os.IBinder binder) {
        if (binder == null) {
            return;
        }
        IMLog.i(TAG, "watchIm:" + PrivacyPrintUtils.getPriPrintStr(clientId));
        linkToBinder(binder, clientId);
        watcherMap.put(clientId, com.hihonor.immanager.im.IIMWatcher.Stub.asInterface(binder));
    }

    /**
     * Removes from watcherMap first, so an unknown id only logs an error and touches nothing else.
     */
    public void unwatchIm(String clientId) {
        IMLog.i(TAG, "unwatchIm:" + PrivacyPrintUtils.getPriPrintStr(clientId));
        IIMWatcher watcher = watcherMap.remove(clientId);
        if (watcher != null) {
            unlinkToBinder(watcher.asBinder(), clientId);
        } else {
            IMLog.e(TAG, "watcher is null " + PrivacyPrintUtils.getPriPrintStr(clientId));
        }
    }

    /**
     * The handler table is filled before registering, so no delivered message finds it empty.
     */
    public void start() {
        IMLog.i(TAG, "start");
        initMessageClassToHandlersMap();
        MessageCenter.getDefault().register(messageHandler);
    }

    /**
     * Unregisters first, so no new ServiceReady broadcast starts while watchers are being
     * unlinked. Both maps are then cleared in full.
     */
    public void stop() {
        IMLog.i(TAG, "device observer manager stop");
        MessageCenter.getDefault().unregister(messageHandler);
        watcherMap.entrySet().forEach(watcherEntry -> {
            String clientId = watcherEntry.getKey();
            IIMWatcher watcher = watcherEntry.getValue();
            if (watcher == null) {
                IMLog.i(TAG, "watcher is null");
                return;
            }
            unlinkToBinder(watcher.asBinder(), clientId);
        });
        watcherMap.clear();
        deathRecipientMap.clear();
    }

    public void setAccountListener(AccountListener accountListener) {
        this.accountListener = accountListener;
    }

    private void linkToBinder(android.os.IBinder binder, String clientId) {
        if (binder == null) {
            IMLog.e(TAG, "linkToBinder, invalid para");
            return;
        }
        // The recipient carries its clientId so that binderDied can clear the matching entries.
        ObserverDeathRecipient recipient = new ObserverDeathRecipient();
        recipient.setClientId(clientId);
        try {
            binder.linkToDeath(recipient, 0);
            deathRecipientMap.put(clientId, recipient);
        } catch (RemoteException e) {
            IMLog.e(TAG, "failed to link death to binder");
        }
    }

    private void unlinkToBinder(android.os.IBinder binder, String clientId) {
        if (binder == null) {
            IMLog.e(TAG, "unlinkToBinder, invalid para");
            return;
        }
        ObserverDeathRecipient deathRecipient = deathRecipientMap.get(clientId);
        if (deathRecipient == null) {
            IMLog.e(TAG, "unlinkToBinder, get deathRecipient failed, " + PrivacyPrintUtils.getPriPrintStr(clientId));
            return;
        }
        binder.unlinkToDeath(deathRecipient, 0);
        deathRecipientMap.remove(clientId);
        IMLog.i(TAG, "unlinkToBinder " + PrivacyPrintUtils.getPriPrintStr(clientId) + ", size:"
                + deathRecipientMap.size());
    }

    /**
     * Runs from binderDied, so there is no unlinkToDeath because the binder is already gone.
     * accountListener is copied once into a local, so a setAccountListener(null) between the check
     * and the call cannot cause a NullPointerException.
     */
    private void clearDiedWatcher(String clientId) {
        watcherMap.remove(clientId);
        deathRecipientMap.remove(clientId);
        pushProxy.removeListenerByClientId(clientId);
        AccountListener listener = accountListener;
        if (listener != null) {
            listener.removeAccountListenerByClientId(clientId);
        }
        IMLog.i(TAG, "remove watcher :" + PrivacyPrintUtils.getPriPrintStr(clientId) + ", size:"
                + deathRecipientMap.size());
    }

    private void initMessageClassToHandlersMap() {
        messageClassToHandlers.put(ServiceReadyMessage.class, message -> handleReadyMessage());
    }

    private void onNewMessage(Message message) {
        if (message == null) {
            IMLog.w(TAG, "onNewMessage: message is null, return");
            return;
        }
        // Lookup is by exact runtime class, so a subclass of ServiceReadyMessage finds no handler
        // and is only logged.
        Consumer<Message> handler = messageClassToHandlers.get(message.getClass());
        if (handler == null) {
            IMLog.w(TAG, "unsupported message type");
            return;
        }
        handler.accept(message);
    }

    private void handleReadyMessage() {
        IMLog.i(TAG, "begin to notify service ready message");
        IMChangeNotification<?> changeNotification = new IMChangeNotification<>();
        changeNotification.setChangeType(IMChangeNotification.IMChangeType.ServiceReady);
        notifyObserver(changeNotification, false);
    }

    /**
     * Watchers are called one after another. A RemoteException or RuntimeException from one is
     * logged and the loop continues with the next. For Proxy watchers each call waits for the
     * remote reply, so a slow client delays the rest.
     */
    private void notifyObserver(IMChangeNotification<?> notification, boolean isImChanged) {
        IMLog.i(TAG, "watcherMap size: " + watcherMap.size());
        watcherMap.entrySet().forEach(watcherEntry -> {
            String clientId = watcherEntry.getKey();
            IIMWatcher watcher = watcherEntry.getValue();
            try {
                IMLog.i(TAG, "onNotify: " + clientId);
                watcher.onNotify(notification);
            } catch (RemoteException | RuntimeException e) {
                IMLog.e(TAG, "Exception: " + e.getLocalizedMessage());
            }
        });
    }

    /**
     * Private constructor: only this manager creates recipients, each paired with the clientId it
     * clears on death.
     */
    public class ObserverDeathRecipient implements android.os.IBinder.DeathRecipient {
        private String clientId;

        private ObserverDeathRecipient() {
        }

        @Override
        public void binderDied() {
            IMLog.i(TAG, "binderDied");
            clearDiedWatcher(clientId);
        }

        public String getClientId() {
            return clientId;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }
    }

    /**
     * Adapter registered with MessageCenter in start and unregistered in stop. It forwards each
     * delivered message to onNewMessage.
     */
    public class ObserverMessageHandler extends MessageHandler {
        public ObserverMessageHandler() {
            super(ServiceReadyMessage.class);
        }

        @Override
        public void onHandleMessage(Message message) {
            onNewMessage(message);
        }
    }

    /**
     * Called from clearDiedWatcher when a client's binder dies, so its account listeners are
     * dropped along with its watcher.
     */
    public interface AccountListener {
        void removeAccountListenerByClientId(String clientId);
    }
}
