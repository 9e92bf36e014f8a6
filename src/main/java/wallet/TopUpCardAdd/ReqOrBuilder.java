package wallet.TopUpCardAdd;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Implemented by both Req and its builder, so callers can read fields from either. String getters
 * return an empty string rather than null when the field is unset.
 */
public interface ReqOrBuilder extends
    MessageOrBuilder {

  /**
   * @return The accessToken.
   */
  String getAccessToken();
  /**
   * @return The bytes for accessToken.
   */
  ByteString
      getAccessTokenBytes();

  /**
   * @return The cardValue.
   */
  double getCardValue();

  /**
   * @return The count.
   */
  int getCount();

  /**
   * @return The expireTime.
   */
  long getExpireTime();

  /**
   * @return The pubTime.
   */
  long getPubTime();

  /**
   * @return The unit.
   */
  String getUnit();
  /**
   * @return The bytes for unit.
   */
  ByteString
      getUnitBytes();

  /**
   * @return The startTime.
   */
  long getStartTime();

  /**
   * @return The batchNum.
   */
  String getBatchNum();
  /**
   * @return The bytes for batchNum.
   */
  ByteString
      getBatchNumBytes();
}
