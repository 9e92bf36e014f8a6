/*
 * Runs a per-MAC request/response protocol over one ConnectChannel. Commands are framed with a
 * header and CRC, written through a DataHandleHelper, and tracked until a reply with the same tag
 * arrives or their timeout passes. enqueue writes a command at once when its tag is free;
 * otherwise it merges the command with an identical in-flight or waiting one, or parks it in
 * pendingMap. Received frames pass through ParseHandler into receiveResponse, which completes a
 * matched command and releases the waiting command with that tag, or hands unmatched frames to
 * every notify listener. Timers and retries need the HandlerThread that setChannel creates.
 */
package com.hihonor.mbbconnect;

import app.logging.LogPaths;
import app.logging.Logger2;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.hihonor.mbbconnect.common.NotifyListener;
import com.hihonor.mbbconnect.common.NotifyListenerStatusBean;
import com.hihonor.mbbconnect.common.ResultListener;
import com.hihonor.mbbconnect.common.event.ParseResultEvent;
import com.hihonor.mbbconnect.common.event.SendDataEvent;
import com.hihonor.mbbconnect.link.ConnectChannel;
import com.hihonor.mbbconnect.link.SendDataCallback;
import com.hihonor.mbbconnect.serviceapi.devicemanage.DeviceManagerApi;
import com.hihonor.mbbconnect.serviceapi.intelligentservice.IntelligentServiceMbbApi;
import com.hihonor.mbbconnect.serviceapi.maintenceservice.MaintenanceServiceMbbApi;
import com.hihonor.mbbconnect.serviceapi.otaservice.OtaServiceMbbApi;
import com.hihonor.mbbconnect.serviceapi.tempservice.TempServiceMbbApi;
import com.hihonor.mbbconnect.utils.ProtocolUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import com.hihonor.mbbconnect.entity.otaservice.OtaUpdateStatus;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

// com.hihonor.mbbconnect.MbbProtocolMultiChannelApi
/**
 * MbbProtocolMultiChannelApi
 */
public class MbbProtocolMultiChannelApi {
    public static final String TAG = MbbProtocolMultiChannelApi.class.getSimpleName();

    /**
     * Guards the handlerThread read in ChannelHandler, which refuses posts while it is null.
     */
    public final Object lock = new Object();

    /**
     * Holds one instance per MAC string; getInstance only adds to it and is the synchronized
     * access path.
     */
    public static Map<String, MbbProtocolMultiChannelApi> instances = new HashMap<>();

    /**
     * Commands that were written and await a reply, keyed by toHexString tag; a matching reply
     * completes an entry and the timeout check fails it.
     */
    public ConcurrentMap<String, SendDataEvent> sentMap = new ConcurrentHashMap<>();

    /**
     * Commands held back while a different command with the same tag is in flight, keyed by
     * getDataHex so identical data merges; released by sendNextPending.
     */
    public ConcurrentMap<String, SendDataEvent> pendingMap = new ConcurrentHashMap<>();

    /**
     * Keyed by status message; every frame without a matching sent command goes to all of these
     * listeners, whatever their key.
     */
    public ConcurrentMap<String, NotifyListener> notifyListeners = new ConcurrentHashMap<>();

    public ConnectChannel channel;

    public DataHandleHelper dataHandleHelper;

    /**
     * Set by setChannel; ChannelHandler refuses messages while this is null.
     */
    public HandlerThread handlerThread;

    public Handler handler;

    public String macAddress;

    /**
     * Installed as DataHandleHelper's parse listener in the constructor, so every received byte
     * array enters here.
     */
    public DataHandleHelper.ParseListener parseCallback = new ParseHandler(this);

    /**
     * receiveResponse passes it the tag of each completed command.
     */
    public ResponseHandler responseListener = new ResponseCallback2(this);

    /**
     * When true, wrapFrame adds a 4-byte header and 2-byte CRC and ParseHandler strips 6 bytes per
     * received frame; when false, bytes pass through unchanged both ways.
     */
    public boolean framingEnabled = true;

