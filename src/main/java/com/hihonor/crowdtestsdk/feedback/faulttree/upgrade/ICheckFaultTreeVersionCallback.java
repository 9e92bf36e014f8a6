/*
 * Reports a finished version check with its UpgradeResult, or a failure with no data.
 */
package com.hihonor.crowdtestsdk.feedback.faulttree.upgrade;

public interface ICheckFaultTreeVersionCallback {
  void checkVersionComplete(UpgradeResult upgradeResult);

  void checkVersionFailure();
}
