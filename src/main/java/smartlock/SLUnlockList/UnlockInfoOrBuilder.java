package smartlock.SLUnlockList;

/**
 * Read-only view shared by UnlockInfo and its builder. Field numbers skip 1, 5 and 6, so those
 * tags are free. Unset strings read as "" and unset ints as 0, never null, so an absent value
 * cannot be told apart from an empty one.
 */
public interface UnlockInfoOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * <pre>
   * 设备did
   * </pre>
   *
   * <code>string did = 2;</code>
   */
  java.lang.String getDid();
  /**
   * <pre>
   * 设备did
   * </pre>
   *
   * <code>string did = 2;</code>
   */
  com.google.protobuf.ByteString
      getDidBytes();

  /**
   * <pre>
   * 智能锁sdid
   * </pre>
   *
   * <code>string sdid = 3;</code>
   */
  java.lang.String getSdid();
  /**
   * <pre>
   * 智能锁sdid
   * </pre>
   *
   * <code>string sdid = 3;</code>
   */
  com.google.protobuf.ByteString
      getSdidBytes();

  /**
   * <pre>
   * 开锁角色
   * </pre>
   *
   * <code>int32 pwd_role = 4;</code>
   */
  int getPwdRole();

  /**
   * <code>string pwd_name = 7;</code>
   */
  java.lang.String getPwdName();
  /**
   * <code>string pwd_name = 7;</code>
   */
  com.google.protobuf.ByteString
      getPwdNameBytes();

  /**
   * <pre>
   * 开锁时间
   * </pre>
   *
   * <code>int64 utc_timesec = 8;</code>
   */
  long getUtcTimesec();

  /**
   * <pre>
   * status
   * </pre>
   *
   * <code>int32 status = 9;</code>
   */
  int getStatus();

  /**
   * <pre>
   * 密码索引
   * </pre>
   *
   * <code>int32 pwd_idx = 10;</code>
   */
  int getPwdIdx();

  /**
   * <pre>
   * 密码类型
   * </pre>
   *
   * <code>int32 pwd_type = 11;</code>
   */
  int getPwdType();
}
