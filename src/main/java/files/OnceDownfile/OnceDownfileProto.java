package files.OnceDownfile;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class OnceDownfileProto {
   private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\u0018files/OnceDownfile.proto\u0012\fOnceDownfile\"9\n\u0003Req\u0012\u0012\n\nonce_token\u0018\u0001 \u0001(\t\u0012\u000f\n\u0007file_id\u0018\u0002 \u0001(\t\u0012\r\n\u0005pixel\u0018\u0003 \u0001(\t\"1\n\u0004Resp\u0012\u000b\n\u0003md5\u0018\u0001 \u0001(\t\u0012\u000e\n\u0006upfile\u0018\u0002 \u0001(\f\u0012\f\n\u0004name\u0018\u0003 \u0001(\t29\n\u0005PPRpc\u00120\n\u0005PCall\u0012\u0011.OnceDownfile.Req\u001a\u0012.OnceDownfile.Resp\"\0B)\n\u0012files.OnceDownfileB\u0011OnceDownfileProtoP\u0001b\u0006proto3"}, new Descriptors.FileDescriptor[0]);
   static final Descriptors.Descriptor internal_static_OnceDownfile_Req_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(0);
   static final GeneratedMessageV3.FieldAccessorTable internal_static_OnceDownfile_Req_fieldAccessorTable;
   static final Descriptors.Descriptor internal_static_OnceDownfile_Resp_descriptor;
   static final GeneratedMessageV3.FieldAccessorTable internal_static_OnceDownfile_Resp_fieldAccessorTable;

   private OnceDownfileProto() {
   }

   public static void registerAllExtensions(ExtensionRegistryLite registry) {
   }

   public static void registerAllExtensions(ExtensionRegistry registry) {
      registerAllExtensions((ExtensionRegistryLite)registry);
   }

   public static Descriptors.FileDescriptor getDescriptor() {
      return descriptor;
   }

   static {
      internal_static_OnceDownfile_Req_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_OnceDownfile_Req_descriptor, new String[]{"OnceToken", "FileId", "Pixel"});
      internal_static_OnceDownfile_Resp_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(1);
      internal_static_OnceDownfile_Resp_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_OnceDownfile_Resp_descriptor, new String[]{"Md5", "Upfile", "Name"});
   }
}
