/*
 * Runs device authentication. The client puts the first messages of an STS task and a PSK-SPEKE
 * PakeTask into one outgoing message, and the server chooses PAKE when mCurrentVersion supports 8
 * and STS otherwise. The local identity comes from JSON key entries: the client steps through them
 * until getPeerPubKey accepts the peer id, and the server matches entries by owner package, then
 * by caller package. The PAKE pin is the hex form of a temporary key derived from self id, peer id
 * and a nonce that the server generates. Message codes are renumbered between PAKE and STS in both
 * directions, and onTaskError retries the client with the next key entry.
 */
package com.hihonor.deviceauthengine.request;

import android.os.Handler;

import com.hihonor.deviceauthengine.RequestBase;
import com.hihonor.deviceauthengine.TaskBase;
import com.hihonor.deviceauthengine.constants.GlobalConstants;
import com.hihonor.deviceauthengine.constants.OperationCode;
import com.hihonor.deviceauthengine.status.RequestStatus;
import com.hihonor.deviceauthengine.structs.CallerInfo;
import com.hihonor.deviceauthengine.structs.OperationParams;
import com.hihonor.deviceauthengine.structs.ReceivedData;
import com.hihonor.deviceauthengine.task.PakeTask;
import com.hihonor.deviceauthengine.task.StsTask;
import com.hihonor.deviceauthengine.utils.CommonUtils;
import com.hihonor.deviceauthengine.utils.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthRequest extends RequestBase {
    /**
     * This is the next alternative task to start in processSentData. Once it reaches
     * mAlternativeTasks.size(), the merged first message is sent.
     */
    private int mAlternativeIndex = 0;
    /**
     * Holds client tasks that are kept out of mTaskList: the PakeTask whose first message is
     * merged with the STS one, and which replaces STS if the reply shows support for version 8.
     */
    private List<TaskBase> mAlternativeTasks = new ArrayList<>(1);
    private String mAgencyPkgName;
    private int mKeyLen;
    private CallerInfo mCallerInfo;
    /**
     * Collects the first message of each client task. Keys from a later task overwrite equal keys
     * from an earlier one.
     */
    private JSONObject mClientFirstMsg;
    /**
     * Nonce passed to getTmpAuthKey: the server makes 32 random bytes, and the client reads the
     * nonce from the received payload.
     */
    private byte[] mNonce;
    private String mOwnerPkgName;
    /**
     * Set only by the getServerDataBy* searches, when an entry's dataOwner matched.
     */
    private boolean isFind;

    public AuthRequest(OperationParams params, String agencyPkgName, Handler mHandler, boolean isClient, int keyLen) {
        super(params, agencyPkgName, mHandler, 60000L, isClient);
        this.mAgencyPkgName = agencyPkgName;
        this.mRequestOp = OperationCode.AUTHENTICATE;
        this.mRequestStatus = new RequestStatus(isClient);
        this.mKeyLen = keyLen;
        // getLocalData must run before mCallerInfo is built, because it fills or overwrites
        // mCallerPkgName, mServiceType, mKeyAttribute and mAlias from the chosen key entry.
        getLocalData(params);
        this.mCallerInfo = new CallerInfo(this.mCallerPkgName, this.mServiceType, this.mKeyAttribute, this.mAlias);
        // Only the client builds tasks here. The server builds its single task in
        // generateServerTask when the first message arrives.
        if (isClient) {
            StsTask authKeyExchangeTask = new StsTask(packSessionInfo(), this, true, this.mKeyLen);
            this.mTaskList.add(authKeyExchangeTask);
            // The PakeTask starts with an empty pin. changeClientCurrentTask sets the real pin
            // once the nonce has been received.
            this.mAlternativeTasks.add(new PakeTask(packSessionInfo(), this, true, "", this.mKeyLen));
            this.mClientFirstMsg = new JSONObject();
        }
    }

    /**
     * Switches the client to PSK-SPEKE after the reply arrives. It takes the first PakeTask from
     * the alternatives, derives its pin from mSelfId, mPeerId and the received nonce, and makes it
     * the only task. It returns false when no pin is obtained, and preprocessReceivedData then
     * returns null.
     */
    private boolean changeClientCurrentTask(JSONObject jsonObject) {
        LogUtils.info("HichainDevAuthRequest", "changeClientCurrentTask");
        this.mTaskList.clear();
        Iterator<TaskBase> it = this.mAlternativeTasks.iterator();
        while (it.hasNext()) {
            TaskBase task = it.next();
            if (task instanceof PakeTask) {
                updatePeerId(jsonObject);
                this.mNonce = extractNonce(jsonObject);
                LogUtils.infoWithMask("HichainDevAuthRequest", "receive data, nonce : ", this.mNonce);
                // The key string is converted with stringToBytes8859 and then hex-encoded, so N
                // bytes give a pin of 2N characters; for example, 32 bytes give a 64-character
                // pin.
                byte[] psk = CommonUtils.stringToBytes8859(this.mKeyManager.getTmpAuthKey(this.mCallerInfo, this.mSelfId, this.mPeerId, this.mNonce));
                String pin = CommonUtils.toHexString(psk);
                LogUtils.infoWithMask("HichainDevAuthRequest", "PSK-SPEKE : get temporary authentication key, ", psk);
                if (pin == null || pin.isEmpty()) {
                    LogUtils.error("HichainDevAuthRequest", "PSK-SPEKE error : cannot get temporary authentication key");
                    return false;
                }
                ((PakeTask) task).setPin(pin);
                this.mTaskList.add(task);
                break;
            }
        }
        // Clearing the alternatives ends the STS-or-PAKE choice for this run.
        this.mAlternativeTasks.clear();
        // Requires mAlternativeTasks to hold a PakeTask. Otherwise mTaskList is empty at this
        // point, because it was cleared above, and get(0) throws.
        this.mCurrentTask = this.mTaskList.get(0);
        return true;
    }

    /**
     * Copies every top-level key of jsonObject into mClientFirstMsg and replaces existing values.
     * A put that fails is logged, and the remaining keys are still merged.
     */
    private void combineMessage(JSONObject jsonObject) {
        LogUtils.debug("HichainDevAuthRequest", "start combineMessage");
        Iterator<String> it = jsonObject.keys();
        while (it.hasNext()) {
            String newName = it.next();
            try {
                this.mClientFirstMsg.put(newName, jsonObject.get(newName));
            } catch (JSONException e) {
                LogUtils.error("HichainDevAuthRequest", "merge authenticate first message error");
            }
        }
    }

    /**
     * Reads the hex string stored under KEY_NONCE inside the KEY_PAY_LOAD object. It returns null
     * if either of them is absent.
     */
    private byte[] extractNonce(JSONObject msg) {
        JSONObject payload = msg.optJSONObject(GlobalConstants.KEY_PAY_LOAD);
        if (payload == null) {
            return null;
        }
        String nonceHex = payload.optString(GlobalConstants.KEY_NONCE, null);
        if (nonceHex == null) {
            return null;
        }
        return CommonUtils.toBytesFromHex(nonceHex);
    }

    /**
     * Builds the server's only task from the received first message. With version 8 support, it
     * adopts the declared peer id, makes a fresh 32-byte nonce and creates a PakeTask whose pin is
     * the hex of getTmpAuthKey; otherwise it creates an StsTask. It returns false only when the
     * pin is null or empty.
     */
    private boolean generateServerTask(JSONObject jsonObject) {
        if (this.mCurrentVersion.isSupport(8)) {
            LogUtils.debug("HichainDevAuthRequest", "server decides to do PSK-SPEKE authentication");
            updatePeerId(jsonObject);
            // processSentData writes this nonce into the server's outgoing PAKE message.
            this.mNonce = CommonUtils.getRandomBytes(32);
            LogUtils.infoWithMask("HichainDevAuthRequest", "generate nonce : ", this.mNonce);
            byte[] psk = CommonUtils.stringToBytes8859(this.mKeyManager.getTmpAuthKey(this.mCallerInfo, this.mSelfId, this.mPeerId, this.mNonce));
            String pin = CommonUtils.toHexString(psk);
            LogUtils.infoWithMask("HichainDevAuthRequest", "PSK-SPEKE : get temporary authentication key, ", psk);
            if (pin == null || pin.isEmpty()) {
                LogUtils.error("HichainDevAuthRequest", "PSK-SPEKE error : cannot get temporary authentication key");
                return false;
            }
            PakeTask authKeyTask = new PakeTask(packSessionInfo(), this, false, pin, this.mKeyLen);
            this.mTaskList.add(authKeyTask);
        } else {
            LogUtils.debug("HichainDevAuthRequest", "server decides to do STS authentication");
            StsTask authKeyExchangeTask = new StsTask(packSessionInfo(), this, false, this.mKeyLen);
            this.mTaskList.add(authKeyExchangeTask);
        }
        this.mCurrentTask = this.mTaskList.get(0);
        return true;
    }

    /**
     * Chooses the client's identity by taking key entries one at a time through getKeyAttribute
     * until getPeerPubKey(peerId) returns true. With an empty peerId, or with no entries left
     * after the current one, it stops at the entry just taken. For example, with entries A and B
     * and no match for A: A is taken and fails, then B is taken and mKeyInfoSize drops to 0, so B
     * is kept without being checked.
     */
    private void getClientData(byte[] peerId) {
        List<String> keyInfoList;
        LogUtils.debug("HichainDevAuthRequest", "get client data");
        LogUtils.debug("HichainDevAuthRequest", "get client data when the self-app authentication");
        CallerInfo callerInfo = new CallerInfo(this.mCallerPkgName, this.mServiceType);
        this.mKeyInfoList = this.mKeyManager.getKeyAndAttribute(callerInfo, 1, 0);
        do {
            keyInfoList = this.mKeyInfoList;
            getKeyAttribute(keyInfoList);
            if (peerId.length <= 0 || this.mKeyInfoSize <= 0) {
                return;
            }
        } while (!getPeerPubKey(peerId));
    }

    /**
     * Pops the first JSON entry of keyInfoList into the identity fields, including mServiceType
     * and mCallerPkgName taken from dataOwner. It changes the list in place and leaves
     * mKeyInfoSize as the number of entries still unused. A null or empty list halts the task with
     * -268435452. An entry that cannot be parsed stays in the list, and no field changes.
     */
    private void getKeyAttribute(List<String> keyInfoList) {
        if (keyInfoList == null || keyInfoList.size() == 0) {
            LogUtils.error("HichainDevAuthRequest", "get key attribute failed");
            this.mOpResult = -268435452;
            onTaskHalted(-268435452);
            return;
        }
        LogUtils.debug("HichainDevAuthRequest", "get key attribute");
        JSONObject keyInfoData = null;
        try {
            keyInfoData = new JSONObject(keyInfoList.get(0));
        } catch (JSONException e) {
            LogUtils.error("HichainDevAuthRequest", "can't generate keyInfoData");
            return;
        }
        this.mSelfId = CommonUtils.toBytesFromHex(keyInfoData.optString("authId", null));
        this.mServiceType = keyInfoData.optString("serviceType", null);
        this.mAlias = keyInfoData.optString("alias", null);
        this.mKeyAttribute = keyInfoData.optString("keyAttr", null);
        this.mCallerPkgName = keyInfoData.optString("dataOwner", null);
        // Removing the entry is what lets each later call from getClientData or onTaskError move
        // on to the next identity.
        keyInfoList.remove(0);
        this.mKeyInfoList = keyInfoList;
        this.mKeyInfoSize = keyInfoList.size();
    }

    /**
     * Chooses the server's identity from the entries for mServiceType. It prefers an entry owned
     * by mOwnerPkgName, then one owned by mCallerPkgName, and otherwise takes the first entry,
     * whose dataOwner becomes mCallerPkgName. With no entries, it sets -268435452 and calls
     * informPeerAndCancel.
     */
    private void getServerData() {
        LogUtils.debug("HichainDevAuthRequest", "get server data");
        CallerInfo callerInfo = new CallerInfo(null, this.mServiceType);
        this.mKeyInfoList = this.mKeyManager.getKeyAndAttribute(callerInfo, 1, 0);
        List<String> list = this.mKeyInfoList;
        if (list == null || list.size() == 0) {
            LogUtils.error("HichainDevAuthRequest", "get key attribute failed");
            this.mOpResult = -268435452;
            informPeerAndCancel();
            return;
        }
        this.isFind = false;
        getServerDataByOwnerPkgName(list);
        if (!this.isFind) {
            getServerDataByCallerPkgName(this.mKeyInfoList);
        }
        if (!this.isFind) {
            JSONObject keyInfoData = null;
            try {
                keyInfoData = new JSONObject(this.mKeyInfoList.get(0));
            } catch (JSONException e) {
                LogUtils.error("HichainDevAuthRequest", "can't generate keyInfoData");
                return;
            }
            this.mSelfId = CommonUtils.toBytesFromHex(keyInfoData.optString("authId", null));
            this.mAlias = keyInfoData.optString("alias", null);
            this.mKeyAttribute = keyInfoData.optString("keyAttr", null);
            this.mCallerPkgName = keyInfoData.optString("dataOwner", null);
        }
    }

    /**
     * Same search as getServerDataByOwnerPkgName, but matched on mCallerPkgName, which stays
     * unchanged because it already equals dataOwner. A parse error stops the scan with isFind
     * still false.
     */
    private void getServerDataByCallerPkgName(List<String> keyInfoList) {
        LogUtils.debug("HichainDevAuthRequest", "get server data by callerPkgName");
        for (int i = 0; i < keyInfoList.size(); i++) {
            JSONObject keyInfoData = null;
            try {
                keyInfoData = new JSONObject(keyInfoList.get(i));
            } catch (JSONException e) {
                LogUtils.error("HichainDevAuthRequest", "can't generate keyInfoData");
                return;
            }
            String dataOwner = keyInfoData.optString("dataOwner", null);
            if (!this.mCallerPkgName.equals(dataOwner)) {
                continue;
            } else {
                this.mSelfId = CommonUtils.toBytesFromHex(keyInfoData.optString("authId", null));
                this.mAlias = keyInfoData.optString("alias", null);
                this.mKeyAttribute = keyInfoData.optString("keyAttr", null);
                this.isFind = true;
                return;
            }
        }
    }

    /**
     * Takes authId, alias and keyAttr from the first entry whose dataOwner equals mOwnerPkgName,
     * and also makes the owner the caller package. A parse error stops the scan with isFind still
     * false.
     */
    private void getServerDataByOwnerPkgName(List<String> keyInfoList) {
        LogUtils.debug("HichainDevAuthRequest", "get server data by ownerPkgName");
        for (int i = 0; i < keyInfoList.size(); i++) {
            JSONObject keyInfoData = null;
            try {
                keyInfoData = new JSONObject(keyInfoList.get(i));
            } catch (JSONException e) {
                LogUtils.error("HichainDevAuthRequest", "can't generate keyInfoData");
                return;
            }
            String dataOwner = keyInfoData.optString("dataOwner", null);
            if (!this.mOwnerPkgName.equals(dataOwner)) {
                continue;
            } else {
                this.mSelfId = CommonUtils.toBytesFromHex(keyInfoData.optString("authId", null));
                this.mAlias = keyInfoData.optString("alias", null);
                this.mKeyAttribute = keyInfoData.optString("keyAttr", null);
                this.mCallerPkgName = this.mOwnerPkgName;
                this.isFind = true;
                return;
            }
        }
    }

    /**
     * When version 8 is supported, renumbers outgoing PAKE message types into STS numbering: 2
     * becomes 18, 32769 becomes 32785 and 32770 becomes 32786. Other types, and all types for
     * other versions, pass through unchanged. sts2PakeMsg does the reverse on receipt, so PakeTask
     * sees only its own codes.
     */
    private int pake2StsMsg(int msgType) {
        if (this.mCurrentVersion.isSupport(8)) {
            LogUtils.info("HichainDevAuthRequest", "PSK-SPEKE : change message");
            if (msgType == 2) {
                return 18;
            }
            if (msgType == 32769) {
                return 32785;
            }
            if (msgType == 32770) {
                return 32786;
            }
            return msgType;
        }
        LogUtils.info("HichainDevAuthRequest", "STS authentication");
        return msgType;
    }

    /**
     * Reverse of pake2StsMsg for received messages. It rewrites KEY_MESSAGE 18, 32785 and 32786 to
     * 2, 32769 and 32770 in place and returns the same object. A missing code reads as -1 and is
     * left alone.
     */
    private JSONObject sts2PakeMsg(JSONObject jsonObject) {
        if (this.mCurrentVersion.isSupport(8)) {
            int sendMsgType = jsonObject.optInt(GlobalConstants.KEY_MESSAGE, -1);
            if (sendMsgType == 18) {
                try {
                    jsonObject.put(GlobalConstants.KEY_MESSAGE, 2);
                } catch (JSONException e) {
                    LogUtils.error("HichainDevAuthRequest", "change authenticate message code error");
                }
            } else if (sendMsgType == 32785) {
                try {
                    jsonObject.put(GlobalConstants.KEY_MESSAGE, 32769);
                } catch (JSONException e2) {
                    LogUtils.error("HichainDevAuthRequest", "change authenticate message code error");
                }
            } else if (sendMsgType == 32786) {
                try {
                    jsonObject.put(GlobalConstants.KEY_MESSAGE, 32770);
                } catch (JSONException e3) {
                    LogUtils.error("HichainDevAuthRequest", "change authenticate message code error");
                }
            }
        }
        return jsonObject;
    }

    /**
     * Reads the hex peer auth id from the payload but fills mPeerId only when it is still null or
     * empty, so a non-empty peer id that was set earlier is kept.
     */
    private void updatePeerId(JSONObject jsonObject) {
        JSONObject payload = jsonObject.optJSONObject(GlobalConstants.KEY_PAY_LOAD);
        if (payload == null) {
            return;
        }
        String peerIdHex = payload.optString(GlobalConstants.KEY_PEER_AUTH_ID, null);
        if (peerIdHex != null) {
            byte[] peerId = CommonUtils.toBytesFromHex(peerIdHex);
            LogUtils.infoWithMask("HichainDevAuthRequest", "declared peerId = ", peerId);
            if (this.mPeerId == null || this.mPeerId.length == 0) {
                LogUtils.warn("HichainDevAuthRequest", "change peerId as peer declares");
                this.mPeerId = peerId;
            }
            LogUtils.infoWithMask("HichainDevAuthRequest", "peerId = ", this.mPeerId);
        }
    }

    @Override
    public void getLocalData(OperationParams params) {
        LogUtils.debug("HichainDevAuthRequest", "get local data");
        if (this.isClient) {
            getClientData(params.getPeerId());
        } else {
            this.mOwnerPkgName = params.getOwnerPkgName();
            this.mKeyInfoSize = params.getKeyInfoSize();
            getServerData();
        }
    }

    @Override
    public void informMainThread(int result) {
        String pkgName = this.mCallerPkgName;
        this.mCallerPkgName = this.mAgencyPkgName;
        super.informMainThread(result);
        this.mCallerPkgName = pkgName;
    }

    @Override
    public void onTaskError() {
        if (this.isClient) {
            this.mTaskList.clear();
            this.mRequestStatus = new RequestStatus(this.isClient);
            do {
                getKeyAttribute(this.mKeyInfoList);
                if (this.mPeerId.length <= 0) {
                    break;
                }
            } while (this.mKeyInfoSize > 0 && !getPeerPubKey(this.mPeerId));
            this.mCallerInfo = new CallerInfo(this.mCallerPkgName, this.mServiceType, this.mKeyAttribute, this.mAlias);
            StsTask authKeyExchangeTask = new StsTask(packSessionInfo(), this, this.isClient, this.mKeyLen);
            this.mTaskList.add(authKeyExchangeTask);
            PakeTask pakeTask = new PakeTask(packSessionInfo(), this, this.isClient, "", this.mKeyLen);
            this.mAlternativeTasks.add(pakeTask);
            this.mClientFirstMsg = new JSONObject();
            doStart();
            return;
        }
        this.mRequestStatus = new RequestStatus(this.isClient);
    }

    @Override
    public JSONObject preprocessReceivedData(JSONObject jsonObject) {
        if (this.mRequestStatus.getStatus() == 3840) {
            if (!generateServerTask(jsonObject)) {
                return null;
            }
            if ((this.mCurrentTask instanceof PakeTask)) {
                try {
                    jsonObject.put(GlobalConstants.KEY_MESSAGE, 1);
                } catch (JSONException e) {
                    LogUtils.error("HichainDevAuthRequest", "change message code error");
                }
            }
        } else if (this.mRequestStatus.getStatus() == 61440) {
            if (this.mCurrentVersion.isSupport(8)) {
                if (!changeClientCurrentTask(jsonObject)) {
                    return null;
                }
            } else {
                this.mAlternativeTasks.clear();
            }
        } else {
            LogUtils.info("HichainDevAuthRequest", "other status : request is in processing");
        }
        return sts2PakeMsg(jsonObject);
    }

    @Override
    public ReceivedData processSentData(int msgType, JSONObject jsonObject) {
        if (this.mRequestStatus.getStatus() == 0) {
            combineMessage(jsonObject);
            if (this.mAlternativeIndex < this.mAlternativeTasks.size()) {
                TaskBase task = this.mAlternativeTasks.get(this.mAlternativeIndex);
                this.mCurrentTask = task;
                this.mAlternativeIndex++;
                task.doStart();
                return null;
            }
            // Adds this side's mSelfId in hex under KEY_PEER_AUTH_ID unless a task has already put
            // a value there.
            if (!this.mClientFirstMsg.has(GlobalConstants.KEY_PEER_AUTH_ID)) {
                try {
                    this.mClientFirstMsg.put(GlobalConstants.KEY_PEER_AUTH_ID, CommonUtils.toHexString(this.mSelfId));
                } catch (JSONException e) {
                    LogUtils.error("HichainDevAuthRequest", "add authID into message error");
                }
            }
            return new ReceivedData(17, this.mClientFirstMsg);
        }
        // The server's PAKE message carries the generated nonce and its own auth id in hex.
        if (this.mRequestStatus.getStatus() == 3840 && (this.mCurrentTask instanceof PakeTask)) {
            try {
                jsonObject.put(GlobalConstants.KEY_NONCE, CommonUtils.toHexString(this.mNonce));
                jsonObject.put(GlobalConstants.KEY_PEER_AUTH_ID, CommonUtils.toHexString(this.mSelfId));
            } catch (JSONException e) {
                LogUtils.error("HichainDevAuthRequest", "add nonce into message error");
            }
        }
        return new ReceivedData(pake2StsMsg(msgType), jsonObject);
    }

    /**
     * Changes the package name that informMainThread reports under.
     */
    public void setAgencyPkgName(String agencyPkgName) {
        this.mAgencyPkgName = agencyPkgName;
    }
}
