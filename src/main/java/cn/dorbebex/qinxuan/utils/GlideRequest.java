/*
 * A RequestBuilder subclass typed by the resource a request delivers. GlideRequests.as builds it
 * with the manager's Glide, the manager itself and its context. Each other method delegates to
 * RequestBuilder and casts the result back to GlideRequest, so option, listener and load calls
 * chain without losing the type. The casts hold only while the inherited methods return this
 * builder or an object of its class.
 */
package cn.dorbebex.qinxuan.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * TranscodeType is what the finished request yields. For example, it is Drawable for
 * GlideRequests.load and Bitmap for asBitmap.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {


    /**
     * All four arguments go straight to RequestBuilder. GlideRequests.as passes its own glide,
     * itself as the manager, and its context.
     */
    public GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                        @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @CheckResult
    @Override

    @NonNull public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
        // The priority is applied by the superclass. The cast keeps the chain typed.
        return (GlideRequest<TranscodeType>) super.priority(priority);
    }

    @CheckResult
    @Override

    @NonNull
    public <Y> GlideRequest<TranscodeType> set(@NonNull Option<Y> option,
                                               @NonNull Y value) {
        // The value must match the option's type parameter, which is checked at compile time
        // through Y.
        return (GlideRequest<TranscodeType>) super.set(option, value);
    }

    @CheckResult
    @Override

    @NonNull public GlideRequest<TranscodeType> signature(@NonNull Key signature) {
        return (GlideRequest<TranscodeType>) super.signature(signature);
    }

    @CheckResult
    @Override

    @NonNull public GlideRequest<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // The 0.0 to 1.0 range comes from the annotation only. Nothing here enforces it.
        return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    @Override

    @NonNull
    public GlideRequest<TranscodeType> n0(boolean flag) {
        return (GlideRequest<TranscodeType>) super.n0(flag);
    }

    @CheckResult
    @Override

    @NonNull public GlideRequest<TranscodeType> theme(@Nullable Resources.Theme theme) {
        return (GlideRequest<TranscodeType>) super.theme(theme);
    }

    @CheckResult
    @Override

    @NonNull public GlideRequest<TranscodeType> p0(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.p0(transformation);
    }

    @CheckResult
    @Override

    @NonNull public GlideRequest<TranscodeType> t0(@NonNull Transformation<Bitmap>... transformations) {
        // The varargs array is handed to the superclass unchanged.
        return (GlideRequest<TranscodeType>) super.t0(transformations);
    }

    @CheckResult
    @Override

    @NonNull
    public GlideRequest<TranscodeType> u0(boolean flag) {
        return (GlideRequest<TranscodeType>)
                super.u0(flag);
    }

    @CheckResult
    @Override

    @NonNull public GlideRequest<TranscodeType> v0(@Nullable RequestListener<TranscodeType> listener) {
        // The listener may be null, as the annotation permits.
        return (GlideRequest<TranscodeType>) super.v0(listener);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> options) {
        // Applies the given options to this builder. The cast needs the superclass to return this
        // builder itself or an object of its class.
        return (GlideRequest<TranscodeType>) super.apply(options);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> c() {
        return (GlideRequest<TranscodeType>) super.c();
    }

    @CheckResult
    @Override
    //It must return GlideRequest<TranscodeType>
    // rather than RequestBuilder<TranscodeType>.
    public GlideRequest<TranscodeType> clone() {
        // Lets a configured builder be copied and then given a different model without a cast at
        // the call site.
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> decode(@NonNull Class<?> decodeClass) {
        return (GlideRequest<TranscodeType>) super.decode(decodeClass);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(
            @NonNull DiskCacheStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> h() {
        return (GlideRequest<TranscodeType>) super.h();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> i() {
        return (GlideRequest<TranscodeType>) super.i();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.downsample(strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> k(@DrawableRes int resourceId) {
        return (GlideRequest<TranscodeType>) super.k(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> l(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.l(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> m(@DrawableRes int resourceId) {
        return (GlideRequest<TranscodeType>) super.m(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> n(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.n(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> o() {
        return (GlideRequest<TranscodeType>) super.o();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> J0(
            @Nullable RequestListener<TranscodeType> listener) {
        // Takes a nullable listener, like v0 above, and only delegates.
        return (GlideRequest<TranscodeType>) super.J0(listener);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
        // Sets a Bitmap as the model of this request. A null model is allowed by the annotation.
        return (GlideRequest<TranscodeType>) super.load(bitmap);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> L0(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.L0(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
        // A Uri model is passed through unchanged. Glide then resolves it with the model loaders
        // registered for Uri.
        return (GlideRequest<TranscodeType>) super.load(uri);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(
            @RawRes @DrawableRes @Nullable Integer resourceId) {
        // The boxed Integer is annotated as a raw or drawable resource id, and it may be null.
        return (GlideRequest<TranscodeType>) super.load(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Object model) {
        // The most general overload. Java picks the more specific Bitmap, Uri, Integer or String
        // overloads at compile time, so this one receives only other static types.
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable String string) {
        // The string is passed on unchanged. How it is resolved depends on the registered loaders.
        return (GlideRequest<TranscodeType>) super.load(string);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> U(boolean flag) {
        return (GlideRequest<TranscodeType>) super.U(flag);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> V() {
        return (GlideRequest<TranscodeType>) super.V();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> W() {
        return (GlideRequest<TranscodeType>) super.W();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> X() {
        return (GlideRequest<TranscodeType>) super.X();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a0(int value) {
        // The int value reaches the superclass unchanged.
        return (GlideRequest<TranscodeType>) super.a0(value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> override(int width, int height) {
        // Same pass-through as GlideOptions.override, with no check on the sizes here.
        return (GlideRequest<TranscodeType>) super.override(width, height);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> c0(@DrawableRes int resourceId) {
        return (GlideRequest<TranscodeType>) super.c0(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> d0(@Nullable Drawable drawable) {
        // The last override, which delegates and casts like every method above it.
        return (GlideRequest<TranscodeType>) super.d0(drawable);
    }

}
