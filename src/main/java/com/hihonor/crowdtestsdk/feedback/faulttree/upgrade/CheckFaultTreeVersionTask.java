/*
 * A background task that asks the server whether a newer fault tree exists and reports the answer
 * through an ICheckFaultTreeVersionCallback. doInBackground builds a request with the device
 * serial number and one entry holding the mapped product type and the local fault tree version. It
 * passes this request to HttpAccess with an HttpCallback. The callback parses the response's data
 * JSON and fills upgradeResult from the first entry only. onComplete hands the result on, and the
 * task's own return value is null. App list flags, forceUpgrade and the file sizes are never set
 * here, so they keep their defaults.
 */
package com.hihonor.crowdtestsdk.feedback.faulttree.upgrade;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.feedback.common.FaultTreeLocalManager;
import com.hihonor.crowdtestsdk.feedback.faulttree.upgrade.FaultTreeVersionBean.FaultVersionBean;
import com.hihonor.crowdtestsdk.http.constants.HttpCommonApi;
import com.hihonor.crowdtestsdk.http.httpaccess.HttpAccess;
import com.hihonor.crowdtestsdk.http.httpaccess.HttpCallback;
import com.hihonor.crowdtestsdk.task.util.GsonUtil;
import com.hihonor.crowdtestsdk.utils.ProductTransfer;
import com.hihonor.crowdtestsdk.utils.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class CheckFaultTreeVersionTask extends AsyncTask<Void, Void, Void> {
  public ICheckFaultTreeVersionCallback checkCallback;
  public UpgradeResult upgradeResult;

  public static final int TYPE_FAULT_TREE = 1; //故障树
  public static final int TYPE_APP_LIST = 2; //App结构
  public static final int STATUS_CURRENT = 1; //最新版本
  public static final int STATUS_MIN = 2; //最低版本

  /**
   * The context is not stored; only the callback is kept.
   */
  public CheckFaultTreeVersionTask(Context context, ICheckFaultTreeVersionCallback callback) {
    this.checkCallback = callback;
  }

  @Override
  public Void doInBackground(Void... voids) {
    L.i("BETACLUB_SDK_ALL","[CheckFaultTreeVersionTask.doInBackground]Start");
    String currentFaulTreeVersion = FaultTreeLocalManager.getLocalFaulTreeVersion();

    // A fresh result on each run means values from an earlier run never carry over.
    upgradeResult = new UpgradeResult();

    HttpCallback httpCallback = new HttpCallback() {
      @Override
      public <T> void onSuccess(int requestCode, T result) {
        L.d("BETACLUB_SDK_ALL", "[CheckFaultTreeVersionTask.doInBackground.httpCallback]onSuccess!");
        FaultTreeVersionQueryData faultTreeVersionQueryData = (FaultTreeVersionQueryData) result;
        // With null or empty data, upgradeResult keeps its defaults and reports no upgrade.
        if (null == faultTreeVersionQueryData || TextUtils.isEmpty(faultTreeVersionQueryData.getData())) {
          return;
        }
        FaultTreeVersionBean faultTreeVersionBeans = GsonUtil.fromJson(faultTreeVersionQueryData.getData(),
                FaultTreeVersionBean.class);
        if (faultTreeVersionBeans == null || faultTreeVersionBeans.getFaultVersion() == null) {
          return;
        }
        // Only the first entry counts. For example, a first entry with version "" leaves the flag
        // false, while version "2.0" sets the target to "2.0" and marks an upgrade as needed.
        if (faultTreeVersionBeans.getFaultVersion().size() > 0) {
          if (TextUtils.isEmpty(faultTreeVersionBeans.getFaultVersion()
                  .get(0)
                  .getVersion())) {
            upgradeResult.needUpgradeFaultTree = false;
          }else{
            upgradeResult.targetFaultTreeVersion = faultTreeVersionBeans.getFaultVersion()
                    .get(0)
                    .getVersion();
            upgradeResult.needUpgradeFaultTree = true;
          }
        }
      }

      @Override
      public void onError(int requestCode, String errorCode) {
        // Errors are only logged, and upgradeResult stays as it was.
        L.e("BETACLUB_SDK_ALL", "[CheckFaultTreeVersionTask.doInBackground.httpCallback]onError!" + errorCode);
      }

      @Override
      public void onComplete() {
        // The result reaches the service here, not through the AsyncTask return value or
        // onPostExecute.
        if (null != checkCallback) {
          checkCallback.checkVersionComplete(upgradeResult);
        }
      }
    };

    String queryVersionUrl = HttpCommonApi.getBetaClubUrlNoOperating() + "/ques-lite/sdkflight/fault/newVersion";
    L.d("BETACLUB_SDK_ALL", "[CheckFaultTreeVersionTask.doInBackground]queryVersionUrl:" + queryVersionUrl);
    FaultTreeVersionBean packData = new FaultTreeVersionBean();
    packData.setSn(PreferenceUtils.getDeviceSn());

    List<FaultVersionBean> faultVersionBeans = new ArrayList<>();
    FaultVersionBean bean = new FaultVersionBean();
    // The numeric product type is turned into a string and mapped through ProductTransfer before
    // it is sent as faultType.
    String productType = String.valueOf(PreferenceUtils.getProductType());
    productType = ProductTransfer.getTransferName(productType);
    bean.setFaultType(productType);
    bean.setVersion(currentFaulTreeVersion);
    faultVersionBeans.add(bean);
    packData.setFaultVersion(faultVersionBeans);

    HttpAccess.execute(queryVersionUrl,
            packData, FaultTreeVersionQueryData.class, httpCallback);
    return null;
  }

}
