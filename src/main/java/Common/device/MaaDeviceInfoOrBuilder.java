package common.device;

import common.iot.PpiotCmd;
import common.iot.PpiotCmdOrBuilder;

/**
 * Read access for MaaDeviceInfo and its builder. dai, rom, state, alerts and data are message
 * fields; each getter returns an empty default instance when unset, so use the has-methods to
 * detect absence. state, alerts and data share the PpiotCmd type and differ only by field number.
 * unread_total is uint64 held in a long: values above 9223372036854775807 read negative, and
 * 18446744073709551615 reads as -1, so use Long.toUnsignedString to display it.
 */
public interface MaaDeviceInfoOrBuilder extends
    // @@protoc_insertion_point(interface_extends:MaaDeviceInfo)
    com.google.protobuf.MessageOrBuilder {

  /**
   * <pre>
   *  设备的信息
   * </pre>
   *
   * <code>.DeviceAdvinfo dai = 1;</code>
   * @return Whether the dai field is set.
   */
  boolean hasDai();
  /**
   * <pre>
   *  设备的信息
   * </pre>
   *
   * <code>.DeviceAdvinfo dai = 1;</code>
   * @return The dai.
   */
  DeviceAdvinfo getDai();
  /**
   * <pre>
   *  设备的信息
   * </pre>
   *
   * <code>.DeviceAdvinfo dai = 1;</code>
   */
  DeviceAdvinfoOrBuilder getDaiOrBuilder();

  /**
   * <pre>
   *  设备的固件信息
   * </pre>
   *
   * <code>.FirmwareInfo rom = 2;</code>
   * @return Whether the rom field is set.
   */
  boolean hasRom();
  /**
   * <pre>
   *  设备的固件信息
   * </pre>
   *
   * <code>.FirmwareInfo rom = 2;</code>
   * @return The rom.
   */
  FirmwareInfo getRom();
  /**
   * <pre>
   *  设备的固件信息
   * </pre>
   *
   * <code>.FirmwareInfo rom = 2;</code>
   */
  FirmwareInfoOrBuilder getRomOrBuilder();

  /**
   * <pre>
   *  设备数据的明细属性，由公版厂出
   * </pre>
   *
   * <code>.PpiotCmd state = 3;</code>
   * @return Whether the state field is set.
   */
  boolean hasState();
  /**
   * <pre>
   *  设备数据的明细属性，由公版厂出
   * </pre>
   *
   * <code>.PpiotCmd state = 3;</code>
   * @return The state.
   */
  PpiotCmd getState();
  /**
   * <pre>
   *  设备数据的明细属性，由公版厂出
   * </pre>
   *
   * <code>.PpiotCmd state = 3;</code>
   */
  PpiotCmdOrBuilder getStateOrBuilder();

  /**
   * <pre>
   *  设备告警，由公版厂出
   * </pre>
   *
   * <code>.PpiotCmd alerts = 4;</code>
   * @return Whether the alerts field is set.
   */
  boolean hasAlerts();
  /**
   * <pre>
   *  设备告警，由公版厂出
   * </pre>
   *
   * <code>.PpiotCmd alerts = 4;</code>
   * @return The alerts.
   */
  PpiotCmd getAlerts();
  /**
   * <pre>
   *  设备告警，由公版厂出
   * </pre>
   *
   * <code>.PpiotCmd alerts = 4;</code>
   */
  PpiotCmdOrBuilder getAlertsOrBuilder();

  /**
   * <pre>
   *  设备数据 图片
   * </pre>
   *
   * <code>.PpiotCmd data = 5;</code>
   * @return Whether the data field is set.
   */
  boolean hasData();
  /**
   * <pre>
   *  设备数据 图片
   * </pre>
   *
   * <code>.PpiotCmd data = 5;</code>
   * @return The data.
   */
  PpiotCmd getData();
  /**
   * <pre>
   *  设备数据 图片
   * </pre>
   *
   * <code>.PpiotCmd data = 5;</code>
   */
  PpiotCmdOrBuilder getDataOrBuilder();

  /**
   * <pre>
   *  主设备 所拥有的子设备未读consume数量
   * </pre>
   *
   * <code>uint64 unread_total = 6;</code>
   * @return The unreadTotal.
   */
  long getUnreadTotal();
}
