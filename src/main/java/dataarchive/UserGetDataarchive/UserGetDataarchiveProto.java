package dataarchive.UserGetDataarchive;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class UserGetDataarchiveProto {
   private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n$dataarchive/UserGetDataarchive.proto\u0012\u0012UserGetDataarchive\"(\n\u000bQueryDevice\u0012\u000b\n\u0003did\u0018\u0001 \u0001(\t\u0012\f\n\u0004sdid\u0018\u0002 \u0001(\t\"\u0085\u0001\n\u000bArchiveInfo\u0012\r\n\u0005mouth\u0018\u0001 \u0001(\u0003\u0012\u0010\n\bfilename\u0018\u0002 \u0001(\t\u0012\u000e\n\u0006format\u0018\u0003 \u0001(\u0005\u0012\f\n\u0004urls\u0018\u0004 \u0001(\t\u0012\u0012\n\nstart_time\u0018\u0005 \u0001(\u0003\u0012\u0010\n\bend_time\u0018\u0006 \u0001(\u0003\u0012\u0011\n\tlast_time\u0018\u0007 \u0001(\u0003\"\u0080\u0001\n\u0003Req\u0012\u0014\n\faccess_token\u0018\u0001 \u0001(\t\u0012\u000b\n\u0003cid\u0018\u0002 \u0001(\u0005\u00120\n\u0007devices\u0018\u0003 \u0003(\u000b2\u001f.UserGetDataarchive.QueryDevice\u0012\u0012\n\nstart_time\u0018\u0004 \u0001(\u0003\u0012\u0010\n\bend_time\u0018\u0005 \u0001(\u0003\"9\n\u0004Resp\u00121\n\barchives\u0018\u0001 \u0003(\u000b2\u001f.UserGetDataarchive.ArchiveInfo2E\n\u0005PPRpc\u0012<\n\u0005PCall\u0012\u0017.UserGetDataarchive.Req\u001a\u0018.UserGetDataarchive.Resp\"\u0000BR\n\u001edataarchive.UserGetDataarchiveB\u0017UserGetDataarchiveProtoP\u0001Z\u0015./;UserGetDataarchiveb\u0006proto3"}, new Descriptors.FileDescriptor[0]);
   static final Descriptors.Descriptor internal_static_UserGetDataarchive_QueryDevice_descriptor;
   static final GeneratedMessageV3.FieldAccessorTable internal_static_UserGetDataarchive_QueryDevice_fieldAccessorTable;
   static final Descriptors.Descriptor internal_static_UserGetDataarchive_ArchiveInfo_descriptor;
   static final GeneratedMessageV3.FieldAccessorTable internal_static_UserGetDataarchive_ArchiveInfo_fieldAccessorTable;
   static final Descriptors.Descriptor internal_static_UserGetDataarchive_Req_descriptor;
   static final GeneratedMessageV3.FieldAccessorTable internal_static_UserGetDataarchive_Req_fieldAccessorTable;
   static final Descriptors.Descriptor internal_static_UserGetDataarchive_Resp_descriptor;
   static final GeneratedMessageV3.FieldAccessorTable internal_static_UserGetDataarchive_Resp_fieldAccessorTable;

   public static void registerAllExtensions(ExtensionRegistryLite registry) {
   }

   public static void registerAllExtensions(ExtensionRegistry registry) {
      registerAllExtensions((ExtensionRegistryLite)registry);
   }

   private UserGetDataarchiveProto() {
   }

   public static Descriptors.FileDescriptor getDescriptor() {
      return descriptor;
   }

   static {
      internal_static_UserGetDataarchive_QueryDevice_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(0);
      internal_static_UserGetDataarchive_QueryDevice_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_UserGetDataarchive_QueryDevice_descriptor, new String[]{"Did", "Sdid"});
      internal_static_UserGetDataarchive_ArchiveInfo_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(1);
      internal_static_UserGetDataarchive_ArchiveInfo_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_UserGetDataarchive_ArchiveInfo_descriptor, new String[]{"Mouth", "Filename", "Format", "Urls", "StartTime", "EndTime", "LastTime"});
      internal_static_UserGetDataarchive_Req_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(2);
      internal_static_UserGetDataarchive_Req_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_UserGetDataarchive_Req_descriptor, new String[]{"AccessToken", "Cid", "Devices", "StartTime", "EndTime"});
      internal_static_UserGetDataarchive_Resp_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(3);
      internal_static_UserGetDataarchive_Resp_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_UserGetDataarchive_Resp_descriptor, new String[]{"Archives"});
   }
}
