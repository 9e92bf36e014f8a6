package payment.PMFlowGet;

// source: payment/PMFlowGet.proto

public final class PMFlowGetProto {
    private PMFlowGetProto() {}

    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
        registerAllExtensions((com.google.protobuf.ExtensionRegistryLite) registry);
    }

    static final com.google.protobuf.Descriptors.Descriptor internal_static_PMFlowGet_FlowInfo_descriptor;

    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_PMFlowGet_FlowInfo_fieldAccessorTable;

    static final com.google.protobuf.Descriptors.Descriptor internal_static_PMFlowGet_Req_descriptor;

    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_PMFlowGet_Req_fieldAccessorTable;

    static final com.google.protobuf.Descriptors.Descriptor internal_static_PMFlowGet_Resp_descriptor;

    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_PMFlowGet_Resp_fieldAccessorTable;

    public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    private static com.google.protobuf.Descriptors.FileDescriptor descriptor;

    static {
        String[] descriptorData = {"\n\u0017payment/PMFlowGet.proto\u0012\tPMFlowGet\"m\n\bFlowInfo\u0012\u000b\n\u0003did\u0018\u0001 \u0001(\t\u0012\r\n\u0005total\u0018\u0002 \u0001(\u0003\u0012\f\n\u0004used\u0018\u0003 \u0001(\u0003\u0012\u000e\n\u0006unused\u0018\u0004 \u0001(\u0003\u0012\u0014\n\fexpired_time\u0018\u0005 \u0001(\u0003\u0012\u0011\n\tflow_type\u0018\u0006 \u0001(\u0005\"(\n\u0003Req\u0012\u0014\n\faccess_token\u0018\u0001 \u0001(\t\u0012\u000b\n\u0003did\u0018\u0002 \u0001(\t\">\n\u0004Resp\u0012!\n\u0004info\u0018\u0001 \u0003(\u000b2\u0013.PMFlowGet.FlowInfo\u0012\u0013\n\u000bflow_status\u0018\u0002 \u0001(\u000523\n\u0005PPRpc\u0012*\n\u0005PCall\u0012\u000e.PMFlowGet.Req\u001a\u000f.PMFlowGet.Resp\"\0B3\n\u0011payment.PMFlowGetB\u000ePMFlowGetProtoP\u0001Z\f./;PMFlowGetb\u0006proto3"};
        descriptor = com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new com.google.protobuf.Descriptors.FileDescriptor[] {});
        internal_static_PMFlowGet_FlowInfo_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_PMFlowGet_FlowInfo_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_PMFlowGet_FlowInfo_descriptor, new String[] {"Did", "Total", "Used", "Unused",
                        "ExpiredTime", "FlowType",});
        internal_static_PMFlowGet_Req_descriptor = getDescriptor().getMessageTypes().get(1);
        internal_static_PMFlowGet_Req_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_PMFlowGet_Req_descriptor, new String[] {"AccessToken", "Did",});
        internal_static_PMFlowGet_Resp_descriptor = getDescriptor().getMessageTypes().get(2);
        internal_static_PMFlowGet_Resp_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_PMFlowGet_Resp_descriptor, new String[] {"Info", "FlowStatus",});
    }
}
