package faceUser.PeoplePassList;

/**
 * Read-only view shared by Req and its builder. Unset proto3 fields read as 0 or the empty string.
 * uint32 page and page_size arrive as int, so values above Integer.MAX_VALUE show up as negative.
 */
public interface ReqOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>string access_token = 1;</code>
   */
  public java.lang.String getAccessToken();
  /**
   * <code>string access_token = 1;</code>
   */
  public com.google.protobuf.ByteString
      getAccessTokenBytes();

  /**
   * <code>uint32 page = 2;</code>
   */
  public int getPage();

  /**
   * <code>uint32 page_size = 3;</code>
   */
  public int getPageSize();

  /**
   * <code>string did = 5;</code>
   */
  public java.lang.String getDid();
  /**
   * <code>string did = 5;</code>
   */
  public com.google.protobuf.ByteString
      getDidBytes();

  /**
   * <code>int64 start_time = 6;</code>
   */
  public long getStartTime();

  /**
   * <code>int64 end_time = 7;</code>
   */
  public long getEndTime();

  /**
   * <code>string people_id = 8;</code>
   */
  public java.lang.String getPeopleId();
  /**
   * <code>string people_id = 8;</code>
   */
  public com.google.protobuf.ByteString
      getPeopleIdBytes();
}
