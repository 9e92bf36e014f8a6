/*
 * Builds and holds the protobuf file descriptor for the GetModelByCC messages. A static
 * initializer creates it once from a serialized descriptor string and the descriptor of
 * common.device.deviceProto, which it depends on. The first two message types are then found by
 * position and each is paired with a field accessor table, which the message classes use for
 * reflective field access. The registerAllExtensions overloads have empty bodies in effect.
 */
package device.GetModelByCC;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class GetModelByCCProto {
   private GetModelByCCProto() {}

   public static void registerAllExtensions(ExtensionRegistryLite r) {}

   /**
    * The widening cast picks the ExtensionRegistryLite overload, so both overloads end up in the
    * same empty body.
    */
   public static void registerAllExtensions(ExtensionRegistry r) {
      registerAllExtensions((ExtensionRegistryLite)r);
   }

   public static Descriptors.FileDescriptor getDescriptor() {
      return descriptor;
   }

   /**
    * Not final because it is assigned inside the static block, which is the only place that writes
    * it.
    */
   private static Descriptors.FileDescriptor descriptor;
   static final Descriptors.Descriptor internal_static_GetModelByCC_Req_descriptor;
   static final GeneratedMessageV3.FieldAccessorTable internal_static_GetModelByCC_Req_fieldAccessorTable;
   static final Descriptors.Descriptor internal_static_GetModelByCC_Resp_descriptor;
   static final GeneratedMessageV3.FieldAccessorTable internal_static_GetModelByCC_Resp_fieldAccessorTable;

   static {
      // internalBuildGeneratedFileFrom parses this serialized form and links it against the
      // dependency descriptors in the array, so the dependency's descriptor must be obtainable at
      // this point.
      String[] descriptorData = {"\n\031device/GetModelByCC.proto\022\014GetModelByCC\032\023common/device.proto\"R\n\003Req\022\024\n\faccess_token\030\001 \001(\t\022\024\n\fcountry_code\030\002 \001(\t\022\f\n\004page\030\005 \001(\r\022\021\n\tpage_size\030\006 \001(\r\"1\n\004Resp\022\r\n\005total\030\001 \001(\003\022\032\n\004mods\030\002 \003(\0132\f.ModelConfig29\n\005PPRpc\0220\n\005PCall\022\021.GetModelByCC.Req\032\022.GetModelByCC.Resp\"\000B;\n\023device.GetModelByCCB\021GetModelByCCProtoP\001Z\017./;GetModelByCCb\006proto3"};
      descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[] {common.device.deviceProto.getDescriptor()});
      // Indexes 0 and 1 follow the order in which message types are declared in the serialized
      // descriptor, so reordering the messages there would swap these two lookups.
      internal_static_GetModelByCC_Req_descriptor = getDescriptor().getMessageTypes().get(0);
      // These names are the camel-cased field names in field order, and they must match the Req
      // class's accessor methods for reflection to resolve them.
      internal_static_GetModelByCC_Req_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
            internal_static_GetModelByCC_Req_descriptor,
            new String[] {"AccessToken", "CountryCode", "Page", "PageSize"});
      internal_static_GetModelByCC_Resp_descriptor = getDescriptor().getMessageTypes().get(1);
      internal_static_GetModelByCC_Resp_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
            internal_static_GetModelByCC_Resp_descriptor,
            new String[] {"Total", "Mods"});
      // Calls the dependency's getDescriptor again and discards the result, which forces that
      // class to be initialised.
      common.device.deviceProto.getDescriptor();
   }
}
