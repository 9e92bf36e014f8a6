/*
 * Downloads a url to filePath on a background thread through HttpClient.getFile, which is given
 * mHandler. The handler turns message codes 1, 2 and 3 into the progress, success and failure
 * calls on IDownloadCallback, each only when a callback is set.
 */
package com.hihonor.crowdtestsdk.feedback.faulttree.upgrade;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.hihonor.crowdtestsdk.httpaccess.HttpClient;

public class DownloadFileTask extends AsyncTask<Void, Void, Void> {

  /**
   * The no-argument Handler binds to the Looper of the thread that builds the task, so the
   * callbacks run there, and that thread must have a Looper.
   */
  public Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 1:
          if (callback != null) {
            callback.onDownloadProgress();
          }
          break;

        case 2:
          if (null != callback) {
            callback.onDownloadSuccess();
          }
          break;

        case 3:
          if (callback != null) {
            callback.onDownloadFailure();
          }
          break;

        // Any other code is ignored.
        default:
          break;
      }

    }
  };

  public IDownloadCallback callback;
  public String filePath;
  public String url;

  public DownloadFileTask(String url, String filePath, IDownloadCallback callback) {
    this.url = url;
    this.filePath = filePath;
    this.callback = callback;
  }

  @Override
  public Void doInBackground(Void... voids) {
    HttpClient.getInstance().getFile(url, filePath, mHandler);
    return null;
  }
}
