/*
 * Bridges JavaScript calls from a web page to native handler classes found through ServiceLoader.
 * nativeMethod splits an optional "group." prefix and resolves a class, either from the discovered
 * list via a cache or from a fully qualified name. It then checks group rules against the page
 * URL, may defer the call until runtime permissions are granted, builds an instance, invokes its
 * public JSONObject method and tracks the instance in runningJsMethods. Activity and permission
 * results are routed back to tracked instances, and onDestroy tears them all down. Method names
 * per namespace are gathered once at class load and returned for "getHnrJsApiList".
 */
package com.hihonor.hm.h5.container.js;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.auto.service.AutoService;
import com.hihonor.hm.h5.container.H5Container;
import com.hihonor.hm.h5.container.H5Logger;
import com.hihonor.hm.h5.container.annotation.ActivityCallback;
import com.hihonor.hm.h5.container.annotation.ActivityStart;
import com.hihonor.hm.h5.container.annotation.TargetJsGroup;
import com.hihonor.hm.h5.container.js.permission.JsGroup;
import com.hihonor.hm.h5.container.js.permission.JsRuleManager;
import com.hihonor.hm.h5.container.report.H5Tracker;
import com.hihonor.hm.h5.container.utils.AppUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5网页调用Native能力注册消息处理引擎,它是容器的一部分可注册多个AbsJsMethod
 */
@AutoService(BaseJsObject.class)
public class DefaultJsObject extends BaseJsObject {
    private static final String TAG = "DefaultJsObject";

    /**
     * Must stay declared before jsMethodClasses: static fields initialize in textual order, and
     * loadJsMethodClasses writes into this map, so swapping them would leave it null during
     * loading.
     */
    public static final Map<String, Set<String>> methodNamesByNamespace = new ConcurrentHashMap<>();
    public static final List<Class<? extends BaseJsMethod>> jsMethodClasses = loadJsMethodClasses();
    /**
     * Uses getDeclaredMethods, so only methods declared on the class itself count, not inherited
     * ones; kept names are public and take a single parameter of type JSONObject or a subtype.
     */
    public static Set<String> collectMethodNames(Class<?> clazz) {
        Set<String> methodNames = new HashSet<>();
        Method[] methods = clazz.getDeclaredMethods();
        for (Method method : methods) {
            if (!method.getName().equals(clazz.getSimpleName())) {
                if (Modifier.isPublic(method.getModifiers())) {
                    Class<?>[] paramTypes = method.getParameterTypes();
                    if (paramTypes.length == 1 && JSONObject.class.isAssignableFrom(paramTypes[0])) {
                        methodNames.add(method.getName());
                    }
                }
            }
        }
        return methodNames;
    }

    /**
     * Description: 加载本地class
     */
    public static List<Class<? extends BaseJsMethod>> loadJsMethodClasses() {
        List<Class<? extends BaseJsMethod>> methodClasses = new ArrayList<>();
        // ServiceLoader builds one instance per registered provider; only its class is kept, and
        // the instance is used just to read its namespace.
        ServiceLoader<BaseJsMethod> methods = ServiceLoader.load(BaseJsMethod.class);
        for (BaseJsMethod method : methods) {
            methodClasses.add(method.getClass());
            Set<String> methodNames = collectMethodNames(method.getClass());
            String namespace = method.getNamespace();
            // Several classes may share a namespace; the first one's set becomes the map value and
            // later classes add their names into it. A null namespace makes the ConcurrentHashMap
            // lookup throw NullPointerException.
            if (methodNamesByNamespace.containsKey(namespace)) {
                Set<String> sets = methodNamesByNamespace.get(namespace);
                sets.addAll(methodNames);
            } else {
                methodNamesByNamespace.put(namespace, methodNames);
            }
        }

        return methodClasses;
    }

    /**
     * js方法所属的类名
     */
    public String pendingClazz;
    /**
     * js 代码不包含accessor的方法
     */
    public String pendingOperation;
    /**
     * 方法参数
     */
    public String pendingParams;
    /**
     * 回传内容的id
     */
    public String pendingRequestId;
    /**
     * web回调名称
     */
    public String pendingCallback;