    /**
     * getInstance
     *
     * @param mac mac
     * @return MbbProtocolMultiChannelApi
     */
    public static synchronized MbbProtocolMultiChannelApi getInstance(String mac) {
        // HashMap accepts a null key, so a null MAC also gets its own shared instance.
        MbbProtocolMultiChannelApi api = instances.get(mac);
        if (api == null) {
            api = new MbbProtocolMultiChannelApi();
            instances.put(mac, api);
        }
        return api;
    }

    public MbbProtocolMultiChannelApi() {
        dataHandleHelper = new DataHandleHelper();
        // The helper has no channel yet; setChannel registers one later.
        dataHandleHelper.setParseListener(parseCallback);
    }

    /**
     * 获取 log tag
     *
     * @return TAG
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * isFramingEnabled
     *
     * @param api api
     * @return boolean
     */
    public static boolean isFramingEnabled(MbbProtocolMultiChannelApi api) {
        // Static accessors like this let ParseHandler, ResponseCallback2, ChannelHandler and the
        // timer runnables reach instance state through an explicit owner.
        return api.framingEnabled;
    }

    /**
     * getResponseListener
     *
     * @param api api
     * @return ResponseHandler
     */
    public static ResponseHandler getResponseListener(MbbProtocolMultiChannelApi api) {
        return api.responseListener;
    }

    /**
     * processReceive
     *
     * @param api             api
     * @param event           event
     * @param responseHandler responseHandler
     */
    public static void processReceive(MbbProtocolMultiChannelApi api, ParseResultEvent event, ResponseHandler responseHandler) {
        api.receiveResponse(event, responseHandler);
    }

    /**
     * getLock
     *
     * @param api api
     * @return Object
     */
    public static Object getLock(MbbProtocolMultiChannelApi api) {
        return api.lock;
    }

    /**
     * getHandlerThread
     *
     * @param api api
     * @return HandlerThread
     */
    public static HandlerThread getHandlerThread(MbbProtocolMultiChannelApi api) {
        return api.handlerThread;
    }

    /**
     * checkTimeouts
     *
     * @param api api
     */
    public static void checkTimeouts(MbbProtocolMultiChannelApi api) {
        // Entry point for the timer runnable that sendCommand posts after each successful write.
        api.handleTimeouts();
    }

    /**
     * sendEvent
     *
     * @param api   api
     * @param event event
     */
    public static void sendEvent(MbbProtocolMultiChannelApi api, SendDataEvent event) {
        // Used by the retry runnable in sendCommand to write the same event again.
        api.sendCommand(event);
    }

    /**
     * resumePending
     *
     * @param api api
     * @param tag tag
     */
    public static void resumePending(MbbProtocolMultiChannelApi api, String tag) {
        // Reached through ResponseCallback2 once a reply has taken a command out of sentMap.
        api.sendNextPending(tag);
    }

    /**
     * sendRaw
     *
     * @param payload payload
     * @return boolean
     */
    public boolean sendRaw(byte[] payload) {
        // Framed and written with no entry in sentMap, so no reply matching, timeout or retry
        // applies.
        byte[] framed = wrapFrame(payload);
        return dataHandleHelper.writeData(framed);
    }

    private static class ParseHandler implements DataHandleHelper.ParseListener {
        private final MbbProtocolMultiChannelApi owner;

        ParseHandler(MbbProtocolMultiChannelApi api) {
            this.owner = api;
        }

        @Override
        public void onParseResult(byte[] payload) {
            if (payload == null) {
                Logger2.logError(true, MbbProtocolMultiChannelApi.getTag(), "receive app data is null");
                return;
            }
            int parseLen = payload.length;
            byte[] content = payload;
            if (isFramingEnabled(owner)) {
                // A frame shorter than header plus CRC is dropped before it reaches
                // receiveResponse.
                if (parseLen < 6) {
                    Logger2.logError(true, MbbProtocolMultiChannelApi.getTag(), "receive app data is too short");
                    return;
                }
                parseLen = parseLen - 6;
                // The 6 bytes removed correspond to the 4-byte header and 2-byte CRC that
                // wrapFrame adds.
                content = ProtocolUtils.copyRange(payload, 4, parseLen);
            }
            // Every received frame is tagged with category 0x5A, the same value sendData and
            // wrapFrame use for outgoing commands.
            ParseResultEvent parseResultEvent = new ParseResultEvent((byte) 0x5A, content);
            processReceive(owner, parseResultEvent, getResponseListener(owner));
        }
    }

