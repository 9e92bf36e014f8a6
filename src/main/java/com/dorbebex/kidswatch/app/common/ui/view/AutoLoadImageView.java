/*
 * Loads images into this view through Glide. Each variant picks a source (a Bitmap, a plain URL
 * string, or a WatchUrl), a size (the view's current size, the source's original size, or none
 * given), and whether to add a center crop, the shared rounded-corner transform, or both. The URL
 * methods return at once when there is no context, show the loading placeholder for a null or
 * empty URL, and otherwise start a request into this view. Each request reads roundedCorners when
 * it is built, so setRoundedCorners must run before a load for the new radius to apply.
 */
package com.dorbebex.kidswatch.app.common.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.hihonor.magichome.utils.LogUtil;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.qihoo360.loader2.PMF;

/**
 * Every load method passes this view to Glide's into(), so a newer request replaces any earlier
 * one still pending on it.
 */
public class AutoLoadImageView extends AppCompatImageView {

    /**
     * Corner transform shared by the rounded variants; setRoundedCorners replaces the object
     * rather than changing it, so requests already built keep their old radius.
     */
    private RoundedCorners roundedCorners;

    public AutoLoadImageView(final Context context) {
        this(context, null);
    }

    public AutoLoadImageView(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLoadImageView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default radius of 12 dp is converted to pixels here, because RoundedCorners takes a
        // pixel radius.
        int radius = ScreenUtils.dip2px(context, 12.0F);
        roundedCorners = new RoundedCorners(radius);
    }

    /**
     * The radius is in pixels, unlike the dp value used by the constructor.
     */
    public void setRoundedCorners(final int radius) {
        roundedCorners = new RoundedCorners(radius);
    }

    /**
     * Applies rounded corners to the bitmap and requests it at the view's width and height as read
     * at call time.
     */
    public void setBitmapByGlide(final Bitmap bitmap) {
        if (getContext() == null) {
            return;
        }
        RequestOptions requestOptions = RequestOptions.bitmapTransform(roundedCorners).override(this.getWidth(), this.getHeight());
        Glide.with(getContext())
                .load(bitmap)
                .apply(requestOptions)
                .into(AutoLoadImageView.this);
    }

    public void setImageUrl(final String url) {
        setImageUrl(url, R.drawable.common_place_loading);
    }

    /**
     * Applies a center crop only, with no corner transform. An empty url shows placeIco directly,
     * and any exception raised while building the request is logged and not rethrown.
     */
    public void setImageWithCircle(final String url, final int placeIco) {
        try {
            if (getContext() == null) {
                return;
            }
            if (TextUtils.isEmpty(url)) {
                setImageResource(placeIco);
                return;
            }
            RequestOptions requestOptions = new RequestOptions().dontAnimate().centerCrop();
            Glide.with(getContext()).load(new WatchUrl(url)).dontAnimate().apply(requestOptions).error(placeIco).into(AutoLoadImageView.this);
        } catch (Exception e) {
            LogUtil.logError("setImageWithCircle", "Exception: " + e.getMessage());
        }
    }

    public void setImageUrlWithoutCorner(final String url) {
        setImageUrlWithoutCorner(url, R.drawable.common_place_loading);
    }

    /**
     * The URL is passed as a plain string, so Glide's cache key is the whole URL, including any
     * sign parameter.
     */
    public void setImageUrlNoSign(final String url) {
        if (getContext() == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            setImageResource(R.drawable.common_place_loading);
            return;
        }
        RequestOptions options = new RequestOptions().transform(new CenterCrop(), roundedCorners).dontAnimate().override(this.getWidth(), this.getHeight());
        Glide.with(getContext()).load(url)
                .apply(options)
                .error(R.drawable.common_place_loading)
                .into(AutoLoadImageView.this);
    }

    /**
     * Same crop-only load as setImageWithCircle, but with a fixed placeholder and no exception
     * handling.
     */
    public void setImageUrlWithCircle(final String imageUrl) {
        if (getContext() == null) {
            return;
        }
        if (TextUtils.isEmpty(imageUrl)) {
            setImageResource(R.drawable.common_place_loading);
            return;
        }
        RequestOptions requestOptions = new RequestOptions().dontAnimate().centerCrop();
        Glide.with(getContext()).load(new WatchUrl(imageUrl)).dontAnimate().error(R.drawable.common_place_loading).apply(requestOptions).into(AutoLoadImageView.this);
    }

