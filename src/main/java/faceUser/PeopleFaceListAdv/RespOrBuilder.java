/*
 * Read-only accessors shared by a paged people-list response message and its builder. They expose
 * a long total of matching entries and an indexed list of PeopleAdv items, also readable as
 * PeopleAdvOrBuilder views.
 */
package faceUser.PeopleFaceListAdv;

import com.google.protobuf.MessageOrBuilder;

import common.face.PeopleAdv;
import common.face.PeopleAdvOrBuilder;

public interface RespOrBuilder extends
    MessageOrBuilder {

  /**
   * 符合条件的总数量
   * @return The total.
   */
  long getTotal();

  /**
   * 该页人脸信息列表
   */
  java.util.List<PeopleAdv> 
      getPeoplesList();
  /**
   * 该页人脸信息列表
   */
  PeopleAdv getPeoples(int index);
  /**
   * 该页人脸信息列表
   */
  int getPeoplesCount();
  /**
   * 该页人脸信息列表
   */
  java.util.List<? extends PeopleAdvOrBuilder> 
      getPeoplesOrBuilderList();
  /**
   * 该页人脸信息列表
   */
  PeopleAdvOrBuilder getPeoplesOrBuilder(
      int index);
}
