/*
 * Read access to the did and sdid strings, shared by the message and its builder.
 */
package dataarchive.UserGetDataarchive;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface QueryDeviceOrBuilder extends MessageOrBuilder {
    String getDid();

    ByteString getDidBytes();

    String getSdid();

    ByteString getSdidBytes();
}
