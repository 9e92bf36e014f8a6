package goods.SaleInfoList;

/**
 * Read-only field accessors. The String and ByteString getters of a field return the same value in
 * two forms.
 */
public interface ReqOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * @return The accessToken.
   */
  String getAccessToken();
  /**
   * @return The bytes for accessToken.
   */
  com.google.protobuf.ByteString
      getAccessTokenBytes();

  /**
   * @return The page.
   */
  int getPage();

  /**
   * @return The pageSize.
   */
  int getPageSize();

  /**
   * @return The saleCode.
   */
  String getSaleCode();
  /**
   * @return The bytes for saleCode.
   */
  com.google.protobuf.ByteString
      getSaleCodeBytes();

  /**
   * @return The reviewType.
   */
  int getReviewType();

  /**
   * @return The skuCode.
   */
  String getSkuCode();
  /**
   * @return The bytes for skuCode.
   */
  com.google.protobuf.ByteString
      getSkuCodeBytes();

  /**
   * @return The startTime.
   */
  long getStartTime();

  /**
   * @return The endTime.
   */
  long getEndTime();
}
