/*
 * An immutable pair of a button label and the callback run on tap; with a null callback, the
 * button only dismisses the dialog.
 */
package com.dorbebex.kidswatch.app.business.album.utils.dialog.builder;

import com.dorbebex.kidswatch.app.common.callback.ICommonCallback;

public class BtnConfigBuilder<DATA> {

    public final String btnText;

    public final ICommonCallback<DATA, Void> callback;

    public BtnConfigBuilder(String btnText, ICommonCallback<DATA, Void> callback) {
        this.btnText = btnText;
        this.callback = callback;
    }
}
