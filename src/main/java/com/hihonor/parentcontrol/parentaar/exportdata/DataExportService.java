/*
 * Bound service that lets a remote client register an IDataExportCallBack and then pushes
 * data-ready notices to it. Binder calls and codes arriving from MessageManager2 become messages
 * on one handler, so processMessage handles them one at a time on that handler's thread. A query
 * by family ids starts the shared static RemoteNormalDataPresenter on TaskExecutor and arms a
 * ten-second timeout. A data-ready message or the timeout then reports allowedNames through the
 * callback. onBind registers the presenter and subscribes the listener, and onUnbind undoes both,
 * drops the callback and clears pending messages.
 */
package com.hihonor.parentcontrol.parentaar.exportdata;

import static com.hihonor.parentcontrol.parentaar.tools.StringUtils2.maskDefault;
import static com.hihonor.parentcontrol.parentaar.tools.StringUtils2.maskExceptLast4;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.LocationDataDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.MessageDbHelper;
import com.hihonor.parentcontrol.parentaar.eventmanager.MessageManager2;
import com.hihonor.parentcontrol.parentaar.helper.UnbindHelper;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.task.TaskExecutor;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;

import java.util.List;

/**
 * Service to export data,it is the data export service.
 */
public class DataExportService extends Service {
    private static final String TAG = "DataExportService";

    /**
     * These handler codes are used only inside this service; ServiceMessageListener maps
     * MessageManager2 codes 118, 117 and 116 onto 3, 6 and 7.
     */
    private static final int MSG_CODE_QUERYBY_FAMILY_ID = 1;

    private static final int MSG_CODE_IS_BIND_MAX = 2;

    private static final int MSG_CODE_DATA_READY = 3;

    private static final int MSG_CODE_QUERYBY_FAMILY_ID_TIME_OUT = 4;

    private static final int MSG_CODE_UNBIND_BY_FAMILY = 5;

    private static final int MSG_CODE_DATA_BIND_STATUS_CHANGE = 6;

    private static final int MSG_CODE_UPDATE_CLOUD = 7;

    /**
     * Debounce window in milliseconds for data-ready notices, applied by sendDelayedIntent.
     */
    private static final int TIME_DELAY = 500;

    /**
     * Ten seconds after a query starts, the timeout reports whatever allowedNames holds and resets
     * the presenter, unless a complete data-ready report has already removed it.
     */
    private static final int TIME_OUT = 10 * 1000;

    /**
     * Static, so one presenter is shared by every instance of this service and by getExportTask
     * callers; its isRunning flag blocks a second query while one is in flight.
     */
    private static RemoteNormalDataPresenter exportTask = new RemoteNormalDataPresenter();

    /**
     * These codes are subscribed in onBind, and the static notify methods dispatch the same
     * values, so those methods reach the service only while it is subscribed.
     */
    private static final Integer[] registrationCodes = new Integer[]{
            116,
            117,
            118,
    };

    /**
     * Registered under TAG, and onUnbind uses the same key to unsubscribe it.
     */
    private ServiceMessageListener messageListener = new ServiceMessageListener();

    /**
     * The single remote client. notifyCallback sends nothing while it is null, and disconnect or
     * onUnbind clear it.
     */
    private IDataExportCallBack callback;

