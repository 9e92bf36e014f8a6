package user.CountryList;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read-only accessors shared by a CountryInfo message and its builder. Lange is a message field,
 * so hasLange tells an unset value from a default one. The string fields have no presence check.
 */
public interface CountryInfoOrBuilder extends
    // @@protoc_insertion_point(interface_extends:CountryList.CountryInfo)
    MessageOrBuilder {

  /**
   * <code>string country_code = 1;</code>
   * @return The countryCode.
   */
  String getCountryCode();
  /**
   * <code>string country_code = 1;</code>
   * @return The bytes for countryCode.
   */
  ByteString
      getCountryCodeBytes();

  /**
   * <code>string country_num = 2;</code>
   * @return The countryNum.
   */
  String getCountryNum();
  /**
   * <code>string country_num = 2;</code>
   * @return The bytes for countryNum.
   */
  ByteString
      getCountryNumBytes();

  /**
   * <pre>
   * 语言
   * </pre>
   *
   * <code>.CountryList.LangeInfo lange = 3;</code>
   * @return Whether the lange field is set.
   */
  boolean hasLange();
  /**
   * <pre>
   * 语言
   * </pre>
   *
   * <code>.CountryList.LangeInfo lange = 3;</code>
   * @return The lange.
   */
  LangeInfo getLange();
  /**
   * <pre>
   * 语言
   * </pre>
   *
   * <code>.CountryList.LangeInfo lange = 3;</code>
   */
  LangeInfoOrBuilder getLangeOrBuilder();
}
