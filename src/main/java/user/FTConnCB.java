package user;

/**
 * Callback of an FTConn: told when the connection to a device closes.
 */
public interface FTConnCB {
    void closeCB(String did, String uid);
}
