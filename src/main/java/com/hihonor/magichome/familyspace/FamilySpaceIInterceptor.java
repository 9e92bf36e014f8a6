/*
 * Routing interceptor that lets every route through except "/family_lib/member_summary", which it
 * hands to the family space out service. It needs init to have stored a context first; before
 * that, every navigation is interrupted.
 */
package com.hihonor.magichome.familyspace;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.hihonor.magichome.familyspace_api.IFamilySpaceOutService;

@Interceptor(name = "family_space_jump_interceptor", priority = 7)
public class FamilySpaceIInterceptor implements IInterceptor {
    // 家庭空间跳转拦截器

    public Context context;

    @Override
    public void process(Postcard postcard, InterceptorCallback interceptorCallback) {
        // Until init sets context, all routes, not only the member summary one, end in an
        // IllegalStateException.
        if (context == null) {
            interceptorCallback.onInterrupt(new IllegalStateException("context is null"));
            return;
        }

        if (!TextUtils.equals("/family_lib/member_summary", postcard.getPath())) {
            interceptorCallback.onContinue(postcard);
            return;
        }
        // The callback is passed on unresolved, so the out service ends this route.
        IFamilySpaceOutService.get().interceptorLaunchFamilySpace(postcard, interceptorCallback);
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
