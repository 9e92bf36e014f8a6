package common.alert;

/**
 * Read access shared by the AlertInfo message and its builder. Scalar fields have no has-method,
 * so an unset cid, timestamp or cs_state reads as 0, the same as an explicit 0. Indexed getters
 * accept 0 through count minus 1 and throw IndexOutOfBoundsException otherwise. pfloat holds
 * 32-bit floats, so 16777217 reads back as 16777216. If cs_state is read as the bit set its
 * comment describes, the value 5 sets bits 0 and 2. img_length and clouds_size are int32, which
 * caps a length at 2147483647 bytes. pbs is raw bytes with no UTF-8 check, unlike the pstr
 * strings.
 */
public interface AlertInfoOrBuilder extends
    // @@protoc_insertion_point(interface_extends:AlertInfo)
    com.google.protobuf.MessageOrBuilder {

  /**
   * <pre>
   * !< 设备号
   * </pre>
   *
   * <code>int32 cid = 1;</code>
   * @return The cid.
   */
  int getCid();

  /**
   * <pre>
   * !< 事件号
   * </pre>
   *
   * <code>repeated int64 pint = 2;</code>
   * @return A list containing the pint.
   */
  java.util.List<java.lang.Long> getPintList();
  /**
   * <pre>
   * !< 事件号
   * </pre>
   *
   * <code>repeated int64 pint = 2;</code>
   * @return The count of pint.
   */
  int getPintCount();
  /**
   * <pre>
   * !< 事件号
   * </pre>
   *
   * <code>repeated int64 pint = 2;</code>
   * @param index The index of the element to return.
   * @return The pint at the given index.
   */
  long getPint(int index);

  /**
   * <pre>
   * !< 参数浮点数数组
   * </pre>
   *
   * <code>repeated float pfloat = 3;</code>
   * @return A list containing the pfloat.
   */
  java.util.List<java.lang.Float> getPfloatList();
  /**
   * <pre>
   * !< 参数浮点数数组
   * </pre>
   *
   * <code>repeated float pfloat = 3;</code>
   * @return The count of pfloat.
   */
  int getPfloatCount();
  /**
   * <pre>
   * !< 参数浮点数数组
   * </pre>
   *
   * <code>repeated float pfloat = 3;</code>
   * @param index The index of the element to return.
   * @return The pfloat at the given index.
   */
  float getPfloat(int index);

  /**
   * <pre>
   * !< 参数字符串数组
   * </pre>
   *
   * <code>repeated string pstr = 4;</code>
   * @return A list containing the pstr.
   */
  java.util.List<java.lang.String>
      getPstrList();
  /**
   * <pre>
   * !< 参数字符串数组
   * </pre>
   *
   * <code>repeated string pstr = 4;</code>
   * @return The count of pstr.
   */
  int getPstrCount();
  /**
   * <pre>
   * !< 参数字符串数组
   * </pre>
   *
   * <code>repeated string pstr = 4;</code>
   * @param index The index of the element to return.
   * @return The pstr at the given index.
   */
  java.lang.String getPstr(int index);
  /**
   * <pre>
   * !< 参数字符串数组
   * </pre>
   *
   * <code>repeated string pstr = 4;</code>
   * @param index The index of the value to return.
   * @return The bytes of the pstr at the given index.
   */
  com.google.protobuf.ByteString
      getPstrBytes(int index);

  /**
   * <pre>
   * !< 参数字节流
   * </pre>
   *
   * <code>bytes pbs = 5;</code>
   * @return The pbs.
   */
  com.google.protobuf.ByteString getPbs();

  /**
   * <pre>
   * !< 时间戳
   * </pre>
   *
   * <code>int64 timestamp = 6;</code>
   * @return The timestamp.
   */
  long getTimestamp();

  /**
   * <pre>
   * !< 按bit位表达 0 在录，1 云存，2 未托管 最多16位 随ipc云存状态变化
   * </pre>
   *
   * <code>int32 cs_state = 7;</code>
   * @return The csState.
   */
  int getCsState();

  /**
   * <pre>
   * !< 视频时长，单位ms，仅云存上报
   * </pre>
   *
   * <code>int64 video_duration = 8;</code>
   * @return The videoDuration.
   */
  long getVideoDuration();

  /**
   * <pre>
   * !< 0 不托管 1 人和物托管 2 人托管
   * </pre>
   *
   * <code>int32 pick_up = 9;</code>
   * @return The pickUp.
   */
  int getPickUp();

  /**
   * <pre>
   * !< 不为0则网络图片长度，单位byte，
   * </pre>
   *
   * <code>int32 img_length = 10;</code>
   * @return The imgLength.
   */
  int getImgLength();

  /**
   * <pre>
   * !< 不为0则云端图集长度，单位byte；为0则没有云端图集
   * </pre>
   *
   * <code>int32 clouds_size = 11;</code>
   * @return The cloudsSize.
   */
  int getCloudsSize();

  /**
   * <pre>
   * !< 不为0则云端图集长度，单位byte；为0则没有云端图集
   * </pre>
   *
   * <code>int32 img_face = 12;</code>
   * @return The imgFace.
   */
  int getImgFace();
}
