package dataarchive.UserGetDataarchive;

/**
 * Read-only view shared by the ArchiveInfo message and its builder. Each string field has a second
 * getter that returns the same value as raw bytes.
 */
public interface ArchiveInfoOrBuilder extends
    // @@protoc_insertion_point(interface_extends:UserGetDataarchive.ArchiveInfo)
    com.google.protobuf.MessageOrBuilder {

  /**
   * @return The startTime.
   */
  long getStartTime();

  /**
   * @return The endTime.
   */
  long getEndTime();

  /**
   * <pre>
   * 日期
   * </pre>
   *
   * @return The mouth.
   */
  long getMouth();

  /**
   * <pre>
   * 格式
   * </pre>
   *
   * @return The format.
   */
  int getFormat();

  /**
   * <pre>
   * 存档名字
   * </pre>
   *
   * @return The filename.
   */
  java.lang.String getFilename();
  /**
   * <pre>
   * 存档名字
   * </pre>
   *
   * @return The bytes for filename.
   */
  com.google.protobuf.ByteString
      getFilenameBytes();

  /**
   * <pre>
   * URL
   * </pre>
   *
   * @return The urls.
   */
  java.lang.String getUrls();
  /**
   * <pre>
   * URL
   * </pre>
   *
   * @return The bytes for urls.
   */
  com.google.protobuf.ByteString
      getUrlsBytes();

  /**
   * <pre>
   * 最后修改时间
   * </pre>
   *
   * @return The lastTime.
   */
  long getLastTime();
}
