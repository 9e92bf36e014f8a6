/*
 * Builds a title bar by inflating a fixed layout into itself, reading a title string resource and
 * a title image from XML attributes in the constructor, then binding the child views and applying
 * those two values in onFinishInflate. The constructor runs first and only stores the attribute
 * values; they reach the screen once onFinishInflate has found the child views. Afterwards callers
 * change the title text or image, and attach cancel and confirm click listeners, through the
 * public setters.
 */
package com.hihonor.magichome.scene.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.utils.ViewUtils;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 标题栏
 */
public class AppTitleBar extends FrameLayout {

    /**
     * Defaults to 0 when honor_title is absent; onFinishInflate looks it up with getString and has
     * no fallback, so the attribute is required.
     */
    public final int titleResId;
    public final Drawable titleImageDrawable;

    public HwTextView titleView;
    public HwImageView titleImage;
    public HwImageView cancelButton;
    public HwImageView confirmButton;

    public void setTitle(@StringRes int strId) {
        ViewUtils.setTextRes(titleView, strId);
    }

    /**
     * This setter checks the image view for null itself before using it.
     */
    public void setTitleImage(Drawable drawable) {
        if (titleImage != null){
            titleImage.setImageDrawable(drawable);
        }
    }

    public void setTitle(String title) {
        ViewUtils.setText(titleView, title);
    }

    public void setTitleImage(@DrawableRes int drawableId) {
        ViewUtils.setImageRes(titleImage, drawableId);
    }

    public AppTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's children become children of this bar and can be
        // found by id later.
        LayoutInflater.from(context).inflate(R.layout.title_toolbar_layout, this, true);

        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AppTitleBar);
        titleResId = ta.getResourceId(R.styleable.AppTitleBar_honor_title, 0);
        titleImageDrawable = ta.getDrawable(R.styleable.AppTitleBar_honor_title_image);
        ta.recycle();
    }

    /**
     * Runs after the XML declaring this bar finishes inflating, when the children from the
     * constructor's inflate exist; it fills the view fields first and only then applies the stored
     * title and image.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        titleView = (HwTextView) ViewUtils.findView(this, R.id.title);
        cancelButton = (HwImageView) ViewUtils.findView(this, R.id.cancel);
        confirmButton = (HwImageView) ViewUtils.findView(this, R.id.confirm);
        titleImage = (HwImageView) ViewUtils.findView(this, R.id.title_image);
        setTitle(getResources().getString(titleResId));
        setTitleImage(titleImageDrawable);
    }

    public void setCancelListener(View.OnClickListener listener) {
        ViewUtils.setOnClickListener(cancelButton, listener);
    }

    public void setOkListener(View.OnClickListener listener) {
        ViewUtils.setOnClickListener(confirmButton, listener);
    }
}
