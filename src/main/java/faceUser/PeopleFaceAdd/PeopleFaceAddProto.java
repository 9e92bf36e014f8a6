package faceUser.PeopleFaceAdd;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class PeopleFaceAddProto {
  private PeopleFaceAddProto() {}

  public static void registerAllExtensions(ExtensionRegistryLite lite) {
  }

  public static void registerAllExtensions(ExtensionRegistry registry) {
    registerAllExtensions((ExtensionRegistryLite) registry);
  }
  static final Descriptors.Descriptor
    internal_static_PeopleFaceAdd_Req_descriptor;
  static final
    GeneratedMessageV3.FieldAccessorTable
      internal_static_PeopleFaceAdd_Req_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_PeopleFaceAdd_Resp_descriptor;
  static final
    GeneratedMessageV3.FieldAccessorTable
      internal_static_PeopleFaceAdd_Resp_fieldAccessorTable;

  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }
  private static Descriptors.FileDescriptor descriptor;
  static {
    String[] descriptorData = {
    "\n\u001cfaceuser/PeopleFaceAdd.proto\u0012\rPeopleFaceAdd\"a\n\u0003Req\u0012\u0014\n" +
    "\faccess_token\u0018\u0001 \u0001(\t\u0012\u0011\n\tpeople_id\u0018\u0002 \u0001(\t\u0012\u000b\n\u0003md5\u0018\u0003 \u0001(\t\u0012\u0011\n\tface" +
    "_body\u0018\u0004 \u0001(\f\u0012\u0011\n\tface_type\u0018\u0005 \u0001(\u0005\":\n\u0004Resp\u0012\f\n\u0004code\u0018\u0001 \u0001(\u0005\u0012\u000f\n\u0007fac" +
    "e_id\u0018\u0002 \u0001(\t\u0012\u0013\n\u000blast_timems\u0018\u0003 \u0001(\u00032;\n\u0005PPRpc\u00122\n\u0005PCall\u0012\u0012.PeopleF" +
    "aceAdd.Req\u001a\u0013.PeopleFaceAdd.Resp\"\0B.\n\u0016faceUser.PeopleFaceAddB\u0012Peo" +
    "pleFaceAddProtoP\u0001b\u0006proto3"
    };
    descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        });
    internal_static_PeopleFaceAdd_Req_descriptor =
      getDescriptor().getMessageTypes().get(0);
    internal_static_PeopleFaceAdd_Req_fieldAccessorTable = new
        GeneratedMessageV3.FieldAccessorTable(
        internal_static_PeopleFaceAdd_Req_descriptor,
        new String[] { "AccessToken", "PeopleId", "Md5", "FaceBody", "FaceType", });
    internal_static_PeopleFaceAdd_Resp_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_PeopleFaceAdd_Resp_fieldAccessorTable = new
        GeneratedMessageV3.FieldAccessorTable(
        internal_static_PeopleFaceAdd_Resp_descriptor,
        new String[] { "Code", "FaceId", "LastTimems", });
  }
}
