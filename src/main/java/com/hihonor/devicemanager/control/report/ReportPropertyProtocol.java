/*
 * Decodes a TLV-encoded property report and converts its nodes into lists of properties keyed by
 * string. parse(byte[]) accepts only packets with service id 2 and command id 3; it stores the
 * converted map in this instance and returns the instance, so getPropertiesMap reads the result
 * afterwards. The request-side members are fixed: a zero request id, no error code, setters that
 * ignore their input and an empty encoded form.
 */
package com.hihonor.devicemanager.control.report;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.control.data.TLVPacket;
import com.hihonor.devicemanager.control.data.TLVServiceConverter;
import com.hihonor.devicemanager.control.protocol.Protocol;
import com.hihonor.devicemanager.control.protocol.TLVRspProtocol;
import com.hihonor.devicemanager.device.DeviceProductModelGetter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportPropertyProtocol extends TLVRspProtocol {
    private static final byte SID = 2;
    private static final byte CID = 3;
    private final TLVServiceConverter converter;
    /**
     * Starts empty and is replaced as a whole on each matching parse, so it reflects only the
     * latest report.
     */
    private Map<String, List<Property>> propertiesMap;

    public ReportPropertyProtocol() {
        converter = new TLVServiceConverter(DeviceProductModelGetter.getInstance());
        propertiesMap = new HashMap<>();
    }

    @Nullable
    @Override
    public Protocol parse(byte[] data) {
        TLVPacket packet = new TLVPacket();
        packet.decode(data);
        // Returning null signals that the packet belongs to another protocol; the previous map is
        // kept.
        if (packet.sid == SID && packet.cid == CID) {
            //解析收到的属性字段
            propertiesMap = converter.convertProperty(this.getProductId(), packet.tlvNodes);
            return this;
        }
        return null;
    }

    public Map<String, List<Property>> getPropertiesMap() {
        return propertiesMap;
    }

    @Override
    public byte[] parse() {
        // Nothing is sent for a report, so encoding yields an empty array.
        return new byte[0];
    }

    @Override
    public int getRequestId() {
        return 0;
    }

    @Override
    public void setRequestId(int requestId) {
    }

    @Nullable
    @Override
    public ErrorCode getErrorCode() {
        return null;
    }

    @Override
    public void setErrorCode(ErrorCode errorCode) {
    }

    @Override
    public String obtainIdentifier() {
        return "report_property";
    }

    @Override
    public byte getSID() {
        return SID;
    }

    @Override
    public byte getCID() {
        return CID;
    }

    @Override
    public int obtainRequestId() {
        return 0;
    }
}