    /**
     * 方法名到JS方法类的缓存，key 为 [命名空间.]方法名
     */
    public Map<String, Class<? extends BaseJsMethod>> jsClassCache;

    /**
     * 正在执行的JS方法对象，key 为方法名
     */
    public final Map<String, BaseJsMethod> runningJsMethods = Collections.synchronizedMap(new LinkedHashMap<>());

    /**
     * 当前正在执行的JS对象，用于权限动态申请处理回传
     */
    public BaseJsMethod currentJsMethod;
    /**
     * 缓存js 名称
     */
    public final Map<String, List<String>> jsMethodNames = Collections.synchronizedMap(new HashMap<String, List<String>>());

    @Override
    public void onPermissionGranted() {
        // Replays the deferred call; pendingOperation was already stripped of its group, so the
        // replay resolves with an empty group.
        nativeMethod(pendingClazz, pendingOperation, pendingParams, pendingRequestId, pendingCallback);
        pendingClazz = null;
        pendingOperation = null;
        pendingParams = null;
        pendingRequestId = null;
        pendingCallback = null;
    }
    /**
     * H5网页调用Native能力模块名称
     *
     * @return name
     */
    @Override
    public String getName() {
        return "Native";
    }

    @Override
    public int getRequestCode() {
        return 1;
    }

