package com.hihonor.comp.common.lib.websocket;

/**
 * A web socket connection to the router, and the events it reports to its handler.
 */
public interface WebSocket {
    /**
     * Closes the connection.
     */
    void disconnect();

    /**
     * Events of a connection.
     */
    interface ConnectionHandler {
        void onOpen();

        void onClose(int closeCode, String message);

        void onTextMessage(String payload);

        void onRawTextMessage(byte[] payload);

        void onBinaryMessage(byte[] payload);
    }
}
