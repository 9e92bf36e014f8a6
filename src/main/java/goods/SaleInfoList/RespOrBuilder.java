package goods.SaleInfoList;

/**
 * Read-only view shared by Resp and its builder. Nothing here ties total to getSaleInfosCount();
 * indexed getters accept 0 to count minus one.
 */
public interface RespOrBuilder extends
    // @@protoc_insertion_point(interface_extends:SaleInfoList.Resp)
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>int64 total = 1;</code>
   */
  long getTotal();

  /**
   * <code>repeated .SaleInfoList.SaleInfo sale_infos = 2;</code>
   */
  java.util.List<goods.SaleInfoList.SaleInfo> 
      getSaleInfosList();
  /**
   * <code>repeated .SaleInfoList.SaleInfo sale_infos = 2;</code>
   */
  goods.SaleInfoList.SaleInfo getSaleInfos(int index);
  /**
   * <code>repeated .SaleInfoList.SaleInfo sale_infos = 2;</code>
   */
  int getSaleInfosCount();
  /**
   * <code>repeated .SaleInfoList.SaleInfo sale_infos = 2;</code>
   */
  java.util.List<? extends goods.SaleInfoList.SaleInfoOrBuilder> 
      getSaleInfosOrBuilderList();
  /**
   * <code>repeated .SaleInfoList.SaleInfo sale_infos = 2;</code>
   */
  goods.SaleInfoList.SaleInfoOrBuilder getSaleInfosOrBuilder(
      int index);
}
