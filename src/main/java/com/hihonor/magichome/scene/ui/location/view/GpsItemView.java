/*
 * A horizontal, vertically centred card row holding an icon, a title and a subtitle. Every
 * constructor runs init(), which inflates the child layout into this view and applies the
 * background, padding, gravity and minimum height. bind(...) then fills the three children from
 * resource ids.
 */
package com.hihonor.magichome.scene.ui.location.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.R;

public class GpsItemView extends LinearLayout {

    /**
     * icon
     */
    public ImageView imageView;

    /**
     * main title
     */
    public TextView titleText;

    /**
     * sub title
     */
    public TextView subTitleText;

    /**
     * GpsItemView
     *
     * @param context context
     */
    public GpsItemView(@NonNull Context context) {
        super(context);
        init();
    }

    /**
     * GpsItemView
     *
     * @param context context
     * @param attrs   AttributeSet
     */
    public GpsItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * GpsItemView
     *
     * @param context  context
     * @param attrs    AttributeSet
     * @param defStyle int
     */
    public GpsItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs from every constructor. Because it is final, a subclass cannot replace what runs during
     * construction.
     */
    public final void init() {

        // With attachToRoot set to true, the layout's children are added to this view and the
        // returned root is this view itself. The lookups below therefore search this view's own
        // children.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_scene_gps_item, this,
                true);

        imageView = rootView.findViewById(R.id.img_view);
        titleText = rootView.findViewById(R.id.title_text);
        subTitleText = rootView.findViewById(R.id.subTitle_text);

        // The background is set before the padding because a background drawable with its own
        // padding would replace padding set earlier.
        setBackgroundResource(R.drawable.bg_card);
        setPadding(
                getContext().getResources().getDimensionPixelSize(R.dimen.magic_dimens_listcard_padding_start),
                getContext().getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_xsmall),
                getContext().getResources().getDimensionPixelSize(R.dimen.magic_dimens_listcard_padding_end),
                getContext().getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_xsmall)
        );
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        setMinimumHeight(getContext().getResources().getDimensionPixelSize(R.dimen.hwlistpattern_preferreditem_height));
    }

    /**
     * bind the raw data
     *
     * @param imgRes      image
     * @param titleRes    title
     * @param subTitleRes sub title
     */
    public void bind(int imgRes, int titleRes, int subTitleRes) {
        // All three arguments are resource ids, not text. setText(int) and setImageResource load
        // them from resources, and setText(int) throws for an id that does not exist.
        imageView.setImageResource(imgRes);
        titleText.setText(titleRes);
        subTitleText.setText(subTitleRes);
    }
}
