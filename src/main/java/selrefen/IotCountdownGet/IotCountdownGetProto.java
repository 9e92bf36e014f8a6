/*
 * Builds the protobuf schema for a countdown query exchange once, when the class loads, by parsing
 * a serialized descriptor string. It then looks up four message types by position and pairs each
 * with a reflection accessor table that lists its field property names. Message classes in this
 * package read the static fields for reflection, and the gRPC service helpers reach the same
 * schema through getDescriptor.
 */
package selrefen.IotCountdownGet;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;

public final class IotCountdownGetProto {
    private IotCountdownGetProto() {
    }

    /**
     * The body is empty, so any registry passed in is left unchanged.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite extensionRegistry) {
    }

    /**
     * Upcasts and delegates to the lite overload, so both registry kinds get identical treatment.
     */
    public static void registerAllExtensions(
            ExtensionRegistry extensionRegistry) {
        registerAllExtensions((ExtensionRegistryLite) extensionRegistry);
    }

    /**
     * Returns the descriptor assigned in the static block below; callers outside the class always
     * see it after that block has run.
     */
    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    /**
     * Written once in the static initializer and never reassigned afterwards.
     */
    private static Descriptors.FileDescriptor
            descriptor;

    static {
        // Serialized descriptor data split into string chunks; the concatenated text goes
        // unchanged to the protobuf runtime, which parses it.
        java.lang.String[] descriptorData = {
                "\n\037iotpublic/IotCountdownGet.proto\022\017IotCo" +
                        "untdownGet\"\"\n\005Query\022\013\n\003did\030\001 \001(\t\022\014\n\004sdid\030" +
                        "\002 \001(\t\"V\n\006Answer\022\013\n\003did\030\001 \001(\t\022\014\n\004sdid\030\002 \001(" +
                        "\t\022\020\n\010run_time\030\003 \001(\003\022\016\n\006action\030\004 \001(\003\022\017\n\007ch" +
                        "an_sn\030\005 \001(\003\"A\n\003Req\022\024\n\014access_token\030\001 \001(\t\022" +
                        "$\n\004dids\030\002 \003(\0132\026.IotCountdownGet.Query\",\n\004" +
                        "Resp\022$\n\003ans\030\001 \003(\0132\027.IotCountdownGet.Answe" +
                        "r2?\n\005PPRpc\0226\n\005PCall\022\024.IotCountdownGet.Re" +
                        "q\032\025.IotCountdownGet.Resp\"\0B3\n\031iotpublic.I" +
                        "otCountdownGetB\024IotCountdownGetProtoP\001b\006" +
                        "proto3"
        };
        // Passes an empty dependency array, so the schema is built without reference to any other
        // descriptor file.
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,new Descriptors.FileDescriptor[] { });
        // Indexes 0 to 3 must follow the order of message types in the serialized data; a mismatch
        // would attach accessor tables to the wrong message.
        internal_static_IotCountdownGet_Query_descriptor = getDescriptor().getMessageTypes().get(0);
        // The string array lists camel-case property names in field order, which the table uses to
        // find accessor methods; Query has two of them, Did and Sdid.
        internal_static_IotCountdownGet_Query_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(IotCountdownGetProto.internal_static_IotCountdownGet_Query_descriptor, new java.lang.String [] { "Did", "Sdid", });
        internal_static_IotCountdownGet_Answer_descriptor = getDescriptor().getMessageTypes().get(1);
        // Answer has five properties, Did through ChanSn, in the same order as its fields.
        internal_static_IotCountdownGet_Answer_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(IotCountdownGetProto.internal_static_IotCountdownGet_Answer_descriptor, new java.lang.String [] { "Did", "Sdid", "RunTime", "Action", "ChanSn", });
        internal_static_IotCountdownGet_Req_descriptor = getDescriptor().getMessageTypes().get(2);
        internal_static_IotCountdownGet_Req_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(IotCountdownGetProto.internal_static_IotCountdownGet_Req_descriptor, new java.lang.String [] { "AccessToken", "Dids", });
        internal_static_IotCountdownGet_Resp_descriptor = getDescriptor().getMessageTypes().get(3);
        internal_static_IotCountdownGet_Resp_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(IotCountdownGetProto.internal_static_IotCountdownGet_Resp_descriptor, new java.lang.String [] { "Ans", });
    }

    /**
     * Package-private so message classes in this package can read them, and final because the
     * static block above assigns each one exactly once.
     */
    static final Descriptors.Descriptor
            internal_static_IotCountdownGet_Query_descriptor;
 
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_IotCountdownGet_Query_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_IotCountdownGet_Answer_descriptor;
 
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_IotCountdownGet_Answer_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_IotCountdownGet_Req_descriptor;
 
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_IotCountdownGet_Req_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_IotCountdownGet_Resp_descriptor;
 
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_IotCountdownGet_Resp_fieldAccessorTable;
}
