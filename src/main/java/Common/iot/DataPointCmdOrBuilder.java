package common.iot;

/**
 * Read-only view shared by the DataPointCmd message and its builder. Unlike
 * DataPointAppCmdOrBuilder, the data point values come back as one raw ByteString from getDpv, not
 * as a list of DataPointDefine entries, so each caller decodes them itself.
 */
public interface DataPointCmdOrBuilder extends

    com.google.protobuf.MessageOrBuilder {

  /**
   * <pre>
   * 二进制位，使用空格隔开。设备和服务器上均为客户端序号（序号和对应状态认为是设备内部定义）
   * 第1个8位代表设备的1~8代状态
   * 第2个8位代表的是子设备的1~8代状态（可为0，为0是，说明设置是主设备而非其子设备的）
   * </pre>
   *
   * @return The selectBitmap.
   */
  com.google.protobuf.ByteString getSelectBitmap();

  /**
   * <pre>
   * dpvs的个数
   * </pre>
   *
   * @return The t.
   */
  int getT();

  /**
   * <pre>
   * 时间戳
   * </pre>
   *
   * @return The timestamp.
   */
  long getTimestamp();

  /**
   * <pre>
   * 设备的ID
   * </pre>
   *
   * @return The did.
   */
  java.lang.String getDid();
  /**
   * <pre>
   * 设备的ID
   * </pre>
   *
   * @return The bytes for did.
   */
  com.google.protobuf.ByteString
      getDidBytes();

  /**
   * <pre>
   * 子设备的ID
   * </pre>
   *
   * @return The sdid.
   */
  java.lang.String getSdid();
  /**
   * <pre>
   * 子设备的ID
   * </pre>
   *
   * @return The bytes for sdid.
   */
  com.google.protobuf.ByteString
      getSdidBytes();

  /**
   * <pre>
   *消息的回复标志
   * </pre>
   *
   * @return The ans.
   */
  boolean getAns();

  /**
   * <pre>
   * 消息序号
   * </pre>
   *
   * @return The seq.
   */
  int getSeq();

  /**
   * <pre>
   * 存放dpv
   * </pre>
   *
   * @return The dpv.
   */
  com.google.protobuf.ByteString getDpv();

  /**
   * <pre>
   * dpv的个数
   * </pre>
   *
   * @return The dpvCount.
   */
  int getDpvCount();
}
