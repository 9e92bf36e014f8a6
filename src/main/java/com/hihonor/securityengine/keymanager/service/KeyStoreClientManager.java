package com.hihonor.securityengine.keymanager.service;

import android.os.IBinder;

import com.hihonor.securityengine.keymanager.database.KeyDataController;
import com.hihonor.securityengine.keymanager.utils.HnLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * class for connected client manage
 *
 */
public class KeyStoreClientManager {
    private static final String TAG = "ClientManager";

    /**
     * Initial capacity only. The map grows as more clients connect.
     */
    private static final int DEFAULT_CLIENT_SIZE = 4;

    /**
     * Created eagerly at class load, so getInstance needs no locking.
     */
    private static KeyStoreClientManager sInstance = new KeyStoreClientManager();

    // map <client token, Client>
    private final Map<IBinder, KeyStoreClient> mClients = new ConcurrentHashMap<>(DEFAULT_CLIENT_SIZE);

    /**
     * Null until setKeyStoreDataHelper is called. Client code treats null as a database error and
     * fails the request.
     */
    private KeyDataController mKeyDataController;

    // Only one instance for KeyStoreClientManager class is available in KeyManager service
    private KeyStoreClientManager() {
    }

    public static KeyStoreClientManager getInstance() {
        return sInstance;
    }

    /**
     * public method for caller to add connected authClient
     *
     * @param token        the Token of creat Client for connected caller
     * @param packageName the package name of caller
     * @return the binder of the existing or newly created client
     */
    public KeyStoreClient.KeyStoreClientBinder addAndGetClient(IBinder token, String packageName) {
        // check param validation
        if (token == null) {
            // Unlike getClientByToken and removeClient, a null token here throws instead of
            // returning quietly.
            HnLog.error(TAG, "Token is empty.");
            throw new IllegalArgumentException("Token is empty.");
        }

        // A known token returns its original client. The packageName passed by a later call is
        // ignored for that token.
        if (mClients.containsKey(token)) {
            HnLog.info(TAG, "This client exists.");
            return mClients.get(token).getBinder();
        }

        KeyStoreClient client = new KeyStoreClient(token, packageName);
        mClients.put(token, client);
        return client.getBinder();
    }

    /**
     * clear mClients
     *
     * finish all clients in the mClients and remove them
     *
     */
    public void clear() {
        if (mClients != null) {
            // finish runs on every client before the map is emptied.
            for (KeyStoreClient client : mClients.values()) {
                client.finish();
            }
            mClients.clear();
        }
    }

    /**
     * get a client instance by its token
     *
     * @param token Token object of caller, the token object get from every binder api,
     *              it use for caller recognition.
     * @return Client select KeyStoreClient in mClients by token, if exist return KeyStoreClient,
     *         else return null
     */
    public KeyStoreClient getClientByToken(IBinder token) {
        // check param validation
        if (token == null) {
            HnLog.error(TAG, "Empty token.");
            return null;
        }
        return mClients.get(token);
    }

    public KeyDataController getKeyStoreDataHelper() {
        HnLog.info(TAG, "getKeyStoreDataHelper is " + mKeyDataController);
        return mKeyDataController;
    }

    /**
     * remove a client instance by its token
     *
     * @param token Token object of caller, the token object get from every binder api,
     *              it use for caller recognition.
     */
    public void removeClient(IBinder token) {
        // check param validation
        if (token == null) {
            HnLog.error(TAG, "Empty token.");
            return;
        }

        // check auth client exists
        if (mClients == null) {
            HnLog.info(TAG, "No connected client");
            return;
        }

        // remove a client from mClients
        if (mClients.containsKey(token)) {
            // Only drops the mapping. Unlike clear, finish is not called on the removed client.
            mClients.remove(token);
        }
    }

    public void setKeyStoreDataHelper(KeyDataController controller) {
        HnLog.info(TAG, "setKeyStoreDataHelper success");
        mKeyDataController = controller;
    }
}
