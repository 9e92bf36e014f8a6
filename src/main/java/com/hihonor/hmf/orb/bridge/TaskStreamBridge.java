/*
 * Carries a TaskStream result across a remote call as a series of replies on the same request, one
 * per Observer event. The Response status tells them apart: 2 carries the stream target id, 0 an
 * item, 1 a failure and 3 completion. wrapTarget subscribes on the handling side and sends these
 * replies. toProxy feeds them into a TaskStreamSource on the client's main thread. For a stream
 * emitting 1 and 2 and then completing, the replies are status 2 with the id, 0 with 1, 0 with 2,
 * then 3.
 */
package com.hihonor.hmf.orb.bridge;

import android.os.RemoteException;

import com.hihonor.hmf.orb.IndexedObject;
import com.hihonor.hmf.orb.RemoteInvoker;
import com.hihonor.hmf.orb.aidl.NamingRemoteProxy;
import com.hihonor.hmf.orb.aidl.NamingRemoteTarget;
import com.hihonor.hmf.orb.aidl.client.ResultCallback;
import com.hihonor.hmf.orb.aidl.client.impl.ResolvePendingResult;
import com.hihonor.hmf.orb.aidl.client.impl.ResolveResult;
import com.hihonor.hmf.orb.aidl.communicate.AIDLResponse;
import com.hihonor.hmf.orb.aidl.request.InvokeService;
import com.hihonor.hmf.services.codec.TypeToken;
import com.hihonor.hmf.services.codec.Variant;
import com.hihonor.hmf.taskstream.Disposable;
import com.hihonor.hmf.taskstream.Observer;
import com.hihonor.hmf.taskstream.TaskStream;
import com.hihonor.hmf.taskstream.TaskStreamSource;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TaskStreamBridge implements Bridge {

    @Override
    public TaskStream toProxy(final RemoteInvoker session,
                              final ResolvePendingResult<InvokeService.Response> result,
                              final TypeToken returnType) {

        TaskStreamSource source = new TaskStreamSource(null);
        result.callbackOnMain(new ResultCallback<ResolveResult<InvokeService.Response>>() {
            @Override
            public void onResult(ResolveResult<InvokeService.Response> response) {
                InvokeService.Response value = response.getValue();
                if (value.status == 2) {
                    // The id names the NamingRemoteTarget stored in the caller's session, so the
                    // disposable built from it refers back to the remote subscription.
                    final Long targetId = (Long) value.result.getValue(Long.class);
                    Disposable disposable = NamingRemoteProxy.createDisposable(session, source, targetId);
                    source.setDisposable(disposable);
                } else if (value.status == 1) {
                    source.fail((RemoteException) value.result.getValue(RemoteException.class));
                } else if (value.status == 3) {
                    source.complete();
                } else {
                    Type completeType = null;
                    // As in TaskBridge, items are decoded as the first type argument of the
                    // declared return type, for example Integer for TaskStream<Integer>.
                    ParameterizedType taskType = (ParameterizedType) returnType.getType();
                    if (taskType != null) {
                        completeType = taskType.getActualTypeArguments()[0];
                    }
                    if (completeType != null) {
                        source.next(value.result.getValue(completeType));
                    } else {
                        source.fail(new IllegalArgumentException("TaskStream type error"));
                    }
                }
            }
        });

        return source.getStream();
    }

    @Override
    public IndexedObject<NamingRemoteTarget> wrapTarget(Object v, final AIDLResponse aidlResponse) {
        final TaskStream stream = (TaskStream) v;
        // The target starts empty and receives the subscription's Disposable in onSubscribe, so
        // releasing it later disposes that subscription.
        final IndexedObject indexedTarget = new IndexedObject(new NamingRemoteTarget(null));
        stream.subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable disposable) {
                ((NamingRemoteTarget) (indexedTarget.getValue())).setTarget(new ReleasableDisposable(disposable));
                InvokeService.Response result = new InvokeService.Response();
                // Sends the id of this indexed target; invokeTarget stores the same object in the
                // session, so the client's id resolves there.
                result.result = new Variant(indexedTarget.getId());
                result.status = 2;
                aidlResponse.send(result);
            }

            @Override
            public void onComplete() {
                InvokeService.Response result = new InvokeService.Response();
                // Completion carries no value, only status 3.
                result.result = new Variant(null);
                result.status = 3;
                aidlResponse.send(result);
            }

            @Override
            public void onFailure(Exception e) {
                InvokeService.Response result = new InvokeService.Response();
                result.result = new Variant(new RemoteException(e.getMessage()));
                result.status = 1;
                aidlResponse.send(result);
            }

            @Override
            public void onNext(Object value) {
                InvokeService.Response result = new InvokeService.Response();
                result.result = new Variant(value);
                aidlResponse.send(result);
            }
        });
        return indexedTarget;
    }

}
