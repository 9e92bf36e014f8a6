/*
 * Process-wide registry that routes agreement-sign results to listeners keyed by node id. A caller
 * registers with addListener, a later notifyMessage for the same node id passes the boolean result
 * to that listener, and removeListener drops it. The map is concurrent, so registering and
 * notifying may happen on different threads.
 */
package com.hihonor.magichome.rn.handlers;

import android.text.TextUtils;

import com.hihonor.magichome.rn.listener.AgreementSignReceivedListener;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AgreementSignHelper {
    private static final String TAG = AgreementSignHelper.class.getSimpleName();

    public static volatile AgreementSignHelper instance;

    /**
     * One listener per node id: adding another for the same id replaces the first.
     * ConcurrentHashMap rejects null keys and values, so both arguments to addListener must be
     * non-null.
     */
    public final ConcurrentHashMap<String, AgreementSignReceivedListener> listeners
            = new ConcurrentHashMap<>();

    /**
     * Double-checked lazy creation; the volatile field lets other threads see the fully built
     * instance.
     */
    public static AgreementSignHelper getInstance() {
        if (instance == null) {
            synchronized (AgreementSignHelper.class) {
                if (instance == null) {
                    instance = new AgreementSignHelper();
                }
            }
        }
        return instance;
    }

    public void notifyMessage(String nodeId, boolean result) {
        LogUtil.logInfo(TAG, "notifyMessage start, result = " + result);
        // Scans every entry instead of doing a direct lookup. Keys are unique, so at most one
        // listener is called, and a null nodeId matches nothing.
        for (Map.Entry<String, AgreementSignReceivedListener> entry : listeners.entrySet()) {
            AgreementSignReceivedListener agreementSignReceivedListener = entry.getValue();
            if (TextUtils.equals(nodeId, entry.getKey()) && agreementSignReceivedListener != null) {
                LogUtil.logInfo(TAG, "notifyMessage, find agreementSignReceivedListener with nodeId = "
                        + SecurityUtil.maskContact(nodeId));
                agreementSignReceivedListener.onAgreementSignReceived(result);
            }
        }
    }

    public void addListener(String nodeId, AgreementSignReceivedListener agreementSignReceivedListener) {
        listeners.put(nodeId, agreementSignReceivedListener);
    }

    public void removeListener(String nodeId) {
        listeners.remove(nodeId);
    }

}