    /**
     * 原生界面回传数据
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Iterating a synchronizedMap requires holding its lock, and removal goes through the
            // iterator to avoid ConcurrentModificationException.
            synchronized (runningJsMethods) {
                for (Iterator<Map.Entry<String, BaseJsMethod>> it = runningJsMethods.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<String, BaseJsMethod> item = it.next();
                    BaseJsMethod jsObject = item.getValue();
                    Method method =
                            jsObject.getClass().getMethod(item.getKey(), JSONObject.class);
                    ActivityStart actionAnnotation =
                            method.getAnnotation(ActivityStart.class);
                    // Only instances whose invoked method carries @ActivityStart take part. The
                    // first one whose callback handles the code is destroyed and dropped, and the
                    // loop stops there. An exception, for example from getMethod, ends the whole
                    // pass.
                    if (actionAnnotation == null) {
                        continue;
                    }
                    if (dispatchActivityResult(jsObject, requestCode, resultCode, data)) {
                        jsObject.onDestroy();
                        it.remove();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            H5Logger.error(TAG, "onActivityResult: " + e.getMessage(), e);
        }
    }

    @Override
    public void onDestroy() {
        synchronized (runningJsMethods) {
            // Iterates over a copy, so the onDestroy callbacks do not walk the live map while it
            // is being cleared.
            Map<String, BaseJsMethod> jsMethods = new HashMap<>(runningJsMethods);
            for (Map.Entry<String, BaseJsMethod> entry : jsMethods.entrySet()) {
                BaseJsMethod jsObject = entry.getValue();
                if (jsObject != null) {
                    jsObject.onDestroy();
                }
            }
            runningJsMethods.clear();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (currentJsMethod != null) {
            // Goes to the instance most recently invoked by nativeMethod, whichever operation it
            // served.
            currentJsMethod.onPermissionResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Description: 调用H5指定的方法
     *
     * @param clazz
     *     js方法所属的类名
     * @param operationName
     *     js 代码不包含accessor的方法
     * @param param
     *     方法参数
     * @param requestId
     *     回传id
     * @param callBackApi
     *     web回调名称
     */
    @JavascriptInterface
    @Keep
    public void nativeMethod(final String clazz,
            String operationName, final String param, final String requestId, String callBackApi) {
        H5Logger.info(TAG, "nativeMethod: " + "clazz:" + clazz + ",operationName:" + operationName + ",params:" + param + ","
                + ":requestId:" + requestId + ",callback:" + callBackApi);
        // For example "camera.takePhoto" gives group "camera" and operation "takePhoto"; "a.b.c"
        // gives group "a" and operation "b", and the rest is dropped.
        String group = "";
        if (!TextUtils.isEmpty(operationName)) {
            String[] arr = operationName.split("\\.");
            if (arr.length > 1) {
                group = arr[0];
                operationName = arr[1];
            } else {
                operationName = arr[0];
            }
        }
        // Answered before any class lookup or rule check, with the whole namespace-to-names map.
        if ("getHnrJsApiList".equals(operationName)) {
            sendJsApiList(requestId, callBackApi);
            return;
        }
        try {
            Class jsClass = null;
            // An empty class name means lookup among the ServiceLoader classes; otherwise the
            // class is loaded by name without running its static initializers and must extend
            // BaseJsMethod.
            if (TextUtils.isEmpty(clazz)) {
                if (jsClassCache == null) {
                    jsClassCache = new HashMap<>();
                }
                //从native 代码缓存加载本地方法
                jsClass = getJsMethodClass(group,operationName);
                if (jsClass == null) {
                    sendCallbackError(callBackApi, requestId, "find method " + operationName + " fail.", -5);
                    reportCallResult(false, operationName, "find class or method error.");
                    return;
                }
            }
            Method method;
            if (jsClass == null) {
                if (!TextUtils.isEmpty(clazz)) {
                    jsClass = Class.forName(clazz, false, DefaultJsObject.class.getClassLoader());
                    if (!BaseJsMethod.class.isAssignableFrom(jsClass)) {
                        throw new InstantiationException("AbsJsMethod.class is not assignableFrom " + clazz);
                    }
                }
            }
            if (jsClass != null) {
                // Needs a public method, inherited or not, whose single parameter is exactly
                // JSONObject; otherwise NoSuchMethodException leads to code -5.
                method = jsClass.getMethod(operationName, JSONObject.class);
                // The call passes if either the configured groups allow the page or the method's
                // or class's @TargetJsGroup does. A denial answers -7 and is not reported to the
                // tracker.
                boolean target = checkPermissionGroups(method);
                if(!target){
                    target = isTargetGroupAllowed(jsClass,method);
                }
                if (!target) {
                    String msg = "jsapi permission verification failed: " + operationName;
                    sendCallbackError(callBackApi, requestId,msg, -7);
                    return;
                }
                RequestPermission permission = method.getAnnotation(RequestPermission.class);
                if (permission != null) {
                    String[] permissions = AppUtils.filterPermissions(permission.value());
                    // The call is stored in the pending fields and abandoned for now;
                    // onPermissionGranted replays it, and no result is reported until then.
                    if (permissions.length > 0 && !hasPermissions(permissions)) {
                        pendingClazz = clazz;
                        pendingOperation = operationName;
                        pendingParams = param;
                        pendingRequestId = requestId;
                        pendingCallback = callBackApi;
                        requestPermissions(permissions);
                        return;
                    }
                }
            } else {
                sendCallbackError(callBackApi, requestId, "find class or method error.", -5);
                reportCallResult(false, operationName, "find class or method error.");
                return;
            }
            if (!BaseJsMethod.class.isAssignableFrom(jsClass)) {
                throw new InstantiationException("AbsJsMethod.class is not assignableFrom " + clazz);
            }
            BaseJsMethod jsMethod = null;
            try {
                // Prefers a public (Context) constructor. Any failure there, including an
                // exception inside it, falls back to the public no-arg constructor. If that also
                // fails, the outer catch answers -1.
                Constructor<?> constructor = jsClass.getConstructor(Context.class);
                jsMethod = (BaseJsMethod) constructor.newInstance(getContext());
            } catch (Exception e) {
                jsMethod = (BaseJsMethod) jsClass.newInstance();
            }
            jsMethod.setJsObject(this);
            jsMethod.setCallbackApi(callBackApi);
            jsMethod.setRequestId(requestId);
            JSONObject params = new JSONObject();
            // Empty, "null" or "undefined" input yields an empty JSONObject; malformed JSON
            // answers -1 without invoking anything.
            if (!isEmptyParam(param)) {
                try {
                    params = new JSONObject(param);
                } catch (JSONException e) {
                    H5Logger.debug(TAG, "ContainerBridgeParams parse Error, the JSON is -> " + param);
                    sendCallbackFail(callBackApi, requestId, e.getMessage());
                    reportCallResult(false, operationName, e.getMessage());
                    return;
                }
            }
            // Set before invoking, so a permission request made by the method routes its result to
            // this instance.
            currentJsMethod = jsMethod;
            // An exception thrown by the handler arrives wrapped in InvocationTargetException and
            // is handled by the generic catch; the instance is tracked only if invoke returns
            // normally.
            method.invoke(jsMethod, params);
            synchronized (runningJsMethods) {
                runningJsMethods.put(operationName, jsMethod);
            }
        } catch (NoSuchMethodException | SecurityException e) {
                // jsmethod not found
                sendCallbackError(callBackApi, requestId, e.getMessage(), -5);
                reportCallResult(false, operationName, e.getMessage());
                return;
        } catch (Exception e) {
            H5Logger.verboseWithThrowable(TAG, "callNative: " + e.getMessage(), e);
            sendCallbackFail(callBackApi, requestId, e.getMessage());
            reportCallResult(false, operationName, e.getMessage());
            return;
        }
        // Only the path that invoked the handler and returned normally reports success; every
        // early return skips this line.
        reportCallResult(true, operationName, null);
    }

