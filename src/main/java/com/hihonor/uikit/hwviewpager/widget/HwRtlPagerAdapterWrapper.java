/*
 * Wraps an HwPagerAdapter and, when isRtl is set, reports four more pages than the wrapped
 * adapter: two before the real pages and two after. Every position in that range folds onto a real
 * position by modulo before the call is forwarded. When the cache is enabled, the objects for the
 * first and last wrapper positions are kept instead of being destroyed. A later instantiation at
 * the same position gets the kept object back. All other calls pass straight to the wrapped
 * adapter.
 */
package com.hihonor.uikit.hwviewpager.widget;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * RTL 适配类
 */
public class HwRtlPagerAdapterWrapper extends HwPagerAdapter {
    /**
     * 多两页的cache
     */
    public static class ToDestroy {
        public Object object;

        public ToDestroy(ViewGroup container, int position, Object object) {
            this.object = object;
        }
    }

    /**
     * Keyed by wrapper position, not real position, so only an instantiation at the same wrapper
     * position can reuse an entry.
     */
    public SparseArray<ToDestroy> toDestroyCache = new SparseArray<ToDestroy>();

    public boolean cacheEnabled;

    @NonNull
    public final HwPagerAdapter adapter;

    public boolean isRtl;

    public HwRtlPagerAdapterWrapper(@NonNull HwPagerAdapter adapter, boolean isRtl) {
        this.adapter = adapter;
        this.isRtl = isRtl;
    }

    /**
     * 获取rtl 适配位置
     *
     * @param realPosition 视图位置
     * @return 适配位置
     */
    public int toRtlPosition(int realPosition) {
        return realPosition + getFirstPosition();
    }

    /**
     * 获取第一页位置，即前面多出的页面数量
     *
     * @return 位置
     */
    public final int getFirstPosition() {
        return 2;
    }

    /**
     * 获取真实位置
     *
     * @param position 位置
     * @return 真实位置
     */
    public int toRealPosition(int position) {
        int realCount = getRealCount();

        // Guards the modulo below against division by zero when getRealCount returns 0.
        if (realCount == 0) {
            return 0;
        }

        // Drops the two leading pages, then wraps by realCount. Java's % keeps the dividend's
        // sign, so with 3 real pages position 0 gives -2, which is corrected below to 1, and
        // position 5 gives 0.
        int realPosition = (position - getFirstPosition()) % realCount;

        if (realPosition < 0) {
            return realPosition + realCount;
        } else {
            return realPosition;
        }
    }

    public int getRealCount() {
        return adapter.a();
    }

    /**
     * 获取最后一页位置
     *
     * @return 位置
     */
    public final int getLastPosition() {
        // With 3 real pages this is 4, so wrapper positions 2 to 4 map straight onto real
        // positions 0 to 2.
        return getFirstPosition() + getRealCount() - 1;
    }

    @Override
    public CharSequence b(int position) {
        // Only RTL mode remaps the position. Otherwise it passes through unchanged, as in the
        // other overrides that take a position.
        if (isRtl) {
            position = toRealPosition(position);
        }
        return adapter.b(position);
    }

    @Override
    public void b(DataSetObserver observer) {
        adapter.b(observer);
    }

    @Override
    public Parcelable c() {
        return adapter.c();
    }

    @Override
    public void b() {
        // Replacing the map discards objects cached before this call, so later instantiations can
        // no longer return them.
        toDestroyCache = new SparseArray<ToDestroy>();
        adapter.b();
    }

    @Override
    public void c(@NonNull DataSetObserver observer) {
        adapter.c(observer);
    }

    @Override
    public int a() {
        if (isRtl) {
            // Adds two slots before the first real page and two after the last, so 3 real pages
            // give 7 and wrapper positions run from 0 to 6.
            return adapter.a() + 4;
        } else {
            return adapter.a();
        }
    }

    @Override
    public float c(int position) {
        int realPosition = isRtl ? toRealPosition(position) : position;

        return adapter.c(realPosition);
    }

    @Override
    public int a(@NonNull Object object) {
        return adapter.a(object);
    }

    @Override
    public boolean a(@NonNull View view, @NonNull Object object) {
        return adapter.a(view, object);
    }

    @Override
    public void a(Parcelable state, ClassLoader loader) {
        adapter.a(state, loader);
    }

    @Override
    public void a(@NonNull DataSetObserver observer) {
        adapter.a(observer);
    }

    @Override
    public void a(@NonNull ViewGroup container) {
        adapter.a(container);
    }

    @Override
    public Object a(@NonNull ViewGroup container, int position) {
        int realPosition = isRtl ? toRealPosition(position) : position;

        // A cached object for this exact wrapper position is handed back once and removed, and the
        // wrapped adapter is not asked.
        if (cacheEnabled) {
            ToDestroy toDestroy = toDestroyCache.get(position);

            if (toDestroy != null) {
                toDestroyCache.remove(position);
                return toDestroy.object;
            }
        }

        return adapter.a(container, realPosition);
    }

    @Override
    public void a(@NonNull ViewGroup container, int position, @NonNull Object object) {
        int first = getFirstPosition();

        int last = getLastPosition();

        int realPosition = isRtl ? toRealPosition(position) : position;

        // Only the first and last wrapper positions are parked in the cache. Every other position
        // is forwarded to the wrapped adapter with the mapped position.
        if (cacheEnabled && (position == first || position == last)) {
            toDestroyCache.put(position, new ToDestroy(container, realPosition, object));
        } else {
            adapter.a(container, realPosition, object);
        }
    }

    @Override
    public void b(@NonNull ViewGroup container) {
        adapter.b(container);
    }

    @Override
    public void b(@NonNull ViewGroup container, int position, @NonNull Object object) {
        int realPosition = isRtl ? toRealPosition(position) : position;

        adapter.b(container, realPosition, object);
    }

    /**
     * 设置是否开启缓存
     *
     * @param cacheEnabled ture开启缓存 false不开启缓存
     */
    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * 获取原适配器
     *
     * @return adapter 原适配器
     */
    public HwPagerAdapter getWrappedAdapter() {
        return this.adapter;
    }
}
