/*
 * Builds the protobuf file descriptor for a request message and a response message, plus the field
 * accessor tables that reflection-based generated message classes read. The static block runs once
 * when the class loads. It parses the serialized descriptor text, then takes the message types by
 * position: index 0 for Req and index 1 for Resp. Each accessor table pairs one of those
 * descriptors with camel-case field names. getDescriptor hands out the shared instance, which is
 * ready once class initialization ends.
 */
package melretra.SSWPMapCleanAddDevice;

public final class SSWPMapCleanAddDeviceProto {
  private SSWPMapCleanAddDeviceProto() {}
  /**
   * Nothing is registered here, and the full-registry overload below forwards to this one, so both
   * overloads do nothing.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {}

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The cast selects the Lite overload; without it the call would resolve to this same method
    // and recurse forever.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Both descriptor and accessor-table fields are assigned only inside the static block, after the
   * file descriptor exists.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_SSWPMapCleanAddDevice_Req_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_SSWPMapCleanAddDevice_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_SSWPMapCleanAddDevice_Resp_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_SSWPMapCleanAddDevice_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor bytes written as escaped string chunks; the builder joins the chunks
    // and parses the result as one descriptor.
    String[] descriptorData = {
      "\n$melretra/SSWPMapCleanAddDevice.proto\022\025SS" +
      "WPMapCleanAddDevice\"\375\001\n\003Req\022\013\n\003did\030\001 \001(\t\022" +
      "\023\n\013did_signkey\030\002 \001(\t\022\016\n\006map_id\030\003 \001(\003\022\014\n\004d" +
      "ata\030\004 \001(\014\022\023\n\013total_count\030\005 \001(\003\022\022\n\ntotal_" +
      "area\030\006 \001(\003\022\022\n\ntotal_time\030\007 \001(\003\022\022\n\nstart_" +
      "time\030\010 \001(\003\022\022\n\nclean_area\030\t \001(\003\022\022\n\nclean_" +
      "time\030\n \001(\003\022\022\n\nclean_done\030\013 \001(\003\022\022\n\nclean_" +
      "type\030\014 \001(\003\022\025\n\rclean_trigger\030\r \001(\003\"\006\n\004Resp" +
      "2K\n\005PPRpc\022B\n\005PCall\022\032.SSWPMapCleanAddDevic" +
      "e.Req\032\033.SSWPMapCleanAddDevice.Resp\"\000BW\n\035i" +
      "otsswp.SSWPMapCleanAddDeviceB\032SSWPMapClea" +
      "nAddDeviceProtoP\001Z\030./;SSWPMapCleanAddDev" +
      "iceb\006proto3"
    };
    // An empty dependency array means the descriptor is built from this data alone.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    
    // Message types come back in declaration order, so index 0 must stay the Req type.
    internal_static_SSWPMapCleanAddDevice_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // These 13 names must follow the Req fields in descriptor order, because the table matches
    // them to fields by position.
    internal_static_SSWPMapCleanAddDevice_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_SSWPMapCleanAddDevice_Req_descriptor,
        new String[] { "Did", "DidSignkey", "MapId", "Data", "TotalCount", "TotalArea", "TotalTime", "StartTime", "CleanArea", "CleanTime", "CleanDone", "CleanType", "CleanTrigger", });
    internal_static_SSWPMapCleanAddDevice_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // An empty name array gives Resp no field accessors.
    internal_static_SSWPMapCleanAddDevice_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_SSWPMapCleanAddDevice_Resp_descriptor,
        new String[] { });
  }
}
