package order.OrderRetrieve;

/**
 * Read-only view shared by OrderInfo and its builder. Under proto3, unset strings read as "" and
 * unset numbers as 0, so a caller cannot tell "absent" from "zero". Only skus, a message field,
 * reports presence through hasSkus, and getSkus gives the default SkuInfo rather than null when it
 * is unset. The number after "=" is the wire tag, so renumbering breaks existing encoded data.
 * Tags 11 and 12 are not used by this message.
 */
public interface OrderInfoOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

    /**
     * <code>string order_id = 1;</code>
     *
     * @return The orderId.
     */
    java.lang.String getOrderId();

    /**
     * <code>string order_id = 1;</code>
     *
     * @return The bytes for orderId.
     */
    com.google.protobuf.ByteString
    getOrderIdBytes();

    /**
     * <code>string user_id = 2;</code>
     *
     * @return The userId.
     */
    java.lang.String getUserId();

    /**
     * <code>string user_id = 2;</code>
     *
     * @return The bytes for userId.
     */
    com.google.protobuf.ByteString
    getUserIdBytes();

    /**
     * <code>int32 is_sub = 3;</code>
     *
     * @return The isSub.
     */
    int getIsSub();

    /**
     * <code>int32 pay_status = 4;</code>
     *
     * @return The payStatus.
     */
    int getPayStatus();

    /**
     * <code>int64 create_time = 5;</code>
     *
     * @return The createTime.
     */
    long getCreateTime();

    /**
     * <code>int64 expire_time = 6;</code>
     *
     * @return The expireTime.
     */
    long getExpireTime();

    /**
     * <code>string unit = 7;</code>
     *
     * @return The unit.
     */
    java.lang.String getUnit();

    /**
     * <code>string unit = 7;</code>
     *
     * @return The bytes for unit.
     */
    com.google.protobuf.ByteString
    getUnitBytes();

    /**
     * <code>int64 pay_time = 8;</code>
     *
     * @return The payTime.
     */
    long getPayTime();

    /**
     * <code>float pay_price = 9;</code>
     *
     * @return The payPrice.
     */
    float getPayPrice();

    /**
     * <code>float total_price = 10;</code>
     *
     * @return The totalPrice.
     */
    float getTotalPrice();

    /**
     * <code>string order_ext = 13;</code>
     *
     * @return The orderExt.
     */
    java.lang.String getOrderExt();

    /**
     * <code>string order_ext = 13;</code>
     *
     * @return The bytes for orderExt.
     */
    com.google.protobuf.ByteString
    getOrderExtBytes();

    /**
     * <code>.OrderRetrieve.SkuInfo skus = 14;</code>
     *
     * @return Whether the skus field is set.
     */
    boolean hasSkus();

    /**
     * <code>.OrderRetrieve.SkuInfo skus = 14;</code>
     *
     * @return The skus.
     */
    SkuInfo getSkus();

    /**
     * <code>.OrderRetrieve.SkuInfo skus = 14;</code>
     */
    SkuInfoOrBuilder getSkusOrBuilder();

    /**
     * <code>string receipt_url = 15;</code>
     *
     * @return The receiptUrl.
     */
    java.lang.String getReceiptUrl();

    /**
     * <code>string receipt_url = 15;</code>
     *
     * @return The bytes for receiptUrl.
     */
    com.google.protobuf.ByteString
    getReceiptUrlBytes();
}
