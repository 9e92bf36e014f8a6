/*
 * Status listener with started, stopped and running events plus the codes and messages they can
 * carry. The codes group as -1 and 0 for channel creation, 10 and 11 for stopping, and 20 and 21
 * for runtime errors.
 */
package com.hihonor.hwddmp.dfilesdk;

/** Interface that reflects the HMTP status */
public interface HmtpStateListener {
    int CREATE_CHANNEL_FAIL = -1;
    int CREATE_CHANNEL_SUCCESS = 0;
    int STOP_SUCCESS = 10;
    int STOP_FAIL = 11;
    int RUNNING_EXCEPTION = 20;
    /**
     * Pairs with ALLOCATE_BUFFER_ERROR_MESSAGE; the other message strings have no numeric
     * counterpart here.
     */
    int ALLOCATE_BUFFER_ERROR = 21;
    String ALLOCATE_BUFFER_ERROR_MESSAGE = "allocate topBuffer error";
    String ROOT_PATH_ERROR = "rootDir is null";
    String CHANNEL_CREATE_ERROR = "channel create error";
    String SERVER_BIND_ERROR = "bind tcp server channel error";
    String CHANNEL_CREATE_SUCCESS = "tcp channel create success";
    String CHANNEL_STARTUP_ERROR = "tcp channel startup error";

    String CHANNEL_STOP_SUCCESS = "channel stop success";

    String CHANNEL_STOP_ERROR = "channel stop error";

    String CONNECT_SERVER_ERROR = "connect to server error";

    String CLIENT_START_AGAIN = "client start again when client has alreardy started";

    String SOCKET_CLIENT_CREATE_ERROR = "socket client send create command error";

    String SOCKET_SERVER_SEND_ACCEPT_ERROR = "socket server send accept command error";

    String TOPSESSION_CREATE_ERROR = "topSession create error";

    String SOCKET_SERVER_NOT_BOUND_ERROR = "server socket channel is not yet bound";

    void started(int errno, String desc);

    void stopped(int errno, String desc);

    void running(int errno, String desc);
}
