/*
 * Builds the protobuf file descriptor for the AppConfigSet request and response messages once,
 * when the class loads, and exposes it together with per-message descriptors and field accessor
 * tables that the generated message classes use for reflection. The static block must run before
 * the static fields below it, because those fields call getDescriptor() and index into its message
 * types, which would fail on a null descriptor.
 */
package user.AppConfigSet;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class AppConfigSetProto {
    private AppConfigSetProto() {
    }

    /**
     * No extensions are declared here, so registration adds nothing, and the ExtensionRegistry
     * overload just forwards to this one.
     */
    public static void registerAllExtensions(ExtensionRegistryLite ignored) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    private static com.google.protobuf.Descriptors.FileDescriptor
            descriptor;

    static {
        // Serialized descriptor bytes split across concatenated literals; they are parsed as they
        // stand, and the empty array passed next means the schema is resolved against no other
        // files.
        String[] descriptorData = {
                "\n\027user/AppConfigSet.proto\022\014AppConfigSet\"+" +
                        "\n\003Req\022\024\n\faccess_token\030\001 \001(\t\022\016\n\006config\030\013 \001" +
                        "(\t\"\006\n\004Resp29\n\005PPRpc\0220\n\005PCall\022\021.AppConfi" +
                        "gSet.Req\032\022.AppConfigSet.Resp\"\000B(\n\021user.A" +
                        "ppConfigSetB\021AppConfigSetProtoP\001b\006proto" +
                        "3"
        };
        descriptor = com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData, new com.google.protobuf.Descriptors.FileDescriptor[]{
                });
    }

    /**
     * Indexes 0 and 1 follow the order in which the messages appear in the descriptor. Req's table
     * maps the camel-case names AccessToken and Config onto its fields, while Resp's table lists
     * no names.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_AppConfigSet_Req_descriptor = getDescriptor().getMessageTypes().get(0);
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_AppConfigSet_Req_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
            internal_static_AppConfigSet_Req_descriptor,
            new String[]{"AccessToken", "Config",});
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_AppConfigSet_Resp_descriptor = getDescriptor().getMessageTypes().get(1);
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_AppConfigSet_Resp_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
            internal_static_AppConfigSet_Resp_descriptor,
            new String[]{});
}
