/*
 * Query for a paged message list, filtered by devices, time range, type, subtype, notify IDs,
 * status and search parameters.
 */
package com.hihonor.magichome.msgcenter_api.bean;

import java.util.List;
import java.util.Map;

public class MsgListReq {

  public List<String> devIdList;
  public String devId;
  public long endTime;
  public List<SearchParam> searchParams;
  public String msgSubType;
  public String msgType;
  public int pageSize;
  public List<ExtendSearchParam> extendSearchParams;
  public List<String> notifyIdList;
  public int pageIndex;
  public String operateStatus;
  public String bizType;
  public long startTime;
  /**
   * An Integer, so the status filter can stay null, unlike the int paging fields, which default to
   * 0.
   */
  public Integer msgStatus;

  public static class ExtendSearchParam {

    public String extend1;
    public String extend2;
  }

  public static class SearchParam {

    public String serviceId;
    public Map<String, String> extendParam;
    public String eventId;
  }
}
