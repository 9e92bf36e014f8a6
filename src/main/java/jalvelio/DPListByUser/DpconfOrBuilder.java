package jalvelio.DPListByUser;

import common.iot.DPvalDesc;
import common.iot.DPvalDescOrBuilder;

/**
 * Read-only view implemented by both the Dpconf message and its builder. Only pb_desc has a
 * presence check; the scalar and string fields report defaults when unset.
 */
public interface DpconfOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>uint32 dp_id = 1;</code>
   * @return The dpId.
   */
  int getDpId();

  /**
   * <code>int32 dp_attr = 2;</code>
   * @return The dpAttr.
   */
  int getDpAttr();

  /**
   * <code>int32 dp_type = 3;</code>
   * @return The dpType.
   */
  int getDpType();

  /**
   * <code>string dpval_desc = 4;</code>
   * @return The dpvalDesc.
   */
  String getDpvalDesc();
  /**
   * <code>string dpval_desc = 4;</code>
   * @return The bytes for dpvalDesc.
   */
  com.google.protobuf.ByteString
      getDpvalDescBytes();

  /**
   * <code>.DPvalDesc pb_desc = 5;</code>
   * @return Whether the pbDesc field is set.
   */
  boolean hasPbDesc();
  /**
   * <code>.DPvalDesc pb_desc = 5;</code>
   * @return The pbDesc.
   */
  DPvalDesc getPbDesc();
  /**
   * <code>.DPvalDesc pb_desc = 5;</code>
   */
  DPvalDescOrBuilder getPbDescOrBuilder();
}
