/*
 * Builds the request for the uninstall-count query. The bundle carries only a listener binder. Its
 * callback reads the error code, message and count from the reply bundle and stores them together
 * as one ResponseData in mResult. Command flag 14 and the name "GetUninstallCountAbility" identify
 * the request.
 */
package com.hihonor.dlinstall.ability;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.hihonor.dlinstall.ability.base.AbstractAbility;
import com.hihonor.dlinstall.ability.base.ResponseData;
import com.hihonor.dlinstall.ipc.IpcCallbacks;
import com.hihonor.dlinstall.util.LogFormatter;

/**
 * 获取卸载个数
 */
public class GetUninstallCountAbility extends AbstractAbility<Void, Integer> {
    @Override
    public Bundle buildRequestBundle() {
        Bundle bundle = new Bundle();

        //设置监听器
        bundle.putBinder("key_listener", new IpcCallbacks.QueryListenerStub() {
            @Override
            public void onQueryResult(Bundle bundle) throws RemoteException {
                Log.i("AM_SDK",LogFormatter.format(tag(),"get uninstall count query success"));

                int errorCode = bundle.getInt("key_error_code");
                String errorMessage = bundle.getString("key_error_message");
                // If the reply has no "key_uninstall_count", the count is 0, so a missing count
                // and a real zero reach the caller the same way.
                int count = bundle.getInt("key_uninstall_count", 0);

                Log.i("AM_SDK",LogFormatter.format(tag(), " errorCode is :" + errorCode + ",errorMessage is "+ errorMessage + ",count is " + count));
                mResult.set(new ResponseData<>(count, errorCode, errorMessage));
            }
        });
        return bundle;
    }

    @Override
    public int commandFlag() {
        return 14;
    }

    @Override
    public String commandStr() {
        return "GetUninstallCountAbility";
    }
}
