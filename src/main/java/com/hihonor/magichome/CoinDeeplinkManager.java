/*
 * A lazily created singleton that takes a coin-task report model from a deeplink, keeps it along
 * with its dialog flag, and hands it to the CoinService handler for its task type.
 */
package com.hihonor.magichome;

import android.text.TextUtils;

import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.DiscoverViewTaskEvent;
import com.hihonor.magichome.process.CoinTaskProcess;
import com.hihonor.magichome.reportModel.BaseReportModel;
import com.hihonor.magichome.service.CoinHandleTaskProcess;
import com.hihonor.magichome.service.CoinService;
import com.hihonor.magichome.utils.LogUtil;

public class CoinDeeplinkManager {
    public static final String TAG = CoinDeeplinkManager.class.getSimpleName();

    /**
     * Volatile so that the double-checked locking in getInstance never lets another thread see a
     * partly built instance.
     */
    public static volatile CoinDeeplinkManager instance = null;

    public boolean showDlg;

    public BaseReportModel reportModel;

    public static CoinDeeplinkManager getInstance() {
        if (instance == null) {
            synchronized (CoinDeeplinkManager.class) {
                if (instance == null) {
                    instance = new CoinDeeplinkManager();
                }
            }
        }
        return instance;
    }

    public boolean isShowDlg() {
        return showDlg;
    }

    public void handleDeeplink(BaseReportModel reportModel) {
        // Task type "4" with any view type other than "video/type" also posts
        // DiscoverViewTaskEvent(2) before the task is handled.
        if (TextUtils.equals(reportModel.getTaskType(), "4") && !TextUtils.equals(reportModel.getViewType(), "video/type")) {
            LogUtil.logInfo(TAG, "jumpToTargetCoinPage get new view task.");
            SimpleEventBus.notifyObservers(new DiscoverViewTaskEvent(2));
        }
        // The model and flag are stored before dispatch, so any code that reads reportModel or
        // isShowDlg during handleTask sees this deeplink's values.
        this.reportModel = reportModel;
        setShowDlg(reportModel.isShowDlg());
        CoinHandleTaskProcess<CoinTaskProcess> coinService = CoinService.findByType(reportModel.getTaskType());
        coinService.handleTask(reportModel);
    }


    public void setShowDlg(boolean showDlg) {
        this.showDlg = showDlg;
    }


}
