/*
 * Serves as the base for JS bridge objects bound to an IWebView. It holds the view and its context
 * only through weak references. bind must run before any getter, since both references are null
 * until then. After the view is collected, the Activity and proxy getters return null. For
 * permissions, requestPermissions asks the hosting Activity using the subclass's getRequestCode.
 * onRequestResult then calls onPermissionGranted whenever the incoming code equals that value.
 */
package com.hihonor.hm.h5.container.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.hihonor.hm.h5.container.H5Logger;
import com.hihonor.hm.h5.container.utils.AppUtils;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public abstract class BaseJsObject {

    public WeakReference<Context> contextRef;
    public WeakReference<IWebView> webViewRef;

    public abstract int getRequestCode();

    public abstract void onPermissionGranted();

    /**
     * Only the request code is compared; grant results are not inspected. Returns true when this
     * object handled the code, so the caller can tell it was consumed.
     */
    public boolean onRequestResult(int requestCode) {
        if (requestCode == getRequestCode()) {
            onPermissionGranted();
            return true;
        }
        return false;
    }

    public boolean hasPermissions(@NonNull String[] permissions) {
        return AppUtils.hasPermissions(contextRef.get(), permissions);
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 委托到子类重写
    }

    /**
     * Returns null once the weakly referenced IWebView has been collected.
     */
    public Activity getActivity3() {
        if (webViewRef.get() == null) {
            return null;
        }
        return webViewRef.get().getActivity();
    }

    @NonNull
    public Context getContext() {
        // Prefers the view's Activity and falls back to the context captured in bind.
        Context activity = getActivity3();
        if (activity == null) {
            return contextRef.get();
        }
        return activity;
    }

    public void onDestroy() {
    }

    public abstract String getName();

    public IJsApiProxy getIJsApiProxy2() {
        if (webViewRef.get() == null) {
            return null;
        }
        return webViewRef.get().getIJsApiProxy();
    }

    public IWebView getIWebView() {
        return webViewRef.get();
    }

    public void requestPermissions(String[] permissions) {
        // 权限只支持 Activity 申请
        ActivityCompat.requestPermissions(getActivity3(), permissions, getRequestCode());
        H5Logger.printWithDeviceInfo(getActivity3(), "BaseJsObject", "requestPermissions|请求权限.." + Arrays.asList(permissions));
    }

    /**
     * Captures the view's context and the view weakly. Must be called before other methods use
     * contextRef or webViewRef.
     */
    public void bind(IWebView iWebView) {
        contextRef = new WeakReference<>(iWebView.getContext());
        webViewRef = new WeakReference<>(iWebView);
    }
}
