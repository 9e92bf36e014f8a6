/*
 * Read-only accessor contract for a password-config info message and its builder: numeric index,
 * cuid, type, role and source fields, plus name, full-name and mobile text fields, each available
 * as a String and as a ByteString.
 */
package smartlock.SLConfigGet;

public interface PwdconfInfoOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  int getPwdIdx();

  long getCuid();

  int getPwdType();

  java.lang.String getPwdName();

  com.google.protobuf.ByteString
      getPwdNameBytes();

  int getPwdRole();

  java.lang.String getCuidFullname();

  com.google.protobuf.ByteString
      getCuidFullnameBytes();

  java.lang.String getCuidMobile();

  com.google.protobuf.ByteString
      getCuidMobileBytes();

  int getPwdSrc();
}
