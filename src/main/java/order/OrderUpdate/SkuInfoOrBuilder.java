/*
 * Shared read-only accessors for an SKU line: code, count, price, sale price, sale code and uint,
 * with each text field also available as raw bytes.
 */
package order.OrderUpdate;

public interface SkuInfoOrBuilder extends com.google.protobuf.MessageOrBuilder {

  java.lang.String getSkuCode();

  com.google.protobuf.ByteString
      getSkuCodeBytes();

  int getCount();

  float getPrice();

  float getSalePrice();

  java.lang.String getSaleCode();

  com.google.protobuf.ByteString
      getSaleCodeBytes();

  java.lang.String getUint();

  com.google.protobuf.ByteString
      getUintBytes();
}
