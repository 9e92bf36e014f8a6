package userservice.UServiceListPF;

/**
 * Read-only view shared by the Req message and its builder, so code that only reads fields can
 * take either. Each string field has both a String getter and a ByteString getter for its raw
 * UTF-8 bytes.
 */
public interface ReqOrBuilder extends
    // @@protoc_insertion_point(interface_extends:UServiceListPF.Req)
    com.google.protobuf.MessageOrBuilder {

  /**
   * @return The uid.
   */
  String getUid();
  /**
   * @return The bytes for uid.
   */
  com.google.protobuf.ByteString
      getUidBytes();

  /**
   * @return The serviceType.
   */
  int getServiceType();

  /**
   * @return The serviceGroup.
   */
  int getServiceGroup();

  /**
   * @return The bindType.
   */
  int getBindType();

  /**
   * @return The bindValue.
   */
  String getBindValue();
  /**
   * @return The bytes for bindValue.
   */
  com.google.protobuf.ByteString
      getBindValueBytes();

  /**
   * @return The isGift.
   */
  int getIsGift();

  /**
   * @return The noExpired.
   */
  int getNoExpired();

  /**
   * @return The status.
   */
  int getStatus();

  /**
   * @return The Page.
   */
  int getPage();

  /**
   * @return The PageSize.
   */
  int getPageSize();

  /**
   * @return The ReqTime.
   */
  long getReqTime();

  /**
   * @return The clientId.
   */
  String getClientId();
  /**
   * @return The bytes for clientId.
   */
  com.google.protobuf.ByteString
      getClientIdBytes();

  /**
   * @return The clientSignkey.
   */
  String getClientSignkey();
  /**
   * @return The bytes for clientSignkey.
   */
  com.google.protobuf.ByteString
      getClientSignkeyBytes();

  /**
   * @return The serviceId.
   */
  String getServiceId();
  /**
   * @return The bytes for serviceId.
   */
  com.google.protobuf.ByteString
      getServiceIdBytes();
}
