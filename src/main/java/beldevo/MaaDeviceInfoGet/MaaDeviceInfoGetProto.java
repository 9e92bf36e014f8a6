package beldevo.MaaDeviceInfoGet;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

import common.device.deviceProto;
import common.iot.iotProto;

public final class MaaDeviceInfoGetProto {
    static final Descriptors.Descriptor internal_static_MaaDeviceInfoGet_FirmwareInfo_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_MaaDeviceInfoGet_FirmwareInfo_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_MaaDeviceInfoGet_Req_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_MaaDeviceInfoGet_Req_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_MaaDeviceInfoGet_Resp_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_MaaDeviceInfoGet_Resp_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    static {
        String[] descriptorData = {
                "\n mobappapi/MaaDeviceInfoGet.proto\u0012\u0010MaaDeviceInfoGet\u001a\u0013common/device.p" +
                        "roto\u001a\u0010common/iot.proto\"\u008e\u0001\n\fFirmwareInfo\u0012\u0011\n\tis_u" +
                        "pdate\u0018\u0002 \u0001(\u0005\u0012\u0012\n\nchange_log\u0018\u0003 \u0001(\t\u0012\u0014" +
                        "\n\ffirmware_ver\u0018\u0004 \u0001(\t\u0012\u0014\n\ffirmware_md5\u0018\u0005 \u0001(\t" +
                        "\u0012\u0014\n\ffirmware_url\u0018\u0006 \u0001(\t\u0012\u0015\n\rfirmware_size\u0018" +
                        "\u0007 \u0001(\u0005\"\u0098\u0001\n\u0003Req\u0012\u0014\n\faccess_token\u0018\u0001 \u0001(" +
                        "\t\u0012\u000b\n\u0003did\u0018\u0005 \u0001(\t\u0012\f\n\u0004sdid\u0018\u0006 \u0001(\t\u0012\u000f" +
                        "\n\u0007get_rom\u0018\u0007 \u0001(\b\u0012\u0011\n\tget_state\u0018\b \u0001(\b\u0012\u0011\n\tget_" +
                        "alert\u0018\t \u0001(\b\u0012\u0010\n\bget_data\u0018\n \u0001(\b\u0012\u0017\n\u000fget_un" +
                        "readtotal\u0018\u000b \u0001(\b\"\u00b4\u0001\n\u0004Resp\u0012\u001b\n\u0003dai\u0018\u0001 \u0001" +
                        "(\u000b2\u000e.DeviceAdvinfo\u0012+\n\u0003rom\u0018\u0002 \u0001(\u000b2\u001e." +
                        "MaaDeviceInfoGet.FirmwareInfo\u0012\u0018\n\u0005state\u0018\u0003 \u0001(\u000b" +
                        "2\t.PpiotCmd\u0012\u0019\n\u0006alerts\u0018\u0004 \u0001(\u000b2\t.PpiotCmd\u0012" +
                        "\u0017\n\u0004data\u0018\u0005 \u0001(\u000b2\t.PpiotCmd\u0012\u0014\n\funread_total\u0018" +
                        "\n \u0001(\u00032A\n\u0005PPRpc\u00128\n\u0005PCall\u0012\u0015.MaaDeviceInfoGet.Req" +
                        "\u001a\u0016.MaaDeviceInfoGet.Resp\"\0BJ\n\u001amobappapi.MaaDeviceInfoGet" +
                        "B\u0015MaaDeviceInfoGetProtoP\u0001Z\u0013./;MaaDeviceInfoGetb\u0006proto3",
        };
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[]{
                        deviceProto.getDescriptor(),
                        iotProto.getDescriptor(),
                });
        internal_static_MaaDeviceInfoGet_FirmwareInfo_descriptor =
                getDescriptor().getMessageTypes().get(0);
        internal_static_MaaDeviceInfoGet_FirmwareInfo_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_MaaDeviceInfoGet_FirmwareInfo_descriptor,
                new String[]{"IsUpdate", "ChangeLog", "FirmwareVer", "FirmwareMd5",
                        "FirmwareUrl", "FirmwareSize",});
        internal_static_MaaDeviceInfoGet_Req_descriptor =
                getDescriptor().getMessageTypes().get(1);
        internal_static_MaaDeviceInfoGet_Req_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_MaaDeviceInfoGet_Req_descriptor,
                new String[]{"AccessToken", "Did", "Sdid", "GetRom", "GetState", "GetAlert",
                        "GetData", "GetUnreadtotal",});
        internal_static_MaaDeviceInfoGet_Resp_descriptor =
                getDescriptor().getMessageTypes().get(2);
        internal_static_MaaDeviceInfoGet_Resp_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_MaaDeviceInfoGet_Resp_descriptor,
                new String[]{"Dai", "Rom", "State", "Alerts", "Data", "UnreadTotal",});
        deviceProto.getDescriptor();
        iotProto.getDescriptor();
    }

    private MaaDeviceInfoGetProto() {
    }

    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }
}
