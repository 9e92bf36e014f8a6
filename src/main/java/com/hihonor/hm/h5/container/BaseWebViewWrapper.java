/*
 * Base for WebView wrappers. It owns the JS objects bound to one view and passes host activity
 * results and permission results on to them. The static block collects JS object classes from
 * ServiceLoader once per class load. registerDefaultJsObjects then creates an instance of each
 * class, binds it to this wrapper, and registers it with the adapter under its name. Objects are
 * stored by class, so adding the same class again replaces the stored instance.
 */
package com.hihonor.hm.h5.container;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;

import com.hihonor.hm.h5.container.js.BaseJsObject;
import com.hihonor.hm.h5.container.js.IWebView;
import com.hihonor.hm.h5.container.js.permission.JsRuleManager;
import com.hihonor.hm.h5.container.utils.ServiceLoader;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 基础的web wrapper，用于提供WebView的共同功能
 *
 */
public abstract class BaseWebViewWrapper<WV extends IWebViewAdapter> implements IWebView {
    public static final Set<Class<? extends BaseJsObject>> defaultJsObjectClasses;

    static {
        ServiceLoader serviceLoader = ServiceLoader.getInstance();
        defaultJsObjectClasses = new HashSet<>();
        defaultJsObjectClasses.addAll(serviceLoader.getJsObjectClasses());
    }

    public final WV webView;
    public JsRuleManager jsRuleManager;

    public final Map<Class<? extends BaseJsObject>, BaseJsObject> jsObjects =
            new ConcurrentHashMap<>(4);

    public BaseWebViewWrapper(WV webView) {
        this.webView = webView;
    }

    @SuppressLint("StringOperationCanBePushed")
    public void addJsObject(Class<? extends BaseJsObject> jsObjectClass) {
        BaseJsObject object;
        // Each class needs an accessible no-argument constructor. Any reflection or bind failure
        // is rethrown unchecked, so one failing class stops addJsObjects from adding the classes
        // after it.
        try {
            object = jsObjectClass.newInstance();
            object.bind(this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        // The object is registered with the adapter under getName() before it is stored in
        // jsObjects.
        webView.onPreferenceChanged(object, object.getName());
        jsObjects.put(jsObjectClass, object);
    }

    public void addJsObjects(Set<Class<? extends BaseJsObject>> jsObjectClasses) {
        if (jsObjectClasses == null || jsObjectClasses.isEmpty()) {
            return;
        }
        for (Class<? extends BaseJsObject> jsObject : jsObjectClasses) {
            addJsObject(jsObject);
        }
    }

    public WV getWebView() {
        return webView;
    }

    public void registerDefaultJsObjects() {
        addJsObjects(defaultJsObjectClasses);
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (!jsObjects.isEmpty()) {
            for (BaseJsObject object : jsObjects.values()) {
                object.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        if (jsObjects != null && !jsObjects.isEmpty()) {
            for (BaseJsObject object : jsObjects.values()) {
                object.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
            // Every object sees the raw permission result first. onRequestResult is offered only
            // when every grant succeeded, and objects are asked in map order until one returns
            // true. An empty grant array counts as all granted.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }

            for (BaseJsObject object : jsObjects.values()) {
                if (object.onRequestResult(requestCode)) {
                    return;
                }
            }
        }
    }

    @Override
    public JsRuleManager getJsRuleManager() {
        return jsRuleManager;
    }
}