    /**
     * Binder returned from onBind. isBindMax, deleteFamilyId and queryNormalDataByFamilyIds post
     * to the handler, and hostIsStoping posts to the task executor, so those calls return before
     * their work runs.
     */
    private final IBinder binder = new IDataExportService.Stub() {
        @Override
        public String connect(IDataExportCallBack callBack) {
            if (callBack == null) {
                Logger2.error(TAG, "connect ERROR: callBack is null");
                return "connect ERROR: callBack is null";
            }
            // A second connect is allowed: the new callback replaces the old one and only an error
            // is logged.
            if (callback != null) {
                Logger2.error(TAG, "connect ERROR: already connected");
            }
            callback = callBack;
            Logger2.info(TAG, "connect finish");
            return "SUCCESS";
        }

        @Override
        public String disconnect() {
            if (callback == null) {
                Logger2.error(TAG, "disconnect ERROR: already disconnected");
            }
            callback = null;
            Logger2.info(TAG, "disconnect finish");
            return "SUCCESS";
        }

        @Override
        public void noticed(String familyId) {
            Logger2.info(TAG, "noticed called:" + maskDefault(familyId));
            checkAccountLogin();
            // Marks the family as noticed in the database right away, then queues a data-ready
            // message so the client is sent the current allowedNames.
            MessageDbHelper.getInstance().updateNoticed(new String[]{familyId});
            sendIntent(new Intent(), MSG_CODE_DATA_READY);
        }

        @Override
        public boolean isPrivacyAgreen() {
            // Always answers true without consulting any stored state.
            return true;
        }

        @Override
        public void unBindDevice(String ddid, String keyId, String keyVersion) {
            Logger2.info(TAG, "unBindDevice called:" + maskDefault(ddid));
            checkAccountLogin();
            // Unbinds synchronously on the binder thread with the caller's key id and version,
            // whereas deleteFamilyId goes through the handler and passes null for both.
            UnbindHelper.unBindByToken(ddid, keyId, keyVersion);
        }

        @Override
        public String isBindMax(String[] familyIds) {
            if (familyIds == null || familyIds.length == 0) {
                Logger2.error(TAG, "isBindMax: EROR: familyIds is null");
                return "isBindMax: EROR: familyIds is null";
            }
            checkAccountLogin();
            // SUCCESS means only that the message was queued; it says nothing about how the
            // message is handled.
            Message msg = Message.obtain(handler, MSG_CODE_IS_BIND_MAX);
            msg.obj = familyIds;
            handler.sendMessage(msg);
            Logger2.info(TAG, "isBindMax finish");
            return "SUCCESS";
        }

        @Override
        public void deleteFamilyId(String deviceID) {
            // A null or empty id returns before the login check, and nothing is posted.
            if (TextUtils.isEmpty(deviceID)) {
                Logger2.info(TAG, "deleteFamilyId is null");
                return;
            }
            Logger2.info(TAG, "deleteFamilyId called:" + maskDefault(deviceID));
            checkAccountLogin();
            Message msg = Message.obtain(handler, MSG_CODE_UNBIND_BY_FAMILY);
            msg.obj = deviceID;
            handler.sendMessage(msg);
        }

        @Override
        public void hostIsStoping() {
            Logger2.info(TAG, "hostIsStoping called");
            checkAccountLogin();
            // Unbinding all accounts runs on the task executor instead of the binder thread.
            UnbindAllAccountsTask task = new UnbindAllAccountsTask();
            TaskExecutor.getInstance().submitRunnable(task);
        }

        @Override
        public String queryNormalDataByFamilyIds(String[] familyIds) {
            if (familyIds == null || familyIds.length == 0) {
                Logger2.error(TAG, "queryNormalDataByFamilyIds: ERROR: familyIds is null");
                return "queryNormalDataByFamilyIds: ERROR: familyIds is null";
            }
            // Refused without a connected callback, because results are delivered only through
            // newDataReady.
            if (callback == null) {
                Logger2.error(TAG, "queryNormalDataByFamilyIds: ERROR: dataExportClient is null,may has not connect");
                return "queryNormalDataByFamilyIds: ERROR: dataExportClient is null,may has not connect";
            }
            checkAccountLogin();
            Message msg = Message.obtain(handler, MSG_CODE_QUERYBY_FAMILY_ID);
            msg.obj = familyIds;
            handler.sendMessage(msg);
            Logger2.info(TAG, "queryNormalDataByFamilyIds finish");
            return "SUCCESS";
        }

        // Only logs when the account is not logged in; every caller carries on regardless of the
        // result.
        private void checkAccountLogin() {
            if (!AccountLoginClient.getInstance().isLogin()) {
                Logger2.error(TAG, "checkAccountLogin: call method but account is not login ");
            }
        }
    };

