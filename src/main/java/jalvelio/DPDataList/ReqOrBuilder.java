/*
 * Read accessors shared by Req and its builder, so code can read request fields from either one
 * without converting.
 */
package jalvelio.DPDataList;

public interface ReqOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  boolean hasDev();

  common.iot.IotDevice getDev();

  common.iot.IotDeviceOrBuilder getDevOrBuilder();

  int getDpChan();

  long getStartTimems();

  long getEndTimems();

  long getDataFlag();

  int getPageSize();

  String getAccessToken();

  com.google.protobuf.ByteString
      getAccessTokenBytes();
}
