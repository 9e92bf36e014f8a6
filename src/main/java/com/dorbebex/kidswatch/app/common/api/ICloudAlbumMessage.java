/*
 * Display fields of a cloud album message; the body and button text are SpannableString, so they
 * can carry styled spans.
 */
package com.dorbebex.kidswatch.app.common.api;

import android.text.SpannableString;

public interface ICloudAlbumMessage {

    String getIcon();

    String getTitle();

    String getTime();

    SpannableString getMessage();

    SpannableString getActionBtn();

}
