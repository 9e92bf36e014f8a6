package beldevo.MaaDeviceList;

import com.google.protobuf.MessageOrBuilder;

import common.device.DeviceAdvinfo;
import common.device.DeviceAdvinfoOrBuilder;
import common.iot.PpiotCmd;
import common.iot.PpiotCmdOrBuilder;

/**
 * Read view shared by MaaDeviceInfo and its builder. Each message field has a has-method because
 * its getter returns the type's default instance when unset, never null, so absence shows only
 * through hasX. The state, alerts and data fields use the same PpiotCmd type. The int64
 * unread_total field maps to long.
 */
public interface MaaDeviceInfoOrBuilder extends
    MessageOrBuilder {

  /**
   * <code>.DeviceAdvinfo dai = 1;</code>
   * @return Whether the dai field is set.
   */
  boolean hasDai();
  /**
   * <code>.DeviceAdvinfo dai = 1;</code>
   * @return The dai.
   */
  DeviceAdvinfo getDai();
  /**
   * <code>.DeviceAdvinfo dai = 1;</code>
   */
  DeviceAdvinfoOrBuilder getDaiOrBuilder();

  /**
   * <code>.MaaDeviceList.FirmwareInfo rom = 2;</code>
   * @return Whether the rom field is set.
   */
  boolean hasRom();
  /**
   * <code>.MaaDeviceList.FirmwareInfo rom = 2;</code>
   * @return The rom.
   */
  FirmwareInfo getRom();
  /**
   * <code>.MaaDeviceList.FirmwareInfo rom = 2;</code>
   */
  FirmwareInfoOrBuilder getRomOrBuilder();

  /**
   * <code>.PpiotCmd state = 3;</code>
   * @return Whether the state field is set.
   */
  boolean hasState();
  /**
   * <code>.PpiotCmd state = 3;</code>
   * @return The state.
   */
  PpiotCmd getState();
  /**
   * <code>.PpiotCmd state = 3;</code>
   */
  PpiotCmdOrBuilder getStateOrBuilder();

  /**
   * <code>.PpiotCmd alerts = 4;</code>
   * @return Whether the alerts field is set.
   */
  boolean hasAlerts();
  /**
   * <code>.PpiotCmd alerts = 4;</code>
   * @return The alerts.
   */
  PpiotCmd getAlerts();
  /**
   * <code>.PpiotCmd alerts = 4;</code>
   */
  PpiotCmdOrBuilder getAlertsOrBuilder();

  /**
   * <code>.PpiotCmd data = 5;</code>
   * @return Whether the data field is set.
   */
  boolean hasData();
  /**
   * <code>.PpiotCmd data = 5;</code>
   * @return The data.
   */
  PpiotCmd getData();
  /**
   * <code>.PpiotCmd data = 5;</code>
   */
  PpiotCmdOrBuilder getDataOrBuilder();

  /**
   * <pre>
   * 未读总数
   * </pre>
   *
   * <code>int64 unread_total = 10;</code>
   * @return The unreadTotal.
   */
  long getUnreadTotal();
}
