/*
 * Request to mark messages, with a check for whether a given system message is covered by it.
 */
package com.hihonor.magichome.msgcenter_api.bean;

import android.text.TextUtils;

import java.util.List;

public class MarkMsgReq {

  public static final int READ_MARK_TYPE = 2;

  public String bizType;
  public List<String> msgIdList;
  public String category;
  public String devId;
  public int markType;

  /**
   * A non-empty msgIdList decides the result alone, by membership. Otherwise a null category
   * matches every ID, and any other category matches only when it equals "2". For example, an
   * empty msgIdList with category "1" gives false.
   */
  public boolean isReadMsgByIdForSystem(String msgId) {
    if (this.msgIdList != null && !this.msgIdList.isEmpty()) {
      return this.msgIdList.contains(msgId);
    } else if (this.category == null) {
      return true;
    } else {
      return TextUtils.equals(category, "2");
    }
  }
}
