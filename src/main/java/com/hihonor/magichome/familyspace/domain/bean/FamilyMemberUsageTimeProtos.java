package com.hihonor.magichome.familyspace.domain.bean;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class FamilyMemberUsageTimeProtos {

    static final Descriptors.Descriptor internal_static_proto_FamilyMemberUsageTime_descriptor;

    static final GeneratedMessageV3.FieldAccessorTable internal_static_proto_FamilyMemberUsageTime_fieldAccessorTable;

    static final Descriptors.Descriptor internal_static_proto_FamilyMemberUsageTime_UsageTimeTable_descriptor;

    static final GeneratedMessageV3.FieldAccessorTable internal_static_proto_FamilyMemberUsageTime_UsageTimeTable_fieldAccessorTable;

    static final Descriptors.Descriptor internal_static_proto_FamilyMemberUsageTime_UsageTimeTable_UsageTimeEntry_descriptor;

    static final GeneratedMessageV3.FieldAccessorTable internal_static_proto_FamilyMemberUsageTime_UsageTimeTable_UsageTimeEntry_fieldAccessorTable;

    static final Descriptors.Descriptor internal_static_proto_FamilyMemberUsageTime_UsageTimeTableEntry_descriptor;

    static final GeneratedMessageV3.FieldAccessorTable internal_static_proto_FamilyMemberUsageTime_UsageTimeTableEntry_fieldAccessorTable;

    private static Descriptors.FileDescriptor descriptor;

    static {
        String[] descriptorData = {"\n\u001efamily_member_usage_time.proto\u0012\u0005proto\u001a\u0018family_child_watch.proto\u001a!family_parent_helper_device.proto\"\u00d9\u0002\n\u0015FamilyMemberUsageTime\u0012H\n\u000eusageTimeTable\u0018\u0001 \u0003(\u000b20.proto.FamilyMemberUsageTime.UsageTimeTableEntry\u001a\u0091\u0001\n\u000eUsageTimeTable\u0012M\n\tusageTime\u0018\u0001 \u0003(\u000b2:.proto.FamilyMemberUsageTime.UsageTimeTable.UsageTimeEntry\u001a0\n\u000eUsageTimeEntry\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u0012\r\n\u0005value\u0018\u0002 \u0001(\u0003:\u00028\u0001\u001ab\n\u0013UsageTimeTableEntry\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u0012:\n\u0005value\u0018\u0002 \u0001(\u000b2+.proto.FamilyMemberUsageTime.UsageTimeTable:\u00028\u0001BN\n-com.hihonor.magichome.familyspace.domain.beanB\u001bFamilyMemberUsageTimeProtosP\u0001P\0P\u0001b\u0006proto3"};
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[] { FamilyChildWatchProtos.getDescriptor(), FamilyParentHelperDeviceProtos.getDescriptor() });
        internal_static_proto_FamilyMemberUsageTime_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_proto_FamilyMemberUsageTime_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_proto_FamilyMemberUsageTime_descriptor, new String[] { "UsageTimeTable" });
        internal_static_proto_FamilyMemberUsageTime_UsageTimeTable_descriptor = internal_static_proto_FamilyMemberUsageTime_descriptor.getNestedTypes().get(0);
        internal_static_proto_FamilyMemberUsageTime_UsageTimeTable_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_proto_FamilyMemberUsageTime_UsageTimeTable_descriptor, new String[] { "UsageTime" });
        internal_static_proto_FamilyMemberUsageTime_UsageTimeTable_UsageTimeEntry_descriptor = internal_static_proto_FamilyMemberUsageTime_UsageTimeTable_descriptor.getNestedTypes().get(0);
        internal_static_proto_FamilyMemberUsageTime_UsageTimeTable_UsageTimeEntry_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_proto_FamilyMemberUsageTime_UsageTimeTable_UsageTimeEntry_descriptor, new String[] { "Key", "Value" });
        internal_static_proto_FamilyMemberUsageTime_UsageTimeTableEntry_descriptor = internal_static_proto_FamilyMemberUsageTime_descriptor.getNestedTypes().get(1);
        internal_static_proto_FamilyMemberUsageTime_UsageTimeTableEntry_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_proto_FamilyMemberUsageTime_UsageTimeTableEntry_descriptor, new String[] { "Key", "Value" });
        FamilyChildWatchProtos.getDescriptor();
        FamilyParentHelperDeviceProtos.getDescriptor();
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {}

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    private FamilyMemberUsageTimeProtos() {}

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }
}
