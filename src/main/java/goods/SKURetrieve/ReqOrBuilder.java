package goods.SKURetrieve;

/**
 * Read accessors for the request fields. No has-methods are declared, so a field that was never
 * set cannot be told apart from one set to its default value. For the country list, the index
 * passed to getCountry and getCountryBytes must lie in 0 to getCountryCount() minus 1.
 */
public interface ReqOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * <pre>
   * 国家
   * </pre>
   *
   * @return A list containing the country.
   */
  java.util.List<String>
      getCountryList();
  /**
   * <pre>
   * 国家
   * </pre>
   *
   * @return The count of country.
   */
  int getCountryCount();
  /**
   * <pre>
   * 国家
   * </pre>
   *
   * @param index The index of the element to return.
   * @return The country at the given index.
   */
  String getCountry(int index);
  /**
   * <pre>
   * 国家
   * </pre>
   *
   * @param index The index of the value to return.
   * @return The bytes of the country at the given index.
   */
  com.google.protobuf.ByteString
      getCountryBytes(int index);

  /**
   * <pre>
   * spu 编码
   * </pre>
   *
   * @return The spuCode.
   */
  String getSpuCode();
  /**
   * <pre>
   * spu 编码
   * </pre>
   *
   * @return The bytes for spuCode.
   */
  com.google.protobuf.ByteString
      getSpuCodeBytes();

  /**
   * <pre>
   * sku 编码
   * </pre>
   *
   * @return The skuCode.
   */
  String getSkuCode();
  /**
   * <pre>
   * sku 编码
   * </pre>
   *
   * @return The bytes for skuCode.
   */
  com.google.protobuf.ByteString
      getSkuCodeBytes();

  /**
   * <pre>
   * 分页
   * </pre>
   *
   * @return The page.
   */
  int getPage();

  /**
   * @return The pageSize.
   */
  int getPageSize();

  /**
   * @return The disable.
   */
  int getDisable();

  /**
   * @return The reviewType.
   */
  int getReviewType();

  /**
   * <pre>
   * 机构编码
   * </pre>
   *
   * @return The orgCode.
   */
  String getOrgCode();
  /**
   * <pre>
   * 机构编码
   * </pre>
   *
   * @return The bytes for orgCode.
   */
  com.google.protobuf.ByteString
      getOrgCodeBytes();

  /**
   * @return The accessToken.
   */
  String getAccessToken();
  /**
   * @return The bytes for accessToken.
   */
  com.google.protobuf.ByteString
      getAccessTokenBytes();
}
