package com.hihonor.hwddmp.trustengine;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder callback that clients of TrustEngineService register to hear of trust-group changes.
 */
public interface ITrustGroupChangeListener extends IInterface {
    void onGroupCreate(String groupId, int groupType) throws RemoteException;

    void onGroupRemove(String groupId, int groupType) throws RemoteException;

    void onMemberAddedIn(String groupId, int groupType, List<String> memList) throws RemoteException;

    void onMemberExit(String groupId, int groupType, List<String> memList) throws RemoteException;
}
