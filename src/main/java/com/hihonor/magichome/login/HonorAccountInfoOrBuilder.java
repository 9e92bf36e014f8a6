/*
 * Read-only accessors for the HonorAccountInfo protobuf message, in the OrBuilder form that lets
 * callers read a message or a builder alike. Each string field has a plain getter and a Bytes
 * getter that returns the same value as a ByteString. Each field also has a has method that
 * reports presence.
 */
package com.hihonor.magichome.login;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface HonorAccountInfoOrBuilder extends
        MessageOrBuilder {
  String getUserId();
  ByteString getUserIdBytes();
  String getAccessToken();
  ByteString getAccessTokenBytes();
  String getSessionToken();
  ByteString getSessionTokenBytes();
  String getSTExpireTime();
  ByteString getSTExpireTimeBytes();
  String getAccountName();
  ByteString getAccountNameBytes();
  String getLoginUserName();
  ByteString getLoginUserNameBytes();
  String getAccountType();
  ByteString getAccountTypeBytes();
  String getAvatarUrl();
  ByteString getAvatarUrlBytes();
  String getAccountPhone();
  ByteString getAccountPhoneBytes();
  String getAccountEmail();
  ByteString getAccountEmailBytes();
  String getOpenId();
  ByteString getOpenIdBytes();
  String getOauthKey();
  ByteString getOauthKeyBytes();
  String getOauthSecret();
  ByteString getOauthSecretBytes();
  String getBirthDate();
  ByteString getBirthDateBytes();
  /**
   * userAge is the only non-string field, so it has no Bytes getter.
   */
  int getUserAge();
  String getAuthCode();
  ByteString getAuthCodeBytes();
  String getThirdAuthCode();
  ByteString getThirdAuthCodeBytes();
  String getCountryCode();
  ByteString getCountryCodeBytes();
  String getDeviceId();
  ByteString getDeviceIdBytes();
  /**
   * Getters return a default for an unset field; these methods tell an unset field apart from one
   * explicitly set to its default value.
   */
  boolean hasUserId();
  boolean hasAccessToken();
  boolean hasSessionToken();
  boolean hasSTExpireTime();
  boolean hasAccountName();
  boolean hasLoginUserName();
  boolean hasAccountType();
  boolean hasAvatarUrl();
  boolean hasAccountPhone();
  boolean hasAccountEmail();
  boolean hasOpenId();
  boolean hasOauthKey();
  boolean hasOauthSecret();
  boolean hasBirthDate();
  boolean hasUserAge();
  boolean hasAuthCode();
  boolean hasThirdAuthCode();
  boolean hasCountryCode();
  boolean hasDeviceId();
}