    private static class ResponseCallback2 implements ResponseHandler {
        private final MbbProtocolMultiChannelApi owner;

        ResponseCallback2(MbbProtocolMultiChannelApi api) {
            this.owner = api;
        }

        @Override
        public void onFailure(String tag) {
            if (tag == null) {
                Logger2.logError(true, MbbProtocolMultiChannelApi.getTag(), "receive tag is null");
                return;
            }
            // Reached after receiveResponse matches a reply and removes it from sentMap; releases
            // the pending command with the same tag.
            resumePending(owner, tag);
        }
    }

    public interface ResponseHandler {
        void onFailure(String code);
    }

    public final byte[] wrapFrame(byte[] raw) {
        if (!framingEnabled) {
            return raw;
        }
        byte category = 0x5A;
        // The length counts the body plus the subcategory byte. A 3-byte body gives length 4,
        // header 5A 00 04 00, and 9 bytes in total once the CRC is added.
        int length = raw.length + 1;
        byte subCategory = 0x00;
        // The length is stored big-endian in two bytes, so bodies up to 65534 bytes fit; for
        // larger ones the casts keep only the low 16 bits.
        byte[] header = new byte[]{
                category,
                (byte) (length >> 8),
                (byte) (length & 0xFF),
                subCategory
        };
        byte[] merged = ProtocolUtils.concat(header, raw);
        // The CRC covers header and body together and is appended high byte first.
        short crc = ProtocolUtils.crc16(merged);
        byte[] tail = new byte[]{
                (byte) (crc >> 8),
                (byte) (crc & 0xFF)
        };
        return ProtocolUtils.concat(merged, tail);
    }

    public final void receiveResponse(ParseResultEvent event, ResponseHandler responseListener) {
        if (!event.isValid()) {
            Logger2.logWarn(TAG, "receiveResponse error data");
            return;
        }

        // Replies are matched by toHexString tag alone, not by payload, so only one sent command
        // per tag can be answered.
        SendDataEvent lastSend = sentMap.get(event.toHexString());
        logResponse(event);

        for (SendDataEvent e : sentMap.values()) {
            Logger2.logInfo(TAG, "mHasBeenSentMap current tag is:" + e.toHexString());
        }

        for (SendDataEvent e : pendingMap.values()) {
            Logger2.logInfo(TAG, "mToBeSentMap current tag is:" + e.toHexString());
        }

        if (lastSend != null) {
            // take the matching sent command out of the sent map
            SendDataEvent currentSendItem = sentMap.remove(event.toHexString());
            if (currentSendItem != null) {
                // call all listeners of the answered command.
                for (ResultListener listener : currentSendItem.getListeners()) {
                    listener.onSuccess(event.getPayload());
                }
                if (currentSendItem.getCallback() != null && handler != null) {
                    // Cancels the timeout runnable that sendCommand stored on this event.
                    handler.removeCallbacks(currentSendItem.getCallback());
                }
                String tag = event.toHexString();
                // Runs only after the entry has left sentMap, so the enqueue inside
                // sendNextPending finds the tag free and writes the waiting command. It uses the
                // listener passed in, which ParseHandler supplies as this instance's
                // responseListener.
                responseListener.onFailure(tag);
            }
        } else {
            // Frames with no matching sent command are treated as device-initiated reports.
            if (notifyListeners == null || notifyListeners.isEmpty()) {
                return;
            }
            for (NotifyListener listener : notifyListeners.values()) {
                listener.onParseResult(event);
            }
        }
    }

