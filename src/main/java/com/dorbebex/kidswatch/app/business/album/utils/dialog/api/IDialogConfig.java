/*
 * Describes one dialog's content for CloudAlbumDialogBuilder: its title, its message, the DATA
 * passed to button callbacks, and up to three button slots.
 */
package com.dorbebex.kidswatch.app.business.album.utils.dialog.api;

import android.text.SpannableString;

import com.dorbebex.kidswatch.app.business.album.utils.dialog.builder.BtnConfigBuilder;

public interface IDialogConfig<DATA> {

    SpannableString getDialogMessage();

    String getDialogTitle();

    DATA getData();

    BtnConfigBuilder<DATA> getIKnowCallback();

    BtnConfigBuilder<DATA> getNegativeCallback();

    BtnConfigBuilder<DATA> getPositiveCallback();

    /**
     * Message links become clickable only when an implementation overrides this to return true.
     */
    default boolean isMsgContainsClickspan() {
        return false;
    }
}
