/*
 * Holds the proto file descriptor for the PeopleFaceDel messages, together with the tables that
 * give reflective access to each message's fields. A static initializer parses the embedded
 * serialized descriptor once when the class loads, then takes each message type by its position
 * and pairs it with its field names. PPRpcGrpc's descriptor suppliers read the result through
 * getDescriptor to find the PPRpc service and its methods.
 */
package faceUser.PeopleFaceDel;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class PeopleFaceDelProto {
  private PeopleFaceDelProto() {}
  /**
   * The file declares no extensions, so there is nothing to add to the registry.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    // A full ExtensionRegistry is a subtype of the lite one, so this overload forwards to the
    // empty lite version.
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }
  static final Descriptors.Descriptor
    internal_static_PeopleFaceDel_Req_descriptor;
  static final 
    GeneratedMessageV3.FieldAccessorTable
      internal_static_PeopleFaceDel_Req_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_PeopleFaceDel_Resp_descriptor;
  static final 
    GeneratedMessageV3.FieldAccessorTable
      internal_static_PeopleFaceDel_Resp_fieldAccessorTable;

  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static Descriptors.FileDescriptor
      descriptor;
  static {
    String[] descriptorData = {
      "\n\034faceuser/PeopleFaceDel.proto\022\rPeopleFac" +
      "eDel\"?\n\003Req\022\024\n\014access_token\030\001 \001(\t\022\021\n\tpe" +
      "ople_id\030\002 \001(\t\022\017\n\007face_id\030\003 \001(\t\"\006\n\004Resp2" +
      ";\n\005PPRpc\0222\n\005PCall\022\022.PeopleFaceDel.Req\032\023" +
      ".PeopleFaceDel.Resp\"\0B.\n\026faceUser.PeopleFa" +
      "ceDelB\022PeopleFaceDelProtoP\001b\006proto3"
    };
    // The empty array means this file depends on no other proto files.
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        });
    // Indexes 0 and 1 follow the order of the messages in the descriptor data; if that order
    // changed, the Req and Resp bindings would be swapped.
    internal_static_PeopleFaceDel_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The camel-cased names, in field order, are how protobuf reflection finds the matching
    // accessor methods on the Req class.
    internal_static_PeopleFaceDel_Req_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_PeopleFaceDel_Req_descriptor,
        new String[] { "AccessToken", "PeopleId", "FaceId", });
    internal_static_PeopleFaceDel_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // Resp has no fields, so its accessor table gets an empty name list.
    internal_static_PeopleFaceDel_Resp_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_PeopleFaceDel_Resp_descriptor,
        new String[] { });
  }
}
