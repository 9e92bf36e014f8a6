package com.hihonor.magichome.datastore.bean;

/**
 * Read-only view of BleConfig. getProfilesOrThrow throws IllegalArgumentException for an absent
 * key, while getProfilesOrDefault returns the supplied default. getProfiles is a deprecated alias
 * of getProfilesMap.
 */
public interface BleConfigOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>uint64 version = 1;</code>
   * @return The version.
   */
  long getVersion();

  /**
   * <code>map&lt;string, .proto.BleConfig.Profile&gt; profiles = 2;</code>
   */
  int getProfilesCount();
  /**
   * <code>map&lt;string, .proto.BleConfig.Profile&gt; profiles = 2;</code>
   */
  boolean containsProfiles(
      String key);
  /**
   * Use {@link #getProfilesMap()} instead.
   */
  @Deprecated
  java.util.Map<String, BleConfig.Profile>
  getProfiles();
  /**
   * <code>map&lt;string, .proto.BleConfig.Profile&gt; profiles = 2;</code>
   */
  java.util.Map<String, BleConfig.Profile>
  getProfilesMap();
  /**
   * <code>map&lt;string, .proto.BleConfig.Profile&gt; profiles = 2;</code>
   */

  BleConfig.Profile getProfilesOrDefault(
      String key,
      BleConfig.Profile defaultValue);
  /**
   * <code>map&lt;string, .proto.BleConfig.Profile&gt; profiles = 2;</code>
   */

  BleConfig.Profile getProfilesOrThrow(
      String key);
}
