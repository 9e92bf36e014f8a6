/*
 * Holds the client and request that a keep-alive run uses, plus one scheduler with a single core
 * thread shared by all instances. The static getters let ScheduledKeepAliveTask$1 read both
 * fields.
 */
package com.hihonor.hm.networkkit.connect;

import com.hihonor.hm.networkkit.client.DefaultNetworkKitClient;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import okhttp3.Request;

public class ScheduledKeepAliveTask {

    public static final ScheduledExecutorService scheduler =
            Executors.newScheduledThreadPool(1);
    public DefaultNetworkKitClient client;

    public Request request;

    public static Request getRequest(ScheduledKeepAliveTask task) {
        return task.request;
    }

    public static DefaultNetworkKitClient getClient(ScheduledKeepAliveTask task) {
        return task.client;
    }
}
