/*
 * Wraps a native client object behind the long handle inherited from NativeObject. Every native
 * here is static and takes that handle explicitly, so the wrapper holds no other Java state. The
 * natives cover starting and stopping the connection, logout, a work mode with increment and
 * decrement calls, lookups of user, account and session ids, registering servers per protocol, and
 * creating agents.
 */
package Client;

import Common.NativeObject;
import Common.ObjectServer;

/**
 * 客户端
 */
public final class Client_2 extends NativeObject
{
    //
    // 实现基类接口
    //
    @Override
    public void dispose(long handle)
    {
        // Reached from NativeObject.finalize only while the handle is nonzero; finalize then sets
        // it to 0, so release runs once through that path.
        release(handle);
    }

    private static native void release(long handle);
    private static native void setClientProperty(long handle, String name, String value);
    private static native void setClientPropertys(long handle, String[] propertys);
    private static native void startConnect(long handle);
    private static native void stopConnect(long handle);
    private static native void logout(long handle);
    private static native void workModeIncRef(long handle);
    private static native void workModeDecRef(long handle);
    private static native boolean isInWorkMode(long handle);
    private static native String getUserId(long handle);
    private static native String getAccountId(long handle);
    private static native String getSessionId(long handle);
    private static native String getKickOffReason(long handle);
    private static native boolean addServer(long handle, String protocol, ObjectServer server);
    private static native void removeServer(long handle, String protocol);
    private static native int[] getClientStatus(long handle);
    private static native long createAgent(long handle, String identity, boolean endpoints);
    private static native long getUserEntry(long handle);
    private static native long getAccountEntry(long handle);
    private static native void setOfflineMessagePos(long handle, long pos);
    private static native void close(long handle);

    //
    // Non-public
    //
    protected Client_2()
    {
        // Uses the unchecked base constructor, so the handle starts at 0 without the "null object"
        // exception, and finalize skips release while it stays 0.
        super(0L, 0);
    }
}
