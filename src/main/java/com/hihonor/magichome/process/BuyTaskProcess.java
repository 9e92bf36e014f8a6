/*
 * Handles coin tasks of type "10". It passes the task's product id list and deeplink, with the
 * application context, to the app-info service's buy-page jump, then logs the int result code that
 * comes back.
 */
package com.hihonor.magichome.process;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.reportModel.BaseReportModel;
import com.hihonor.magichome.service.CoinHandleTaskProcess;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import io.reactivex.rxjava3.core.Single;

@ServiceImpl
public class BuyTaskProcess extends CoinTaskProcess implements CoinHandleTaskProcess {

    private static final String TAG = "BuyTaskProcess";

    @Override
    public String getType() {
        return "10";
    }

    @Override
    public void handleTask(BaseReportModel model) {
        String deeplink = model.getDeeplink();
        String prodId = model.getPrdIdList();
        LogUtil.d(TAG, "handleTask deeplink:" + deeplink + ",prdIdList:" + prodId + ",taskId:" + model.getTaskId());
        // The prdIdList value is passed on as a single string. The returned code is only logged
        // and does not change any flow here.
        int resultCode = Server.appInfo.get().jumpXpBuyFromCoinPage(LibContext.getInstance().getAppInfo().getContext(), prodId, deeplink);
        LogUtil.i(TAG, "handleTask,resultCode:" + resultCode);
    }

    @Override
    public Single<Boolean> needReport(String prodId) {
        return null;
    }
}