    public void setImageUrlWithOrigin(final String url) {
        setImageUrlWithOrigin(url, R.drawable.common_place_loading);
    }

    public void setImageUrlWithOrigin(final String url, final int ico) {
        if (getContext() == null) {
            return;
        }
        // An empty url shows common_place_loading even when a different ico was passed.
        if (TextUtils.isEmpty(url)) {
            setImageResource(R.drawable.common_place_loading);
            return;
        }

        RequestOptions options = new RequestOptions().transform(new CenterCrop(), roundedCorners).dontAnimate();
        // An ico of 0 leaves out the error(ico) call.
        if (ico == 0) {
            // SIZE_ORIGINAL asks Glide to keep the source's pixel size instead of scaling to this
            // view.
            Glide.with(getContext()).load(new WatchUrl(url)).apply(options).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(AutoLoadImageView.this);
        } else {
            Glide.with(getContext()).load(new WatchUrl(url)).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).apply(options).error(ico).into(AutoLoadImageView.this);
        }
    }

    /**
     * Uses a plain string key, the original size, and no crop or corner transform.
     */
    public void setImageUrlWithOriginNoSign(final String url) {
        if (getContext() == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            setImageResource(R.drawable.common_place_loading);
            return;
        }
        Glide.with(getContext()).load(url).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).error(R.drawable.common_place_loading).into(AutoLoadImageView.this);
    }

    public void setImageUrlWithOriginNoCorner(final String url) {
        setImageUrlWithOriginNoCorner(url, R.drawable.common_place_loading);
    }

    /**
     * Loads at the original size with no crop or corners; an ico of 0 means no error drawable is
     * set.
     */
    public void setImageUrlWithOriginNoCorner(final String url, final int ico) {
        if (getContext() == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            setImageResource(R.drawable.common_place_loading);
            return;
        }

        if (ico == 0) {
            Glide.with(getContext()).load(new WatchUrl(url)).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(AutoLoadImageView.this);
        } else {
            Glide.with(getContext()).load(new WatchUrl(url)).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).error(ico).into(AutoLoadImageView.this);
        }
    }

    /**
     * Center-crops and rounds the image at the view's current size, with ico as the error drawable
     * unless ico is 0.
     */
    public void setImageUrl(final String url, final int ico) {
        if (getContext() == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            setImageResource(R.drawable.common_place_loading);
            return;
        }
        RequestOptions options = new RequestOptions().dontAnimate().transform(new CenterCrop(), roundedCorners).override(this.getWidth(), this.getHeight());
        if (ico == 0) {
            Glide.with(getContext()).load(new WatchUrl(url)).apply(options).into(AutoLoadImageView.this);
        } else {
            Glide.with(getContext()).load(new WatchUrl(url)).apply(options).error(ico).into(AutoLoadImageView.this);
        }
    }

    /**
     * GlideUrl subclass that still fetches the full URL, while only the cache key drops the sign
     * part.
     */
    public static final class WatchUrl extends GlideUrl {
        private String imageUrl;

        public WatchUrl(String imageUrl) {
            super(imageUrl);
            this.imageUrl = imageUrl;
        }

        // The cache key leaves out the "?sign=" part so the same image keeps one cache entry.
        @Override
        public String getCacheKey() {
            return findSignParam();
        }

        private String findSignParam() {
            int signParamsStart = imageUrl.indexOf("?sign=");
            if (signParamsStart != -1) {
                return imageUrl.substring(0, signParamsStart);
            }
            return imageUrl;
        }
    }

    /**
     * Passes the result of PMF.d() to Glide instead of getContext() and sets neither a size nor a
     * transform; an ico of 0 means no error drawable is set.
     */
    public void setImageUrlWithoutCorner(final String url, final int ico) {
        if (PMF.d() == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            setImageResource(R.drawable.common_place_loading);
            return;
        }

        if (ico == 0) {
            Glide.with(PMF.d()).load(new WatchUrl(url)).into(AutoLoadImageView.this);
        } else {
            Glide.with(PMF.d()).load(new WatchUrl(url)).error(ico).into(AutoLoadImageView.this);
        }
    }

}
