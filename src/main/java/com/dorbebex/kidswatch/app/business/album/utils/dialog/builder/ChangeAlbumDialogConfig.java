/*
 * A fixed-layout config for a one-button dialog. It has no title, shows the caller's message, and
 * has a single iKnow button labelled with a literal string rather than a string resource.
 */
package com.dorbebex.kidswatch.app.business.album.utils.dialog.builder;

import android.content.Context;
import android.text.SpannableString;

import com.dorbebex.kidswatch.app.business.album.utils.dialog.api.IDialogConfig;
import com.dorbebex.kidswatch.app.common.callback.ICommonCallback;

public class ChangeAlbumDialogConfig implements IDialogConfig<Void> {

    private final Context context;

    private final String message;

    private final ICommonCallback<Void, Void> callback;

    public ChangeAlbumDialogConfig(Context context, String msg, ICommonCallback<Void, Void> callback) {
        this.context = context;
        this.message = msg;
        this.callback = callback;
    }

    @Override
    public SpannableString getDialogMessage() {
        return new SpannableString(message);
    }

    @Override
    public String getDialogTitle() {
        return null;
    }

    @Override
    public Void getData() {
        return null;
    }

    @Override
    public BtnConfigBuilder<Void> getIKnowCallback() {
        // A new builder is made on each call. Since this slot is non-null, CloudAlbumDialogBuilder
        // uses it alone, and the callback receives BUTTON_NEUTRAL (-3) with null data.
        return new BtnConfigBuilder<>("立即加入", callback);
    }

    @Override
    public BtnConfigBuilder<Void> getNegativeCallback() {
        return null;
    }

    @Override
    public BtnConfigBuilder<Void> getPositiveCallback() {
        return null;
    }
}
