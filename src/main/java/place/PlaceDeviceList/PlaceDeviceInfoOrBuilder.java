package place.PlaceDeviceList;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import common.device.DeviceAdvinfo;
import common.device.DeviceAdvinfoOrBuilder;

/**
 * hasDeviceInfo tells an unset message field from an empty one. area_id and default have no such
 * check, so "" and 0 cannot be told apart from unset.
 */
public interface PlaceDeviceInfoOrBuilder extends
    // @@protoc_insertion_point(interface_extends:PlaceDeviceList.PlaceDeviceInfo)
    MessageOrBuilder {

  /**
   * <code>.DeviceAdvinfo device_info = 1;</code>
   */
  boolean hasDeviceInfo();
  /**
   * <code>.DeviceAdvinfo device_info = 1;</code>
   */
  DeviceAdvinfo getDeviceInfo();
  /**
   * <code>.DeviceAdvinfo device_info = 1;</code>
   */
  DeviceAdvinfoOrBuilder getDeviceInfoOrBuilder();

  /**
   * <code>string area_id = 2;</code>
   */
  String getAreaId();
  /**
   * <code>string area_id = 2;</code>
   */
  ByteString
      getAreaIdBytes();

  /**
   * <code>int32 default = 3;</code>
   */
  int getDefault();
}
