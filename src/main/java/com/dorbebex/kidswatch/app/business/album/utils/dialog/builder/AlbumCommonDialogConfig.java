/*
 * A mutable, fluent dialog config with no fixed content. Callers bind a title, a message and
 * buttons, then pass the config to CloudAlbumDialogBuilder, which reads them back through the
 * getters. getData always returns null, so every button callback receives null as its data.
 */
package com.dorbebex.kidswatch.app.business.album.utils.dialog.builder;

import android.content.Context;
import android.text.SpannableString;

import com.dorbebex.kidswatch.app.business.album.utils.dialog.api.IDialogConfig;

public class AlbumCommonDialogConfig implements IDialogConfig<Void> {

    private final Context context;

    private String title;

    private String message;

    private BtnConfigBuilder<Void> iKnowCallback;

    private BtnConfigBuilder<Void> negativeCallback;

    private BtnConfigBuilder<Void> positiveCallback;

    public AlbumCommonDialogConfig(Context context) {
        this.context = context;
    }

    /**
     * Once this is set, CloudAlbumDialogBuilder shows only this button and never reads the
     * negative or positive slots.
     */
    public AlbumCommonDialogConfig bindIKnowCallback(BtnConfigBuilder<Void> builder) {
        this.iKnowCallback = builder;
        return this;
    }

    public AlbumCommonDialogConfig bindNegativeCallback(BtnConfigBuilder<Void> builder) {
        this.negativeCallback = builder;
        return this;
    }

    public AlbumCommonDialogConfig bindPositiveCallback(BtnConfigBuilder<Void> builder) {
        this.positiveCallback = builder;
        return this;
    }

    public AlbumCommonDialogConfig bindTitleAndMessage(String title, String msg) {
        this.title = title;
        this.message = msg;
        return this;
    }

    @Override
    public SpannableString getDialogMessage() {
        // This wraps the bound message with no spans, so bindTitleAndMessage must run first for
        // message to be set.
        return new SpannableString(message);
    }

    @Override
    public String getDialogTitle() {
        return title;
    }

    @Override
    public Void getData() {
        return null;
    }

    @Override
    public BtnConfigBuilder<Void> getIKnowCallback() {
        return iKnowCallback;
    }

    @Override
    public BtnConfigBuilder<Void> getNegativeCallback() {
        return negativeCallback;
    }

    @Override
    public BtnConfigBuilder<Void> getPositiveCallback() {
        return positiveCallback;
    }
}
