/*
 * Asks the remote side to add a list of package names to its installing list and reports a Boolean
 * outcome. The request Bundle carries the names and a listener binder whose onQueryResult stores
 * the reply in mResult.
 */
package com.hihonor.dlinstall.ability;

import android.os.Bundle;
import android.util.Log;

import com.hihonor.dlinstall.ability.base.AbstractAbility;
import com.hihonor.dlinstall.ability.base.ResponseData;
import com.hihonor.dlinstall.ipc.IpcCallbacks;
import com.hihonor.dlinstall.util.LogFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Add installing client class.
 * Add the app in the installing list.
 */
public class AddInstallListAbility extends AbstractAbility<List<String>, Boolean> {

    @Override
    public int commandFlag() {
        return 9;
    }

    @Override
    public Bundle buildRequestBundle() {
        Bundle requestData = new Bundle();
        requestData.putSerializable("key_package_name_list", new ArrayList<>(params));
        requestData.putBinder("key_listener", new IpcCallbacks.QueryListenerStub() {
            @Override
            public void onQueryResult(Bundle data) {
                Log.i("AM_SDK", LogFormatter.format(tag(), "add install list query success"));
                if (data == null) {
                    Log.e("AM_SDK", LogFormatter.format(tag(), "onQueryResult data is null"));
                    mResult.set(new ResponseData<>(false, -1, "data is null"));
                    return;
                }
                // Bundle.getInt returns 0 for a missing key, so a reply without an error code
                // counts as success.
                int code = data.getInt("key_error_code");
                String msg = data.getString("key_error_message");
                // For example, code 3 yields false, code 3 and the remote message.
                mResult.set(new ResponseData<>(code == 0, code, msg));
            }
        });
        return requestData;
    }
}
