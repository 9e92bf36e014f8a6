package faceUser.PeopleList;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read view of the list request. Under proto3, unset fields have no presence: strings read as
 * empty and page numbers as 0. uint32 fields map to Java int, so values above Integer.MAX_VALUE
 * read as negative. The Bytes getters return the UTF-8 form.
 */
public interface ReqOrBuilder extends
    MessageOrBuilder {

  /**
   * <code>string access_token = 1;</code>
   * 用户Token
   * @return The accessToken.
   */
  String getAccessToken();
  /**
   * <code>string access_token = 1;</code>
   * 用户Token
   * @return The bytes for accessToken.
   */
  ByteString
      getAccessTokenBytes();

  /**
   * <code>uint32 page = 2;</code>
   * 列表页码
   * @return The page.
   */
  int getPage();

  /**
   * <code>uint32 page_size = 3;</code>
   * 列表每页数量
   * @return The pageSize.
   */
  int getPageSize();

  /**
   * <code>string people_id = 4;</code>
   * 通过Id筛查
   * @return The peopleId.
   */
  String getPeopleId();
  /**
   * <code>string people_id = 4;</code>
   * 通过Id筛查
   * @return The bytes for peopleId.
   */
  ByteString
      getPeopleIdBytes();

  /**
   * <code>string name = 5;</code>
   * 通过姓名筛查
   * @return The name.
   */
  String getName();
  /**
   * <code>string name = 5;</code>
   * 通过姓名筛查
   * @return The bytes for name.
   */
  ByteString
      getNameBytes();

  /**
   * <code>string id_number = 6;</code>
   * 通过身份证筛查
   * @return The idNumber.
   */
  String getIdNumber();
  /**
   * <code>string id_number = 6;</code>
   * 通过身份证筛查
   * @return The bytes for idNumber.
   */
  ByteString
      getIdNumberBytes();

  /**
   * <code>string mobile = 7;</code>
   * 通过电话筛查
   * @return The mobile.
   */
  String getMobile();
  /**
   * <code>string mobile = 7;</code>
   * 通过电话筛查
   * @return The bytes for mobile.
   */
  ByteString
      getMobileBytes();

  /**
   * <code>string email = 8;</code>
   * 通过邮箱筛查
   * @return The email.
   */
  String getEmail();
  /**
   * <code>string email = 8;</code>
   * 通过邮箱筛查
   * @return The bytes for email.
   */
  ByteString
      getEmailBytes();
}
