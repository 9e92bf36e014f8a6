package order.OrderCreate;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read view shared by Req and its builder. Under proto3, unset strings read as empty and int32
 * fields as 0. Only skus, a message field, can be tested with hasSkus().
 */
public interface ReqOrBuilder extends
    MessageOrBuilder {

  /**
   * <code>string access_token = 1;</code>
   * @return The accessToken.
   */
  String getAccessToken();
  /**
   * <code>string access_token = 1;</code>
   * @return The bytes for accessToken.
   */
  ByteString
  getAccessTokenBytes();

  /**
   * <code>int32 sub = 6;</code>
   * @return The sub.
   */
  int getSub();

  /**
   * <code>.OrderCreate.SkuInfo skus = 7;</code>
   * @return Whether the skus field is set.
   */
  boolean hasSkus();
  /**
   * <code>.OrderCreate.SkuInfo skus = 7;</code>
   * @return The skus.
   */
  SkuInfo getSkus();
  /**
   * <code>.OrderCreate.SkuInfo skus = 7;</code>
   */
  SkuInfoOrBuilder getSkusOrBuilder();

  /**
   * <code>string order_ext = 8;</code>
   * @return The orderExt.
   */
  String getOrderExt();
  /**
   * <code>string order_ext = 8;</code>
   * @return The bytes for orderExt.
   */
  ByteString
  getOrderExtBytes();

  /**
   * <code>int32 upgrade = 9;</code>
   * @return The upgrade.
   */
  int getUpgrade();

  /**
   * <code>string order_id = 10;</code>
   * @return The orderId.
   */
  String getOrderId();
  /**
   * <code>string order_id = 10;</code>
   * @return The bytes for orderId.
   */
  ByteString
  getOrderIdBytes();
}
