/*
 * Holds the protobuf descriptors for the DeviceSendMsg Req and Resp messages and for the service
 * declared with them. A static initializer parses embedded descriptor data against the descriptor
 * of iotProto, which supplies the type of Req's cmd field. It then caches each message's
 * descriptor together with a field accessor table that protobuf reflection uses to reach message
 * fields by name. All of these values are set once when the class initializes, and callers only
 * read them afterwards.
 */
package push.DeviceSendMsg;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

import common.iot.iotProto;

public final class DeviceSendMsgProto {

    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        // The cast makes the call resolve to the Lite overload above, which has no extensions to
        // register; without it the method would call itself endlessly.
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }

    /**
     * Assigned only by the static initializer, so any caller outside this class sees it already
     * set when getDescriptor returns.
     */
    private static Descriptors.FileDescriptor
            descriptor;

    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    static final Descriptors.Descriptor
            internal_static_DeviceSendMsg_Req_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable
            internal_static_DeviceSendMsg_Req_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_DeviceSendMsg_Resp_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable
            internal_static_DeviceSendMsg_Resp_fieldAccessorTable;

    private DeviceSendMsgProto() {
    }

    static {
        String[] descriptorData = {
                "\n\030push/DeviceSendMsg.proto\022\rDeviceSendMsg" +
                        "\032\020common/iot.proto\"\231\001\n\003Req\022\013\n\003did\030\001 \001(\t\022" +
                        "\024\n\014slat_signkey\030\002 \001(\t\022\014\n\004sdid\030\003 \001(\t\022\014\n\004c" +
                        "hno\030\004 \001(\005\022\020\n\010event_id\030\005 \001(\005\022\025\n\revent_ti" +
                        "mesec\030\006 \001(\003\022\022\n\nexp_config\030\007 \001(\t\022\026\n\003cmd\030\010" +
                        " \001(\0132\t.PpiotCmd\"\026\n\004Resp\022\016\n\006msg_id\030\001 \001(\t" +
                        "2;\n\005PPRpc\0222\n\005PCall\022\022.DeviceSendMsg.Req\032\023" +
                        ".DeviceSendMsg.Resp\"\000B*\n\022push.DeviceSend" +
                        "MsgB\022DeviceSendMsgProtoP\001b\006proto3"
        };
        // Building checks the data against the listed dependency descriptors; if that fails, the
        // class does not initialize and every later use of it fails too.
        descriptor = Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{
                        iotProto.getDescriptor(),
                });
        // The index follows the order in which messages are declared in the descriptor data, so 0
        // must be Req and 1 Resp; any other order would pair each accessor table with the wrong
        // message.
        internal_static_DeviceSendMsg_Req_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // The names are camel-case field names in declaration order; reflection turns each into
        // accessor names such as getSlatSignkey, so a misspelled or misplaced entry breaks
        // reflective access to that field.
        internal_static_DeviceSendMsg_Req_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_DeviceSendMsg_Req_descriptor,
                new String[]{"Did", "SlatSignkey", "Sdid", "Chno", "EventId", "EventTimesec", "ExpConfig", "Cmd",});
        internal_static_DeviceSendMsg_Resp_descriptor =
                getDescriptor().getMessageTypes().get(1);
        internal_static_DeviceSendMsg_Resp_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_DeviceSendMsg_Resp_descriptor,
                new String[]{"MsgId",});
        // Touches the dependency again so the iotProto class is fully initialized before this
        // class is used.
        iotProto.getDescriptor();
    }
}
