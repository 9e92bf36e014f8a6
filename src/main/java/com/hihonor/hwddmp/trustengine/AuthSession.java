/*
 * Holds the state of one authentication request while it is kept in AuthSessionMap. Each session
 * wraps either a network IAuthConnection or a Bluetooth IBTAuthConn, and its constructor leaves
 * the other one null. Every other field starts at null, 0 or false, and the entry-point classes
 * fill the peer id, the peer's auth state and the other details through setters as the exchange
 * goes on.
 */
package com.hihonor.hwddmp.trustengine;

import com.hihonor.hwddmp.authmanager.IAuthConnection;
import com.hihonor.hwddmp.authmanager.bluetooth.IBTAuthConn;

import java.util.List;

public class AuthSession {
    private static final String TAG = "AuthSession";
    private IAuthConnection authConnection;
    private IBTAuthConn btAuthConn;
    private int authForm;
    private List<String> candidateGroup;
    private boolean isDiscoveryAuth;
    private boolean isScanner;
    private String joinOwnerName;
    private String peerAuthState;
    private String peerId;
    private int peerPort;
    private String peerIp;
    private long requestId;

    /**
     * Network session: btAuthConn stays null. isDiscoveryAuth has no setter, so it is fixed for
     * the life of the session.
     */
    public AuthSession(IAuthConnection connection, boolean isDiscoveryAuth) {
        this.requestId = 0L;
        this.authForm = 0;
        this.peerId = null;
        this.isScanner = false;
        this.peerIp = null;
        this.peerPort = 0;
        this.candidateGroup = null;
        this.joinOwnerName = null;
        this.btAuthConn = null;
        this.peerAuthState = null;

        this.authConnection = connection;
        this.isDiscoveryAuth = isDiscoveryAuth;
    }

    /**
     * Bluetooth session: authConnection stays null and isDiscoveryAuth is always false.
     */
    public AuthSession(IBTAuthConn connection) {
        this.authConnection = null;
        this.requestId = 0L;
        this.authForm = 0;
        this.isDiscoveryAuth = false;
        this.peerId = null;
        this.isScanner = false;
        this.peerIp = null;
        this.peerPort = 0;
        this.candidateGroup = null;
        this.joinOwnerName = null;
        this.peerAuthState = null;

        this.btAuthConn = connection;
    }

    /**
     * Returns null for sessions built from an IBTAuthConn, so callers must know which kind of
     * connection the session holds.
     */
    public IAuthConnection getAuthConnection() {
        return this.authConnection;
    }

    public int getAuthForm() {
        return this.authForm;
    }

    public void setAuthForm(int authForm) {
        this.authForm = authForm;
    }

    public IBTAuthConn getBtAuthConn() {
        return this.btAuthConn;
    }

    public boolean getIsDiscoveryAuth() {
        return this.isDiscoveryAuth;
    }

    public boolean getIsScanner() {
        return this.isScanner;
    }

    public void setIsScanner(boolean isScanner) {
        this.isScanner = isScanner;
    }

    public String getJoinOwnerName() {
        return this.joinOwnerName;
    }

    public void setJoinOwnerName(String joinOwnerName) {
        this.joinOwnerName = joinOwnerName;
    }

    public String getPeerAuthState() {
        return this.peerAuthState;
    }

    /**
     * Filled with the auth state string sent by the server in the session-level and server-side
     * flows.
     */
    public void setPeerAuthState(String peerAuthState) {
        this.peerAuthState = peerAuthState;
    }

    public String getPeerId() {
        return this.peerId;
    }

    /**
     * Set after construction from the connection's device udid or Bluetooth peer device.
     */
    public void setPeerId(String peerId) {
        this.peerId = peerId;
    }

    public String getPeerIp() {
        return this.peerIp;
    }

    public void setPeerIp(String peerIp) {
        this.peerIp = peerIp;
    }

    public int getPeerPort() {
        return this.peerPort;
    }

    public void setPeerPort(int peerPort) {
        this.peerPort = peerPort;
    }
}
