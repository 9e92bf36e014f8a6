/*
 * Holds one client registration: a single listener of the kind given by type (0 auth, 1 bus, 2
 * channel), the caller's pid and uid, and its package and bus names. Setting a listener links a
 * death recipient to that listener's binder. If the client process dies, onBinderDied asks
 * ChannelListenerManager to remove the entry. unlinkToDeath passes the package and bus name to
 * WifiAuthManager, ProxyChannelManager and SheerChannelManager before unlinking. Because pid and
 * uid are read from the calling identity at construction, createEntry must run while the client's
 * binder call is being handled.
 */
package com.hihonor.hwddmp.servicebus;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.hihonor.android.util.HwLogEx;
import com.hihonor.hwddmp.authmanager.WifiAuthManager;
import com.hihonor.hwddmp.servicebus.proxychannel.ProxyChannelManager;
import com.hihonor.hwddmp.servicebus.sheerchannel.SheerChannelManager;
import com.hihonor.hwddmp.utils.LogUtil;

import java.io.PrintWriter;

class ChannelListenerEntry {
    public static final int AUTH_LISTENER = 0;
    public static final int BUS_LISTENER = 1;
    public static final int CHANNEL_LISTENER = 2;
    private static final String TAG = "ChannelListenerEntry";
    private IAuthChannelListener authListener = null;
    private IDataBusListener busListener = null;
    private IChannelListener channelListener = null;
    private ChannelListenerDeathRecipient death = null;
    private int devIdType;
    private String myBusName = null;
    /**
     * Read at construction from the current binder call; outside a binder call this is the
     * process's own pid.
     */
    private int myPid = Binder.getCallingPid();
    private String myPkgName = null;
    private int myUid = Binder.getCallingUid();
    private int permType = -1;
    /**
     * Selects which listener getBinder uses; only the three listener setters change it.
     */
    private int type;

    private ChannelListenerEntry() {
    }

    /**
     * Called by unlinkToDeath on every call, before the recipient is removed, even when no
     * recipient was ever linked.
     */
    private void clearResources() {
        WifiAuthManager.getInstance().closeConns(this.myPkgName, this.myBusName);
        ProxyChannelManager.getInstance().onBinderDied(this.myPkgName, this.myBusName);
        SheerChannelManager.getInstance().onBinderDied(this.myPkgName, this.myBusName);
    }

    public static ChannelListenerEntry createEntry() {
        return new ChannelListenerEntry();
    }

    /**
     * Returns the binder of the listener that matches type. If that listener is null, or type is
     * not 0, 1 or 2, it logs and returns null, even when another listener field is set.
     */
    private IBinder getBinder() {
        IBinder binder;
        int i = this.type;
        if (i != 0) {
            if (i != 1) {
                if (i == 2 && this.channelListener != null) {
                    IInterface listener = this.channelListener;
                    return listener.asBinder();
                }
                LogUtil.e(TAG, "getBinder: no listener");
                return null;
            } else if (this.busListener != null) {
                IInterface listener = this.busListener;
                binder = listener.asBinder();
            } else {
                LogUtil.e(TAG, "getBinder: no listener");
                return null;
            }
        } else if (this.authListener != null) {
            IInterface listener = this.authListener;
            binder = listener.asBinder();
        } else {
            LogUtil.e(TAG, "getBinder: no listener");
            return null;
        }
        return binder;
    }

    /**
     * Runs only while no recipient exists. The recipient is kept even when the binder is null or
     * linking throws, so later listener setters skip linking until unlinkToDeath clears it.
     */
    private void linkToDeath() {
        if (this.death == null) {
            this.death = new ChannelListenerDeathRecipient(this);
            IBinder binder = getBinder();
            try {
                if (binder != null) {
                    binder.linkToDeath(this.death, 0);
                } else {
                    LogUtil.e(TAG, "linkToDeath: binder is null " + this.myBusName);
                }
            } catch (RemoteException e) {
                LogUtil.e(TAG, "linkToDeath, error: " + e.getMessage());
            }
            LogUtil.i(TAG, new String[]{"linkToDeath:" + this.myBusName});
        }
    }

