/*
 * Response listing homes by ID, name and type, with a string default-home flag.
 */
package com.hihonor.magichome.msgcenter_api.bean;

import java.util.List;

public class HomeListInfoResp {
  public List<HomeList> homeList;

  public static class HomeList {

    public int homeType;
    public String isDefaultHome;
    public String homeId;
    public String homeName;
  }
}
