/*
 * Builds the request for installable-app info on one package. The bundle carries the package name
 * and a listener binder. The callback wraps the reply's error code and message in an
 * InstallableAppInfo and attaches the serialized payload as its AppInfo when it is one. It then
 * stores the result in mResult. Command flag 15 and the name string identify the request.
 */
package com.hihonor.dlinstall.ability;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.hihonor.dlinstall.ability.base.AbstractAbility;
import com.hihonor.dlinstall.ability.base.ResponseData;
import com.hihonor.dlinstall.appInfo.InstallableAppInfo;
import com.hihonor.dlinstall.clone.AppInfo;
import com.hihonor.dlinstall.ipc.IpcCallbacks;
import com.hihonor.dlinstall.util.LogFormatter;

import java.io.Serializable;

/**
 * 查询指定包名的可安装应用信息，结果中带有AppInfo属性
 */
public class QueryInstallableAppInfoAbility extends AbstractAbility<Void, InstallableAppInfo> {

    /**
     * Read when buildRequestBundle runs and sent under "key_pkg_name"; a null value goes into the
     * bundle as is.
     */
    private String pkgName;

    @Override
    public Bundle buildRequestBundle() {
        Bundle bundle = new Bundle();

        //设置包名
        bundle.putString("key_pkg_name", pkgName);

        //设置监听器
        bundle.putBinder("key_listener", new IpcCallbacks.QueryListenerStub() {
            @Override
            public void onQueryResult(Bundle bundle) throws RemoteException {
                Log.i("AM_SDK",LogFormatter.format(tag(), "query installable appInfo success"));

                int errorCode = bundle.getInt("key_error_code");
                String errorMessage = bundle.getString("key_error_message");
                Serializable responseData = bundle.getSerializable("key_response_data");

                Log.i("AM_SDK", LogFormatter.format(tag(), " errorCode is :" + errorCode + ",errorMessage is "+ errorMessage ));
                InstallableAppInfo installableAppInfo = new InstallableAppInfo(errorCode,errorMessage);

                // Any other payload, including null, leaves the AppInfo unset, but the result
                // still carries the error code and message.
                if(responseData instanceof AppInfo){
                    installableAppInfo.setAppInfo((AppInfo)responseData);
                    mResult.set(new ResponseData<>(installableAppInfo, errorCode, errorMessage));
                }
                mResult.set(new ResponseData<>(installableAppInfo, errorCode, errorMessage));
            }
        });
        return bundle;
    }

    @Override
    public int commandFlag() {
        return 15;
    }

    @Override
    public String commandStr() {
        return "QueryInstallableAppInfoAbility";
    }
}
