/*
 * Builds the protobuf file descriptor once, when the class loads, from an embedded serialized
 * descriptor. From it the class derives, for each of three message types, a message descriptor and
 * a reflection field-accessor table. Generated message classes in this package read these through
 * the package-private static fields. getDescriptor exposes the built file descriptor, and the
 * extension-registration methods add nothing to a registry.
 */
package dorrilio.TreeNodeList;

public final class TreeNodeListProto {

    /**
     * The body is empty, so calling it leaves the registry unchanged.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistry registry) {
        // The cast to the lite type sends both overloads into the same empty method; without it
        // the call would resolve to this overload again and recurse forever.
        registerAllExtensions(
                (com.google.protobuf.ExtensionRegistryLite) registry);
    }

    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        // Class initialization runs the static block before any outside call can reach here, so
        // callers always get a built descriptor.
        return descriptor;
    }
    private static com.google.protobuf.Descriptors.FileDescriptor
            descriptor;
    static {
        // The serialized file descriptor is split across concatenated literals and is parsed to
        // build the descriptor, so it must stay byte-exact.
        java.lang.String[] descriptorData = {
                "\n\034tobbasev2/TreeNodeList.proto\022\014TreeNode" +
                        "List\"T\n\010TreeInfo\022\017\n\007tree_id\030\001 \001(\003\022\021\n\tpa" +
                        "rent_id\030\002 \001(\003\022\021\n\ttree_name\030\003 \001(\t\022\021\n\ttree" +
                        "_code\030\005 \001(\t\"O\n\003Req\022\024\n\faccess_token\030\001 \001(\t" +
                        "\022\021\n\ttree_code\030\005 \001(\t\022\021\n\tparent_id\030\006 \001(\003\022\014" +
                        "\n\004node\030\007 \001(\005\"-\n\004Resp\022%\n\005trees\030\001 \003(\0132\026.Tre" +
                        "eNodeList.TreeInfo29\n\005PPRpc\0220\n\005PCall\022\021.T" +
                        "reeNodeList.Req\032\022.TreeNodeList.Resp\"\000B>\n" +
                        "\026tobbasev2.TreeNodeListB\021TreeNodeListPro" +
                        "toP\001Z\017./;TreeNodeListb\006proto3"
        };
        // The dependency array is empty, so the descriptor is built without referencing any other
        // file descriptor.
        descriptor = com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[] {
                        });
        // Indices 0, 1 and 2 follow the order in which message types appear in the serialized
        // descriptor, so reordering them there changes which descriptor each field receives.
        internal_static_TreeNodeList_TreeInfo_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // The accessor table pairs the names TreeId, ParentId, TreeName and TreeCode with the
        // message's fields for reflective get and set, so these names have to line up with those
        // fields in order.
        internal_static_TreeNodeList_TreeInfo_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                TreeNodeListProto.internal_static_TreeNodeList_TreeInfo_descriptor,
                new java.lang.String[] { "TreeId", "ParentId", "TreeName", "TreeCode", });
        internal_static_TreeNodeList_Req_descriptor =
                getDescriptor().getMessageTypes().get(1);
        internal_static_TreeNodeList_Req_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                TreeNodeListProto.internal_static_TreeNodeList_Req_descriptor,
                new java.lang.String[] { "AccessToken", "TreeCode", "ParentId", "Node", });
        internal_static_TreeNodeList_Resp_descriptor =
                getDescriptor().getMessageTypes().get(2);
        internal_static_TreeNodeList_Resp_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                TreeNodeListProto.internal_static_TreeNodeList_Resp_descriptor,
                new java.lang.String[] { "Trees", });
    }

    /**
     * These fields are package-private so message classes in this package can fetch their
     * descriptor and accessor table; the static block above sets each one once.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_TreeNodeList_TreeInfo_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_TreeNodeList_TreeInfo_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_TreeNodeList_Req_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_TreeNodeList_Req_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_TreeNodeList_Resp_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_TreeNodeList_Resp_fieldAccessorTable;

    /**
     * The private constructor prevents instantiation; only the static members are meant to be
     * used.
     */
    private TreeNodeListProto() {}
}
