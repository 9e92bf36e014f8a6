/*
 * Summary of messages for one category. It holds the unread count, the latest message with its
 * display text, event type and time, and per-device entries.
 */
package com.hihonor.magichome.msgcenter_api.bean;

import com.hihonor.magichome.msgcenter_api.MsgModel;

import java.util.List;

public class SummaryResp {

  public List<DevMsgCategoryList> devMsgCategoryList;
  public int msgUnread;
  public String category;
  public int latestDevMsgEventType;
  public String latestMsgDisplayEN;   // 申明中英文（国际化）展示文案字段
  public String latestMsgDisplayCN;
  public String latestMsgDisplay;
  public MsgModel latestMsg;

  public long time;

  /**
   * Per-device summary with the unread count and that device's latest message, display text, event
   * type and time.
   */
  public static class DevMsgCategoryList {

    public String devId;
    public MsgModel msgContent;
    public int msgUnread;
    public String latestDevMsgDisplay;
    public String latestDevMsgDisplayEN;   // 申明中英文（国际化）展示文案字段
    public String latestDevMsgDisplayCN;
    public long time;
    public int latestDevMsgEventType;

  }
}