    /**
     * Created with the looper of the thread that constructs the service, so every message below is
     * processed serially on that thread.
     */
    private final Handler handler = new ExportMessageHandler(this);

    /**
     * Lets the message handler reach the service's message processing.
     *
     * @param service service
     * @param msg message
     */
    public static void handleServiceMessage(DataExportService service, Message msg) {
        service.processMessage(msg);
    }

    /**
     * Loads the location cache for each stored binding account by its user id and im id; runs from
     * onCreate, before any client binds.
     */
    private void restoreSavedData() {
        List<BindingAccount> accounts = BindAccountDbHelper.getInstance().queryAll();
        LocationDataDbHelper helper = LocationDataDbHelper.getInstance();
        for (BindingAccount acct : accounts) {
            helper.loadCache(acct.getBindingUserId(), acct.getImId());
        }
    }

    private void processMessage(Message msg) {
        int what = msg.what;
        Bundle bundle = msg.getData();
        switch (what) {
            case MSG_CODE_QUERYBY_FAMILY_ID:
                // Only one query runs at a time: a request that arrives while the presenter is
                // running is dropped with a warning, and its ids are not kept.
                if (!exportTask.isRunning()) {
                    String[] familyArray = (String[]) msg.obj;
                    Logger2.info(TAG, "handleMessage MSG_CODE_QUERYBY_FAMILY_ID ->> get obj : "
                        + StringUtils2.maskAll(familyArray));
                    // init has to run before the presenter is submitted. The timeout carries the
                    // same array in obj, but its branch reports allowedNames instead.
                    exportTask.init(familyArray, handler);
                    TaskExecutor.getInstance().submitRunnable(exportTask);
                    Message timeMessage = Message.obtain(handler, MSG_CODE_QUERYBY_FAMILY_ID_TIME_OUT);
                    timeMessage.obj = familyArray;
                    handler.sendMessageDelayed(timeMessage, TIME_OUT);
                } else {
                    Logger2.warn(TAG, "handleMessage MSG_CODE_QUERYBY_FAMILY_ID ->>: task is Running");
                }
                break;
            case MSG_CODE_DATA_READY:
                // Reports allowedNames even when only part of the data is in, and a null array
                // becomes an empty one. Once isAllDataReady holds, the presenter resets and the
                // pending timeout is removed, so no second report fires.
                String[] familyIds = exportTask.allowedNames;
                Logger2.info(TAG, "handleMessage MSG_CODE_DATA_READY:" + StringUtils2.maskAll(familyIds));
                notifyCallback(IDataExportCallBack.DATA_CODE_NORMAL_DATA,
                    familyIds != null ? familyIds : new String[0], new Bundle(), MSG_CODE_DATA_READY);
                if (exportTask.isAllDataReady()) {
                    exportTask.reset();
                    handler.removeMessages(MSG_CODE_QUERYBY_FAMILY_ID_TIME_OUT);
                }
                break;
            case MSG_CODE_QUERYBY_FAMILY_ID_TIME_OUT:
                Logger2.info(TAG, "handleMessage MSG_CODE_QUERYBY_FAMILY_ID_TIME_OUT:"
                    + StringUtils2.maskAll(exportTask.allowedNames));
                // Sends allowedNames as they stand at the deadline, possibly null, then resets so
                // that a new query can start.
                notifyCallback(IDataExportCallBack.DATA_CODE_NORMAL_DATA,
                        exportTask.allowedNames, new Bundle(), MSG_CODE_QUERYBY_FAMILY_ID_TIME_OUT);
                exportTask.reset();
                break;
            case MSG_CODE_UNBIND_BY_FAMILY:
                Object object = msg.obj;
                // Unbinds on the handler thread with null key id and key version.
                if (object instanceof String) {
                    String devOrPhoneNumberBind = (String) object;
                    Logger2.info(TAG, "handleMessage MSG_CODE_UNBIND_BY_FAMILY:" + maskDefault(devOrPhoneNumberBind));
                    UnbindHelper.unBindByToken(devOrPhoneNumberBind, null, null);
                }
                break;
            case MSG_CODE_DATA_BIND_STATUS_CHANGE:
                if (bundle == null) {
                    Logger2.error(TAG, "handleMessage MSG_CODE_DATA_BIND_STATUS_CHANGE error: Bundle is null");
                    return;
                }
                String familyId = bundle.getString("family_id");
                String bindUserId = bundle.getString("bind_user_id");
                String rootKey = bundle.getString("imId");
                int bindType = bundle.getInt("bind_type", -1);
                Logger2.info(TAG, "handleMessage MSG_CODE_DATA_BIND_STATUS_CHANGE call newDataReady "
                    + "familyId = " + maskDefault(familyId)
                    + ", bindUserId= " + maskExceptLast4(bindUserId)
                    + ", bindType=" + bindType);
                // Forwarded only when familyId is set, at least one of bindUserId or imId is set,
                // and bind_type was given. For example, a bundle with family_id and imId but no
                // bind_type reads -1 and is dropped. The whole bundle, unbind_state included, goes
                // to the client.
                if (!TextUtils.isEmpty(familyId)
                        && (!TextUtils.isEmpty(bindUserId) || !TextUtils.isEmpty(rootKey)) && bindType != -1) {
                    notifyCallback(IDataExportCallBack.DATA_CODE_BIND_CHANGE,
                            new String[]{familyId}, bundle, MSG_CODE_DATA_BIND_STATUS_CHANGE);
                }
                break;
            case MSG_CODE_UPDATE_CLOUD:
                // Signals fraud and geo data with no ids and an empty bundle.
                notifyCallback(IDataExportCallBack.DATA_CODE_FRAUD_AND_GEO,
                        new String[0], new Bundle(), MSG_CODE_UPDATE_CLOUD);
                break;
            default:
                Logger2.warn(TAG, "handleMessage msgWhat is invaild: " + what);
                break;
        }
    }

