package goods.SKURetrieve;

/**
 * This read-only view is shared by Sale and its builder, so callers can accept either. Under
 * proto3 an unset number reads as 0 or 0.0 and an unset string reads as "". There are no
 * has-methods for these fields, so an unset start_time or discount cannot be told apart from zero.
 */
public interface SaleOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * <pre>
   *销售开始时间
   * </pre>
   *
   * <code>int64 start_time = 1;</code>
   * @return The startTime.
   */
  long getStartTime();

  /**
   * <pre>
   *销售结束时间
   * </pre>
   *
   * <code>int64 end_time = 2;</code>
   * @return The endTime.
   */
  long getEndTime();

  /**
   * <pre>
   *销售途径
   * </pre>
   *
   * <code>string sale_info = 3;</code>
   * @return The saleInfo.
   */
  String getSaleInfo();
  /**
   * <pre>
   *销售途径
   * </pre>
   *
   * <code>string sale_info = 3;</code>
   * @return The bytes for saleInfo.
   */
  com.google.protobuf.ByteString
      getSaleInfoBytes();

  /**
   * <pre>
   *销售途径编码
   * </pre>
   *
   * <code>string sale_code = 4;</code>
   * @return The saleCode.
   */
  String getSaleCode();
  /**
   * <pre>
   *销售途径编码
   * </pre>
   *
   * <code>string sale_code = 4;</code>
   * @return The bytes for saleCode.
   */
  com.google.protobuf.ByteString
      getSaleCodeBytes();

  /**
   * <pre>
   *销售折扣
   * </pre>
   *
   * <code>double discount = 5;</code>
   * @return The discount.
   */
  double getDiscount();

  /**
   * <pre>
   *审核
   * </pre>
   *
   * <code>int32 review = 6;</code>
   * @return The review.
   */
  int getReview();

  /**
   * <pre>
   *审核用户id
   * </pre>
   *
   * <code>string review_user_id = 7;</code>
   * @return The reviewUserId.
   */
  String getReviewUserId();
  /**
   * <pre>
   *审核用户id
   * </pre>
   *
   * <code>string review_user_id = 7;</code>
   * @return The bytes for reviewUserId.
   */
  com.google.protobuf.ByteString
      getReviewUserIdBytes();

  /**
   * <pre>
   *审核时间
   * </pre>
   *
   * <code>int64 review_time = 8;</code>
   * @return The reviewTime.
   */
  long getReviewTime();

  /**
   * <pre>
   *禁用
   * </pre>
   *
   * <code>int32 disable = 9;</code>
   * @return The disable.
   */
  int getDisable();
}
