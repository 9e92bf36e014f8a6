package jalvelio.DPEventList;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

import common.iot.iotProto;

public final class DPEventListProto {
    private DPEventListProto() {
    }

    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
        registerAllExtensions((com.google.protobuf.ExtensionRegistryLite) registry);
    }

    static final Descriptors.Descriptor internal_static_DPEventList_EventInfo_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_DPEventList_EventInfo_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_DPEventList_Req_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_DPEventList_Req_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_DPEventList_Resp_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_DPEventList_Resp_fieldAccessorTable;

    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    private static Descriptors.FileDescriptor descriptor;

    static {
        String[] descriptorData = {
                "\n" +
                        "\u0017iotdp/DPEventList.proto\u0012\u000bDPEventList\u001a" +
                        "\u0010common/iot.proto\"\u00b1\u0002\n" +
                        "\tEventInfo\u0012\u0010\n" +
                        "\bevent_id\u0018\u0001" +
                        " \u0001(\r\u0012\u000f\n" +
                        "\u0007evt_int\u0018\u0002 \u0003(\u0003\u0012\u000f\n" +
                        "\u0007evt_str\u0018\u0003 \u0003(\t\u0012\u0010\n" +
                        "\bevt_byte\u0018\u0004 \u0001(\f\u0012\u0012\n\n" +
                        "action_src\u0018\u0005 \u0001(\u0005\u0012\u000f\n" +
                        "\u0007dp_chan\u0018\u0006 \u0001(\u0005\u0012\u0011\n" +
                        "\ttimestamp\u0018\u0007 \u0001(\u0003\u0012\u0010\n" +
                        "\bcs_state\u0018\b" +
                        " \u0001(\u0005\u0012\u0016\n" +
                        "\u000evideo_duration\u0018\t" +
                        " \u0001(\u0003\u0012\u000f\n" +
                        "\u0007pick_up\u0018\n" +
                        " \u0001(\u0005\u0012\u0012\n\n" +
                        "img_length\u0018\u000b" +
                        " \u0001(\u0005\u0012\u0013\n" +
                        "\u000bclouds_size\u0018\f" +
                        " \u0001(\u0005\u0012\u0011\n" +
                        "\tsave_type\u0018\r" +
                        " \u0001(\u0005\u0012\u000e\n" +
                        "\u0006format\u0018\u000e" +
                        " \u0001(\u0005\u0012\r\n" +
                        "\u0005csurl\u0018\u000f" +
                        " \u0001(\t\u0012\u0010\n" +
                        "\bdown_url\u0018\u0010" +
                        " \u0001(\t\"\u00b6\u0001\n" +
                        "\u0003Req\u0012\u0014\n" +
                        "\faccess_token\u0018\u0001" +
                        " \u0001(\t\u0012\u0011\n" +
                        "\tpage_size\u0018\u0002" +
                        " \u0001(\u0005\u0012\u0017\n" +
                        "\u0003dev\u0018\u0003" +
                        " \u0001(\u000b2\n" +
                        ".IotDevice\u0012\u000f\n" +
                        "\u0007dp_chan\u0018\u0004" +
                        " \u0001(\u0005\u0012\u0014\n" +
                        "\fstart_timems\u0018\u0005" +
                        " \u0001(\u0003\u0012\u0012\n\n" +
                        "end_timems\u0018\u0006" +
                        " \u0001(\u0003\u0012\u0010\n" +
                        "\bevent_id\u0018\u0007" +
                        " \u0001(\r\u0012\u0012\n\n" +
                        "need_total\u0018\b" +
                        " \u0001(\u0005\u0012\f\n" +
                        "\u0004page\u0018\t" +
                        " \u0001(\u0005\"=\n" +
                        "\u0004Resp\u0012\r\n" +
                        "\u0005total\u0018\u0002" +
                        " \u0001(\u0003\u0012&\n" +
                        "\u0006events\u0018\u0001" +
                        " \u0003(\u000b2\u0016.DPEventList.EventInfo27\n" +
                        "\u0005PPRpc\u0012.\n" +
                        "\u0005PCall\u0012\u0010.DPEventList.Req\u001a\u0011.DPEventList.Resp\"\u0000B7\n" +
                        "\u0011iotdp.DPEventListB\u0010DPEventListProtoP\u0001Z\u000e./;DPEventListb\u0006proto3"
        };
        descriptor = Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[]{
                                iotProto.getDescriptor(),
                        });
        internal_static_DPEventList_EventInfo_descriptor =
                getDescriptor().getMessageTypes().get(0);
        internal_static_DPEventList_EventInfo_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_DPEventList_EventInfo_descriptor,
                new String[]{"EventId", "EvtInt", "EvtStr", "EvtByte", "ActionSrc", "DpChan", "Timestamp", "CsState", "VideoDuration", "PickUp", "ImgLength", "CloudsSize", "SaveType", "Format", "Csurl", "DownUrl"});
        internal_static_DPEventList_Req_descriptor =
                getDescriptor().getMessageTypes().get(1);
        internal_static_DPEventList_Req_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_DPEventList_Req_descriptor,
                new String[]{"AccessToken", "PageSize", "Dev", "DpChan", "StartTimems", "EndTimems", "EventId", "NeedTotal", "Page"});
        internal_static_DPEventList_Resp_descriptor =
                getDescriptor().getMessageTypes().get(2);
        internal_static_DPEventList_Resp_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_DPEventList_Resp_descriptor,
                new String[]{"Total", "Events"});
        iotProto.getDescriptor();
    }

}
