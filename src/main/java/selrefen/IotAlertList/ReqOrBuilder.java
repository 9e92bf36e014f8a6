package selrefen.IotAlertList;

/**
 * Each string field has both a String and a ByteString getter for the same value. eventId is
 * repeated: getEventIdCount gives its size, and getEventId(index) needs 0 <= index <
 * getEventIdCount(). page and pageSize are int, while chanNum, startTime and endTime are long.
 */
public interface ReqOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * <pre>
   * 访问令牌
   * </pre>
   *
   * @return The accessToken.
   */
  java.lang.String getAccessToken();
  /**
   * <pre>
   * 访问令牌
   * </pre>
   *
   * @return The bytes for accessToken.
   */
  com.google.protobuf.ByteString
      getAccessTokenBytes();

  /**
   * <pre>
   * SubDid
   * </pre>
   *
   * @return The sdid.
   */
  java.lang.String getSdid();
  /**
   * <pre>
   * SubDid
   * </pre>
   *
   * @return The bytes for sdid.
   */
  com.google.protobuf.ByteString
      getSdidBytes();

  /**
   * <pre>
   * 频道号
   * </pre>
   *
   * @return The chanNum.
   */
  long getChanNum();

  /**
   * <pre>
   * 事件类型
   * </pre>
   *
   * @return A list containing the eventId.
   */
  java.util.List<java.lang.Long> getEventIdList();
  /**
   * <pre>
   * 事件类型
   * </pre>
   *
   * @return The count of eventId.
   */
  int getEventIdCount();
  /**
   * <pre>
   * 事件类型
   * </pre>
   *
   * @param index The index of the element to return.
   * @return The eventId at the given index.
   */
  long getEventId(int index);

  /**
   * <pre>
   * 开始时间
   * </pre>
   *
   * @return The startTime.
   */
  long getStartTime();

  /**
   * <pre>
   * 结束时间
   * </pre>
   *
   * @return The endTime.
   */
  long getEndTime();

  /**
   * <pre>
   * 页码
   * </pre>
   *
   * @return The page.
   */
  int getPage();

  /**
   * <pre>
   * 每页大小
   * </pre>
   *
   * @return The pageSize.
   */
  int getPageSize();

  /**
   * @return The pickUp.
   */
  int getPickUp();

  /**
   * @return The did.
   */
  java.lang.String getDid();
  /**
   * @return The bytes for did.
   */
  com.google.protobuf.ByteString
      getDidBytes();
}
