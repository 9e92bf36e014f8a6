package goods.SaleInfoList;

/**
 * Read-only view of SaleInfo shared by the message and its builder. Each string field has a Bytes
 * twin with the raw UTF-8. Unset fields read as empty string, 0 or 0.0, never null.
 */
public interface SaleInfoOrBuilder extends
    // @@protoc_insertion_point(interface_extends:SaleInfoList.SaleInfo)
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>string sale_code = 1;</code>
   */
  String getSaleCode();
  /**
   * <code>string sale_code = 1;</code>
   */
  com.google.protobuf.ByteString
      getSaleCodeBytes();

  /**
   * <code>string sku_code = 2;</code>
   */
  String getSkuCode();
  /**
   * <code>string sku_code = 2;</code>
   */
  com.google.protobuf.ByteString
      getSkuCodeBytes();

  /**
   * <code>string sale_info = 3;</code>
   */
  String getSaleInfo();
  /**
   * <code>string sale_info = 3;</code>
   */
  com.google.protobuf.ByteString
      getSaleInfoBytes();

  /**
   * <code>double discount = 4;</code>
   */
  double getDiscount();

  /**
   * <code>int32 review = 5;</code>
   */
  int getReview();

  /**
   * <code>string review_user_id = 6;</code>
   */
  String getReviewUserId();
  /**
   * <code>string review_user_id = 6;</code>
   */
  com.google.protobuf.ByteString
      getReviewUserIdBytes();

  /**
   * <code>int64 review_time = 7;</code>
   */
  long getReviewTime();

  /**
   * <code>int64 start_time = 8;</code>
   */
  long getStartTime();

  /**
   * <code>int64 end_time = 9;</code>
   */
  long getEndTime();

  /**
   * <code>int32 disable = 10;</code>
   */
  int getDisable();
}
