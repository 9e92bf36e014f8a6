/*
 * Builds the protobuf file descriptor for the FeedbackList schema from an embedded serialized
 * descriptor, then derives a message descriptor and a reflective field accessor table for each of
 * FeedbackInfo, Req and Resp. All of this happens in the static initializer, so the descriptor and
 * the package-private fields are ready as soon as the class is first used. getDescriptor is the
 * single entry point to the parsed file. No extensions are declared, so both registration methods
 * leave the registry unchanged.
 */
package feedback.FeedbackList;

public final class FeedbackListProto {
    /**
     * Never instantiated; the class only holds static descriptor state.
     */
    private FeedbackListProto() {}
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

    /**
     * Widens to the lite overload, which is empty, so this overload also registers nothing.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistry registry) {
        registerAllExtensions(
                (com.google.protobuf.ExtensionRegistryLite) registry);
    }
    /**
     * Descriptor of the first message type in the file; its accessor table below is built from it.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_FeedbackList_FeedbackInfo_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_FeedbackList_FeedbackInfo_fieldAccessorTable;
    /**
     * Descriptor of the second message type, paired with its accessor table below.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_FeedbackList_Req_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_FeedbackList_Req_fieldAccessorTable;
    /**
     * Descriptor of the third message type, paired with its accessor table below.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_FeedbackList_Resp_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_FeedbackList_Resp_fieldAccessorTable;

    /**
     * Returns the file descriptor parsed in the static initializer; the gRPC descriptor suppliers
     * look up the PPRpc service through it.
     */
    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }
    /**
     * Set once in the static initializer below; every lookup in this class reads it through
     * getDescriptor.
     */
    private static  com.google.protobuf.Descriptors.FileDescriptor
            descriptor;
    static {
        // Serialized descriptor split into concatenated literals; the bytes must stay exactly as
        // written, because they are parsed as one descriptor.
        String[] descriptorData = {
                "\n\033feedback/FeedbackList.proto\022\014FeedbackL" +
                        "ist\"\257\001\n\014FeedbackInfo\022\f\n\004fbid\030\001 \001(\t\022\020\n\010fb" +
                        "_class\030\002 \001(\005\022\r\n\005title\030\003 \001(\t\022\f\n\004body\030\004 \001(" +
                        "\t\022\f\n\004fids\030\005 \003(\t\022\r\n\005state\030\006 \001(\005\022\022\n\nfollow" +
                        "_uid\030\007 \001(\t\022\026\n\016create_timesec\030\010 \001(\003\022\013\n\003di" +
                        "d\030\013 \001(\t\022\f\n\004sdid\030\014 \001(\t\"N\n\003Req\022\024\n\faccess_t" +
                        "oken\030\001 \001(\t\022\014\n\004page\030\005 \001(\r\022\021\n\tpage_size\030\006 " +
                        "\001(\r\022\020\n\010fb_class\030\n \001(\005\">\n\004Resp\022\r\n\005total\030\001 " +
                        "\001(\003\022\'\n\003fbs\030\002 \003(\0132\032.FeedbackList.Feedback" +
                        "Info29\n\005PPRpc\0220\n\005PCall\022\021.FeedbackList.Re" +
                        "q\032\022.FeedbackList.Resp\"\000B,\n\025feedback.Feedb" +
                        "ackListB\021FeedbackListProtoP\001b\006proto3"
        };
        // The empty dependency array means the schema is parsed without reference to any other
        // proto file.
        descriptor = com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[] {
                        });
        // Index 0 must match FeedbackInfo's position among the file's message types; reordering
        // messages in the schema would shift every index used here.
        internal_static_FeedbackList_FeedbackInfo_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // Names are camel-case field names in declaration order; the accessor table combines each
        // with get, set and similar prefixes to find methods reflectively, so the list must stay
        // aligned with the descriptor's fields.
        internal_static_FeedbackList_FeedbackInfo_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_FeedbackList_FeedbackInfo_descriptor,
                new String[] { "Fbid", "FbClass", "Title", "Body", "Fids", "State", "FollowUid", "CreateTimesec", "Did", "Sdid", });
        // Req is the second message type in the file.
        internal_static_FeedbackList_Req_descriptor =
                getDescriptor().getMessageTypes().get(1);
        // Four Req fields, listed in the same order as the descriptor declares them.
        internal_static_FeedbackList_Req_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_FeedbackList_Req_descriptor,
                new String[] { "AccessToken", "Page", "PageSize", "FbClass", });
        // Resp is the third message type; its two fields are the total and the repeated
        // FeedbackInfo entries.
        internal_static_FeedbackList_Resp_descriptor =
                getDescriptor().getMessageTypes().get(2);
        internal_static_FeedbackList_Resp_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_FeedbackList_Resp_descriptor,
                new String[] { "Total", "Fbs", });
    }
}
