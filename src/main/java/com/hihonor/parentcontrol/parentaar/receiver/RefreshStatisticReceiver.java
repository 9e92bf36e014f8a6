/*
 * Listens for the refresh-db action over LocalBroadcastManager, so only broadcasts sent inside
 * this process reach it. The integer dataType extra selects one maintenance job: 0 updates phone
 * usage stats, 1 updates app usage stats, 2 deletes outdated ignored packages and 3 deletes
 * outdated delay-use records.
 */
package com.hihonor.parentcontrol.parentaar.receiver;

import static com.hihonor.parentcontrol.parentaar.tools.Logger2.debug;
import static com.hihonor.parentcontrol.parentaar.tools.Logger2.error;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BadParcelableException;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppUsageDbHelper2;
import com.hihonor.parentcontrol.parentaar.data.database.helper.DelayUseDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.IgnorePkgDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.PhoneUsageDbHelper;

public class RefreshStatisticReceiver extends BroadcastReceiver {
    public void register() {
        LocalBroadcastManager localBroadcastManager =
                LocalBroadcastManager.getInstance(AppContextHolder.getContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.hihonor.parentcontrol.parent.Action.refresh.db.data");
        localBroadcastManager.registerReceiver(this, filter);
    }

    /**
     * Codes outside 0 to 3, including the default -1 for a missing extra, are only logged.
     */
    private void handleRefreshDb(int intExtra) {
        switch (intExtra) {
            case 0:
                PhoneUsageDbHelper.getInstance().updateUsageStatDb();
                break;
            case 1:
                AppUsageDbHelper2.getInstance().updateUsageStatDb();
                break;
            case 2:
                IgnorePkgDbHelper.getInstance().deleteOutdated();
                break;
            case 3:
                DelayUseDbHelper.getInstance().deleteOutdated();
                break;
            default:
                error("DateChangeReceiver", "handleRefreshDb -> get unknown type code");
                break;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored without logging.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if ("com.hihonor.parentcontrol.parent.Action.refresh.db.data".equals(action)) {
            debug("DateChangeReceiver", "onReceive -> receive refresh db broadcast");
            // Reading extras can unparcel them; a BadParcelableException is caught and logged so a
            // malformed intent does not escape onReceive.
            try {
                // A missing dataType extra yields -1, which takes the default branch.
                int intExtra = intent.getIntExtra("dataType", -1);
                handleRefreshDb(intExtra);
            } catch (BadParcelableException e) {
                error("DateChangeReceiver", "onReceive -> BadParcelableException");
            }
        } else {
            error("DateChangeReceiver", "onReceive -> get unknown action:" + action);
        }
    }
}
