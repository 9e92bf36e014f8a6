/*
 * Builds the protobuf file descriptor for the TamperGet schema once, at class load, from a
 * serialized descriptor string, and exposes it through getDescriptor. The static initializer
 * parses that data first. It then picks the four message descriptors out by position and pairs
 * each with a field accessor table naming its fields. Message classes in the same package read
 * these through the package-private static fields, so every field here is usable only after the
 * static block has finished.
 */
package selrefen.TamperGet;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

public final class TamperGetProto {

    /**
     * Each descriptor and accessor-table pair below is final and assigned only in the static
     * block; each table's name array lists the message's fields in the order the message declares
     * them.
     */
    static final Descriptors.Descriptor
            internal_static_TamperGet_Req_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable
            internal_static_TamperGet_Req_fieldAccessorTable;

    static final Descriptors.Descriptor
            internal_static_TamperGet_Resp_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable
            internal_static_TamperGet_Resp_fieldAccessorTable;

    static final Descriptors.Descriptor
            internal_static_TamperGet_QueryInfo_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable
            internal_static_TamperGet_QueryInfo_fieldAccessorTable;

    static final Descriptors.Descriptor
            internal_static_TamperGet_AnswerInfo_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable
            internal_static_TamperGet_AnswerInfo_fieldAccessorTable;

    private TamperGetProto() {
    }

    /**
     * Adds nothing to the registry; the body is empty.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

    /**
     * Casts to the lite overload so both registry kinds end in the same method.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistry registry) {
        registerAllExtensions(
                (com.google.protobuf.ExtensionRegistryLite) registry);
    }

    /**
     * Holds the parsed schema; the message lookups in the static block read it back through
     * getDescriptor.
     */
    private static  Descriptors.FileDescriptor
            descriptor;

    static {
        // Serialized descriptor data split over concatenated literals; changing any escape changes
        // the parsed schema or makes parsing fail.
        String[] descriptorData = {
                "\n\031iotpublic/TamperGet.proto\022\tTamperGet\"&\n\t" +
                        "QueryInfo\022\013\n\003did\030\001 \001(\t\022\f\n\004sdid\030\002 \001(\t\"G" +
                        "\n\nAnswerInfo\022\013\n\003did\030\001 \001(\t\022\f\n\004sdid\030\002 \001(\t\022" +
                        "\017\n\007channel\030\003 \001(\005\022\r\n\005state\030\004 \001(\005\"A\n\003Req\022" +
                        "\024\n\014access_token\030\001 \001(\t\022$\n\006querys\030\002 \003(\0132\024." +
                        "TamperGet.QueryInfo\"-\n\004Resp\022%\n\006states\030\001 \003" +
                        "(\0132\025.TamperGet.AnswerInfo23\n\005PPRpc\022*\n\005" +
                        "PCall\022\016.TamperGet.Req\032\017.TamperGet.Res" +
                        "p\"\000B'\n\023iotpublic.TamperGetB\016TamperGetProto" +
                        "P\001b\006proto3"
        };

        // The empty array means no other descriptor files are imported; if the data cannot be
        // parsed this throws and class initialization fails.
        descriptor =            Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,                new Descriptors.FileDescriptor[]{                        });
        // Indexes follow message declaration order in the parsed data: QueryInfo is 0, AnswerInfo
        // 1, Req 2, Resp 3, so reordering messages in the schema would shift every lookup here.
        internal_static_TamperGet_Req_descriptor =                getDescriptor().getMessageTypes().get(2);
        // Two names for Req's two fields, in field order.
        internal_static_TamperGet_Req_fieldAccessorTable = new                GeneratedMessageV3.FieldAccessorTable(internal_static_TamperGet_Req_descriptor,                new String[]{"AccessToken", "Querys",});
        internal_static_TamperGet_Resp_descriptor =                getDescriptor().getMessageTypes().get(3);
        internal_static_TamperGet_Resp_fieldAccessorTable = new                GeneratedMessageV3.FieldAccessorTable(internal_static_TamperGet_Resp_descriptor,                new String[]{"States",});
        internal_static_TamperGet_QueryInfo_descriptor =                getDescriptor().getMessageTypes().get(0);
        internal_static_TamperGet_QueryInfo_fieldAccessorTable = new                GeneratedMessageV3.FieldAccessorTable(internal_static_TamperGet_QueryInfo_descriptor,                new String[]{"Did", "Sdid",});
        internal_static_TamperGet_AnswerInfo_descriptor =                getDescriptor().getMessageTypes().get(1);
        // AnswerInfo has four fields, so its table lists four names.
        internal_static_TamperGet_AnswerInfo_fieldAccessorTable = new                GeneratedMessageV3.FieldAccessorTable(internal_static_TamperGet_AnswerInfo_descriptor,                new String[]{"Did", "Sdid", "Channel", "State",});
    }

    public  static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }
}
