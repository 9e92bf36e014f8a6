/*
 * Declares an ARouter provider contract for opening feedback, either from a context and source or
 * by device id.
 */
package com.hihonor.magichome.app_api.feedback;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IJumpToFeedbackApi extends IProvider {

    void jumpToFeedback(Context context, String source);

    void jumpToFeedbackByText(String deviceId);
}
