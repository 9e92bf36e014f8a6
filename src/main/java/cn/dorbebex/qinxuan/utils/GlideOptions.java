/*
 * A RequestOptions subclass for this app's Glide requests. Each override passes its arguments
 * unchanged to RequestOptions and casts the result back to GlideOptions. That lets chained option
 * calls keep this type without casts at the call site. GlideRequests.setRequestOptions wraps plain
 * RequestOptions in a GlideOptions before storing them, so the options it holds are of this class.
 */
package cn.dorbebex.qinxuan.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideOptions extends RequestOptions implements Cloneable {

    @CheckResult
    @NonNull
    @Override
    public GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
        // Merges the given options into these. The cast needs the inherited method to return this
        // instance or an object of this class.
        return (GlideOptions) super.apply(options);
    }

    @NonNull
    @Override
    public GlideOptions b() {
        return (GlideOptions) super.b();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions d() {
        return (GlideOptions) super.d();
    }

    @CheckResult
    @Override
    public GlideOptions clone() {
        // Covariant return, so a copy chains as GlideOptions. Cloneable is declared on the class
        // for this override.
        return (GlideOptions) super.clone();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions decode(@NonNull Class<?> decodeClass) {
        // decodeClass is handed on as is. Any check on it happens in the superclass.
        return (GlideOptions) super.decode(decodeClass);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions h() {
        return (GlideOptions) super.h();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions i() {
        return (GlideOptions) super.i();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
        // The strategy is stored by the superclass. This override adds nothing but the cast.
        return (GlideOptions) super.downsample(strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions k(@DrawableRes int resourceId) {
        // Like every single-letter override here, this method only delegates and casts. Its
        // behaviour comes entirely from the superclass.
        return (GlideOptions) super.k(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions l(@Nullable Drawable drawable) {
        return (GlideOptions) super.l(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions m(@DrawableRes int resourceId) {
        return (GlideOptions) super.m(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions n(@Nullable Drawable drawable) {
        return (GlideOptions) super.n(drawable);
    }

    @NonNull
    @Override
    public GlideOptions T() {
        return (GlideOptions) super.T();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions U(boolean flag) {
        return (GlideOptions) super.U(flag);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions V() {
        return (GlideOptions) super.V();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions W() {
        return (GlideOptions) super.W();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions X() {
        return (GlideOptions) super.X();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions override(int width, int height) {
        // Width and height reach the superclass unchanged, and no range check happens in this
        // class.
        return (GlideOptions) super.override(width, height);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions c0(@DrawableRes int resourceId) {
        return (GlideOptions) super.c0(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions d0(@Nullable Drawable drawable) {
        return (GlideOptions) super.d0(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions priority(@NonNull Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @CheckResult
    @NonNull
    @Override
    public <Y> GlideOptions set(@NonNull Option<Y> option, @NonNull Y value) {
        // The type parameter Y ties the value to the option's type, so a mismatched value fails at
        // compile time.
        return (GlideOptions) super.set(option, value);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions signature(@NonNull Key signature) {
        return (GlideOptions) super.signature(signature);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // @FloatRange marks 0.0 to 1.0 as the valid range for lint. This override does not check
        // it at run time.
        return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions n0(boolean flag) {
        return (GlideOptions) super.n0(flag);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions theme(@Nullable Resources.Theme theme) {
        // A null theme is allowed by the annotation and passed through.
        return (GlideOptions) super.theme(theme);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions p0(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.p0(transformation);
    }

    @SafeVarargs
    @CheckResult
    @NonNull
    @Override
    public final GlideOptions t0(@NonNull Transformation<Bitmap>... transformations) {
        // The method is final because Java allows @SafeVarargs on an instance method only when it
        // cannot be overridden. The varargs array goes to the superclass as is.
        return (GlideOptions) super.t0(transformations);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions u0(boolean flag) {
        // The last override, following the same delegate-and-cast pattern as the rest.
        return (GlideOptions) super.u0(flag);
    }
}
