/*
 * Builds the protobuf descriptors for the gift-list schema once, when the class loads, from a
 * serialized file definition embedded as a string. It then takes each message type's descriptor by
 * position and pairs it with a field accessor table. The resulting static fields are
 * package-visible. getDescriptor hands the built file descriptor to callers such as the gRPC
 * descriptor suppliers. The class has no instances, and its extension registration leaves the
 * registry unchanged.
 */
package gift.GiftList;

public final class GiftListProto {

    /**
     * Assigned once in the static initializer before anything reads it; every message descriptor
     * below is derived from it.
     */
    private static com.google.protobuf.Descriptors.FileDescriptor
            descriptor;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_GiftList_Device_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_GiftList_Device_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_GiftList_GiftDesc_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_GiftList_GiftDesc_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_GiftList_GiftInfo_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_GiftList_GiftInfo_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_GiftList_Req_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_GiftList_Req_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_GiftList_Resp_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_GiftList_Resp_fieldAccessorTable;
    static
    {
        // The adjacent literals make up a single array element whose bytes are parsed as one
        // serialized definition, so the pieces must stay in this order.
        String[] descriptorData =
                {
                        "\n\023gift/GiftList.proto\022\010GiftList\"#\n\006Devic" +
                        "e\022\013\n\003did\030\001 \001(\t\022\f\n\004sdid\030\002 \001(\t\"b\n\010GiftDe" +
                        "sc\022\021\n\tgift_code\030\003 \001(\t\022\014\n\004name\030\004 \001(\t\022\023\n\013d" +
                        "escription\030\005 \001(\t\022\013\n\003num\030\006 \001(\005\022\023\n\013surplus_" +
                        "num\030\007 \001(\005\"f\n\010GiftInfo\022\021\n\tgift_type\030\001 \001(\005" +
                        "\022 \n\006device\030\002 \001(\0132\020.GiftList.Device\022%\n\tgi" +
                        "ftdescs\030\003 \003(\0132\022.GiftList.GiftDesc\">\n\003Req\022" +
                        "\024\n\014access_token\030\001 \001(\t\022!\n\007devices\030\002 \003(\0132\020" +
                        ".GiftList.Device\"8\n\004Resp\022\r\n\005total\030\001 \001(\003\022!" +
                        "\n\005gifts\030\002 \003(\0132\022.GiftList.GiftInfo21\n\005PPRpc" +
                        "\022(\n\005PCall\022\r.GiftList.Req\032\016.GiftList.Resp\"" +
                        "\000B \n\rgift.GiftListB\rGiftListProtoP\001b" +
                        "\006proto3"
                };
        // The empty dependency array means this definition is built without reference to any other
        // file descriptor.
        descriptor = com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[] {
                        });
        // This call depends on descriptor having been assigned just above, so the assignment must
        // come first. Indexes 0 to 4 follow the order of messages in the serialized definition,
        // and reordering either side would bind a descriptor to the wrong field accessor table.
        internal_static_GiftList_Device_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // The accessor table resolves the generated accessor methods by these camel-case names,
        // listed in field order. A name that matches no field makes accessor initialization fail
        // when the message class first uses it.
        internal_static_GiftList_Device_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_GiftList_Device_descriptor,
                new String[] { "Did", "Sdid", });
        // Index 1 pairs with the five GiftDesc accessor names below; the same ordering rule
        // applies.
        internal_static_GiftList_GiftDesc_descriptor =
                getDescriptor().getMessageTypes().get(1);
        internal_static_GiftList_GiftDesc_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_GiftList_GiftDesc_descriptor,
                new String[] { "GiftCode", "Name", "Description", "Num", "SurplusNum", });
        // Index 2 pairs with the three GiftInfo names below.
        internal_static_GiftList_GiftInfo_descriptor =
                getDescriptor().getMessageTypes().get(2);
        internal_static_GiftList_GiftInfo_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_GiftList_GiftInfo_descriptor,
                new String[] { "GiftType", "Device", "Giftdescs", });
        // Index 3 pairs with the two Req names below.
        internal_static_GiftList_Req_descriptor =
                getDescriptor().getMessageTypes().get(3);
        internal_static_GiftList_Req_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_GiftList_Req_descriptor,
                new String[] { "AccessToken", "Devices", });
        // Index 4 pairs with the two Resp names below.
        internal_static_GiftList_Resp_descriptor =
                getDescriptor().getMessageTypes().get(4);
        internal_static_GiftList_Resp_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_GiftList_Resp_descriptor,
                new String[] { "Total", "Gifts", });
    }
    /**
     * Holds only static state, so construction is blocked.
     */
    private GiftListProto() {}
    /**
     * Empty body, so registering through either overload adds nothing to the registry.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistry registry) {
        // The cast picks the lite overload instead of calling this method again.
        registerAllExtensions(
                (com.google.protobuf.ExtensionRegistryLite) registry);
    }
    /**
     * Protobuf file descriptor
     */
    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        // Static initialization finishes before another class can call this, so outside callers
        // never get null.
        return descriptor;
    }
}
