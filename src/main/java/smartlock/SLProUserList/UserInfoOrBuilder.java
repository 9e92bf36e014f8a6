/*
 * Read-only accessors for a user record, shaped as a MessageOrBuilder so a message and its builder
 * can both be read through this one type; each string field also has a Bytes getter giving its raw
 * UTF-8 form.
 */
package smartlock.SLProUserList;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface UserInfoOrBuilder extends MessageOrBuilder {
    long getCuid();

    String getCuidFullname();

    ByteString getCuidFullnameBytes();

    String getCuidMobile();

    ByteString getCuidMobileBytes();

    long getExpiredTime();

    int getFailCode();

    long getMaxCount();

    String getName();

    ByteString getNameBytes();

    long getStartTime();

    long getState();

    long getSyncState();

    long getUserIdx();

    long getUserRole();

    int getUserSrc();

    long getUserType();
}
