package ralnetro.BDeviceAdd;

/**
 * Read access shared by Req and its builder. Each string field also has a ByteString getter
 * returning its UTF-8 bytes. Under proto3, unset strings read as empty and unset numbers as zero.
 * longitude and latitude are int32 and region_id is int64.
 */
public interface ReqOrBuilder extends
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
   * <code>string did = 2;</code>
   * @return The did.
   */
  String getDid();
  /**
   * <code>string did = 2;</code>
   * @return The bytes for did.
   */
  com.google.protobuf.ByteString
      getDidBytes();

  /**
   * <code>string name = 3;</code>
   * @return The name.
   */
  String getName();
  /**
   * <code>string name = 3;</code>
   * @return The bytes for name.
   */
  com.google.protobuf.ByteString
      getNameBytes();

  /**
   * <code>string addr = 4;</code>
   * @return The addr.
   */
  String getAddr();
  /**
   * <code>string addr = 4;</code>
   * @return The bytes for addr.
   */
  com.google.protobuf.ByteString
      getAddrBytes();

  /**
   * <code>int32 longitude = 5;</code>
   * @return The longitude.
   */
  int getLongitude();

  /**
   * <code>int32 latitude = 6;</code>
   * @return The latitude.
   */
  int getLatitude();

  /**
   * <code>int64 region_id = 7;</code>
   * @return The regionId.
   */
  long getRegionId();

  /**
   * <code>string sec_vcode = 8;</code>
   * @return The secVcode.
   */
  String getSecVcode();
  /**
   * <code>string sec_vcode = 8;</code>
   * @return The bytes for secVcode.
   */
  com.google.protobuf.ByteString
      getSecVcodeBytes();
}