    /**
     * Nothing is sent when there is no callback name or no web view. Codes used in this class are
     * -1 for general failure, -5 for lookup failure and -7 for a group denial.
     */
    public void sendCallbackError(String callBackApi, String requestId, String msg, final int code) {
        if (TextUtils.isEmpty(callBackApi)) {
            return;
        }
        final IWebView iWebView = getIWebView();
        if (iWebView == null) {
            return;
        }

        new CallbackParams(msg,code, requestId, null).invokeJs(iWebView, callBackApi);
    }

    public void sendCallbackFail(String callBackApi, String requestId, String msg) {
        sendCallbackError(callBackApi, requestId, msg, -1);
    }


    /**
     * Scans the discovered classes in ServiceLoader order, and the first one with a matching
     * public method wins. With a group, each class is instantiated through its no-arg constructor
     * just to read its namespace. A null namespace matches any group, and a class that cannot be
     * instantiated is skipped. Without a group, namespaces are ignored.
     */
    public final Class<? extends BaseJsMethod> findJsMethodClass(String group,String operationName) {
        for (Class<? extends BaseJsMethod> tmp : jsMethodClasses) {
            try {
                if (!TextUtils.isEmpty(group)) {
                    Method m = tmp.getMethod("getNamespace");
                    Object ns = m.invoke(tmp.newInstance());
                    if (ns != null && !ns.toString().equals(group)) {
                        continue;
                    }
                }
                tmp.getMethod(operationName, JSONObject.class);
                return tmp;
            } catch (Exception e) {
                H5Logger.debug(TAG, "not find method " + operationName + " in " + tmp.getName());
            }
        }
        return null;
    }
    public final void sendJsApiList(String requestId, String callBackApi){
        if (TextUtils.isEmpty(callBackApi)) {
            return;
        }
        final IWebView iWebView = getIWebView();
        if (iWebView == null) {
            return;
        }
        CallbackParams.success(requestId,methodNamesByNamespace).invokeJs(iWebView, callBackApi);
    }
    /**
     * 获取指定的类对象
     *
     * @param operationName
     *     方法名
     * @return 类class
     */
    @Nullable
    public final Class<? extends BaseJsMethod> getJsMethodClass(String group,String operationName) {
        // Expects jsClassCache to be non-null, as nativeMethod ensures. Keys are "group.operation"
        // or the bare operation, so "camera.takePhoto" and "takePhoto" are cached apart.
        Class<? extends BaseJsMethod> c = null;
        if (!TextUtils.isEmpty(group)) {
            final String key = group + "." + operationName;
            c = jsClassCache.get(key);
            if (c == null) {
                c = findJsMethodClass(group,operationName);
                jsClassCache.put(key, c);
            }
        } else {
            c = jsClassCache.get(operationName);
            if (c == null) {
                c = findJsMethodClass(null, operationName);
                jsClassCache.put(operationName, c);
            }
        }

        return c;
    }

