package com.hihonor.magichome.familyspace.domain.bean;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class FamilyParentHelperDeviceProtos {
    private static Descriptors.FileDescriptor descriptor;
    static final Descriptors.Descriptor internal_static_proto_FamilyParentHelperDevice_AppUsageItemBean_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_proto_FamilyParentHelperDevice_AppUsageItemBean_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_proto_FamilyParentHelperDevice_DeactivationTimeItemBean_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_proto_FamilyParentHelperDevice_DeactivationTimeItemBean_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_proto_FamilyParentHelperDevice_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_proto_FamilyParentHelperDevice_fieldAccessorTable;

    private FamilyParentHelperDeviceProtos() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }

    public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
        registerAllExtensions((ExtensionRegistryLite) extensionRegistry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        String[] descriptorData = {"\n!family_parent_helper_device.proto\u0012\u0005proto\"\u00f5\u0006\n\u0018FamilyParentHelperDevice\u0012\u000b\n\u0003lat\u0018\u0001 \u0001(\u0001\u0012\u000b\n\u0003lng\u0018\u0002 \u0001(\u0001\u0012\u0011\n\ttotalTime\u0018\u0003 \u0001(\u0003\u0012\u0012\n\nbindUserId\u0018\u0004 \u0001(\t\u0012\u0012\n\ndeviceName\u0018\u0005 \u0001(\t\u0012\u0012\n\ndeviceType\u0018\u0006 \u0001(\t\u0012\u0011\n\tdeviceUrl\u0018\u0007 \u0001(\t\u0012\u0010\n\bfamilyId\u0018\b \u0001(\t\u0012\u0011\n\tallowTime\u0018\t \u0001(\u0003\u0012\u0012\n\nbindStatus\u0018\n \u0001(\b\u0012\u0013\n\u000bnoOperation\u0018\u000b \u0001(\b\u0012\u000f\n\u0007noticed\u0018\f \u0001(\b\u0012\u0017\n\u000fnoOperationTime\u0018\r \u0001(\u0003\u0012\u0015\n\rinstallRating\u0018\u000e \u0001(\u0005\u0012\u0014\n\fmarketRating\u0018\u000f \u0001(\u0005\u0012B\n\bappUsage\u0018\u0010 \u0003(\u000b20.proto.FamilyParentHelperDevice.AppUsageItemBean\u0012\u0016\n\u000eappUsageSwitch\u0018\u0011 \u0001(\b\u0012R\n\u0010deactivationTime\u0018\u0012 \u0003(\u000b28.proto.FamilyParentHelperDevice.DeactivationTimeItemBean\u0012\u0013\n\u000bfraudSwitch\u0018\u0013 \u0001(\b\u0012\u0014\n\friskyCallNum\u0018\u0014 \u0001(\u0005\u0012\u0013\n\u000briskyMsgNum\u0018\u0015 \u0001(\u0005\u0012\u0013\n\u000briskyAppNum\u0018\u0016 \u0001(\u0005\u0012\u0012\n\nchildState\u0018\u0017 \u0001(\b\u0012\u0015\n\rweekUsageTime\u0018\u0018 \u0001(\t\u0012\u000f\n\u0007modelId\u0018\u0019 \u0001(\u0005\u0012\u0013\n\u000bapp_version\u0018\u001a \u0001(\t\u001a~\n\u0010AppUsageItemBean\u0012\u000f\n\u0007appName\u0018\u0001 \u0001(\t\u0012\f\n\u0004icon\u0018\u0002 \u0001(\t\u0012\r\n\u0005limit\u0018\u0003 \u0001(\u0005\u0012\u0013\n\u000bpackageName\u0018\u0004 \u0001(\t\u0012\u0013\n\u000belapsedTime\u0018\u0005 \u0001(\u0002\u0012\u0012\n\ndeviceName\u0018\u0006 \u0001(\t\u001ab\n\u0018DeactivationTimeItemBean\u0012\u000f\n\u0007section\u0018\u0001 \u0001(\t\u0012\u000e\n\u0006repeat\u0018\u0002 \u0001(\t\u0012\u0012\n\ndeviceName\u0018\u0003 \u0001(\t\u0012\u0011\n\tdeviceUrl\u0018\u0004 \u0001(\tBQ\n-com.hihonor.magichome.familyspace.domain.beanB\u001eFamilyParentHelperDeviceProtosP\u0001b\u0006proto3"};
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0]);
        Descriptors.Descriptor deviceDescriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(0);
        internal_static_proto_FamilyParentHelperDevice_descriptor = deviceDescriptor;
        String[] fieldNames = new String[26];
        fieldNames[0] = "Lat";
        fieldNames[1] = "Lng";
        fieldNames[2] = "TotalTime";
        fieldNames[3] = "BindUserId";
        fieldNames[4] = "DeviceName";
        fieldNames[5] = "DeviceType";
        fieldNames[6] = "DeviceUrl";
        fieldNames[7] = "FamilyId";
        fieldNames[8] = "AllowTime";
        fieldNames[9] = "BindStatus";
        fieldNames[10] = "NoOperation";
        fieldNames[11] = "Noticed";
        fieldNames[12] = "NoOperationTime";
        fieldNames[13] = "InstallRating";
        fieldNames[14] = "MarketRating";
        fieldNames[15] = "AppUsage";
        fieldNames[16] = "AppUsageSwitch";
        fieldNames[17] = "DeactivationTime";
        fieldNames[18] = "FraudSwitch";
        fieldNames[19] = "RiskyCallNum";
        fieldNames[20] = "RiskyMsgNum";
        fieldNames[21] = "RiskyAppNum";
        fieldNames[22] = "ChildState";
        fieldNames[23] = "WeekUsageTime";
        fieldNames[24] = "ModelId";
        fieldNames[25] = "AppVersion";
        internal_static_proto_FamilyParentHelperDevice_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(deviceDescriptor, fieldNames);
        Descriptors.Descriptor appUsageDescriptor = internal_static_proto_FamilyParentHelperDevice_descriptor.getNestedTypes().get(0);
        internal_static_proto_FamilyParentHelperDevice_AppUsageItemBean_descriptor = appUsageDescriptor;
        internal_static_proto_FamilyParentHelperDevice_AppUsageItemBean_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(appUsageDescriptor, new String[]{"AppName", "Icon", "Limit", "PackageName", "ElapsedTime", "DeviceName"});
        Descriptors.Descriptor deactivationTimeDescriptor = internal_static_proto_FamilyParentHelperDevice_descriptor.getNestedTypes().get(1);
        internal_static_proto_FamilyParentHelperDevice_DeactivationTimeItemBean_descriptor = deactivationTimeDescriptor;
        internal_static_proto_FamilyParentHelperDevice_DeactivationTimeItemBean_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(deactivationTimeDescriptor, new String[]{"Section", "Repeat", "DeviceName", "DeviceUrl"});
    }
}
