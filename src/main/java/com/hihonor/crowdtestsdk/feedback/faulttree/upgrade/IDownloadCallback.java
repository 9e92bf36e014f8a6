/*
 * Download status hooks with no arguments, called from DownloadFileTask's handler for message
 * codes 1, 2 and 3.
 */
package com.hihonor.crowdtestsdk.feedback.faulttree.upgrade;

public interface IDownloadCallback {
  void onDownloadProgress();
  void onDownloadSuccess();
  void onDownloadFailure();
}
