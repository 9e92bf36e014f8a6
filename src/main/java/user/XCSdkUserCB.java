package user;

/**
 * SDK callbacks of a per-user config (User.newUserConfig): the XCSdkCB callbacks, each also told
 * the id of the user the event belongs to.
 */
public interface XCSdkUserCB {
    void audioVideoCB(String did, String uid, CallAVPacket pkt) throws Exception;

    String connPpiotCmdCB(String did, String uid, String protobufRequest);

    void customerCB(String did, String uid, byte[] buf);

    String customerCmdCB(String did, String uid, String request);

    void fileCB(String did, String uid, CallFilePacket pkt);

    void fileRecvRateCB(String did, String uid, long fid, long dataSize);

    void firewareRateCB(String did, String uid, int rate, int status);

    void ppiotCmdCB(String did, String uid);

    void storageFormatRateCB(String did, String uid, int rate, int status);
}
