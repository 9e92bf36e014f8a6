/*
 * Static entry points for the earn-coins overlay: adding requires CoinDeeplinkManager's show flag,
 * while removal does not check it.
 */
package com.hihonor.magichome.view;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.hihonor.magichome.CoinDeeplinkManager;

public class EarnCoinsUtil {
    public static void addEarnCoins(@NonNull Activity activity) {
        if (CoinDeeplinkManager.getInstance().isShowDlg()) {
            EarnCoinsManager.getInstance().addViews(activity);
        }
    }

    public static void removeEarnCoins(Activity activity) {
        EarnCoinsManager.getInstance().clearViews(activity);
    }
}
