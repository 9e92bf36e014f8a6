/*
 * Extends HnCardDrawable so that, after inflation, the hnCardBackground attribute is kept when it
 * is a LayerDrawable, and three Drawable methods are answered by that layer. inflate must run
 * first; until then, or when the attribute is another type, mBackground stays null. Each override
 * checks the API level and wraps the delegation in try/catch, so a null background ends in false
 * or a logged error.
 */
package com.hihonor.parentcontrol.parentaar.view;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.BlendMode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwrecyclerview.card.drawable.HnCardDrawable;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** 自定义hncardDrawable:修改背景 */
public class HnParentCardDrawable extends HnCardDrawable {
    private static final String TAG = "HnParentCardDrawable";

    /**
     * Set only by inflate, and only for a LayerDrawable background.
     */
    private LayerDrawable mBackground;


    /**
     * From API level S, returns the background's answer. Any exception, including one from a null
     * mBackground, is logged and gives false.
     */
    @Override
    public boolean hasFocusStateSpecified() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                return mBackground.hasFocusStateSpecified();
            } catch (Exception e) {
                Logger2.error(TAG, "hasFocusStateSpecified: Exception ", e);
            }
        }

        return false;
    }

    @Override
    public void inflate(@NonNull Resources res, @NonNull XmlPullParser parser,
        @NonNull AttributeSet attrs, @Nullable Resources.Theme theme)
        throws IOException, XmlPullParserException {
        super.inflate(res, parser, attrs, theme);
        TypedArray scheme = obtainTypedAttributes(res, theme, attrs, R.styleable.HnCardDrawable);
        Drawable background = scheme.getDrawable(R.styleable.HnCardDrawable_hnCardBackground);
        scheme.recycle();
        // Any other drawable type, or null when the attribute is missing, leaves mBackground
        // unchanged.
        if (!(background instanceof LayerDrawable)) {

            return;
        }

        mBackground = (LayerDrawable) background;

    }

    /**
     * Without a theme, attributes resolve from resources alone; with a theme, both the default
     * style attribute and the default style resource are 0.
     */
    private static TypedArray obtainTypedAttributes(@NonNull Resources res,
        @Nullable Resources.Theme theme, @NonNull AttributeSet attrs, @NonNull int[] attrArray) {
        return theme == null
            ? res.obtainAttributes(attrs, attrArray)
            : theme.obtainStyledAttributes(attrs, attrArray, 0, 0);
    }

    /**
     * A failure, such as a null mBackground, gives false without logging.
     */
    @Override
    public boolean isProjected() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                return this.mBackground.isProjected();
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Passes the blend mode only to the background layer, without calling super.
     */
    @Override
    public void setTintBlendMode(@Nullable BlendMode blendMode) {
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                this.mBackground.setTintBlendMode(blendMode);
            } catch (Exception e) {
                Logger2.error(TAG, "setTintBlendMode: Exception ", e);
            }
        }

    }
}
