/*
 * Holds the title text view, the content text view and the image view of one tips item so they can
 * be kept together; each view can be reached as a public field or through its getter and setter.
 */
package com.hihonor.crowdtestsdk.home.adpter;

import android.widget.ImageView;
import android.widget.TextView;

public class TipsViewHolder {
    public TextView textViewTitle;

    public TextView textViewContent;

    public ImageView imageView;

    public ImageView getImageView() {
        return this.imageView;
    }

    public TextView getTextViewContent() {
        return this.textViewContent;
    }

    public TextView getTextViewTitle() {
        return this.textViewTitle;
    }

    public void setImageView(ImageView imageViews) {
        this.imageView = imageViews;
    }

    public void setTextViewContent(TextView textViewContents) {
        this.textViewContent = textViewContents;
    }

    public void setTextViewTitle(TextView textViewTitles) {
        this.textViewTitle = textViewTitles;
    }
}
