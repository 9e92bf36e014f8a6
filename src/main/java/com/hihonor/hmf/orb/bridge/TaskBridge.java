/*
 * Carries a Task result across a remote call as a single later reply. On the handling side,
 * wrapTarget adds a completion listener that sends the task's result, or on failure a
 * RemoteException with status 1; it keeps no session object. On the client side, toProxy returns a
 * Task that completes when that reply arrives on the main thread.
 */
package com.hihonor.hmf.orb.bridge;

import android.os.RemoteException;

import com.hihonor.hmf.orb.IndexedObject;
import com.hihonor.hmf.orb.RemoteInvoker;
import com.hihonor.hmf.orb.RemoteTarget;
import com.hihonor.hmf.orb.aidl.client.ResultCallback;
import com.hihonor.hmf.orb.aidl.client.impl.ResolvePendingResult;
import com.hihonor.hmf.orb.aidl.client.impl.ResolveResult;
import com.hihonor.hmf.orb.aidl.communicate.AIDLResponse;
import com.hihonor.hmf.orb.aidl.request.InvokeService;
import com.hihonor.hmf.services.codec.TypeToken;
import com.hihonor.hmf.services.codec.Variant;
import com.hihonor.hmf.tasks.OnCompleteListener;
import com.hihonor.hmf.tasks.Task;
import com.hihonor.hmf.tasks.TaskCompletionSource;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TaskBridge implements Bridge {

    @Override
    public Task toProxy(final RemoteInvoker session,
                        final ResolvePendingResult<InvokeService.Response> result, final TypeToken returnType) {
        TaskCompletionSource completionSource = new TaskCompletionSource();
        result.callbackOnMain(new ResultCallback<ResolveResult<InvokeService.Response>>() {
            @Override
            public void onResult(ResolveResult<InvokeService.Response> response) {
                InvokeService.Response obj = response.getValue();
                // Status 1 is what wrapTarget sends on failure, so the payload is decoded as a
                // RemoteException and fails the Task.
                if (obj.status == 1) {
                    completionSource.setException((RemoteException) obj.result.getValue(new TypeToken<RemoteException>() {
                    }.getType()));
                } else {
                    Type completeType = null;
                    // The value type comes from the declared return type. For Task<String> the
                    // first type argument is String, and the payload is decoded as that.
                    ParameterizedType taskType = (ParameterizedType) returnType.getType();
                    if (taskType != null) {
                        completeType = taskType.getActualTypeArguments()[0];
                    }
                    if (completeType != null) {
                        completionSource.setResult(obj.result.getValue(completeType));
                    } else {
                        completionSource.setException(new IllegalArgumentException("Task type error"));
                    }
                }
            }
        });
        return completionSource.getTask();
    }

    @Override
    public IndexedObject<? extends RemoteTarget> wrapTarget(Object v, final AIDLResponse aidlResponse) {
        final Task task = (Task) v;
        task.addOnCompleteListener(new OnCompleteListener() {
            @Override
            public void onComplete(Task task) {
                InvokeService.Response result = new InvokeService.Response();
                if (task.isSuccessful()) {
                    result.result = new Variant(task.getResult());
                } else {
                    // Only the failure message crosses over; the original exception type and stack
                    // are not sent.
                    result.result = new Variant(new RemoteException(task.getException().getMessage()));
                    result.status = 1;
                }
                aidlResponse.send(result);
            }
        });
        // Null tells invokeTarget there is nothing to store in the session.
        return null;
    }

    public final int typeId = 1;
}
