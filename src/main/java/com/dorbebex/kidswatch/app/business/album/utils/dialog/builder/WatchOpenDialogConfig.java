/*
 * A fixed two-button config with no title that shows the caller's message. Its cancel and confirm
 * buttons are labelled from kidswatch_upgrade_ui_cancel and kidswatch_sure. Both buttons pass null
 * data to one callback, which gets -2 for cancel and -1 for confirm.
 */
package com.dorbebex.kidswatch.app.business.album.utils.dialog.builder;

import android.content.Context;
import android.text.SpannableString;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.album.utils.dialog.api.IDialogConfig;
import com.dorbebex.kidswatch.app.common.callback.ICommonCallback;

public class WatchOpenDialogConfig implements IDialogConfig<Void> {

    private final Context context;

    private final String message;

    private final ICommonCallback<Void, Void> callback;

    public WatchOpenDialogConfig(Context context, String message, ICommonCallback<Void, Void> callback) {
        this.context = context;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public SpannableString getDialogMessage() {
        return new SpannableString(message);
    }

    @Override
    public String getDialogTitle() {
        // This null is passed straight to setTitle on the CustomDialog.Builder.
        return null;
    }

    @Override
    public Void getData() {
        return null;
    }

    @Override
    public BtnConfigBuilder<Void> getIKnowCallback() {
        return null;
    }

    @Override
    public BtnConfigBuilder<Void> getNegativeCallback() {
        // A new builder is made on each call, with its label resolved against the constructor's
        // context at that moment.
        return new BtnConfigBuilder<>(context.getString(R.string.kidswatch_upgrade_ui_cancel), callback);
    }

    @Override
    public BtnConfigBuilder<Void> getPositiveCallback() {
        // A tap here reaches the same callback as cancel, told apart only by the code -1.
        return new BtnConfigBuilder<>(context.getString(R.string.kidswatch_sure), callback);
    }
}
