package payment.PMGiftList;

/**
 * Read-only accessors shared by the message and its builder, so code can read either one without
 * building. There are no has-methods for these fields, so a field left unset reads as 0 or an
 * empty string and cannot be told apart from one set to that value. getSpuType(index) needs 0 <=
 * index < getSpuTypeCount().
 */
public interface GiftInfoOrBuilder
    extends com.google.protobuf.MessageOrBuilder {

  /**
   * <code>string gift_id = 1;</code>
   * @return The giftId.
   */
  java.lang.String getGiftId();
  /**
   * <code>string gift_id = 1;</code>
   * @return The bytes for giftId.
   */
  com.google.protobuf.ByteString
      getGiftIdBytes();

  /**
   * <code>int32 gift_type = 2;</code>
   * @return The giftType.
   */
  int getGiftType();

  /**
   * <code>int32 bind_type = 3;</code>
   * @return The bindType.
   */
  int getBindType();

  /**
   * <code>string sku_id = 4;</code>
   * @return The skuId.
   */
  java.lang.String getSkuId();
  /**
   * <code>string sku_id = 4;</code>
   * @return The bytes for skuId.
   */
  com.google.protobuf.ByteString
      getSkuIdBytes();

  /**
   * <code>string title = 5;</code>
   * @return The title.
   */
  java.lang.String getTitle();
  /**
   * <code>string title = 5;</code>
   * @return The bytes for title.
   */
  com.google.protobuf.ByteString
      getTitleBytes();

  /**
   * <code>int64 start_time = 6;</code>
   * @return The startTime.
   */
  long getStartTime();

  /**
   * <code>int64 end_time = 7;</code>
   * @return The endTime.
   */
  long getEndTime();

  /**
   * <code>string remarks = 8;</code>
   * @return The remarks.
   */
  java.lang.String getRemarks();
  /**
   * <code>string remarks = 8;</code>
   * @return The bytes for remarks.
   */
  com.google.protobuf.ByteString
      getRemarksBytes();

  /**
   * <code>int32 is_test = 9;</code>
   * @return The isTest.
   */
  int getIsTest();

  /**
   * <code>repeated int32 spu_type = 10;</code>
   * @return A list containing the spuType.
   */
  java.util.List<java.lang.Integer> getSpuTypeList();
  /**
   * <code>repeated int32 spu_type = 10;</code>
   * @return The count of spuType.
   */
  int getSpuTypeCount();
  /**
   * <code>repeated int32 spu_type = 10;</code>
   * @param index The index of the element to return.
   * @return The spuType at the given index.
   */
  int getSpuType(int index);

  /**
   * <code>int32 service_type = 11;</code>
   * @return The serviceType.
   */
  int getServiceType();

  /**
   * <code>int32 service_group = 12;</code>
   * @return The serviceGroup.
   */
  int getServiceGroup();
}
