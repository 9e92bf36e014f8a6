/*
 * Keeps one process-wide set of host names, on the single INSTANCE, for hosts with connection
 * reuse enabled.
 */
package com.hihonor.hm.networkkit.connect;

import java.util.HashSet;

public class ConnectReuseManager {

    public static final ConnectReuseManager INSTANCE = new ConnectReuseManager();

    /**
     * 启用连接复用
     */
    public final HashSet<String> reuseHosts = new HashSet<>();
}
