/*
 * Builds the protobuf file descriptor for the ServiceListObj schema once, in the static
 * initializer, from an embedded serialized descriptor, and exposes it through getDescriptor. The
 * same initializer looks up the three message types by position and pairs each with a field
 * accessor table naming its properties, which lets the package's message classes reach their
 * fields by reflection. The Lite registerAllExtensions registers nothing, and the full-registry
 * overload only delegates to it.
 */
package order.ServiceListObj;

public final class ServiceListObjProto {
  private ServiceListObjProto() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Casting to the Lite type makes both overloads share one body.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * This descriptor and its accessor table belong to message index 0. The Req and Resp pairs below
   * use indexes 1 and 2, and all six are assigned once in the static block.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ServiceListObj_BindObj_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ServiceListObj_BindObj_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ServiceListObj_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ServiceListObj_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ServiceListObj_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ServiceListObj_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Assigned only in the static initializer, so getDescriptor returns it after class
   * initialization has run that block.
   */
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    java.lang.String[] descriptorData = {
      "\n\032order/ServiceListObj.proto\022\016ServiceLis" +
      "tObj\"F\n\007BindObj\022\021\n\tbind_type\030\004 \001(\005\022\022\n\nb" +
      "ind_value\030\005 \001(\t\022\024\n\flast_timesec\030\006 \001(\003\"-\n" +
      "\003Req\022\024\n\faccess_token\030\001 \001(\t\022\020\n\border_id\030\002" +
      " \001(\t\"-\n\004Resp\022%\n\004objs\030\001 \003(\0132\027.ServiceList" +
      "Obj.BindObj2=\n\005PPRpc\0224\n\005PCall\022\023.ServiceL" +
      "istObj.Req\032\024.ServiceListObj.Resp\"\000B-\n\024or" +
      "der.ServiceListObjB\023ServiceListObjProtoP" +
      "\001b\006proto3"
    };
    // The dependency array is empty, so this descriptor is built without linking to any other file
    // descriptor.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Indexes follow the declaration order of message types in the descriptor. If that order
    // changes, these indexes and the property-name arrays have to change with it.
    internal_static_ServiceListObj_BindObj_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Property names are listed in field order, and the accessor table resolves each one to the
    // message's getter and setter methods.
    internal_static_ServiceListObj_BindObj_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ServiceListObj_BindObj_descriptor,
        new java.lang.String[] { "BindType", "BindValue", "LastTimesec", });
    internal_static_ServiceListObj_Req_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_ServiceListObj_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ServiceListObj_Req_descriptor,
        new java.lang.String[] { "AccessToken", "OrderId", });
    // Resp exposes a single property, Objs.
    internal_static_ServiceListObj_Resp_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_ServiceListObj_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ServiceListObj_Resp_descriptor,
        new java.lang.String[] { "Objs", });
  }
}
