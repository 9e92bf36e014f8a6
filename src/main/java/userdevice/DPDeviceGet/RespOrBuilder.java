/*
 * Read-only accessors for a protobuf response carrying two repeated message fields: confs of
 * ModelConfig and dids of DPDeviceInfo. Each field offers indexed access, a count and the whole
 * list, plus OrBuilder forms that read without building a message.
 */
package userdevice.DPDeviceGet;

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
}
