/*
 * Receives raw request bytes from a DMReceiver, parses them with the configured protocol and hands
 * the result to a registered RequestHandler together with a log event. start registers the handler
 * under the protocol's identifier and stop unregisters by the identifier of the current protocol.
 * Swapping the protocol between the two calls therefore changes which registration stop removes.
 */
package com.hihonor.devicemanager.control;

import com.hihonor.devicemanager.control.protocol.ProfileReqProtocol;
import com.hihonor.devicemanager.control.protocol.ReqProtocol;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.LogEvent;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

public class DMServer {
    private static final String TAG = "Server";

    private final DMReceiver receiver;

    private ReqProtocol protocol;

    private RequestHandler requestHandler;

    public DMServer(ReqProtocol protocol, DMReceiver receiver) {
        this.protocol = protocol;
        this.receiver = receiver;
    }

    public void setHandlerOnRequestReceived(RequestHandler requestHandler) {
        this.requestHandler = requestHandler;
    }

    /**
     * Accepts only ProfileReqProtocol, although the field holds any ReqProtocol.
     */
    public void setProtocol(ProfileReqProtocol protocol) {
        this.protocol = protocol;
    }

    private final DMReceiver.MessageHandler messageHandler = (remoteId, bytes) -> {
        // Drops the message if bytes, protocol or handler is missing, although the log only
        // mentions bytes.
        if (bytes == null || protocol == null || requestHandler == null) {
            DMLog.e(TAG, "bytes is null ");
            return;
        }
        LogEvent event = LogEvent.obtain(LogEvent.EventType.REMOTE_REQUEST);
        // A failed parse still reaches the handler as null; the log then shows an empty method and
        // request id -1.
        ReqProtocol parsed = (ReqProtocol) protocol.parse(bytes);
        event.add("receive request, remoteId: " + PrivacyPrintUtils.getPriPrintId(remoteId)
            + ",logEvent:" + event.getId()
            + " method:" + (parsed == null ? "" : parsed.obtainIdentifier())
            + " requestId:" + (parsed == null ? -1 : parsed.obtainRequestId()));
        requestHandler.onRequestReceived(remoteId, parsed, event);
        // The event is printed after the handler returns, so anything the handler adds to it is
        // included.
        DMLog.printLogEvent(event);
    };

    public void start() {
        receiver.registerMessageHandler(protocol.obtainIdentifier(), messageHandler);
    }

    public void stop() {
        receiver.unregisterMessageHandler(protocol.obtainIdentifier());
    }

    public interface RequestHandler {
        void onRequestReceived(String remoteId, ReqProtocol reqProtocol, LogEvent event);
    }
}
