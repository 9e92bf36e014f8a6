/*
 * Holds the protobuf schema for the GetQRCodeinfo package and exposes it at runtime, so that the
 * request and response message classes can reflect over their fields. A static initializer parses
 * the embedded serialized descriptor once, when the class loads, and then takes the two message
 * types from it by position. Each message type gets a field accessor table that maps its fields to
 * accessor name stems.
 */
package user.GetQRCodeinfo;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class GetQRCodeinfoProto {
  private GetQRCodeinfoProto() {}
  /**
   * Adds nothing to the registry, because the schema here declares no extensions.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    // The cast selects the Lite overload, so both entry points share the same empty body.
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }
  static final Descriptors.Descriptor internal_static_GetQRCodeinfo_Req_descriptor;
  static final 
    GeneratedMessageV3.FieldAccessorTable internal_static_GetQRCodeinfo_Req_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_GetQRCodeinfo_Resp_descriptor;
  static final 
    GeneratedMessageV3.FieldAccessorTable internal_static_GetQRCodeinfo_Resp_fieldAccessorTable;
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Set only inside the static block below, so getDescriptor returns a built descriptor once class
   * loading has finished.
   */
  private static  Descriptors.FileDescriptor descriptor;
  static {
    String[] descriptorData = {
      "\n\030user/GetQRCodeinfo.proto\022\rGetQRCodeinf" +
      "o\"\033\n\003Req\022\024\n\faccess_token\030\001 \001(\t\"1\n\004Resp\022\020" +
      "\n\010qr_vcode\030\001 \001(\t\022\027\n\017expired_timesec\030\002 \001" +
      "(\0032;\n\005PPRpc\0222\n\005PCall\022\022.GetQRCodeinfo.Re" +
      "q\032\023.GetQRCodeinfo.Resp\"\000B*\n\022user.GetQRCod" +
      "einfoB\022GetQRCodeinfoProtoP\001b\006proto3"
    };
    // The empty array means the schema imports no other proto files.
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        });
    // Req is assumed to be the first message type in the schema, and Resp the second, which index
    // 1 below relies on.
    internal_static_GetQRCodeinfo_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    internal_static_GetQRCodeinfo_Req_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_GetQRCodeinfo_Req_descriptor,
        new String[] { "AccessToken", });
    internal_static_GetQRCodeinfo_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // The names follow field order in Resp, so QrVcode matches the first field and ExpiredTimesec
    // the second.
    internal_static_GetQRCodeinfo_Resp_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_GetQRCodeinfo_Resp_descriptor,
        new String[] { "QrVcode", "ExpiredTimesec", });
  }
}
