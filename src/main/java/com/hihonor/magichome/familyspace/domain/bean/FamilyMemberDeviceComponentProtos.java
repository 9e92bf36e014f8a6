package com.hihonor.magichome.familyspace.domain.bean;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class FamilyMemberDeviceComponentProtos {

    static final Descriptors.Descriptor internal_static_proto_FamilyMemberDeviceComponent_descriptor;

    static final GeneratedMessageV3.FieldAccessorTable internal_static_proto_FamilyMemberDeviceComponent_fieldAccessorTable;

    static final Descriptors.Descriptor internal_static_proto_FamilyMemberDeviceComponent_DeviceMapEntry_descriptor;

    static final GeneratedMessageV3.FieldAccessorTable internal_static_proto_FamilyMemberDeviceComponent_DeviceMapEntry_fieldAccessorTable;

    private static Descriptors.FileDescriptor descriptor;

    static {
        String[] descriptorData = {"\n$family_member_device_component.proto\u0012\u0005proto\u001a\u001afamily_member_device.proto\"\u00b0\u0001\n\u001bFamilyMemberDeviceComponent\u0012D\n\tdeviceMap\u0018\u0001 \u0003(\u000b21.proto.FamilyMemberDeviceComponent.DeviceMapEntry\u001aK\n\u000eDeviceMapEntry\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u0012(\n\u0005value\u0018\u0002 \u0001(\u000b2\u0019.proto.FamilyMemberDevice:\u00028\u0001BT\n-com.hihonor.magichome.familyspace.domain.beanB!FamilyMemberDeviceComponentProtosP\u0001P\0b\u0006proto3"};
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[] { FamilyMemberDeviceProtos.getDescriptor() });
        internal_static_proto_FamilyMemberDeviceComponent_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_proto_FamilyMemberDeviceComponent_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_proto_FamilyMemberDeviceComponent_descriptor, new String[] { "DeviceMap" });
        internal_static_proto_FamilyMemberDeviceComponent_DeviceMapEntry_descriptor = internal_static_proto_FamilyMemberDeviceComponent_descriptor.getNestedTypes().get(0);
        internal_static_proto_FamilyMemberDeviceComponent_DeviceMapEntry_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_proto_FamilyMemberDeviceComponent_DeviceMapEntry_descriptor, new String[] { "Key", "Value" });
        FamilyMemberDeviceProtos.getDescriptor();
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {}

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    private FamilyMemberDeviceComponentProtos() {}

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }
}
