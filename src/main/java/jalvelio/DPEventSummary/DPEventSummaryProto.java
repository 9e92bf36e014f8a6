package jalvelio.DPEventSummary;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class DPEventSummaryProto {
  static  final Descriptors.Descriptor internal_static_DPEventSummary_LastEventInfo_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable internal_static_DPEventSummary_LastEventInfo_fieldAccessorTable;
  static  final Descriptors.Descriptor internal_static_DPEventSummary_Req_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable internal_static_DPEventSummary_Req_fieldAccessorTable;
  static  final Descriptors.Descriptor internal_static_DPEventSummary_Resp_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable internal_static_DPEventSummary_Resp_fieldAccessorTable;
  private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[] {
      "\n\u001aiotdp/DPEventSummary.proto\u0012\u000eDPEventSummary\"\u0099\u0001\n\rLastEventInfo\u0012\u0010\n\bevent_id\u0018\u0001 \u0001(\r\u0012\u000f\n\u0007evt_int\u0018\u0002 \u0003(\u0003\u0012\u000f\n\u0007evt_str\u0018\u0003 \u0003(\t\u0012\u0010\n\bevt_byte\u0018\u0004 \u0001(\f\u0012\u000f\n\u0007dp_chan\u0018\u0006 \u0001(\u0005\u0012\u000e\n\u0006timems\u0018\u0007 \u0001(\u0003\u0012\u000b\n\u0003did\u0018\b \u0001(\t\u0012\u0014\n\funread_total\u0018\t \u0001(\u0003\")\n\u0003Req\u0012\u0014\n\faccess_token\u0018\u0001 \u0001(\t\u0012\f\n\u0004dids\u0018\u0002 \u0003(\t\"4\n\u0004Resp\u0012,\n\u0005lasts\u0018\u0001 \u0003(\u000b2\u001d.DPEventSummary.LastEventInfo2=\n\u0005PPRpc\u00124\n\u0005PCall\u0012\u0013.DPEventSummary.Req\u001a\u0014.DPEventSummary.Resp\"\0B@\n\u0014iotdp.DPEventSummaryB\u0013DPEventSummaryProtoP\u0001Z\u0011./;DPEventSummaryb\u0006proto3"},
      new Descriptors.FileDescriptor[0]);

  public static void registerAllExtensions(
      ExtensionRegistryLite registrylite) {
  }

  public static void registerAllExtensions(
      ExtensionRegistry extensionregistry) {
    registerAllExtensions((ExtensionRegistryLite)extensionregistry);
  }

  private DPEventSummaryProto() {
  }

  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }

  static  {
    internal_static_DPEventSummary_LastEventInfo_descriptor = getDescriptor().getMessageTypes().get(0);
    internal_static_DPEventSummary_LastEventInfo_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_DPEventSummary_LastEventInfo_descriptor, new String[] {
      "EventId", "EvtInt", "EvtStr", "EvtByte" , "DpChan" , "Timems" ,"Did","UnreadTotal"} );
    internal_static_DPEventSummary_Req_descriptor = getDescriptor().getMessageTypes().get(1);
    internal_static_DPEventSummary_Req_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_DPEventSummary_Req_descriptor, new String[] {
      "AccessToken", "Dids"} );
    internal_static_DPEventSummary_Resp_descriptor = getDescriptor().getMessageTypes().get(2);
    internal_static_DPEventSummary_Resp_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_DPEventSummary_Resp_descriptor, new String[] {
      "Lasts"} );
  }
}
