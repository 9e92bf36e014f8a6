/*
 * Holds the protobuf descriptor for honor_account_info.proto, built once in the static initializer
 * from embedded serialized descriptor data. The static initializer also derives the
 * HonorAccountInfo message descriptor and the field accessor table that GeneratedMessageV3
 * reflection uses. getDescriptor returns the built file descriptor.
 */
package com.hihonor.magichome.login;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class HonorAccountInfoProtos {
  /**
   * These fields are package-private so code in this package can reach them; both are assigned in
   * the static block.
   */
  static final Descriptors.Descriptor
    internal_static_proto_HonorAccountInfo_descriptor;
  static final
    GeneratedMessageV3.FieldAccessorTable internal_static_proto_HonorAccountInfo_fieldAccessorTable;

  public static void registerAllExtensions(
          ExtensionRegistryLite registry) {
  }

  /**
   * The full-registry overload only casts and delegates to the Lite overload, whose body is empty.
   */
  public static void registerAllExtensions(
          ExtensionRegistry registry) {
    registerAllExtensions(
            (ExtensionRegistryLite) registry);
  }


  private HonorAccountInfoProtos() {
  }
  private static Descriptors.FileDescriptor descriptor;

  public static Descriptors.FileDescriptor
  getDescriptor() {
    return descriptor;
  }

  static {
    // Raw serialized descriptor bytes written as escapes; hand edits can make
    // internalBuildGeneratedFileFrom fail when the class loads.
    String[] descriptorData = {
            "\n\030honor_account_info.proto\022\005proto\"\222\003\n\020H" +
                    "onorAccountInfo\022\016\n\006userId\030\001 \001(\t\022\023\n\013acce" +
                    "ssToken\030\002 \001(\t\022\024\n\014sessionToken\030\003 \001(\t\022\024\n\014S" +
                    "TExpireTime\030\004 \001(\t\022\023\n\013accountName\030\005 \001(\t\022\025" +
                    "\n\rloginUserName\030\006 \001(\t\022\023\n\013accountType\030\007 " +
                    "\001(\t\022\021\n\tavatarUrl\030\010 \001(\t\022\024\n\faccountPhone\030\t" +
                    " \001(\t\022\024\n\faccountEmail\030\n \001(\t\022\016\n\006openId\030\013 \001" +
                    "(\t\022\020\n\boauthKey\030\014 \001(\t\022\023\n\013oauthSecret\030\r \001(" +
                    "\t\022\021\n\tbirthDate\030\016 \001(\t\022\023\n\007userAge\030\017 \001(\021:\002" +
                    "-1\022\020\n\010authCode\030\020 \001(\t\022\025\n\rthirdAuthCode\030\021 " +
                    "\001(\t\022\023\n\013countryCode\030\022 \001(\t\022\020\n\010deviceId\030\023 \001" +
                    "(\tB7\n\033com.hihonor.magichome.loginB\026HonorA" +
                    "ccountInfoProtosP\001"
    };
    // The dependency array is empty, so this descriptor builds without referring to any other
    // proto file.
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        });
    // Must come after the file descriptor is built; get(0) takes the first message type declared
    // in the file.
    internal_static_proto_HonorAccountInfo_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The 19 names map, in order, to the message's fields for reflective get and set, so their
    // order must match the field order in the descriptor.
    internal_static_proto_HonorAccountInfo_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
      internal_static_proto_HonorAccountInfo_descriptor,
      new String[] {
              "UserId",
            "AccessToken",
            "SessionToken",
            "STExpireTime",
            "AccountName",
            "LoginUserName",
            "AccountType",
            "AvatarUrl",
            "AccountPhone",
            "AccountEmail",
            "OpenId",
            "OauthKey",
            "OauthSecret",
            "BirthDate",
            "UserAge",
            "AuthCode",
            "ThirdAuthCode",
              "CountryCode",
              "DeviceId",
      });
  }

}
