/*
 * Holds the protobuf schema for this package, the file descriptor plus a message descriptor and a
 * field accessor table for each of RuleInfo, Req and Resp. All of them are built once in the
 * static initializer from a serialized descriptor that depends on the time proto. The message
 * classes read their descriptors and accessor tables from the package-private fields. PPRpcGrpc
 * reaches the service definition through getDescriptor.
 */
package faceUser.PassRuleListByPID;

import common.time.timeProto;

public final class PassRuleListByPIDProto {

    private PassRuleListByPIDProto() {
    }

    /**
     * The body is empty, so this registers nothing; the ExtensionRegistry overload below forwards
     * here.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistry registry) {
        registerAllExtensions(
                (com.google.protobuf.ExtensionRegistryLite) registry);
    }

    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    /**
     * Assigned only in the static initializer, so it is set before any caller outside this class
     * can reach getDescriptor.
     */
    private static com.google.protobuf.Descriptors.FileDescriptor
            descriptor;

    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_PassRuleListByPID_RuleInfo_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_PassRuleListByPID_RuleInfo_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_PassRuleListByPID_Req_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_PassRuleListByPID_Req_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_PassRuleListByPID_Resp_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_PassRuleListByPID_Resp_fieldAccessorTable;

    static {
        // Serialized file descriptor, split into concatenated string pieces that
        // internalBuildGeneratedFileFrom joins and parses. Any hand edit to a piece changes the
        // parsed schema or makes it unparseable.
        String[] descriptorData = {
                "\n faceuser/PassRuleListByPID.proto\022\021Pass" +
                        "RuleListByPID\032\021common/time.proto\"`\n\010Rule" +
                        "Info\022\013\n\003did\030\001 \001(\t\022\017\n\007rule_id\030\002 \001(\t\022\025\n\002tt" +
                        "\030\003 \001(\0132\t.Timetask\022\021\n\tpass_flag\030\004 \001(\010\022\014\n\004" +
                        "name\030\005 \001(\t\";\n\003Req\022\024\n\014access_token\030\001 \001(\t" +
                        "\022\021\n\tpeople_id\030\002 \001(\t\022\013\n\003did\030\003 \001(\t\"2\n\004Resp" +
                        "\022*\n\005rules\030\001 \003(\0132\033.PassRuleListByPID.Rule" +
                        "Info2C\n\005PPRpc\022:\n\005PCall\022\026.PassRuleListByP" +
                        "ID.Req\032\027.PassRuleListByPID.Resp\"\0B6\n\032face" +
                        "User.PassRuleListByPIDB\026PassRuleListByPI" +
                        "DProtoP\001b\006proto3"
        };
        // Dependencies are given in the order the serialized descriptor lists its imports; the
        // time proto is the only one here.
        descriptor = com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[]{
                                timeProto.getDescriptor(),
                        });
        // Indexes 0, 1 and 2 follow the order in which the messages appear in the descriptor; each
        // accessor table below must pair with the matching descriptor.
        internal_static_PassRuleListByPID_RuleInfo_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // Accessor names are the fields in descriptor order, and reflection turns them into
        // accessor names, e.g. "RuleId" leads to getRuleId; a misspelt entry breaks reflective
        // access to that field.
        internal_static_PassRuleListByPID_RuleInfo_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_PassRuleListByPID_RuleInfo_descriptor,
                new String[]{"Did", "RuleId", "Tt", "PassFlag", "Name",});
        internal_static_PassRuleListByPID_Req_descriptor =
                getDescriptor().getMessageTypes().get(1);
        internal_static_PassRuleListByPID_Req_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_PassRuleListByPID_Req_descriptor,
                new String[]{"AccessToken", "PeopleId", "Did",});
        internal_static_PassRuleListByPID_Resp_descriptor =
                getDescriptor().getMessageTypes().get(2);
        internal_static_PassRuleListByPID_Resp_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_PassRuleListByPID_Resp_descriptor,
                new String[]{"Rules",});
        // Touches the time proto descriptor again; the returned value is discarded.
        timeProto.getDescriptor();
    }

}
