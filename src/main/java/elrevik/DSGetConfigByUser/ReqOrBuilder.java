package elrevik.DSGetConfigByUser;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import common.device.QueryDevice;
import common.device.QueryDeviceOrBuilder;

import java.util.List;

/**
 * Read access shared by Req and its builder; field 2 has no accessor here. Only qdi, a message
 * field, has a has-method. Unset scalars read as their type default, and an empty qcid list has
 * count 0.
 */
public interface ReqOrBuilder extends
    MessageOrBuilder {

  /**
   * <code>string access_token = 1;</code>
   * @return The accessToken.
   */
  String getAccessToken();
  /**
   * <code>string access_token = 1;</code>
   * @return The bytes for accessToken.
   */
  ByteString
      getAccessTokenBytes();

  /**
   * <code>.QueryDevice qdi = 3;</code>
   * @return Whether the qdi field is set.
   */
  boolean hasQdi();
  /**
   * <code>.QueryDevice qdi = 3;</code>
   * @return The qdi.
   */
  QueryDevice getQdi();
  /**
   * <code>.QueryDevice qdi = 3;</code>
   */
  QueryDeviceOrBuilder getQdiOrBuilder();

  /**
   * <code>repeated int32 qcid = 4;</code>
   * @return A list containing the qcid.
   */
  List<Integer> getQcidList();
  /**
   * <code>repeated int32 qcid = 4;</code>
   * @return The count of qcid.
   */
  int getQcidCount();
  /**
   * <code>repeated int32 qcid = 4;</code>
   * @param index The index of the element to return.
   * @return The qcid at the given index.
   */
  int getQcid(int index);

  /**
   * <code>bool need_default = 5;</code>
   * @return The needDefault.
   */
  boolean getNeedDefault();
}
