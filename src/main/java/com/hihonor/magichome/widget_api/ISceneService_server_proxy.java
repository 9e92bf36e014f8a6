/*
 * Adapts an ISceneService to Call.Stub by matching the method name read from each Bundle.
 * setOnDataChange is served through enqueue, which sends one reply on the caller's Callback per
 * data change. requestData and trigger are served through execute, which returns the reply Bundle.
 * Replies use code 0 after dispatch and 1002 when no name matches.
 */
package com.hihonor.magichome.widget_api;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.magichome.universal_aidl_core.Call;
import com.hihonor.magichome.universal_aidl_core.Callback;
import com.hihonor.magichome.universal_aidl_core.FCallBack;
import com.hihonor.magichome.universal_aidl_core.ServerCallHelper;
import com.hihonor.magichome.widget_api.bean.SceneComponent;

public class ISceneService_server_proxy extends Call.Stub{
    ISceneService mService;

    public ISceneService_server_proxy(ISceneService service){
        mService = service;
    }

    @Override
    public void enqueue(Bundle b, Callback cb) {
        // The name is resolved with the implementation's class loader. Only setOnDataChange is
        // recognized on this asynchronous path.
        String name = ServerCallHelper.getFunctionName(b, mService.getClass().getClassLoader());
        if(TextUtils.equals(name,"setOnDataChange")) {
            mService.setOnDataChange(
                
                new FCallBack<>() {
                    @Override
                    public void callback(SceneComponent data) {
                        Bundle b = ServerCallHelper.buildServerResultBundle(name, 0);
                        // SceneComponent is put as a Parcelable under "resultMessage", tagged with
                        // the captured method name.
                        b.putParcelable("resultMessage", data);
                        ServerCallHelper.sendResponse(cb, b);
                    }
                }
                
            );
            return;

        }


        // 1002: no such method on this service
        ServerCallHelper.sendResponse(cb, ServerCallHelper.buildServerResultBundle(name, 1002));
    }

    @Override
    public Bundle execute(Bundle b) {
        String name = ServerCallHelper.getFunctionName(b, mService.getClass().getClassLoader());
        if(TextUtils.equals(name,"requestData")) {
            SceneComponent rr = mService.requestData();
            Bundle rb = ServerCallHelper.buildServerResultBundle(name, 0);
            rb.putParcelable("resultMessage",rr);
            return rb;
        }

        if(TextUtils.equals(name,"trigger")) {
            // "arg0" takes precedence over "sceneId". With neither present, trigger receives null.
            mService.trigger(
                  b.getString(b.containsKey("arg0")? "arg0" : "sceneId")
                
            );
            return ServerCallHelper.buildServerResultBundle(name, 0);
        }

        // Unknown names, including setOnDataChange sent here, get code 1002.
        return ServerCallHelper.buildServerResultBundle(name, 1002);
    }
}
