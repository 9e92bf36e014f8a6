/*
 * Builds the protobuf file descriptor for the GetConnServersByUser messages once, when the class
 * is first loaded, and derives a descriptor and a field accessor table for each of the three
 * message types. The static block parses the embedded serialized descriptor against the ftconn
 * descriptor it depends on. It then picks the message types by index and pairs each one with its
 * field names. getDescriptor returns the built descriptor, for example to the PPRpc descriptor
 * suppliers, and both registerAllExtensions overloads register nothing.
 */
package glbs.GetConnServersByUser;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

public final class GetConnServersByUserProto {

   /**
    * Each message type has a descriptor and an accessor table built from it, which lets the
    * message classes get and set fields by reflection; all six are assigned once in the static
    * block below.
    */
   static final Descriptors.Descriptor internal_static_GetConnServersByUser_Conninfo_descriptor;
   static final GeneratedMessageV3.FieldAccessorTable internal_static_GetConnServersByUser_Conninfo_fieldAccessorTable;
   static final Descriptors.Descriptor internal_static_GetConnServersByUser_Req_descriptor;
   static final GeneratedMessageV3.FieldAccessorTable internal_static_GetConnServersByUser_Req_fieldAccessorTable;
   static final Descriptors.Descriptor internal_static_GetConnServersByUser_Resp_descriptor;
   static final GeneratedMessageV3.FieldAccessorTable internal_static_GetConnServersByUser_Resp_fieldAccessorTable;

   private GetConnServersByUserProto() {
   }

   public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
   }

   /**
    * Casts the full registry to its lite supertype and forwards to the other overload, so both
    * overloads share the same empty registration.
    */
   public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
      registerAllExtensions(
         (com.google.protobuf.ExtensionRegistryLite) registry);
   }

   public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
      return descriptor;
   }

   private static com.google.protobuf.Descriptors.FileDescriptor descriptor;

   static {
      // Serialized descriptor of this proto file, parsed once by the call below; the dependency
      // array and the message indexes used after it rely on its layout, so it must stay in step
      // with them.
      String[] descriptorData = {
         "\n\037glbs/GetConnServersByUser.proto\022\024GetCo" +
            "nnServersByUser\032\023common/ftconn.proto\"\202\001\n\010" +
            "Conninfo\022\013\n\003did\030\001 \001(\t\022\025\n\003nat\030\002 \001(\0132\010.Nat" +
            "info\022\024\n\003p2p\030\003 \001(\0132\007.P2pSrv\022\030\n\005relay\030\004 \001(" +
            "\0132\t.RelaySrv\022\020\n\010req_time\030\t \001(\003\022\020\n\010sign_k" +
            "ey\030\n \001(\t\"^\n\003Req\022\022\n\naccess_key\030\001 \001(\t\022\020\n\010r" +
            "eq_time\030\002 \001(\003\022\026\n\016access_signkey\030\003 \001(\t\022\013\n" +
            "\003uid\030\t \001(\t\022\014\n\004dids\030\n \003(\t\"5\n\004Resp\022-\n\005con" +
            "ns\030\001 \003(\0132\036.GetConnServersByUser.Conninfo" +
            "2I\n\005PPRpc\022@\n\005PCall\022\031.GetConnServersByUse" +
            "r.Req\032\032.GetConnServersByUser.Resp\"\0B8\n\031gl" +
            "bs.GetConnServersByUserB\031GetConnServersB" +
            "yUserProtoP\001b\006proto3"
      };
      // Parses the data and resolves imported types against the ftconn descriptor, which must
      // appear in the same order as the imports recorded in the data.
      descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
         new Descriptors.FileDescriptor[]{
            common.ftconn.ftconnProto.getDescriptor(),
         });
      // Indexes 0, 1 and 2 follow the order in which the messages are declared in the descriptor.
      // Each name array lists fields in declaration order, not by field number, so Conninfo's
      // ReqTime (field 9) sits fifth.
      internal_static_GetConnServersByUser_Conninfo_descriptor =
         getDescriptor().getMessageTypes().get(0);
      internal_static_GetConnServersByUser_Conninfo_fieldAccessorTable = new
         com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
         internal_static_GetConnServersByUser_Conninfo_descriptor,
         new String[]{"Did", "Nat", "P2P", "Relay", "ReqTime", "SignKey",});
      internal_static_GetConnServersByUser_Req_descriptor =
         getDescriptor().getMessageTypes().get(1);
      internal_static_GetConnServersByUser_Req_fieldAccessorTable = new
         com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
         internal_static_GetConnServersByUser_Req_descriptor,
         new String[]{"AccessKey", "ReqTime", "AccessSignkey", "Uid", "Dids",});
      internal_static_GetConnServersByUser_Resp_descriptor =
         getDescriptor().getMessageTypes().get(2);
      internal_static_GetConnServersByUser_Resp_fieldAccessorTable = new
         com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
         internal_static_GetConnServersByUser_Resp_descriptor,
         new String[]{"Conns",});
      // The return value is discarded; the call only makes sure the dependency's descriptor class
      // has been initialized.
      common.ftconn.ftconnProto.getDescriptor();
   }
}
