// Stand-in for com.hihonor.uikit.hwviewpager.widget.HwPagerAdapter of the UI kit SDK (not served by
// any registry): a PagerAdapter whose short-named methods (the SDK's names, which wrappers such as
// HwRtlPagerAdapterWrapper override) and the standard PagerAdapter methods (which app adapters
// override) lead to one another, so either set can be overridden.
package com.hihonor.uikit.hwviewpager.widget;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class HwPagerAdapter extends PagerAdapter {
    /** getCount */
    public int a() {
        // AndroidX declares getCount and isViewFromObject abstract, so a missing override fails to
        // compile; here it throws only when the pager first calls it.
        throw new UnsupportedOperationException("getCount() or a() must be overridden");
    }

    @Override
    public int getCount() {
        return a();
    }

    /** isViewFromObject */
    public boolean a(View view, Object object) {
        throw new UnsupportedOperationException("isViewFromObject() or a(View, Object) must be overridden");
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return a(view, object);
    }

    /** instantiateItem */
    public Object a(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return a(container, position);
    }

    /** destroyItem */
    public void a(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        a(container, position, object);
    }

    /** setPrimaryItem */
    public void b(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        b(container, position, object);
    }

    /** startUpdate */
    public void a(ViewGroup container) {
        super.startUpdate(container);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        a(container);
    }

    /** finishUpdate */
    public void b(ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        b(container);
    }

    /** getItemPosition */
    public int a(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public int getItemPosition(Object object) {
        return a(object);
    }

    /** getPageTitle */
    public CharSequence b(int position) {
        return super.getPageTitle(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return b(position);
    }

    /** getPageWidth */
    public float c(int position) {
        return super.getPageWidth(position);
    }

    @Override
    public float getPageWidth(int position) {
        return c(position);
    }

    /** saveState */
    public Parcelable c() {
        return super.saveState();
    }

    @Override
    public Parcelable saveState() {
        return c();
    }

    /** restoreState */
    public void a(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        a(state, loader);
    }

    /** notifyDataSetChanged */
    public void b() {
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        b();
    }

    /** registerDataSetObserver */
    public void a(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        a(observer);
    }

    /** unregisterDataSetObserver */
    public void c(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        c(observer);
    }

    /** The observer the ViewPager itself registers (setViewPagerObserver). */
    public void b(DataSetObserver observer) {
        // AndroidX's setViewPagerObserver keeps one observer and takes null to clear it; this stub
        // registers an ordinary observer instead, so a second observer is added, the same one
        // twice throws IllegalStateException and null throws IllegalArgumentException.
        registerDataSetObserver(observer);
    }
}
