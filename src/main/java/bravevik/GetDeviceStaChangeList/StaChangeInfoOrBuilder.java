/*
 * Read accessors shared by a protobuf message and its builder: a creation time in seconds, two
 * strings with byte views, a repeated long and a repeated string read by index, raw bytes and an
 * int.
 */
package bravevik.GetDeviceStaChangeList;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface StaChangeInfoOrBuilder extends
    MessageOrBuilder {

  long getCreateTimesec();

  String getDid();
  /**
   * Same value as getDid(), as its UTF-8 encoded bytes.
   */
  com.google.protobuf.ByteString
      getDidBytes();

  List<Long> getPint32List();
  int getPint32Count();
  long getPint32(int index);

  List<String>
      getPstrList();
  int getPstrCount();
  String getPstr(int index);
  com.google.protobuf.ByteString
      getPstrBytes(int index);

  String getSdid();
  com.google.protobuf.ByteString
      getSdidBytes();

  ByteString getPbs();

  int getCmdid();
}
