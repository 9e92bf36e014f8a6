/*
 * Builds, once when the class is initialized, the protobuf file descriptor for the ThresholdGet
 * package, then derives a descriptor and a reflective field accessor table for each of its four
 * messages: Query, Threshold, Req and Resp. The static block first parses the serialized
 * descriptor, then takes each message type by its position and pairs it with the Java property
 * names used for reflective field access. The package-private fields are assigned only inside that
 * block, so they hold values once class initialization has finished.
 */
package telderex.ThresholdGet;

public final class ThresholdGetProto {
  private ThresholdGetProto() {}
  /**
   * The body is empty, so registering with a lite registry adds nothing; the full-registry
   * overload below delegates here.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The cast makes Java pick the lite overload; without it the call would resolve to this same
    // method and recurse until the stack overflows.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Each message has a descriptor and accessor-table pair, both set in the static block below.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ThresholdGet_Query_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ThresholdGet_Query_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ThresholdGet_Threshold_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ThresholdGet_Threshold_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ThresholdGet_Req_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ThresholdGet_Req_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ThresholdGet_Resp_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ThresholdGet_Resp_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The concatenated literals form one serialized descriptor that is parsed as bytes, so where
    // the string is split does not matter, but no character may be changed.
    String[] descriptorData = {
      "\n\037iotthreshold/ThresholdGet.proto\022\014Thres" +
      "holdGet\"\"\n\005Query\022\013\n\003did\030\001 \001(\t\022\014\n\004sdid\030\002 " +
      "\001(\t\"}\n\tThreshold\022\013\n\003did\030\001 \001(\t\022\014\n\004sdid\030\002 " +
      "\001(\t\022\022\n\nclass_code\030\003 \001(\t\022\026\n\016threshold_type" +
      "\030\004 \001(\005\022\021\n\tthreshold\030\005 \001(\t\022\026\n\016threshold_m" +
      "ode\030\006 \001(\005\"\243\001\n\003Req\022\024\n\faccess_token\030\001 \001(\t\022" +
      "\022\n\nclass_code\030\002 \001(\t\022!\n\004dids\030\003 \003(\0132\023.Thre" +
      "sholdGet.Query\022\026\n\016threshold_type\030\004 \001(\005\022\026" +
      "\n\016threshold_mode\030\007 \001(\005\022\014\n\004page\030\005 \001(\r\022\021\n\t" +
      "page_size\030\006 \001(\r\"2\n\004Resp\022*\n\tthreshold\030\001 \003" +
      "(\0132\027.ThresholdGet.Threshold29\n\005PPRpc\0220\n\005" +
      "PCall\022\021.ThresholdGet.Req\032\022.ThresholdGet." +
      "Resp\"\000BA\n\031iotthreshold.ThresholdGetB\021Thre" +
      "sholdGetProtoP\001Z\017./;ThresholdGetb\006proto3"
    };
    // No dependency files are supplied, so every type the descriptor refers to must be defined
    // within it.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Indexes 0 to 3 follow the order in which messages are declared in the serialized descriptor;
    // if that order changed without these indexes, each accessor table would be bound to the wrong
    // message.
    internal_static_ThresholdGet_Query_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The camel-cased names are matched to the message's fields by position and used to find the
    // matching accessor methods, so their order must follow the field order.
    internal_static_ThresholdGet_Query_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ThresholdGet_Query_descriptor,
        new String[] { "Did", "Sdid", });
    internal_static_ThresholdGet_Threshold_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_ThresholdGet_Threshold_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ThresholdGet_Threshold_descriptor,
        new String[] { "Did", "Sdid", "ClassCode", "ThresholdType", "Threshold", "ThresholdMode", });
    internal_static_ThresholdGet_Req_descriptor =
      getDescriptor().getMessageTypes().get(2);
    // Req lists seven names, one per field, in the same positional order as its descriptor fields.
    internal_static_ThresholdGet_Req_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ThresholdGet_Req_descriptor,
        new String[] { "AccessToken", "ClassCode", "Dids", "ThresholdType", "ThresholdMode", "Page", "PageSize", });
    internal_static_ThresholdGet_Resp_descriptor =
      getDescriptor().getMessageTypes().get(3);
    internal_static_ThresholdGet_Resp_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ThresholdGet_Resp_descriptor,
        new String[] { "Threshold", });
  }
}
