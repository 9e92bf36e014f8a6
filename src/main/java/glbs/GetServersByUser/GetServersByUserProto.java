/*
 * Holds the protobuf file descriptor for the GetServersByUser messages and service, built once at
 * class load from an embedded serialized descriptor that imports the ftconn descriptor. The static
 * block then picks out the two message descriptors by position and pairs each with a field
 * accessor table, which generated message classes use for reflective field access. The descriptor
 * field is declared before the static block, so it is already set when that block calls
 * getDescriptor.
 */
package glbs.GetServersByUser;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class GetServersByUserProto {

    private GetServersByUserProto() {
    }

    /**
     * Nothing is registered here; the ExtensionRegistry overload below just forwards to this
     * method.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }


    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    static final Descriptors.Descriptor internal_static_GetServersByUser_Req_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_GetServersByUser_Req_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_GetServersByUser_Resp_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_GetServersByUser_Resp_fieldAccessorTable;

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * The ftconn file descriptor is passed as a dependency so that imported types such as ResSrv
     * resolve when this descriptor is built.
     */
    private static Descriptors.FileDescriptor
            descriptor = com.google.protobuf.Descriptors.FileDescriptor
            .internalBuildGeneratedFileFrom(new String[]{"\n\033glbs/GetServersByUser.proto\022\020GetServersByUser\032\023common/ftconn.proto\"|\n\003Re" +
                    "q\022\022\n\naccess_key\030\001 \001(\t\022\020\n\010req_time\030\002 \001(\003\022\026\n" +
                    "\016access_signkey\030\003 \001(\t\022\022\n\nraw_ipaddr\030\005 \001(\t" +
                    "\022\017\n\007res_srv\030\n \003(\005\022\022\n\nreq_timems\030\013 \001(\003\"E\n\004R" +
                    "esp\022\025\n\004srvs\030\001 \003(\0132\007.ResSrv\022\022\n\nreq_timems" +
                    "\030\013 \001(\003\022\022\n\nsrv_timems\030\014 \001(\0032A\n\005PPRpc\0228\n\005PC" +
                    "all\022\025.GetServersByUser.Req\032\026.GetServersBy" +
                    "User.Resp\"\000B0\n\025glbs.GetServersByUserB\025Get" +
                    "ServersByUserProtoP\001b\006proto3"}, new Descriptors.FileDescriptor[]{common.ftconn.ftconnProto.getDescriptor(),});



    static {
        // Indices 0 and 1 follow the order in which message types appear in the descriptor, so
        // reordering them would bind the wrong messages.
        internal_static_GetServersByUser_Req_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // These names must match the generated accessor names, such as getAccessKey, because the
        // table finds the accessor methods from them.
        internal_static_GetServersByUser_Req_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(

                internal_static_GetServersByUser_Req_descriptor,

                new java.lang.String[]{"AccessKey", "ReqTime", "AccessSignkey", "RawIpaddr", "ResSrv", "ReqTimems",});

        internal_static_GetServersByUser_Resp_descriptor =
                getDescriptor().getMessageTypes().get(1);
        internal_static_GetServersByUser_Resp_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(

                internal_static_GetServersByUser_Resp_descriptor,

                new java.lang.String[]{"Srvs", "ReqTimems", "SrvTimems",});
        // Calling this makes sure the ftconn descriptor class has been initialized.
        common.ftconn.ftconnProto.getDescriptor();
    }
}
