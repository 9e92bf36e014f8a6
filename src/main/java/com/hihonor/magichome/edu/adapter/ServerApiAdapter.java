/*
 * Serves incoming Call requests by turning each request Bundle into a call on a local IEduApi. The
 * "functionName" string is looked up as a Function constant, whose convertCallAtServer variants
 * unpack the arguments and invoke mEduApi. execute answers with a returned Bundle, enqueue answers
 * through a Callback, and enqueue2 through a Callback2. An unknown name yields resultCode 1002
 * together with that name, sent back the same way a normal result would be.
 */
package com.hihonor.magichome.edu.adapter;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.hihonor.magichome.edu.Call;
import com.hihonor.magichome.edu.Callback;
import com.hihonor.magichome.edu.Callback2;
import com.hihonor.magichome.edu.IEduApi;
import com.hihonor.magichome.edu.function.Function;

public class ServerApiAdapter extends Call.Stub {
    private static final String TAG = "ServerApiAdapter";
    private final IEduApi mEduApi;

    public ServerApiAdapter(IEduApi eduApi) {
        mEduApi = eduApi;
    }

    private Bundle getInvalidFunctionResponse(String functionName) {
        Bundle result = new Bundle();
        result.putInt("resultCode", 1002);
        result.putString("functionName", functionName);
        return result;
    }

    private Bundle onReceiveDispatch(Bundle data, Callback callback) {
        // The class loader is set before any value is read so that Parcelable types from this
        // package can be unparcelled from the Bundle.
        data.setClassLoader(this.getClass().getClassLoader());
        String functionName = data.getString("functionName");

        Function function;
        try {
            // Enum valueOf throws both for a name with no matching constant and for a null name,
            // so both cases land in the catch below.
            function = Function.valueOf(functionName);
        } catch (Exception e) {
            Bundle result = getInvalidFunctionResponse(functionName);
            if (callback != null) {
                try {
                    callback.onResponse(result);
                } catch (RemoteException remoteException) {
                    Log.i(TAG, "onReceiveDispatch: RemoteException");
                }
                return null;
            } else {
                return result;
            }
        }

        // With a callback, the answer is delivered asynchronously and null is returned; without
        // one, as from execute, the converted Bundle is the return value.
        if (callback != null) {
            function.convertCallAtServer(data, callback, mEduApi);
            return null;
        } else {
            return function.convertCallAtServer(data, mEduApi);
        }
    }

    @Override
    public void enqueue(Bundle request, Callback callback) throws RemoteException {
        onReceiveDispatch(request, callback);
    }

    @Override
    public void enqueue2(Bundle request, Callback2 callback) throws RemoteException {
        request.setClassLoader(this.getClass().getClassLoader());
        String functionName = request.getString("functionName");

        Function function;
        try {
            function = Function.valueOf(functionName);
        } catch (Exception e) {
            Bundle result = getInvalidFunctionResponse(functionName);
            try {
                callback.onResponse(result);
            } catch (RemoteException remoteException) {
                Log.i(TAG, "onReceiveDispatch: RemoteException");
            }
            return;
        }

        function.convertCallAtServer2(request, callback, mEduApi);
    }

    @Override
    public Bundle execute(Bundle request) throws RemoteException {
        return onReceiveDispatch(request, null);
    }
}
