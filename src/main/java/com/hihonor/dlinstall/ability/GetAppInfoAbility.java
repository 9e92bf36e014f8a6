/*
 * Fetches app details for a list of packages and returns them as an AppInfoList. onPreExecute
 * returns false and stores a -1 result when the context is gone or the permission check returns
 * true. buildRequestBundle sends the caller process name, the package names and a listener binder.
 * The listener's callback passes the reply to handleDownloadAppInfoResult, which builds AppInfo
 * entries and stores them in mResult.
 */
package com.hihonor.dlinstall.ability;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.dlinstall.ability.base.AbstractAbility;
import com.hihonor.dlinstall.ability.base.ResponseData;
import com.hihonor.dlinstall.clone.AppInfo;
import com.hihonor.dlinstall.clone.AppInfoList;
import com.hihonor.dlinstall.ipc.IpcCallbacks;
import com.hihonor.dlinstall.util.LogFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Get app info class.
 * Query the app information according to the app's package.
 */
public class GetAppInfoAbility extends AbstractAbility<List<String>, AppInfoList> {
    @Override
    public int commandFlag() {
        return 6;
    }

    @Override
    public Bundle buildRequestBundle() {
        Bundle data = new Bundle();
        data.putString("caller_process_name", checkPkgProcessName(mWrfContext.get()));
        data.putStringArrayList("key_package_name_list", new ArrayList<>(params));
        data.putBinder(
            "key_listener",
            new IpcCallbacks.QueryListenerStub() {
                @Override
                public void onQueryResult(Bundle data) {
                    Log.i("AM_SDK", LogFormatter.format(tag(), "app info query success"));
                    handleDownloadAppInfoResult(data);
                }
            });
        return data;
    }

    @Override
    public String commandStr() {
        return "getDownloadAppInfo";
    }

    @Override
    public boolean onPreExecute() {
        boolean checkResult = true;
        // isValid stops the permission check from running once the context is found null.
        boolean isValid = true;
        String errorMsg = null;
        final Context context = mWrfContext.get();
        if (context == null) {
            errorMsg = tag() + ": context is null";
            isValid = false;
            checkResult = false;
        }
        // A true result from getAppMarketPermission is treated as a version mismatch and blocks
        // the call.
        if (isValid && getAppMarketPermission(mWrfContext.get())) {
            errorMsg = tag() + ": version mismatch";
            checkResult = false;
        }
        // errorMsg is set only by a failed check, so this records a failure whose AppInfoList is
        // empty rather than null, giving callers an object to read.
        if (!TextUtils.isEmpty(errorMsg)) {
            mResult.set(new ResponseData<>(new AppInfoList(-1, errorMsg, new ArrayList<>()), -1, errorMsg));
            Log.e("AM_SDK", LogFormatter.format(logTag(), errorMsg));
        }
        return checkResult;
    }

    private void handleDownloadAppInfoResult(Bundle data) {
        if (data == null) {
            Log.i("AM_SDK", LogFormatter.format(tag(), "handleDownloadAppInfoResult: data = null"));
            AppInfoList appInfoList = new AppInfoList(-1, "handleDownloadAppInfoResult: data = null", new ArrayList<>());
            mResult.set(new ResponseData<>(appInfoList, -1, "handleDownloadAppInfoResult: data = null"));
            return;
        }

        ArrayList<Bundle> statusBundleList = data.getParcelableArrayList("key_download_app_info_list");
        String message = data.getString("key_app_info_list_msg");
        // getInt yields 0 when the key is absent.
        int errorCode = data.getInt("key_app_info_list_code");
        // Unlike the shelf-status query, an empty list keeps the remote code and message instead
        // of forcing -1.
        if (statusBundleList == null || statusBundleList.isEmpty()) {
            Log.i("AM_SDK", LogFormatter.format(tag(), "handleDownloadAppInfoResult: statusBundleList = null"));
            AppInfoList appInfoList = new AppInfoList(errorCode, message, new ArrayList<>());
            mResult.set(new ResponseData<>(appInfoList, errorCode, message));
            return;
        }

        List<AppInfo> appInfoList = new ArrayList<>();
        for (Bundle bundle : statusBundleList) {
            String packageName = bundle.getString("key_pkg_name");
            // Nameless entries are skipped, so the returned list can be shorter than the request.
            if (TextUtils.isEmpty(packageName)) {
                continue;
            }
            String appName = bundle.getString("key_app_name");
            String iconUrl = bundle.getString("key_icon_url");
            String appSize = bundle.getString("key_app_size");
            int versionCode = bundle.getInt("key_version_code");
            String versionName = bundle.getString("key_version_name");
            String companyName = bundle.getString("key_company_name");
            appInfoList.add(new AppInfo(packageName, appName, iconUrl, appSize, versionCode, versionName, companyName));
        }
        // Code and message are carried both inside AppInfoList and on the ResponseData, so either
        // can be read.
        AppInfoList appInfoListResult = new AppInfoList(errorCode, message, appInfoList);
        mResult.set(new ResponseData<>(appInfoListResult, errorCode, message));
    }
}
