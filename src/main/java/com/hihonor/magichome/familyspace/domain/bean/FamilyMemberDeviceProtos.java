package com.hihonor.magichome.familyspace.domain.bean;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class FamilyMemberDeviceProtos {

    static final Descriptors.Descriptor internal_static_proto_FamilyMemberDevice_descriptor;

    static final GeneratedMessageV3.FieldAccessorTable internal_static_proto_FamilyMemberDevice_fieldAccessorTable;

    private static Descriptors.FileDescriptor descriptor;

    static {
        String[] descriptorData = {"\n\u001afamily_member_device.proto\u0012\u0005proto\u001a\u0018family_child_watch.proto\u001a!family_parent_helper_device.proto\"\u007f\n\u0012FamilyMemberDevice\u0012\u0010\n\bfamilyId\u0018\u0001 \u0001(\t\u0012&\n\u0005watch\u0018\u0002 \u0003(\u000b2\u0017.proto.FamilyChildWatch\u0012/\n\u0006parent\u0018\u0003 \u0003(\u000b2\u001f.proto.FamilyParentHelperDeviceBK\n-com.hihonor.magichome.familyspace.domain.beanB\u0018FamilyMemberDeviceProtosP\u0001P\0P\u0001b\u0006proto3"};
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[] { FamilyChildWatchProtos.getDescriptor(), FamilyParentHelperDeviceProtos.getDescriptor() });
        internal_static_proto_FamilyMemberDevice_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_proto_FamilyMemberDevice_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_proto_FamilyMemberDevice_descriptor, new String[] { "FamilyId", "Watch", "Parent" });
        FamilyChildWatchProtos.getDescriptor();
        FamilyParentHelperDeviceProtos.getDescriptor();
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {}

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    private FamilyMemberDeviceProtos() {}

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }
}
