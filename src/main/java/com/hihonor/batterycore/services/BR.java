/*
 * Holds int ids keyed by property names, as compile-time constants in one flat class with no
 * methods.
 */
package com.hihonor.batterycore.services;

/**
 * The 75 constants run from 0 to 74 without gaps, one id per name, in name order.
 */
public class BR {
  /**
   * This is the only name with a leading underscore, and it holds the lowest value, 0.
   */
  public static final int _all = 0;

  /**
   * Ids are consecutive by name order, so inserting a name here would shift the values of every
   * later name.
   */
  public static final int actions = 1;

  public static final int activity = 2;

  public static final int adapter = 3;

  public static final int addFolder = 4;

  public static final int appUpdatePluginInfoEntity = 5;

  public static final int autoBean = 6;

  public static final int btnText = 7;

  public static final int canClick = 8;

  public static final int capabilityTip = 9;

  public static final int checked = 10;

  public static final int clickListener = 11;

  public static final int content = 12;

  public static final int data = 13;

  public static final int dateDay = 14;

  public static final int dateWeek = 15;

  public static final int day = 16;

  public static final int daySceneLog = 17;

  public static final int devSum = 18;

  public static final int deviceCaPropertyInfo = 19;

  public static final int deviceOptionBean = 20;

  public static final int deviceRecordInfo = 21;

  public static final int dialog = 22;

  public static final int discoverItem = 23;

  public static final int enableClick = 24;

  public static final int error = 25;

  public static final int errorType = 26;

  public static final int familyMember = 27;

  public static final int feedBackCategoryInfo = 28;

  public static final int feedBackDeviceInfo = 29;

  public static final int feedbackCategoryListItem = 30;

  public static final int feedbackListItem = 31;

  public static final int hasExpand = 32;

  public static final int homeAddress = 33;

  public static final int homeBean = 34;

  /**
   * homeBean and homeBean1 are separate names with separate ids, 34 and 35, so code using one does
   * not reach the other.
   */
  public static final int homeBean1 = 35;

  public static final int homeCategory = 36;

  public static final int homeDevSum = 37;

  public static final int homeInfo = 38;

  public static final int homeName = 39;

  public static final int homeWallpaper = 40;

  public static final int isEdit = 41;

  public static final int itemEnable = 42;

  public static final int leftBtnText = 43;

  public static final int listener = 44;

  public static final int manualBean = 45;

  public static final int memberBean = 46;

  public static final int myShareDevBean = 47;

  public static final int otaUpdaterInfo = 48;

  public static final int partnerInfo = 49;

  public static final int prdInfo = 50;

  public static final int presenter = 51;

  public static final int rightBtnText = 52;

  public static final int roleName = 53;

  public static final int roomAddress = 54;

  public static final int roomBean = 55;

  public static final int roomInfo = 56;

  public static final int roomName = 57;

  public static final int sceneId = 58;

  public static final int sceneLog = 59;

  public static final int sceneName = 60;

  public static final int shortcut = 61;

  public static final int showInput = 62;

  public static final int status = 63;

  public static final int subSceneId = 64;

  public static final int subTitle = 65;

  public static final int subTitleText = 66;

  public static final int supportDeviceInfo = 67;

  public static final int systemNotifyInfo = 68;

  public static final int tips = 69;

  public static final int title = 70;

  /**
   * title and title1 are likewise distinct, 70 and 71.
   */
  public static final int title1 = 71;

  public static final int titleName = 72;

  public static final int titleText = 73;

  /**
   * viewModel holds the highest id, 74, making 75 ids in total with _all at 0.
   */
  public static final int viewModel = 74;
}
