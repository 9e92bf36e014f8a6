/*
 * Adapts an IDeviceService to the Call.Stub surface by reading a method name and arguments from
 * each incoming Bundle and calling the wrapped service. Methods that take an FCallBack go through
 * enqueue, which replies through the caller's Callback each time the service fires that callback.
 * Methods that return at once go through execute, which returns the result Bundle directly. Both
 * paths tag replies with the method name and use code 0 after dispatch or 1002 when nothing
 * matches.
 */
package com.hihonor.magichome.widget_api;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.magichome.universal_aidl_core.Call;
import com.hihonor.magichome.universal_aidl_core.Callback;
import com.hihonor.magichome.universal_aidl_core.FCallBack;
import com.hihonor.magichome.universal_aidl_core.ServerCallHelper;
import com.hihonor.magichome.widget_api.bean.CCAccountInfo;
import com.hihonor.magichome.widget_api.bean.LiteDeviceComponent;
import com.hihonor.magichome.widget_api.bean.TempComponent;

/**
 * The single service that every dispatch targets, fixed by the constructor.
 */
public class IDeviceService_server_proxy extends Call.Stub{IDeviceService mService;

    public IDeviceService_server_proxy(IDeviceService service){
        mService = service;
    }

    @Override
    public void enqueue(Bundle b, Callback cb) {
        // The name is resolved with the implementation's class loader. It is then compared against
        // each supported method in turn, and the first match returns.
        String name = ServerCallHelper.getFunctionName(b, mService.getClass().getClassLoader());
        if(TextUtils.equals(name,"controlTestTemp")) {
            // Each argument is looked up by position first and by parameter name second. If "arg0"
            // is present it wins; a Bundle holding only deviceId="d1" still passes "d1". With
            // neither key present, getString passes null.
            mService.controlTestTemp(
                  b.getString(b.containsKey("arg0")? "arg0" : "deviceId")
                  , b.getString(b.containsKey("arg1")? "arg1" : "macId")
                
                , new FCallBack<>() {
                    @Override
                    public void callback(TempComponent.MeasureData data) {
                        // This inner b shadows the request Bundle. Each callback invocation builds
                        // a fresh success result for the captured name and sends it on the same
                        // cb.
                        Bundle b = ServerCallHelper.buildServerResultBundle(name, 0);
                        b.putSerializable("resultMessage", data);
                        ServerCallHelper.sendResponse(cb, b);
                    }
                }
                
            );
            return;

        }

        if(TextUtils.equals(name,"setAccountOnChangeListener")) {
            mService.setAccountOnChangeListener(
                
                new FCallBack<>() {
                    @Override
                    public void callback(CCAccountInfo data) {
                        Bundle b = ServerCallHelper.buildServerResultBundle(name, 0);
                        // CCAccountInfo is put as a Parcelable, while MeasureData and
                        // LiteDeviceComponent are put as Serializable. Each value type must
                        // implement the interface its put method expects.
                        b.putParcelable("resultMessage", data);
                        ServerCallHelper.sendResponse(cb, b);
                    }
                }
                
            );
            return;

        }

        // The tag given here is the same key that unregisterDateChange later receives in execute.
        if(TextUtils.equals(name,"registerDateChange")) {
            mService.registerDateChange(
                  b.getString(b.containsKey("arg0")? "arg0" : "tag")
                
                , new FCallBack<>() {
                    @Override
                    public void callback(LiteDeviceComponent data) {
                        Bundle b = ServerCallHelper.buildServerResultBundle(name, 0);
                        b.putSerializable("resultMessage", data);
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
        // The returned component goes out under "resultMessage" with code 0. A null return is
        // stored as null.
        if(TextUtils.equals(name,"requestData")) {
            LiteDeviceComponent rr = mService.requestData();
            Bundle rb = ServerCallHelper.buildServerResultBundle(name, 0);
            rb.putSerializable("resultMessage",rr);
            return rb;
        }

        if(TextUtils.equals(name,"controlSwitch")) {
            mService.controlSwitch(
                  b.getString(b.containsKey("arg0")? "arg0" : "deviceId")
                  , b.getBoolean(b.containsKey("arg1")? "arg1" : "isOpen")
                
            );
            return ServerCallHelper.buildServerResultBundle(name, 0);
        }

        if(TextUtils.equals(name,"unregisterDateChange")) {
            mService.unregisterDateChange(
                  b.getString(b.containsKey("arg0")? "arg0" : "tag")
                
            );
            return ServerCallHelper.buildServerResultBundle(name, 0);
        }

        // Async names handled only by enqueue are not matched here, so calling one of them through
        // execute also gets 1002.
        return ServerCallHelper.buildServerResultBundle(name, 1002);
    }
}
