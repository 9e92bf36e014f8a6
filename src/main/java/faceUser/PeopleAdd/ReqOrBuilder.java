package faceUser.PeopleAdd;

/**
 * Read accessors shared by Req and its builder. Field numbers are wire identifiers, and 8 is not
 * used. getTags(index) accepts 0 to getTagsCount() - 1.
 */
public interface ReqOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>string access_token = 1;</code>
   */
  String getAccessToken();
  /**
   * <code>string access_token = 1;</code>
   */
  com.google.protobuf.ByteString
      getAccessTokenBytes();

  /**
   * <code>string uid = 2;</code>
   */
  String getUid();
  /**
   * <code>string uid = 2;</code>
   */
  com.google.protobuf.ByteString
      getUidBytes();

  /**
   * <code>string name = 3;</code>
   */
  String getName();
  /**
   * <code>string name = 3;</code>
   */
  com.google.protobuf.ByteString
      getNameBytes();

  /**
   * <code>string id_number = 4;</code>
   */
  String getIdNumber();
  /**
   * <code>string id_number = 4;</code>
   */
  com.google.protobuf.ByteString
      getIdNumberBytes();

  /**
   * <code>string mobile = 5;</code>
   */
  String getMobile();
  /**
   * <code>string mobile = 5;</code>
   */
  com.google.protobuf.ByteString
      getMobileBytes();

  /**
   * <code>string email = 6;</code>
   */
  String getEmail();
  /**
   * <code>string email = 6;</code>
   */
  com.google.protobuf.ByteString
      getEmailBytes();

  /**
   * <code>repeated int32 tags = 7;</code>
   */
  java.util.List<Integer> getTagsList();
  /**
   * <code>repeated int32 tags = 7;</code>
   */
  int getTagsCount();
  /**
   * <code>repeated int32 tags = 7;</code>
   */
  int getTags(int index);

  /**
   * <code>string remark = 9;</code>
   */
  String getRemark();
  /**
   * <code>string remark = 9;</code>
   */
  com.google.protobuf.ByteString
      getRemarkBytes();
}
