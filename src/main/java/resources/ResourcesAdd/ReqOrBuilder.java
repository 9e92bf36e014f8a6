package resources.ResourcesAdd;

/**
 * Both the Req message and its builder implement this, so code that only reads fields can take
 * either. Fields are identified on the wire by number, not by order here; sdid is 12 while tags is
 * 6. Numbers must stay unchanged. Unset fields read as their defaults, never null: strings and
 * body come back empty and kind comes back 0, so an unset field looks the same as one set to its
 * default.
 */
public interface ReqOrBuilder extends
    // @@protoc_insertion_point(interface_extends:ResourcesAdd.Req)
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>string access_token = 1;</code>
   * @return The accessToken.
   */
  String getAccessToken();
  /**
   * <code>string access_token = 1;</code>
   * @return The bytes for accessToken.
   */
  com.google.protobuf.ByteString
      getAccessTokenBytes();

  /**
   * <code>int32 kind = 4;</code>
   * @return The kind.
   */
  int getKind();

  /**
   * <code>string did = 5;</code>
   * @return The did.
   */
  String getDid();
  /**
   * <code>string did = 5;</code>
   * @return The bytes for did.
   */
  com.google.protobuf.ByteString
      getDidBytes();

  /**
   * <code>string sdid = 12;</code>
   * @return The sdid.
   */
  String getSdid();
  /**
   * <code>string sdid = 12;</code>
   * @return The bytes for sdid.
   */
  com.google.protobuf.ByteString
      getSdidBytes();

  /**
   * <code>repeated string tags = 6;</code>
   * @return A list containing the tags.
   */
  java.util.List<String>
      getTagsList();
  /**
   * <code>repeated string tags = 6;</code>
   * @return The count of tags.
   */
  int getTagsCount();
  /**
   * <code>repeated string tags = 6;</code>
   * @param index The index of the element to return.
   * @return The tags at the given index.
   */
  String getTags(int index);
  /**
   * <code>repeated string tags = 6;</code>
   * @param index The index of the value to return.
   * @return The bytes of the tags at the given index.
   */
  com.google.protobuf.ByteString
      getTagsBytes(int index);

  /**
   * <code>string value = 7;</code>
   * @return The value.
   */
  String getValue();
  /**
   * <code>string value = 7;</code>
   * @return The bytes for value.
   */
  com.google.protobuf.ByteString
      getValueBytes();

  /**
   * <code>string md5 = 8;</code>
   * @return The md5.
   */
  String getMd5();
  /**
   * <code>string md5 = 8;</code>
   * @return The bytes for md5.
   */
  com.google.protobuf.ByteString
      getMd5Bytes();

  /**
   * <code>string file_name = 9;</code>
   * @return The fileName.
   */
  String getFileName();
  /**
   * <code>string file_name = 9;</code>
   * @return The bytes for fileName.
   */
  com.google.protobuf.ByteString
      getFileNameBytes();

  /**
   * <code>string mark = 10;</code>
   * @return The mark.
   */
  String getMark();
  /**
   * <code>string mark = 10;</code>
   * @return The bytes for mark.
   */
  com.google.protobuf.ByteString
      getMarkBytes();

  /**
   * <code>bytes body = 11;</code>
   * @return The body.
   */
  com.google.protobuf.ByteString getBody();
}
