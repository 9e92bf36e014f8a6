/*
 * One message action: its text, the data passed to its callback, and a list of span type codes.
 */
package com.dorbebex.kidswatch.app.business.album.utils.dialog.api;

import com.dorbebex.kidswatch.app.common.callback.ICommonCallback;

import java.util.List;

public interface IMessageAction<DATA> {

    DATA getData();

    ICommonCallback<DATA, Void> getCallback();

    String getText();

    List<Integer> getTypes();
}