    /**
     * 选择的原生返回数据处理
     */
    public final boolean dispatchActivityResult(
            BaseJsMethod jsObject, int requestCode, int resultCode, Intent data) {
        boolean res = false;
        try {
            Method[] methods = jsObject.getClass().getMethods();
            for (Method method : methods) {
                ActivityCallback callback = method.getAnnotation(ActivityCallback.class);
                // The code matches by text: requestCode 100 against {100, 200} is found inside
                // "[100, 200]". Every matching public method is invoked with (int, int, Intent),
                // not just the first.
                if (callback == null
                        || callback.requestCode().length == 0
                        || !Arrays.toString(callback.requestCode())
                        .contains(String.valueOf(requestCode))) {
                    continue;
                }
                method.invoke(jsObject, requestCode, resultCode, data);
                res = true;
            }
        } catch (Exception e) {
            H5Logger.error(TAG, "invokeJsMethodResult: " + e.getMessage(), e);
        }
        // True if at least one handler ran; an exception stops the remaining handlers but keeps
        // the result from earlier ones.
        return res;
    }

    public final boolean isTargetGroupAllowed(Class<? extends BaseJsMethod> jsclass, Method method){
        // A method-level annotation overrides the class-level one, and with neither the call is
        // allowed.
        TargetJsGroup group = method.getAnnotation(TargetJsGroup.class);
        if(group == null){
            group = jsclass.getAnnotation(TargetJsGroup.class);
        }
        if(group==null){
            return true;
        }
        try {
            IWebView iWebView = getIWebView();
            JsRuleManager manager = iWebView.getJsRuleManager();
            if (manager == null) {
                H5Logger.info(TAG, "JsRuleManager is null");
                // Without a rule manager the call is allowed, but any exception, such as a null
                // web view, denies it.
                return true;
            }
            String url = iWebView.getUrl();
            return manager.isAllowed(url, group.value());
        } catch (Exception e) {
            H5Logger.error(TAG, "isUrlInvalid: " + e.getMessage(), e);
            return false;
        }
    }
    /**
     * 判断参数合法性
     *
     * @param params
     *     参数
     * @return true 空
     */
    public final boolean isEmptyParam(String params) {
        // Treats the literal strings "null" and "undefined" like an empty value.
        return TextUtils.isEmpty(params) || "null".equals(params) || "undefined".equals(params);
    }
    public final boolean checkPermissionGroups(Method method){
        List<JsGroup> jsGroups = H5Container.getInstance().getJsGroups();
        if(jsGroups == null || jsGroups.isEmpty()){
            // With no configured groups this returns false, so nativeMethod falls back to
            // isTargetGroupAllowed.
            return false;
        }
        String[] groups = new String[jsGroups.size()];
        for(int i = 0 ;i<jsGroups.size();i++){
            JsGroup group = jsGroups.get(i);
            group.getMethods();
            // Collects the names of every configured group. The page URL is checked against all of
            // them, not against groups tied to the given method.
            groups[i] = group.getGroupName();
        }
        try {
            IWebView iWebView = getIWebView();
            JsRuleManager manager = iWebView.getJsRuleManager();
            if (manager == null) {
                H5Logger.info(TAG, "JsRuleManager is null");
                // As in isTargetGroupAllowed, a missing rule manager allows the call and an
                // exception denies it.
                return true;
            }
            String url = iWebView.getUrl();
            return manager.isAllowed(url, groups);
        } catch (Exception e) {
            H5Logger.error(TAG, "isUrlInvalid: " + e.getMessage(), e);
            return false;
        }
    }
    /**
     * Sends a success or failure event carrying js_name, plus exception_msg when a message is
     * present.
     */
    public final void reportCallResult(boolean res, String jsName, String exceptionMsg) {
        Map<String, Object> params = new HashMap<>();
        params.put("js_name", jsName);
        if (!TextUtils.isEmpty(exceptionMsg)) {
            params.put("exception_msg", exceptionMsg);
        }
        if (res) {
            H5Tracker.reportEvent("885601011010", "CALL_JS_SUCCESS", params);
        } else {
            H5Tracker.reportEvent("885601011011", "CALL_JSAPI_FAIL", params);
        }
    }
}
