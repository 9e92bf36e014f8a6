/*
 * Tracks up to 16 active trace ids and ties the broadcast receiver's lifetime to them: the
 * receiver is registered when the first id arrives, and unregistered with pending dispatcher
 * messages dropped once the set empties. Diagnosis data and the signal count come from
 * NetDetectAndPolicy, which shares the same dispatcher. Every overridden call depends on the
 * running flag: registering and unregistering throw while it is false, and the getters fall back
 * to empty results.
 */
package com.hihonor.cloudservice.framework.netdiag;

import android.text.TextUtils;

import com.hihonor.cloudservice.framework.netdiag.info.NetDiagnosisInfo;
import com.hihonor.cloudservice.framework.netdiag.info.NetDiagnosisInfoImpl;
import com.hihonor.cloudservice.framework.netdiag.message.DispatcherMessage;
import com.hihonor.cloudservice.framework.netdiag.message.NetDiagBroadcastReceiver;
import com.hihonor.cloudservice.framework.netdiag.tools.NetDetectAndPolicy;
import com.hihonor.cloudservice.framework.netdiag.util.ContextManager;
import com.hihonor.framework.common.ExecutorsUtils;
import com.hihonor.framework.common.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Default manager that tracks registered trace ids and provides the network diagnosis information
 */
public class NetDiagnosisManagerImpl extends NetDiagnosisManager {
    private static final String TAG = "NetDiagManagerImpl";

    public Map<String, String> traceIds = new ConcurrentHashMap<>();

    public DispatcherMessage dispatcher = new DispatcherMessage();

    public AtomicBoolean running = new AtomicBoolean(false);

    public boolean policyEnabled;

    public NetDetectAndPolicy netDetect = new NetDetectAndPolicy(dispatcher);

    public ExecutorService executor = ExecutorsUtils.newCachedThreadPool("netdiag_asyn");

    @Override
    public void registerTrace(String traceId, long timestamp) {
        // add param check
        if (TextUtils.isEmpty(traceId) || !running.get()) {
            throw new IllegalArgumentException("the traceId is empty,and check your code!");
        }
        // Registering the receiver before the first id is stored means it is already listening
        // when tracing starts; later ids find the map non-empty and skip this.
        if (traceIds.isEmpty()) {
            NetDiagBroadcastReceiver.register(ContextManager.getContext(), dispatcher);
        }
        // Once 16 ids are held, further calls are ignored silently, including re-registering an
        // existing id, whose timestamp then stays unchanged.
        if (traceIds.size() < 16) {
            traceIds.put(traceId, String.valueOf(timestamp));
        }
    }

    @Override
    public void unregisterTrace(String traceId, boolean enable) {
        // add param check
        if (TextUtils.isEmpty(traceId) || !running.get()) {
            throw new IllegalArgumentException("the traceId is empty,and check your code!");
        }
        traceIds.remove(traceId);
        // Runs whenever the map is empty after removal, including when the removed id was never
        // registered.
        if (traceIds.isEmpty()) {
            dispatcher.getHandler().removeCallbacksAndMessages(null);
            NetDiagBroadcastReceiver.unregister(ContextManager.getContext());
            Logger.i(TAG, "the signalInfo obtain will exit!");
        }
        if (policyEnabled) {
            netDetect.applyPolicy(enable);
        }
    }

    @Override
    public NetDiagnosisInfo getNetDiagnosisInfo() {
        if (running.get()) {
            return netDetect.getNetDiagnosisInfo();
        } else {
            return new NetDiagnosisInfoImpl();
        }
    }

    @Override
    public int getSignalInfoCount() {
        int size = 0;
        if (running.get()) {
            size = netDetect.getSignalInfoCount();
        }
        return size;
    }

}
