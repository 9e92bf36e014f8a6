/*
 * Declares the calls a client makes on the data bus: creating buses, adding and removing
 * listeners, opening and closing channels of several kinds, sending messages and authentication
 * data, and querying devices and addresses. Most open calls return a long, while openSession and
 * openSessionEx return a TcpSession. Most send and close calls take a long handle or id and return
 * an int. The listener arguments are the callback objects described by the other listener
 * interfaces, passed in as binders.
 */
package com.hihonor.hwddmp.servicebus;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.hihonor.hwddmp.discover.ConnectAddr;
import java.util.List;

/**
 * Calls a session client makes on the data bus service (DataBusService.DataBusBinder).
 * The bus runs in this process: Stub.asInterface hands back the local object of the binder.
 */
public interface IDataBus extends IInterface {
    /**
     * addAuthChannelListenerWithBusName also takes a pkgName, while removeAuthChannelListener
     * takes only a package name and no bus name.
     */
    int addAuthChannelListener(String busName, IAuthChannelListener authListener) throws RemoteException;

    int addAuthChannelListenerWithBusName(String pkgName, String busName, IAuthChannelListener authListener) throws RemoteException;

    /**
     * removeChannelListener takes the same pkgName and busName pair, so the two signatures have to
     * stay matched.
     */
    int addChannelListener(String pkgName, String busName, IChannelListener channelListener) throws RemoteException;

    int closeAuthChannel(String pkgName, long closeAuthChannelId) throws RemoteException;

    int closeChannel(String pkgName, String deviceId, int channelId) throws RemoteException;

    int closeFileChannel(FileChannel pkgChannel) throws RemoteException;

    int closeMatterChannel(String mac) throws RemoteException;

    int closeNstackxChannel(long channelId) throws RemoteException;

    int closeSheerChannel(long channelId) throws RemoteException;

    /**
     * Takes the IDataBusListener in addition to the pkgName, deviceId and int channelId that
     * closeChannel takes.
     */
    int closeSessionEx(IDataBusListener dbsListener, String pkgName, String deviceId, int channelId) throws RemoteException;

    int closeThirdDevChannel(String deviceId) throws RemoteException;

    int closeProxyChannel(long proxyId) throws RemoteException;

    int closeVChannel(String deviceId) throws RemoteException;

    /**
     * createDataBus and removeDataBus both take a bus name together with an IDataBusListener.
     */
    int createDataBus(String busName, IDataBusListener dbListener) throws RemoteException;

    int flushDevice(String authInfo, boolean force) throws RemoteException;

    String getIpByDeviceId(String deviceId) throws RemoteException;

    String getLocalIp() throws RemoteException;

    String getMyAuthInfo(String pkgName) throws RemoteException;

    String getNstackxQoEInfo(long channelId) throws RemoteException;

    List<String> getOnlineDevices(String pkgName) throws RemoteException;

    int grantPermission(int pid, int uid, String busName) throws RemoteException;

    /**
     * The two String arguments come in opposite order in openAuthChannelEx (authData, then
     * peerAuthInfo), and since both are Strings a swapped call still compiles.
     */
    long openAuthChannel(String busName, String peerAuthInfo, String authData) throws RemoteException;

    long openAuthChannelEx(String busName, ConnectAddr connAddr, String authData, String peerAuthInfo) throws RemoteException;

    /**
     * openChannel and openChannelST take an int channelId, the Ex variants take a SessionAttribute
     * instead, and openChannelExMLink also adds a list of MLCharacteristic; openChannel names its
     * third argument authInfo where the others say peerAuthInfo.
     */
    long openChannel(String pkgName, String busName, String authInfo, String authData, int channelId) throws RemoteException;

    long openChannelEx(String pkgName, String busName, String peerAuthInfo, String authData, SessionAttribute attr) throws RemoteException;

    long openChannelExMLink(String pkgName, String busName, String peerAuthInfo, String authData, List<MLCharacteristic> mlCharacteristics, SessionAttribute attr) throws RemoteException;

    long openChannelExST(String pkgName, String busName, String peerAuthInfo, String authData, SessionAttribute attr) throws RemoteException;

    long openChannelST(String pkgName, String busName, String peerAuthInfo, String authData, int channelId) throws RemoteException;

    /**
     * Unlike the other open calls, takes neither a channel id nor a SessionAttribute.
     */
    long openDirectChannel(String pkgName, String busName, String peerAuthInfo, String authData) throws RemoteException;

    TcpSession openSession(String busName, String peerAuthInfo, String authData) throws RemoteException;

    TcpSession openSessionEx(IDataBusListener dbListener, String sessionName, String busName, String peerAuthInfo, String authData, int sessionId) throws RemoteException;

    int registerAuthListener(IAuthListener listener) throws RemoteException;

    int removeAuthChannelListener(String packageName) throws RemoteException;

    int removeChannelListener(String pkgName, String busName) throws RemoteException;

    int removeDataBus(String busName, IDataBusListener dataBusListener) throws RemoteException;

    /**
     * sendAuthData addresses a device type, while sendAuthMsg and setAuthResult take a long
     * sessionKey instead.
     */
    int sendAuthData(String authInfo, int deviceType, byte[] data) throws RemoteException;

    int sendAuthMsg(String authInfo, long sessionKey, byte[] data) throws RemoteException;

    int sendDFileRate(int percent, int speed) throws RemoteException;

    /**
     * Takes the mac first and the long handle last, and closeMatterChannel takes that same mac.
     */
    int sendMatterMessage(String mac, byte[] message, long connectionHandle) throws RemoteException;

    int sendNstackxMessage(long channelHandle, StubMessage message) throws RemoteException;

    /**
     * The int channel comes after the message; sendMessageEncrypt adds a boolean encrypt, and
     * sendMessageExMLink inserts an MLCharacteristic before the message.
     */
    int sendMessage(long channelHandle, byte[] message, int channel) throws RemoteException;

    int sendMessageEncrypt(long channelHandle, byte[] message, int channel, boolean encrypt) throws RemoteException;

    int sendMessageExMLink(long channelHandle, MLCharacteristic mlCharacteristic, byte[] message, int channel) throws RemoteException;

    int sendProxyMessage(long channelHandle, StubMessage message) throws RemoteException;

    int sendProxyMessageEx(long channelHandle, StubMessage message, int channelId) throws RemoteException;

    /**
     * sendThirdDevMessage puts the handle first and the device last, while sendVMessage does the
     * opposite, so the argument order has to be checked at each call.
     */
    int sendThirdDevMessage(long channelHandle, byte[] message, String deviceId) throws RemoteException;

    int sendVMessage(String device, byte[] message, long channelHandle) throws RemoteException;

    int setAuthResult(String authInfo, long sessionKey, byte[] data) throws RemoteException;

    int unbindRemoteService(String packageName) throws RemoteException;

    int unregisterAuthListener(IAuthListener listener) throws RemoteException;

    /**
     * Binder side of IDataBus.
     */
    abstract class Stub extends Binder implements IDataBus {
        private static final String DESCRIPTOR = "com.hihonor.hwddmp.servicebus.IDataBus";

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface on its binder
            // returns it, which asInterface relies on.
            attachInterface(this, DESCRIPTOR);
        }

        public static IDataBus asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A binder from another process yields null here, so callers have to be ready for a
            // null IDataBus.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDataBus) {
                return (IDataBus) local;
            }
            return null;
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the binder, so asInterface(asBinder()) gives back this same
            // instance.
            return this;
        }
    }
}
