/*
 * Supplies a context and a configured CustomDialog.Builder to whatever shows the dialog.
 */
package com.dorbebex.kidswatch.app.business.album.utils.dialog.api;

import android.content.Context;

import com.hihonor.magichome.dialog.CustomDialog;

public interface IDialogConfigBuilder {

    Context getContext();

    CustomDialog.Builder getDialogBuilder();

}
