/*
 * Read accessors that a message and its builder both offer: a long total and a repeated
 * DeviceAdvinfo list, readable by index, count or OrBuilder view.
 */
package userdevice.DeviceListByOwner;

public interface RespOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  long getTotal();

  java.util.List<common.device.DeviceAdvinfo> 
      getDidsList();
  common.device.DeviceAdvinfo getDids(int index);
  int getDidsCount();
  java.util.List<? extends common.device.DeviceAdvinfoOrBuilder> 
      getDidsOrBuilderList();
  common.device.DeviceAdvinfoOrBuilder getDidsOrBuilder(
      int index);
}
