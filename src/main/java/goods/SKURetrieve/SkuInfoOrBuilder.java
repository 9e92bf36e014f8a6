package goods.SKURetrieve;

/**
 * This read-only view is shared by SkuInfo and its builder. Unset scalars read as 0 or 0.0 and
 * unset strings read as "", with no has-method, so a price of 0.0 looks the same as no price.
 * sales is the only message field: use hasSales() to tell set from unset, because getSales()
 * returns the default Sale rather than null. country is repeated: the list is empty rather than
 * null when it holds no values, and an index must stay within 0 and getCountryCount() - 1. Each
 * string field also has a Bytes variant that returns the UTF-8 encoding. review, review_user_id,
 * review_time and disable reuse the names from Sale but sit at field numbers 12 to 15, not 6 to 9.
 */
public interface SkuInfoOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * <pre>
   *组织机构编码
   * </pre>
   *
   * <code>string org_code = 1;</code>
   * @return The orgCode.
   */
  String getOrgCode();
  /**
   * <pre>
   *组织机构编码
   * </pre>
   *
   * <code>string org_code = 1;</code>
   * @return The bytes for orgCode.
   */
  com.google.protobuf.ByteString
      getOrgCodeBytes();

  /**
   * <pre>
   *商品编码
   * </pre>
   *
   * <code>string sku_code = 2;</code>
   * @return The skuCode.
   */
  String getSkuCode();
  /**
   * <pre>
   *商品编码
   * </pre>
   *
   * <code>string sku_code = 2;</code>
   * @return The bytes for skuCode.
   */
  com.google.protobuf.ByteString
      getSkuCodeBytes();

  /**
   * <pre>
   *spu编码
   * </pre>
   *
   * <code>string spu_code = 3;</code>
   * @return The spuCode.
   */
  String getSpuCode();
  /**
   * <pre>
   *spu编码
   * </pre>
   *
   * <code>string spu_code = 3;</code>
   * @return The bytes for spuCode.
   */
  com.google.protobuf.ByteString
      getSpuCodeBytes();

  /**
   * <pre>
   *商品名称
   * </pre>
   *
   * <code>string name = 4;</code>
   * @return The name.
   */
  String getName();
  /**
   * <pre>
   *商品名称
   * </pre>
   *
   * <code>string name = 4;</code>
   * @return The bytes for name.
   */
  com.google.protobuf.ByteString
      getNameBytes();

  /**
   * <pre>
   *销售国家
   * </pre>
   *
   * <code>repeated string country = 5;</code>
   * @return A list containing the country.
   */
  java.util.List<String>
      getCountryList();
  /**
   * <pre>
   *销售国家
   * </pre>
   *
   * <code>repeated string country = 5;</code>
   * @return The count of country.
   */
  int getCountryCount();
  /**
   * <pre>
   *销售国家
   * </pre>
   *
   * <code>repeated string country = 5;</code>
   * @param index The index of the element to return.
   * @return The country at the given index.
   */
  String getCountry(int index);
  /**
   * <pre>
   *销售国家
   * </pre>
   *
   * <code>repeated string country = 5;</code>
   * @param index The index of the value to return.
   * @return The bytes of the country at the given index.
   */
  com.google.protobuf.ByteString
      getCountryBytes(int index);

  /**
   * <pre>
   *单价
   * </pre>
   *
   * <code>double price = 6;</code>
   * @return The price.
   */
  double getPrice();

  /**
   * <pre>
   *计价单位编码
   * </pre>
   *
   * <code>string unit = 7;</code>
   * @return The unit.
   */
  String getUnit();
  /**
   * <pre>
   *计价单位编码
   * </pre>
   *
   * <code>string unit = 7;</code>
   * @return The bytes for unit.
   */
  com.google.protobuf.ByteString
      getUnitBytes();

  /**
   * <pre>
   *支持服务时长（秒)
   * </pre>
   *
   * <code>int32 service_timesec = 8;</code>
   * @return The serviceTimesec.
   */
  int getServiceTimesec();

  /**
   * <pre>
   *基础信息
   * </pre>
   *
   * <code>string base_info = 9;</code>
   * @return The baseInfo.
   */
  String getBaseInfo();
  /**
   * <pre>
   *基础信息
   * </pre>
   *
   * <code>string base_info = 9;</code>
   * @return The bytes for baseInfo.
   */
  com.google.protobuf.ByteString
      getBaseInfoBytes();

  /**
   * <pre>
   * 详细信息
   * </pre>
   *
   * <code>string details_info = 10;</code>
   * @return The detailsInfo.
   */
  String getDetailsInfo();
  /**
   * <pre>
   * 详细信息
   * </pre>
   *
   * <code>string details_info = 10;</code>
   * @return The bytes for detailsInfo.
   */
  com.google.protobuf.ByteString
      getDetailsInfoBytes();

  /**
   * <pre>
   *销售信息
   * </pre>
   *
   * <code>.SKURetrieve.Sale sales = 11;</code>
   * @return Whether the sales field is set.
   */
  boolean hasSales();
  /**
   * <pre>
   *销售信息
   * </pre>
   *
   * <code>.SKURetrieve.Sale sales = 11;</code>
   * @return The sales.
   */
  Sale getSales();
  /**
   * <pre>
   *销售信息
   * </pre>
   *
   * <code>.SKURetrieve.Sale sales = 11;</code>
   */
  SaleOrBuilder getSalesOrBuilder();

  /**
   * <pre>
   *审核
   * </pre>
   *
   * <code>int32 review = 12;</code>
   * @return The review.
   */
  int getReview();

  /**
   * <pre>
   *审核用户Id
   * </pre>
   *
   * <code>string review_user_id = 13;</code>
   * @return The reviewUserId.
   */
  String getReviewUserId();
  /**
   * <pre>
   *审核用户Id
   * </pre>
   *
   * <code>string review_user_id = 13;</code>
   * @return The bytes for reviewUserId.
   */
  com.google.protobuf.ByteString
      getReviewUserIdBytes();

  /**
   * <pre>
   *审核时间
   * </pre>
   *
   * <code>int64 review_time = 14;</code>
   * @return The reviewTime.
   */
  long getReviewTime();

  /**
   * <pre>
   *禁用
   * </pre>
   *
   * <code>int32 disable = 15;</code>
   * @return The disable.
   */
  int getDisable();

  /**
   * <pre>
   *绑定类型
   * </pre>
   *
   * <code>int32 bind_type = 16;</code>
   * @return The bindType.
   */
  int getBindType();

  /**
   * <pre>
   *绑定数量
   * </pre>
   *
   * <code>int32 bind_num = 17;</code>
   * @return The bindNum.
   */
  int getBindNum();
}
