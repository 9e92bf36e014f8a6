package goods.SaleInfoSetHistory;

public interface ReqOrBuilder extends
    // @@protoc_insertion_point(interface_extends:SaleInfoSetHistory.Req)
    com.google.protobuf.MessageOrBuilder {

  int getSetType();

  /**
   * <pre>
   *@ 用户信息
   * </pre>
   */
  String getUserId();
  /**
   * <pre>
   *@ 用户信息
   * </pre>
   */
  com.google.protobuf.ByteString
      getUserIdBytes();

  String getAccessToken();

  com.google.protobuf.ByteString
      getAccessTokenBytes();

  /**
   * <pre>
   *@ 商品信息
   * </pre>
   */
  String getSaleCode();
  /**
   * <pre>
   *@ 商品信息
   * </pre>
   */
  com.google.protobuf.ByteString
      getSaleCodeBytes();

  /**
   * <pre>
   *@ 日志范围
   * </pre>
   */
  long getStratTime();

  /**
   * Together with getStratTime, this bounds the log range to query.
   */
  long getEndTime();

  /**
   * <pre>
   *@ 分页信息
   * </pre>
   */
  int getPage();

  /**
   * Used with getPage to choose which page of results is returned.
   */
  int getPageSize();
}