    /**
     * Only the intent's extras travel, as the message data; its action and other fields are
     * ignored.
     */
    private void sendIntent(Intent intent, int msgCode) {
        Message msg = Message.obtain(handler, msgCode);
        msg.setData(intent.getExtras());
        handler.sendMessage(msg);
    }

    /**
     * Removes any queued message with the same code before posting a new one 500 ms later, so
     * bursts collapse: three calls 100 ms apart yield one message 500 ms after the last.
     */
    private void sendDelayedIntent(Intent intent, int msgCode) {
        handler.removeMessages(msgCode);
        Message msg = Message.obtain(handler, msgCode);
        msg.setData(intent.getExtras());
        handler.sendMessageDelayed(msg, TIME_DELAY);
    }

    /**
     * The try keeps a RemoteException from a dead client off the handler thread by logging it. For
     * the timeout code, initExportDatas runs first, and only when a callback exists.
     */
    private void notifyCallback(int dataStatus, String[] needDataIds, Bundle bundle, int msgCode) {
        try {
            if (callback != null) {
                if (msgCode == MSG_CODE_QUERYBY_FAMILY_ID_TIME_OUT) {
                    exportTask.initExportDatas();
                }
                callback.newDataReady(dataStatus, needDataIds, bundle);
            } else {
                Logger2.error(TAG, "notifyMagicSpaceCallBack - >" + msgCode + ": localCallBack is null");
            }
        } catch (RemoteException ex) {
            Logger2.error(TAG, ex.getMessage());
        }
    }

    /**
     * Gives other components the single shared presenter.
     */
    public static RemoteNormalDataPresenter getExportTask() {
        return exportTask;
    }

