/*
 * Wraps Glide so a URL can be shown in an ImageView with one resource id that serves as
 * placeholder, error and fallback image, optionally with rounded corners. Every method starts its
 * request from Glide.with(context), so the request is tied to that context's lifecycle. The GIF
 * variant loads into a custom target and hands each result to the view itself, because an animated
 * drawable must be started by hand. The other variants load straight into the view with
 * dontAnimate, so the image swaps in without a transition.
 */
package com.hihonor.honorchoice.basic.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class GlideUtils {
    /**
     * The view is not the Glide target here; the anonymous CustomTarget receives every callback
     * and sets the drawable itself. That is why the three overrides below must cover every state
     * the view can show.
     */
    public static void loadImageWithGif(Context context, String url, final ImageView imageView, int defaultRes, int roundPx) {
        // roundPx is the corner radius in pixels, applied through bitmapTransform. The same
        // defaultRes drawable is fetched three times, so the failed, null-URL and in-progress
        // states all look alike.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(roundPx)).placeholder(ContextCompat.getDrawable(context, defaultRes)).error(ContextCompat.getDrawable(context, defaultRes)).fallback(ContextCompat.getDrawable(context, defaultRes));
        Glide.with(context).asDrawable().load(url).apply(options).into(new CustomTarget<Drawable>() {

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                imageView.setImageDrawable(errorDrawable);
            }

            @Override
            public void onLoadCleared(Drawable bitmap) {
                imageView.setImageDrawable(bitmap);
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                // Animated images have to be started explicitly
                if (resource instanceof GifDrawable) {
                    GifDrawable drawable = (GifDrawable) resource;
                    imageView.setImageDrawable(drawable);
                    drawable.start();
                    return;
                }
                imageView.setImageDrawable(resource);
            }
        });
    }

    /**
     * Goes straight into the view, so Glide handles sizing and clearing. dontAnimate suppresses
     * the default cross-fade between the placeholder and the loaded image.
     */
    public static void loadRoundedImage(Context context, String url, ImageView imageView, int defaultRes, int roundPx) {
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(roundPx)).placeholder(ContextCompat.getDrawable(context, defaultRes)).error(ContextCompat.getDrawable(context, defaultRes)).fallback(ContextCompat.getDrawable(context, defaultRes))).dontAnimate().into(imageView);
    }

    /**
     * Builds the same request as loadRoundedImage; no extra cache option is set on it.
     */
    public static void loadRoundedImageCached(Context context, String url, ImageView imageView, int defaultRes, int roundPx) {
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(roundPx)).placeholder(ContextCompat.getDrawable(context, defaultRes)).error(ContextCompat.getDrawable(context, defaultRes)).fallback(ContextCompat.getDrawable(context, defaultRes))).dontAnimate().into(imageView);
    }

    /**
     * Works like the rounded variants but without a transform, so the image keeps its square
     * corners.
     */
    public static void loadImage(Context context, String url, int defaultRes, ImageView imageView) {
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(ContextCompat.getDrawable(context, defaultRes)).error(ContextCompat.getDrawable(context, defaultRes)).fallback(ContextCompat.getDrawable(context, defaultRes))).dontAnimate().into(imageView);
    }

    public static void loadImageIfViewPresent(Context context, String url, int defaultRes, ImageView imageView) {
        // A null view makes the call a no-op, whereas the other loaders pass the view straight to
        // into().
        if (imageView == null) {
            return;
        }
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(ContextCompat.getDrawable(context, defaultRes)).error(ContextCompat.getDrawable(context, defaultRes)).fallback(ContextCompat.getDrawable(context, defaultRes))).dontAnimate().into(imageView);
    }
}
