/*
 * Read-only accessor contract shared by the SkuInfo message and its builder: a count, two codes,
 * two float prices and a Uint string.
 */
package order.OrderCreate;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

// @@protoc_insertion_point(interface_extends:OrderCreate.SkuInfo)
public interface SkuInfoOrBuilder extends
        // @@protoc_insertion_point(interface_extends:OrderCreate.SkuInfo)
        MessageOrBuilder {
    int getCount();
    String getSkuCode();
    /**
     * Each string field also has a ByteString getter that gives the same value as UTF-8 bytes.
     */
    ByteString
    getSkuCodeBytes();
    String getSaleCode();
    ByteString
    getSaleCodeBytes();
    float getPrice();
    float getSalePrice();
    String getUint();
    ByteString
    getUintBytes();
}
