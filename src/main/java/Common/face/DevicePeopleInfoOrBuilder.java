/*
 * Read-only accessors shared by a protobuf message and its builder, so code can read a people
 * entry either way.
 */
package common.face;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface DevicePeopleInfoOrBuilder extends
    MessageOrBuilder {

  String getRuleId();

  ByteString
      getRuleIdBytes();

  String getPeopleId();

  ByteString
      getPeopleIdBytes();

  int getAiVendor();

  String getName();

  ByteString
      getNameBytes();

  long getLastTimems();

  List<FaceV2>
  getFacesList();

  /**
   * Valid indexes run from zero to getFacesCount() minus one; getFacesList reads the same repeated
   * field.
   */
  FaceV2 getFaces(int index);

  int getFacesCount();

  List<? extends FaceV2OrBuilder>
  getFacesOrBuilderList();

  FaceV2OrBuilder getFacesOrBuilder(
      int index);

  boolean getIsDel();

  List<Float> getFaceValuesList();

  int getFaceValuesCount();

  float getFaceValues(int index);
}
