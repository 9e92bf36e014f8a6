package com.dorbebex.updater.upsdk.api;

import android.app.Dialog;

/**
 * Told what the user sees and does in the update dialogs, and how the interaction ended.
 */
public interface InteractionCallback {
    void onUpdateDialogShow(Dialog dialog);

    void onUpdateDialogConfirmClick(Dialog dialog);

    void onUpdateDialogCancelClick(Dialog dialog);

    void onUpdateDialogDismiss(Dialog dialog);

    void onNetTipDialogShow(Dialog dialog);

    void onNetTipDialogConfirmClick(Dialog dialog);

    void onNetTipDialogCancelClick(Dialog dialog);

    void onNetTipDialogDismiss(Dialog dialog);

    void onAppStorePageStart();

    void onToastShow(String message);

    /** The interaction is over; the code tells why. */
    void onInteractionEnd(int code);
}
