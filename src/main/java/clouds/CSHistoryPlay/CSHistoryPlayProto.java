/*
 * Builds the protobuf file descriptor for the CSHistoryPlay schema once, when the class loads,
 * from serialized descriptor text that depends on the alert schema, and returns it from
 * getDescriptor. The static block then takes the Req and Resp message descriptors by position and
 * pairs each with a field accessor table, which reflective message code uses to reach fields by
 * name. Both registerAllExtensions overloads leave the registry unchanged.
 */
package clouds.CSHistoryPlay;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

import common.alert.alertProto;

public final class CSHistoryPlayProto {
    private CSHistoryPlayProto() {
    }

    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        // The full registry is handed to the lite overload, so both overloads do the same thing,
        // which is nothing.
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    static final Descriptors.Descriptor
            internal_static_CSHistoryPlay_Req_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable
            internal_static_CSHistoryPlay_Req_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_CSHistoryPlay_Resp_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable
            internal_static_CSHistoryPlay_Resp_fieldAccessorTable;

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    private static Descriptors.FileDescriptor descriptor;

    static {
        // Serialized schema bytes written as a Java string; if an edit leaves them invalid, the
        // descriptor build throws and class initialization fails.
        String[] descriptorData = {
                "\n\032clouds/CSHistoryPlay.proto\022\rCSHistoryPl" +
                        "ay\032\022common/alert.proto\"\\\n\003Req\022\024\n\faccess_t" +
                        "oken\030\001 \001(\t\022\013\n\003did\030\002 \001(\t\022\014\n\004sdid\030\003 \001(\t\022\017\n" +
                        "\007channel\030\004 \001(\005\022\023\n\013play_timems\030\006 \001(\003\"!\n\004R" +
                        "esp\022\031\n\005alert\030\001 \001(\0132\n.AlertInfo2;\n\005PPRpc\022" +
                        "2\n\005PCall\022\022.CSHistoryPlay.Req\032\023.CSHistor" +
                        "yPlay.Resp\"\0B>\n\024clouds.CSHistoryPlayB\022CSH" +
                        "istoryPlayProtoP\001Z\020./;CSHistoryPlayb\006pro" +
                        "to3"
        };
        // The alert file descriptor is passed as a dependency so that Resp's alert field can
        // resolve its message type when the descriptor is built.
        descriptor = Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[]{
                                alertProto.getDescriptor(),
                        });
        // Index 0 for Req and index 1 for Resp depend on the order in which the messages appear in
        // the descriptor data.
        internal_static_CSHistoryPlay_Req_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // The names must follow Req's field order, and each is used to find accessor methods by
        // name, for example "AccessToken" maps to getAccessToken.
        internal_static_CSHistoryPlay_Req_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_CSHistoryPlay_Req_descriptor,
                new String[]{"AccessToken", "Did", "Sdid", "Channel", "PlayTimems",});
        internal_static_CSHistoryPlay_Resp_descriptor =
                getDescriptor().getMessageTypes().get(1);
        internal_static_CSHistoryPlay_Resp_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_CSHistoryPlay_Resp_descriptor,
                new String[]{"Alert",});
        // Touches the dependency's descriptor so that the alert class has been initialized before
        // this class is used.
        alertProto.getDescriptor();
    }
}
