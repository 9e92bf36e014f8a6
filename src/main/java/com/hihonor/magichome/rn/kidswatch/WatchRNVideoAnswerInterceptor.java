/*
 * Declares an ARouter interceptor whose init and process bodies are both empty, so routing through
 * it does no checks, flag changes or redirects.
 */
package com.hihonor.magichome.rn.kidswatch;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

public class WatchRNVideoAnswerInterceptor implements IInterceptor {
    @Override
    public void init(Context context) {

    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
    }
}
