package dorrilio.TreeNodeListDevice;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read view shared by Resp and its builder. total is its own int64 field, and nothing here ties it
 * to getDidsCount(), so the two may differ.
 */
public interface RespOrBuilder extends
    // @@protoc_insertion_point(interface_extends:TreeNodeListDevice.Resp)
    MessageOrBuilder {

  /**
   * <pre>
   * 总数
   * </pre>
   *
   * <code>int64 total = 1;</code>
   * @return The total.
   */
  long getTotal();

  /**
   * <pre>
   * 设备列表
   * </pre>
   *
   * <code>repeated .DeviceAdvinfo dids = 2;</code>
   */
  java.util.List<common.device.DeviceAdvinfo> 
      getDidsList();
  /**
   * <pre>
   * 设备列表
   * </pre>
   *
   * <code>repeated .DeviceAdvinfo dids = 2;</code>
   */
  common.device.DeviceAdvinfo getDids(int index);
  /**
   * <pre>
   * 设备列表
   * </pre>
   *
   * <code>repeated .DeviceAdvinfo dids = 2;</code>
   */
  int getDidsCount();
  /**
   * <pre>
   * 设备列表
   * </pre>
   *
   * <code>repeated .DeviceAdvinfo dids = 2;</code>
   */
  java.util.List<? extends common.device.DeviceAdvinfoOrBuilder> 
      getDidsOrBuilderList();
  /**
   * <pre>
   * 设备列表
   * </pre>
   *
   * <code>repeated .DeviceAdvinfo dids = 2;</code>
   */
  common.device.DeviceAdvinfoOrBuilder getDidsOrBuilder(
      int index);
}
