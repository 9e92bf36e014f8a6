package jalvelio.DPGet;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * Read-only view shared by Req and its builder, so code that only reads fields can accept either.
 * Each string field has a String and a ByteString accessor; dpid is the only repeated field and is
 * read by count and index.
 */
public interface ReqOrBuilder extends
    MessageOrBuilder {

  /**
   * <code>string access_token = 1;</code>
   */
  String getAccessToken();

  /**
   * <code>string access_token = 1;</code>
   */
  ByteString
      getAccessTokenBytes();

  /**
   * <code>string did = 6;</code>
   */
  String getDid();

  /**
   * <code>string did = 6;</code>
   */
  ByteString
      getDidBytes();

  /**
   * <code>string sdid = 7;</code>
   */
  String getSdid();

  /**
   * <code>string sdid = 7;</code>
   */
  ByteString
      getSdidBytes();

  /**
   * <code>repeated int32 dpid = 8;</code>
   */
  List<Integer> getDpidList();

  /**
   * <code>repeated int32 dpid = 8;</code>
   */
  int getDpidCount();

  /**
   * <code>repeated int32 dpid = 8;</code>
   */
  int getDpid(int index);

  /**
   * <code>bool real_time = 9;</code>
   */
  boolean getRealTime();

  /**
   * <code>int64 chan_num = 10;</code>
   */
  long getChanNum();

  /**
   * <code>bool need_default = 11;</code>
   */
  boolean getNeedDefault();
}
