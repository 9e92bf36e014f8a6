/*
 * Adapts the xutils string callback to a typed listener: the response body is parsed with Gson
 * into the type of the listener's onSuccess parameter and handed on, while errors and
 * cancellations become onError with the exception's message. Log2Server creates one per request
 * around an anonymous CallbackListener.
 */
package com.hihonor.phoneservice.feedback.logserver;

import com.google.gson.Gson;
import com.hihonor.phoneservice.faq.base.util.FaqLogger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

import org.xutilsfaqedition.common.Callback;

/**
 * xutils request call back.
 * @param <T>
 */
@NBSInstrumented
public class XCallback<T> implements Callback.CommonCallback<String> {

    public final CallbackListener<T> callbackListener;

    public Class<T> clz;

    public ThreadLocal<Gson> gsonThreadLocal;

    /**
     * Takes the first public method named onSuccess on the listener's class and uses its first
     * generic parameter type as the Gson target; that type must be a plain class, as a
     * parameterized type fails the cast to Class.
     */
    public XCallback(CallbackListener<T> callbackListener) {
        this.callbackListener = callbackListener;
        Method[] declaredMethods = callbackListener.getClass().getMethods();
        for (Method method:declaredMethods){
            String simpleName = method.getName();
            if(simpleName.equals("onSuccess")){
                Type[] genericParameterTypes = method.getGenericParameterTypes();
                FaqLogger.i("class types = "+genericParameterTypes[0]);
                clz = (Class<T>) genericParameterTypes[0];
                break;
            }
        }
    }


    @Override
    public void onSuccess(String result) {
        if (gsonThreadLocal == null) {
            gsonThreadLocal = new ThreadLocal<>();
            gsonThreadLocal.set(new Gson());
        }
        try {
            Gson gson = gsonThreadLocal.get();
            // A null result, as Gson returns for an empty body, goes to onError; exceptions from
            // parsing or from the listener are only logged, and onError is not called for them.
            T t = gson.fromJson(result, clz);
            if (t != null) {
                callbackListener.onSuccess(t);
            } else {
                callbackListener.onError("T is null");
            }
        } catch (Exception e) {
            FaqLogger.e("e = "+e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        callbackListener.onError(ex.getMessage());
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        callbackListener.onError(cex.getMessage());
    }

    @Override
    public void onFinished() {

    }

    public interface CallbackListener<T> {
        void onSuccess(T results);

        void onError(String msg);
    }
}
