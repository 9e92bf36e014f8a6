/*
 * Builds the protobuf file descriptor for the Req and Resp messages and the PPRpc service once,
 * when the class loads, linking it to the ftconn file descriptor it depends on. It then exposes
 * that descriptor along with a descriptor and a reflective field accessor table for each message.
 * The generated message classes read these tables.
 */
package glbs.GetServersByDevice;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

import common.ftconn.ftconnProto;

public final class GetServersByDeviceProto {

    private GetServersByDeviceProto() {
    }

    /**
     * Adds nothing, so calling it with any registry has no effect.
     */
    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
        // The cast routes the full registry to the lite overload, so both overloads behave the
        // same way.
        registerAllExtensions((com.google.protobuf.ExtensionRegistryLite) registry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    private static Descriptors.FileDescriptor descriptor;

    static final Descriptors.Descriptor internal_static_GetServersByDevice_Req_descriptor;

    static final GeneratedMessageV3.FieldAccessorTable internal_static_GetServersByDevice_Req_fieldAccessorTable;

    static final Descriptors.Descriptor internal_static_GetServersByDevice_Resp_descriptor;

    static final GeneratedMessageV3.FieldAccessorTable internal_static_GetServersByDevice_Resp_fieldAccessorTable;

    static {
        String[] descriptorData = {"\n\035glbs/GetServersByDevice.proto\022\022GetServ"
                + "ersByDevice\032\023common/ftconn.proto\"`\n\003Req\022"
                + "\013\n\003did\030\001 \001(\t\022\023\n\013did_signkey\030\002 \001(\t\022\022\n\nra"
                + "w_ipaddr\030\005 \001(\t\022\017\n\007res_srv\030\n \003(\005\022\022\n\nreq_"
                + "timems\030\013 \001(\003\"E\n\004Resp\022\025\n\004srvs\030\001 \003(\0132\007.Re"
                + "sSrv\022\022\n\nreq_timems\030\013 \001(\003\022\022\n\nsrv_timems\030"
                + "\014 \001(\0032E\n\005PPRpc\022<\n\005PCall\022\027.GetServersByDe"
                + "vice.Req\032\030.GetServersByDevice.Resp\"\000B4\n\027gl"
                + "bs.GetServersByDeviceB\027GetServersByDevic"
                + "eProtoP\001b\006proto3"};
        // The descriptor data is parsed against ftconnProto's descriptor so that references into
        // that file resolve. This must run before the lookups below, because getDescriptor returns
        // null until this assignment completes.
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{
                ftconnProto.getDescriptor(),
        });
        // The indices must match the order of messages in the descriptor, with 0 bound to Req and
        // 1 to Resp. Swapping them would pair each accessor table with the wrong field list.
        internal_static_GetServersByDevice_Req_descriptor = getDescriptor().getMessageTypes().get(0);
        // Each name is the camel-case stem of a field's generated accessors, for example Did for
        // getDid, listed in field declaration order. A name with no matching accessor breaks
        // reflective access to that message.
        internal_static_GetServersByDevice_Req_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_GetServersByDevice_Req_descriptor,
                new String[]{"Did", "DidSignkey", "RawIpaddr", "ResSrv", "ReqTimems",});
        internal_static_GetServersByDevice_Resp_descriptor = getDescriptor().getMessageTypes().get(1);
        internal_static_GetServersByDevice_Resp_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_GetServersByDevice_Resp_descriptor,
                new String[]{"Srvs", "ReqTimems", "SrvTimems",});
        // Calls the dependency's getDescriptor again, which ensures ftconnProto's own static setup
        // has finished.
        ftconnProto.getDescriptor();
    }
}
