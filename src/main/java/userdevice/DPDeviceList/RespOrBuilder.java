/*
 * Read-only accessors for a response holding two repeated message lists, confs of ModelConfig and
 * dids of DPDeviceInfo, plus a long total. Each list is offered by index, as a count, as a whole
 * list, and as OrBuilder views.
 */
package userdevice.DPDeviceList;

import com.google.protobuf.MessageOrBuilder;

import common.device.ModelConfig;
import common.device.ModelConfigOrBuilder;
import common.iot.DPDeviceInfo;
import common.iot.DPDeviceInfoOrBuilder;

import java.util.List;

public interface RespOrBuilder extends MessageOrBuilder {
   ModelConfig getConfs(int i);

   int getConfsCount();

   List<ModelConfig> getConfsList();

   ModelConfigOrBuilder getConfsOrBuilder(int i);

   List<? extends ModelConfigOrBuilder> getConfsOrBuilderList();

   DPDeviceInfo getDids(int i);

   int getDidsCount();

   List<DPDeviceInfo> getDidsList();

   DPDeviceInfoOrBuilder getDidsOrBuilder(int i);

   List<? extends DPDeviceInfoOrBuilder> getDidsOrBuilderList();

   long getTotal();
}