    public void dump(PrintWriter printWriter) {
        printWriter.println("permType=" + this.permType + " type=" + this.type + " pid=" + this.myPid + " uid=" + this.myUid + " pkgName=" + this.myPkgName + " busName=" + this.myBusName + " devIdType=" + this.devIdType);
    }

    public IAuthChannelListener getAuthListener() {
        return this.authListener;
    }

    public IDataBusListener getBusListener() {
        return this.busListener;
    }

    public IChannelListener getChannelListener() {
        return this.channelListener;
    }

    public int getDevIdType() {
        return this.devIdType;
    }

    public String getMyBusName() {
        return this.myBusName;
    }

    public int getMyPid() {
        return this.myPid;
    }

    public String getMyPkgName() {
        return this.myPkgName;
    }

    public int getMyUid() {
        return this.myUid;
    }

    public int getPermType() {
        return this.permType;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Compares the underlying IBinder objects by reference, so two listener wrappers match when
     * they wrap the same binder. A null argument or a missing bus listener gives false.
     */
    public boolean hasDataBusListener(IDataBusListener iDataBusListener) {
        if (iDataBusListener == null) {
            LogUtil.e(TAG, "hasDataBusListener: invalid param");
            return false;
        } else if (this.busListener == null) {
            LogUtil.e(TAG, "hasDataBusListener: entry has no busListener");
            return false;
        } else if (iDataBusListener.asBinder() == this.busListener.asBinder()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reached through the death recipient. It passes the bus listener, which is null for auth and
     * channel entries, and records the uid and pid through HwLogEx.dubaid.
     */
    public void onBinderDied() {
        ChannelListenerManager instance = ChannelListenerManager.getInstance();
        LogUtil.i(TAG, new String[]{"binderDied:myPid=" + this.myPid + " myPkgName=" + this.myPkgName + " myBusName=" + this.myBusName});
        instance.removeEntry(this.myPkgName, this.myBusName, this.busListener, true);
        HwLogEx.dubaid("DUBAI_TAG_DIST_BUS_CLEAN_SESSION", "uid=" + this.myUid + " pid=" + this.myPid);
    }

    /**
     * Each listener setter sets type before linking, because linkToDeath reads the binder through
     * getBinder.
     */
    public void setAuthListener(IAuthChannelListener iAuthChannelListener) {
        this.type = 0;
        this.authListener = iAuthChannelListener;
        linkToDeath();
    }

    public void setBusListener(IDataBusListener iDataBusListener) {
        this.type = 1;
        this.busListener = iDataBusListener;
        linkToDeath();
    }

    public void setChannelListener(IChannelListener iChannelListener) {
        this.type = 2;
        this.channelListener = iChannelListener;
        linkToDeath();
    }

    public void setDevIdType(int devIdType) {
        this.devIdType = devIdType;
    }

    public void setMyBusName(String myBusName) {
        this.myBusName = myBusName;
    }

    public void setMyPkgName(String myPkgName) {
        this.myPkgName = myPkgName;
    }

    public void setPermType(int permType) {
        this.permType = permType;
    }

    /**
     * Calls clearResources every time, then unlinks from the binder selected by the current type
     * and clears death, so a later listener setter can link again.
     */
    public void unlinkToDeath() {
        clearResources();
        if (this.death != null) {
            IBinder binder = getBinder();
            if (binder != null) {
                binder.unlinkToDeath(this.death, 0);
            } else {
                LogUtil.e(TAG, "unlinkToDeath: binder is null " + this.myBusName);
            }
            this.death = null;
            LogUtil.i(TAG, new String[]{"unlinkToDeath:" + this.myBusName});
        }
    }
}
