/*
 * Stand-in for the APM agent's traced OkHttp web-socket listener (com.networkbench.agent.impl),
 * which no registry serves. It adds nothing to OkHttp's WebSocketListener; nothing is recorded.
 */
package com.networkbench.agent.impl.okhttp3.websocket;

import okhttp3.WebSocketListener;

public class NBSWebSocketListener extends WebSocketListener {
}
