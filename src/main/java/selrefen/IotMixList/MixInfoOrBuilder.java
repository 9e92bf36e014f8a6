/*
 * Declares the read accessors for MixInfo's fields, so code can read a built message or a builder
 * through one type. Repeated fields get list, count and indexed getters, and string fields also
 * get a ByteString form.
 */
package selrefen.IotMixList;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface MixInfoOrBuilder extends
        MessageOrBuilder {
  int getCid();
  List<Long> getPintList();
  int getPintCount();
  long getPint(int index);
  List<Float> getPfloatList();
  int getPfloatCount();
  float getPfloat(int index);
  List<String>
  getPstrList();
  int getPstrCount();
  String getPstr(int index);
  ByteString
  getPstrBytes(int index);
  ByteString getPbs();
  long getTimestamp();
  int getCsState();
  long getVideoDuration();
  int getPickUp();
  String getRemark();
  ByteString
  getRemarkBytes();
  String getDid();
  ByteString
  getDidBytes();
  String getSdid();
  ByteString
  getSdidBytes();
  int getImgLength();
  int getCloudsSize();
  int getImgFace();
}
