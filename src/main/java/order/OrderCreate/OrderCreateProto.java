package order.OrderCreate;

public final class OrderCreateProto {
    private OrderCreateProto() {}
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistry registry) {
        registerAllExtensions(
                (com.google.protobuf.ExtensionRegistryLite) registry);
    }
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_OrderCreate_SkuInfo_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_OrderCreate_SkuInfo_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_OrderCreate_Req_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_OrderCreate_Req_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_OrderCreate_Resp_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_OrderCreate_Resp_fieldAccessorTable;

    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }
    private static  com.google.protobuf.Descriptors.FileDescriptor
            descriptor;
    static {
        String[] descriptorData = {
             "\n\u0017order/OrderCreate.proto\u0012\u000bOrderCreate\"n\n\u0007SkuInfo\u0012\u0010\n\bsku_code\u0018\u0001 \u0001(\t\u0012\r\n\u0005count\u0018\u0002 \u0001(\u0005\u0012\u0011\n\tsale_code\u0018\u0005 \u0001(\t\u0012\f\n\u0004uint\u0018\u0006 \u0001(\t\u0012\r\n\u0005price\u0018\u0007 \u0001(\u0002\u0012\u0012\n\nsale_price\u0018\b \u0001(\u0002\"\u0082\u0001\n\u0003Req\u0012\u0014\n\faccess_token\u0018\u0001 \u0001(\t\u0012\u000b\n\u0003sub\u0018\u0006 \u0001(\u0005\u0012\"\n\u0004skus\u0018\u0007 \u0001(\u000b2\u0014.OrderCreate.SkuInfo\u0012\u0011\n\torder_ext\u0018\b \u0001(\t\u0012\u000f\n\u0007upgrade\u0018\t \u0001(\u0005\u0012\u0010\n\border_id\u0018\n \u0001(\t\"N\n\u0004Resp\u0012\u0010\n\border_id\u0018\u0001 \u0001(\t\u0012\f\n\u0004uint\u0018\t \u0001(\t\u0012\u0013\n\u000btotal_price\u0018\n \u0001(\u0002\u0012\u0011\n\tpay_price\u0018\u000b \u0001(\u000227\n\u0005PPRpc\u0012.\n\u0005PCall\u0012\u0010.OrderCreate.Req\u001a\u0011.OrderCreate.Resp\"\0B'\n\u0011order.OrderCreateB\u0010OrderCreateProtoP\u0001b\u0006proto3",
        };
        descriptor = com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[] {
                        });
        internal_static_OrderCreate_SkuInfo_descriptor =
                getDescriptor().getMessageTypes().get(0);
        internal_static_OrderCreate_SkuInfo_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_OrderCreate_SkuInfo_descriptor,
                new String[] { "SkuCode", "Count", "SaleCode", "Uint", "Price", "SalePrice"});
        internal_static_OrderCreate_Req_descriptor =
                getDescriptor().getMessageTypes().get(1);
        internal_static_OrderCreate_Req_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_OrderCreate_Req_descriptor,
                new String[] { "AccessToken", "Sub", "Skus", "OrderExt", "Upgrade", "OrderId"});
        internal_static_OrderCreate_Resp_descriptor =
                getDescriptor().getMessageTypes().get(2);
        internal_static_OrderCreate_Resp_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_OrderCreate_Resp_descriptor,
                new String[] { "OrderId", "Uint", "TotalPrice", "PayPrice"});
    }

}
