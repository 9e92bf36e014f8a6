/*
 * Small null-safe helpers for Android code: running or mapping a value only when it is non-null,
 * unboxing a Boolean, numbering items fed to a Consumer, observing LiveData once, replacing a
 * fragment of a given class and finding the Activity behind a Context. The methods share no state;
 * each stateful helper keeps its counter or observer reference inside what it returns.
 */
package com.hihonor.magichome.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * KExt
 */
public class KExt {
    /**
     * 非空时执行
     *
     * @param condition 条件不为空执行accept
     * @param accept 非空执行
     */
    public static <T> void ifPresent(@Nullable T condition, Consumer<T> accept) {
        if (condition != null) {
            accept.accept(condition);
        }
    }

    /**
     * 带序号的消费
     * @param accept 消费
     */
    public static <T> Consumer<T> indexedConsumer(BiConsumer<Integer, T> accept) {
        // The counter lives in the returned Consumer, so each call to indexedConsumer starts at 0
        // and successive accept calls see 0, 1, 2 in order; reusing one Consumer across two loops
        // keeps counting from where the first stopped.
        final AtomicInteger index = new AtomicInteger(0);
        return t -> {
            accept.accept(index.get(), t);
            index.set(index.get() + 1);
        };
    }

    /**
     * 创建一个碎片，先移除已存在的同类碎片
     * @param clazz 碎片类
     */
    public static <T> T createFragment(FragmentActivity activity, Class<T> clazz) {
        // Only the first fragment that is an instance of clazz is removed, through a transaction
        // committed with commitAllowingStateLoss rather than run immediately. The new instance
        // comes from the no-argument constructor and is not added, so the caller must add it; if
        // construction throws, the error is logged and null is returned.
        FragmentManager manager = activity.getSupportFragmentManager();
        List<Fragment> fragmentList = manager.getFragments();
        for (Fragment fragment : fragmentList) {
            if (clazz.isInstance(fragment)) {
                manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                break;
            }
        }

        T instance = null;
        try {
            instance = clazz.newInstance();
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable("KExt", "createFragment: ", e);
        }
        return instance;
    }

    /**
     * 观察一次
     * @param owner 响应方
     * @param onChanged 变更
     */
    public static <T> MutableLiveData<T> observeOnce(LifecycleOwner owner, Observer<T> onChanged) {
        MutableLiveData<T> data = new MutableLiveData<>();
        // The observer removes itself, so it needs a reference to itself, which the
        // AtomicReference supplies because a lambda cannot name its own variable. Only the first
        // value delivered reaches onChanged, and the returned LiveData holds no value until the
        // caller sets one.
        AtomicReference<Observer<T>> once = new AtomicReference<>();
        // 观察者执行后移除自身
        Observer<T> oneTimeObserver = it -> {
            onChanged.onChanged(it);
            data.removeObserver(once.get());
        };
        once.set(oneTimeObserver);
        data.observe(owner, once.get());
        return data;
    }

    /**
     * 入参为空默认false,用于布尔类型解装箱
     * @param b 入参
     * @return false or b
     */
    public static boolean unboxOrFalse(Boolean b) {
        if (b == null) {
            return false;
        } else {
            return b.booleanValue();
        }
    }

    /**
     * 执行转换如果不为空
     * @param t 转换对象
     * @param mapper 转换逻辑
     * @return R 转换结果
     */
    @Nullable
    public static <T, R> R mapIfNotNull(@Nullable T t, Function<T, R> mapper) {
        return t == null ? null : mapper.apply(t);
    }

    /**
     * 用于获取Context的Activity，ContextWrapper解封装
     * @param context Context
     * @return Activity
     */
    public static Activity getActivity(Context context) {
        // Walks down the wrapper chain until an Activity is found; for a ContextThemeWrapper
        // around an Activity the first pass unwraps it and the second returns the Activity. A
        // chain ending at a non-wrapper, or a null context, returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
