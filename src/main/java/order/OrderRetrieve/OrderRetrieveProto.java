/*
 * Builds the protobuf descriptors for the OrderRetrieve schema once, when the class is first
 * loaded. A static initializer parses an embedded serialized file descriptor, takes its four
 * message types by position, and pairs each one with a field-accessor table that the generated
 * message classes use for reflective field access. getDescriptor exposes the parsed file, and the
 * gRPC descriptor suppliers read the service definition from it. Both registerAllExtensions
 * overloads end in an empty body, so registering adds nothing to a registry.
 */
package order.OrderRetrieve;

public final class OrderRetrieveProto {
    /**
     * Assigned only inside the static initializer, so it is already set by the time any static
     * method of this class can run.
     */
    private static com.google.protobuf.Descriptors.FileDescriptor
        descriptor;
    /**
     * Descriptor of SkuInfo, taken from message index 0 of the parsed file.
     */
    static final com.google.protobuf.Descriptors.Descriptor
        internal_static_OrderRetrieve_SkuInfo_descriptor;
    /**
     * Maps SkuInfo's descriptor fields to the generated getter and setter methods, for
     * reflection-based access.
     */
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
        internal_static_OrderRetrieve_SkuInfo_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
        internal_static_OrderRetrieve_OrderInfo_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
        internal_static_OrderRetrieve_OrderInfo_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
        internal_static_OrderRetrieve_Req_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
        internal_static_OrderRetrieve_Req_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
        internal_static_OrderRetrieve_Resp_descriptor;
    static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
        internal_static_OrderRetrieve_Resp_fieldAccessorTable;

    /**
     * Has an empty body, so calling it leaves the registry unchanged.
     */
    public static void registerAllExtensions(
        com.google.protobuf.ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
        com.google.protobuf.ExtensionRegistry registry) {
        // The cast picks the lite overload above, so both registry kinds are handled the same way.
        registerAllExtensions(
            (com.google.protobuf.ExtensionRegistryLite) registry);
    }

    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    static {
        // Holds a serialized descriptor split over concatenated literals. It is parsed byte for
        // byte, so any edit to the escapes corrupts the schema.
        java.lang.String[] descriptorData = {
            "\n\031order/OrderRetrieve.proto\022\rOrderRetriev" +
                "e\"\265\001\n\007SkuInfo\022\020\n\010sku_code\030\001 \001(\t\022\r\n\005count" +
                "\030\002 \001(\005\022\021\n\tsale_code\030\005 \001(\t\022\014\n\004uint\030\006 \001(\t\022" +
                "\r\n\005price\030\007 \001(\002\022\022\n\nsale_price\030\010 \001(\002\022\014\n\004na" +
                "me\030\t \001(\t\022\021\n\tbase_info\030\n \001(\t\022\024\n\014details_" +
                "info\030\013 \001(\t\022\016\n\006is_sub\030\014 \001(\005\"\222\002\n\tOrderInf" +
                "o\022\020\n\border_id\030\001 \001(\t\022\017\n\007user_id\030\002 \001(\t\022\016\n" +
                "\006is_sub\030\003 \001(\005\022\022\n\npay_status\030\004 \001(\005\022\023\n\013cre" +
                "ate_time\030\005 \001(\003\022\023\n\013expire_time\030\006 \001(\003\022\014\n\004" +
                "unit\030\007 \001(\t\022\020\n\010pay_time\030\010 \001(\003\022\021\n\tpay_pric" +
                "e\030\t \001(\002\022\023\n\013total_price\030\n \001(\002\022\021\n\torder_e" +
                "xt\030\r \001(\t\022$\n\004skus\030\016 \001(\0132\026.OrderRetrieve." +
                "SkuInfo\022\023\n\013receipt_url\030\017 \001(\t\"\211\001\n\003Req\022\024\n\f" +
                "access_token\030\001 \001(\t\022\014\n\004page\030\005 \001(\005\022\021\n\tpag" +
                "e_size\030\006 \001(\005\022\022\n\npay_status\030\010 \001(\005\022\021\n\torde" +
                "r_ids\030\t \001(\t\022\022\n\nstart_time\030\n \001(\003\022\020\n\010end_t" +
                "ime\030\013 \001(\003\"?\n\004Resp\022\r\n\005total\030\001 \001(\003\022(\n\006order" +
                "s\030\002 \003(\0132\030.OrderRetrieve.OrderInfo2;\n\005PPR" +
                "pc\0222\n\005PCall\022\022.OrderRetrieve.Req\032\023.OrderR" +
                "etrieve.Resp\"\0B+\n\023order.OrderRetrieveB\022Ord" +
                "erRetrieveProtoP\001b\006proto3"
        };
        // The dependency array is empty, so no other proto files are resolved while the descriptor
        // is built.
        descriptor = com.google.protobuf.Descriptors.FileDescriptor
            .internalBuildGeneratedFileFrom(descriptorData,
                new com.google.protobuf.Descriptors.FileDescriptor[] {
                });
        // getMessageTypes lists messages in declaration order. Indexes 0 to 3 must therefore
        // follow the schema's message order, or every descriptor and table below would be bound to
        // the wrong type.
        internal_static_OrderRetrieve_SkuInfo_descriptor =
            getDescriptor().getMessageTypes().get(0);
        // Each name is a camel-case field stem that FieldAccessorTable turns into accessor method
        // names, for example "SkuCode" into getSkuCode. The names must follow the descriptor's
        // field order.
        internal_static_OrderRetrieve_SkuInfo_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
            internal_static_OrderRetrieve_SkuInfo_descriptor,
            new java.lang.String[] {"SkuCode", "Count", "SaleCode", "Uint", "Price", "SalePrice", "Name", "BaseInfo", "DetailsInfo", "IsSub",});
        internal_static_OrderRetrieve_OrderInfo_descriptor =
            getDescriptor().getMessageTypes().get(1);
        // "Skus" resolves to the single message field exposed by hasSkus and getSkus, not to a
        // repeated field.
        internal_static_OrderRetrieve_OrderInfo_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
            internal_static_OrderRetrieve_OrderInfo_descriptor,
            new java.lang.String[] {"OrderId", "UserId", "IsSub", "PayStatus", "CreateTime", "ExpireTime", "Unit", "PayTime", "PayPrice", "TotalPrice", "OrderExt", "Skus", "ReceiptUrl",});
        internal_static_OrderRetrieve_Req_descriptor =
            getDescriptor().getMessageTypes().get(2);
        // Req's seven names line up, in order, with its seven declared fields.
        internal_static_OrderRetrieve_Req_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
            internal_static_OrderRetrieve_Req_descriptor,
            new java.lang.String[] {"AccessToken", "Page", "PageSize", "PayStatus", "OrderIds", "StartTime", "EndTime",});
        internal_static_OrderRetrieve_Resp_descriptor =
            getDescriptor().getMessageTypes().get(3);
        // Resp has two fields. "Orders" is the list of OrderInfo entries returned by the RPC.
        internal_static_OrderRetrieve_Resp_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
            internal_static_OrderRetrieve_Resp_descriptor,
            new java.lang.String[] {"Total", "Orders",});
    }

    /**
     * Only static members are used, so the class is not meant to be instantiated.
     */
    private OrderRetrieveProto() {
    }
}
