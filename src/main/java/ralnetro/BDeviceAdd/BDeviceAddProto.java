/*
 * Holds the protobuf file descriptor for the BDeviceAdd messages and service, parsed once from an
 * embedded serialized form when the class loads. It also holds the per-message descriptors and
 * reflection accessor tables that the Req and Resp classes use. No extensions are registered, and
 * the class cannot be instantiated.
 */
package ralnetro.BDeviceAdd;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class BDeviceAddProto {

    static final Descriptors.Descriptor
            internal_static_BDeviceAdd_Req_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable
            internal_static_BDeviceAdd_Req_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_BDeviceAdd_Resp_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable
            internal_static_BDeviceAdd_Resp_fieldAccessorTable;

    /**
     * The empty dependency array means the file imports no other proto files. Static initializers
     * run in textual order, so this field is set before the static block reads it.
     */
    private static Descriptors.FileDescriptor descriptor =


            Descriptors.FileDescriptor
                    .internalBuildGeneratedFileFrom(new String[]{


                            "\n\030tobbase/BDeviceAdd.proto\022\nBDeviceAdd\"\217\001\n\003R" +
                                    "eq\022\024\n\faccess_token\030\001 \001(\t\022\013\n\003did\030\002 \001(\t\022\014\n\004" +
                                    "name\030\003 \001(\t\022\014\n\004addr\030\004 \001(\t\022\021\n\tlongitude\030\005 \001" +
                                    "(\005\022\020\n\010latitude\030\006 \001(\005\022\021\n\tregion_id\030\007 \001(\003\022\021" +
                                    "\n\tsec_vcode\030\010 \001(\t\"\006\n\004Resp25\n\005PPRpc\022,\n\005PCal" +
                                    "l\022\017.BDeviceAdd.Req\032\020.BDeviceAdd.Resp\"\0B\'\n\022t" +
                                    "obbase.BDeviceAddB\017BDeviceAddProtoP\001b\006prot" +
                                    "o3"
                    },
                            new Descriptors.FileDescriptor[]{
                            });
    ;

    static {
        // Indexes 0 and 1 follow the order in which the messages appear in the serialized file;
        // swapping them would bind Req to the Resp descriptor.
        internal_static_BDeviceAdd_Req_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // The eight names are the camel-case field names that the reflection layer uses to find
        // accessor methods, listed in field-number order from access_token to sec_vcode.
        internal_static_BDeviceAdd_Req_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_BDeviceAdd_Req_descriptor,
                new String[]{"AccessToken", "Did", "Name", "Addr", "Longitude", "Latitude", "RegionId", "SecVcode",});

        internal_static_BDeviceAdd_Resp_descriptor =
                getDescriptor().getMessageTypes().get(1);
        // Resp has no fields, so its table gets an empty name array.
        internal_static_BDeviceAdd_Resp_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_BDeviceAdd_Resp_descriptor,
                new String[]{});

    }

    private BDeviceAddProto() {
    }

    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        // The full registry is widened to the lite type; with no extensions, both overloads do
        // nothing.
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }

    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }
}
