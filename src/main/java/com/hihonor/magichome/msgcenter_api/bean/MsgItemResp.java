/*
 * One message entry in a response. It carries IDs, the message model, display text in default,
 * English and Chinese forms, two times and several status codes.
 */
package com.hihonor.magichome.msgcenter_api.bean;

import com.hihonor.magichome.msgcenter_api.MsgModel;

public class MsgItemResp {

  public String msgId;
  public String devId;
  public MsgModel msgContent;
  public String msgDisplay;
  public String msgDisplayEN;
  public String msgDisplayCN;
  public long time;
  public long currentTime;
  public int msgStatus;
  public int operateStatus;
  public int msgReceipt;
  public String notifyId;
  public String msgType;
  public String msgSubType;
  public int eventType;


}
