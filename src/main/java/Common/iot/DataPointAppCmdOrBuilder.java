package common.iot;

/**
 * <pre>
 *客户端与服务器之间，下发命令，上报状态
 * </pre>
 *
 * Protobuf interface {@code common.iot.DataPointAppCmd}
 */
public interface DataPointAppCmdOrBuilder extends
    // @@protoc_insertion_point(interface_extends:common.iot.DataPointAppCmd)
    com.google.protobuf.MessageOrBuilder {

  /**
   * <pre>
   *二进制位，1表示该dpid字段生效，从右到左依次标注，使用空格隔开。
   * </pre>
   *
   * @return The selectBitmap.
   */
  com.google.protobuf.ByteString getSelectBitmap();

  /**
   * <pre>
   *dpvs的个数
   * </pre>
   *
   * @return The t.
   */
  int getT();

  /**
   * <pre>
   *时间戳
   * </pre>
   *
   * @return The timestamp.
   */
  long getTimestamp();

  /**
   * <pre>
   *设备的ID
   * </pre>
   *
   * @return The did.
   */
  java.lang.String getDid();
  /**
   * <pre>
   *设备的ID
   * </pre>
   *
   * @return The bytes for did.
   */
  com.google.protobuf.ByteString
      getDidBytes();

  /**
   * <pre>
   *子设备的ID
   * </pre>
   *
   * @return The sdid.
   */
  java.lang.String getSdid();
  /**
   * <pre>
   *子设备的ID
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
   *消息序号
   * </pre>
   *
   * @return The seq.
   */
  int getSeq();

  /**
   * <pre>
   *存放dpv
   * </pre>
   */
  java.util.List<common.iot.DataPointDefine> 
      getDpsList();
  /**
   * <pre>
   *存放dpv
   * </pre>
   */
  common.iot.DataPointDefine getDps(int index);
  /**
   * <pre>
   *存放dpv
   * </pre>
   */
  int getDpsCount();
  /**
   * <pre>
   *存放dpv
   * </pre>
   */
  java.util.List<? extends common.iot.DataPointDefineOrBuilder> 
      getDpsOrBuilderList();
  /**
   * <pre>
   *存放dpv
   * </pre>
   */
  common.iot.DataPointDefineOrBuilder getDpsOrBuilder(
      int index);

  /**
   * <pre>
   *dpv的个数
   * </pre>
   *
   * @return The dpvCount.
   */
  int getDpvCount();
}
