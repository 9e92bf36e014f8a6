package wallet.BalanceBillList;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read access shared by the Resp message and its builder: total is one number, and billInfos is a
 * repeated list read by index, by count or as a whole.
 */
public interface RespOrBuilder extends
    // @@protoc_insertion_point(interface_extends:BalanceBillList.Resp)
    MessageOrBuilder {

  /**
   * <pre>
   *用户基金总数
   * </pre>
   *
   * @return The total.
   */
  long getTotal();

  /**
   * <pre>
   *资金流水
   * </pre>
   */
  java.util.List<BalanceBillInfo>
      getBillInfosList();
  /**
   * <pre>
   *资金流水
   * </pre>
   */
  BalanceBillInfo getBillInfos(int index);
  /**
   * <pre>
   *资金流水
   * </pre>
   */
  int getBillInfosCount();
  /**
   * <pre>
   *资金流水
   * </pre>
   */
  java.util.List<? extends BalanceBillInfoOrBuilder>
      getBillInfosOrBuilderList();
  /**
   * <pre>
   *资金流水
   * </pre>
   */
  BalanceBillInfoOrBuilder getBillInfosOrBuilder(
      int index);
}
