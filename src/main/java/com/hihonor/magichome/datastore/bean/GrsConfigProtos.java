/*
 * Builds and holds descriptors for GrsConfig. The message has appName, version and servicesName
 * strings, a map from keys to nested Address messages, a string-to-string countries map and a
 * repeated supportCountries list. The static initializer parses the embedded descriptor data with
 * no dependencies, resolves the message and its three nested types by position, and creates a
 * field accessor table for each. All of them are kept in package-visible static fields. Descriptor
 * field names here carry no package prefix, matching the .GrsConfig.Address type name quoted in
 * GrsConfigOrBuilder.
 */
package com.hihonor.magichome.datastore.bean;

public final class GrsConfigProtos {
  /**
   * Only static members exist, and the private constructor blocks instances.
   */
  private GrsConfigProtos() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // No extensions are declared, so this overload only forwards to the empty Lite one through the
    // cast.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_GrsConfig_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_GrsConfig_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_GrsConfig_Address_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_GrsConfig_Address_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_GrsConfig_AddressesEntry_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_GrsConfig_AddressesEntry_fieldAccessorTable;
  /**
   * The countries map has its own entry type, separate from AddressesEntry, because its values are
   * plain strings rather than Address messages.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_GrsConfig_CountriesEntry_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_GrsConfig_CountriesEntry_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Each quoted piece continues the previous one, and together they form one serialized
    // descriptor; any change to a message's shape must keep this data, the nested-type indexes and
    // the accessor name arrays below in agreement.
    String[] descriptorData = {
      "\n\020grs_config.proto\"\321\007\n\tGrsConfig\022\017\n\007appN" +
      "ame\030\001 \001(\t\022\017\n\007version\030\002 \001(\t\022\024\n\014servicesNa" +
      "me\030\003 \001(\t\022,\n\taddresses\030\004 \003(\0132\031.GrsConfig." +
      "AddressesEntry\022,\n\tcountries\030\005 \003(\0132\031.GrsC" +
      "onfig.CountriesEntry\022\030\n\020supportCountries" +
      "\030\006 \003(\t\032\235\005\n\007Address\022\016\n\006amsUrl\030\001 \001(\t\022\026\n\016co" +
      "ntentBaseUrl\030\002 \001(\t\022\035\n\025contentBaseUrlDev" +
      "Plat\030\003 \001(\t\022\027\n\017devCloudBaseurl\030\004 \001(\t\022\022\n\nd" +
      "evLinkUrl\030\005 \001(\t\022\030\n\020devicePrivacyUrl\030\006 \001(" +
      "\t\022\031\n\021deviceTestBaseUrl\030\007 \001(\t\022\034\n\024discover" +
      "CloudBaseUrl\030\010 \001(\t\022\033\n\023discoverMallBaseUr" +
      "l\030\t \001(\t\022\027\n\017feedBackBaseUrl\030\n \001(\t\022\r\n\005haUr" +
      "l\030\013 \001(\t\022\026\n\016mallPicBaseUrl\030\014 \001(\t\022\034\n\024mallP" +
      "icSearchBaseUrl\030\r \001(\t\022\027\n\017miniSiteBaseUr" +
      "l\030\016 \001(\t\022\017\n\007mqttUrl\030\017 \001(\t\022\025\n\rmyMallBaseU" +
      "rl\030\020 \001(\t\022\025\n\rnewPrivacyUrl\030\021 \001(\t\022\033\n\023plugi" +
      "nMarketBaseUrl\030\022 \001(\t\022\030\n\020sceneCloudBaserl" +
      "\030\023 \001(\t\022\031\n\021pluginLibsBaseUrl\030\024 \001(\t\022\024\n\014sho" +
      "rtBaseUrl\030\025 \001(\t\022\022\n\nfaqBaseUrl\030\026 \001(\t\022\022\n\nn" +
      "psBaseUrl\030\027 \001(\t\022\030\n\020uploadLogFileUrl\030\030 \001(" +
      "\t\022\032\n\022intelligentBaseUrl\030\031 \001(\t\022\035\n\025intelli" +
      "gentBaseSocket\030\032 \001(\t\022\023\n\013coinBaseUrl\030\033 \001(" +
      "\t\032D\n\016AddressesEntry\022\013\n\003key\030\001 \001(\t\022!\n\005valu" +
      "e\030\002 \001(\0132\022.GrsConfig.Address:\0028\001\0320\n\016Count" +
      "riesEntry\022\013\n\003key\030\001 \001(\t\022\r\n\005value\030\002 \001(\t:\0028" +
      "\001B9\n$com.hihonor.magichome.datastore.bea" +
      "nB\017GrsConfigProtosP\001b\006proto3"
    };
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // GrsConfig is the only top-level message the static block resolves, taken at index 0.
    internal_static_GrsConfig_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Six names for fields 1 to 6; Addresses and Countries cover the two maps, each of which
    // GrsConfigOrBuilder exposes through count, contains, map, OrDefault and OrThrow getters.
    internal_static_GrsConfig_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_GrsConfig_descriptor,
        new String[] { "AppName", "Version", "ServicesName", "Addresses", "Countries", "SupportCountries", });
    // Nested types are resolved in declaration order: Address is 0, AddressesEntry 1 and
    // CountriesEntry 2.
    internal_static_GrsConfig_Address_descriptor =
      internal_static_GrsConfig_descriptor.getNestedTypes().get(0);
    // Twenty-seven names, one per Address URL field from AmsUrl to CoinBaseUrl in field-number
    // order; the library looks up Address accessors by these exact spellings, so each must match
    // its field.
    internal_static_GrsConfig_Address_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_GrsConfig_Address_descriptor,
        new String[] { "AmsUrl", "ContentBaseUrl", "ContentBaseUrlDevPlat", "DevCloudBaseurl", "DevLinkUrl", "DevicePrivacyUrl", "DeviceTestBaseUrl", "DiscoverCloudBaseUrl", "DiscoverMallBaseUrl", "FeedBackBaseUrl", "HaUrl", "MallPicBaseUrl", "MallPicSearchBaseUrl", "MiniSiteBaseUrl", "MqttUrl", "MyMallBaseUrl", "NewPrivacyUrl", "PluginMarketBaseUrl", "SceneCloudBaserl", "PluginLibsBaseUrl", "ShortBaseUrl", "FaqBaseUrl", "NpsBaseUrl", "UploadLogFileUrl", "IntelligentBaseUrl", "IntelligentBaseSocket", "CoinBaseUrl", });
    // Entry message for addresses, with Key as the map key string and Value as the Address: a map
    // with two keys is stored as two entries.
    internal_static_GrsConfig_AddressesEntry_descriptor =
      internal_static_GrsConfig_descriptor.getNestedTypes().get(1);
    internal_static_GrsConfig_AddressesEntry_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_GrsConfig_AddressesEntry_descriptor,
        new String[] { "Key", "Value", });
    // Entry message for countries, with a string Key and a string Value.
    internal_static_GrsConfig_CountriesEntry_descriptor =
      internal_static_GrsConfig_descriptor.getNestedTypes().get(2);
    internal_static_GrsConfig_CountriesEntry_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_GrsConfig_CountriesEntry_descriptor,
        new String[] { "Key", "Value", });
  }


}
