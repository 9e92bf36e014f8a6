package com.hihonor.magichome.datastore.bean;

/**
 * Read-only view of GrsConfig. addresses maps a string key to an Address, and countries maps
 * string to string. For both maps, the OrThrow getter throws IllegalArgumentException on a missing
 * key, while OrDefault returns the supplied default. getAddresses and getCountries are deprecated
 * aliases of the Map getters. For supportCountries, index access outside 0..count-1 throws
 * IndexOutOfBoundsException. Each Bytes getter returns the UTF-8 encoding of its string.
 */
public interface GrsConfigOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>string appName = 1;</code>
   * @return The appName.
   */
  String getAppName();
  /**
   * <code>string appName = 1;</code>
   * @return The bytes for appName.
   */
  com.google.protobuf.ByteString
      getAppNameBytes();

  /**
   * <code>string version = 2;</code>
   * @return The version.
   */
  String getVersion();
  /**
   * <code>string version = 2;</code>
   * @return The bytes for version.
   */
  com.google.protobuf.ByteString
      getVersionBytes();

  /**
   * <code>string servicesName = 3;</code>
   * @return The servicesName.
   */
  String getServicesName();
  /**
   * <code>string servicesName = 3;</code>
   * @return The bytes for servicesName.
   */
  com.google.protobuf.ByteString
      getServicesNameBytes();

  /**
   * <code>map&lt;string, .GrsConfig.Address&gt; addresses = 4;</code>
   */
  int getAddressesCount();
  /**
   * <code>map&lt;string, .GrsConfig.Address&gt; addresses = 4;</code>
   */
  boolean containsAddresses(
      String key);
  /**
   * Use {@link #getAddressesMap()} instead.
   */
  @Deprecated
  java.util.Map<String, GrsConfig.Address>
  getAddresses();
  /**
   * <code>map&lt;string, .GrsConfig.Address&gt; addresses = 4;</code>
   */
  java.util.Map<String, GrsConfig.Address>
  getAddressesMap();
  /**
   * <code>map&lt;string, .GrsConfig.Address&gt; addresses = 4;</code>
   */

  GrsConfig.Address getAddressesOrDefault(
      String key,
      GrsConfig.Address defaultValue);
  /**
   * <code>map&lt;string, .GrsConfig.Address&gt; addresses = 4;</code>
   */

  GrsConfig.Address getAddressesOrThrow(
      String key);

  /**
   * <code>map&lt;string, string&gt; countries = 5;</code>
   */
  int getCountriesCount();
  /**
   * <code>map&lt;string, string&gt; countries = 5;</code>
   */
  boolean containsCountries(
      String key);
  /**
   * Use {@link #getCountriesMap()} instead.
   */
  @Deprecated
  java.util.Map<String, String>
  getCountries();
  /**
   * <code>map&lt;string, string&gt; countries = 5;</code>
   */
  java.util.Map<String, String>
  getCountriesMap();
  /**
   * <code>map&lt;string, string&gt; countries = 5;</code>
   */

  String getCountriesOrDefault(
      String key,
      String defaultValue);
  /**
   * <code>map&lt;string, string&gt; countries = 5;</code>
   */

  String getCountriesOrThrow(
      String key);

  /**
   * <code>repeated string supportCountries = 6;</code>
   * @return A list containing the supportCountries.
   */
  java.util.List<String>
      getSupportCountriesList();
  /**
   * <code>repeated string supportCountries = 6;</code>
   * @return The count of supportCountries.
   */
  int getSupportCountriesCount();
  /**
   * <code>repeated string supportCountries = 6;</code>
   * @param index The index of the element to return.
   * @return The supportCountries at the given index.
   */
  String getSupportCountries(int index);
  /**
   * <code>repeated string supportCountries = 6;</code>
   * @param index The index of the value to return.
   * @return The bytes of the supportCountries at the given index.
   */
  com.google.protobuf.ByteString
      getSupportCountriesBytes(int index);
}
