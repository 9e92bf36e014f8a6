package payment.PMServiceList;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import common.pay.BindInfo;
import common.pay.BindInfoOrBuilder;

/**
 * page and page_size are uint32 but read as Java int. Values above 2147483647 come back negative;
 * 4294967295 reads as -1, and Integer.toUnsignedLong gives the real value. Proto3 scalars have no
 * presence, so an unset field reads as 0 or an empty string. Only bind_info can be tested with
 * hasBindInfo, and getBindInfo returns a default instance rather than null when it is unset.
 */
public interface ReqOrBuilder extends
    MessageOrBuilder {

  /**
   * <pre>
   *auth
   * </pre>
   *
   * <code>string access_token = 1;</code>
   */
  String getAccessToken();
  /**
   * <pre>
   *auth
   * </pre>
   *
   * <code>string access_token = 1;</code>
   */
  ByteString
      getAccessTokenBytes();

  /**
   * <code>uint32 page = 2;</code>
   */
  int getPage();

  /**
   * <code>uint32 page_size = 3;</code>
   */
  int getPageSize();

  /**
   * <pre>
   * 服务id
   * </pre>
   *
   * <code>string service_id = 4;</code>
   */
  String getServiceId();
  /**
   * <pre>
   * 服务id
   * </pre>
   *
   * <code>string service_id = 4;</code>
   */
  ByteString
      getServiceIdBytes();

  /**
   * <code>int32 service_type = 5;</code>
   */
  int getServiceType();

  /**
   * <pre>
   * 服务组
   * </pre>
   *
   * <code>int32 service_group = 6;</code>
   */
  int getServiceGroup();

  /**
   * <code>int32 is_gift = 7;</code>
   */
  int getIsGift();

  /**
   * <pre>
   *无过期服务
   * </pre>
   *
   * <code>int32 no_expired = 8;</code>
   */
  int getNoExpired();

  /**
   * <pre>
   *过滤服务状态
   * </pre>
   *
   * <code>int32 status = 9;</code>
   */
  int getStatus();

  /**
   * <pre>
   *是否可绑定
   * </pre>
   *
   * <code>int32 can_bind = 10;</code>
   */
  int getCanBind();

  /**
   * <code>int32 grade = 11;</code>
   */
  int getGrade();

  /**
   * <pre>
   *填充bind_info
   * </pre>
   *
   * <code>.BindInfo bind_info = 12;</code>
   */
  boolean hasBindInfo();
  /**
   * <pre>
   *填充bind_info
   * </pre>
   *
   * <code>.BindInfo bind_info = 12;</code>
   */
  BindInfo getBindInfo();
  /**
   * <pre>
   *填充bind_info
   * </pre>
   *
   * <code>.BindInfo bind_info = 12;</code>
   */
  BindInfoOrBuilder getBindInfoOrBuilder();

  /**
   * <pre>
   请求类型
   * </pre>
   *
   * <code>int32 serviceQueryType = 13;</code>
   */
  int getServiceQueryType();

  /**
   * <code>int32 is_sku_model_enabled = 14;</code>
   */
  int getIsSkuModelEnabled();
}
