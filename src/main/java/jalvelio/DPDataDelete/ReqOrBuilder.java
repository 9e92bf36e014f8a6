package jalvelio.DPDataDelete;

/**
 * Protobuf type {@code DPDataDelete.Req}
 */
public interface ReqOrBuilder extends
    // @@protoc_insertion_point(interface_extends:DPDataDelete.Req)
    com.google.protobuf.MessageOrBuilder {

  /**
   * <pre>
   * 登录令牌
   * </pre>
   *
   * <code>string access_token = 1;</code>
   * @return The accessToken.
   */
  java.lang.String getAccessToken();
  /**
   * <pre>
   * 登录令牌
   * </pre>
   *
   * <code>string access_token = 1;</code>
   * @return The bytes for accessToken.
   */
  com.google.protobuf.ByteString
      getAccessTokenBytes();

  /**
   * <pre>
   * 设备
   * </pre>
   *
   * <code>.IotDevice dev = 3;</code>
   * @return Whether the dev field is set.
   */
  boolean hasDev();
  /**
   * <pre>
   * 设备
   * </pre>
   *
   * <code>.IotDevice dev = 3;</code>
   * @return The dev.
   */
  common.iot.IotDevice getDev();
  /**
   * <pre>
   * 设备
   * </pre>
   *
   * <code>.IotDevice dev = 3;</code>
   */
  common.iot.IotDeviceOrBuilder getDevOrBuilder();

  /**
   * <pre>
   * 通道
   * </pre>
   *
   * <code>int64 dp_chan = 4;</code>
   * @return The dpChan.
   */
  long getDpChan();

  /**
   * <pre>
   * 起始时间戳ms
   * </pre>
   *
   * <code>int64 start_timems = 5;</code>
   * @return The startTimems.
   */
  long getStartTimems();

  /**
   * <pre>
   * 结束时间戳ms
   * </pre>
   *
   * <code>int64 end_timems = 6;</code>
   * @return The endTimems.
   */
  long getEndTimems();

  /**
   * <pre>
   *多个数据点时间戳
   * </pre>
   *
   * <code>repeated int64 timems = 7;</code>
   * @return A list containing the timems.
   */
  java.util.List<java.lang.Long> getTimemsList();
  /**
   * <pre>
   *多个数据点时间戳
   * </pre>
   *
   * <code>repeated int64 timems = 7;</code>
   * @return The count of timems.
   */
  int getTimemsCount();
  /**
   * <pre>
   *多个数据点时间戳
   * </pre>
   *
   * <code>repeated int64 timems = 7;</code>
   * @param index The index of the element to return.
   * @return The timems at the given index.
   */
  long getTimems(int index);

  /**
   * <pre>
   * 数据点id
   * </pre>
   *
   * <code>uint32 dpid = 8;</code>
   * @return The dpid.
   */
  int getDpid();
}
