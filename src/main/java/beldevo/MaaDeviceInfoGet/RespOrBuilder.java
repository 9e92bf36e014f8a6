package beldevo.MaaDeviceInfoGet;

import com.google.protobuf.MessageOrBuilder;

import common.device.DeviceAdvinfo;
import common.device.DeviceAdvinfoOrBuilder;
import common.iot.PpiotCmd;
import common.iot.PpiotCmdOrBuilder;

public interface RespOrBuilder extends
        // @@protoc_insertion_point(interface_extends:MaaDeviceInfoGet.Resp)
        MessageOrBuilder {

    /**
     * <code>.DeviceAdvinfo dai = 1;</code>
     */
    boolean hasDai();
    /**
     * <code>.DeviceAdvinfo dai = 1;</code>
     */
    DeviceAdvinfo getDai();
    /**
     * <code>.DeviceAdvinfo dai = 1;</code>
     */
    DeviceAdvinfoOrBuilder getDaiOrBuilder();

    /**
     * <code>.MaaDeviceInfoGet.FirmwareInfo rom = 2;</code>
     */
    boolean hasRom();
    /**
     * <code>.MaaDeviceInfoGet.FirmwareInfo rom = 2;</code>
     */
    FirmwareInfo getRom();
    /**
     * <code>.MaaDeviceInfoGet.FirmwareInfo rom = 2;</code>
     */
    FirmwareInfoOrBuilder getRomOrBuilder();

    /**
     * <code>.PpiotCmd state = 3;</code>
     */
    boolean hasState();
    /**
     * <code>.PpiotCmd state = 3;</code>
     */
    PpiotCmd getState();
    /**
     * <code>.PpiotCmd state = 3;</code>
     */
    PpiotCmdOrBuilder getStateOrBuilder();

    /**
     * <code>.PpiotCmd alerts = 4;</code>
     */
    boolean hasAlerts();
    /**
     * <code>.PpiotCmd alerts = 4;</code>
     */
    PpiotCmd getAlerts();
    /**
     * <code>.PpiotCmd alerts = 4;</code>
     */
    PpiotCmdOrBuilder getAlertsOrBuilder();

    /**
     * <code>.PpiotCmd data = 5;</code>
     */
    boolean hasData();
    /**
     * <code>.PpiotCmd data = 5;</code>
     */
    PpiotCmd getData();
    /**
     * <code>.PpiotCmd data = 5;</code>
     */
    PpiotCmdOrBuilder getDataOrBuilder();

    /**
     * <code>int64 unread_total = 10;</code>
     */
    long getUnreadTotal();
}
