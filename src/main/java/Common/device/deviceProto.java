package common.device;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

import common.iot.iotProto;

public final class deviceProto {

    private static Descriptors.FileDescriptor descriptor;

    static {
        String[] descriptorData
                = {"\n\u0013common/device.proto\u001a\u0010common/iot.proto\"<\n\u000eSubdidBaseinfo\u0012\u000b\n\u0003did\u0018\u0001 \u0001(\t\u0012\u000f\n\u0007sub_did\u0018\u0002 \u0001(\t\u0012\f\n\u0004name\u0018\u0003 \u0001(\t\"\u0089\u0002\n\u000eDeviceBaseinfo\u0012\u000b\n\u0003did\u0018\u0001 \u0001(\t\u0012\f\n\u0004sdid\u0018\u000e \u0001(\t\u0012\u000e\n\u0006hw_ver\u0018\u0002 \u0001(\t\u0012\u000e\n\u0006sw_ver\u0018\u0003 \u0001(\t\u0012\u000f\n\u0007sdk_ver\u0018\u0004 \u0001(\t\u0012\r\n\u0005iccid\u0018\u0005 \u0001(\t\u0012\f\n\u0004imei\u0018\u0006 \u0001(\t\u0012\f\n\u0004imsi\u0018\u0007 \u0001(\t\u0012\u000f\n\u0007buttery\u0018\b \u0001(\u0005\u0012\u0013\n\u000bnet_quality\u0018\t \u0001(\u0005\u0012\u0011\n\ttime_zone\u0018\n \u0001(\t\u0012\u000e\n\u0006config\u0018\u000b \u0001(\t\u0012\u0012\n\nlocal_slat\u0018\f \u0001(\t\u0012\u0013\n\u000bpower_state\u0018\r \u0001(\u0005\u0012\u000e\n\u0006put_on\u0018\u000f \u0001(\u0005\"\u00f3\u0004\n\rDeviceAdvinfo\u0012\u001b\n\u0002bi\u0018\u0001 \u0001(\u000b2\u000f.DeviceBaseinfo\u0012\u0012\n\nclass_code\u0018\u0002 \u0003(\t\u0012\u0012\n\nonoff_line\u0018\u0003 \u0001(\u0005\u0012\u0012\n\nmodel_code\u0018\u0004 \u0001(\t\u0012\f\n\u0004name\u0018\u0005 \u0001(\t\u0012\u0011\n\tmodel_pic\u0018\u0006 \u0003(\t\u0012\u0012\n\nmodel_name\u0018\u0007 \u0001(\t\u0012\u0014\n\fmodel_config\u0018\b \u0001(\t\u0012\u000e\n\u0006intf_n\u0018\t \u0003(\u0005\u0012\u0011\n\tpair_code\u0018\n \u0003(\u0005\u0012\u0010\n\bsec_code\u0018\u000b \u0001(\u0005\u0012\u0011\n\tled_color\u0018\f \u0001(\u0005\u0012\u0011\n\towner_uid\u0018\r \u0001(\t\u0012\u0016\n\u000eowner_nickname\u0018\u000e \u0001(\t\u0012\u0012\n\nshare_acls\u0018\u000f \u0003(\r\u0012\u0013\n\u000bshare_state\u0018\u0010 \u0001(\u0005\u0012\u0015\n\rlast_onlinems\u0018\u0011 \u0001(\u0003\u0012\u0014\n\fmanufacturer\u0018\u0012 \u0001(\t\u0012\u0010\n\bhouse_id\u0018\u0013 \u0001(\t\u0012\u000f\n\u0007area_id\u0018\u0014 \u0001(\t\u0012\u000f\n\u0007tree_id\u0018\u0015 \u0001(\u0003\u0012\u0011\n\ttree_name\u0018\u0016 \u0001(\t\u0012\u0011\n\tis_verify\u0018\u0017 \u0001(\u0005\u0012\f\n\u0004ties\u0018\u0018 \u0001(\u0005\u0012\u0015\n\rowner_account\u0018\u0019 \u0001(\t\u0012\u0010\n\bdid_note\u0018\u001a \u0001(\t\u0012\u0014\n\fmanual_state\u0018\u001b \u0001(\u0005\u0012\u000f\n\u0007buy_url\u0018\u001c \u0001(\t\u0012\r\n\u0005about\u0018\u001d \u0001(\u0005\u0012\u001a\n\u0012clouds_buy_disable\u0018\u001e \u0001(\u0005\u0012\u0012\n\nbrand_pics\u0018\u001f \u0003(\t\"\u008e\u0001\n\fFirmwareInfo\u0012\u0011\n\tis_update\u0018\u0001 \u0001(\u0005\u0012\u0012\n\nchange_log\u0018\u0002 \u0001(\t\u0012\u0014\n\ffirmware_ver\u0018\u0003 \u0001(\t\u0012\u0014\n\ffirmware_md5\u0018\u0004 \u0001(\t\u0012\u0014\n\ffirmware_url\u0018\u0005 \u0001(\t\u0012\u0015\n\rfirmware_size\u0018\u0006 \u0001(\u0005\"\u00ac\u0001\n\rMaaDeviceInfo\u0012\u001b\n\u0003dai\u0018\u0001 \u0001(\u000b2\u000e.DeviceAdvinfo\u0012\u001a\n\u0003rom\u0018\u0002 \u0001(\u000b2\r.FirmwareInfo\u0012\u0018\n\u0005state\u0018\u0003 \u0001(\u000b2\t.PpiotCmd\u0012\u0019\n\u0006alerts\u0018\u0004 \u0001(\u000b2\t.PpiotCmd\u0012\u0017\n\u0004data\u0018\u0005 \u0001(\u000b2\t.PpiotCmd\u0012\u0014\n\funread_total\u0018\n \u0001(\u0003\"(\n\u000bQueryDevice\u0012\u000b\n\u0003did\u0018\u0003 \u0001(\t\u0012\f\n\u0004sdid\u0018\u0004 \u0001(\t\"\u00fa\u0002\n\u000bModelConfig\u0012\u0012\n\nmodel_code\u0018\u0001 \u0001(\t\u0012\u0012\n\nmodel_name\u0018\u0002 \u0001(\t\u0012\u0014\n\fmodel_config\u0018\u0003 \u0001(\t\u0012\u0012\n\nmodel_pics\u0018\u0004 \u0003(\t\u0012\u000e\n\u0006intf_n\u0018\u0005 \u0003(\u0005\u0012\u0011\n\tpair_code\u0018\u0006 \u0003(\u0005\u0012\u0012\n\nclass_code\u0018\u0007 \u0003(\t\u0012 \n\u0005funcs\u0018\b \u0003(\u000b2\u0011.ModelSupportCmds\u0012\u0014\n\fmanufacturer\u0018\t \u0001(\t\u0012\u0014\n\fmanual_state\u0018\n \u0001(\u0005\u0012\u000f\n\u0007buy_url\u0018\u000b \u0001(\t\u0012\r\n\u0005about\u0018\f \u0001(\u0005\u0012\u001a\n\u0012clouds_buy_disable\u0018\r \u0001(\u0005\u0012\u0014\n\fprivacy_desc\u0018\u000e \u0001(\t\u0012\u0014\n\fservice_desc\u0018\u000f \u0001(\t\u0012\u0018\n\u0010customer_service\u0018\u0010 \u0001(\t\u0012\u0012\n\nbrand_pics\u0018\u0011 \u0003(\t\"4\n\u0010ModelSupportCmds\u0012\u0012\n\nclass_code\u0018\u0001 \u0001(\t\u0012\f\n\u0004cids\u0018\u0002 \u0003(\u0005B?\n\rcommon.deviceB\u000bdeviceProtoP\u0001Z\u001fvend.example/protoc/base/commonb\u0006proto3"};

        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[]{iotProto.getDescriptor()});
    }

    private deviceProto() {
    }

    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }
    static final Descriptors.Descriptor internal_static_SubdidBaseinfo_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_SubdidBaseinfo_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_DeviceBaseinfo_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_DeviceBaseinfo_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_DeviceAdvinfo_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_DeviceAdvinfo_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_FirmwareInfo_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_FirmwareInfo_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_MaaDeviceInfo_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_MaaDeviceInfo_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_QueryDevice_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_QueryDevice_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_ModelConfig_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_ModelConfig_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_ModelSupportCmds_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_ModelSupportCmds_fieldAccessorTable;

    public static Descriptors.FileDescriptor
            getDescriptor() {
        return descriptor;
    }

    static {
        internal_static_SubdidBaseinfo_descriptor
                = getDescriptor().getMessageTypes().get(0);
        internal_static_SubdidBaseinfo_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_SubdidBaseinfo_descriptor,
                new String[]{"Did", "SubDid", "Name",});
        internal_static_DeviceBaseinfo_descriptor
                = getDescriptor().getMessageTypes().get(1);
        internal_static_DeviceBaseinfo_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_DeviceBaseinfo_descriptor,
                new String[]{"Did", "Sdid", "HwVer", "SwVer", "SdkVer", "Iccid", "Imei", "Imsi", "Buttery", "NetQuality", "TimeZone", "Config", "LocalSlat", "PowerState", "PutOn",});
        internal_static_DeviceAdvinfo_descriptor
                = getDescriptor().getMessageTypes().get(2);
        internal_static_DeviceAdvinfo_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_DeviceAdvinfo_descriptor,
                new String[]{"Bi", "ClassCode", "OnoffLine", "ModelCode", "Name", "ModelPic", "ModelName", "ModelConfig", "IntfN", "PairCode", "SecCode", "LedColor", "OwnerUid", "OwnerNickname", "ShareAcls", "ShareState", "LastOnlinems", "Manufacturer", "HouseId", "AreaId", "TreeId", "TreeName", "IsVerify", "Ties", "OwnerAccount", "DidNote", "ManualState", "BuyUrl", "About", "CloudsBuyDisable", "BrandPics",});
        internal_static_FirmwareInfo_descriptor
                = getDescriptor().getMessageTypes().get(3);
        internal_static_FirmwareInfo_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_FirmwareInfo_descriptor,
                new String[]{"IsUpdate", "ChangeLog", "FirmwareVer", "FirmwareMd5", "FirmwareUrl", "FirmwareSize",});
        internal_static_MaaDeviceInfo_descriptor
                = getDescriptor().getMessageTypes().get(4);
        internal_static_MaaDeviceInfo_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_MaaDeviceInfo_descriptor,
                new String[]{"Dai", "Rom", "State", "Alerts", "Data", "UnreadTotal",});
        internal_static_QueryDevice_descriptor
                = getDescriptor().getMessageTypes().get(5);
        internal_static_QueryDevice_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_QueryDevice_descriptor,
                new String[]{"Did", "Sdid",});
        internal_static_ModelConfig_descriptor
                = getDescriptor().getMessageTypes().get(6);
        internal_static_ModelConfig_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_ModelConfig_descriptor,
                new String[]{"ModelCode", "ModelName", "ModelConfig", "ModelPics", "IntfN", "PairCode", "ClassCode", "Funcs", "Manufacturer", "ManualState", "BuyUrl", "About", "CloudsBuyDisable", "PrivacyDesc", "ServiceDesc", "CustomerService", "BrandPics",});
        internal_static_ModelSupportCmds_descriptor
                = getDescriptor().getMessageTypes().get(7);
        internal_static_ModelSupportCmds_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_ModelSupportCmds_descriptor,
                new String[]{"ClassCode", "Cids",});
        iotProto.getDescriptor();
    }
}
