/*
 * Pairs a list of message IDs with a status, where 1 means read.
 */
package com.hihonor.magichome.msgcenter_api.bean;

import java.util.List;

public class MessageStatus {

  public static final int READ = 1;
  public List<String> msgIds;
  public int status;
}
