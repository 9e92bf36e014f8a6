/*
 * Read-only view of a response carrying a long total and a repeated list of DeviceAdvinfo entries,
 * readable as a list, by index, by count, or as builder-or-message views.
 */
package userdevice.DeviceListByShare;

import com.google.protobuf.MessageOrBuilder;

import common.device.DeviceAdvinfo;
import common.device.DeviceAdvinfoOrBuilder;

import java.util.List;

public interface RespOrBuilder extends MessageOrBuilder {
   long getTotal();

   List<DeviceAdvinfo> getDidsList();

   DeviceAdvinfo getDids(int index);

   int getDidsCount();

   List<? extends DeviceAdvinfoOrBuilder> getDidsOrBuilderList();

   DeviceAdvinfoOrBuilder getDidsOrBuilder(int index);
}
