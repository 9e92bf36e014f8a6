/*
 * Declares three call shapes that take a parameter Bundle and an IEduApi handle: one returns a
 * Bundle, two report through Callback or Callback2. Every default body does nothing.
 */
package com.hihonor.magichome.edu.function;

import android.os.Bundle;

import com.hihonor.magichome.edu.Callback;
import com.hihonor.magichome.edu.Callback2;
import com.hihonor.magichome.edu.IEduApi;

/**
 * 接口方法定义类
 */
public interface IFunction {

    /**
     * 下发调用给服务端
     */
    default Bundle convertCallAtServer(Bundle params, IEduApi mRemoteApi){
        // An unoverridden synchronous call yields null, so callers must check the result.
        return null;
    }

    /**
     * 下发调用给服务端
     */
    default void convertCallAtServer(Bundle params, final Callback callback, IEduApi mRemoteApi){

    }

    /**
     * 下发调用给服务端
     */
    default void convertCallAtServer2(Bundle params, final Callback2 callback, IEduApi mRemoteApi){

    }

}
