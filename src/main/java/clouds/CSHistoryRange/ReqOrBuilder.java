/*
 * Read-only accessors for a request message: three strings, each also available as raw bytes, and
 * four int fields for day, channel and paging.
 */
package clouds.CSHistoryRange;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface ReqOrBuilder extends MessageOrBuilder {

  String getAccessToken();

  ByteString
      getAccessTokenBytes();

  String getSdid();

  ByteString
      getSdidBytes();

  String getDid();

  ByteString
      getDidBytes();

  int getDay();

  int getChannel();

  int getPage();

  int getPageSize();
}
