/*
 * Queries the shelf status of a list of packages and converts the reply into AppShelfStatus
 * objects. buildRequestBundle sends the channel fields, the caller process name, the package names
 * and a listener binder. The listener's onQueryResult hands the reply Bundle to
 * handleAppShelfStatusesResult, which stores a ResponseData in mResult on every path, including
 * failures.
 */
package com.hihonor.dlinstall.ability;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.dlinstall.AppShelfStatus;
import com.hihonor.dlinstall.ability.base.AbstractAbility;
import com.hihonor.dlinstall.ability.base.ResponseData;
import com.hihonor.dlinstall.ipc.IpcCallbacks;
import com.hihonor.dlinstall.util.LogFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * App shelf status query class.
 * Query the app shelf status according to the packages of app.
 */
public class AppShelfStatusesAbility extends AbstractAbility<List<String>, List<AppShelfStatus>> {
    private int channel;

    private String subChannel;

    @Override
    public int commandFlag() {
        return 5;
    }

    @Override
    public String commandStr() {
        return "doGetAppShelfStatuses";
    }

    @Override
    public Bundle buildRequestBundle() {
        Bundle data = new Bundle();
        data.putInt("key_channel", channel);
        data.putString("key_sub_channel", subChannel);
        data.putString("caller_process_name", checkPkgProcessName(mWrfContext.get()));
        data.putStringArrayList("key_package_name_list", new ArrayList<>(params));
        data.putBinder(
            "key_listener",
            new IpcCallbacks.QueryListenerStub() {
                @Override
                public void onQueryResult(Bundle data) {
                    Log.i("AM_SDK", LogFormatter.format(tag(), "app shelf statuses query success"));
                    handleAppShelfStatusesResult(data);
                }
            });
        return data;
    }

    /**
     * The result list is never null: failures carry an empty list with code -1, and success
     * carries the parsed list with code 0 and an empty message.
     */
    private void handleAppShelfStatusesResult(Bundle data) {
        List<AppShelfStatus> statusList = new ArrayList<>();
        if (data == null) {
            String message = logTag() + " : data = null";
            Log.i("AM_SDK", LogFormatter.format(logTag(), message));
            mResult.set(new ResponseData<>(statusList, -1, message));
            return;
        }

        ArrayList<Bundle> statusBundleList = data.getParcelableArrayList("key_app_shelf_status_list");
        // An empty status list is treated the same as a missing one, so a reply with no entries is
        // a failure rather than an empty success.
        if (statusBundleList == null || statusBundleList.isEmpty()) {
            String message = logTag() + " : statusBundleList is null";
            mResult.set(new ResponseData<>(statusList, -1, message));
            return;
        }

        for (Bundle bundle : statusBundleList) {
            String packageName = bundle.getString("key_package_name");
            // Entries without a package name are dropped, so three entries with one unnamed give
            // two statuses and still code 0.
            if (TextUtils.isEmpty(packageName)) {
                continue;
            }
            // getBoolean returns false for missing keys, so absent flags read as not online.
            boolean isOnline = bundle.getBoolean("key_is_online");
            boolean isOnlineMaxVersion = bundle.getBoolean("key_is_online_max_version");
            ArrayList<String> countryList = bundle.getStringArrayList("key_supported_country_list");
            // A missing country list becomes an empty list, so AppShelfStatus never receives null
            // here.
            if (countryList == null || countryList.isEmpty()) {
                countryList = new ArrayList<>();
            }

            statusList.add(new AppShelfStatus(packageName, isOnline, isOnlineMaxVersion, countryList));
        }

        mResult.set(new ResponseData<>(statusList, 0, ""));
    }
}
