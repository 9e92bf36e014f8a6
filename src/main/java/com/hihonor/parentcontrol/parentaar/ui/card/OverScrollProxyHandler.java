/*
 * Serves as the invocation handler of a dynamic proxy that joins two over-scroll listeners: each
 * interface call goes to the first, then to the second, and a null one is skipped.
 */
package com.hihonor.parentcontrol.parentaar.ui.card;

import com.hihonor.uikit.hnblurcontentinterface.widget.HnOnOverScrollListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Hands each over-scroll callback to the list's own listener first, then to the sub header's.
 */
public class OverScrollProxyHandler implements InvocationHandler {
    private final HnOnOverScrollListener first;

    private final HnOnOverScrollListener second;

    public OverScrollProxyHandler(HnOnOverScrollListener first, HnOnOverScrollListener second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // equals, hashCode and toString, the Object methods a proxy passes on, are answered from
        // the proxy itself and not forwarded.
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return "OverScrollProxy(" + first + ", " + second + ")";
            }
        }
        Object result = null;
        if (first != null) {
            result = method.invoke(first, args);
        }
        if (second != null) {
            // When both listeners are set, the second's return value is returned; an exception
            // from the first stops the call before the second runs.
            result = method.invoke(second, args);
        }
        return result;
    }
}
