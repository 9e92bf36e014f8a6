/*
 * Recognises event reports from a device. parse decodes the bytes as a TLVPacket; when its service
 * and command IDs equal the fixed SID and CID, it converts the packet's nodes into a map of
 * service ID to events for the current product ID, stores that map and returns itself. Callers set
 * the product ID first and read getEventsMap afterwards, while the request ID, error code and byte
 * form are unused.
 */
package com.hihonor.devicemanager.control.report;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.Event;
import com.hihonor.devicemanager.control.data.TLVPacket;
import com.hihonor.devicemanager.control.data.TLVServiceConverter;
import com.hihonor.devicemanager.control.protocol.Protocol;
import com.hihonor.devicemanager.control.protocol.TLVRspProtocol;
import com.hihonor.devicemanager.device.DeviceProductModelGetter;

import java.util.List;
import java.util.Map;

/**
 * 外设上报事件解析
 */
public class ReportEventProtocol extends TLVRspProtocol {
    private final TLVServiceConverter converter = new TLVServiceConverter(
            DeviceProductModelGetter.getInstance());
    private static final byte SID = 2;
    private static final byte CID = 4;
    /**
     * Holds the result of the last matching parse; it is null until the first match, and a parse
     * that does not match leaves it unchanged.
     */
    private Map<String, List<Event>> eventsMap;

    @Override
    public byte getSID() {
        return SID;
    }

    @Override
    public byte getCID() {
        return CID;
    }

    @Override
    public int getRequestId() {
        return 0;
    }

    @Nullable
    @Override
    public ErrorCode getErrorCode() {
        return null;
    }

    @Override
    public void setErrorCode(ErrorCode errorCode) {
        // unused
    }

    public Map<String, List<Event>> getEventsMap() {
        return eventsMap;
    }

    @Nullable
    @Override
    public Protocol parse(byte[] data) {
        TLVPacket packet = new TLVPacket();
        packet.decode(data);
        if (packet.sid == SID && packet.cid == CID) {
            // The converter receives the product ID set before parse, which BleReportHandler sets
            // from the device for each message.
            eventsMap = converter.convertEvent(getProductId(), packet.tlvNodes);
            return this;
        } else {
            return null;
        }
    }

    @Override
    public String obtainIdentifier() {
        return "report_events";
    }

    @Override
    public void setRequestId(int requestId) {
        // unused
    }

    @Override
    public int obtainRequestId() {
        return 0;
    }

    @Override
    public byte[] parse() {
        return new byte[0];
    }
}
