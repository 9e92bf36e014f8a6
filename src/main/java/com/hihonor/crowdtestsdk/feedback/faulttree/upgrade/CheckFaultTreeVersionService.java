/*
 * A started service that runs CheckFaultTreeVersionTask on the shared thread pool each time a
 * start command arrives. The task's UpgradeResult becomes a local broadcast with the action
 * "com.huawei.crowdtest.FAULT_TREE_UPDATE". That broadcast carries the target versions plus the
 * hint and button texts for a forced or an optional upgrade. A forced upgrade also sets a
 * preference that forbids feedback. Only the latest task is tracked in the task field.
 */
package com.hihonor.crowdtestsdk.feedback.faulttree.upgrade;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.feedback.common.FeedbackUtils;
import com.hihonor.crowdtestsdk.utils.OtherUtils;
import com.hihonor.crowdtestsdk.utils.preference.PreferenceUtils;

public class CheckFaultTreeVersionService extends Service {
  public CheckFaultTreeVersionTask task = null;
  public UpgradeResult myUpgradeResult = null;

  public void checkVersionOnBackground() {
    L.d("BETACLUB_SDK_ALL", "[CheckFaultTreeVersionService.checkVersionOnBackground]Start");
    // Only a task in the RUNNING state is cancelled before a new one replaces it; a pending one is
    // left alone.
    if (null != task && task.getStatus() == AsyncTask.Status.RUNNING) {
      task.cancel(true);
    }
    task = new CheckFaultTreeVersionTask(this, new ICheckFaultTreeVersionCallback() {

      @Override
      public void checkVersionComplete(UpgradeResult upgradeResult) {
        Intent intent = new Intent("com.huawei.crowdtest.FAULT_TREE_UPDATE");
        Bundle bundle = new Bundle();
        myUpgradeResult = upgradeResult;
        bundle.putString("faultTree_Version",myUpgradeResult.targetFaultTreeVersion);
        bundle.putString("appList_version",myUpgradeResult.targetAppListVersion);

        // A forced upgrade takes precedence over the optional fault tree and app list flags.
        if (myUpgradeResult.forceUpgrade) {
          PreferenceUtils.setIfForbiddenFeedbackDueToFaultReleatedVersionTooLow(true);
          String hintMsg = getResources().getString(R.string.feedback_fault_tree_upgrade_force_hint);
          String negText = getResources().getString(R.string.feedback_fault_tree_upgrade_force_refuse);
          bundle.putString("hint_Msg", hintMsg);
          bundle.putString("negative_Text", negText);
          intent.putExtra("target_bundle", bundle);
        } else if (myUpgradeResult.needUpgradeFaultTree || myUpgradeResult.needUpgradeAppList) {
          // The hint falls back to "10KB" while both sizes are zero. For example, faultFileSize
          // 2048 plus appFileSize 1024 gives 3072, which is formatted with a unit instead.
          long totalFileSize=0;
          String fileSize = "10KB"; //default tip
          String hintMsg = String.format(getResources().getString(R.string.feedback_fault_tree_upgrade_traffic_consume_hint),
                  fileSize);
          totalFileSize=upgradeResult.faultFileSize+upgradeResult.appFileSize;

          if(totalFileSize > 0){
            L.e("BETACLUB_SDK_ALL","totalSize:"+totalFileSize);
            fileSize= FeedbackUtils.formatFileSizeWithUnit(CheckFaultTreeVersionService.this,totalFileSize);
            hintMsg = String.format(getResources().getString(R.string.feedback_fault_tree_upgrade_traffic_consume_hint),
                    fileSize);
          }

          String negText = getResources().getString(R.string.feedback_fault_tree_upgrade_later);
          bundle.putString("hint_Msg", hintMsg);
          bundle.putString("negative_Text", negText);
          intent.putExtra("target_bundle", bundle);
        }
        // If neither branch matched, the intent goes out with no "target_bundle" extra, even
        // though the bundle holds the versions.
        OtherUtils.sendLocalBroadCast(CheckFaultTreeVersionService.this, intent);
        L.d("BETACLUB_SDK_ALL", "The faulttree update broadcast is send!");
      }

      // No broadcast is sent on this path.
      @Override
      public void checkVersionFailure() {
      }
    });
    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    task = null;
    L.i("BETACLUB_SDK_ALL",
        "[CheckFaultTreeVersionService.onDestroy]Stop CheckFaultTreeVersionService!");
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    checkVersionOnBackground();
    // The system will not restart this service by itself after killing it.
    return START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    // Binding is not supported; the service only works through start commands.
    return null;
  }
}