    public final void logResponse(ParseResultEvent event) {
        byte command = event.getSubCategory();
        byte category = event.getCategory();
        // These checks suppress only the debug line for four subcategory/category pairs; the frame
        // is handled the same either way.
        if (command == 0x0A && category == 0x0D) {
            return;
        }
        if (command == 0x09 && (category == 0x04 || category == 0x05)) {
            return;
        }
        if (command == 0x0A && category == 0x05) {
            return;
        }
        Logger2.logDebug(TAG, "Receive response successful, "
                + "HasBeenSendMap current size: " + sentMap.size()
                + ", Receive command = " + event.toHexString());
    }

    public final void setChannel(String mac, SendDataCallback sendCallback) {
        if (mac == null) {
            Logger2.logError(true,TAG, "setChannel mac == null");
            return;
        }
        // checkBluetoothAddress accepts only six colon-separated hex pairs in upper case, so
        // lower-case MACs are rejected here.
        if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
            Logger2.logError(true,TAG, "Invalid mac address");
            return;
        }
        // The handler must exist before commands are sent, because sendCommand posts timeouts and
        // retries to it.
        HandlerThread thread = new HandlerThread("HandlerThread");
        thread.start();
        handler = new ChannelHandler(this, thread.getLooper());
        handlerThread = thread;
        macAddress = mac;
        ConnectChannel newChannel = new ConnectChannel(macAddress);
        Logger2.logInfo(TAG, "Creating new channel: " + LogPaths.maskMacAddress(macAddress));
        channel = newChannel;
        // Queues are cleared before the new channel is registered, so earlier commands fail with
        // code 1003 and cannot match replies on the new link.
        clearQueues();
        dataHandleHelper.registerChannel(channel, sendCallback);
    }


    public final void sendCommand(final SendDataEvent event) {
        boolean sendStatus = writeEvent(event);
        Logger2.logDebug(TAG, "Send data " + sendStatus + ", command = " + event.toHexString());
        if (sendStatus) {
            // handleTimeouts measures elapsed time from this stamp, taken after a successful
            // write.
            event.setTimestamp(System.currentTimeMillis());
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    checkTimeouts(MbbProtocolMultiChannelApi.this);
                }
            };
            if (handler != null) {
                // One runnable is posted per successful write, and when it fires it checks every
                // entry in sentMap, not only this one.
                handler.postDelayed(runnable, event.getTimeout());
            }
            // Stored so receiveResponse can cancel it when the reply arrives.
            event.setCallback(runnable);
            return;
        }
        int retryCount = event.getRetryCount();
        Logger2.logDebug(TAG, "Send data failed, resending, "
                + "resendCount = " + retryCount + ", command = " + event.toHexString());
        // Retry trace with a count starting at 0: each retry resends first and increments
        // afterwards, so failures pass counts 0, 0, 1, 2, 3. The fifth failed write drops the
        // entry from sentMap.
        if (retryCount >= 3) {
            sentMap.remove(event.toHexString());
            return;
        }
        // Without a handler, a failed write is not retried and its entry stays in sentMap.
        if (handler == null) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                sendEvent(MbbProtocolMultiChannelApi.this, event);
                // The increment comes after the resend, so the resent call still sees the old
                // count.
                event.incrementRetryCount();
            }
        };
        handler.postDelayed(runnable, 1000);
    }

    public final boolean writeEvent(SendDataEvent sendEvent) {
        byte[] itemCommand = sendEvent.getData();
        byte[] framed = wrapFrame(itemCommand);
        // Only writes; enqueue adds the event to sentMap before it calls sendCommand.
        return dataHandleHelper.writeData(framed);
    }

    public final void enqueue(SendDataEvent event) {
        if (event == null) {
            return;
        }
        // When the tag is already in sentMap: identical bytes join the in-flight command's
        // listeners and share its reply. Different bytes join a waiting command with the same data
        // hex, or are parked in pendingMap until the in-flight one is answered.
        SendDataEvent code = sentMap.get(event.toHexString());
        if (code != null) {
            if (Arrays.equals(code.getData(), event.getData())) {
                Logger2.logInfo(TAG, "same instruction has been send = ["
                        + code.toHexString() + "], has been send map current size === "
                        + sentMap.size());
                code.addListeners(event.getListeners());
                Logger2.logInfo(TAG, "AddAllListener, command = " + event.toHexString());
            } else if (pendingMap.get(event.getDataHex()) != null) {
                SendDataEvent pending = pendingMap.get(event.getDataHex());
                if (pending != null) {
                    pending.addListeners(event.getListeners());
                }
            } else {
                pendingMap.put(event.getDataHex(), event);
            }
            return;
        }

        // putIfAbsent covers another thread claiming the tag between the get above and here; the
        // loser waits in pendingMap.
        if (sentMap.putIfAbsent(event.toHexString(), event) != null) {
            if (pendingMap.get(event.getDataHex()) != null) {
                Logger2.logInfo(TAG, "add the waiting listener list.");
                SendDataEvent pending = pendingMap.get(event.getDataHex());
                if (pending != null) {
                    pending.addListeners(event.getListeners());
                }
            } else {
                Logger2.logInfo(TAG, "add the waiting map.");
                pendingMap.put(event.getDataHex(), event);
            }
        } else {
            Logger2.logInfo(TAG, "sendCommand.");
            // Only the thread that claimed the tag writes, so one command per tag is in flight.
            sendCommand(event);
        }
    }

    public synchronized void clearQueues() {
        Logger2.logInfo(TAG, "Clearing send queue");
        // The copy is taken first so listeners can be told after both maps are already empty.
        List<SendDataEvent> clearedCommands = new ArrayList<>(sentMap.values());
        sentMap.clear();
        pendingMap.clear();
        for (SendDataEvent cmd : clearedCommands) {
            if (cmd == null) {
                return;
            }
            for (ResultListener listener : cmd.getListeners()) {
                listener.onFailed(1003);
            }
        }
    }

    public final void handleTimeouts() {
        Logger2.logInfo(TAG, "mHasBeenSentMap：" + sentMap.size());
        // ConcurrentHashMap iteration tolerates the removals below; each fired timer scans every
        // sent command.
        for (SendDataEvent event : sentMap.values()) {
            String tag = event.toHexString();
            Logger2.logInfo(TAG, "handleToBeenSendMap timeout handle, "
                    + "data sending map size now is:"
                    + pendingMap.size() + ",tag is:" + event.toHexString());
            long now = System.currentTimeMillis();
            // Example: sent at 10000 ms with timeout 3000, a check at 13000 ms gives 3000 ≥ 3000
            // and fails the command; a check at 12999 leaves it in place.
            if (now - event.getTimestamp() >= event.getTimeout()) {
                Logger2.logInfo(TAG, tag + "last send is time out.");
                SendDataEvent timeoutItem = sentMap.remove(tag);
                if (timeoutItem == null) {
                    return;
                }
                for (ResultListener listener : timeoutItem.getListeners()) {
                    // Timed-out commands fail with code 2001.
                    listener.onFailed(2001);
                }
            }
        }
    }

    public void connect(String mac, SendDataCallback sendCallback) {
        setChannel(mac, sendCallback);
    }

    public void unregisterNotifyListener(String statusMessage) {
        if (TextUtils.isEmpty(statusMessage)) {
            return;
        }
        if (notifyListeners == null || notifyListeners.isEmpty()) {
            return;
        }
        notifyListeners.remove(statusMessage);
        Logger2.logDebug(TAG, "current Proactively report listener ："
                + statusMessage + " size : " + notifyListeners.size());
    }

    public final void sendNextPending(String currentTag) {
        for (SendDataEvent event : pendingMap.values()) {
            String tag = event.toHexString();
            // Pending entries are keyed by data hex but matched here by tag. Only the first match
            // is released; others wait for the next reply with that tag.
            if (tag.equals(currentTag)) {
                Logger2.logInfo(TAG, "receive data handle, "
                        + "to be sent data list size now is:"
                        + pendingMap.size() + ",sending data tag is:"
                        + event.toHexString());

                pendingMap.remove(event.getDataHex());

                // enqueue repeats the tag checks, so if the tag was taken again in the meantime,
                // the event goes back to pendingMap.
                enqueue(event);
                break;
            }
        }
    }

    public void setContext(Context context) {
        // LogPaths holds the context statically, so it applies to every instance.
        LogPaths.appContext = context;
    }

    public void sendData(byte[] data, int timeout, ResultListener listener) {
        SendDataEvent sendEvent = new SendDataEvent();
        sendEvent.setCategory((byte)0x5A);
        // data needs at least two bytes: data[0] becomes the subcategory and data[1] the command,
        // and the whole array, those two bytes included, is sent as the body.
        sendEvent.setSubCategory(data[0]);
        sendEvent.setCommand(data[1]);
        sendEvent.setData(data);
        // In milliseconds; used both for the delayed check and in the comparison in
        // handleTimeouts.
        sendEvent.setTimeout(timeout);
        sendEvent.addListener(listener);
        enqueue(sendEvent);
    }

    public Optional<ConnectChannel> getChannel(String macAddress) {
        // Returns the channel only for the exact MAC string set by setChannel, compared
        // case-sensitively.
        if (!TextUtils.isEmpty(this.macAddress) && this.macAddress.equals(macAddress)) {
            return channel != null
                    ? Optional.of(channel)
                    : Optional.empty();
        }
        return Optional.empty();
    }

    public DataWriter getDataWriter() {
        // Each call returns a new writer over this same instance and its queues.
        return new DataWriter(this);
    }

    /**
     * Writes a raw command on this channel (3 s timeout) and hands the device's reply to the
     * listener; a failure is only logged.
     */
    public static final class DataWriter {
        private final MbbProtocolMultiChannelApi api;

        DataWriter(MbbProtocolMultiChannelApi api) {
            this.api = api;
        }

        /**
         * onReply runs on whichever thread delivers the reply into receiveResponse.
         */
        public void writeData(byte[] data, java.util.function.Consumer<byte[]> onReply) {
            api.sendData(data, 3000, new ResultListener() {
                @Override
                public void onSuccess(byte[] reply) {
                    onReply.accept(reply);
                }

                @Override
                public void onFailed(int errCode) {
                    Logger2.logError(true, TAG, "writeData failed " + errCode);
                }
            });
        }
    }

    public DeviceManagerApi getDeviceManagerApi() {
        // Each service getter returns a new API object bound to this channel instance.
        return new DeviceManagerApi(this);
    }

    public IntelligentServiceMbbApi getIntelligentServiceApi() {
        return new IntelligentServiceMbbApi(this);
    }

    public MaintenanceServiceMbbApi getMaintenanceServiceApi() {
        return new MaintenanceServiceMbbApi(this);
    }

    public OtaServiceMbbApi getOtaServiceApi() {
        return new OtaServiceMbbApi(this);
    }

    public TempServiceMbbApi getTempServiceApi() {
        return new TempServiceMbbApi(this);
    }

    public void registerNotifyListener(String statusMessage, NotifyListener listener) {
        if (TextUtils.isEmpty(statusMessage)) {
            return;
        }
        if (listener == null) {
            return;
        }
        NotifyListenerStatusBean statusBean = new NotifyListenerStatusBean();
        statusBean.setListener(listener);
        statusBean.setStatusMessage(statusMessage);
        // Registering the same status message again replaces the earlier listener.
        notifyListeners.put(statusMessage, listener);
        Logger2.logInfo(TAG, "registerNotifyListener: " + statusMessage + " size: " + notifyListeners.size());
    }

    /**
     * The OTA upgrade state of this channel.
     */
    public final OtaUpdateStatus updateStatus = new OtaUpdateStatus();

    public OtaUpdateStatus getUpdateStatus() {
        return updateStatus;
    }

    /**
     * A data request of the device during an OTA upgrade in the device-confirmed mode: counted and
     * kept as the channel's last request.
     */
    public void onOtaRequest(byte[] payload) {
        updateStatus.onRequest(payload);
    }
}
