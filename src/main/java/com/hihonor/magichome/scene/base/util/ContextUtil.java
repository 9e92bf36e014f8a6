/*
 * Finds the FragmentActivity behind a Context that may be wrapped in any number of ContextWrapper
 * layers.
 */
package com.hihonor.magichome.scene.base.util;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.FragmentActivity;

/**
 * Context 工具：从包装的 Context 中取出所在的页面
 */
public class ContextUtil {
    /**
     * 逐层解开 ContextWrapper，找到 FragmentActivity
     *
     * @param context 上下文
     * @return 所在页面，不在 FragmentActivity 中时为 null
     */
    public static FragmentActivity getFragmentActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof FragmentActivity) {
                return (FragmentActivity) current;
            }
            Context base = ((ContextWrapper) current).getBaseContext();
            // Stops when a wrapper returns itself as its base, which would otherwise loop forever.
            // A base that is not a ContextWrapper also ends the loop with null.
            if (base == current) {
                break;
            }
            current = base;
        }
        return null;
    }
}