    public static void notifyDataReady(Context context) {
        Message msg = new Message();
        // Dispatched through MessageManager2; ServiceMessageListener debounces code 118 into
        // MSG_CODE_DATA_READY.
        msg.what = 118;
        MessageManager2.getInstance().dispatchMessage(msg);
    }

    /**
     * notifyMagicHomeBindChange.
     *
     * @param context context
     * @param bindType bindType
     * @param familyId familyId
     * @param bindUserId bindUserId
     * @param imId imId
     * @param unbindState unbindState
     */
    public static void notifyMagicHomeBindChange(Context context, int bindType, String familyId, String bindUserId,
                                                 String imId, int unbindState) {
        Message msg = new Message();
        // processMessage reads these same keys for MSG_CODE_DATA_BIND_STATUS_CHANGE, so both sides
        // must keep them in step or the forwarding check fails.
        Bundle bundle = new Bundle();
        bundle.putString("family_id", familyId);
        bundle.putString("bind_user_id", bindUserId);
        bundle.putString("imId", imId);
        bundle.putInt("unbind_state", unbindState);
        bundle.putInt("bind_type", bindType);
        msg.setData(bundle);
        msg.what = 117;
        Logger2.info(TAG, "notifyMagicHome with familyId");
        MessageManager2.getInstance().dispatchMessage(msg);
    }

    public static void notifyDataUpdate() {
        Message msg = new Message();
        // Code 116 becomes MSG_CODE_UPDATE_CLOUD without any debounce.
        msg.what = 116;
        MessageManager2.getInstance().dispatchMessage(msg);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger2.info(TAG, "onBind return bind: " + binder);

        // Runs on each bind and is reversed in onUnbind, so codes 116 to 118 reach the service
        // only while a client is bound.
        exportTask.register();
        MessageManager2.getInstance().subscribeMessages(TAG, messageListener, registrationCodes);
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        restoreSavedData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent returns START_NOT_STICKY; any other intent keeps the superclass result.
        if (intent == null) {
            Logger2.warn(TAG, "onStartCommand get null intent, stop self.");
            return Service.START_NOT_STICKY;
        }
        Logger2.info(TAG, "onStartCommand action: " + intent.getAction());
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger2.info(TAG, "onUnbind");
        // Dropping the callback and unsubscribing first stops new notices. Removing all messages
        // then cancels pending timeouts and debounced reports, and only after that is the shared
        // presenter reset and unregistered.
        callback = null;
        MessageManager2.getInstance().unsubscribeMessages(TAG);
        handler.removeCallbacksAndMessages(null);
        exportTask.reset();
        exportTask.unregister();
        return super.onUnbind(intent);
    }

    /**
     * Only posts to the handler, so the real processing happens on the handler thread. It returns
     * true for every non-null message, including codes it does not handle.
     */
    public class ServiceMessageListener implements MessageManager2.MessageHandler2 {
        private ServiceMessageListener() {
        }

        @Override
        public boolean handleMessage(Message message) {
            if (message == null) {
                Logger2.error(TAG, "handleMessage ->> get null message.");
                return false;
            }
            int messageCode = message.what;
            Logger2.debug(TAG, "handleMessage ->> get message : " + messageCode);
            switch (messageCode) {
                case 118:
                    sendDelayedIntent(new Intent(), MSG_CODE_DATA_READY);
                    break;
                case 117:
                    Intent intentStatus = new Intent();
                    // The bind data is copied into the intent so it reaches processMessage as the
                    // message data.
                    intentStatus.putExtras(message.getData());
                    sendIntent(intentStatus, MSG_CODE_DATA_BIND_STATUS_CHANGE);
                    break;
                case 116:
                    sendIntent(new Intent(), MSG_CODE_UPDATE_CLOUD);
                    break;
                default:
                    break;
            }
            return true;
        }
    }
}
