/*
 * Mutable outcome of a version check: the flags start false, the target versions null and the
 * sizes zero until a check fills them.
 */
package com.hihonor.crowdtestsdk.feedback.faulttree.upgrade;

public class UpgradeResult {
  public boolean needUpgradeFaultTree;
  public boolean needUpgradeAppList;
  public boolean forceUpgrade;
  public String targetFaultTreeVersion;
  public String targetAppListVersion;
  /**
   * The service adds both sizes together, and a total of zero gives the default size hint.
   */
  public long appFileSize;
  public long faultFileSize;
  public UpgradeResult() {
    needUpgradeFaultTree = false;
    needUpgradeAppList = false;
    forceUpgrade = false;
  }
}
