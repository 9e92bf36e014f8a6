/*
 * Builds the protobuf file descriptor for the child-watch message and its nested ForbidItem
 * message once, in a static initializer, and exposes it through getDescriptor. The descriptor and
 * accessor-table fields have package access, so message classes in this package can reach them.
 * The accessor tables map each field to a camel-case name matching the getters in
 * FamilyChildWatchOrBuilder, such as NodeId for getNodeId. The class cannot be instantiated and
 * has no extensions to register.
 */
package com.hihonor.magichome.familyspace.domain.bean;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class FamilyChildWatchProtos {
    /**
     * The top-level message type, which is the first message in the file descriptor.
     */
    static final com.google.protobuf.Descriptors.Descriptor internal_static_proto_FamilyChildWatch_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_proto_FamilyChildWatch_fieldAccessorTable;
    /**
     * The nested ForbidItem type, which is the first nested type of the top-level message.
     */
    static final com.google.protobuf.Descriptors.Descriptor internal_static_proto_FamilyChildWatch_ForbidItem_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_proto_FamilyChildWatch_ForbidItem_fieldAccessorTable;
    private static com.google.protobuf.Descriptors.FileDescriptor
            descriptor;

    static {
        // The descriptor serialized in protobuf wire form, split over string pieces that are
        // joined when it is built.
        String[] descriptorData = {
                "\n\030family_child_watch.proto\022\005proto\"\341\003\n\020Fam"
                        + "ilyChildWatch\022\016\n\006nodeId\030\001 \001(\t\022\021\n\tproductI"
                        + "d\030\002 \001(\t\022\020\n\010deviceId\030\003 \001(\t\022\021\n\ttotalTime\030\004 "
                        + "\001(\003\022\022\n\ndeviceName\030\005 \001(\t\022\022\n\ndeviceType\030\006 "
                        + "\001(\t\022\026\n\016deviceImageUrl\030\007 \001(\t\022\026\n\016noOperated"
                        + "Time\030\010 \001(\003\022\025\n\rmissedCallNum\030\t \001(\005\022\026\n\016miss"
                        + "edVideoNum\030\n \001(\005\022\027\n\017unReadNoticeNum\030\013 \001("
                        + "\005\022\024\n\014unReadMsgNum\030\014 \001(\005\022\026\n\016unReadGuardNum"
                        + "\030\r \001(\005\022\014\n\004udid\030\016 \001(\003\022\r\n\005phone\030\017 \001(\t\022\023\n\013onl"
                        + "ineState\030\020 \001(\010\022\013\n\003lng\030\021 \001(\001\022\013\n\003lat\030\022 \001(\001"
                        + "\022<\n\020classForbidItems\030\023 \003(\0132\".proto.Famil"
                        + "yChildWatch.ForbidItem\032-\n\nForbidItem\022\017\n\007"
                        + "section\030\001 \001(\t\022\016\n\006repeat\030\002 \001(\tBI\n-com.hihonor"
                        + ".magichome.familyspace.domain.beanB\026Fami"
                        + "lyChildWatchProtosP\001b\006proto3"
        };
        // The empty array means the file imports no other descriptors. Everything below depends on
        // this being built first.
        descriptor = com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[]{
                        });
        internal_static_proto_FamilyChildWatch_descriptor = getDescriptor().getMessageTypes().get(0);
        // The names are in field-number order, one per field. The table pairs them with fields by
        // position, so a missing or misordered name would link the wrong accessors.
        internal_static_proto_FamilyChildWatch_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_proto_FamilyChildWatch_descriptor,
                new String[]{"NodeId", "ProductId", "DeviceId", "TotalTime", "DeviceName", "DeviceType", "DeviceImageUrl", "NoOperatedTime", "MissedCallNum", "MissedVideoNum", "UnReadNoticeNum", "UnReadMsgNum", "UnReadGuardNum", "Udid", "Phone", "OnlineState", "Lng", "Lat", "ClassForbidItems",});
        internal_static_proto_FamilyChildWatch_ForbidItem_descriptor =
                internal_static_proto_FamilyChildWatch_descriptor.getNestedTypes().get(0);
        // ForbidItem has two fields, reached through the Section and Repeat accessors.
        internal_static_proto_FamilyChildWatch_ForbidItem_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_proto_FamilyChildWatch_ForbidItem_descriptor,
                new String[]{"Section", "Repeat",});
    }

    private FamilyChildWatchProtos() {
    }

    /**
     * No extensions are declared, so there is nothing to register.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * The cast makes the call reach the lite overload rather than recurse into itself.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }
}
