/*
 * Turns an IDialogConfig into a configured CustomDialog.Builder. The context and config are fixed
 * at construction, and getDialogBuilder reads the config on every call, producing a fresh builder
 * each time. The buttons come either from the iKnow slot alone or from the negative and positive
 * slots. Each tap goes to that slot's callback with a result code and config.getData().
 */
package com.dorbebex.kidswatch.app.business.album.utils.dialog.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.utils.LogUtil;
import com.dorbebex.kidswatch.app.business.album.utils.dialog.api.IDialogConfig;
import com.dorbebex.kidswatch.app.business.album.utils.dialog.api.IDialogConfigBuilder;
import com.dorbebex.kidswatch.app.common.callback.ICommonCallback;

import org.greenrobot.eventbus.EventBus;

public class CloudAlbumDialogBuilder<DATA> implements IDialogConfigBuilder {

    private final Context context;

    private final IDialogConfig<DATA> config;

    public CloudAlbumDialogBuilder(Context context, IDialogConfig<DATA> config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public CustomDialog.Builder getDialogBuilder() {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setStyle(CustomDialog.STYLE.NORMAL)
                .setTitle(config.getDialogTitle())
                .setShowDivider(false)
                .setMessage(config.getDialogMessage())
                .setLinksClickable(config.isMsgContainsClickspan())
                .setMessageGravity(Gravity.LEFT);
        // The iKnow slot takes priority: when present, it is the only button, placed in the
        // negative position, and the negative and positive configs are never read.
        if (config.getIKnowCallback() != null) {
            BtnConfigBuilder<DATA> callback = config.getIKnowCallback();
            builder.setNegativeButton(callback.btnText, (dialog, which) -> {
                LogUtil.logInfo(EventBus.TAG, "createConfirmDialog negative");
                ICommonCallback<DATA, Void> cb = callback.callback;
                // Without a callback, the button just dismisses the dialog; with one, this lambda
                // does not dismiss and only forwards the result.
                if (cb == null) {
                    dialog.dismiss();
                } else {
                    // Reporting BUTTON_NEUTRAL (-3) lets a callback tell this single-button tap
                    // apart from the two-button codes -2 and -1.
                    cb.doCallResult(DialogInterface.BUTTON_NEUTRAL, config.getData());
                }
            });
        } else {
            if (config.getNegativeCallback() != null) {
                BtnConfigBuilder<DATA> callback = config.getNegativeCallback();
                builder.setNegativeButton(callback.btnText, (dialog, which) -> {
                    LogUtil.logInfo(EventBus.TAG, "createConfirmDialog negative");
                    ICommonCallback<DATA, Void> cb = callback.callback;
                    if (cb == null) {
                        dialog.dismiss();
                    } else {
                        // BUTTON_POSITIVE is -1, so this reports -2, the same value as
                        // DialogInterface.BUTTON_NEGATIVE.
                        cb.doCallResult(DialogInterface.BUTTON_POSITIVE - 1, config.getData());
                    }
                });
            }
            if (config.getPositiveCallback() != null) {
                BtnConfigBuilder<DATA> callback = config.getPositiveCallback();
                builder.setPositiveButton(callback.btnText, (dialog, which) -> {
                    LogUtil.logInfo(EventBus.TAG, "createConfirmDialog positive");
                    ICommonCallback<DATA, Void> cb = callback.callback;
                    if (cb == null) {
                        dialog.dismiss();
                    } else {
                        // This reports -1. Callers that share one callback between both buttons
                        // branch on this code to tell confirm from cancel.
                        cb.doCallResult(DialogInterface.BUTTON_POSITIVE, config.getData());
                    }
                });
            }
        }
        builder.setOnCheckedChangeListener(null);
        return builder;
    }
}
