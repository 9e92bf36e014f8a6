/*
 * A fixed two-button config for joining the cloud album. Its title comes from
 * kidswatch_cloud_album_service, its message from the caller, and its cancel and join-now labels
 * from string resources. Both buttons share one callback with null data and differ only by result
 * code: -2 for cancel and -1 for join.
 */
package com.dorbebex.kidswatch.app.business.album.utils.dialog.builder;

import android.content.Context;
import android.text.SpannableString;

import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.album.utils.dialog.api.IDialogConfig;
import com.dorbebex.kidswatch.app.common.callback.ICommonCallback;

public class JoinCloudDialogConfig implements IDialogConfig<Void> {

    private final Context context;

    private final String message;

    private final ICommonCallback<Void, Void> callback;

    public JoinCloudDialogConfig(Context context, String msg, ICommonCallback<Void, Void> callback) {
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
        return context.getString(R.string.kidswatch_cloud_album_service);
    }

    @Override
    public Void getData() {
        return null;
    }

    @Override
    public BtnConfigBuilder<Void> getIKnowCallback() {
        // Returning null here makes CloudAlbumDialogBuilder fall through to the negative and
        // positive buttons.
        return null;
    }

    @Override
    public BtnConfigBuilder<Void> getNegativeCallback() {
        return new BtnConfigBuilder<>(context.getString(R.string.kidswatch_upgrade_ui_cancel), callback);
    }

    @Override
    public BtnConfigBuilder<Void> getPositiveCallback() {
        return new BtnConfigBuilder<>(context.getString(R.string.kidswatch_join_now), callback);
    }
}
