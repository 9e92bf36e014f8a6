/*
 * Finds, once at class initialisation, every BaseJsMethod implementation registered through
 * ServiceLoader, such as UIMethods via its AutoService annotation. It keeps only their classes in
 * the static methodClasses list.
 */
package com.hihonor.hm.h5.container.js.permission;

import com.hihonor.hm.h5.container.js.BaseJsMethod;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

/**
 * JS方法类 JsMethod
 *
 */
public class JsMethod {
    private static final String TAG = "JsMethod";

    /**
     * 定义方法类列表
     */
    public static final List<Class<? extends BaseJsMethod>> methodClasses = loadMethodClasses();

    /**
     * 加载所有方法
     *
     * @return 方法列表
     */
    public static List<Class<? extends BaseJsMethod>> loadMethodClasses() {
        // ServiceLoader creates an instance of each provider as the loop iterates. Each
        // implementation therefore needs a public no-argument constructor, even though only its
        // class is kept.
        ServiceLoader<BaseJsMethod> services = ServiceLoader.load(BaseJsMethod.class);
        List<Class<? extends BaseJsMethod>> methods = new ArrayList<>();

        for (BaseJsMethod service : services) {
            methods.add(service.getClass());
        }

        return methods;
    }
}
