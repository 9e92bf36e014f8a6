/*
 * Standalone contract for objects that take an Android Context through attachContext.
 */
package com.hihonor.parentcontrol.parentaar.view;

import android.content.Context;

public interface ContextView {
    void attachContext(Context context);


}
