package ralnetro.BDeviceList;

/**
 * Read access shared by Req and its builder. Each string field has a String getter and a
 * ByteString getter, and both expose the same field.
 */
public interface ReqOrBuilder extends
    // @@protoc_insertion_point(interface_extends:BDeviceList.Req)
    com.google.protobuf.MessageOrBuilder {

  /**
   * @return The regionId.
   */
  long getRegionId();

  /**
   * @return The accessToken.
   */
  String getAccessToken();
  /**
   * @return The bytes for accessToken.
   */
  com.google.protobuf.ByteString
      getAccessTokenBytes();

  /**
   * @return The page.
   */
  int getPage();

  /**
   * @return The pageSize.
   */
  int getPageSize();

  /**
   * @return The did.
   */
  String getDid();
  /**
   * @return The bytes for did.
   */
  com.google.protobuf.ByteString
      getDidBytes();

  /**
   * @return The deviceName.
   */
  String getDeviceName();
  /**
   * @return The bytes for deviceName.
   */
  com.google.protobuf.ByteString
      getDeviceNameBytes();

  /**
   * @return The ownerFullName.
   */
  String getOwnerFullName();
  /**
   * @return The bytes for ownerFullName.
   */
  com.google.protobuf.ByteString
      getOwnerFullNameBytes();
}
